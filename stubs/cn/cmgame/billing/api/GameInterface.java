/** Stand-in for China Mobile's billing SDK: answers unpaid unless a test sets paid. */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {
	public static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity, String gameName, String cpName, String phone, String qq, Object callback) {
	}

	public static void doBilling(Activity activity, int billingType, int uiType, String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}
}
