package com.cyrivik.muyouSdk;

/**MuYou支付服务器的回复**/
public interface SmsReCallBack {
	/**短信内容, 长号码, 订单号; 服务器没有回复时都是""**/
	void onGetRequestSmsCode(String code, String longCode, String cpOrder);
	/**订单结果, 支付成功时为"success"**/
	void onGetResultSmsCode(String result);
}
