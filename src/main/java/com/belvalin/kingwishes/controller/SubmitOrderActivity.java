/*
 * Order confirmation screen that takes the selected cart items from the application, groups them
 * by supplier, totals them and submits them as one order request. initParams builds one OrderInfo
 * per supplier and the total. getAddressData then loads saved addresses, picks the first one and
 * attaches AgencyAdapter, whose rows edit those same OrderInfo objects (message, invoice choice).
 * The invoice and address picker screens report back through onActivityResult via curOrderInfo and
 * addressId. On confirm, getCreateOrder turns the groups into a CreateOrder and, on success, opens
 * the payment screen with the created order ids and amounts.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.Address;
import com.belvalin.EmployeeBenefit.data.bean.BuyerMessage;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.EmployeeBenefit.data.bean.CreateOrder;
import com.belvalin.EmployeeBenefit.data.bean.InvoiceInfo;
import com.belvalin.EmployeeBenefit.data.bean.Product;
import com.belvalin.EmployeeBenefit.data.result.CreatedOrder;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListOrderGoodAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import me.xiaopan.switchbutton.SwitchButton;

/**
 * 确认订单信息界面
 */
public class SubmitOrderActivity extends BaseActivity {
    @Bind(R.id.tv_add_new_address)
    TextView tv_add_new_address;
    @Bind(R.id.btn_tite_back)
    Button btn_tite_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_userName)
    TextView tv_userName;
    @Bind(R.id.tv_userPhone)
    TextView tv_userPhone;
    @Bind(R.id.iv_addressSelect)
    ImageView iv_addressSelect;
    @Bind(R.id.tv_userAddress)
    TextView tv_userAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rl_address;
    @Bind(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @Bind(R.id.tv_total_count)
    TextView tv_total_count;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.lv_agencyList)
    ListView lv_agencyList;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The activity itself, kept in a field so inner listeners and adapters can pass it to result
     * checks and screen starts.
     */
    private BaseActivity context = this;
    /**
     * Id of the chosen delivery address. It stays null until the address list yields a first entry
     * or the picker returns one, and confirm refuses to submit while it is null or empty and an
     * address is needed.
     */
    private String addressId;
    private AgencyAdapter agencyAdapter;
    private LinkedList<Address> addressList;
    /**
     * Set true only when the cart has items; when false, the address row is hidden and confirm
     * skips the address check.
     */
    private boolean needAddress;
    /**
     * One entry per distinct supplier, in order of first appearance in the cart. AgencyAdapter
     * holds this same list, so edits made in rows land here and are read by getCreateOrder.
     */
    private LinkedList<OrderInfo> orderInfoList;
    /**
     * Goods cost plus one postage per supplier, kept at 2 decimals; it is left null when the cart
     * was empty.
     */
    private BigDecimal totalPrice;
    /**
     * Set in getCreateOrder and never reset, so once true it stays true for later submissions from
     * this screen.
     */
    private boolean canInsurancePay = false;

    /**
     * Request codes that onActivityResult uses to tell invoice results from address picker
     * results.
     */
    final int REQ_INVOICEINFORMATIONACTIVITY_CODE = 4001;
    final int REQ_ADDRESLISTACTIVITY_CODE = 4002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // Binding must come before initParams, which writes tv_totalPrice. initView reads
        // needAddress set by initParams, and getAddressData goes last because its success builds
        // the adapter from orderInfoList.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        getAddressData();
    }

    @Override
    public void initParams() {
        super.initParams();
        LinkedList<CartItem> cartList = getApp().cartList;
        orderInfoList = new LinkedList<>();
        // With no items the screen closes and orderInfoList stays empty, so needAddress stays
        // false and totalPrice stays null.
        if (cartList == null || cartList.size() == 0) {
            exitFunction();
            showCustomToast("获取选中的购物车商品信息失败");
            cartList = new LinkedList<>();
        } else {
            //释放数据
            MyApplication.getmInstance().cartList = null;
            // The local cartList reference still holds the items, so clearing the application copy
            // does not affect the grouping below.
            needAddress = true;

            totalPrice = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Looks up an existing supplier group by agencyId, while orderInfoList keeps the
            // groups in first-seen order for display and submission.
            HashMap<String, OrderInfo> infoHashMap = new HashMap<>();
            for (CartItem goodsItem : cartList) {
                // Line cost is the price rounded half-up to 2 places times the count rounded to a
                // whole number; for example, 12.50 x 2 adds 25.00.
                BigDecimal p0 = new BigDecimal(goodsItem.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal p1 = new BigDecimal(goodsItem.getProductCount()).setScale(0, BigDecimal.ROUND_HALF_UP);
                totalPrice = totalPrice.add(p0.multiply(p1));
                if (infoHashMap.containsKey(goodsItem.agencyId)) {
                    infoHashMap.get(goodsItem.agencyId).cartList.add(goodsItem);
                    // Keeps the lowest postage seen for a supplier, comparing as doubles but
                    // storing the original string. For example, items with postFee "10" then "6"
                    // leave the group at "6".
                    if (Double.parseDouble(infoHashMap.get(goodsItem.agencyId).postFee) > Double.parseDouble(goodsItem.postFee)) {
                        infoHashMap.get(goodsItem.agencyId).postFee = goodsItem.postFee;
                    }
                } else {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.supplierId = goodsItem.agencyId;
                    orderInfo.supplierName = goodsItem.agencyName;
                    orderInfo.postFee = goodsItem.postFee;
                    orderInfo.cartList = new LinkedList<>();
                    orderInfo.cartList.add(goodsItem);
                    infoHashMap.put(goodsItem.agencyId, orderInfo);
                    orderInfoList.add(orderInfo);
                }
            }
            // Postage is added once per supplier group. For example, goods of 25.00 and 3.00 from
            // one supplier whose lowest postFee is "6" give a total of 34.00.
            for (OrderInfo info : orderInfoList) {
                BigDecimal p0 = new BigDecimal(info.postFee).setScale(2, BigDecimal.ROUND_HALF_UP);
                totalPrice = totalPrice.add(p0);
            }
            tv_totalPrice.setText(StringUtils.getShowPrice(totalPrice.doubleValue()));
            // Shows the number of cart lines, not the sum of their quantities.
            tv_total_count.setText("商品 x" + cartList.size());
        }
    }


    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText("确认订单");
        // needAddress is false only on the empty-cart path, so the address row is hidden there.
        if (!needAddress) {
            rl_address.setVisibility(View.GONE);
        } else {
            rl_address.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(listener);
        rl_address.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);
    }

    /**
     * Shared by the back button, address row and confirm button, and dispatched on the clicked
     * view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tite_back:
                    exitFunction();
                    break;
                case R.id.rl_address:
                    //选择地址
                    Intent intent = new Intent(SubmitOrderActivity.this, AddressListActivity.class);
                    // Opens the address list in selection mode; the chosen address comes back
                    // under REQ_ADDRESLISTACTIVITY_CODE.
                    intent.putExtra("isSelectValue", true);
                    startActivityForResult(intent, REQ_ADDRESLISTACTIVITY_CODE);
                    break;
                case R.id.tv_ok:

                    // Blocks submission without a delivery address whenever the order needs one.
                    if ((addressId == null || addressId.equals("")) && needAddress) {
                        showCustomToast("请填写收货信息！");
                        return;
                    }

                    //生成订单
                    getCreateOrder();
                    break;
            }
        }
    };

    /**
     * Fetches the saved addresses, fills the address row with a default, and only on a successful
     * result attaches the supplier list adapter.
     */
    private void getAddressData() {
        MyApplication.getDataApi().getAddressList(new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("Loading");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultListObject<Address> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<Address>>() {
                });
                // When checkResult rejects the response, and also on network failure, no adapter
                // is created, so the supplier list stays empty.
                if (!Utils.checkResult(result, context)) return;
                addressList = result.getResponse();
                // No saved address: shows the add-address prompt instead of the name, phone and
                // address texts, and addressId stays null so confirm is blocked.
                if (addressList == null || addressList.size() == 0) {
                    tv_add_new_address.setVisibility(View.VISIBLE);
                    tv_userName.setVisibility(View.GONE);
                    tv_userPhone.setVisibility(View.GONE);
                    tv_userAddress.setVisibility(View.GONE);
                } else {
                    // The first address in the response becomes the default. Its display line is
                    // the zip code followed by the detail address, with a null detail treated as
                    // empty.
                    Address address = result.getResponse().getFirst();
                    addressId = address.getId();
                    tv_userName.setText(address.consignee);
                    tv_userPhone.setText(address.getPhoneNo());
                    tv_userAddress.setText(address.getZipCode() + (address.getDetailAddress() == null ? "" : address.getDetailAddress()));
                }
                // Built after the address lookup, using the orderInfoList prepared in initParams.
                agencyAdapter = new AgencyAdapter(orderInfoList);
                lv_agencyList.setAdapter(agencyAdapter);
                agencyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("网络异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, closing the dialog opened in onStart.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Flattens the supplier groups into one CreateOrder request and, on success, hands the created
     * orders to the payment screen.
     */
    private void getCreateOrder() {
        final CreateOrder order = new CreateOrder();
        LinkedList<Product> products = new LinkedList<>();
        LinkedList<BuyerMessage> buyerMessages = new LinkedList<>();
        LinkedList<InvoiceInfo> invoiceInfos = new LinkedList<>();
        for (OrderInfo info : orderInfoList) {
            // Only the first item of each group is checked; a goodsSource of 3 in any group turns
            // the flag on.
            if (!canInsurancePay && info.cartList.getFirst().getGoodsSource() == 3) {
                canInsurancePay = true;
            }
            // message is only set once the user has edited the field, so untouched groups send
            // nothing; text cleared back to empty is still a non-null empty string and is sent.
            if (info.message != null) {
                BuyerMessage message = new BuyerMessage();
                message.setSupplierId(info.supplierId);
                message.setMessage(info.message);
                buyerMessages.add(message);
            }
            // An invoice entry is sent only when the switch is on (invoiceType set) and the
            // invoice screen has returned a content id.
            if (info.invoiceType != null && info.invoiceContentId != null) {
                InvoiceInfo info1 = new InvoiceInfo();
                info1.setSupplierId(info.supplierId);
                info1.setInvoiceContentId(info.invoiceContentId);
                info1.setInvoiceHead(info.invoiceHead);
                info1.setInvoiceHeadTitle(info.invoiceHeadTitle);
                info1.setInvoiceType(info.invoiceType);
                invoiceInfos.add(info1);
            }
            // Every cart line becomes a Product carrying its count, product id and cart id as a
            // string.
            for (CartItem cartItem : info.cartList) {
                Product product = new Product();
                product.setProductCount(cartItem.getProductCount());
                product.setProductId(cartItem.getProductId());
                product.setCartId(String.valueOf(cartItem.cartId));
                products.add(product);
            }
        }
        order.setProducts(products);
        // Optional lists are left unset on the order when no group supplied a message or an
        // invoice.
        if (buyerMessages.size() > 0) {
            order.setBuyerMessage(buyerMessages);
        }
        if (invoiceInfos.size() > 0) {
            order.setInvoices(invoiceInfos);
        }
        // The price sent is the client-side total from initParams, postage included.
        order.setOrderPrice(totalPrice.doubleValue());
        order.setAddressedId(addressId);
        MyApplication.getDataApi().getCreatOrder(order, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("创建订单中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultListObject<CreatedOrder> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<CreatedOrder>>() {
                });
                if (!Utils.checkResult(result, context)) return;

                // The response can hold several created orders. payMoney sums all their prices,
                // while mustCash sums only those whose invoiceState is "1". For example, orders of
                // 30.00 (state "1") and 20.00 give totalPrice 50.00 and mustCash 30.00.
                BigDecimal mustCash = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal payMoney = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                ArrayList<String> orderlist = new ArrayList<>();
                for (CreatedOrder createOrder : result.getResponse()) {
                    orderlist.add(createOrder.getOrderId());
                    payMoney = payMoney.add(new BigDecimal(createOrder.getOrderPrice()));
                    if (createOrder.getInvoiceState() != null && createOrder.getInvoiceState().equals("1")) {
                        mustCash = mustCash.add(new BigDecimal(createOrder.getOrderPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                }

                // 跳转订单支付界面
                Intent intent = new Intent(SubmitOrderActivity.this, OrdersPayActivity.class);
                intent.putStringArrayListExtra("orderIdList", orderlist);
                intent.putExtra("totalPrice", payMoney.doubleValue());
                intent.putExtra("mustCash", mustCash.doubleValue());
                // Tells the payment screen it was reached from order submission; canInsurancePay
                // is added only when set.
                intent.putExtra("fromSubmitOrder", true);
                if (canInsurancePay) {
                    intent.putExtra("canInsurancePay", true);
                }
                startActivity(intent);
                exitFunction();
                // Reports RESULT_OK to whichever screen started this one for a result.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("操作失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the codes this screen uses and passes any other request code to the base class.
        switch (requestCode) {
            case REQ_INVOICEINFORMATIONACTIVITY_CODE://发票信息
                // On a change, the head type and content id are copied onto the group whose
                // invoice screen was opened, with 0 used when an extra is missing. The title is
                // read only for head type 1; otherwise the previous title is kept.
                if (ConstantsInt.RESULT_VALUE_CHANGED == resultCode) {
                    if (curOrderInfo != null && data != null) {
                        int type = data.getIntExtra("invoiceHead", 0);
                        int invoiceContentId = data.getIntExtra("invoiceContentId", 0);
                        if (type == 1) {
                            curOrderInfo.invoiceHeadTitle = data.getStringExtra("invoiceHeadTitle");
                        }
                        curOrderInfo.invoiceHead = type;
                        curOrderInfo.invoiceContentId = invoiceContentId;
                    }
                } else {
                    // Any other result: if no head was ever stored, the switch was turned on
                    // without choosing invoice details, so invoiceType is cleared and the refresh
                    // redraws the switch as off.
                    if (curOrderInfo.invoiceHead == null) {
                        curOrderInfo.invoiceType = null;
                    }
                    agencyAdapter.notifyDataSetChanged();
                }
                break;
            case REQ_ADDRESLISTACTIVITY_CODE://收货地址
                if (ConstantsInt.RESULT_VALUE_CHANGED == resultCode) {
                    // Shows the picked address from the picker's extras and reveals the fields
                    // that were hidden when no address existed.
                    tv_userName.setText(data.getStringExtra("name"));
                    tv_userPhone.setText(data.getStringExtra("phone"));
                    tv_userAddress.setText(data.getStringExtra("address"));
                    addressId = data.getStringExtra("addressId");
                    tv_add_new_address.setVisibility(View.GONE);
                    tv_userName.setVisibility(View.VISIBLE);
                    tv_userPhone.setVisibility(View.VISIBLE);
                    tv_userAddress.setVisibility(View.VISIBLE);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One supplier's part of the order: its cart lines, the postage applied, the buyer message and
     * the invoice choice, all edited in place by AgencyAdapter rows.
     */
    class OrderInfo {
        public String supplierId;
        public String supplierName;
        /**
         * Decimal string; "0" is shown with a special label instead of an amount.
         */
        public String postFee;
        public String message;
        /**
         * 1 while the invoice switch is on, null while it is off.
         */
        public Integer invoiceType;
        /**
         * Head type returned by the invoice screen; when it is 1, invoiceHeadTitle carries the
         * title.
         */
        public Integer invoiceHead;
        public String invoiceHeadTitle;
        public Integer invoiceContentId;
        public LinkedList<CartItem> cartList;
    }

    /**
     * The group whose invoice screen was opened most recently, read by onActivityResult to know
     * where to store the result.
     */
    OrderInfo curOrderInfo = null;

    /**
     * Renders one row per supplier group, with a nested goods list, postage, message field and
     * invoice controls bound to that group's OrderInfo.
     */
    class AgencyAdapter extends BaseAdapter {

        LinkedList<OrderInfo> dataList;
        ArrayList<ListOrderGoodAdapter> goodAdapters;

        public AgencyAdapter(LinkedList<OrderInfo> list) {
            this.dataList = list;
            // One goods adapter per group, at the same index as dataList, created once so rows
            // reuse it when views are recycled.
            goodAdapters = new ArrayList<>(list.size());
            for (OrderInfo item : list) {
                goodAdapters.add(new ListOrderGoodAdapter(context, item.cartList));
            }
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the OrderInfo; getView reads dataList directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final OrderInfo data = dataList.get(i);
            AgencyAdapterViewHolder holder;
            // Standard holder reuse: a new row inflates and caches its views, and a recycled row
            // reads them back from its tag.
            if (view == null) {
                holder = new AgencyAdapterViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_submit_order, null);

                holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
                holder.tv_postfee = (TextView) view.findViewById(R.id.tv_postfee);
                holder.et_message = (EditText) view.findViewById(R.id.et_message);
                holder.nslv_goodList = (NoScrollListView) view.findViewById(R.id.nslv_goodList);
                holder.sb_invoice = (SwitchButton) view.findViewById(R.id.sb_invoice);
                holder.rl_invoice = (RelativeLayout) view.findViewById(R.id.rl_invoice);
                view.setTag(holder);
            } else {
                holder = (AgencyAdapterViewHolder) view.getTag();
            }
            holder.tv_group_name.setText(data.supplierName);
            // A "0" postage shows a label; otherwise the amount is shown with a currency suffix.
            holder.tv_postfee.setText("0".equals(data.postFee) ? "免邮" : data.postFee + "元");

            // The previous watcher is kept in the EditText tag. Removing it before setText stops a
            // recycled row from writing this group's text into the message of the group it showed
            // before.
            holder.et_message.removeTextChangedListener((TextWatcher) holder.et_message.getTag());
            TextWatcher messageWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    data.message = s.toString();
                }
            };
            // The text is set before the new watcher is added, so binding does not write back into
            // data.message.
            holder.et_message.setText(data.message == null ? "" : data.message);
            holder.et_message.addTextChangedListener(messageWatcher);
            holder.et_message.setTag(messageWatcher);

            // Both invoice controls carry this row's OrderInfo in their tag, so the shared
            // listeners know which group to act on.
            holder.rl_invoice.setTag(data);
            holder.sb_invoice.setTag(data);
            holder.rl_invoice.setOnClickListener(clickListener);

            // The listener is detached while the saved state is applied, so binding a row neither
            // clears invoice fields nor opens the invoice screen.
            holder.sb_invoice.setOnCheckedChangeListener(null);
            if (data.invoiceType != null && data.invoiceType == 1) {
                holder.sb_invoice.setChecked(true);
            } else {
                holder.sb_invoice.setChecked(false);
            }
            holder.sb_invoice.setOnCheckedChangeListener(checkedChangeListener);

            // Reattaches this position's own goods adapter to the nested list.
            holder.nslv_goodList.setAdapter(goodAdapters.get(i));
            goodAdapters.get(i).notifyDataSetChanged();

            return view;
        }

        /**
         * Reopens the invoice screen for a group, prefilled with its current choices; clicks are
         * ignored while the group's switch is off.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfo oInfo = (OrderInfo) v.getTag();
                if (oInfo.invoiceType == null) {
                    return;
                }
                curOrderInfo = oInfo;
                Bundle bundle = new Bundle();
                if (oInfo.invoiceHead != null) {
                    bundle.putInt("invoiceHead", oInfo.invoiceHead);
                }
                if (oInfo.invoiceContentId != null) {
                    bundle.putInt("invoiceContentId", oInfo.invoiceContentId);
                }
                if (oInfo.invoiceHead != null && oInfo.invoiceHead == 1) {
                    bundle.putString("invoiceHeadTitle", oInfo.invoiceHeadTitle);
                }
                StartActivityUtil.startActivityForResult(InvoiceInformationActivity.class, REQ_INVOICEINFORMATIONACTIVITY_CODE, bundle, context);
            }
        };

        /**
         * Turning the switch on marks the group as wanting an invoice and opens the invoice screen
         * with no prefill. If that screen returns without a change, onActivityResult turns the
         * switch back off.
         */
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OrderInfo oInfo = (OrderInfo) buttonView.getTag();
                if (isChecked) {
                    oInfo.invoiceType = 1;
                    curOrderInfo = oInfo;
                    StartActivityUtil.startActivityForResult(InvoiceInformationActivity.class, REQ_INVOICEINFORMATIONACTIVITY_CODE, context);
                } else {
                    // Clears every invoice field, so getCreateOrder sends no invoice for this
                    // group.
                    oInfo.invoiceType = null;
                    oInfo.invoiceHead = null;
                    oInfo.invoiceHeadTitle = null;
                    oInfo.invoiceContentId = null;
                }
            }
        };

    }

    /**
     * Views of one supplier row, cached in the row's tag so getView avoids repeated lookups.
     */
    class AgencyAdapterViewHolder {
        TextView tv_group_name;
        TextView tv_postfee;
        EditText et_message;
        SwitchButton sb_invoice;
        RelativeLayout rl_invoice;
        NoScrollListView nslv_goodList;
    }

}
