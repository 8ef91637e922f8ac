/*
 * Lets the host supply the current user's details to the container as one string.
 */
package mobile.wonders.octopus.webcontainer.interfaces;

public interface UserInfoInterface {

	/**
	 * @return 返回当前登录用户信息.
	 */
	public abstract String getUserInfo();
}
