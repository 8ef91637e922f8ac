// Stand-in for cn.wd.checkout.api.WDPayResult (Wanda pay SDK): result of a payment; getResult() is
// "SUCCESS", "CANCEL", "FAIL", … .
package cn.wd.checkout.api;

public class WDPayResult extends WDResult {
    private final String result;
    private final String errMsg;
    private final String detailInfo;

    public WDPayResult(String result, String errMsg, String detailInfo) {
        this.result = result;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }
}
