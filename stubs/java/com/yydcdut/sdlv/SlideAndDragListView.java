// Stand-in for com.yydcdut.sdlv.SlideAndDragListView: a ListView whose row, swiped sideways, shows its menu's buttons of that side over its end.
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class SlideAndDragListView extends ListView {
    private Menu menu;
    private OnMenuItemClickListener onMenuItemClickListener;
    private float downX, downY;
    private boolean swiped;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** A sideways move past the touch slop over a row opens its menu; the rest of that gesture is the menu's. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiped = false;
        } else if (swiped) {
            return true;
        } else if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(ev.getY() - downY)
                && showMenu(pointToPosition((int) downX, (int) downY), dx < 0 ? -1 : 1)) {
            swiped = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean showMenu(final int position, final int direction) {
        if (menu == null || position == INVALID_POSITION) return false;
        View row = getChildAt(position - getFirstVisiblePosition());
        LinearLayout buttons = new LinearLayout(getContext());
        final PopupWindow popup = new PopupWindow(buttons, LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        int width = 0;
        for (MenuItem item : menu.items) {
            if (item.direction != direction) continue;
            final int index = buttons.getChildCount();
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(item.icon);
            button.setBackground(item.background);
            button.setOnClickListener(v -> {
                // The popup closes whatever onMenuItemClick returns, while the library reads that
                // value to choose how the menu closes.
                popup.dismiss();
                if (onMenuItemClickListener != null) onMenuItemClickListener.onMenuItemClick(v, position, index, direction);
            });
            buttons.addView(button, item.width, LayoutParams.MATCH_PARENT);
            width += item.width;
        }
        if (width == 0) return false;
        // The buttons float in a popup over the row's end; in the library the row itself slides
        // aside to show them.
        popup.showAsDropDown(row, direction < 0 ? row.getWidth() - width : 0, -row.getHeight());
        return true;
    }

    public interface OnMenuItemClickListener {
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }
}
