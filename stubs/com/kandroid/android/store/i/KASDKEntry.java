/** Stand-in for the ZhiYou (KASDK) pay SDK: logs the activity's lifecycle, answers unpaid unless a test sets paid. */
package com.kandroid.android.store.i;

import android.app.Activity;
import android.util.Log;

public class KASDKEntry {
	public static boolean paid = false;

	public static void onCreate(Activity activity) {
		Log.v("KASDKEntry", "onCreate");
	}

	public static void onPause(Activity activity) {
		Log.v("KASDKEntry", "onPause");
	}

	public static void onResume(Activity activity) {
		Log.v("KASDKEntry", "onResume");
	}

	public static void onDestroy(Activity activity) {
		Log.v("KASDKEntry", "onDestroy");
	}

	public static void pay(Activity activity, KASDKOrder order, KASDKPayCallBack callBack) {
		callBack.onPayResult(paid ? 0 : 1, order);
	}
}
