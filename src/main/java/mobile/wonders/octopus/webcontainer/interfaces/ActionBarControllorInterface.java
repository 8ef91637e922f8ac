package mobile.wonders.octopus.webcontainer.interfaces;

/**
 * ActionBar 和 TitleBar控制接口
 */
public interface ActionBarControllorInterface {

	/**
	 * 显示ActionBar
	 */
	abstract boolean onActionBarShow();

	/**
	 * 隐藏ActionBar
	 */
	abstract boolean onActionBarHide();

	/**
	 * 显示TitleBar
	 */
	abstract boolean onTitleBarShow();

	/**
	 * 隐藏TitleBar
	 */
	abstract boolean onTitleBarHide();
	
}
