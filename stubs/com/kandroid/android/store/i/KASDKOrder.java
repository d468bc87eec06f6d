/** Stand-in for the ZhiYou (KASDK) order. */
package com.kandroid.android.store.i;

public class KASDKOrder {
	private final String smsID;
	private final String name;
	private final int price;

	public KASDKOrder(String smsID, String name, int price) {
		this.smsID = smsID;
		this.name = name;
		this.price = price;
	}
}
