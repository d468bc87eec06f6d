/** Stand-in for the ZhiYou (KASDK) pay callback. */
package com.kandroid.android.store.i;

public interface KASDKPayCallBack {
	void onPayResult(int code, KASDKOrder order);
}
