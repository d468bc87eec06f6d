/** Stand-in for the UC channel SDK: its init reports success to the listeners set. */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	private final Map<Integer, Object> listeners = new HashMap<Integer, Object>();

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, Object listener) {
		listeners.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		for (Object listener : listeners.values()) {
			if (listener instanceof UCCallbackListener) {
				((UCCallbackListener<String>) listener).callback(0, "init");
			} else if (listener instanceof SDKCallbackListener) {
				((SDKCallbackListener) listener).onSuccessful(0, new Response());
			}
		}
	}
}
