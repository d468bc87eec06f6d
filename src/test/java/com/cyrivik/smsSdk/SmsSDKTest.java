/*
 * Robolectric tests drive the game activity and its SmsSDK against stub pay SDKs whose static paid
 * flags decide every answer. A test usually calls launch with an IMSI, then choose for the item
 * and strategy, then buy. It checks getMessageState, which these tests expect as 1 after a paid
 * purchase and 2 after a failed one, along with toasts, the progress dialog and the SMS recorded
 * by the shadow SmsManager. The paid flags are reset after each test, and newProcess zeroes the
 * SDK's private static ProvidersType so each launch starts with no carrier known.
 */
package com.cyrivik.smsSdk;

import static com.cyrivik.smsSdk.Start.giveSim;
import static com.cyrivik.smsSdk.Start.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.uc.paysdk.SDKCore;
import com.kandroid.android.store.i.KASDKEntry;
import com.sun.net.httpserver.HttpServer;
import com.unicom.dcLoader.Utils;
import java.lang.reflect.Field;
import java.util.stream.Collectors;
import muyou.server.MuYouServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsSDKTest {
	/**
	 * Its last eight digits, 78901234, close the expected ChaoYa SMS prefix.
	 */
	static final String ICCID = "89860312345678901234";
	/**
	 * IMSIs that carrierAndCityFromTheSim expects as providers 4, 2 and 3.
	 */
	static final String YD = "460001234567890", LT = "460011234567890", DX = "460031234567890";

	ActivityController<AppActivity> app;
	SmsSDK sdk;

	/**A new phone: the process starts with no carrier known, the game's activity starts the SDKs**/
	SmsSDK launch(String imsi) throws Exception {
		newProcess();
		giveSim(imsi, ICCID, "");
		// setup() runs create, start and resume, so onCreate has built smsSDK and called InitSDK.
		app = Robolectric.buildActivity(AppActivity.class).setup();
		sdk = app.get().smsSDK;
		// Writing back the count just read brings it to 0, as pollAndSettle shows, so each test
		// counts only its own successes.
		sdk.setSendOkLike(sdk.getSendOkLike());
		// Makes sms() return null unless this test's purchase sent one.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return sdk;
	}

	/**The game asks for item ID by strategy: the UC channel answers, then the carrier's route is ready**/
	void choose(int id, int strategy) throws Exception {
		sdk.Pay(id, strategy);
		play(300);
		// Clears the UC channel's answer, so buy() reads only the carrier route's state.
		sdk.setMessageState(0);
	}

	/**The carrier's route: Pay(), then the SDK's answer after its delay**/
	int buy() throws Exception {
		sdk.Pay();
		play(300);
		return sdk.getMessageState();
	}

	static void newProcess() throws Exception {
		Field providers = SmsSDK.class.getDeclaredField("ProvidersType");
		providers.setAccessible(true);
		providers.setInt(null, 0);
	}

	@After
	public void unpaid() {
		// The flags are static, so without this a paid test would leave later tests paid.
		GameInterface.paid = EgamePay.paid = Utils.paid = SDKCore.paid = KASDKEntry.paid = MuYouServer.paid = false;
	}

	/**The SMS sent, with its sent and delivered reports played by the network**/
	static TextSmsParams sms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	static void report(PendingIntent intent, int result) throws Exception {
		intent.send(RuntimeEnvironment.getApplication(), result, null);
		// play(0) lets the report's receiver run on the main looper without advancing time.
		play(0);
	}

	static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Needs a dialog to have been shown; getLatestDialog gives null otherwise.
		return dialog.isShowing() ? shadowOf((android.app.ProgressDialog) dialog).getMessage().toString() : "gone";
	}

	@Test
	public void startsTheSdksWithTheActivity() throws Exception {
		launch(YD);
		assertTrue(ShadowLog.getLogsForTag("keke").stream().anyMatch(log -> log.msg.equals("支付初始化成功")));
		app.pause().resume().stop().destroy();
		// setup() logs the first onResume and stop() logs nothing, so five entries are expected.
		assertEquals("[onCreate, onResume, onPause, onResume, onDestroy]", ShadowLog.getLogsForTag("KASDKEntry").stream().map(log -> log.msg).collect(Collectors.toList()).toString());
	}

	@Test
	public void carrierAndCityFromTheSim() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Rows are IMSI, SIM operator and expected provider. With no IMSI, operator 46011 gives 3,
		// and with neither the result is 4.
		String[][] sims = {{YD, "", "4"}, {LT, "", "2"}, {DX, "", "3"}, {"", "46011", "3"}, {"", "", "4"}};
		for (String[] sim : sims) {
			newProcess();
			giveSim(sim[0], ICCID, sim[1]);
			SmsSDK.setMobileInfo(context);
			assertEquals(sim[0] + "/" + sim[1], Integer.parseInt(sim[2]), new SmsSDK().getProviders());
		}
		assertEquals("34", new SmsSDK().getCityNumber());
	}

	@Test
	public void ucChannelPay() throws Exception {
		// The UC channel answers Pay(id, strategy); the stub's error text unpaid ends the failure
		// toast.
		launch(DX).Pay(2, 0);
		play(300);
		assertEquals(2, sdk.getMessageState());
		assertEquals("支付失败unpaid", ShadowToast.getTextOfLatestToast());
		SDKCore.paid = true;
		sdk.Pay(2, 0);
		play(300);
		assertEquals(1, sdk.getMessageState());
		assertFalse(sdk.Messaging());
	}

	@Test
	public void chinaMobileUnpaid() throws Exception {
		launch(YD);
		choose(5, 0);
		assertEquals(2, buy());
		assertEquals(0, sdk.getSendOkLike());
		assertFalse(sdk.Messaging());
	}

	@Test
	public void unicomPay() throws Exception {
		launch(LT);
		choose(5, 0);
		assertEquals(2, buy());
		assertEquals("支付失败unpaid", ShadowToast.getTextOfLatestToast());
		Utils.paid = true;
		assertEquals(1, buy());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, sdk.getSendOkLike());
	}

	@Test
	public void telecomPay() throws Exception {
		launch(DX);
		choose(5, 0);
		assertEquals(2, buy());
		EgamePay.paid = true;
		assertEquals(1, buy());
		assertEquals(1, sdk.getSendOkLike());
		assertFalse(sdk.Messaging());
	}

	@Test
	public void zhiYouPay() throws Exception {
		launch(LT);
		choose(5, 4);
		assertEquals(2, buy());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		KASDKEntry.paid = true;
		assertEquals(1, buy());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chaoYaSmsDelivered() throws Exception {
		launch(DX);
		choose(2, 2);
		buy();
		assertEquals("1180731404", sms().getDestinationAddress());
		// Fixed segments come first, then the telecom IMSI, more fixed digits and the ICCID's last
		// eight digits.
		assertTrue(sms().getText().startsWith("WF121100484197" + "22000005" + DX + "05005002014" + "00147" + "78901234"));
		assertEquals("处理中...", dialog());
		report(sms().getSentIntent(), Activity.RESULT_OK);
		report(sms().getDeliveryIntent(), Activity.RESULT_OK);
		assertEquals(1, sdk.getMessageState());
		assertEquals("gone", dialog());
	}

	@Test
	public void chaoYaSmsNotSent() throws Exception {
		launch(DX);
		choose(2, 2);
		buy();
		// A failed sent report alone already ends the purchase as failed.
		report(sms().getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(2, sdk.getMessageState());
		assertEquals("gone", dialog());
	}

	/**Net SMS: the MuYou server gives the SMS, and after its delivery the order's result**/
	@Test
	public void netSmsPaid() throws Exception {
		assertEquals(1, netSms(true));
	}

	@Test
	public void netSmsResultNotSuccess() throws Exception {
		assertEquals(2, netSms(false));
	}

	@Test
	public void netSmsNoAnswerSendsNothing() throws Exception {
		// Nothing listens on port 1, so the fetch fails and MuYouSdkPay answers three empty
		// strings, after which no SMS is sent.
		System.setProperty("muyou.server", "http://127.0.0.1:1");
		launch(DX);
		choose(1, 3);
		buy();
		assertNull(sms());
	}

	int netSms(boolean paid) throws Exception {
		// Port 0 takes a free port, read back through getAddress.
		HttpServer server = MuYouServer.start(0);
		System.setProperty("muyou.server", "http://127.0.0.1:" + server.getAddress().getPort());
		MuYouServer.paid = paid;
		try {
			launch(DX);
			choose(1, 3);
			sdk.Pay();
			// play(0) waits for the HTTP thread to post the server's reply; play(300) then
			// advances the looper as buy() does.
			play(0);
			play(300);
			assertEquals(MuYouServer.LONG_NUMBER, sms().getDestinationAddress());
			// The server stub echoes money, item name, IMSI and channel, then appends the order
			// id.
			assertTrue(sms().getText().startsWith("MY#15#150钻石#" + DX + "#0#"));
			// Only a delivery report is sent here, and it alone moves the SDK to verifying.
			report(sms().getDeliveryIntent(), Activity.RESULT_OK);
			assertEquals("验证中...", dialog());
			// Ten seconds of looper time let the SDK's result query run; play(0) then waits for
			// its reply to be posted.
			play(10000);
			play(0);
			return sdk.getMessageState();
		} finally {
			// Placed in finally, so a failing assertion still frees the port.
			server.stop(0);
		}
	}

	/**The game polls: in progress until the SDK answers, then the state and the count of successes**/
	@Test
	public void pollAndSettle() throws Exception {
		GameInterface.paid = true;
		launch(YD);
		choose(5, 0);
		sdk.Pay();
		// Between Pay() and the posted answer, the purchase counts as in progress.
		assertTrue(sdk.Messaging());
		play(0);
		assertFalse(sdk.Messaging());
		assertEquals(1, sdk.getMessageState());
		assertEquals(1, sdk.getSendOkLike());
		sdk.setSendOkLike(1);
		sdk.setMessageState(0);
		assertEquals(0, sdk.getSendOkLike());
		assertEquals(0, sdk.getMessageState());
	}
}
