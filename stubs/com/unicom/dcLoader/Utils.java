/** Stand-in for China Unicom's pay SDK: answers unpaid (2) unless a test sets paid. */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static final Utils instance = new Utils();
	public static boolean paid = false;

	public interface UnipayPayResultListener {
		void PayResult(String flag, int resultCode, int extra, String message);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initPayContext(Context context, UnipayPayResultListener listener) {
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		listener.PayResult(code, paid ? 1 : 2, 0, paid ? "" : "unpaid");
	}
}
