/*
 * Lets the user rate each product of one order, write a comment and attach photos, then uploads
 * the photos and submits the evaluation. The fetched order detail feeds EvaluateAdapter, whose
 * rows write ratings, text and photo lists straight back into the product objects. Tapping a
 * grid's placeholder tile records curOrder, requests permissions and opens a single-image picker;
 * onActivityResult appends the pick to curOrder's list. On confirm, every non-empty photo path is
 * queued and uploaded one per request, collecting server names in imageNameMap, and only an
 * emptied queue leads to submitInfo.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.common.widget.NoScrollGridView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.bean.OrderProduct;
import com.belvalin.EmployeeBenefit.data.request.RequestOrderEvaluate;
import com.belvalin.EmployeeBenefit.data.request.RequestOrderEvaluateDetail;
import com.belvalin.EmployeeBenefit.data.result.EvaluateImageUpload;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import uk.co.senab.photoview.sample.PhotoViewPagerActivity;

public class OrderEvaluateActivity extends BaseActivity {
    @Bind(R.id.btn_tite_back)
    Button btn_tite_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.lv_evaluate)
    ListView lv_evaluate;
    @Bind(R.id.cb_anonymous)
    CheckBox cb_anonymous;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Reference to this activity for helpers and anonymous handlers, where a bare this would
     * denote the handler instead.
     */
    BaseActivity context = this;
    EvaluateAdapter adapter;
    /**
     * Assigned only in showData; submitInfo reads its order id and agency id from here.
     */
    OrderDetail orderDetail;
    /**
     * Server image names gathered from upload responses, created by the first successful upload
     * and read in submitInfo by local file name.
     */
    HashMap<String, String> imageNameMap;
    /**
     * Photo paths still to upload; rebuilt on each confirm press and drained from the front by
     * submitGoodImages.
     */
    LinkedList<String> waitSendList;
    /**
     * Photo path to product id, so each upload is tagged with its product; a path listed under two
     * products keeps the last id.
     */
    HashMap<String,String> waitSendMap;
    public final int REQUEST_IMAGE = 10000;
    /**
     * Request code matched by the PermissionSuccess and PermissionFail handlers below.
     */
    final int CHECK_PICTURES_PERMISSION_CODE = 10001;
    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    final int REQ_MULTIIMAGESELECTORACTIVITY_CODE = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        // Binding comes first because initView, initListener and the detail fetch's callbacks all
        // use the bound fields.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        // The local shadows the field. A null result closes the screen; otherwise the full detail
        // is fetched by its order id.
        OrderDetail orderDetail = getApp().refOrderDetail(null);
        if (null == orderDetail) {
            exitFunction();
        } else {
            getOrderDetail(orderDetail);
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText("订单评价");
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);
    }

    private void getOrderDetail(final OrderDetail data) {
        MyApplication.getDataApi().getOrderDetails(data.getOrderId(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("获取订单详情中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Deserializes the body into the generic result wrapper; checkResult decides
                // whether it is usable before the products are shown.
                ResultObject<OrderDetail> data = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<OrderDetail>>() {
                });
                if (!Utils.checkResult(data,context,true,0)) {
                    return;
                }
                showData(data.getResponse());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("订单详情获取失败");
                // On network failure the list is still built from the detail passed in, so its
                // products can be rated.
                showData(data);
                dismissProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void showData(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        // Every product starts at a rating of 5, so an untouched rating bar submits 5.
        for (OrderProduct item : orderDetail.getProducts()){
            item.setGoodsDesPoint(5);
        }
        adapter = new EvaluateAdapter(orderDetail.getProducts());
        lv_evaluate.setAdapter(adapter);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tite_back:
                    exitFunction();
                    break;
                case R.id.tv_ok:
                    // A fresh queue and map on each press, so pressing again after a failed upload
                    // restarts from all photos.
                    waitSendList = new LinkedList<String>();
                    waitSendMap = new HashMap<>();
                    // The adapter exists only after showData runs, so a press before the detail
                    // arrives does nothing.
                    if (adapter==null||adapter.dataList==null) {
                        return;
                    }
                    for (OrderProduct item : adapter.dataList) {
                        if (item == null || item.getGoodPhotoList() == null) {
                            continue;
                        }
                        for (String path : item.getGoodPhotoList()) {
                            // Empty strings are the add-photo placeholder tiles and are not
                            // uploaded.
                            if (path == null || path.equals("")) {
                                continue;
                            }
                            waitSendList.add(path);
                            waitSendMap.put(path,item.getProductId());
                        }
                    }
                    // Starts the sequential upload; with no photos it goes straight to submitInfo.
                    submitGoodImages();
                    break;
            }
        }
    };

    /**
     * Uploads the queue one file per request: it takes the head path, looks up its product id,
     * removes the head, and the success handler calls this method again. Example: queue [a, b]
     * uploads a, then b, then finds it empty and calls submitInfo. A failed upload only shows a
     * toast and does not call back, so the evaluation is not submitted.
     */
    private void submitGoodImages(){
        if (waitSendList.size() <=0){
            submitInfo();
            return;
        }
        LinkedList<File> param = new LinkedList<>();
        param.add(new File(waitSendList.getFirst()));
        String goodid = waitSendMap.get(waitSendList.getFirst());
        // Removing the head here lets the recursive call from onSuccess move on to the next path.
        waitSendList.removeFirst();
        MyApplication.getDataApi().submitGoodImages(goodid, param, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("正在上传图片");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<EvaluateImageUpload> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<EvaluateImageUpload>>() {
                });     //反序列化处理
                if (!Utils.checkResult(resultObject, context)) {
                    return;
                }
                if (imageNameMap == null) {
                    imageNameMap = new HashMap<>();
                }
                EvaluateImageUpload upload = resultObject.getResponse();
                // Merges every name map from the response into imageNameMap, keeping earlier
                // uploads' entries; a repeated key is overwritten.
                for (HashMap<String, String> item : upload.getImageNames()) {
                    imageNameMap.putAll(item);
                }
                submitGoodImages();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("图片上传失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing in onFinish closes the dialog after success or failure; the next
                // upload's onStart shows it again.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds one detail per product with its id, rating and comment, plus an image-name entry for
     * each non-empty photo. It depends on orderDetail from showData and on imageNameMap from the
     * completed uploads.
     */
    private void submitInfo() {
        final RequestOrderEvaluate data = new RequestOrderEvaluate();
        data.setOrderId(orderDetail.getOrderId());
        data.setSupplierId(orderDetail.getAgencyId());
        // The anonymous flag is sent as the string "1" when checked and "0" otherwise.
        data.setAnonymous(cb_anonymous.isChecked() ? "1" : "0");
        LinkedList<String> imgNames = new LinkedList<>();
        LinkedList<RequestOrderEvaluateDetail> goodsComments = new LinkedList<>();
        for (OrderProduct item : adapter.dataList) {
             RequestOrderEvaluateDetail detail = new RequestOrderEvaluateDetail();
             detail.setGoodsId(item.getProductId());
             // The float rating is sent as text, e.g. 4.5f becomes "4.5" and 5f becomes "5.0".
             detail.setGoodsDesPoint(String.valueOf( item.getGoodsDesPoint()));
             detail.setContent(item.getContent());
             goodsComments.add(detail);
             if (item.getGoodPhotoList()==null) {
                 continue;
             }
             for (String path : item.getGoodPhotoList()) {
                 if (TextUtils.isEmpty(path)) {
                     continue;
                 }
                 File file = new File(path);
                 String imgName = file.getName();
                 // Looks the server name up by the local file name: photo /sdcard/a.jpg of product
                 // 17 yields "17_" followed by the name stored under "a.jpg"; a missing entry is
                 // appended as the text null.
                 imgNames.add(item.getProductId()+"_"+imageNameMap.get(imgName));
             }
        }
        data.setGoodsComments(goodsComments);
        data.setGoodsImgName(imgNames);

        MyApplication.getDataApi().submitOrderEvaluate(data, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("提交评论中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> data = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                if (!Utils.checkResult(data, context)) {
                    return;
                }
                showCustomToast("提交成功");
                // RESULT_OK reports success to a caller that started this screen for a result, and
                // the EventMyOrders post notifies its EventBus subscribers.
                setResult(RESULT_OK);
                EventBus.getDefault().post(new EventMyOrders());
                exitFunction();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("评论提交失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
    /**
     * One row per product; rows are recycled, so every view is rebound from the product on each
     * call and edits are written into the product objects that submitInfo reads.
     */
    private class EvaluateAdapter extends BaseAdapter {
        LinkedList<OrderProduct> dataList;

        public EvaluateAdapter(LinkedList<OrderProduct> dataList) {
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
            final OrderProduct data = dataList.get(position);
            EvaluateAdapterViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_order_evaluate, null);
                holder = new EvaluateAdapterViewHolder();
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.rb_customers_attitude = (RatingBar) convertView.findViewById(R.id.rb_customers_attitude);
                holder.et_message = (EditText) convertView.findViewById(R.id.et_message);
                holder.nsgv_add_photo = (NoScrollGridView) convertView.findViewById(R.id.nsgv_add_photo);
                convertView.setTag(holder);
            } else {
                holder = (EvaluateAdapterViewHolder) convertView.getTag();
            }

            // The row position rides on the rating bar's tag so the shared listener can find the
            // product. The listener ignores changes not made by the user, so the setRating below
            // does not write back.
            holder.rb_customers_attitude.setTag(position);
            holder.rb_customers_attitude.setOnRatingBarChangeListener(onRatingBarChangeListener);
            ImageUtil.loadImage(data.getProductIcon(), holder.iv_pic, context);
            holder.rb_customers_attitude.setRating(data.getGoodsDesPoint());
            holder.tv_name.setText(data.getTitle());
            // A recycled row still carries the previous product's watcher in the text field's tag;
            // removing it first stops setText and later typing from changing that other product's
            // content.
            holder.et_message.removeTextChangedListener((TextWatcher)holder.et_message.getTag());
            TextWatcher item = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    data.setContent(s.toString());
                }
            };
            // Text is set before the new watcher is added, so filling the field does not write
            // back into the product.
            holder.et_message.setText(data.getContent()==null?"":data.getContent());
            holder.et_message.addTextChangedListener(item);
            holder.et_message.setTag(item);
            // Each holder keeps one grid adapter and rebinds it to the current product rather than
            // creating one per bind.
            if (holder.imgsAdapter == null) {
                holder.imgsAdapter = new ImageAdapter();
            }
            holder.nsgv_add_photo.setAdapter(holder.imgsAdapter);
            // A product without a list gets one holding a single empty string, the add-photo
            // placeholder tile.
            if (data.getGoodPhotoList() == null) {
                data.goodPhotoList = new LinkedList<>();
                data.goodPhotoList.add("");
            }
            holder.imgsAdapter.setData(data);
            return convertView;
        }
    }

    private class EvaluateAdapterViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        RatingBar rb_customers_attitude;
        EditText et_message;
        NoScrollGridView nsgv_add_photo;
        ImageAdapter imgsAdapter;
    }

    /**
     * Writes a user's rating change into the product at the position stored in the bar's tag.
     */
    RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            int position = (int) ratingBar.getTag();
            adapter.dataList.get(position).setGoodsDesPoint(rating);
        }
    };

    /**
     * Grid adapter over a product's photo list, holding the same list object, so additions and
     * removals here or in onActivityResult change the product directly. An empty string marks the
     * add-photo tile, which the shown code keeps at the end.
     */
    class ImageAdapter extends BaseAdapter {

        OrderProduct order;
        String item;
        private LayoutInflater inflater = LayoutInflater.from(OrderEvaluateActivity.this);
        public LinkedList<String> list;

        public void setData(OrderProduct order) {
            this.order = order;
            if (order !=null)
            {
                list = order.goodPhotoList;
            }else {
                list = null;
            }


            notifyDataSetChanged();
        }

        public ImageAdapter() {

        }

        @Override
        public int getCount() {
            return null == list ? 0 : list.size();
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_suqare_img, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.image_view_photo);
            ImageView deleteImg = (ImageView) convertView.findViewById(R.id.image_view_delete);
            // An empty entry shows the take-photo icon without a delete button; a path shows the
            // image with a visible delete button.
            item = list.get(position);
            if (TextUtils.isEmpty(item)) {
                Glide.with(OrderEvaluateActivity.this).load(R.drawable.ic_take_photo).centerCrop().into(img);
                deleteImg.setVisibility(View.GONE);
            } else {
                GlideHelper.loadImage(img, item, OrderEvaluateActivity.this);
                deleteImg.setVisibility(View.VISIBLE);
            }
            img.setOnClickListener(clickListener);
            // The position is stored only on the delete button; the photo click handler reads it
            // from there through the shared parent view.
            deleteImg.setTag(position);
            deleteImg.setOnClickListener(clickListener);
            return convertView;
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.image_view_photo:
                        // Finds the sibling delete button through the parent to recover this
                        // tile's position.
                        View itemView = (View) v.getParent();
                        if (itemView != null) {
                            ImageView deleteBtn = (ImageView) itemView.findViewById(R.id.image_view_delete);
                            int position = (int) deleteBtn.getTag();
                            String item = list.get(position);
                            //是最后一个不可删除的按钮
                            if (TextUtils.isEmpty(item)) {
                                // Records which product the picked image belongs to, since the
                                // picker result arrives later in onActivityResult.
                                OrderEvaluateActivity.this.curOrder = ImageAdapter.this.order;
                                checImgSelectPermission();
                            } else {
                                // The viewer gets only non-empty paths; with the placeholder at
                                // the end, a real photo's position is the same in the filtered
                                // list, e.g. in [a, b, ""] tapping b opens index 1.
                                Bundle sBundle = new Bundle();
                                ArrayList<String> lists = new ArrayList<>();
                                for (String s : list) {
                                    if (!TextUtils.isEmpty(s)) {
                                        lists.add(s);
                                    }
                                }
                                sBundle.putStringArrayList("images", lists);
                                sBundle.putInt("index", position);
                                StartActivityUtil.startActivity(PhotoViewPagerActivity.class, sBundle, OrderEvaluateActivity.this);
                            }

                        }

                        break;
                    case R.id.image_view_delete://删除按钮
                        int posi = (int) v.getTag();                        //位置
                        // After removing, a placeholder is appended unless the last entry already
                        // is one. Example: [a, b, c] deleting index 0 gives [b, c] then [b, c,
                        // ""]; [a, ""] deleting a leaves [""].
                        list.remove(posi);
                        if(!list.getLast().equals("")){
                            list.add("");
                        }
                        notifyDataSetChanged();
                        break;
                }
            }
        };

    }
    OrderProduct curOrder;
   /**
    * Requests storage and camera permissions under CHECK_PICTURES_PERMISSION_CODE; PermissionGen
    * then calls the method annotated with the matching success or fail code.
    */
   void checImgSelectPermission(){
       PermissionGen.with(this)
               .addRequestCode(CHECK_PICTURES_PERMISSION_CODE)
               .permissions(
                       "android.permission.WRITE_EXTERNAL_STORAGE",
                       "android.permission.CAMERA",
                       "android.permission.READ_EXTERNAL_STORAGE")
               .request();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       // Forwards the system result to PermissionGen so it can dispatch to the annotated handlers.
       PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
   }

    /**
     * Runs once permissions are granted: opens the picker in single mode with a count of 1,
     * answering under REQ_MULTIIMAGESELECTORACTIVITY_CODE.
     */
    @PermissionSuccess(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doSomething() {
      Bundle bundle = new Bundle();
        bundle.putInt(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
// 选择模式
        bundle.putInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                MultiImageSelectorActivity.MODE_SINGLE);
        StartActivityUtil.startActivityForResult(MultiImageSelectorActivity.class,
                REQ_MULTIIMAGESELECTORACTIVITY_CODE, bundle, context);

    }

    @PermissionFail(requestCode = CHECK_PICTURES_PERMISSION_CODE)
    public void doFailSomething() {
        //当权限被拒绝时所作的处理
        showCustomToast("请打开读写sd卡和调用相机的权限");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled here; other request codes go to the superclass.
        switch (requestCode) {
            case REQ_MULTIIMAGESELECTORACTIVITY_CODE:
                switch (resultCode) {
                    /** 选择照片成功次之后返回的页面  **/
                    case RESULT_OK:
                        ArrayList<String> imgs = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                        if (null == curOrder.goodPhotoList){
                            curOrder.goodPhotoList = new LinkedList<>();
                        }

                        // Drops the trailing placeholder, appends the picked paths, and re-adds a
                        // placeholder while fewer than 3 entries remain. Example: [a, ""] plus b
                        // gives [a, b] then [a, b, ""]; [a, b, ""] plus c gives [a, b, c] with no
                        // add tile.
                        if (curOrder.goodPhotoList.size()>0&&TextUtils.isEmpty(curOrder.goodPhotoList.getLast()))
                        {
                            curOrder.goodPhotoList.removeLast();
                        }
                        curOrder.goodPhotoList.addAll(imgs);
                        if (curOrder.goodPhotoList.size() < 3){
                            curOrder.goodPhotoList.add("");
                        }
                        // Refreshing the outer adapter rebinds each row's grid to its updated
                        // list.
                        adapter.notifyDataSetChanged();
                        break;

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }
}
