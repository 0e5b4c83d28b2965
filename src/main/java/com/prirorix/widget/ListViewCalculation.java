/*
 * A ListView that measures itself at its full content height, for use inside a scrolling
 * container.
 */
package com.prirorix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 计算全部高度的ListView，可放在ScrollView或列表项中
 */
public class ListViewCalculation extends ListView {

    public ListViewCalculation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the largest size is shifted into the
        // low 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
