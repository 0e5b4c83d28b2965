// Stand-in for SlidingMenu's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: the menu view is shown or hidden, not slid.
package com.jeremyfeinstein.slidingmenu.lib;

import android.graphics.Canvas;
import android.view.View;

/**
 * Offset, fade, touch-mode, canvas-transformer and mode setters are ignored; visibility flips
 * instantly without animation.
 */
public class SlidingMenu {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private View menu;
    private boolean menuShowing;

    public void setMenu(View menu) {
        this.menu = menu;
        menu.setVisibility(View.GONE);
    }

    public void setBehindOffsetRes(int resID) {
    }

    public void setFadeDegree(float f) {
    }

    public void setTouchModeAbove(int i) {
    }

    public void setBehindCanvasTransformer(CanvasTransformer t) {
    }

    public void setMode(int mode) {
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        menu.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        menuShowing = false;
        menu.setVisibility(View.GONE);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }
}
