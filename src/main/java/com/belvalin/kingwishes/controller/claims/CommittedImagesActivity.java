/*
 * Shows the images already submitted for a claim, grouped by category, in an expandable list.
 * `initParams` parses the `images` JSON extra into a list of `ApplyType` groups. Each group takes
 * its name from a JSON key, and each image URL gets the user id and a token hash appended as a
 * query string. `initView` then hands that list and the `isEdit` flag to `ExpandableAdapter`. The
 * order in `onCreate` matters: the list must be built before the adapter receives it.
 */
package com.belvalin.kingwishes.controller.claims;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.ApplyType;
import com.belvalin.EmployeeBenefit.data.bean.ImageItem;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.onlineinquiry.ExpandableAdapter;
import com.belvalin.kingwishes.base.BaseActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已经提交的图片界面
 */
public class CommittedImagesActivity extends BaseActivity {

    /**
     * One entry per parsed JSON object, in array order; it stays null when the `images` extra is
     * empty or absent.
     */
    LinkedList<ApplyType> applyList;

    /**
     * 图片字符串
     */
    private String images;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;

    private ExpandableAdapter mExpandableAdapter;

    /**
     * Bound through ButterKnife with a debouncing listener, so rapid repeated taps on the back
     * button trigger `exit()` only once.
     */
    @OnClick({R.id.btn_tite_back}) //避免重复点击
    public void onClick() {


        exit();
    }

    // 是否可以编辑
    private boolean isEdit = true;

    private View parentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept so the root view is available after `setContentView`.
        parentView = getLayoutInflater().inflate(R.layout.committed_images, null);
        setContentView(parentView);
        ButterKnife.bind(this);
        // `initParams` must run before `initView`, because `initView` passes `isEdit` and
        // `applyList` to the adapter.
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        if (getIntent() != null) {
            images = getIntent().getStringExtra("images");
            // Without the extra the screen stays editable, because the default is true.
            isEdit = getIntent().getBooleanExtra("isEdit", true);
        }
        // Built once and appended to every image URL; the token is passed through `MD5.MD55` and
        // lowercased before being added.
        final String pairs = "?userId=" + MyApplication.getmInstance().userId + "&" + "token=" + MD5.MD55(MyApplication.getmInstance().token).toLowerCase();

        if (!TextUtils.isEmpty(images)) {

            applyList = new LinkedList<>();

            try {
                final JSONArray array = new JSONArray(images);

                for (int i = 0, size = array.length(); i < size; i++) {

                    final JSONObject object = array.getJSONObject(i);

                    // Only the first key returned by `keys()` is read, so any other keys in the
                    // same object are ignored; an object with no keys adds no group.
                    final Iterator<String> it = object.keys();

                    if (it.hasNext()) {

                        final String key = it.next();

                        final ApplyType applyType = new ApplyType();
                        applyType.name = key;

                        final String urls = object.optString(key);


                        // A key whose value is empty still produces a group, but its `imageItems`
                        // stays unset.
                        if(!TextUtils.isEmpty(urls)){

                            final List<String> values = FastJSONHelper.deserializeList(urls, String.class);
                            if(!ListUtils.isEmpty(values)){
                                applyType.imageItems = new LinkedList<>();

                                for (String url : values) {
                                    ImageItem imageItem = new ImageItem();
                                    // For example, value `["a.jpg"]` under key `Invoice` gives one
                                    // group named `Invoice` holding
                                    // `a.jpg?userId=<id>&token=<hash>`.
                                    imageItem.imagePath = url + pairs;
                                    applyType.imageItems.add(imageItem);
                                }
                            }
                        }
                        applyList.add(applyType);
                    }
                }
            } catch (JSONException e) {
                // Groups parsed before the failing element stay in `applyList`; later elements are
                // dropped.
                LogUtils.e(e.getMessage(), e);
            }



        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.application_information);
        expandableListView.setGroupIndicator(null);
        mExpandableAdapter = new ExpandableAdapter(this, isEdit);
        expandableListView.setAdapter(mExpandableAdapter);
        mExpandableAdapter.setData(applyList);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void exit() {
        super.exit();
    }
}
