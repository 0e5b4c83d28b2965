/*
 * ListViewCalculation subclass for use inside a ScrollView. It adds no behaviour of its own.
 */
package com.prirorix.commonview;

import android.content.Context;
import android.util.AttributeSet;

import com.prirorix.widget.ListViewCalculation;

/**
 * ScrollView中的ListView
 */
public class ScrollListView extends ListViewCalculation {

    /**
     * This is the only constructor, the one used when inflating from a layout.
     */
    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
