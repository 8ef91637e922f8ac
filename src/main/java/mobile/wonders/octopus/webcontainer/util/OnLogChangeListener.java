package mobile.wonders.octopus.webcontainer.util;

/**
 * <p>
 * Description:LOG变化监听接口
 * </p>
 */
public interface OnLogChangeListener {

}
