/*
 * Holds the outcome of a payment as three strings: a result code, a message and extra detail. The
 * three-argument constructor takes them in that order. Nothing here checks or interprets the
 * result value.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 支付结果回调对象
 * </p>
 */
public class PayCallBackInfo {
	/**
	 * 结果码
	 */
	private String result;
	/**
	 * 结果消息
	 */
	private String msg;
	/**
	 * 附加的结果信息
	 */
	private String extramsg;

	public PayCallBackInfo() {

	}

	public PayCallBackInfo(String result, String msg, String extramsg) {
		this.result = result;
		this.msg = msg;
		this.extramsg = extramsg;
	}

	public String getExtramsg() {
		return extramsg;
	}

	public String getMsg() {
		return msg;
	}

	public String getResult() {
		return result;
	}

	public void setExtramsg(String extramsg) {
		this.extramsg = extramsg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
