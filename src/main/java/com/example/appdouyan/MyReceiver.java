/*
 * A broadcast receiver that, for each broadcast it gets, shows a long toast and writes an info log
 * under the tag demouser.
 */
package com.example.appdouyan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "demouser";

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "接收到了！", Toast.LENGTH_LONG).show();
		Log.i(TAG, "接收到广播的消息了！");
	}

}
