/*
 * Starts SafeKeySocket on its own thread so onCreate returns at once, and passes it a Handler on
 * the main looper so that showing and dismissing the dialog run on the UI thread.
 */
package com.ralvalor.adbsocketdev;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

/**
 * 启动 SafeKeySocket（端口 52000）；消息 1（收到命令）显示处理中对话框，消息 2（客户端结束）关闭它。
 */
public class MainActivity extends Activity {
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.busy));
		Handler handler = new Handler(getMainLooper(), msg -> {
			if (msg.what == 1) dialog.show();
			else if (msg.what == 2) dialog.dismiss();
			return true;
		});
		new Thread(new SafeKeySocket(this, handler)).start();
	}
}
