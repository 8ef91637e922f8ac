/*
 * Lists recent quota use records that the caller passes in. onCreate binds views, then initParams
 * reads the serialized list from the intent, then initView builds the list with a header row and
 * hands the records to the adapter. This order matters because initView only feeds data that
 * initParams has already read. The title back button leaves through exit.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.EmployeeBenefit.data.bean.HistoryListModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.RecentQuotaUseDetailsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;

import java.util.List;

public class RecentQuotaUseDetailsActivity extends BaseActivity
{

	Button btnTiteBack;
	TextView tvTitle;
	TextView tvTiteRight;
	Toolbar toolbar;
	ListView recentQuotaUseDetailListview;

	/**
	 * Null when the intent carries no "history_list" extra; the adapter is then left without data.
	 */
	private List<HistoryListModel> mHistoryListModel;

	private RecentQuotaUseDetailsAdapter mRecentQuotaUseDetailsAdapter;

	/**
	 * Key that callers use for the record list; initParams reads the same literal.
	 */
	public static final String HISTORY_LIST = "history_list";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recent_quota_use_details);
		ButterKnife.bind(this);
		initParams();
		initView();
	}

	@Override
	public void initParams()
	{
		super.initParams();
		if(getIntent() != null)
		{
			mHistoryListModel = ((List<HistoryListModel>) getIntent().getSerializableExtra("history_list"));
		}
	}
	@Override
	public void initView()
	{
		super.initView();
		toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
		tvTitle.setText(R.string.recent_quota_use_details);
		// The header row is added before setAdapter is called, so it sits above every record.
		View v = View.inflate(this, R.layout.recent_quota_use_head, null);
		recentQuotaUseDetailListview.addHeaderView(v);
		mRecentQuotaUseDetailsAdapter = new RecentQuotaUseDetailsAdapter(this);
		recentQuotaUseDetailListview.setAdapter(mRecentQuotaUseDetailsAdapter);
		if(mHistoryListModel != null)
		{
			mRecentQuotaUseDetailsAdapter.setData(mHistoryListModel);
		}
	}

	public void onClick(View v){
		if(v.getId() == R.id.btn_tite_back){
			exit();
		}
	}

	@Override
	public void exit()
	{
		super.exit();
	}
}
