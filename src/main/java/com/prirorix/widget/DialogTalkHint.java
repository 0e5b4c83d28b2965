/*
 * Shows a screen-sized, centered hint dialog whose title and message are picked by flag; its
 * single button closes it and then notifies the caller through OnKnowCheckListener.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;

import java.util.Timer;

public class DialogTalkHint extends Dialog{
	
	public static final int SEND_TALK_STANDARD = 3;
	public static final int RECEIVE_TALK_STANDARD = 4;
	
	/**
	 * Expected to be SEND_TALK_STANDARD or RECEIVE_TALK_STANDARD; any other value leaves the
	 * title, message and button texts as the layout defines them.
	 */
	private int flag;
	private Activity context;
	private TextView tv_btn;
	private Timer timer;
	private int count = 8;
	private Handler handler;
	private OnKnowCheckListener onKnowCheckListener;

	public interface OnKnowCheckListener {
		void knowCheck();
	}

	public DialogTalkHint(Activity context,int flag,OnKnowCheckListener onKnowCheckListener) {
		super(context, R.style.BottomDialog);
		this.context = context;
		this.flag = flag;
		this.onKnowCheckListener = onKnowCheckListener;
		handler = new Handler();
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_talkhint);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = AppUtils.getScreenWidth(context);
		params.height = AppUtils.getScreenHeight(context);
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		// The back key cancels the dialog but touches outside it do not; a back-key cancel does
		// not call knowCheck, only the button does.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_message = (TextView) findViewById(R.id.tv_message);
		tv_btn = (TextView) findViewById(R.id.tv_btn);
		
		switch(flag){
			case SEND_TALK_STANDARD:
				tv_title.setText(R.string.get_standard);
				tv_message.setText(R.string.get_standard_text);
				tv_btn.setText(R.string.i_know);
				break;
			case RECEIVE_TALK_STANDARD:
				tv_title.setText(R.string.receive_standard);
				tv_message.setText(R.string.receive_standard_text);
				tv_btn.setText(R.string.i_know);
				break;
		}
		
		tv_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before knowCheck runs; the listener is used without a
				// null check, so callers must pass one.
				DialogTalkHint.this.cancel();
				onKnowCheckListener.knowCheck();
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}
}
