/*
 * Composite view that holds a WondersJsWebView together with a loading panel and an error overlay,
 * and asks a remote service which page to show. Callers must call initWebContainer first, which
 * stores the activity, inflates the layout and attaches the clients, and then loadService, which
 * starts a LoadServiceTask. That task, the web view and chrome clients, and the click and dialog
 * listeners all work on this object's package-private fields. The header info and the alert flag
 * are static, so every instance shares them.
 */
package mobile.wonders.octopus.webcontainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import mobile.wonders.octopus.webcontainer.interfaces.LoadServiceCallBackInterface;
import mobile.wonders.octopus.webcontainer.interfaces.UserInfoInterface;
import mobile.wonders.octopus.webcontainer.po.HeaderInfo;
import mobile.wonders.octopus.webcontainer.po.RemoteDataInfo;
import mobile.wonders.octopus.webcontainer.util.LogUtil;
import mobile.wonders.octopus.webcontainer.util.ResourceUtil;

public class WondersWebContainer extends LinearLayout {
    private static final String TAG = WondersWebContainer.class.getSimpleName();
    private LinearLayout mainLayout;
    private LayoutInflater inflater;

    /**
     * The label and panels are set in init and stay null until initWebContainer has run.
     */
    TextView textProgress;
    LinearLayout layoutProgress;
    LinearLayout layoutAlert;

    public WondersJsWebView mWebview;

    Activity mActivity;
    /**
     * Kept so that the retry dialog can repeat the last loadService request.
     */
    String mSid;
    String mApiid;
    /**
     * Set by the most recent initWebContainer call that had both ids, and read by every
     * container's loadService and retry.
     */
    public static HeaderInfo headerInfo;
    /**
     * The raw JSON and its parsed form are written by LoadServiceTask.
     */
    String serviceDataJson;
    RemoteDataInfo dataInfo;

    /**
     * Built on the first showDialog call and reused afterwards.
     */
    private AlertDialog dialog = null;

    /**
     * Static, so an error in one container changes how the overlay is handled on every container's
     * next page start.
     */
    static boolean hideFlag = false;

    Gson gson;

    /**
     * None of the constructors inflates anything; the view stays empty until initWebContainer is
     * called.
     */
    public WondersWebContainer(Context context) {
        super(context);
    }

    public WondersWebContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WondersWebContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after mActivity is set: initAnim loads the animation with mActivity, and setEvent
     * gives the web view the activity only when it is non-null.
     */
    private void init(Context context) {
        gson = new Gson();
        inflater = LayoutInflater.from(context);
        // The layout and view ids are resolved through ResourceUtil from a name and a resource
        // type string, not from generated R constants.
        mainLayout = (LinearLayout) inflater.inflate(ResourceUtil.getResourceId(context, "view_wdwebview", "layout"), null);
        addView(mainLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        invalidate();
        mWebview=(WondersJsWebView) mainLayout.findViewById(ResourceUtil.getResourceId(context, "wdWebview", "id"));
        layoutProgress=(LinearLayout) mainLayout.findViewById(ResourceUtil.getResourceId(context, "layoutProgress", "id"));
        // The progress panel starts hidden; onPageStarted shows it.
        layoutProgress.setVisibility(View.GONE);
        layoutAlert=(LinearLayout)mainLayout.findViewById(ResourceUtil.getResourceId(context, "layoutAlert", "id"));
        textProgress=(TextView) mainLayout.findViewById(ResourceUtil.getResourceId(context, "textProgress", "id"));
        initAnim();
        setEvent();
    }

    private void initAnim() {
        // The spinner image is inside the inflated layout, so this lookup on the container works
        // only after addView in init.
        ImageView imgeLoading = (ImageView) findViewById(ResourceUtil.getResourceId(this.getContext(), "imgProgress", "id"));
        Animation animationRound = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getResourceId(mActivity,"animation_customdialog","anim"));
        imgeLoading.startAnimation(animationRound);
    }

    private void setEvent(){
        if(mActivity!=null){
           mWebview.setActivity(mActivity);
        }
        mWebview.setWebViewClient(new WondersWebViewClient(this));
        mWebview.setWebChromeClient(new WondersWebChromeClient(this));
        layoutAlert.setOnClickListener(new ReloadClickListener(this));
    }


    /**
     * Called after a load error. It shows the retry overlay and hides the progress panel, so the
     * two are never visible together.
     */
    final void showAlert() {
        LogUtil.e("alertStatus", String.valueOf(layoutAlert.getVisibility() == View.VISIBLE));
        if (layoutAlert.getVisibility() != View.VISIBLE)
            layoutAlert.setVisibility(View.VISIBLE);
        if (layoutProgress.getVisibility() == View.VISIBLE)
            layoutProgress.setVisibility(View.GONE);
    }
    final void showProgress() {
        if (layoutProgress.getVisibility() != View.VISIBLE)
            layoutProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is created once with a retry button and a cancel button. Later calls only replace
     * the message, so repeated errors reuse the same dialog.
     */
    final void showDialog(String errorMsg) {
        if (null == dialog) {
            dialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage(errorMsg)
                    .setPositiveButton("重试", new RetryDialogListener(this))
                    .setNegativeButton("取消", new CancelDialogListener(this)).create();
        } else {
            dialog.setMessage(errorMsg);
        }
        dialog.show();
    }


    /**
     * 初始化控件
     */
    public void initWebContainer(Activity activity,String channelid,String appKey,UserInfoInterface userInfoInterface){
        // The activity is stored before init so that the animation and the web view receive it.
        this.mActivity=activity;
        init(mActivity);
        if(userInfoInterface!=null){
            mWebview.addUserInfoInterface(userInfoInterface);
        }else {
            LogUtil.e(TAG,"用户接口为空");
        }
        // A null channel id or app key stops here after the layout is built, and headerInfo keeps
        // its previous value. A later loadService then starts no task unless an earlier container
        // set the header.
        if(channelid==null||appKey==null){
           Toast.makeText(activity,"初始化失败，channelid和appkey不能为空！",Toast.LENGTH_LONG).show();
           return;
        }
        headerInfo = new HeaderInfo(channelid,appKey);
        mWebview.setHDChannelId(channelid);

    }

    /**
     * The ids are stored before the task starts so that retry can reuse them. Without headerInfo
     * the request is skipped with no message.
     */
    public void loadService(String serviceId,String api_id){
        if(serviceId==null||api_id==null){
            Toast.makeText(mActivity,"加载服务失败，serviceId或者apiId为空！",Toast.LENGTH_LONG).show();
            return;
        }
        //加载对应的服务
        this.mSid=serviceId;
        this.mApiid=api_id;
        mWebview.setHDsId(mSid);
        mWebview.setHDapiId(mApiid);
        if(headerInfo!=null){
            LoadServiceTask task=new LoadServiceTask(this,headerInfo.getChannelid(),headerInfo.getAppkey(),serviceId, api_id);
            task.execute();
        }

    }

    /**
     * When set, LoadServiceTask sends load errors here instead of opening the dialog, except when
     * the service returns no URL and no message.
     */
    LoadServiceCallBackInterface mLoadServiceCallBackInterface=null;

    public void setLoadServiceCallBack(LoadServiceCallBackInterface loadServiceCallBackInterface){
        mLoadServiceCallBackInterface=loadServiceCallBackInterface;
    }

}
