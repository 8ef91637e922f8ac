/*
 * Static helpers for money and date formatting, timestamp conversion, phone and number checks,
 * discount arithmetic on BigDecimal, null checks, and judging server result beans. checkResult
 * calls isResultOk, which calls isResultLogin, and that method posts an EventLogout on the default
 * EventBus when the status is the relogin code. So checking a result can have that side effect.
 * Two static fields are shared by all callers: lastClickTime, used by isFastClick, and randomNum,
 * written by randomNumber.
 */
package com.belvalin.kingwishes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.inputmethod.InputMethodManager;

import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.result.ResultBaseBean;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.events.EventLogout;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    //  数字格式化
    public static String formatMoney(double money) {
        // Uses the default locale's number pattern with 2 to 4 fraction digits. In an English
        // locale, 1234.5 gives "1,234.50".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(4);
        df.setMinimumFractionDigits(2);
        if (money==0) {return  "0.00";}
        return df.format(money);
    }
    public static String fullPayPrice(String str){
        String amount = "0.00";
        // The pattern always gives two decimals and no grouping, so "3" becomes "3.00". Null or
        // empty input gives "0.00", while non-numeric text throws NumberFormatException from
        // parseDouble.
        DecimalFormat df = new DecimalFormat("######0.00");
        if(null != str && !str.equals("")){
            double dd = Double.parseDouble(str);
            amount  = df.format(dd);
        }
        return amount;

    }

    /**
     * 格式化时间
     *
     * @param context
     * @param time
     * @return
     */
    public static String formatDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time, 527121);
    }

    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }

    public static String getTime(Context context) {
        return formatDate(context, System.currentTimeMillis());
    }
    public static String getTime(){
        return formatDate(System.currentTimeMillis());
    }

    public static String formatDate2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
        return format.format(new Date(time));
    }
    public static String getTime2(Context context) {
        return formatDate2(System.currentTimeMillis());
    }

    public static String formatDate3(long time) {
        // Gives the same output as formatDate(long).
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }
    public static String getTime3(Context context) {
        return formatDate3(System.currentTimeMillis());
    }


    //防止重复点击
    private static long lastClickTime;
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only a call that returns false updates lastClickTime, so a burst of taps is measured
        // from the last accepted tap. If a tap is accepted at 1000 ms, a tap at 1300 ms returns
        // true and a tap at 1600 ms returns false.
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String randomNum;

    /**
     * 系统当前时间
     * @return
     */
    public static String getsysTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    /***
     * 年月，从时间截取
     * @param strTime
     * @return
     */

    public static String getYearMonth(String strTime) {
        // Removes all dashes and keeps the first six characters, so "yyyy-MM-dd" input yields
        // yyyyMM. Input with fewer than six characters left after removing the dashes throws
        // StringIndexOutOfBoundsException.
        String strTmp = strTime.replace("-","");
        strTime  = strTmp.substring(0,6);
        System.out.println("strTime:" + strTime);
        return strTime;

    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static long getUnixsTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getTime(String date) {//可根据需要自行截取数据显示
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = null;
        try {
            // The text is parsed in the default time zone. The first 10 digits of the epoch
            // milliseconds are kept, which are the seconds while millisecond values have 13
            // digits. On a parse failure the result stays null.
            times = String.valueOf(sdr.parse(date).getTime()).substring(0, 10);
        } catch (ParseException e) {
            LogUtils.e(e.getMessage(), e);
        }
        return times;

    }

    public static String getStrTime(String timeStamp) {//可根据需要自行截取数据显示
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The reverse of getTime(String): the string is read as epoch seconds and multiplied by
        // 1000. Non-numeric text throws NumberFormatException.
        long lcc = Long.valueOf(timeStamp);
        return sdr.format(new Date(lcc * 1000L));

    }

    /**
     * 产生随机数
     *
     * @return
     */

    public static int randomNumber() {
        randomNum = "";
        Random rd = new Random();
        // The value is in the range 0 to 9 inclusive and is also stored as text in the shared
        // randomNum field.
        int rand = rd.nextInt(10);
        randomNum = String.valueOf(rand);
        return rand;
    }

    /**
     * 生成随机字母
     *
     * @return
     */

    public static String randomStr() {
        String str = "";
        for (int i = 0; i < 6; i++) {
            char temp = 0;
            // key is in the range 0 to 25, and adding it to 97 ('a') gives a lowercase letter from
            // 'a' to 'z', so the result is always six lowercase letters.
            int key = (int) (Math.random() * 26);
            temp = (char) (97 + key);
            str = str + temp;
        }
        return str;
    }

    /**
     * convert InputStream to String
     *
     * @param is
     * @param charSet
     * @return
     */

    public static String convertStreamToString(InputStream is, String charSet) {
        if (is == null)
            return "";

        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // Every line gets "\n" appended, so CRLF endings become LF and the result always ends
            // with a newline. An IOException, including an unsupported charset name, discards any
            // text read so far and returns "". The stream is closed in every case.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, charSet));
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            LogUtils.e(e.getMessage(), e);
            sb = new StringBuilder();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return sb.toString();
    }

    /**
     * 手机号码验证
     *
     * @param telphone
     * @return
     */
    public static boolean isMobile(String telphone) {
        // Matches exactly 11 digits beginning with 13x, with 15 followed by any digit but 4, or
        // with 18 followed by 0 or 5–9. "13812345678" passes and "14012345678" fails. A null
        // argument throws NullPointerException.
        String phoneReg = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        return Pattern.compile(phoneReg).matcher(telphone).matches();
    }

    // 验证纯数字
    public static boolean isNumeric1(String str) {
        // Scans from the last character backwards and returns true if it runs off the start, so an
        // empty string counts as numeric. Character.isDigit also accepts non-ASCII Unicode digits.
        int i = str.length();
        do {
            if (--i < 0)
                return true;
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /***
     * 是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Unlike isNumeric1, this accepts only ASCII 0–9, though the empty string still matches.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /***
     * 正则表达式是否为手机号
     *
     * @param phone
     * @return
     */
    public static boolean matchPhone(String phone) {
        // Accepts exactly eleven digits, or "+" followed by at least three digits.
        Pattern p = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
        Matcher m = p.matcher(phone);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 手机号隐藏
     * @param phone
     * @return
     */
    public static String setMobileHide(String phone) {
        // Keeps the first four characters and everything from index 8 on, so "13812345678" becomes
        // "1381****678". Input shorter than 8 characters throws.
        return phone.substring(0, 4) + "****" + phone.substring(8);

    }
    /***
     *  double类型转化为整型
     * @param num
     * @return
     */
    public static String doubleTrans(double num) {
        // Whole values drop the decimal point, so 3.0 becomes "3", while 2.5 stays "2.5".
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /***
     * 折扣计算
     * @param sumAmount
     * @param totalDiscountAmount
     * @return
     */
    public static BigDecimal countDiscount(BigDecimal sumAmount, BigDecimal totalDiscountAmount){
        // Returns the percentage of the sum left after the discount, to five decimal places
        // rounded half-up. A sum of 200 with a discount of 50 gives 150 × 100 / 200 = 75.00000. A
        // null or zero sum returns 0, which avoids dividing by zero.
        if (sumAmount == null || sumAmount.doubleValue() == 0) {
            return BigDecimal.valueOf(0);
        }
        return sumAmount.subtract(totalDiscountAmount)
                .multiply(BigDecimal.valueOf(100))
                .divide(sumAmount, 5, RoundingMode.HALF_UP);
    }
    /****
     * 优惠金额
     */
    public static BigDecimal countTotalAmountNet(BigDecimal sumAmount, BigDecimal totalDiscountAmount){
        return sumAmount.subtract(totalDiscountAmount);
    }
    /***
     * 计算金额享受折扣
     */
    public static BigDecimal countTotalDiscountAmount(BigDecimal sumAmount, BigDecimal discount){
        // This is the reverse of countDiscount: the discount is a percentage, so a sum of 200 at
        // 75 gives 200 × 0.75 = 150.
        return sumAmount.multiply(BigDecimal.valueOf(0.01).multiply(discount));
    }

    /**
     * Only positive values are considered, so (5, 0, 3) gives 3. When no value is positive the
     * result is 0.
     */
    public static long getMinNoneZero(long ...arg){
        List<Long> list = new ArrayList<>();
        for (long l : arg) {
            if(l > 0){
                list.add(l);
            }
        }
        long min = list.isEmpty()?0:list.get(0);
        for (Long aLong : list) {
            if(aLong < min){
                min = aLong;
            }
        }
        return min;
    }

    public static long getMaxNoneZero(long ...arg){
        List<Long> list = new ArrayList<>();
        for (long l : arg) {
            if(l > 0){
                list.add(l);
            }
        }
        // Starting from 0 is enough because only positive values are compared. With no positive
        // values the result is 0.
        long max = 0;
        for (Long aLong : list) {
            if(aLong > max){
                max = aLong;
            }
        }
        return max;
    }

    /***
     * 控制多个参数全空
     */
    public static boolean assertAllNULL(Object ...params){
        // With no arguments the result is true. assertNotNULL below also returns true for no
        // arguments.
        boolean ret = true;
        for (Object param : params) {
            if(null != param){
                ret = false;
                break;
            }
        }
        return ret;
    }

    /***
     * 控制多个参数全不为空
     */
    public static boolean assertNotNULL(Object ...params){
        boolean ret = true;
        for (Object param : params) {
            if(null == param){
                ret = false;
                break;
            }
        }
        return ret;
    }

    /****
     * 隐藏键盘
     *
     * @param mActivity
     */

    public static void hideSoftInputFromWindow(Activity mActivity) {
        // The keyboard is only hidden when a view has focus, because that view's window token is
        // needed.
        if(mActivity != null && mActivity.getCurrentFocus() != null){
            InputMethodManager mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * 返回时登录失效
     */

    public static <T> boolean isResultLogin(ResultBaseBean result) {
        // A null result throws here. Any result with the relogin status posts a logout event, so
        // each call on such a result posts again.
        if (result.getStatus() == ConstantsInt.RESULT_RELOGIN) {
            EventBus.getDefault().post(new EventLogout());
            return true;
        }
        return false;
    }


    /**
     * 返回状态是否OK
     */

    public static <T> boolean isResultOk(ResultBaseBean result) {
        if (result == null) {
            return false;
        }
        if (isResultLogin(result)) {
            return false;
        }
        // Only status 1 counts as success.
        return result.getStatus() == 1;
    }

    /**
     * 返回状态是否OK 用于Activity
     */

    public static boolean checkResult(ResultBaseBean result, BaseActivity context) {
        return checkResult(result, context, false, 0);
    }


    /**
     * 返回状态是否OK 用于Fragment
     */

    public static boolean checkResult(ResultBaseBean result, BaseFragment context) {
        // The host activity is cast to BaseActivity. A detached fragment gives a null activity,
        // and the call then returns false without a toast.
        return context != null?checkResult(result, (BaseActivity) context.getActivity()):false;
    }

    /**
     * The checks run in a fixed order: a null activity fails silently, and each later failure
     * shows exactly one toast. For a relogin status the logout event has already been posted
     * inside isResultOk before the relogin toast appears. The payload check is only reached when
     * the status is OK.
     */
    public static boolean checkResult(ResultBaseBean result,BaseActivity activity, boolean isCheckSubList, int needSubCount) {

        if (activity == null) {
            return false;
        }

        if (result == null) {
            activity.showCustomToast("数据异常");
            return false;
        }

        if (!Utils.isResultOk(result)) {
            if (result.getStatus() == ConstantsInt.RESULT_RELOGIN) {
                activity.showCustomToast("您的账户已失效，请重新登陆！");
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                activity.showCustomToast(result.getMessage());
            }else{
                activity.showCustomToast("未知错误");
            }
            return false;
        }

        if (result instanceof ResultObject) {
            if (!((ResultObject) result).check(isCheckSubList, needSubCount)) {
                activity.showCustomToast("返回数据缺损");
                return false;
            }
        }

        if (result instanceof ResultListObject) {
            if (!((ResultListObject) result).check(isCheckSubList, needSubCount)) {
                activity.showCustomToast("返回数据缺损");
                return false;
            }
        }

        return true;
    }

    public static String getServicePhone(User user) {
        String ret;
        if(user != null){
            // With a user, whatever getServicePhoneJry returns is passed through, which may be
            // null. Without a user, the fixed fallback number is returned.
            ret = user.getServicePhoneJry();
        }else{
            ret = "4000000000";
        }
        return ret;
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean haveTheApp(Context context ,String packageName) {
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        //逐一比较包名（忽略大小写），有TRUE，没有FALSE
        for (int k = 0; k < pinfo.size(); k++) {
            // Package names are compared without regard to case.
            if (pinfo.get(k).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
    /***
     * 获取当前可使用内存，单位B
     * @return
     */

    public static long maxMoreMemory(){
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        LogUtils.e("---> maxMemory="+maxMemory+"B,totalMemory="+totalMemory+"B,freeMemory="+freeMemory+"B");
        // The result is the maximum heap minus the part in use (total minus free) minus a margin
        // of 500,000 bytes, and it can be negative. With max 256,000,000, total 100,000,000 and
        // free 20,000,000, the result is 175,500,000.
        return maxMemory-(totalMemory-freeMemory)-500*1000;
    }

    public static String getGender(int gender) {
        String retStr;
        // 0 maps to male, 1 to female, and any other value to unknown.
        switch (gender){
            case 0:
                retStr = "男";
                break;
            case 1:
                retStr = "女";
                break;
            default:
                retStr = "未知";
                break;
        }
        return retStr;
    }

    public static String translateActivityStatus(int status) {
        String sStatus;
        // Codes 5 to 8 and any other unlisted value fall through to unknown.
        switch (status) {
            case 0:
                sStatus = "未开始";
                break;
            case 1:
                sStatus = "报名中";
                break;
            case 2:
                sStatus = "进行中";
                break;
            case 3:
                sStatus = "已完成";
                break;
            case 4:
                sStatus = "已关闭";
                break;
            case 9:
                sStatus = "报名结束";
                break;
            default:
                sStatus = "未知";
                break;
        }
        return sStatus;
    }
}
