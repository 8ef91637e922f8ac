/*
 * Fetches a service description off the UI thread and then acts on it. doInBackground stores the
 * raw JSON in the container, and onPostExecute, on the UI thread, parses it into RemoteDataInfo
 * and either loads its URL in the web view or reports an error. Errors go to the container's
 * LoadServiceCallBackInterface when one is set, otherwise to the retry dialog.
 */
package mobile.wonders.octopus.webcontainer;

import android.os.AsyncTask;

import mobile.wonders.octopus.webcontainer.location.LocationHelper;
import mobile.wonders.octopus.webcontainer.po.RemoteDataInfo;
import mobile.wonders.octopus.webcontainer.util.LogUtil;
import mobile.wonders.octopus.webcontainer.util.NetworkUtil;

final class LoadServiceTask extends AsyncTask {

    /**
     * The four ids are passed unchanged to postOctopusData; callers take the channel id and app
     * key from the static header info.
     */
    String channelId;
    String appKey;
    String serviceId;
    String apiId;

    public LoadServiceTask(WondersWebContainer wondersWebContainer, String channelId, String appKey, String serviceId, String apiId) {
        container = wondersWebContainer;
        this.channelId = channelId;
        this.appKey = appKey;
        this.serviceId = serviceId;
        this.apiId = apiId;
    }

    final WondersWebContainer container;

    // fetches the service data (JSON) for the given ids
    @Override
    protected Object doInBackground(Object[] params) {
        // The result goes into a container field, not the return value, so onPostExecute reads
        // shared state and each run overwrites the previous JSON.
        container.serviceDataJson = LocationHelper.getInstance(container.mActivity).postOctopusData(channelId, appKey, serviceId, apiId);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null response and an empty response both count as failure. The network check only
        // decides which message is shown.
        if (container.serviceDataJson == null || container.serviceDataJson.isEmpty()) {
            String errorMsg;
            if (!NetworkUtil.isNetworkAvailable(container.mActivity)) {
                errorMsg = "您的网络出错啦";
            } else {
                errorMsg = "获取数据失败";
            }
            if (container.mLoadServiceCallBackInterface != null) {
                container.mLoadServiceCallBackInterface.onError(errorMsg);
            } else {
                container.showDialog(errorMsg + ",请稍后重试");
            }

        } else {
            try {
                // A parse exception is only printed; the branch below then decides from
                // container.dataInfo.
                container.dataInfo = container.gson.fromJson(container.serviceDataJson, RemoteDataInfo.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (container.dataInfo != null) {
                // A null or empty URL counts as a failure on the service side. Its msg goes to the
                // callback when both exist; if the callback is missing or msg is null, the dialog
                // is shown instead.
                if (container.dataInfo.getUrl() != null
                        && !container.dataInfo.getUrl().equalsIgnoreCase("")) {
                    container.mWebview.loadUrl(container.dataInfo.getUrl());
                    LogUtil.e("RemoteURl:", container.dataInfo.getUrl());
                } else {
                    if (container.mLoadServiceCallBackInterface != null && container.dataInfo.getMsg() != null) {
                        container.mLoadServiceCallBackInterface.onError(container.dataInfo.getMsg());
                    } else {
                        container.showDialog("解析数据失败，请稍后重试");
                    }
                }
            } else {
                if (container.mLoadServiceCallBackInterface != null) {
                    container.mLoadServiceCallBackInterface.onError("数据解析失败");
                } else {
                    container.showDialog("解析数据失败，请稍后重试");
                }
            }
        }
    }
}
