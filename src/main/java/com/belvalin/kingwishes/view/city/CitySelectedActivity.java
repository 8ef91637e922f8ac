/*
 * Lets the user walk down a tree of zones that is fetched once from the city-list API. Tapping a
 * zone that has children pushes that child list as a new level and appends the zone's title.
 * Tapping a zone with no children returns every collected title, joined without separators, as the
 * "change01" extra with RESULT_OK. The levels and names stacks grow and shrink together, so the
 * back button pops one level at a time and only leaves the screen from the root list.
 */
package com.belvalin.kingwishes.view.city;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.Zone;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListCityAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.Utils;

import java.util.LinkedList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 地区选择：逐级选择城市列表(rest/city/list)中的地区，直到没有下一级为止，
 * 各级名称连起来放在 "change01" 中返回。返回键回到上一级。
 */
public class CitySelectedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    Toolbar toolbar;
    TextView tvTitle;
    ListView lvCity;
    ListCityAdapter cityAdapter;

    /** 已打开的各级列表，最后一个为当前显示的 */
    final LinkedList<List<Zone>> levels = new LinkedList<List<Zone>>();
    /** 已选的各级名称 */
    final LinkedList<String> names = new LinkedList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selected);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvCity = (ListView) findViewById(R.id.lv_city);
        initView();
        initListener();
        // loadData runs after initView so that cityAdapter already exists when showLevel fills it.
        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText("选择地区");
        cityAdapter = new ListCityAdapter(getAppStytleColorInt(), this);
        lvCity.setAdapter(cityAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.btn_tite_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFunction();
            }
        });
        lvCity.setOnItemClickListener(this);
    }

    /**
     * 获取城市列表
     */
    void loadData() {
        MyApplication.getDataApi().geCityList(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultListObject<Zone> object = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<Zone>>() {
                });
                // Only a result accepted by Utils.checkResult is used. An empty list shows a toast
                // and pushes no level, so the list stays blank.
                if (Utils.checkResult(object, CitySelectedActivity.this)) {
                    if (ListUtils.isEmpty(object.response)) {
                        showCustomToast("暂无地区数据");
                    } else {
                        showLevel(object.response);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("获取地区失败！");
            }
        });
    }

    void showLevel(List<Zone> list) {
        levels.add(list);
        cityAdapter.setData(list);
        // Jumps back to the first row so a new level does not keep the previous list's scroll
        // position.
        lvCity.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list currently shown, which is always levels.getLast(), because
        // showLevel and exitFunction keep the adapter in step with the stack.
        Zone zone = levels.getLast().get(position);
        // A null title is stored as an empty string; StringBuilder.append would otherwise add the
        // text "null".
        names.add(zone.title == null ? "" : zone.title);
        if (!ListUtils.isEmpty(zone.children)) {
            tvTitle.setText(joinNames());
            showLevel(zone.children);
            return;
        }
        // Zone without children: the result includes this zone's own title. For example, picking
        // "A" and then a childless "B" returns "AB".
        Intent data = new Intent();
        data.putExtra("change01", joinNames());
        setResult(RESULT_OK, data);
        finish();
    }

    String joinNames() {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            builder.append(name);
        }
        return builder.toString();
    }

    @Override
    public void exitFunction() {
        // 有上一级时返回上一级
        if (levels.size() > 1) {
            // Pops the current list and its title together, then shows the parent list again. When
            // no names are left, the title falls back to the default text.
            levels.removeLast();
            names.removeLast();
            cityAdapter.setData(levels.getLast());
            tvTitle.setText(names.isEmpty() ? "选择地区" : joinNames());
        } else {
            // At the root, or when no data was loaded, leaving the screen is handed to
            // BaseActivity.
            super.exitFunction();
        }
    }
}
