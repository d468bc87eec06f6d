package com.cyrivik.smsSdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import com.android.internal.telephony.ISms;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app on Robolectric as a phone and the game would (an example, not a test):
 * Start IMSI ICCID ID STRATEGY [SIM_OPERATOR]. It gives the device the SIM and an SMS service,
 * launches the activity, buys item ID through Pay(ID, S) and Pay(), and prints what SmsSDK tells.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		System.setProperty("start.args", String.join(" ", args));
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**The host's part: the SIM in the phone, and a phone that can send SMS**/
	static void giveSim(String imsi, String iccid, String operator) {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId(imsi);
		shadowOf(phone).setSimSerialNumber(iccid);
		shadowOf(phone).setSimOperator(operator);
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
	}

	/**Lets the SDKs' threads answer, then runs the main looper ms on**/
	static void play(long ms) throws InterruptedException {
		ShadowLooper looper = shadowOf(getMainLooper());
		for (int i = 0; i < 300 && looper.getNextScheduledTaskTime().isZero(); i++) {
			Thread.sleep(10);
		}
		looper.idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		String[] args = System.getProperty("start.args").split(" ");
		int id = Integer.parseInt(args[2]), strategy = Integer.parseInt(args[3]);
		giveSim(args[0], args[1], args.length > 4 ? args[4] : "");
		SmsSDK sdk = Robolectric.buildActivity(AppActivity.class).setup().get().smsSDK;
		System.out.println("carrier " + sdk.getProviders() + ", city " + sdk.getCityNumber());
		sdk.Pay(id, strategy);
		play(300);
		print("Pay(" + id + ", " + strategy + ") by the UC channel", sdk);
		sdk.setMessageState(0);
		sdk.Pay();
		for (int i = 0; i < 4; i++) {
			play(300);
		}
		play(10000);
		print("Pay() by the carrier's route", sdk);
	}

	private static void print(String step, SmsSDK sdk) {
		System.out.println("== " + step);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		System.out.println(sms == null ? "no SMS sent" : "SMS to " + sms.getDestinationAddress() + ": " + sms.getText());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + (dialog == null ? "none" : shadowOf(dialog).getMessage() + (dialog.isShowing() ? " (showing)" : " (gone)")));
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Messaging() " + sdk.Messaging() + ", getMessageState() " + sdk.getMessageState() + ", getSendOkLike() " + sdk.getSendOkLike());
	}
}
