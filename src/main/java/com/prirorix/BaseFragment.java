/*
 * Base fragment that keeps the hosting activity as its context and prepares a loading dialog for
 * subclasses, plus helpers for short error toasts and network-failure toasts.
 */
package com.prirorix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prirorix.commonview.DialogLoading;
import com.prirorix.utils.ToastUtils;

public class BaseFragment extends Fragment {
    public Activity context;//上下文
    DialogLoading dialogLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already stored context; Android calls onAttach before
        // onCreate, so context is set here.
        dialogLoading = new DialogLoading(context);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        context = activity;
    }

    //显示错误消息弹窗
    public void showErrorToast(String errorMsg) {
        ToastUtils.showStaticShortToast(getActivity(), errorMsg);
    }

    //显示网络错误消息弹窗
    public void showNetworkToast() {
        ToastUtils.showStaticShortToast(getActivity(), "网络连接失败，请检测您的网络");
    }
}
