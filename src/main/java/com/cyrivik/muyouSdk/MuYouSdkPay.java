/*
 * Asks an HTTP pay server for a payment SMS or for an order's result, and hands the reply to an
 * SmsReCallBack on the main thread. Both public calls build a query path from URL-encoded values
 * and pass it to ask. ask fetches the path on a new thread and posts the parsed reply through a
 * main-looper Handler. A failed fetch is logged and treated as an empty reply.
 */
package com.cyrivik.muyouSdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * MuYou支付: 向支付服务器请求短信, 查询订单结果.
 * 服务器地址由系统属性 muyou.server 设定, 默认是本机.
 */
public class MuYouSdkPay {
	private static final MuYouSdkPay instance = new MuYouSdkPay();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called in.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static MuYouSdkPay getInstance() {
		return instance;
	}

	/**请求支付短信**/
	public void doMuYouPayRequset(String imsi, String gameName, String money, String name, String channelID, SmsReCallBack callBack) {
		ask("/request?imsi=" + encode(imsi) + "&game=" + encode(gameName) + "&money=" + encode(money) + "&name=" + encode(name) + "&channel=" + encode(channelID), true, callBack);
	}

	/**查询订单结果**/
	public void doMuYouPayResult(String cpOrder, SmsReCallBack callBack) {
		ask("/result?cpOrder=" + encode(cpOrder), false, callBack);
	}

	/**在子线程里询问服务器, 在主线程里回复**/
	private void ask(final String path, final boolean request, final SmsReCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays empty when the fetch throws, so the callback is still answered.
				String body = "";
				try {
					body = get(path);
				} catch (Exception e) {
					Log.v("keke", "MuYou " + path + " failed: " + e);
				}
				final String answer = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A request reply must be exactly three lines: text, long number and order
						// id. An empty reply splits into one empty part and so yields three empty
						// strings.
						String[] sms = answer.split("\n");
						if (!request) {
							callBack.onGetResultSmsCode(answer);
						} else if (sms.length == 3) {
							callBack.onGetRequestSmsCode(sms[0], sms[1], sms[2]);
						} else {
							callBack.onGetRequestSmsCode("", "", "");
						}
					}
				});
			}
		}).start();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String get(String path) throws Exception {
		URL url = new URL(System.getProperty("muyou.server", "http://127.0.0.1:8087") + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			for (String line; (line = reader.readLine()) != null; ) {
				body.append(line).append('\n');
			}
			// trim removes the newline added after the last line, so a one-line reply reads as
			// just that word, as in success.
			return body.toString().trim();
		} finally {
			connection.disconnect();
		}
	}
}
