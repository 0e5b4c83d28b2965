/*
 * A LinearLayout row that works as a Checkable list item, keeping its own checked flag and
 * swapping the drawable of its child ivCheck between the chosen and unchosen images whenever that
 * flag is set.
 */
package com.prirorix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirorix.R;

/**
 * 选择车辆view
 */

public class ChooseTrainView extends LinearLayout implements Checkable{

    private boolean mChecked;

    public ChooseTrainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // The image view is looked up on every call, so the row's children must already include an
        // ImageView with id ivCheck by the time a list checks the row.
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
        setChecked(!mChecked);
    }
}
