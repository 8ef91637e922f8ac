/*
 * Pairs a url string with a boolean flag. The url starts null and the flag false until their
 * setters run.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description:url信息
 * </p>
 */
public class UrlInfo {
	/**
	 * url地址
	 */
	private String url;

	/**
	 * url标志
	 */
	private boolean urlFlag;

	public String getUrl() {
		return url;
	}

	public boolean getUrlFlag() {
		return urlFlag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlFlag(boolean urlFlag) {
		this.urlFlag = urlFlag;
	}
}
