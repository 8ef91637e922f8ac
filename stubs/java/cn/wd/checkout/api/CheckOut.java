// Stand-in for cn.wd.checkout.api.CheckOut (Wanda pay SDK): keeps the app id/secret and the log switch.
package cn.wd.checkout.api;

public class CheckOut {
    private static String appId;
    private static String appSecret;
    private static boolean isPrint;

    private CheckOut() {
    }

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static void setIsPrint(boolean print) {
        isPrint = print;
    }
}
