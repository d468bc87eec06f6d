/*
 * Builds the SmsSDK instance the game pays through and forwards the activity's pause, resume and
 * destroy to the SDK's static hooks.
 */
package com.cyrivik.smsSdk;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**游戏的Activity: 随生命周期启动/暂停/继续/销毁支付SDK**/
public class AppActivity extends Cocos2dxActivity {
	/**游戏用来支付和查询结果**/
	public SmsSDK smsSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		smsSDK = new SmsSDK();
		SmsSDK.InitSDK();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SmsSDK.PauseSDK();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SmsSDK.ResumeSDK();
	}

	@Override
	protected void onDestroy() {
		// The SDK is shut down before the superclass tears the activity down.
		SmsSDK.DestroySDK();
		super.onDestroy();
	}
}
