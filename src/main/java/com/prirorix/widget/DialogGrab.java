/*
 * Bottom dialog for confirming an order grab. It stretches to the screen width, slides in with the
 * bottom animation, and offers cancel and OK. OK calls the listener's chooseSure and then closes
 * the dialog; cancel only closes it.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;

/**
 * 抢单确认弹窗
 */
public class DialogGrab extends Dialog implements View.OnClickListener {

	private Activity context;
	private ChooseListener chooseListener;

	public interface ChooseListener {
		void chooseSure();
	}

	public DialogGrab(Activity context, ChooseListener chooseListener) {
		super(context, R.style.BottomDialog);
		this.context = context;
		this.chooseListener = chooseListener;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_grab);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Uses the full screen width in pixels, so the dialog spans edge to edge whatever width
		// the style gives.
		params.width = AppUtils.getScreenWidth(context);
		window.setAttributes(params);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		TextView dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);
		TextView dialog_ok = (TextView) findViewById(R.id.dialog_ok);
		dialog_cancel.setOnClickListener(this);
		dialog_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel:
			cancel();
			break;
		case R.id.dialog_ok:
			// The listener runs before cancel, while the dialog is still showing. cancel also
			// fires any OnCancelListener, on both buttons.
			chooseListener.chooseSure();
			cancel();
			break;

		default:
			break;
		}
	}
}
