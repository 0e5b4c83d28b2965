/*
 * Title bar view that inflates its own layout and shows a title taken from the titleText XML
 * attribute or from setTitleText. Tapping the back area finishes the hosting activity. An optional
 * right-hand text button, made visible by setRight, passes its taps to the listener given there.
 */
package com.prirorix.commonview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirorix.R;

/**
 * 普通标题
 */

public class NormalTitle extends RelativeLayout implements View.OnClickListener {

    private TextView tvTitle;//标题
    private Context context;
    private TextView tv_right;//右边

    private OnClickRightListener onClickListener;

    public NormalTitle(Context context) {
        super(context);
        init(context, null);
    }

    public NormalTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        this.context = context;
        // Passing this as the parent attaches the inflated layout as this view's child, so the ids
        // below are found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.act_title_normal, this);
        LinearLayout lltBack = (LinearLayout) view.findViewById(R.id.lltBack);
        lltBack.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalTitle);
        // This is null when the attribute is missing or attrs is null, as with the one-argument
        // constructor, and the title then shows empty.
        String title = typedArray.getString(R.styleable.NormalTitle_titleText);
        typedArray.recycle();
        tvTitle.setText(title);
    }

    public interface OnClickRightListener {
        void onClickRight();
    }

    public void setTitleText(String titleText) {
        tvTitle.setText(titleText);
    }

    public void setRight(String text, OnClickRightListener onClickListener) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lltBack:
                ((Activity) this.getContext()).finish();
                break;
            case R.id.tv_right://右边
                // Taps made before setRight has supplied a listener are ignored.
                if (onClickListener != null)
                    onClickListener.onClickRight();
                break;
        }
    }
}
