/** Stand-in for the UC pay SDK: answers unpaid unless a test sets paid. */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	public static boolean paid = false;

	public static void pay(Activity activity, Intent payIntent, SDKCallbackListener listener) {
		if (paid) {
			listener.onSuccessful(0, new Response());
		} else {
			listener.onErrorResponse(new SDKError("unpaid"));
		}
	}
}
