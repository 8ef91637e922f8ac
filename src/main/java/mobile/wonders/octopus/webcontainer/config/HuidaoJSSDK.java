/*
 * Holds the SDK version and a process-wide payment type, which starts at PAY_TYPE_YFT.
 */
package mobile.wonders.octopus.webcontainer.config;

public class HuidaoJSSDK {
	public final static String VERSION= "1.0.3_v2";
	public static final int PAY_TYPE_YFT = 0 ;//支付方式
	public static final int PAY_TYPE_TYSYT = 1 ; //支付方式，统一收银台
	private static int PAY_TYPE = 0;
	public static int getPayType() {
		return PAY_TYPE;
	}
	/**
	 * Any int is stored without a check.
	 */
	public static void setPayType(int payType) {
		PAY_TYPE = payType;
	}




}
