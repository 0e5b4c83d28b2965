// Stand-in for SlidingMenu's com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Menu is laid over, not behind, the content; setSlidingActionBarEnabled does nothing.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private final SlidingMenu slidingMenu = new SlidingMenu();

    public void setBehindContentView(int layoutResID) {
        View view = getLayoutInflater().inflate(layoutResID, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
    }
}
