/*
 * Shows a full-width bottom sheet with cancel and OK buttons, and reports OK to the caller through
 * WarningSureListener.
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

public class DialogWarning extends Dialog implements View.OnClickListener {

	private Activity context;
	private WarningSureListener warningSureListener;

	public interface WarningSureListener {
		void warningSure();
	}

	public DialogWarning(Activity context,WarningSureListener warningSureListener) {
		super(context, R.style.BottomDialog);
		this.context = context;
		this.warningSureListener = warningSureListener;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_warning);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = AppUtils.getScreenWidth(context);
		window.setAttributes(params);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		TextView dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);
		TextView dialog_ok = (TextView) findViewById(R.id.dialog_ok);
		dialog_cancel.setOnClickListener(this);
		dialog_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel:
			// Cancel closes the dialog without calling the listener.
			cancel();
			break;
		case R.id.dialog_ok:
			// OK only calls warningSure and leaves the dialog open, so the listener decides
			// whether to dismiss it; the listener must be non-null.
			warningSureListener.warningSure();
			break;

		default:
			break;
		}
	}
}
