// Stand-in for cn.wd.checkout.api.WDResult (Wanda pay SDK): base of the results handed to WDCallBack.
package cn.wd.checkout.api;

public abstract class WDResult {
}
