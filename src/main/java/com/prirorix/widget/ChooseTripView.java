/*
 * A RelativeLayout row that works as a Checkable list item, storing its checked flag and showing
 * the same chosen or unchosen train drawables on its ivCheck child as the flag changes.
 */
package com.prirorix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirorix.R;

/**
 * 选择行程view
 */

public class ChooseTripView extends RelativeLayout implements Checkable{

    private boolean mChecked;

    public ChooseTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        ImageView imageView = (ImageView) findViewById(R.id.ivCheck);
        imageView.setImageResource(checked ? R.drawable.train_choose : R.drawable.train_unchoose);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * 点击切换
     */
    @Override
    public void toggle() {
        // Toggling goes through setChecked, so the icon always follows the flipped flag.
        setChecked(!mChecked);
    }
}
