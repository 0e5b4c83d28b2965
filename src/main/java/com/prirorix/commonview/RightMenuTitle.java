/*
 * Title bar view like NormalTitle but with a menu area on the right. It inflates its own layout,
 * reads the title from the titleText attribute and finishes the hosting activity on a back tap.
 * Menu taps go to a listener set with setMenu.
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
 * 带菜单按钮标题
 */

public class RightMenuTitle extends RelativeLayout implements View.OnClickListener {

    private TextView tvTitle;//标题内容
    private Context context;

    private LinearLayout linear_menu;//菜单
    private OnClickRightListener onClickListener; //菜单点击接口回调

    public RightMenuTitle(Context context) {
        super(context);
        init(context, null);
    }

    public RightMenuTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /* 初始化布局 */
    private void init(final Context context, AttributeSet attrs) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.act_title_right_menu, this);
        LinearLayout lltBack = (LinearLayout) view.findViewById(R.id.lltBack);
        lltBack.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // The click handler is registered here even before setMenu is called, so early taps reach
        // onClick and are dropped there.
        linear_menu = (LinearLayout) view.findViewById(R.id.linear_menu);
        linear_menu.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RightMenuTitle);
        // This is null when the attribute is absent or attrs is null, which leaves the title
        // empty.
        String title = typedArray.getString(R.styleable.RightMenuTitle_titleText);
        typedArray.recycle();
        tvTitle.setText(title);
    }

    public interface OnClickRightListener {
        void onClickRight();
    }

    /* 设置标题文字 */
    public void setTitleText(String titleText) {
        tvTitle.setText(titleText);
    }

    /* 设置菜单的点击事件 */
    public void setMenu(OnClickRightListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /* 获取菜单的view */
    public LinearLayout getMenuView() {
        // Returns the live container rather than a copy, so changes a caller makes to it show on
        // screen.
        return linear_menu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lltBack://返回
                ((Activity) this.getContext()).finish();
                break;
            case R.id.linear_menu://菜单
                if (onClickListener != null)
                    onClickListener.onClickRight();
                break;
        }
    }
}
