/*
 * Shows a shopping cart grouped by supplier: setData splits the flat dataList into CartSupplier
 * groups, and each row hosts a nested goods list (GoodAdapter) and a deduplicated shipping-offer
 * list (BenefitAdapter). The host, MyCartActivity or MainCartFragment, lends its title, select-all
 * and total-price views plus a delete-mode flag that is read on each use. Check state lives on the
 * CartItem objects, so supplier boxes, select-all and totals are derived from it. Quantity edits
 * and deletions go to the server first and change local items only after a successful result.
 */
package com.belvalin.kingwishes.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.EmployeeBenefit.data.bean.CartItemBenefit;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.controller.MainActivity;
import com.belvalin.kingwishes.controller.Mall2Activity;
import com.belvalin.kingwishes.controller.MyCartActivity;
import com.belvalin.kingwishes.fragmetns.MainCartFragment;
import com.belvalin.kingwishes.utils.GoGoodsDetail;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.NumberEditBtn;
import com.belvalin.kingwishes.view.ProductNumEditListener;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ListMyCartAdapter extends BaseAdapter {
    /**
     * Appended to both the name and the key of medicine goods (goodsSource 1), so one agency's
     * medicine goods form a group separate from its other goods.
     */
    final String YYY_GOOD = "(医药)";
    /**
     * Flat list of every cart item from the server; getCartList creates it on its first request,
     * and until then setData returns early and the other helpers that loop over it cannot run.
     */
    public LinkedList<CartItem> dataList;
    /**
     * Groups keyed by agency id, with the medicine suffix where it applies; supplierIdList gives
     * these keys a stable row order because HashMap iteration order is not used.
     */
    HashMap<String, CartSupplier> showList;

    LinkedList<String> supplierIdList;

    TextView tv_title;
    CheckBox cb_selectAll;
    TextView tv_totalPrice;
    /**
     * Sum of product counts of checked items, rebuilt by each countTotalPrice call.
     */
    public int selectCountOfGoods;
    BaseActivity activity;
    ListMyCartAdapter cartAdapter;
    /**
     * The host object; isDelMode, countGoodInCart and delGoods branch on its concrete type.
     */
    Object base;

    public ListMyCartAdapter(MyCartActivity activity) {
        this.activity = activity;
        this.base = activity;
        cartAdapter = this;
        tv_title = activity.tv_title;
        cb_selectAll = activity.cb_selectAll;
        tv_totalPrice = activity.tv_totalPrice;
    }


    /**
     * The fragment must already be attached, since the BaseActivity used for inflating, dialogs
     * and toasts comes from getActivity here.
     */
    public ListMyCartAdapter(MainCartFragment base) {
        this.activity = (BaseActivity) base.getActivity();
        cartAdapter = this;
        this.base = base;
        tv_title = base.tv_title;
        cb_selectAll = base.cb_selectAll;
        tv_totalPrice = base.tv_totalPrice;
    }

    /**
     * Reads the host flag on each call rather than caching it, so toggling delete mode takes
     * effect at the next bind or total without telling the adapter; any other host counts as
     * normal mode.
     */
    private boolean isDelMode() {
        if (base instanceof MyCartActivity) {
            return ((MyCartActivity) base).delMode;
        }
        if (base instanceof MainCartFragment) {
            return ((MainCartFragment) base).delMode;
        }
        return false;
    }


    /**
     * Rebuilds every group from dataList; each call makes new CartSupplier objects with new inner
     * adapters, so notifyDataSetChanged must follow for rows to see them.
     */
    public void setData() {
        if (dataList == null) {
            return;
        }

        if (showList == null) {
            showList = new HashMap<>();
            supplierIdList = new LinkedList<>();
        } else {
            showList.clear();
            supplierIdList.clear();
        }

        // Rows follow the order in which each agency first appears in dataList. Example: items
        // from agencies B, A, B give two rows, B then A, with B holding two goods.
        for (CartItem cartItem : dataList) {
            String agencyName = cartItem.getAgencyName();
            String agencyId = cartItem.getAgencyId();

            if (cartItem.getGoodsSource() == 1) {
                agencyName += YYY_GOOD;
                agencyId += YYY_GOOD;
            }

            // The first item of an agency creates the group and is then added below like every
            // other item, so no group is ever empty.
            if (showList.get(agencyId) == null) {
                showList.put(agencyId, new CartSupplier(agencyName, cartItem));
                supplierIdList.add(agencyId);
            }
            showList.get(agencyId).add(cartItem);
        }
    }

    @Override
    public int getCount() {
        return showList == null ? 0 : showList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position maps to a key through supplierIdList, because showList itself has no order.
        CartSupplier cartSupplier = showList.get(supplierIdList.get(position));
        CartAdapterViewHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_my_cart, null);
            holder = new CartAdapterViewHolder();

            holder.cb_supplier = (CheckBox) convertView.findViewById(R.id.cb_supplier);
            holder.nslv_goodList = (NoScrollListView) convertView.findViewById(R.id.nslv_goodList);
            holder.nslv_free_post = (NoScrollListView) convertView.findViewById(R.id.nslv_free_post);
            holder.v_free_post_divider = convertView.findViewById(R.id.v_free_post_divider);

            convertView.setTag(holder);
        } else {
            holder = (CartAdapterViewHolder) convertView.getTag();
        }

        // The supplier checkbox carries its group as a tag; onClickListener reads it back from
        // here, including for clicks inside the nested lists.
        holder.cb_supplier.setTag(cartSupplier);
        holder.cb_supplier.setOnClickListener(onClickListener);
        // The offer list and its divider are hidden when no item in the group brought an offer.
        if (cartSupplier.benefits.size() == 0) {
            holder.nslv_free_post.setVisibility(View.GONE);
            holder.v_free_post_divider.setVisibility(View.GONE);
        } else {
            holder.nslv_free_post.setVisibility(View.VISIBLE);
            holder.v_free_post_divider.setVisibility(View.VISIBLE);
        }

        holder.cb_supplier.setChecked(cartSupplier.isChecked());
        holder.cb_supplier.setText(cartSupplier.supplierName);
        // Fresh adapters are set on each bind, so a recycled row always shows the group at this
        // position.
        holder.nslv_goodList.setAdapter(cartSupplier.goodAdapter);
        holder.nslv_free_post.setAdapter(cartSupplier.benefitAdapter);

        return convertView;
    }

    class GoodAdapter extends BaseAdapter {
        public LinkedList<CartItem> dataList;

        public GoodAdapter(LinkedList<CartItem> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CartItem item = dataList.get(position);
            GoodAdapterViewHolder holder;

            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_my_cart_good, null);
                holder = new GoodAdapterViewHolder();

                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_goodType = (TextView) convertView.findViewById(R.id.tv_goodType);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_no_more = (TextView) convertView.findViewById(R.id.tv_no_more);
                holder.cb_good = (CheckBox) convertView.findViewById(R.id.cb_good);
                holder.rl_body = (RelativeLayout) convertView.findViewById(R.id.rl_body);
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.nebCount = (NumberEditBtn) convertView.findViewById(R.id.neb_count);

                convertView.setTag(holder);
            } else {
                holder = (GoodAdapterViewHolder) convertView.getTag();
            }
            holder.tv_goodType.setVisibility(View.INVISIBLE);

            // The item is put on the checkbox tag and, keyed by R.id.cb_good, on the body's tag,
            // so one shared listener can tell which item was clicked.
            holder.cb_good.setTag(item);
            holder.rl_body.setTag(R.id.cb_good, item);
            // numberChanged matches on cart id.
            holder.nebCount.setItemId(item.getCartId());
            holder.cb_good.setOnClickListener(onClickListener);
            holder.rl_body.setOnClickListener(onClickListener);
            holder.nebCount.setProductNumEditListener(productNumEditListener);

            // Out of stock, outside delete mode, hides the quantity editor and disables the
            // checkbox; in delete mode such items stay selectable so they can be removed. The
            // remain string must parse as an int.
            if (Integer.parseInt(item.getGoodsRemain()) <= 0 && !isDelMode()) {
                holder.tv_no_more.setVisibility(View.VISIBLE);
                holder.nebCount.setVisibility(View.GONE);
                holder.cb_good.setEnabled(false);
            } else {
                holder.tv_no_more.setVisibility(View.GONE);
                holder.nebCount.setVisibility(View.VISIBLE);
                holder.cb_good.setEnabled(true);
            }

            holder.tv_name.setText(item.getTitle());
            holder.tv_price.setText(StringUtils.getShowPrice(item.getCurrentPrice()));
            holder.cb_good.setChecked(item.isChecked());
            ImageUtil.loadImage(item.getProductIcon(), holder.iv_pic, activity);
            holder.nebCount.setText(item.getProductCount());

            return convertView;
        }
    }

    class BenefitAdapter extends BaseAdapter {
        /**
         * The same list object as the supplier's benefits, not a copy.
         */
        public LinkedList<CartItemBenefit> dataList;
        public CartSupplier cartSupplier;

        public BenefitAdapter(CartSupplier cartSupplier) {
            this.cartSupplier = cartSupplier;
            dataList = cartSupplier.benefits;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CartItemBenefit cartItemBenefit = dataList.get(position);
            BenefitAdapterViewHolder holder;

            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_my_cart_benefit, null);
                holder = new BenefitAdapterViewHolder();

                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.tv_benefit_info = (TextView) convertView.findViewById(R.id.tv_benefit_info);
                holder.tv_todo = (TextView) convertView.findViewById(R.id.tv_todo);
                holder.iv_todo = (ImageView) convertView.findViewById(R.id.iv_todo);

                convertView.setTag(holder);
            } else {
                holder = (BenefitAdapterViewHolder) convertView.getTag();
            }

            // Tags are cleared first because a recycled view may still hold an earlier offer; only
            // a null tag makes onClickListener ignore the click. The info text never gets a tag
            // here, so clicks on it always stop there.
            holder.tv_benefit_info.setTag(null);
            holder.tv_todo.setTag(null);
            holder.iv_todo.setTag(null);

            holder.tv_benefit_info.setOnClickListener(onClickListener);
            holder.tv_todo.setOnClickListener(onClickListener);
            holder.iv_todo.setOnClickListener(onClickListener);

            String benefit_info;
            String todo = new String();
            int iconVisibility = View.GONE;
            switch (cartItemBenefit.type) {
                case 1:
                    benefit_info = "满" + StringUtils.fullPayPrice(cartItemBenefit.sum) + "元包邮";

                    // Type 1 is free shipping above a sum, checked against the group's checked
                    // total. Example: sum 99 with checked goods of 80 shows the link and arrow
                    // with tags set, so a tap opens the supplier mall; at 99 or more no tag is
                    // set.
                    if (cartSupplier.getCheckedPrice().doubleValue() < cartItemBenefit.sum) {
                        iconVisibility = View.VISIBLE;
                        holder.tv_todo.setTag(cartItemBenefit);
                        holder.iv_todo.setTag(cartItemBenefit);
                        todo = "去凑单";
                    } else {
                        todo = "已包邮";
                    }
                    break;
                default:
                    benefit_info = "未知活动";
                    break;
            }

            holder.iv_icon.setImageResource(R.drawable.icon_free_post);
            holder.tv_benefit_info.setText(benefit_info);
            holder.tv_todo.setText(todo);
            holder.iv_todo.setVisibility(iconVisibility);

            return convertView;
        }
    }

    /**
     * One supplier row: its items, the offers those items carry, and the two adapters that render
     * them. agencyId keeps the raw item value, without the medicine suffix used as the map key.
     */
    private class CartSupplier {
        String supplierName;
        String agencyId;
        String agencyCode;
        int goodsSource;

        LinkedList<CartItem> cartList;
        LinkedList<CartItemBenefit> benefits;
        GoodAdapter goodAdapter;
        BenefitAdapter benefitAdapter;

        public CartSupplier(String supplierName, CartItem cartItem) {
            this.supplierName = supplierName;
            this.agencyId = cartItem.getAgencyId();
            this.agencyCode = cartItem.getAgencyCode();
            this.goodsSource = cartItem.getGoodsSource();
            cartList = new LinkedList<>();
            benefits = new LinkedList<>();
            goodAdapter = new GoodAdapter(cartList);
            benefitAdapter = new BenefitAdapter(this);
        }

        /**
         * Offers found on several items of a group are kept once, compared with the
         * CartItemBenefit equal method.
         */
        public void add(CartItem cartItem) {
            cartList.add(cartItem);
            if (cartItem.benefit != null) {
                for (CartItemBenefit cartItemBenefit : cartItem.benefit) {
                    if (!haveBenefit(cartItemBenefit)) {

                        benefits.add(cartItemBenefit);
                    }
                }
            }
        }

        private boolean haveBenefit(CartItemBenefit benefit) {
            for (CartItemBenefit cartItemBenefit : benefits) {
                if (benefit.equal(cartItemBenefit)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A group counts as checked only when each of its items is checked; one unchecked
         * out-of-stock item clears the supplier box.
         */
        boolean isChecked() {
            for (CartItem cartItem : cartList) {
                if (!cartItem.isChecked()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Sets every item, even out-of-stock ones; countTotalPrice then unchecks those again
         * outside delete mode.
         */
        public void changeAllChecked(boolean isChecked) {
            for (CartItem cartItem : cartList) {
                cartItem.setChecked(isChecked);
            }
        }

        /**
         * Price is rounded half-up to two places and count to a whole number before multiplying.
         * Example: price 19.9 and count "3" give 19.90 × 3 = 59.70. Unlike countTotalPrice,
         * out-of-stock items are not skipped here.
         */
        public BigDecimal getCheckedPrice() {
            BigDecimal checkedPrice = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            for (CartItem cartItem : cartList) {
                if (cartItem.isChecked()) {
                    BigDecimal realPrice = new BigDecimal(cartItem.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal number = new BigDecimal(cartItem.getProductCount()).setScale(0, BigDecimal.ROUND_HALF_UP);
                    checkedPrice = checkedPrice.add(realPrice.multiply(number));
                }
            }
            return checkedPrice;
        }
    }

    private class GoodAdapterViewHolder {
        TextView tv_name;
        TextView tv_goodType;
        TextView tv_price;
        TextView tv_no_more;
        CheckBox cb_good;
        RelativeLayout rl_body;
        ImageView iv_pic;
        NumberEditBtn nebCount;
    }

    private class CartAdapterViewHolder {
        CheckBox cb_supplier;
        NoScrollListView nslv_goodList;
        NoScrollListView nslv_free_post;
        View v_free_post_divider;
    }

    private class BenefitAdapterViewHolder {
        ImageView iv_icon;
        TextView tv_benefit_info;
        TextView tv_todo;
        ImageView iv_todo;
    }

    /**
     * Receives quantity steps from NumberEditBtn, which identifies the item by the cart id given
     * in setItemId; the model count changes only after the server accepts the new value.
     */
    ProductNumEditListener productNumEditListener = new ProductNumEditListener() {
        @Override
        public void numberChanged(final int cartId, int changeNum, final int currentCount) {
            // While one update is in flight, further steps are dropped, not queued.
            if (updating) {
                return;
            }

            CartItem found = null;
            // Linear search across all groups by cart id; an id no longer in the cart ends the
            // call quietly.
            for (CartItem cartItem : dataList) {
                if (cartItem.getCartId() == cartId) {
                    found = cartItem;
                    break;
                }
            }

            if (found == null)
                return;

            final CartItem item = found;

            // Only increases are checked, in this order: the general cap, then stock, then the
            // medicine cap for goodsSource 1. Example: current 5 plus 1 with remain "5" gives 6,
            // refused for stock. Decreases go straight to the server.
            if (changeNum > 0) {
                int realCount = currentCount + changeNum;
                if (realCount > ConstantsInt.BUY_GOODS_COUNT_MAX) {
                    activity.showCustomToast("该商品限购数99个");
                    return;
                }
                if (realCount > Integer.parseInt(item.getGoodsRemain())) {
                    activity.showCustomToast("库存不足");
                    return;
                }
                if (item.getGoodsSource() == 1 && realCount > ConstantsInt.BUY_MEDICINE_GOODS_COUNT_MAX) {
                    activity.showCustomToast("该商品限购数20个");
                    return;
                }
            }

            // Absolute new count sent to the server, not the step.
            final int productCount = currentCount + changeNum;

            MyApplication.getDataApi().updateCartNumber(item.getCartId(), productCount, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    activity.showProgressDialog();
                    updating = true;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                    });
                    if (Utils.checkResult(resultObject, activity)) {
                        // Counts and totals are recomputed before the redraw so the title,
                        // select-all box and price agree with the new count.
                        item.setProductCount(String.valueOf(productCount));
                        countGoodInCart();
                        countTotalPrice();
                        cartAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    activity.showCustomToast("网络连接错误");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    activity.dismissProgressDialog();
                    updating = false;
                }

            });

        }
    };

    /**
     * Set in onStart and cleared in onFinish of the quantity request, so it also clears after a
     * failure.
     */
    private boolean updating = false;

    /**
     * Reloads the whole cart. The list is emptied in onStart, before any reply, so a failed
     * request leaves an empty cart on screen.
     */
    public void getCartList() {
        MyApplication.getDataApi().getCartList(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                activity.showLoadingDialog("获取购物车信息中");
                if (dataList == null) {
                    dataList = new LinkedList<>();
                } else {
                    dataList.clear();
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike. setData must come before the redraw
                // because getCount reads showList; checkedAll must come before countTotalPrice,
                // which then unchecks out-of-stock items outside delete mode.
                super.onFinish();
                setData();
                checkedAll(true);
                cartAdapter.notifyDataSetChanged();
                countTotalPrice();
                countGoodInCart();
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultListObject<CartItem> resultListObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<CartItem>>() {
                });

                if (Utils.checkResult(resultListObject, activity)) {
                    // Only a result that passes Utils.checkResult adds items; otherwise the list
                    // stays empty.
                    if (resultListObject.response.size() > 0) {
                        dataList.addAll(resultListObject.response);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                activity.showCustomToast("网络连接错误");
            }


        });
    }

    /**
     * Deletes the given cart ids on the server; local items are removed only after a successful
     * result.
     */
    public void delGoods(final List<Integer> idList) {
        MyApplication.getDataApi().delGoods(idList, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                activity.showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });

                if (Utils.checkResult(resultObject, activity)) {
                    // Decrementing pos after a removal keeps the loop from skipping the item that
                    // shifts into the freed slot. Example: ids of items 0 and 1 remove index 0,
                    // step back, then remove the new index 0.
                    for (int pos = 0; pos < cartAdapter.dataList.size(); pos++) {
                        if (idList.contains(cartAdapter.dataList.get(pos).getCartId())) {
                            cartAdapter.dataList.remove(pos);
                            pos--;
                        }
                    }
                    // Groups are rebuilt because removed items may leave a supplier with nothing
                    // to show.
                    cartAdapter.setData();
                    cartAdapter.notifyDataSetChanged();
                    cartAdapter.countGoodInCart();
                    cartAdapter.countTotalPrice();
                    // Resets the selected quantity.
                    cartAdapter.selectCountOfGoods = 0;
                    if (base instanceof MyCartActivity) {
                        ((MyCartActivity) base).setResultChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                activity.showCustomToast("网络连接错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * Asks for confirmation, then sends the ids of every checked item in all groups; with nothing
     * checked an empty list is still sent.
     */
    public void delSelected() {
        String content = "确认删除所选商品？";
        MaterialDialogsHelper.showDialog(activity, content, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                if (DialogAction.POSITIVE == which) {
                    List<Integer> idList = new ArrayList<Integer>();
                    for (CartItem cartItem : cartAdapter.dataList) {
                        if (cartItem.isChecked()) {
                            idList.add(cartItem.getCartId());
                        }
                    }
                    delGoods(idList);
                }
            }
        });

    }

    /**
     * Sets check state on the models only; the caller must redraw and recompute totals.
     */
    public void checkedAll(boolean isChecked) {
        for (CartItem cartItem : dataList) {
            cartItem.setChecked(isChecked);
        }
    }

    /**
     * One listener for the goods checkbox, goods body, supplier checkbox and offer views, told
     * apart by view id and reading its data from view tags.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CartSupplier cartSupplier;
            switch (v.getId()) {
                case R.id.cb_good:
                    CartItem item = (CartItem) v.getTag();
                    // A click on an out-of-stock item outside delete mode does not change the
                    // model.
                    if (Integer.parseInt(item.getGoodsRemain()) > 0 || isDelMode()) {
                        item.setChecked(((CheckBox) v).isChecked());
                    }

                    // Walks three parents up from the goods checkbox to the supplier row to find
                    // its cb_supplier; changing the nesting in the row layouts breaks this lookup.
                    CheckBox cb_supplier = (CheckBox) ((View) v.getParent().getParent().getParent()).findViewById(R.id.cb_supplier);
                    cb_supplier.setChecked(((CartSupplier) cb_supplier.getTag()).isChecked());
                    countTotalPrice();
                    ((CartSupplier) cb_supplier.getTag()).benefitAdapter.notifyDataSetChanged();
                    break;
                case R.id.cb_supplier:
                    CartSupplier supplier = (CartSupplier) v.getTag();
                    // Copies the box state to every item in the group, then redraws both nested
                    // lists so the goods boxes and free-shipping state follow.
                    supplier.changeAllChecked(((CheckBox) v).isChecked());
                    countTotalPrice();
                    supplier.goodAdapter.notifyDataSetChanged();
                    supplier.benefitAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_benefit_info:
                case R.id.tv_todo:
                case R.id.iv_todo:
                    if (v.getTag() == null) {
                        break;
                    }
                    CartItemBenefit cartItemBenefit = (CartItemBenefit) v.getTag();

                    // Same three-parent walk as for the goods checkbox, here from an offer view to
                    // reach its group.
                    cartSupplier = (CartSupplier) ((View) v.getParent().getParent().getParent()).findViewById(R.id.cb_supplier).getTag();

                    switch (cartItemBenefit.getType()) {
                        case 1:
                            // Opens the supplier's mall with its agency code, raw agency id, goods
                            // source and offer type.
                            Intent intent = new Intent(activity, Mall2Activity.class);
                            intent.putExtra("agencyCode", cartSupplier.agencyCode);
                            intent.putExtra("agencyId", cartSupplier.agencyId);
                            intent.putExtra("goodsSource", cartSupplier.goodsSource);
                            intent.putExtra("type", cartItemBenefit.getType());
                            activity.startActivity(intent);
                            break;
                    }

                    break;
                case R.id.rl_body:
                    CartItem cartItem = (CartItem) v.getTag(R.id.cb_good);
                    // The body's item sits in the tag slot keyed by R.id.cb_good, not the default
                    // tag.
                    if (cartItem != null) {
                        GoGoodsDetail.goGoodsDetail(cartItem.goodsSource, cartItem.productId, cartItem.goodsCode, cartItem.agencyCode, activity);
                    }
                    break;
            }
        }
    };

    /**
     * Counts every unit in the cart, checked or not, stores it on the application and refreshes
     * the main screen badge when hosted in MainActivity. Example: counts "2" and "3" give 5 and
     * the title "购物车(5)".
     */
    public int countGoodInCart() {
        int count = 0;
        for (CartItem cartItem : dataList) {
            count += Integer.parseInt(cartItem.getProductCount());
        }
        MyApplication.getmInstance().numInShoppingCart = count;
        if (base instanceof MainCartFragment) {
            if (((MainCartFragment) base).getActivity() instanceof MainActivity)
                ((MainActivity) ((MainCartFragment) base).getActivity()).setCartNumber();
        }
        if (count == 0) {
            tv_title.setText("购物车");
        } else {
            tv_title.setText("购物车(" + count + ")");
        }
        return count;

    }

    /**
     * Totals checked, in-stock items and decides the select-all box. Out-of-stock items outside
     * delete mode are unchecked and skipped, so they never clear select-all; an empty cart gives a
     * total of 0 and a checked box.
     */
    public void countTotalPrice() {
        selectCountOfGoods = 0;
        BigDecimal totalPrice = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
        boolean allChecked = true;
        for (CartItem cartItem : dataList) {
            if (Integer.parseInt(cartItem.getGoodsRemain()) <= 0 && !isDelMode()) {
                cartItem.setChecked(false);
                continue;
            }
            if (cartItem.isChecked()) {
                BigDecimal realPrice = new BigDecimal(cartItem.getCurrentPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal number = new BigDecimal(cartItem.getProductCount()).setScale(0, BigDecimal.ROUND_HALF_UP);
                totalPrice = totalPrice.add(realPrice.multiply(number));

                selectCountOfGoods += number.intValue();
            } else {
                allChecked = false;
            }
        }

        cb_selectAll.setChecked(allChecked);
        tv_totalPrice.setText(StringUtils.getShowPrice(totalPrice.doubleValue()));
    }
}
