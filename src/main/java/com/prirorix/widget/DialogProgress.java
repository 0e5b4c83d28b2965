/*
 * Shows an offline map download's progress for one city in a dialog that the back key and outside
 * touches cannot close. The caller pushes progress in through setProgress, and the cancel text
 * removes that city's offline map through OffLineUtils, closes the dialog and shows a toast.
 */
package com.prirorix.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prirorix.R;
import com.prirorix.utils.OffLineUtils;
import com.prirorix.utils.ToastUtils;

public class DialogProgress extends AlertDialog implements View.OnClickListener {
    private NumberProgressBar progressBar;
    private TextView tv_cancel;
    private Context context;
    private OffLineUtils offLineUtils;
    private int cityID;

    public DialogProgress(Context context, OffLineUtils offLineUtils, int cityID) {
        super(context);
        this.context = context;
        this.offLineUtils = offLineUtils;
        this.cityID = cityID;
        initDialog();
    }

    private void initDialog() {
        setCancelable(false);//按返回键不能使对话框消失
        setCanceledOnTouchOutside(false);//点击外部时不能使对话框消失
        // The layout is inflated without a parent and attached with setView, so the bar and cancel
        // text are looked up in this view rather than through the dialog.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        setView(inflate);
        progressBar = (NumberProgressBar) inflate.findViewById(R.id.progressBar);
        // With a maximum of 100, setProgress takes a percentage. For example, 45 fills the bar to
        // 45%.
        progressBar.setMax(100);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    public void setProgress(int ratio) {
        progressBar.setProgress(ratio);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The cityID passed at construction decides which offline map is removed, so one
                // dialog serves one city's download.
                offLineUtils.removeOffLineMap(cityID);
                cancel();
                ToastUtils.showBottomStaticShortToast(context, "下载已取消");
                break;
        }
    }
}
