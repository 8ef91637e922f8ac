/*
 * Process-wide holder for the logged-in user and that user's bank cards. parseUserInfo reads the
 * nested userInfo object and the optional cardInfos array into the shared instance and makes the
 * first card current. Token and login type are set separately through setters, and clear drops the
 * shared instance.
 */
package cn.mirero.support;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserBean {
	private static UserBean userBean = null;
	private String userNo;// 用户编号
	private String realName;// 用户真实姓名
	private String mobileNo;// 用户绑定的手机号码
	private String realNameLevel;// 实名认证层级
	private String token;// 授权码
	private String loginType;// 登录类型：1手机 2邮箱 3昵称
	/**
	 * 当前选用的卡，默认为卡列表中的第一张
	 */
	public BankCard card;
	/**
	 * 卡列表
	 */
	public ArrayList<BankCard> cardList;

	private UserBean() {
		super();
	}

	public static UserBean getInstance() {
		if (userBean == null) {
			userBean = new UserBean();
		}
		return userBean;

	}

	public void clear() {

		// Nulls the static reference and this object's card fields, so the next getInstance
		// returns a fresh object; the other fields of this object keep their values.
		userBean = null;
		cardList = null;
		card = null;
	}

	public boolean parseUserInfo(JSONObject jsonObject) {

		if (jsonObject == null) {
			return false;
		}
		// userInfo is read as text and parsed again; a missing key gives an empty string, which
		// fails to parse and makes the method return false.
		String userInfo = jsonObject.optString("userInfo");
		try {
			JSONObject object = new JSONObject(userInfo);
			new UserBean();
			mobileNo = object.optString("mobileNo");
			realName = object.optString("realName");
			realNameLevel = object.optString("realNameLevel");
			userNo = object.optString("userNo");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		// Cards are optional. An absent or empty cardInfos leaves the existing list and current
		// card unchanged and still returns true.
		String cardInfos = jsonObject.optString("cardInfos");
		if (cardInfos != null && cardInfos.length() > 0) {
			try {
				JSONArray js = new JSONArray(cardInfos);
				cardList = new ArrayList<BankCard>();
				for (int i = 0; i < js.length(); i++) {
					BankCard bankCard = new BankCard();
					// An element that is not a JSON object throws ClassCastException, which this
					// catch does not handle.
					JSONObject c = (JSONObject) js.get(i);
					bankCard.setBankCardNo(c.optString("bankCardNo"));
					bankCard.setBankName(c.optString("bankName"));
					bankCard.setCardTypeCode(c.optString("cardTypeCode"));
					bankCard.setConPayProCode(c.optString("conPayProCode"));
					bankCard.setCustomerNo(c.optString("customerNo"));
					// The keys IfDefault and ProductName are read with a capital first letter,
					// unlike the other keys.
					bankCard.setIfDefault(c.optString("IfDefault"));
					bankCard.setProductName(c.optString("ProductName"));
					bankCard.setProtocolNo(c.optString("protocolNo"));
					bankCard.setStatus(c.optString("status"));
					bankCard.setSysNo(c.optString("sysNo"));
					cardList.add(bankCard);
				}
				// With an empty array, cardList becomes empty but card keeps whatever it held
				// before.
				if(cardList.size() > 0){
					card = cardList.get(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The user fields above have already been overwritten, and cardList may hold only
				// the cards read before the failure.
				return false;
			}
		}
		return true;
	}

	private String getUserNo() {
		return userNo;
	}

	private String getRealName() {
		return realName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	private String getRealNameLevel() {
		return realNameLevel;
	}

	public BankCard getCard() {
		return card;
	}
    
	public void setCard(BankCard card) {
		this.card = card;
	}

	public ArrayList<BankCard> getCardList() {
		return cardList;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

}
