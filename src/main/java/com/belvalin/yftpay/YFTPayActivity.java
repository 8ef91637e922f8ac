/*
 * Starts a payment from the JSON request in the launch intent, or opens a payment web page when
 * only a URL is given, and finishes with the outcome placed in the result intent. onCreate parses
 * the JSON and dispatches on its "channel" value to one of four channel methods: WeChat, Alipay,
 * UnionPay, or an external app started by explicit component. Each channel reports back on a
 * different path: WeChat through onNewIntent and onResp, Alipay through a background thread
 * posting to mAliPayHandler, and the other two through onActivityResult. Every path ends in
 * setPayResult, which sets RESULT_OK with "pay_result", "error_msg" and "extra_msg" extras and
 * finishes the activity. The flags isWXPay, isWXPayHandled and the oncreate counter work together
 * so that returning from WeChat without a callback counts as a cancel.
 */
package com.belvalin.yftpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.belvalin.yftpay.entities.PayResult;
import com.belvalin.yftpay.utils.AesCipher;
import com.belvalin.yftpay.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付入口Activity：根据渠道（微信、支付宝、银联、易支付）发起支付，
 * 或以WebView方式加载网页支付，并通过setResult返回支付结果。
 */
public class YFTPayActivity extends Activity implements IWXAPIEventHandler {

	/** Fields */
	public static final String EXTRA_PAY_REQUEST_RESULT = "com.belvalin.yftpay.YFTPayActivity.PAY_REQUEST_RESULT";
	public static final String EXTRA_CHARGE = "com.belvalin.yftpay.YFTPayActivity.CHARGE";
	public static final String EXTRA_CREDENTIAL = "com.belvalin.yftpay.YFTPayActivity.CREDENTIAL";
	/**
	 * Intent extra key for the URL that callWebView loads when no payment JSON is supplied.
	 */
	public static final String EXTRA_PAY_WEBVIEW = "com.belvalin.yftpay.YFTPayActivity.PAY_WEBVIEW";
	/**
	 * Request parsed in onCreate; it must hold a "channel" string and a "credential" object.
	 */
	private JSONObject jsonObject;
	/**
	 * Created in WXPay; while it stays null, onNewIntent ignores new intents.
	 */
	private IWXAPI api;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private ProgressDialog mProgressDialog = null;  
	/**
	 * isWXPayHandled is set when a WeChat intent arrives in onNewIntent; isWXPay is set when a
	 * WeChat payment has been started.
	 */
	private boolean isWXPayHandled = false;
	private boolean isWXPay = false;
	private boolean hideNav = false;
	public static final String EXTRA_WEBVIEW_HIDENAV = "hideNav";
	/**
	 * Counts lifecycle steps: onCreate sets it to 1 and each onResume increments it, so only
	 * resumes after the first one can treat a return as an abandoned WeChat payment.
	 */
	private int oncreate = 0;
	
	/**
	 * Payment JSON takes priority over the web view URL. If neither extra is present, nothing is
	 * shown and no result is set until the user leaves.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oncreate = 1;
		Intent intent = getIntent();
		String payRequestResult = intent.getStringExtra(EXTRA_PAY_REQUEST_RESULT);
		String payWebView = intent.getStringExtra(EXTRA_PAY_WEBVIEW);
		hideNav = intent.getBooleanExtra(EXTRA_WEBVIEW_HIDENAV, false);
		if( payRequestResult != null){
			try {
				payRequestResult = payRequestResult.trim();//去首尾空格
				LogUtil.d(payRequestResult);
				jsonObject = new JSONObject(payRequestResult);
				if(isGivenChannel(jsonObject,"weixin"))
				{	
					// The flag is set before the call so that onResume can spot a return from
					// WeChat that arrives with no callback.
					setWXFlag();
					WXPay(jsonObject);
				}else if(isGivenChannel(jsonObject,"alipay")){
					ALIPay(jsonObject);
				}else if(isGivenChannel(jsonObject,"uppay")){		
					UPPay(jsonObject);
				}else if(isGivenChannel(jsonObject,"wdepay")){
					WDEPay(jsonObject);
				}else{
					setPayResult("fail","invalid_data_no_such_channel");
				}
			} catch (JSONException e) {
				// Reached when the extra is not valid JSON. A missing "credential" is caught
				// inside each channel method instead.
				setPayResult("fail","invalid_credential");
			}
		}else if(payWebView != null){
			callWebView(payWebView);
		}
	}
	
	
	/**
	 * 按渠道名发起支付
	 * 
	 * @param channel 渠道名
	 * @param credential 含credential字段的支付数据
	 */
	public void pay(String channel, JSONObject credential) {
		// Entry point for callers that already hold parsed data. A null argument or an unknown
		// channel does nothing and sets no result. Channel names match regardless of case, so
		// "WeiXin" selects WeChat.
		if (channel != null && credential != null) {
			if (channel.equalsIgnoreCase("weixin")) {
				WXPay(credential);
				setWXFlag();
			} else if (channel.equalsIgnoreCase("alipay")) {
				ALIPay(credential);
			} else if (channel.equalsIgnoreCase("uppay")) {
				UPPay(credential);
			} else if (channel.equalsIgnoreCase("wdepay")) {
				WDEPay(credential);
			}
		}
	}
	
	
	/**
	 * Arms the onResume check for a WeChat payment that gets no response.
	 */
	public void setWXFlag(){
		isWXPayHandled = false;
		isWXPay = true;
	}
	
	
	
	/**
	 * Reads appid, partnerid, prepayid, noncestr, timestamp, package and sign from
	 * data.credential. It then hands a PayReq to the WeChat app, or ends with a cancel or fail
	 * result when WeChat is absent or too old. A missing field throws JSONException and ends as
	 * "数据解析出错".
	 */
	private void WXPay(final JSONObject data) {
		try {
			JSONObject credential = data.getJSONObject("credential");
			final String appId = credential.getString("appid");
			
			api = WXAPIFactory.createWXAPI(this, appId);
			// WeChat is not installed: both dialog buttons end the activity with a cancel result.
			if(!AesCipher.isAppInstalled("com.tencent.mm", this)){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("支付环境提示");
				builder.setMessage("您需要安装微信以完成支付，点击确定进入微信官方网站");
				final YFTPayActivity activity = YFTPayActivity.this;
				builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {  
							Uri uri = Uri.parse("http://weixin.qq.com/m");  
							Intent mIntent = new Intent(Intent.ACTION_VIEW, uri); 
							activity.startActivity(mIntent);
							// The cancel result is set right after the browser is launched, so the
							// caller sees a cancel even though the user went to install the app.
							activity.setPayResult("cancel", "用户取消");
						} catch (Exception e) {  
						} 
					}
				});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								activity.setPayResult("cancel", "用户取消");
								return;
							}
						});
				builder.create().show();
			}else{
				// The installed app's reported API level must be at least this constant, or the
				// payment fails before any request is sent.
				boolean isPaySupported = this.api.getWXAppSupportAPI() >= 0x22000001;
				if(!isPaySupported){
					setPayResult("fail","当前微信版本不支持");
					return;
				}
				api.registerApp(appId);
				// Passes the launch intent to the SDK, in case it already carries a response for
				// this activity.
				this.api.handleIntent(getIntent(),this);
				
				final String partnerId = credential.getString("partnerid");
				final String prepayId = credential.getString("prepayid");
				final String nonceStr = credential.getString("noncestr");
				// The timestamp may arrive as a JSON string or a number. A numeric 123 becomes
				// "123", because PayReq needs a string.
				final String timeStamp = credential.get("timestamp") instanceof String ? credential.getString("timestamp") : ""+ credential.getInt("timestamp");
				final String packageValue = credential.getString("package");
				final String sign = credential.getString("sign");
				
		        PayReq req = new PayReq();
		        req.appId			= appId;
		        req.partnerId		= partnerId;
		        req.prepayId		= prepayId;
		        req.nonceStr		= nonceStr;
		        req.timeStamp		= timeStamp;
		        req.packageValue	= packageValue;
		        req.sign			= sign;
		        
		        // Returns at once. The outcome comes back later through onNewIntent, then
		        // handleIntent, then onResp.
		        api.sendReq(req); 
			}
		} catch (JSONException e) {
            e.printStackTrace();
            setPayResult("fail","数据解析出错");
        }
	}
	
	/**
	 * PayTask.pay blocks, so it runs on a new thread. Its raw result string goes to
	 * mAliPayHandler, which turns it into an activity result on the thread that created the
	 * handler.
	 */
	private void ALIPay(JSONObject data) {
		try {
			JSONObject credential = data.getJSONObject("credential");
				new AlertDialog.Builder(this);  				
				final String orderInfo = getOrderInfo(credential); 
	            LogUtil.d(orderInfo);
	            Runnable payRunnable = new Runnable() {  
	  
	                @Override  
	                public void run() {  
	                    // 构造PayTask 对象  
	                    PayTask alipay = new PayTask(YFTPayActivity.this);  
	                    // 调用支付接口，获取支付结果  
	                    String result = alipay.pay(orderInfo);  
	  
	                    // SDK_PAY_FLAG tells handleMessage to parse msg.obj as a PayResult.
	                    Message msg = new Message();  
	                    msg.what = SDK_PAY_FLAG;  
	                    msg.obj = result;  
	                    mAliPayHandler.sendMessage(msg);  
	                }  
	            };  
	  
	            // 在子线程中调用支付接口  
	            Thread payThread = new Thread(payRunnable);  
	            payThread.start();  
			
		} catch(JSONException e){
			e.printStackTrace();
            setPayResult("fail","数据解析出错");
		}
	}
	
	/**
	 * Starts the UnionPay plugin with the "tn" value from the credential. The plugin's answer
	 * returns through onActivityResult as a "pay_result" extra.
	 */
	private void UPPay(JSONObject data) {
		try {
			JSONObject credential = data.getJSONObject("credential");
			final String tn = credential.getString("tn");
			if(tn == null){
				return;
			}
			if (LogUtil.DEBUG) {
				Toast.makeText(this.getApplicationContext(), "success=" + (tn == null ? "" : tn), Toast.LENGTH_SHORT).show();
	        }
	        
	        // The mode string passed to the plugin depends on YFTPayClient.isDemo: "01" when it is
	        // true, "00" otherwise.
	        final String serverMode = YFTPayClient.isDemo ? "01" : "00";
	        UPPayAssistEx.startPayByJAR(YFTPayActivity.this, PayActivity.class, null, null, tn, serverMode);
		}catch (JSONException e) {
            e.printStackTrace();
            setPayResult("fail","数据解析出错");
        } catch (Exception e) {
        	e.printStackTrace();
        	setPayResult("fail","银联支付参数出错");
        }
	}
	
	private void WDEPay(JSONObject data) {
		try {
			JSONObject credential = data.getJSONObject("credential");
			final String code_url = credential.getString("code_url");
			if(code_url == null){
				return;
			}
			if (LogUtil.DEBUG) {
				Toast.makeText(this.getApplicationContext(), "success=" + (code_url == null ? "" : code_url), Toast.LENGTH_SHORT).show();
	        }
			if(code_url.startsWith("https://")){
				ComponentName comp = new ComponentName("com.wanda.pay", "com.wanda.pay.activity.wanDa_Pay_Activity");
				try {
					Intent intent = new Intent();
					intent.setComponent(comp);
					intent.putExtra("pay_code_url", code_url);
					// Request code 100 is what onActivityResult checks to read this app's
					// "payStatus" and "payMsg" extras.
					startActivityForResult(intent, 100);
					return;
				} catch (Exception exception) {
					if(LogUtil.DEBUG){
						Toast.makeText(getApplicationContext(), "应用程序未发现，请确认是否安装了易支付应用！", Toast.LENGTH_SHORT).show();
					}
					setPayResult("fail","易支付未安装");
				}
			}else{
				if(LogUtil.DEBUG){
					Toast.makeText(this, "请输入正确的流水支付号", Toast.LENGTH_LONG).show();	
				}
				setPayResult("fail","流水号不正确");
			}
		} catch (JSONException e) {
			e.printStackTrace();
            setPayResult("fail","数据解析出错");
		}
	}
	
	/**
	 * Builds the Alipay order string as key="value" pairs joined by '&', in a fixed order that
	 * ends with sign and sign_type. A missing key gives an empty value. For example, partner "p1"
	 * and nothing else gives partner="p1"&seller_id=""&... through &sign_type="".
	 */
	private String getOrderInfo(JSONObject jsonobj){
		String partner = "";
		String seller_id = "";
		String out_trade_no = "";
		String subject = "";
		String body = "";
		String total_fee = "";
		String notify_url = "";
		String service = "";
		String payment_type = "";
		String _input_charset = "";
		String it_b_pay = "";
		String return_url = "";
		String sign = "";
		String sign_type = "";	
		try {
			
			// has() guards each read, so absent keys stay "" instead of throwing. A JSONException
			// here can only come from getString on a value that cannot be read as a string.
			partner = jsonobj.has("partner") ? jsonobj.getString("partner") : "";
			seller_id = jsonobj.has("seller_id") ? jsonobj.getString("seller_id") : "";
			out_trade_no = jsonobj.has("out_trade_no") ? jsonobj.getString("out_trade_no") : "";
			subject = jsonobj.has("subject") ? jsonobj.getString("subject") : "";
			body = jsonobj.has("body") ? jsonobj.getString("body") : "";
			total_fee = jsonobj.has("total_fee") ? jsonobj.getString("total_fee") : "";
			notify_url = jsonobj.has("notify_url") ? jsonobj.getString("notify_url") : "";
			service = jsonobj.has("service") ? jsonobj.getString("service") : "";
			payment_type = jsonobj.has("payment_type") ? jsonobj.getString("payment_type") : "";
			_input_charset = jsonobj.has("_input_charset") ? jsonobj.getString("_input_charset") : "";
			it_b_pay = jsonobj.has("it_b_pay") ? jsonobj.getString("it_b_pay") : "";
			return_url = jsonobj.has("return_url") ? jsonobj.getString("return_url") : "";
			sign = jsonobj.has("sign") ? jsonobj.getString("sign") : "";
			sign_type = jsonobj.has("sign_type") ? jsonobj.getString("sign_type") : "";	
			
		} catch (JSONException e) {
			e.printStackTrace();
			// This sets a fail result and finishes the activity, but the string is still built and
			// returned from the values read so far.
			setPayResult("fail","JSON Parse Error");
		}
			
		// 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";         
  
        // 签约卖家支付宝账号  
        orderInfo += "&seller_id=" + "\"" + seller_id + "\"";  
        
        // 商户网站唯一订单号    
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";  
  
        // 商品名称  
        orderInfo += "&subject=" + "\"" + subject + "\""; 
        
        // 商品详情    
        orderInfo += "&body=" + "\"" + body + "\"";  
        
        // 商品金额 
        orderInfo += "&total_fee=" + "\"" + total_fee + "\"";  
        
        // 服务器异步通知页面路径 
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";       
        
        // 接口名称     
        orderInfo += "&service=" + "\"" + service + "\"";  
        
        // 支付类型    
        orderInfo += "&payment_type=" + "\"" + payment_type + "\"";   
        
        // 参数字符集编码     
        orderInfo += "&_input_charset=" + "\"" + _input_charset + "\"";    
        
        // 未付款交易的超时时间 
        orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";     
        
        // 支付成功后同步通知页面路径    
        orderInfo += "&return_url=" + "\"" + return_url + "\"";  

        orderInfo += "&sign=" + "\"" + sign + "\""; 
        
        orderInfo += "&sign_type=" + "\"" + sign_type + "\"";    
        System.out.println(orderInfo);
        return orderInfo;
	}
	
	
	/**
	 * WeChat returns its response by relaunching this activity, which arrives here. The intent is
	 * stored with setIntent and passed to the SDK, which calls onResp.
	 */
	@Override  
	protected void onNewIntent(  Intent intent ){
		super.onNewIntent(intent);
		if( null != api ){
			// onNewIntent runs before onResume, so this flag is already true when onResume checks
			// whether a callback came.
			isWXPayHandled = true;
			this.setIntent(intent);
			api.handleIntent(intent, this);
		}	
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	/**
	 * Any response type other than payment ends the activity with a cancel result.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// 类型5为微信支付的响应
		if(resp.getType() == 5){
			setWXResultCodeMsg(resp.errCode);
		}else if(resp.getType() != 5){
			setPayResult("cancel", "用户取消");
		}
	}
	/**
	 * Maps WeChat error codes to pay_result and error_msg values. For failures, extra_msg carries
	 * the raw code, so an unlisted code 7 gives "wx_err_code:7".
	 */
	private void setWXResultCodeMsg(int errCode){
		if (LogUtil.DEBUG) {
			Toast.makeText(this.getApplicationContext(), "微信回调" + errCode, Toast.LENGTH_SHORT).show();
        }
		switch (errCode) {
		case BaseResp.ErrCode.ERR_OK :
			setPayResult("success");
			return;
		case BaseResp.ErrCode.ERR_USER_CANCEL :
			setPayResult("cancel", "用户取消");
			return;
		case BaseResp.ErrCode.ERR_AUTH_DENIED :
			setPayResult("fail", "认证被否决", "wx_err_code:" + errCode);
			return;
		case BaseResp.ErrCode.ERR_COMM :
			setPayResult("fail", "一般错误", "wx_err_code:" + errCode);
			return;
		case BaseResp.ErrCode.ERR_SENT_FAILED :
			setPayResult("fail", "认证被否决", "wx_err_code:" + errCode);
			return;
		case BaseResp.ErrCode.ERR_UNSUPPORT :
			setPayResult("fail", "不支持错误", "wx_err_code:" + errCode);
			return;
		default:
			setPayResult("fail", "未识别的错误代码", "wx_err_code:" + errCode);
			return;
		}	
	}
	/**
	 * Compares the "channel" value without regard to case. A missing or unreadable key is caught
	 * and gives false, so onCreate ends with "invalid_data_no_such_channel".
	 */
	private boolean isGivenChannel(JSONObject payloads, String channel) {
		boolean result = false;

		try {
			if (payloads.getString("channel") != null && payloads.getString("channel").equalsIgnoreCase(channel)) {
				result = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Single exit used by every payment path. The status is in the "pay_result" extra, not in the
	 * result code.
	 */
	private void setPayResult(String result,String errorMsg,String extraMsg){
		Intent intent = new Intent();
		intent.putExtra("pay_result", result);
		intent.putExtra("error_msg", errorMsg);
		intent.putExtra("extra_msg", extraMsg);
		// The result code is RESULT_OK whether the payment succeeded, failed or was cancelled, so
		// callers must read "pay_result".
		setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Convenience overloads that fill the missing messages with "".
	 */
	private void setPayResult(String result,String errorMsg){
		setPayResult(result, errorMsg, "");
	}
	private void setPayResult(String result){
		setPayResult(result, "");
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity. Results from the payment thread are therefore handled there.
	 */
	private Handler mAliPayHandler = new Handler() {  
        @Override
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case SDK_PAY_FLAG: {  
                // PayResult extracts resultStatus from the raw SDK string. "9000" maps to success
                // and "6001" to cancel. Any other status, "8000" included, maps to fail, with the
                // status in extra_msg, for example "zfb_err_code:4000".
                PayResult payResult = new PayResult((String) msg.obj);  
                String resultStatus = payResult.resultStatus;  
                // 判断resultStatus 为“9000”则代表支付成功  
                if (TextUtils.equals(resultStatus, "9000")) {  
                	if (LogUtil.DEBUG) {
        				Toast.makeText(YFTPayActivity.this, "支付成功", Toast.LENGTH_SHORT)  
                        .show();
                    }
                    setPayResult( "success", "支付成功", "zfb_err_code:" + resultStatus);
                } else {  
                    // 判断resultStatus 为非“9000”则代表可能支付失败  
                    // “8000”代表支付结果还在等待确认  
                    if (TextUtils.equals(resultStatus, "8000")) {  
                    	if (LogUtil.DEBUG) {
                    		Toast.makeText(YFTPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)  
                        	.show(); 
                    	}
                        setPayResult( "fail", "支付结果确认中", "zfb_err_code:" + resultStatus);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                    	if (LogUtil.DEBUG) {
	                        Toast.makeText(YFTPayActivity.this, "用户取消", Toast.LENGTH_SHORT)  
	                        .show();
                    	}
                        setPayResult( "cancel", "用户取消", "zfb_err_code:" + resultStatus);
                    } else {  
                    	if (LogUtil.DEBUG) {
                    		Toast.makeText(YFTPayActivity.this, "支付失败", Toast.LENGTH_SHORT)  
                    		.show();
                    	}
                        setPayResult( "fail", "支付失败", "zfb_err_code:" + resultStatus);
                    }  
                }  
                break;  
            }  
            // Only shows a debug toast; no result is set.
            case SDK_CHECK_FLAG: {  
            	if (LogUtil.DEBUG) {
            		Toast.makeText(YFTPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)  
                    .show();
            	}
                break;  
            }  
            default:  
                break;  
            }  
        }
    }; 
    
    /**
     * Handles results from the UnionPay plugin and from the external app started with request code
     * 100. A null data intent ends as fail with an empty message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	if(data == null){
        	setPayResult("fail","");
    	}else if (requestCode == 100 && resultCode == RESULT_OK) {
    		if(data != null){
    			boolean payStatus = data.getBooleanExtra("payStatus", false);
    			String payMsg = data.getStringExtra("payMsg");
    			if(payStatus){
    				setPayResult("success","");
    			}else{
    				if(payMsg != null && payMsg.equalsIgnoreCase("用户放弃支付！")){
    	        		setPayResult("cancel","用户取消");
    				} else if(payMsg != null && payMsg.equalsIgnoreCase("错误的支付密码")){
    	        		setPayResult("fail","错误的支付密码");
    				} else{
    	        		setPayResult("fail","渠道返回错误");
    				}
    			}
    		}
        }else{
        	// Any other request, or request 100 with a non-OK result code, is read as a
        	// "pay_result" string of success, fail or cancel. Anything else becomes "未知错误".
        	String result = data.getStringExtra("pay_result");
        	if("success".equalsIgnoreCase(result)){
            	setPayResult("success","");
        	}else if("fail".equalsIgnoreCase(result)){
            	setPayResult("fail","渠道返回错误");
        	}else if("cancel".equalsIgnoreCase(result)){
            	setPayResult("cancel","用户取消");
        	}else{
            	setPayResult("fail","未知错误");
        	}
        }
    }
    
    /**
     * Given this activity at construction so it can work with it while pages load.
     */
    WebViewClient wvClient = new WVClient(this); 
    /**
     * Builds the screen in code: a vertical layout with an optional 60dp top bar holding a "返回"
     * link on the left and a centred title, and a WebView filling the rest. It then loads
     * orderSign as a URL with JavaScript and DOM storage on, caching off, and the user agent
     * extended with "; WDPayAndroidSDK/0.0.1".
     */
    private void callWebView(String orderSign){
    	LinearLayout linearLayout =  new LinearLayout(this);
    	linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.MATCH_PARENT));
    	linearLayout.setOrientation(LinearLayout.VERTICAL);
    	

		// hideNav comes from the "hideNav" extra read in onCreate; when true, the WebView gets the
		// whole screen.
		if(hideNav == false){
			TextView tv2 = new TextView(this);
			RelativeLayout.LayoutParams lpPayNav = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lpPayNav.setMargins(0, 0, 0, 0);
			int horizontalPadding = AesCipher.dpToPx(this, 20.0F);
			tv2.setPadding(horizontalPadding, 0, horizontalPadding, 0);
			tv2.setGravity(Gravity.CENTER_VERTICAL);
			tv2.setTextSize(18);
			tv2.setTextColor(Color.parseColor("#67C5FD"));
			tv2.setText("返回");
			tv2.setLayoutParams(lpPayNav);
			final YFTPayActivity activity = this;
			tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view){
					// Finishing here sets no result, so the caller receives whatever result was
					// last set.
					activity.finish();
				}
			});
			TextView tv1 = new TextView(this);
			RelativeLayout.LayoutParams lpPayNav1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpPayNav1.addRule(RelativeLayout.CENTER_IN_PARENT);
			lpPayNav1.setMargins(0, 0, 0, 0);
			tv1.setPadding(horizontalPadding, 0, horizontalPadding, 0);
			tv1.setGravity(Gravity.CENTER_VERTICAL);
			tv1.setTextSize(18);
			tv1.setTextColor(Color.BLACK);
			tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tv1.setText("混合式网页支付");
			tv1.setLayoutParams(lpPayNav1);

			RelativeLayout relPayNav = new RelativeLayout(this);
			RelativeLayout.LayoutParams lPayNav = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					AesCipher.dpToPx(this, 60.0F));
			relPayNav.addView(tv2);
			relPayNav.addView(tv1);
			relPayNav.setGravity(Gravity.CENTER_VERTICAL);
			relPayNav.setLayoutParams(lPayNav);
			relPayNav.setBackgroundColor(Color.parseColor("#E1E1E1"));
			linearLayout.addView(relPayNav);
		}

    	
    	RelativeLayout relativeLayout =  new RelativeLayout(this);
    	final WebView webView = new WebView(this);
    	
    	webView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.MATCH_PARENT));
    	
    	relativeLayout.addView(webView);
    	linearLayout.addView(relativeLayout);
    	// Content is set before the WebView is configured and loaded; the settings below are
    	// applied before loadUrl runs.
    	this.setContentView(linearLayout);
    	
    	WebSettings ws = webView.getSettings();  
    	
    	//WebView加载页面优先级  
    	ws.setRenderPriority(WebSettings.RenderPriority.HIGH);  
    	//WebView是否允许访问文件  
    	ws.setAllowFileAccess(false);  
    	//设置滚动条样式  
    	webView.setScrollBarStyle(0);  
    	//启用本地DOM存储  
    	ws.setDomStorageEnabled(true);  
    	//启用数据库  
    	ws.setDatabaseEnabled(true);  
    	// The app's private "database" directory, used both for the web database and for
    	// geolocation data.
    	String dir = webView.getContext().getDir("database", MODE_PRIVATE).getPath();  
    	//设置数据库路径  
    	ws.setDatabasePath(dir);  
    	//启用地理定位  
    	ws.setGeolocationEnabled(true);  
    	//设置定位的数据库路径  
    	ws.setGeolocationDatabasePath(dir);  
    	//设置网页自适应屏幕大小  
    	ws.setUseWideViewPort(true);  
    	ws.setLoadWithOverviewMode(true);  
    	//不显示缩放控件  
    	ws.setBuiltInZoomControls(false);  
    	//不支持缩放  
    	ws.setSupportZoom(false);  
    	//启用JavaScript  
    	ws.setJavaScriptEnabled(true);  
    	//不使用缓存  
    	ws.setCacheMode(WebSettings.LOAD_NO_CACHE);  
    	//加载网页上的图像  
    	ws.setBlockNetworkImage(false);  

    	//增加自定义的用户代理信息  
    	ws.setUserAgentString(String.format("%s; %s/%s", ws.getUserAgentString(), "WDPayAndroidSDK", "0.0.1"));  
    	//WebView获取焦点  
    	webView.requestFocusFromTouch();  
    	webView.setWebViewClient(wvClient);    	
    	webView.loadUrl(orderSign);
    	// The dialog is shown after loading starts and stays up until code with access to
    	// getProgressDialog dismisses it.
    	mProgressDialog =ProgressDialog.show(this, "", "Loading",true);
    }
    
    /**
     * Static accessors that give code outside this class the loading dialog and the result path.
     */
    public static ProgressDialog getProgressDialog(YFTPayActivity y){
    	return y.mProgressDialog;    
    }
    public static void setPayResult(YFTPayActivity y,String Result){
		y.setPayResult(Result,"");
	}
    
	/**
	 * Sets a cancel result with only the "pay_result" extra, so error_msg and extra_msg are absent
	 * here.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("pay_result", "cancel");
		setResult(RESULT_OK, intent);
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Worked trace: onCreate sets oncreate to 1, and the first resume sees 1 > 1 as false and
		// raises it to 2. After the user comes back from WeChat, the next resume sees 2 > 1. If
		// onNewIntent has not set isWXPayHandled, a WeChat payment that was started ends as
		// cancel.
		super.onResume();
		// 从微信返回且未收到回调时视为用户取消
		if(oncreate++ > 1 && !isWXPayHandled && isWXPay){
			setPayResult("cancel", "用户取消");
			isWXPay = false;
		}
		// Reset after every resume, so a callback only covers the resume that follows it.
		isWXPayHandled = false;
 	}

}
