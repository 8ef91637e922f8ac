/*
 * Shows a goods list that can be sorted, filtered by category and loaded in pages, with
 * pull-to-refresh to reload and pull-up to load more. The category tree is read from the
 * preference cache or fetched from the server. Fetched lists are reshaped by processGoodTypeData
 * and then cached. Every goods query goes through loadData, which reads the shared isDrop, page,
 * typeId, typeLevel and sortIndex fields, then hands the response to goodsListCallBack. The
 * category popup keeps pending (new*) indices while the user browses and copies them into the
 * committed indices only when a selection is applied. A pending EventChange2Mall on MainActivity
 * can preselect a top-level type.
 */
package com.belvalin.kingwishes.fragmetns;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.NetManagerUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.GoodType;
import com.belvalin.EmployeeBenefit.data.bean.GoodTypeChild;
import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;
import com.belvalin.EmployeeBenefit.data.request.ReqGoodsList;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListMallGoodsAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.controller.GoodsSearchActivtiy;
import com.belvalin.kingwishes.controller.MainActivity;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.GoodTypeLayout;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

public class MainMallFragment extends BaseFragment {
	private View root_view;
	RelativeLayout rl_title;
	GoodTypeLayout goods_type_layout;
	PullToRefreshListView refreshlv;
	private MultiStateView multiStateViewContent;
	Button btn_search;
	/**
	 * Holds the rows being shown; it is replaced on a reload and appended to on a next-page load.
	 */
	private LinkedList<GoodsBean> goodList = null;
	private ListMallGoodsAdapter adapter;
	LinkedList<GoodType> typeList;
	private String[] sortArr = null;
	/**
	 * Load mode read by loadData and the callback: 0 is a fresh load that shows the loading state,
	 * 1 is a pull-down or retry reload, and 2 appends the next page.
	 */
	int isDrop = 0;
	private int page = 1;
	private String typeId;
	/**
	 * Level sent with typeId: 3 with a null typeId means the leading pseudo type, 1 means a
	 * top-level type and 2 means a child type.
	 */
	private Integer typeLevel = 3;
	MainActivity activity;
	/**
	 * The committed indices describe the query now shown, and the new* indices hold the popup's
	 * unconfirmed picks.
	 */
	int sortIndex = 0;
	int typeFatherIndex = 0;
	int typeChildIndex = 0;
	int newTypeFatherIndex = 0;
	int newTypeChildIndex = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws a ClassCastException if the host activity is not a MainActivity.
		activity = (MainActivity) getActivity();
	}

	@Override
	public void initParams() {
		// The cached list was written by processGoodTypeData, so it already holds the leading
		// pseudo type and each type's prepended child entry. It is appended to any list already
		// held.
		String typeStr = getXmlPerference().getKeyStringValue("KEY_GOODS_LIST_TYPES", null);
		if (!TextUtils.isEmpty(typeStr)) {
			List<GoodType> cacheTypeList = FastJSONHelper.deserializeList(typeStr, GoodType.class);
			if (!ListUtils.isEmpty(cacheTypeList)) {
				if (typeList == null) {
					typeList = new LinkedList<>();
				}
				typeList.addAll(cacheTypeList);
				cacheTypeList.clear();
			}
		}
		sortArr = getResources().getStringArray(R.array.arr_mall_sort);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused when the fragment's view is recreated. It is
		// detached from its old parent first, because a view that still has a parent cannot be
		// added to a new one.
		if (root_view == null) {
			root_view = inflater.inflate(R.layout.fragment_main_mall, container, false);
			setViews();
			setListener();
		}
		ViewGroup parent = (ViewGroup) root_view.getParent();
		if (parent != null) {
			parent.removeView(root_view);
		}
		return root_view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With no types yet, the goods load waits until getGoodType succeeds. Otherwise the goods
		// are reloaded only for a pending event or an empty list, so coming back to the tab keeps
		// the earlier results.
		if(ListUtils.isEmpty(typeList)){
			getGoodType();
		}else {
			// The event is cleared after use so it applies once. Child index 0 is the prepended
			// child entry. An id that matches no top type still queries that id at level 1 while
			// index 0 stays selected.
			if (activity.EventChange2Mall != null) {
				typeId = activity.EventChange2Mall.goodTypeId;
				typeFatherIndex = getBigTypeIndex(typeId);
				newTypeFatherIndex = typeFatherIndex;
				typeChildIndex = 0;
				if (typeFatherIndex != -1) {
					goods_type_layout.setSelectTypeFatherIndex(typeFatherIndex);
					goods_type_layout.setTypeName(activity.EventChange2Mall.goodTypeName == null ? "" : activity.EventChange2Mall.goodTypeName);
				} else {
					typeFatherIndex = 0;
				}
				activity.EventChange2Mall = null;
				typeLevel = 1;
				isDrop = 0;
				loadData();
			} else {
				if(ListUtils.isEmpty(goodList)){
					isDrop = 0;
					loadData();
				}
			}
		}
	}

	/**
	 * Any request in flight is cancelled before a new one starts, so only the latest query's
	 * response updates the list.
	 */
	RequestHandle goodListRequest = null;
	/**
	 * Applies the same type preselection as the event path in onViewCreated, for callers that pass
	 * the type directly.
	 */
	public void searchFromExtra(String typeId0, String fatherTypeName){
		if(goodListRequest!=null){
			goodListRequest.cancel(true);
		}
		typeId = typeId0;
		typeFatherIndex = getBigTypeIndex(typeId);
		newTypeFatherIndex = typeFatherIndex;
		typeChildIndex = 0;
		if(typeFatherIndex!=-1){
			goods_type_layout.setSelectTypeFatherIndex(typeFatherIndex);
			goods_type_layout.setTypeName(fatherTypeName==null?"":fatherTypeName);
		}else {
			typeFatherIndex = 0;
		}
		typeLevel = 1;
		isDrop = 0;
		loadData();
	}

	@Override
	public void setViews() {
		rl_title = (RelativeLayout) root_view.findViewById(R.id.rl_title);
		goods_type_layout = (GoodTypeLayout) root_view.findViewById(R.id.goods_type_layout);
		refreshlv = (PullToRefreshListView) root_view.findViewById(R.id.refreshListView);
		multiStateViewContent = (MultiStateView) root_view.findViewById(R.id.multiStateView_content);
		PullToRefreshListView listView = refreshlv;
		ListView listV = listView.getRefreshableView();
		// The inflated empty view is shown by the ListView whenever the adapter has no rows.
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.ll_empty, null);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listV.setEmptyView(emptyView);
		btn_search = (Button) root_view.findViewById(R.id.btn_search);
		setViewAppColor(rl_title);
		goods_type_layout.setDefaultData(sortArr, "为您而选", Color.parseColor(getAppStytleColor()));
		goods_type_layout.setTypeList(typeList, Color.parseColor(getAppStytleColor()));
		// The adapter is created once with no list and survives view recreation. goodsListCallBack
		// gives it rows later.
		if (adapter == null) {
			adapter = new ListMallGoodsAdapter(getActivity(), null);
		}
		refreshlv.getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void setListener() {
		goods_type_layout.setItemClickListener(itemClickListener);
		goods_type_layout.setTypeDismissListener(typeOnDismissListener);
		refreshlv.setOnRefreshListener(refreshListener);
		btn_search.setOnClickListener(clickListener);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (NetManagerUtil.isConnectNet(getActivity())) {
				isDrop = 1;
				// Pull-down allows only pull-from-start until the response shows whether more
				// pages exist.
				if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
					refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				loadData();
			} else {
				// handleMessage ignores the message code, so any message ends the refresh and
				// shows the network error.
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (NetManagerUtil.isConnectNet(getActivity())) {
				isDrop = 2;
				loadData();
			} else {
				// With no connection, pull-up only stops the loading indicator, and page stays
				// unchanged.
				refreshlv.onRefreshComplete();
			}
		}
	};

	/**
	 * Page comes from isDrop. For example, with page 3 shown, a pull-up sets page to 4, and a
	 * failed response brings it back to 3.
	 */
	private void loadData() {
		switch (isDrop) {
			case 0:
				multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
				page = 1;
				break;
			case 1:
				page = 1;
				break;
			case 2:
				page++;
				break;
		}
		// The page size of 10 matches the size check in onSuccess that detects the last page.
		ReqGoodsList req = new ReqGoodsList(10);
		req.currentPageNo = page;
		req.typeId = typeId;
		req.typeLevel = typeLevel;
		// Sort positions 0 to 3 map to codes 2 to 5, and position 4 or any other value maps to 1.
		switch (sortIndex) {
			case 0:
				req.sort = 2;
				break;
			case 1:
				req.sort = 3;
				break;
			case 2:
				req.sort = 4;
				break;
			case 3:
				req.sort = 5;
				break;
			case 4:
				req.sort = 1;
				break;
			default:
				req.sort = 1;
				break;
		}
		if (goodListRequest != null) {
			goodListRequest.cancel(true);
		}
		goodListRequest = MyApplication.getDataApi().getGoodList(req, goodsListCallBack);

	}

	AsyncHttpResponseHandler goodsListCallBack = new AsyncHttpResponseHandler() {
		@Override
		public void onFinish() {
			super.onFinish();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Any HTTP success, even a result that Utils.isResultOk rejects, leaves the loading
			// state for the content view.
			refreshlv.onRefreshComplete();
			ResultListObject<GoodsBean> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<GoodsBean>>() {
			});
			if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
				multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
			}
			if (Utils.isResultOk(result)) {
				// Modes 0 and 1 replace the list, and mode 2 appends to the current list and
				// refreshes the adapter.
				if (isDrop != 2) {
					if (goodList != null) {
						goodList.clear();
					}
					goodList = result.getResponse();
					if (adapter != null) {
						adapter.setList(goodList);
					}
				} else {
					goodList.addAll(result.response);
					adapter.notifyDataSetChanged();
				}
				// A short page marks the end of the data. For example, 7 items leave only
				// pull-from-start enabled, while exactly 10 items enable both directions so
				// pull-up can ask for page n+1.
				if (ListUtils.isEmpty(result.getResponse()) || result.getResponse().size() < 10) {
					Toast.makeText(getActivity(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
					if (refreshlv.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
						refreshlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					if (refreshlv.getMode() != PullToRefreshBase.Mode.BOTH) {
						refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
			} else {
				// A rejected next-page result rolls page back so the same page is asked for again.
				if (isDrop == 2) {
					page--;
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			refreshlv.onRefreshComplete();
			showCustomToast("获取商品列表失败");
			if (2 == isDrop) {
				page--;
			}
			if (multiStateViewContent.getState() == MultiStateView.ContentState.LOADING) {
				showNetErr();
			}
		}
	};

	/**
	 * The Handler is tied to the main thread's looper, so the error view is updated on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshlv.onRefreshComplete();
			showNetErr();
		}
	};

	/**
	 * The retry click listener is set again each time the error state is shown.
	 */
	private void showNetErr() {
		multiStateViewContent.setState(MultiStateView.ContentState.ERROR_NETWORK);
		multiStateViewContent.findViewById(R.id.llneterror).setOnClickListener(netErrClick);
	}

	View.OnClickListener netErrClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Retry reloads page 1 in mode 1, and the error view stays until a successful response
			// switches to content.
			if (NetManagerUtil.isConnectNet(getContext())) {
				isDrop = 1;
				loadData();
			}
		}
	};
	/**
	 * One listener serves the sort list and both type lists, and the list view id selects the
	 * branch.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (parent.getId()) {
				case R.id.lv_sort:
					if (goods_type_layout != null) {
						if (goods_type_layout.sortPop != null) {
							goods_type_layout.sortPop.dismiss();
						}
					}
					// Choosing the sort already in use only closes the popup.
					if (sortIndex != position) {
						sortIndex = position;
						if (goods_type_layout != null) {
							goods_type_layout.setSortName(sortArr[sortIndex]);
							goods_type_layout.setSelectSortIndex(sortIndex);
						}
						isDrop = 0;
						loadData();
					}
					break;
				case R.id.lv_type_father:
					// Picking a top type other than 0 only sets the pending index and waits for a
					// child pick. Setting the pending child index to -1 makes any later child click
					// count as a change.
					if (newTypeFatherIndex != position) {
						newTypeFatherIndex = position;
						if (goods_type_layout != null) {
							goods_type_layout.setSelectTypeFatherIndex(newTypeFatherIndex);
						}
						newTypeChildIndex = -1;
						// Index 0 is the leading pseudo type, which has no child step, so it is
						// applied at once with level 3 and no typeId.
						if (newTypeFatherIndex == 0) {
							if (goods_type_layout != null) {
								goods_type_layout.setTypeName(typeList.getFirst().title);
							}
							typeFatherIndex = newTypeFatherIndex;
							typeChildIndex = -1;
							isDrop = 0;
							typeLevel = 3;
							typeId = null;
							loadData();
							if (goods_type_layout != null) {
								if (goods_type_layout.typePop != null) {
									goods_type_layout.typePop.dismiss();
								}
							}
						}
					} else {
						// Clicking pseudo type 0 again only closes the popup. Clicking another top
						// type again keeps the popup open for a child pick.
						if (newTypeFatherIndex == 0) {
							if (goods_type_layout != null) {
								if (goods_type_layout.typePop != null) {
									goods_type_layout.typePop.dismiss();
								}
							}
						}
					}
					break;
				case R.id.lv_type_child:
					if (newTypeChildIndex != position) {
						newTypeChildIndex = position;
						if (goods_type_layout != null) {
							goods_type_layout.setSelectTypeChildIndex(newTypeChildIndex);
						}
						// Child 0 is the prepended child entry, so it queries the parent type at
						// level 1. Any other child queries its childId at level 2.
						if (newTypeChildIndex == 0) {
							typeLevel = 1;
							typeId = typeList.get(newTypeFatherIndex).typeId;
							if (goods_type_layout != null) {
								goods_type_layout.setTypeName(typeList.get(newTypeFatherIndex).title);
							}
						} else {
							typeLevel = 2;
							typeId = typeList.get(newTypeFatherIndex).children.get(newTypeChildIndex).childId;
							if (goods_type_layout != null) {
								goods_type_layout.setTypeName(typeList.get(newTypeFatherIndex).children.get(newTypeChildIndex).childTitle);
							}
						}
						// The pending picks are committed only here, so the dismiss listener then
						// restores the same values.
						typeFatherIndex = newTypeFatherIndex;
						typeChildIndex = newTypeChildIndex;
						isDrop = 0;
						loadData();
					}
					// The popup closes on any child click, including a click on the child already
					// chosen.
					if (goods_type_layout != null) {
						if (goods_type_layout.typePop != null) {
							goods_type_layout.typePop.dismiss();
						}
					}
					break;
			}
		}
	};

	/**
	 * On success, the type lists are loaded before any goods request is made. On failure, only a
	 * toast is shown and no goods query follows.
	 */
	private void getGoodType() {
		MyApplication.getDataApi().getGoodType(new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissProgressDialog();
				ResultListObject<GoodType> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultListObject<GoodType>>() {});
				// A rejected result stops the method here, so no goods load follows.
				if (!Utils.checkResult(result, (BaseActivity) getActivity())) return;
				// The server list replaces any list held before it. It must pass through
				// processGoodTypeData before the layout sees it, so that the indices line up.
				typeList = result.response;
				processGoodTypeData();
				goods_type_layout.setTypeList(typeList, Color.parseColor(getAppStytleColor()));
				if (activity.EventChange2Mall != null) {
					typeId = activity.EventChange2Mall.goodTypeId;
					typeFatherIndex = getBigTypeIndex(typeId);
					newTypeFatherIndex = typeFatherIndex;
					typeChildIndex = 0;
					if (typeFatherIndex != -1) {
						goods_type_layout.setSelectTypeFatherIndex(typeFatherIndex);
						goods_type_layout.setTypeName(activity.EventChange2Mall.goodTypeName == null ? "" : activity.EventChange2Mall.goodTypeName);
					} else {
						typeFatherIndex = 0;
					}
					typeLevel = 1;
					activity.EventChange2Mall = null;
				}
				// The load uses whatever isDrop holds at this point, which is 0 on first launch.
				loadData();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissProgressDialog();
				showCustomToast("获取商品类型失败");
			}
		});
	}

	/**
	 * Changes typeList in place and must run once on each fresh server list, because a second run
	 * would prepend the extra entries again. For example, [A(a1,a2), B(no children)] becomes
	 * [pseudo, A(prepended child,a1,a2), B(prepended child)].
	 */
	void processGoodTypeData() {
		if (ListUtils.isEmpty(typeList)) return;
		for (GoodType gt : typeList) {
			if (gt.children == null) {
				gt.children = new LinkedList<>();
			}
			gt.children.addFirst(new GoodTypeChild("全部"));
		}
		typeList.addFirst(new GoodType("为您而选"));
		//缓存商品大类
		getXmlPerference().saveKey("KEY_GOODS_LIST_TYPES", FastJSONHelper.serialize(typeList));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the search screen with this fragment as the starting point.
			StartActivityUtil.startActivity(GoodsSearchActivtiy.class, MainMallFragment.this);
		}
	};
	/**
	 * typeList 下拉弹窗消失后恢复typeIndex
	 */
	PopupWindow.OnDismissListener typeOnDismissListener = new PopupWindow.OnDismissListener() {

		// Top-type clicks that never got a child pick are dropped here. After a dismissal that
		// follows a commit, the pending and committed values already match.
		@Override
		public void onDismiss() {
			goods_type_layout.setSelectTypeFatherIndex(typeFatherIndex);
			goods_type_layout.setSelectTypeChildIndex(typeChildIndex);
			newTypeFatherIndex = typeFatherIndex;
			newTypeChildIndex = typeChildIndex;
		}
	};

	/**
	 * Searches top-level types by typeId and counts every entry, including ones with an empty id,
	 * so the result is a true typeList position. It returns -1 for an empty list, an empty id or
	 * no match.
	 */
	int getBigTypeIndex(String typeId){
		if(ListUtils.isEmpty(typeList)||TextUtils.isEmpty(typeId)){
			return -1;
		}
		int index = 0;
		String id;
		for(GoodType gt: typeList){
			id = gt.typeId;
			if(!TextUtils.isEmpty(id)){
				if(id.equals(typeId)){
					return index;
				}
			}
			index++;
		}
		return -1;
	}
}
