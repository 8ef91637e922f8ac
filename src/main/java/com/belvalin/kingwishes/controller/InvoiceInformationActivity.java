/*
 * Lets the user pick an invoice title (a person, or a company with a typed name) and an invoice
 * content row from a list fetched from the server, then returns the choice to the caller. The
 * starting values come from intent extras in initParams, and the views and listeners are set up
 * from them before loadData starts the request. When the reply arrives, the list fills the
 * adapter, and getPostition turns the passed invoiceContentId into a row to preselect. confirm
 * packs the title type, the company name and the chosen content id into a result intent that uses
 * the same extra keys it was started with. When isEdit is false, only the back button is wired.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.InvoiceContent;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListInvoiceContentAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;

public class InvoiceInformationActivity extends BaseActivity {

    /**
     * Only toolbar is filled by ButterKnife.bind; the other view fields stay null until initViews
     * looks them up with findViewById.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * 返回
     */
    Button btn_tite_back;

    /**
     * 头部title
     */
    TextView main_head_title;

    /**
     * 右上角功能键
     */
    TextView right_option_text;

    /**
     * checkbox of invoice title which person
     */
    ImageView iv_type_person;

    /**
     * checkbox of invoice title which company
     */
    ImageView iv_type_company;

    /**
     * invoice title which company name
     */
    EditText et_company_name;

    /**
     * 发票内容
     */
    NoScrollListView nslv_invoice_content;

    /**
     * whether the invoice title is a person (true) or a company (false)
     **/
    boolean isTypePerson = true;

    /**
     * invoice title which company name
     */
    String title = null;

    /**
     * invoice type index(ID)
     */
    int invoiceContentId = 0;

    // whether the invoice information can be edited
    boolean isEdit = true;

    /**
     * Stays null until loadData succeeds; getPostition searches it for the preselected id.
     */
    public LinkedList<InvoiceContent> typeList;

    /**
     * Stays null until the list loads, so row clicks and confirm do nothing before then.
     */
    ListInvoiceContentAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_information);
        ButterKnife.bind(this);
        // initParams must run first, because initViews and initListener read isTypePerson, title
        // and isEdit; initListener needs the views that initViews finds.
        initParams();
        initViews();
        initListener();
        loadData();
    }

    @Override
    public void initParams() {
        if (getIntent() != null) {
            // A missing extra or 0 means a person; any other value, for example 1, means a
            // company.
            isTypePerson = getIntent().getIntExtra("invoiceHead", 0) == 0 ? true : false;
            if (!isTypePerson) {
                // A company name is read only for a company title, so for a person title stays
                // null.
                title = getIntent().getStringExtra("invoiceHeadTitle");
            }
            invoiceContentId = getIntent().getIntExtra("invoiceContentId", 0);
            isEdit = getIntent().getBooleanExtra("isEdit", true);
        }
    }

    void initViews() {
        initSystemBarTint(Color.parseColor(getAppStytleColor()));
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));

        btn_tite_back = (Button) findViewById(R.id.btn_tite_back);
        main_head_title = (TextView) findViewById(R.id.tv_title);
        right_option_text = (TextView) findViewById(R.id.tv_tite_right);

        // setting default values
        btn_tite_back.setVisibility(View.VISIBLE);
        right_option_text.setVisibility(View.VISIBLE);
        right_option_text.setText(R.string.confirm);
        main_head_title.setText("发票信息");

        // init the views
        iv_type_person = (ImageView) findViewById(R.id.iv_type_person);
        iv_type_company = (ImageView) findViewById(R.id.iv_type_company);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        nslv_invoice_content = (NoScrollListView) findViewById(R.id.nslv_invoice_content);

        // Shows the starting title type; a company title shows the name field filled with title.
        setInvoiceTitleView(isTypePerson);

        // In read-only mode the confirm text is hidden, so no result can be returned.
        if (!isEdit) {
            right_option_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Without edit rights the checkboxes, the confirm text and the list rows get no listener,
        // and only back responds.
        if (isEdit) {
            iv_type_person.setOnClickListener(clickListener);
            iv_type_company.setOnClickListener(clickListener);
            right_option_text.setOnClickListener(clickListener);
            nslv_invoice_content.setOnItemClickListener(itemClickListener);
        }
        btn_tite_back.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_type_person:
                    // Choosing person clears the company name and title, so a later switch back to
                    // company starts empty.
                    isTypePerson = true;
                    setInvoiceTitleView(isTypePerson);
                    break;

                case R.id.iv_type_company:
                    // setInvoiceTitleView refills the name from title, which holds only the value
                    // passed in, not text typed since.
                    isTypePerson = false;
                    setInvoiceTitleView(isTypePerson);
                    break;
                case R.id.btn_tite_back:
                    exitFunction();
                    break;

                case R.id.tv_tite_right:
                    confirm();
                    break;

                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The selection is kept in the adapter, and confirm reads it back from there.
            if (adapter != null) {
                adapter.setmSelectIndex(position);
            }
        }
    };

    /**
     * 加载数据
     */
    void loadData() {
        // The request is asynchronous: onStart shows a progress dialog, and both success and
        // failure dismiss it.
        MyApplication.getDataApi().getInvoiceContentList(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();

                ResultListObject<InvoiceContent> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<InvoiceContent>>() {
                });
                // nslv_invoice_content is null if destoryRes already ran, so a late reply is
                // dropped; a result that Utils.checkResult rejects leaves the list empty.
                if (nslv_invoice_content != null && Utils.checkResult(result,InvoiceInformationActivity.this)) {
                    typeList = result.response;
                    adapter = new ListInvoiceContentAdapter(result.response, InvoiceInformationActivity.this);
                    nslv_invoice_content.setAdapter(adapter);
                    // Preselects the row whose id matches the one passed in the intent.
                    adapter.setmSelectIndex(getPostition());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("获取失败！");
            }
        });
    }

    /**
     * Linear search that returns -1 for a null or empty list and 0 when no id matches, which falls
     * back to the first row. With ids [3, 7, 9]: id 7 gives 1, and id 5 gives 0.
     */
    int getPostition() {
        int index = 0;
        if (typeList == null || typeList.size() == 0) {
            index = -1;
        } else {
            int len = typeList.size();
            for (int i = 0; i < len; i++) {
                if (typeList.get(i).invoiceContentId == invoiceContentId) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * The parameter shadows the field; the person branch leaves the field alone, so callers set it
     * first, while the company branch sets it itself.
     */
    void setInvoiceTitleView(boolean isTypePerson) {
        if (isTypePerson) {
            iv_type_person.setBackgroundResource(R.drawable.cb_selected);
            iv_type_company.setBackgroundResource(R.drawable.cb_unselected);
            et_company_name.setText("");
            title = null;
            et_company_name.setVisibility(View.GONE);
            et_company_name.setEnabled(false);

        } else {
            // Passing null to setText is avoided by falling back to an empty string.
            et_company_name.setText(title != null ? title : "");
            this.isTypePerson = false;
            et_company_name.setVisibility(View.VISIBLE);
            et_company_name.setEnabled(true);
            iv_type_person.setBackgroundResource(R.drawable.cb_unselected);
            iv_type_company.setBackgroundResource(R.drawable.cb_selected);

            // In read-only mode the company name stays visible but cannot be edited.
            if (!isEdit) {
                et_company_name.setEnabled(false);
            } else {
                et_company_name.setEnabled(true);
            }
        }
    }

    @Override
    public void destoryRes() {
        if (btn_tite_back != null) {
            btn_tite_back.setOnClickListener(null);
            btn_tite_back = null;
        }
        if (right_option_text != null) {
            right_option_text.setOnClickListener(null);
            right_option_text = null;
        }
        if (iv_type_person != null) {
            iv_type_person.setOnClickListener(null);
            iv_type_person = null;
        }
        if (iv_type_company != null) {
            iv_type_company.setOnClickListener(null);
            iv_type_company = null;
        }
        if (nslv_invoice_content != null) {
            nslv_invoice_content.setOnItemClickListener(null);
            nslv_invoice_content = null;
        }

        // After this the listener fields are null, so initListener must not run again.
        clickListener = null;
        itemClickListener = null;

        super.destoryRes();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy.
        destoryRes();
        super.onDestroy();
    }

    void confirm() {
        // Does nothing until the list has loaded and a row with index 0 or more is selected.
        if (adapter != null && adapter.getmSelectIndex() >= 0) {
            Intent intent = new Intent();
            // Uses the same encoding as the incoming extra: 0 for a person, 1 for a company.
            intent.putExtra("invoiceHead", isTypePerson ? 0 : 1);

            if (!isTypePerson) {
                String title = et_company_name.getText().toString().trim();
                // An empty or whitespace-only company name shows a toast and keeps the screen open
                // without setting a result.
                if (TextUtils.isEmpty(title)) {
                    showCustomToast("请输入公司的发票抬头");
                    return;
                }
                intent.putExtra("invoiceHeadTitle", title);
            }
            // The returned id comes from the selected row, not from the invoiceContentId that was
            // passed in.
            InvoiceContent invoiceContent = (InvoiceContent) adapter.getItem(adapter.getmSelectIndex());
            intent.putExtra("invoiceContentId", invoiceContent.invoiceContentId);
            // The caller reads invoiceHead, invoiceHeadTitle (company only) and invoiceContentId
            // under this result code.
            setResult(ConstantsInt.RESULT_VALUE_CHANGED, intent);
            exitFunction();
        }
    }
}
