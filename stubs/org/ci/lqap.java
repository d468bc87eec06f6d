/** Stand-in for an outside SDK whose name is hidden: it only logs what it is told. */
package org.ci;

import android.content.Context;
import android.util.Log;

public class lqap {
	public static void dm(Context context) {
		Log.v("lqap", "dm");
	}

	public static void cc() {
		Log.v("lqap", "cc");
	}

	public static void dd(int resultCode, String billingIndex) {
		Log.v("lqap", "dd " + resultCode + " " + billingIndex);
	}
}
