/*
 * Runs in-game purchases for a Cocos2d-x game, choosing between carrier billing SDKs and direct
 * SMS orders based on the SIM's operator. The constructor reads the operator and SIM identifiers
 * from TelephonyManager into static fields. Pay(int,int) records the product index and strategy
 * and routes through ChannelPay. Pay() instead dispatches by operator and strategy, either to a
 * carrier SDK on a new thread via run or to SMS sending with broadcast receivers. Every path
 * reports through the shared static SEND_STATE, the isbuy busy flag and the send_OK_like counter,
 * which the game polls. The lifecycle methods switch on ProvidersType, so they need operator
 * detection to run first.
 */
package com.cyrivik.smsSdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.kandroid.android.store.i.KASDKEntry;
import com.kandroid.android.store.i.KASDKOrder;
import com.kandroid.android.store.i.KASDKPayCallBack;
import com.cyrivik.muyouSdk.MuYouSdkPay;
import com.cyrivik.muyouSdk.SmsReCallBack;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ci.lqap;
import org.cocos2dx.lib.Cocos2dxActivity;

public class SmsSDK implements Runnable{
	/**
	 * Operator codes stored in ProvidersType and tested by the switches in Pay, InitSDK and
	 * getPaycode. They are numbered differently from the SDK_TYPE values, so the two sets must not
	 * be mixed: Providers_YD is 4 but SDK_TYPE_YD is 3.
	 */
	public static final boolean Providers_FREE=false;
	public static final int Providers_YD=4;
	public static final int Providers_LT=2;
	public static final int Providers_DX=3;
	public static final int Providers_MM=1;
	/**
	 * Values for SDK_TYPE, chosen by the Pay_XX methods and read by run to pick the sender
	 * thread's work.
	 */
	private static final int SDK_TYPE_YD=3;
	private static final int SDK_TYPE_LT=2;
	private static final int SDK_TYPE_DX=1;
	private static final int SDK_TYPE_MM=4;
	/**发送成功*/
	private static final int SEND_SUCCESS=1;
	/**发送失败*/
	private static final int SEND_FAIL=2;

	static final int START_INTERVAL = 1000 * 20;
	
	/**
	 * Strategy values passed to Pay(int,int) and compared inside Pay() and the delivery receiver.
	 */
	private static final int PAY_Strategy_Default=0;
	private static final int PAY_Strategy_ChaoYaSMS=2;
	private static final int PAY_Strategy_LingFei=1;
	private static final int PAY_Strategy_ZhiYou=4;
	private static final int PAY_Strategy_ChaoYaNetSMS=3;
	/**移动的计费代码*/
	private static String[] YD_CODE={"013","014","015","016","017","018","019","020","021"};
	/**电信的计费代码*/
	private static String[] DX_code={"TOOL5","TOOL6","TOOL7","TOOL13","TOOL9","TOOL10","TOOL11","TOOL12"};
	/**
	 * Parallel to DX_code by product index, so Pay_DX receives the display name and billing code
	 * of the same item.
	 */
	private static String[] DX_NAME={"300钻石","150钻石","40钻石","超级礼包","超值礼包","复活","体力无限","金币兑换"};
	
	/**
	 * Indexed by product ID like YD_CODE and DX_code, and read again by getPaycode for the channel
	 * payment.
	 */
	private static String[] LT_SMS={"010","011","012","013","014","015","016","017"};

	/**
	 * Filled only when getSimSerialNumber returns a non-empty value; initOrderNumber reads from
	 * character 12 onward.
	 */
	private static String SIM_CCID="";
	/**SIM卡的IMSI号*/
	private static String SIM_IMSI = "000000000000000";
	/**手机所在的城市代号*/
	private static String CityNumber="-1";
	/**手机运营商类型*/
	private static int ProvidersType=0;
	/**支付策略*/
	private static int PAY_Strategy = PAY_Strategy_Default;
	
	/**发送短信的结果*/
	private static int SEND_STATE=0;
	/**没有回复*/
	private static final int REC_NONE=0;
	/**取消订单*/
	private static final int SEND_CANCLE=2;
	/**是否支付*/
	private static boolean isbuy=false;
	/**用户发送了短信 点击次数*/
	private static int send_OK_like=0;
	
	/**
	 * Purchase parameters handed from the Pay_XX methods to the sender thread through static
	 * fields, so a second purchase overwrites them. The isbuy guard in those methods keeps one
	 * purchase at a time.
	 */
	private static String PAY_Name;
	private static String PAY_Code;
	private static String PAY_SMS;
	private static String PAY_Money;
	private static String PAY_SUCCESS_About;
	private static String PAY_Help;
	/**
	 * Set just before a new thread starts, and read once by run on that thread.
	 */
	private static int SDK_TYPE=0;
	
	/**
	 * Saved by Pay(int,int) so that the no-argument Pay() and ChannelPay's delayed task can read
	 * the same product and strategy later.
	 */
	private static int BUY_ID;
	private static int BUY_Strategy;
	
	/**短信发送**/
	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	/**短信返回**/
	String DELIVERED_SMS_ACTION="DELIVERED_SMS_ACTION";
	/**
	 * A non-empty value marks an SMS order in flight; both receivers skip their work once it is
	 * cleared.
	 */
	private String OrderNumber;
	
	private int[] MONEY={2900,1500,400,2900,1000,200,900,400};
	
	
	/**
	 * Handles the SENT broadcast for each SMS part. On failure it marks the purchase failed,
	 * closes the dialog and clears OrderNumber, so the delivery receiver then leaves the state
	 * alone. On success it only logs and waits for delivery.
	 */
	private BroadcastReceiver sendMessage=new BroadcastReceiver() {
		@Override
		public void onReceive(Context _context, Intent _intent) {
			if(OrderNumber.length()>0){
				switch(getResultCode()){
				case Activity.RESULT_OK:
					Log.v("keke", "sendMessage-SEND_SUCCESS  PAY_Strategy = "+PAY_Strategy);
					break;
				default:
					SEND_STATE=SEND_FAIL;
					Cocos2dxActivity.progress.dismiss();
					Cocos2dxActivity.progress=null;
					OrderNumber="";
					Log.v("keke", "sendMessage-SEND_FAIL");
					break;
				}
			}
			
		}
	};
	/**
	 * Handles the DELIVERED broadcast. A plain SMS strategy counts delivery as payment, while the
	 * network SMS strategy first checks the order with the server through getResult. Any other
	 * strategy, or a delivery error, is a failure. Clearing OrderNumber afterwards makes later
	 * broadcasts for the same order leave SEND_STATE as it is.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context _context, Intent _intent) {
			Cocos2dxActivity.progress.dismiss();
			Cocos2dxActivity.progress=null;
			if(OrderNumber.length()>0){
				switch(getResultCode()){
				case Activity.RESULT_OK:
					Log.v("keke", "receiver-SEND_SUCCESS  PAY_Strategy = "+PAY_Strategy);
					switch(PAY_Strategy){
					case PAY_Strategy_ChaoYaSMS:
						SEND_STATE=SEND_SUCCESS;
						break;
					case PAY_Strategy_ChaoYaNetSMS:
						getResult(OrderNumber);
						break;
					default:
						SEND_STATE=SEND_FAIL;
						break;
					}
					break;
				default:
					SEND_STATE=SEND_FAIL;
					Log.v("keke", "receiver-SEND_FAIL");
					break;
				}
				OrderNumber="";
			}
		}
	};
	
	
	/**
	 * Operator detection runs once per process, because ProvidersType is static and is non-zero
	 * after the first detection.
	 */
	public SmsSDK(){
		CheckTelNumber();
	}
	/**
	 * 获取手机运营商信息
	 */
	private void CheckTelNumber(){
		if(ProvidersType==0){
			setMobileInfo(Cocos2dxActivity.getActivity());
		}
	}
	/**
	 * 获取手机运营商信息
	 * @param context
	 */
	public static void setMobileInfo(Context context) {   
		// Reads the SIM serial first, then the IMSI, then the operator numeric code as a fallback.
		// A null from any getter raises an exception in length(), which is caught and treated as
		// Providers_YD.
		try {      
			TelephonyManager iPhoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);      
			String ccid =iPhoneManager.getSimSerialNumber();
			// The city code is derived from the serial, e.g. a serial whose characters at indexes
			// 8 and 9 are "12" gives CityNumber "12".
			if(ccid.length()>0){
				SIM_CCID=ccid;
				CityNumber=getByMobileCity(ccid);
			}
			/**获取SIM的IMSI号**/
	        String imsi = iPhoneManager.getSubscriberId(); 
	        if(imsi.length()>0){
	        	SIM_IMSI=imsi;
	        	// The first five IMSI digits identify the network, e.g. "46001…" parses to 46001
	        	// and gives Providers_LT.
	        	ProvidersType=getByMobileType(imsi.substring(0,5));
	        }
	        String iNumeric = iPhoneManager.getSimOperator();
	        // Used only when the IMSI did not yield a known operator.
	        if(iNumeric.length()>0 && ProvidersType==0){
	        	ProvidersType=getByMobileType(iNumeric);
	        }
	    } catch (Exception e) {
	    	ProvidersType=Providers_YD;
	    }
		// Any SIM that is still unrecognised defaults to Providers_YD, so ProvidersType always
		// ends as 2, 3 or 4 after this method.
		if(ProvidersType==0){
			ProvidersType=Providers_YD;
		}
	}     

	/**
	 * Maps a five-digit network code to a Providers_ value. Unparsable text leaves type at 0,
	 * which falls through the switch and returns 0, meaning unknown.
	 */
	private static int getByMobileType(String code){
		int type=0;
		int providers=0;
		try{
			type=Integer.parseInt(code);
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}
		switch(type){
		case 46000://移动
		case 46002://移动
		case 46007://移动
		case 46020://移动
			providers=Providers_YD;
			break;
		case 46003://电信
		case 46005:
		case 46011:
			providers=Providers_DX;
			break;
		case 46001://联通
		case 46006:
			providers=Providers_LT;
			break;
		}
		return providers;
	}
	/**
	 * Needs a serial of at least 10 characters, otherwise substring throws inside setMobileInfo's
	 * try block.
	 */
	private static String getByMobileCity(String ccid){
		return ccid.substring(8, 10);
	}
	
	public String getCityNumber(){
		return CityNumber;
	}
	public int getProviders(){
		return ProvidersType;
	}
	
	/**
	 * Body of the thread started by the Pay_XX methods. Each sender only posts its work to the GL
	 * view's UI queue, so this thread ends almost at once; SDK_TYPE values other than DX, LT and
	 * YD do nothing here.
	 */
	@Override
	public void run(){
		/**短信支付**/
		switch(SDK_TYPE){
		case SDK_TYPE_DX:
			SendSms_DX();
			break;
		case SDK_TYPE_LT:
			SendSms_LT();
			break;
		case SDK_TYPE_YD:
			SendSms_YD();
			break;
		default:
			break;
		}
	}
	/**电信支付**/
	public void Pay_DX(String Name,String Code){
		// The isbuy check turns a second call during a purchase into a no-op. The flag is cleared
		// only by the payment result callbacks.
		if(!isbuy){
			isbuy=true;
			PAY_Name=Name;
			PAY_Code=Code;
			SDK_TYPE=SDK_TYPE_DX;
			new Thread(this).start();
		}
	}
	/**联通支付**/
	public void Pay_LT(String sms){
		if(!isbuy){
			isbuy=true;
			PAY_SMS=sms;
			SDK_TYPE=SDK_TYPE_LT;
			new Thread(this).start();
		}
	}
	/**MM支付**/
	public void Pay_MM(String code){
		if(!isbuy){
			isbuy=true;
			PAY_Code=code;
			SDK_TYPE=SDK_TYPE_MM;
			new Thread(this).start();
		}
	}
	/**移动支付**/
	public void Pay_YD(String code){
		if(!isbuy){
			isbuy=true;
			PAY_Code=code;
			SDK_TYPE=SDK_TYPE_YD;
			new Thread(this).start();
		}
	}
	/**总支付函数**/
	public void Pay(int ID,int Strategy){
		// Records the request and goes straight to the channel SDK; the operator-based routing in
		// Pay() is not reached from here.
		BUY_ID=ID;
		BUY_Strategy=Strategy;
		ChannelPay();
	}
	/**
	 * Routes by operator first, then by strategy, and reads the values stored by Pay(int,int). For
	 * example ProvidersType DX with Strategy 3 calls SendChaoYaNetSms(ID), while an unlisted
	 * strategy uses the carrier's own SDK with that product's codes.
	 */
	public void Pay(){
		int ID=BUY_ID;
		int Strategy=BUY_Strategy;
		PAY_Strategy=BUY_Strategy;
		System.out.println("QSGOL--------Pay-ProvidersType---"+ProvidersType);
		switch(ProvidersType){
		case Providers_YD:
			switch(Strategy){
			case PAY_Strategy_LingFei:
				/**MMDX支付**/
				SendSms_LingFei(ID);
				break;
			case PAY_Strategy_ZhiYou:
				SendSms_ZhiYou(ID);
				break;
			default:
				Pay_YD(YD_CODE[ID]);
				break;
			}
			break;
		case Providers_LT:
			switch(Strategy){
			case PAY_Strategy_LingFei:
				/**联通**/
				SendSms_LingFei(ID);
				break;
			case PAY_Strategy_ZhiYou:
				SendSms_ZhiYou(ID);
				break;
			default:
				Pay_LT(LT_SMS[ID]);
				break;
			}
			break;
		case Providers_DX:
			switch(Strategy){
			case PAY_Strategy_LingFei:
				/**电信**/
				SendSms_LingFei(ID);
				break;
			case PAY_Strategy_ChaoYaSMS:
				/**超业短信**/
				SendSms(ID);
				break;
			case PAY_Strategy_ChaoYaNetSMS:
				SendChaoYaNetSms(ID);
				break;
			case PAY_Strategy_ZhiYou:
				SendSms_ZhiYou(ID);
				break;
			default:
				Pay_DX(DX_NAME[ID],DX_code[ID]);
				break;
			}
			break;
		}
	}
	/**获取用户点击支付的次数**/
	public int getSendOkLike(){
		return send_OK_like;
	}
	public void setSendOkLike(int sublike){
		// Subtracts rather than sets, so the caller passes the number of successful purchases it
		// has already consumed.
		send_OK_like-=sublike;
	}
	/**获取是否正在支付**/
	public boolean Messaging(){
		return isbuy;
	}
	/**获取支付的结果**/
	public int getMessageState(){
		return SEND_STATE;
	}
	public void setMessageState(int state){
		SEND_STATE=state;
	}
	private void SendSms(String tel,String message){
		// The 300 ms delay and the UI-thread post let the receivers, PendingIntents and dialog be
		// created on the GL view's thread. Both receivers are registered on every call.
		Cocos2dxActivity.getActivity().getGLSurfaceView().postDelayed(new Runnable(){
        @Override
        public void run() {
        	Cocos2dxActivity.getActivity().registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION));  
        	Cocos2dxActivity.getActivity().registerReceiver(receiver, new IntentFilter(DELIVERED_SMS_ACTION));  
        
    		Intent sentIntent = new Intent(SENT_SMS_ACTION);
    		PendingIntent sentPI = PendingIntent.getBroadcast(Cocos2dxActivity.getActivity(), 0, sentIntent, 0);
          
         /*短信送达时系统广播DELIVERED_SMS_ACTION，由receiver接收*/
          Intent deliveredIntent = new Intent(DELIVERED_SMS_ACTION);
          PendingIntent deliverPI = PendingIntent.getBroadcast(Cocos2dxActivity.getActivity(),0,deliveredIntent, 0);

          SmsManager smsManager = SmsManager.getDefault();
          // A long message is split into parts, and every part shares the same sent and delivered
          // PendingIntents, so each receiver can fire once per part.
          List<String> divideMsgs = smsManager.divideMessage(message); 
          for (String msg : divideMsgs) { 
              smsManager.sendTextMessage(tel, null, msg, sentPI, deliverPI); 
          } 
          // The dialog cannot be cancelled by the user and is closed only by the receivers or
          // getResult.
          Cocos2dxActivity.progress=new ProgressDialog(Cocos2dxActivity.getActivity());
          Cocos2dxActivity.progress.setCancelable(false);
          Cocos2dxActivity.progress.setMessage("处理中...");
          Cocos2dxActivity.progress.show();
        }},300);
	}
	/**超业短信**/
	private void SendSms(final int id){
		// The order number has to exist before getMessageValue runs, because it is the final field
		// of the message.
		initOrderNumber();
        SendSms(getTelNumber(id),getMessageValue(id));
	}
	
	private void initOrderNumber(){
        // Joins the tail of the SIM serial, from character 12 on, with the last eight digits of
        // the clock. For example a time of 1234567890123 ms gives 67890123. The serial must have
        // at least 12 characters or substring throws.
        OrderNumber = SIM_CCID.substring(12)+System.currentTimeMillis()%100000000L;
	}
	private String getOrderNumber(){
		return OrderNumber;
	}
	private String getChannelID(){
		return "002";
	}
	private String getTelNumber(final int id){
		// Indexed by product ID, so the destination number and the message code for an item come
		// from the same position in both tables.
		String[] telNumber={"1180731420","1180731415","1180731404","1180731420","1180731410","1180731402","1180731409","1180731404"};
		
		return telNumber[id];
	}
	/**获取短信内容**/
	private String getMessageValue(final int id){
		String[] code={"121100484213","121100484208","121100484197","121100484213","121100484203","121100484195","121100484202","121100484197"};
		String[] resID={"00145","00146","00147","00148","00149","00150","00151","00152"};
		String Channel="05";
		String CPID="005";
		String GameID="014";
		String IMSI=SIM_IMSI;
		
		// The fields are concatenated in a fixed order with no separators, so each part keeps its
		// fixed width. The IMSI is 15 characters when it was never read from the SIM.
		return "WF"+code[id]+"22000"+CPID+IMSI+Channel+CPID+getChannelID()+GameID+resID[id]+getOrderNumber();
	}
	
	
	private void SendChaoYaNetSms(final int id){
		String[] name={"300钻石","150钻石","40钻石","超级礼包","超值礼包","复活","体力无限","金币兑换"};
		String[] money={"20","15","4","20","10","2","9","4"};
		
		// Asks the server for an SMS code for this product, then sends the SMS in the callback,
		// after which the delivery receiver checks the order with getResult.
		MuYouSdkPay.getInstance().doMuYouPayRequset(SIM_IMSI, Cocos2dxActivity.getGameName(), money[id], name[id], Cocos2dxActivity.getGameChannelIDJNI(), new SmsReCallBack() {
			@Override
			public void onGetResultSmsCode(String result) {
			}
			@Override
			public void onGetRequestSmsCode(String code, String longCode,String cpOrder) {
				Log.v("keke", "QSG ---- callBack-- code = "+code);
				Log.v("keke", "QSG ---- callBack-- longCode = "+longCode);
				Log.v("keke", "QSG ---- callBack-- cpOrder = "+cpOrder);
				// The SMS is sent only if at least one of the three returned strings is non-empty.
				// cpOrder becomes OrderNumber, so the receivers treat the order as in flight and
				// getResult can look it up.
				if(code.length()+longCode.length()+cpOrder.length()>0){
					OrderNumber=cpOrder;
					SendSms(longCode,code);
				}
			}
		});
		
		
	}
	public void getResult(final String cpOrder){
		// Shows a "verifying" dialog and waits 10 seconds before querying the server, which gives
		// the delivered SMS time to be processed before the order is checked.
		Cocos2dxActivity.progress=new ProgressDialog(Cocos2dxActivity.getActivity());
		Cocos2dxActivity.progress.setCancelable(false);
		Cocos2dxActivity.progress.setMessage("验证中...");
		Cocos2dxActivity.progress.show();
        Cocos2dxActivity.getActivity().getGLSurfaceView().postDelayed(new Runnable(){
            @Override
            public void run() {
    			Cocos2dxActivity.progress.dismiss();
    			Cocos2dxActivity.progress=null;
            	MuYouSdkPay.getInstance().doMuYouPayResult(cpOrder, new SmsReCallBack() {
					
					@Override
					public void onGetResultSmsCode(String result) {
						Log.v("keke", "QSG ---- getResult-- result = "+result);
						// Only the exact string "success" counts as paid; any other reply,
						// including null, marks the purchase failed.
						if("success".equals(result)) {
							SEND_STATE=SEND_SUCCESS;
							Log.v("keke", "QSG ---- getResult-- SEND_SUCCESS");
						}
						else{
							SEND_STATE=SEND_FAIL;
							Log.v("keke", "QSG ---- getResult-- SEND_FAIL");
						}
					}
					
					@Override
					public void onGetRequestSmsCode(String code, String longCode, String cpOrder) {
						
					}
				});
            	}},10000L);
	}
	
	
	
	/**************************************************************************************************
	 * *********************************统一处理函数**************************************************
	 ***************************************************************************************************/
	
	
	
	public static void InitSDK(){
		// Only the current operator's billing SDK is set up, so setMobileInfo must have run first.
		// The other SDKs are set up for every operator.
		switch(ProvidersType){
		case Providers_YD:
			InitSDK_YD();
			break;
		case Providers_LT:
			InitSDK_LT();
			break;
		case Providers_DX:
			InitSDK_DX();
			break;
		}
		InitSDK_LingFei();
		InitSDK_ZhiYou();
		InitChannelPaySDK();
	}
	public static void PauseSDK(){
		// Mirrors InitSDK: the operator-specific pause runs together with the ZhiYou pause.
		switch(ProvidersType){
		case Providers_YD:
			PauseSDK_YD();
			break;
		case Providers_LT:
			PauseSDK_LT();
			break;
		case Providers_DX:
			PauseSDK_DX();
			break;
		}
		PauseSDK_ZhiYou();
	}
	public static void ResumeSDK(){
		switch(ProvidersType){
		case Providers_YD:
			ResumeSDK_YD();
			break;
		case Providers_LT:
			ResumeSDK_LT();
			break;
		case Providers_DX:
			ResumeSDK_DX();
			break;
		}
		ResumeSDK_ZhiYou();
	}
	public static void DestroySDK(){
		// The channel SDK set up in InitSDK has no matching teardown here.
		switch(ProvidersType){
		case Providers_YD:
			DestroySDK_YD();
			break;
		case Providers_LT:
			DestroySDK_LT();
			break;
		case Providers_DX:
			DestroySDK_DX();
			break;
		}
		DestroySDK_LingFei();
		DestroySDK_ZhiYou();
	}
	/**************************************************************************************************
	 * **************************电信计费************************************************************
	 ***************************************************************************************************/
	public static void InitSDK_DX(){
		// Sets up the telecom SDK that EgamePay.pay later uses in SendSms_DX.
		Cocos2dxActivity activity=Cocos2dxActivity.getActivity();
		/**电信SDK**/
		EgamePay.init(activity);
		lqap.dm(activity);
	}
	public static void PauseSDK_DX(){
		EgameAgent.onPause(Cocos2dxActivity.getActivity());
	}
	public static void ResumeSDK_DX(){
		EgameAgent.onResume(Cocos2dxActivity.getActivity());
	}
	public static void DestroySDK_DX(){
	}
	
	
	 /**
	  * 电信支付
	  */
	 public void SendSms_DX(){
	        // Builds the payment request from PAY_Code and PAY_Name, which Pay_DX stored before
	        // starting the thread.
	        Cocos2dxActivity.getActivity().getGLSurfaceView().postDelayed(new Runnable(){
	            @Override
	            public void run() {
	                // 要求玩家必须填写的支付参数，商品名称和商品计费代码
	                HashMap<String, String> payParams = new HashMap<String, String>();
	                payParams.put("toolsAlias", PAY_Code);
	                payParams.put("toolsName", PAY_Name);
	                Cocos2dxActivity activity=Cocos2dxActivity.getActivity();
	                // Each outcome clears isbuy so the next purchase can start; only success
	                // increments send_OK_like.
	                EgamePayListener payListener = new EgamePayListener() {
	                    @Override
	                    public void paySuccess(Map<String, String> params) {
	                        // 买家付款成功
	                    	send_OK_like+=1;
	                		SEND_STATE=SEND_SUCCESS;
	                		isbuy=false;
	                    }
	                    @Override
	                    public void payFailed(Map<String, String> params, int errorInt) {
	                        // 买家付款失败
	                    	SEND_STATE=SEND_FAIL;
	                		isbuy=false;
	                    }
	                    @Override
	                    public void payCancel(Map<String, String> params) {
	                        // 用户取消付款
	                    	SEND_STATE=SEND_FAIL;
	                		isbuy=false;
	                    }
	                };
	                 
	            	lqap.cc();
	            	EgamePay.pay(activity, payParams, payListener);
	            }
	        }, 300);

	 }
	
	
	/**************************************************************************************************
	 * **************************联通计费**************************************************************
	 ***************************************************************************************************/
	/**初始化联通SDK**/
	public static void InitSDK_LT(){
		// The listener given at setup ignores results; the outcome of each payment arrives in a
		// new PayResultListener passed by SendSms_LT.
		Utils.getInstances().initPayContext(Cocos2dxActivity.getActivity(), new Utils.UnipayPayResultListener() {
  			public void PayResult(String flag, int resultCode, int extra, String message) {
	         }
      });
	}
	/**暂停联通SDK**/
	public static void PauseSDK_LT(){
		Utils.getInstances().onPause(Cocos2dxActivity.getActivity());
	}
	/**继续联通SDK**/
	public static void ResumeSDK_LT(){
		Utils.getInstances().onResume(Cocos2dxActivity.getActivity());

	}
	/**销毁联通SDK**/
	public static void DestroySDK_LT(){

	}
	/**
	  * 联通支付
	  */
	 public void SendSms_LT(){
		 // Runs the payment on the GL view's UI queue with the code that Pay_LT stored in PAY_SMS.
		 Cocos2dxActivity.getActivity().getGLSurfaceView().post(new Runnable(){
	            @Override
	            public void run() {
	            	lqap.cc();
	 	           Utils.getInstances().pay(Cocos2dxActivity.getActivity(), PAY_SMS,new PayResultListener()); 
	            }
	        });

	 }
	/**************************************************************************************************
	 * **************************移动计费**************************************************************
	 ***************************************************************************************************/
	 static CallBack callback = new CallBack();
	/**初始化移动SDK**/
	public static void InitSDK_YD(){
		// Must run before SendSms_YD, which calls GameInterface.doBilling.
		Cocos2dxActivity activity=Cocos2dxActivity.getActivity();
		lqap.dm(activity);
		GameInterface.initializeApp(activity, null, "Example Studio", "00000000000",null, null);
	}
	/**暂停移动SDK**/
	public static void PauseSDK_YD(){
		
	}
	/**继续移动SDK**/
	public static void ResumeSDK_YD(){
		
	}
	/**销毁移动SDK**/
	public static void DestroySDK_YD(){

	}
	/**移动支付**/
	 public void SendSms_YD(){
		 // Results come back to the shared static callback, which updates the purchase state and
		 // clears isbuy.
		 Cocos2dxActivity.getActivity().getGLSurfaceView().post(new Runnable(){
	            @Override
	            public void run() {
	            	lqap.cc();
	            	GameInterface.doBilling(Cocos2dxActivity.getActivity(), 2, 2, PAY_Code, null, callback);
	            	
	            }
	        });
	 }
	 /**
	  * Result handler shared by every doBilling call for this operator.
	  */
	 static class CallBack implements GameInterface.IPayCallback {

	        @Override
	        public void onResult(int resultCode, String billingIndex, Object obj) {
	        	lqap.dd(resultCode,billingIndex);
	            // Only result code 1 counts as paid; every other code is a failure.
	            switch (resultCode) {
	            case 1:
	    			send_OK_like+=1;
	        		SEND_STATE=SEND_SUCCESS;
	            	break;
	            default:
	        		SEND_STATE=SEND_FAIL;
	            	break;
	            }
	    		// Runs for every result, so the busy flag is released even after a failure.
	    		isbuy=false;
	        }
		 }

	
	/**************************************************************************************************
	 * **************************MM电信计费************************************************************
	 ***************************************************************************************************/
	 /**初始化灵飞SDK**/
	public static boolean isLingFeiSDK=false;
	public static void InitSDK_LingFei(){
		if(isLingFeiSDK){
		}
	}
	/**销毁灵飞SDK**/
	public static void DestroySDK_LingFei(){
		if(isLingFeiSDK){
		}
	}
	public void SendSms_LingFei(final int smsID){
		if(isLingFeiSDK){
		}
	}
	static long lastTime=0;
	private static String[] LF_PayPoint={"5785db689f2ff20c8dfe953d","5785db749f2ff20c8efe953d","5785db7f9f2ff20c8ffe953d","5785db8b9f2ff20c90fe953d","5785db959f2ff20c91fe953d","5785dba69f2ff20c92fe953d","5785dbb19f2ff20c93fe953d","5785dbba9f2ff20c94fe953d"};
	private static String[] LF_NAME={"300钻石","150钻石","40钻石","超级礼包","超值礼包","复活","体力无限","金币兑换"};
	private static String[] LF_About={"立即获得300颗钻石，赠送300颗钻石。","立即获得150颗钻石，赠送100颗钻石。","立即获得40颗钻石。","立即获得角色雪蝶+200钻石+无限体力","立即获得角色莎莎+无限体力","立即原地复活","立即获得体力无限功能","立即获得4000金币。"};
	private static int[] LF_PRICE={2900,1500,400,2900,1000,200,900,400};
	public void LingFeiAD(){
		if(isLingFeiSDK){
			if(lastTime == 0)lastTime = System.currentTimeMillis();
		}
	}
	/**************************************************************************************************
	 * **************************ZhiYou(KASDK)计费*****************************************************
	 ***************************************************************************************************/
	 /**初始化ZhiYou SDK**/
	public static void InitSDK_ZhiYou(){
		// The ZhiYou SDK follows the activity lifecycle for every operator, through InitSDK,
		// PauseSDK, ResumeSDK and DestroySDK.
		KASDKEntry.onCreate(Cocos2dxActivity.getActivity());
	}
	public static void PauseSDK_ZhiYou(){
		KASDKEntry.onPause(Cocos2dxActivity.getActivity());
	}
	public static void ResumeSDK_ZhiYou(){
		KASDKEntry.onResume(Cocos2dxActivity.getActivity());
	}
	/**销毁ZhiYou SDK**/
	public static void DestroySDK_ZhiYou(){
		KASDKEntry.onDestroy(Cocos2dxActivity.getActivity());
	}
	
	private void SendSms_ZhiYou(final int ID) {
		// The order is built from the stored product index on the GL view's UI queue after a 300
		// ms delay.
		Cocos2dxActivity.getActivity().getGLSurfaceView().postDelayed(new Runnable(){
            @Override
            public void run() {
            	 // These tables hold nine entries, one more than the other product tables, so ID 8
            	 // is valid here but not in the other routes.
            	 String [] smsID={"001","002","003","004","005","006","007","008","009"};
            	 String [] productName={"300钻石","150钻石","40钻石","超级礼包","超值礼包","复活","体力无限","金币兑换","修改昵称"};
            	 int[] productPrice = {3000,1600,400,3000,1000,200,800,400,10};
            	 
            	 System.out.println("QSG----- enter BUY_ID ="+ID+" / smsID ="+smsID[ID] +" / Name ="+productName[ID]+" / tPrice ="+productPrice[ID]);
     	         KASDKOrder order = new KASDKOrder(smsID[ID],productName[ID], productPrice[ID]);
     	         KASDKEntry.pay(Cocos2dxActivity.getActivity(), order, new KASDKPayCallBack() {
     	            @Override
     	            public void onPayResult(int code, KASDKOrder order) {
     	            	// Code 0 is success; any other code is treated as failure and also
     	            	// releases isbuy.
     	            	if (code==0) {  
     	            		Toast.makeText(Cocos2dxActivity.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();



     	            	SEND_STATE=SEND_SUCCESS;
	            		isbuy=false;
     	            	} else {
     	            		Toast.makeText(Cocos2dxActivity.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
     	            	SEND_STATE=SEND_FAIL;
	            		isbuy=false;
     	            	}
     	            }
     	        });
            }}, 300);
		
	}
	
	
	/**==========================================渠道SDK=========================================*/
	
	private static void InitChannelPaySDK() {
		// Registers two result listeners under keys 0 and 1 before init. Both branches of the
		// status switch only log the message.
		UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, String msg) {
				switch (statuscode) {
					case 0:
						Log.d("keke", msg);
						break;
					default:
						Log.d("keke", msg);
						break;
				}
			}
		});
		
		// This listener only logs whether payment setup succeeded; purchase outcomes are handled
		// per call in ChannelPay.
		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {
			@Override
			public void onSuccessful(int statusCode, Response response) {
				Log.d("keke", "支付初始化成功");
			}
			
			@Override
			public void onErrorResponse(SDKError error) {
				Log.d("keke", "支付" + error.getMessage());
			}
		});
		
		// Init gets an empty Bundle. Any exception is printed and ignored, so startup continues
		// without the channel SDK.
		try {
			Bundle payInitData = new Bundle();
			UCGameSdk.defaultSdk().init(Cocos2dxActivity.getActivity(), payInitData);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Prices are decimal strings indexed by BUY_ID, in the order used by every other product
	 * table.
	 */
	private String[] ChannelPay_PRODUCT_NAME = {"300钻石","150钻石","40钻石","超级礼包","超值礼包","复活","体力无限","金币兑换"};
	private String[] ChannelPay_PRODUCT_MONEY = {"29.00","15.00","4.00","29.00","10.00","2.00","9.00","4.00"};

	public void ChannelPay(){
		// Reads BUY_ID inside the delayed task, so a Pay(int,int) call arriving within the 300 ms
		// delay would change which product is charged.
		Cocos2dxActivity.getActivity().getGLSurfaceView().postDelayed(new Runnable(){
	       @Override
	       public void run() {
	       	Intent payIntent = new Intent();
	       	payIntent.putExtra("app_name",Cocos2dxActivity.getGameName());
	       	payIntent.putExtra("product_name", ChannelPay_PRODUCT_NAME[BUY_ID]);
	       	payIntent.putExtra("order_amount", ChannelPay_PRODUCT_MONEY[BUY_ID]);
	       	payIntent.putExtra("pay_code", getPaycode(BUY_ID));
	        	
	        	try {
					SDKCore.pay(Cocos2dxActivity.getActivity(), payIntent, new SDKCallbackListener() {
						@Override
						public void onSuccessful(int statusCode, Response response) {
							response.setMessage("00");
							SEND_STATE=SEND_SUCCESS;
							isbuy=false;
						}
						
						@Override
						public void onErrorResponse(SDKError error) {
							Toast.makeText(Cocos2dxActivity.getActivity(), "支付失败" + error.getMessage(), Toast.LENGTH_SHORT).show();
							SEND_STATE=SEND_FAIL;
							isbuy=false;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
	       }
		 }, 300);
		// The busy flag is cleared right after the task is posted, before the 300 ms task runs;
		// the callbacks clear it again when the result arrives.
		isbuy=false;
	}
	
	/**
	 * Returns the operator's own billing code for the product, or an empty string when
	 * ProvidersType matches none of the three operators.
	 */
	private String getPaycode(int payID){
		String paycode="";
		switch(ProvidersType){
		case Providers_YD:
			paycode=YD_CODE[payID];
			break;
		case Providers_LT:
			paycode=LT_SMS[payID];
			break;
		case Providers_DX:
			paycode=DX_code[payID];
			break;
		}
		return paycode;
	}
	
  /**
   * Result handler for the unicom-package SDK payment started in SendSms_LT.
   */
  static public class PayResultListener implements Utils.UnipayPayResultListener { 

	  public void PayResult(String flag, int resultCode, int extra, String message) {
		  // Code 1 is success, 2 is failure and 3 is cancel. Any other code leaves SEND_STATE
		  // unchanged but still releases isbuy below.
		  switch (resultCode) {  
          case 1:      
              send_OK_like+=1;
      		  SEND_STATE=SEND_SUCCESS;
      		  Toast.makeText(Cocos2dxActivity.getActivity(), "支付成功", 1000).show();
              break;    
          case 2:
        	  SEND_STATE=SEND_FAIL;
        	  Toast.makeText(Cocos2dxActivity.getActivity(), "支付失败"+message, 1000).show();
              break;  
          case 3:      
        	  SEND_STATE=SEND_FAIL;
        	  Toast.makeText(Cocos2dxActivity.getActivity(), "支付取消", 1000).show();
              break;      
          default:    
        	  
              break;    
          }  
	  		isbuy=false;
	  }
  }
}
