/*
 * Lists the user's delivery addresses in a pull-to-refresh list whose pulling is turned off. It
 * lets the user add an address and delete the currently chosen one. On create, the intent is read,
 * the adapter is built, the views are styled and the list is fetched from the data API. The
 * address editor is opened for a result, and a returned RESULT_VALUE_CHANGED triggers a fresh
 * fetch. Deletion works on the public curAddress field: delete() asks for confirmation, and
 * delereAddress() calls the server and then drops that item from the adapter.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.Address;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListAddressAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class AddressListActivity extends BaseActivity {
    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_add_new_address)
    Button btnAddNewAddress;
    @Bind(R.id.refreshlv)
    PullToRefreshListView refreshlv;

    /**
     * Read from the "isSelectValue" extra and defaults to false when the extra is absent.
     */
    public boolean needReq;//用于选择收货地址
    /**
     * delete() and delereAddress() act on this address. It must hold an address with a non-empty
     * id before delete() is called, or delete() does nothing.
     */
    public Address curAddress;

    /**
     * Created in initParams, and used by initView, loadData and delereAddress, so it must exist
     * before any of them run.
     */
    ListAddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        // The order matters: initParams creates addressAdapter, which initView then hands to the
        // ListView. loadData comes last, so its result always has an adapter to fill.
        initParams();
        initView();
        initListener();
        loadData();
    }

    @Override
    public void initParams() {
        Intent intent = getIntent();
        needReq = intent.getBooleanExtra("isSelectValue", false);
        addressAdapter = new ListAddressAdapter(this);
    }


    @Override
    public void initView() {
        super.initView();
        // The toolbar and the add button both take the app style colour string. Color.parseColor
        // throws if that string is not a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));

        tvTitle.setText(R.string.str_take_delivery_address);
        // Pull gestures are disabled, so the list only changes through loadData or a local
        // removal.
        refreshlv.setMode(PullToRefreshBase.Mode.DISABLED);

        ListView listView = refreshlv.getRefreshableView();

        // Each list item is separated by 10 dp, converted to pixels for this screen's density.
        listView.setDividerHeight(DensityUtils.dp2px(this, 10));
        listView.setAdapter(addressAdapter);

        btnAddNewAddress.setBackgroundColor(Color.parseColor(getAppStytleColor()));

    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Reached through the binder's listeners for the back and add buttons only. Any other id falls
     * through the switch and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.btn_add_new_address:
                // The editor's result comes back in onActivityResult under
                // REQ_ADDRESSEDITACTIVITY_CODE.
                StartActivityUtil.startActivityForResult(AddressEditActivity.class, REQ_ADDRESSEDITACTIVITY_CODE, this);
                break;
        }
    }

    /**
     * 获得地址列表
     */
    void loadData() {
        // The progress dialog shows in onStart and is dismissed in both onSuccess and onFailure,
        // so each outcome closes it.
        MyApplication.getDataApi().getAddressList(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                // The response bytes are parsed as a list result of Address. setList runs only
                // when Utils.checkResult accepts the result, so a rejected reply leaves the
                // current list as it is.
                ResultListObject<Address> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<Address>>() {
                });
                if (Utils.checkResult(resultObject, AddressListActivity.this)) {
                    addressAdapter.setList(resultObject.response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("获取地址失败！");
            }
        });
    }

    //地址编辑、添加返回
    public final int REQ_ADDRESSEDITACTIVITY_CODE = 40001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // REQ_ADDRESSEDITACTIVITY_CODE is a final int with a constant initializer, which is
            // what lets it serve as a case label. Any other request code goes to the superclass.
            case REQ_ADDRESSEDITACTIVITY_CODE:
                // Only RESULT_VALUE_CHANGED triggers a reload. Cancelling out of the editor leaves
                // the list untouched.
                if (ConstantsInt.RESULT_VALUE_CHANGED == resultCode) {
                    loadData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public void delete() {
        // This guard covers a null curAddress and an empty id alike. In either case no dialog is
        // shown.
        if (curAddress != null && !TextUtils.isEmpty(curAddress.id)) {
            MaterialDialogsHelper.showDialog(this, "你确定要删除这个收货地址吗?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    // The dialog is dismissed for every button, but only the positive action goes
                    // on to call the server.
                    if (DialogAction.POSITIVE == which) {
                        //确定
                        delereAddress();
                    }
                }
            });


        }
    }


    /**
     * 删除地址
     */
    void delereAddress() {
        // The server is sent only the id of curAddress. After a successful reply, the item is
        // removed from the adapter locally instead of reloading the whole list.
        MyApplication.getDataApi().deleteAddress(curAddress.id, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                if (Utils.checkResult(resultObject, AddressListActivity.this)) {

                    // The server's message is shown only when it is non-empty. The removal below
                    // does not depend on it.
                    if (!TextUtils.isEmpty(resultObject.message)) {
                        showCustomToast(resultObject.message);
                    }

                    addressAdapter.removeItem(curAddress);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("删除失败！");
            }
        });

    }
}
