package mobile.wonders.octopus.webcontainer.interfaces;

/**
 * 控制页面标题.
 */
public interface TitleSettingInterface {

	/**
	 * 设置app中的标题
	 * @param param 参数.
	 * @return 返回是否处理.
	 */
	public abstract boolean setTitle(String param);
	
}
