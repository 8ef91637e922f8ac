/*
 * Pairs a channel id with an app key. The two-argument constructor takes the channel first, and
 * the setters replace either value without checks.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description:header对象
 * </p>
 */
public class HeaderInfo {
	/**
	 * 渠道id
	 */
	private String channelid;
	/**
	 * 应用key
	 */
	private String appkey;

	public HeaderInfo() {

	}

	public HeaderInfo(String channelId, String appKey) {
		this.channelid = channelId;
		this.appkey = appKey;
	}
	
	public String getAppkey() {
		return appkey;
	}

	public String getChannelid() {
		return channelid;
	}
	
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setChannelid(String channelId) {
		channelid = channelId;
	}

}
