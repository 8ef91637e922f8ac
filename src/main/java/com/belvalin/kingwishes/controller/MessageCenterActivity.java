/*
 * Shows the user's messages in a pull-to-refresh list that can be filtered by message type through
 * a drop-down grid. Start-up first loads the type list, falling back to a fixed set when that
 * request fails, then builds the filter popup and requests the first page of messages. Paging,
 * filtering and deletion share the page, isPullDown and isLoading fields. The page number is
 * advanced before a request and stepped back on failure, a pull-down or a type change replaces the
 * list, and isLoading blocks overlapping requests. Rows whose type has a detail screen get a link
 * that opens it, and a long press offers to delete the message.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.common.widget.SupportPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ViewUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.EmployeeBenefit.data.bean.MessageInfo;
import com.belvalin.EmployeeBenefit.data.bean.MessageType;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.claims.ClaimRecordsActivity;
import com.belvalin.kingwishes.drawable.Shapes;
import com.belvalin.kingwishes.utils.AppManager;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.utils.popupUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
	private BaseActivity context = this;

	Button btn_tite_back;
	TextView tv_tite_right;
	TextView tv_title;
	Toolbar toolbar;
	PullToRefreshListView refreshListView;
	MultiStateView multiStateViewContent;

	/**
	 * 消息列表ListView
	 */
	private ListView lv_messageList;

	/**
	 * 空布局
	 */
	private View emptyLoadingView;
	/**
	 * 网络错误时的网络错误布局
	 */
	private View netErrView;

	/**
	 * popupWindow
	 */
	private SupportPopupWindow pop;

    /**
     * 主题色
     */
    private String mainColor;

	/**
	 * 消息类型列表
	 */
	private GridView gv_messageType;
	private MessageTypeAdapter messageTypeAdapter;
	private MessageListAdapter messageListAdapter;

	/**
	 * Position, not key, of the chosen type in MESSAGE_TYPE; 0 matches the entry whose key becomes
	 * needMessageType on first load, so the first grid cell starts highlighted.
	 */
	private int selectedMessageType = 0;
	private View messageTypeChoose;
	private Drawable messageTypeItemSelectedShape;
	private Drawable messageTypeItemUnselectedShape;

	/**
	 * True while a message-list request is in flight; the pull handlers and the type grid check it
	 * before starting another request.
	 */
	private boolean isLoading;
	/**
	 * Set only after the type request finishes and the popup exists; until then the filter button
	 * does nothing, since pop is still null.
	 */
	private boolean haveMessageType = false;
	/**
	 * Marks a request whose result should replace the list rather than append to it; it is cleared
	 * in onFinish.
	 */
	private boolean isPullDown;
	/**
	 * 1-based page number sent to the server together with a fixed page size of 10.
	 */
	private int page = 1;

	///需要信息的类型
	private Integer needMessageType;
	/**
	 * Type codes used for the fallback type list and the detail mapping; -1 is the all-messages
	 * entry and sorts first in the SparseArray.
	 */
	private final int MESSAGE_TYPE_ALL = -1;
	private final int MESSAGE_TYPE_PAYMENT = 3900;
	private final int MESSAGE_TYPE_LOGISTIC = 3901;
	private final int MESSAGE_TYPE_PLATFORM = 3902;
	private final int MESSAGE_TYPE_COMPANY = 3903;

	/**
	 * Maps type code to display name and is filled by getMessageType; SparseArray keeps its keys
	 * in ascending order, so grid positions follow that order.
	 */
	private final SparseArray<String> MESSAGE_TYPE = new SparseArray<String>();

	/**
	 * Message types whose rows get a detail link, each mapped to the activity that link opens.
	 */
	private final Map<Integer,Class> MESSAGE_HAVE_DETAIL = new HashMap<Integer,Class>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		// Binding must come before initView and initListener because both use the bound fields.
		ButterKnife.bind(this);

		initParams();
		initView();
		initListener();
		//通知消息中心已读完
		if(getApp()!=null)
			getApp().saveIsShowNewMsg(false);

		// Types are loaded last; when that request completes it builds the popup and starts the
		// first list request.
		getMessageType();
	}

	@Override
	public void initParams() {
		// from decides in exitFunction whether the main screen has to be started again; it is 0
		// when the extra is absent.
		if(getIntent()!=null){
			/**
			 * 从哪个页面跳转过来
			 */
			from = getIntent().getIntExtra("from", 0);
		}

        // mainColor sets the link color of message rows. The detail map below is filled only when
        // it is empty, so repeated calls do not fill it twice.
        mainColor = getAppStytleColor();

		///需要自己点击查看详情的消息类型及其要打开的Activity
		if(MESSAGE_HAVE_DETAIL.size()==0) {
			///理赔消息
			MESSAGE_HAVE_DETAIL.put(MESSAGE_TYPE_PAYMENT, ClaimRecordsActivity.class);
			///物流消息
			MESSAGE_HAVE_DETAIL.put(MESSAGE_TYPE_LOGISTIC, MyOrdersActivity.class);
		}
	}

	@Override
	public void initView() {
		super.initView();
        // Color.parseColor throws IllegalArgumentException if the style color is not a string it
        // accepts.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
		tv_title.setText("消息中心");
		btn_tite_back.setVisibility(View.VISIBLE);
		tv_tite_right.setText("筛选");
		tv_tite_right.setVisibility(View.VISIBLE);
		messageTypeChoose = LayoutInflater.from(this).inflate(R.layout.pop_message_type_choose,null);

		// Selected and unselected cell backgrounds are built once and shared by every cell the
		// type adapter draws.
		messageTypeItemSelectedShape = Shapes.getMessageTypeItemShape(this, Color.parseColor(getAppStytleColor()),true);
		messageTypeItemUnselectedShape = Shapes.getMessageTypeItemShape(this, Color.parseColor(getAppStytleColor()),false);

		// BOTH lets a pull-down reload and a pull-up fetch the next page; getMessageList narrows
		// this to pull-down only when a page comes back short.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_messageList = refreshListView.getRefreshableView();
        ListView mMessage = refreshListView.getRefreshableView();
        /**
         * 空布局
         */
        emptyLoadingView = popupUtils.getEmpView(R.drawable.ic_status_empty_msg,R.string.str_status_empty_msg,context);
		/**
		 * 网络错误布局
		 */
		netErrView = popupUtils.getErrView(context);
		// The empty view appears whenever the adapter has no rows, for example after the last
		// message is deleted.
		mMessage.setEmptyView(emptyLoadingView);
	}
	int from;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps from current when the running activity receives a new intent instead of being
		// recreated.
		if(intent!=null){
			/**
			 * 从哪个页面跳转过来
			 */
			from = intent.getIntExtra("from", 0);
		}
	}

	@Override
	public void initListener() {
		btn_tite_back.setOnClickListener(this);
		tv_tite_right.setOnClickListener(this);
		tv_title.setOnClickListener(this);

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When a request is already running, ending the refresh at once resets the pulled
				// indicator without starting a second load.
				if(isLoading){
					refreshListView.onRefreshComplete();
				}else {
					// Reloads from page 1 and marks the result to replace the current rows.
					page = 1;
					isPullDown = true;
					getMessageList();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(isLoading){
					refreshListView.onRefreshComplete();
				}else {
					// The page is advanced before the request, and getMessageList steps it back if
					// the page fails, so a retry asks for the same page; for example, page 2
					// becomes 3, fails, and returns to 2.
					page++;
					getMessageList();
				}
			}
		});
		tv_title.setOnClickListener(this);
	}

	/**
	 * 获取消息类型
	 */
	private void getMessageType() {
		MyApplication.getDataApi().getMessageType(new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Only a first-page load covers the content with the loading state.
				if(page==1){
					multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
				}
				// Cleared before each request so the server's types or the fallback set replace
				// earlier entries instead of merging with them.
				MESSAGE_TYPE.clear();
			}

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
					multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
				}
				ResultListObject<MessageType> resultListObject = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultListObject<MessageType>>() {
				});
				// The all-messages entry is added alongside the server's types, so the grid offers
				// an unfiltered choice in both the success and the fallback case.
				if (Utils.checkResult(resultListObject, MessageCenterActivity.this)) {
					MESSAGE_TYPE.put(MESSAGE_TYPE_ALL,"全部消息");
					for(MessageType data:resultListObject.response){
						MESSAGE_TYPE.put(data.getType(),data.getTypeName());
					}
				}else{
					// A response that fails the check is handled like a network failure, which
					// fills in the fallback types.
					onFailure(i,headers, bytes,null);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				showCustomToast("未能获取消息种类");
				MESSAGE_TYPE.put(MESSAGE_TYPE_ALL,"全部消息");
				MESSAGE_TYPE.put(MESSAGE_TYPE_COMPANY,"企业消息");
				MESSAGE_TYPE.put(MESSAGE_TYPE_LOGISTIC,"物流消息");
				MESSAGE_TYPE.put(MESSAGE_TYPE_PAYMENT,"理赔消息");
				MESSAGE_TYPE.put(MESSAGE_TYPE_PLATFORM,"平台消息");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// keyAt(0) is the smallest key; with the fallback set, or with server types all
				// above -1, that key is -1, so the first list request is unfiltered.
				needMessageType = MESSAGE_TYPE.keyAt(0);

				gv_messageType = (GridView) messageTypeChoose.findViewById(R.id.gv_messageType);
				//点消息类型外的区域关闭弹框
				View no_null = messageTypeChoose.findViewById(R.id.no_null);
				messageTypeAdapter = new MessageTypeAdapter(MESSAGE_TYPE);
				gv_messageType.setAdapter(messageTypeAdapter);
				// The popup is only created here, after the types exist, which is why the filter
				// button waits on haveMessageType.
				pop = ViewUtil.generatePopWindow(messageTypeChoose);

				// Restores the filter label however the popup is closed.
				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_tite_right.setText("筛选");
					}
				});

				no_null.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						pop.dismiss();
					}
				});

				haveMessageType = true;
				getMessageList();
			}
		});
	}

	/**
	 * 获取消息列表
	 */
	private void getMessageList() {
		// Requests up to 10 messages of type needMessageType for the current page.
		MyApplication.getDataApi().getMessageList(page, needMessageType,10,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// isLoading may already be true when the type grid started this request.
				isLoading = true;
				if(page==1){
					multiStateViewContent.setState(MultiStateView.ContentState.LOADING);
				}
			}

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
					multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
				}
				ResultListObject<MessageInfo> resultObject = FastJSONHelper.deserializeAny(bytes,new TypeReference<ResultListObject<MessageInfo>>() {});
				// On a rejected response the page is stepped back as in onFailure, and the current
				// rows are left unchanged.
				if(!Utils.checkResult(resultObject,MessageCenterActivity.this)) {
					if(page >1){
						page--;
					}
					refreshListView.onRefreshComplete();
					return;
				}
				// The first successful page creates the adapter with an empty list. A later
				// pull-down clears its rows and turns pull-up back on, in case an earlier short
				// page had turned it off.
				if(messageListAdapter==null){
					messageListAdapter = new MessageListAdapter(null);
					lv_messageList.setAdapter(messageListAdapter);
				}else{
					if(isPullDown) {
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						messageListAdapter.result.clear();
					}
				}
				// Rows are appended, so a pull-up adds page N after the rows of pages 1 to N-1.
				messageListAdapter.result.addAll(new ArrayList<MessageInfo>(resultObject.response));
				messageListAdapter.notifyDataSetChanged();

				if (isPullDown){
					// A replaced list scrolls back to its first row.
					lv_messageList.setSelection(0);
				}
				refreshListView.onRefreshComplete();

				// Fewer than 10 rows means there is no next page, so pull-up stays off until the
				// next pull-down; for example, 7 rows on page 3 leaves only pull-down.
				if (resultObject.response.size() < 10){
					//没有下一页
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				showCustomToast("消息获取失败，请重试");
				// Lifts the loading overlay so the existing rows, or the empty view, show again.
				if (multiStateViewContent.getState() != MultiStateView.ContentState.CONTENT) {
					multiStateViewContent.setState(MultiStateView.ContentState.CONTENT);
				}
				if(page >1){
					page--;
				}
				refreshListView.onRefreshComplete();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Reset after both success and failure so the replace flag does not carry over to
				// the next request.
				if(isPullDown){
					isPullDown = false;
				}
				isLoading = false;
			}
		});
	}

	/**
	 * 删除某条消息
	 */
	private void delMessage(final String messageId,final int index){
		MyApplication.getDataApi().delMessage(messageId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				ResultObject<String> resultObject = FastJSONHelper.deserializeAny(bytes,new TypeReference<ResultObject<String>>() {});
				if(Utils.checkResult(resultObject,MessageCenterActivity.this)) {
					// Removes the row by matching message id rather than by position, since rows
					// may have shifted while the request ran; only the first match is removed.
					for (int k = 0; k < messageListAdapter.result.size(); k++) {
						if (TextUtils.equals(messageId, messageListAdapter.result.get(k).getMessageId())) {
							messageListAdapter.result.remove(k);
							break;
						}
					}
					messageListAdapter.notifyDataSetChanged();
					showCustomToast("删除成功");
				}else {
					onFailure(i, headers, bytes, null);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				showCustomToast("删除失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_tite_back:
				exitFunction();
				break;
			case R.id.tv_tite_right:
				// The popup does not exist until the type request has finished.
				if (!haveMessageType){
					return;
				}
				// The same button opens and closes the popup and switches its label to match.
				if (pop.isShowing()) {
					pop.dismiss();
					tv_tite_right.setText("筛选");
					return;
				}
				pop.showAsDropDown(v);
				tv_tite_right.setText("收起");
				break;
		}
	}

	@Override
	public void destoryRes() {
		super.destoryRes();
	}

	@Override
	public void exitFunction() {
		if(getApp()!=null)
			getApp().saveIsShowNewMsg(false);
		// When the screen was opened with from == 1 and no main activity is left in the stack, the
		// main screen is started with CLEAR_TOP and NEW_TASK before this one closes.
		if(1 == from){
			if (!AppManager.getAppManager().isContainsMainActivity()){
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		super.exitFunction();
	}

	/**
	 * 消息类型Adapter
	 */
	class MessageTypeAdapter extends BaseAdapter {
		/**
		 * Holds the activity's own MESSAGE_TYPE array, so grid positions map to its keys in
		 * ascending order.
		 */
		private SparseArray<String> message_type;

		public MessageTypeAdapter(SparseArray<String> message_type) {
			this.message_type = message_type;
		}

		@Override
		public int getCount() {
			return message_type.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;

			// Position p shows the p-th smallest type key and its name.
			int key = message_type.keyAt(position);
			final String messageType = message_type.get(key);

			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.pop_message_type_choose_item, null);
				mHolder = new ViewHolder();
				mHolder.tv_messageType = (TextView) convertView.findViewById(R.id.tv_messageType);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder) convertView.getTag();
			}

			// A new listener is attached every time the cell is drawn, so it captures this cell's
			// position and name.
			mHolder.tv_messageType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the type that is already selected does nothing.
					if (selectedMessageType == position){
						return;
					}
					// While a list request runs, the tap only shows a toast. Otherwise it resets
					// to page 1, marks the list for replacement, filters by the tapped key and
					// closes the popup.
					if(!isLoading) {
						// Set before the request is sent, so any further tap is refused at once.
						isLoading = true;
						isPullDown = true;
						page = 1;
						selectedMessageType = position;
						needMessageType = message_type.keyAt(position);
						tv_title.setText(messageType);

						pop.dismiss();
						tv_tite_right.setText("筛选");

						getMessageList();
					}else {
						showCustomToast("列表还在加载中，请稍候。");
					}
				}
			});

			mHolder.tv_messageType.setText(messageType);

			// Recycled cells need both branches so that a cell reused from the selected position
			// loses its highlight.
			if (selectedMessageType == position){
				mHolder.tv_messageType.setBackgroundDrawable(messageTypeItemSelectedShape);
				mHolder.tv_messageType.setTextColor(getResources().getColor(R.color.white));
			}else {
				mHolder.tv_messageType.setBackgroundDrawable(messageTypeItemUnselectedShape);
				mHolder.tv_messageType.setTextColor(getResources().getColor(R.color.color_text_main));
			}
			return convertView;
		}
	}

	private static class ViewHolder{
		TextView tv_messageType;
	}

	/**
	 *消息列表Adapter
	 */
    class MessageListAdapter extends BaseAdapter {
        /**
         * Holds the row drawn most recently; it is reassigned at the start of every getView call.
         */
        MessageListHolder viewHolder = null;

        List<MessageInfo> result;

        /**
         * A null list is replaced by an empty one, so callers can append to result directly.
         */
        public MessageListAdapter(List<MessageInfo> result) {
            if (result == null){
                this.result = new ArrayList<MessageInfo>();
            }else {
                this.result = result;
            }
        }

        @Override
        public int getCount() {
            return result.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final MessageInfo info = result.get(i);
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.activity_message_center_item, null);
                viewHolder = new MessageListHolder();
                viewHolder.ll_messageBody = (LinearLayout) view.findViewById(R.id.ll_messageBody);
                viewHolder.rl_detailInfo = (RelativeLayout) view.findViewById(R.id.tv_messageDetail);
                viewHolder.tv_messageInfo = (TextView) view.findViewById(R.id.tv_messageInfo);
				viewHolder.tv_messageInfo.setLinkTextColor(Color.parseColor(mainColor));
                viewHolder.tv_messageTime = (TextView) view.findViewById(R.id.tv_messageTime);
                viewHolder.tv_messageType = (TextView) view.findViewById(R.id.tv_messageType);
                view.setTag(viewHolder);
            } else {
                viewHolder = (MessageListHolder) view.getTag();
            }

			// A long press on the body or on the text asks for confirmation and, on the positive
			// button, deletes the message this row showed when it was drawn.
			View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					MaterialDialogsHelper.showDialog(MessageCenterActivity.this,
							"是否要删除此消息？", new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									if (DialogAction.POSITIVE == which) {
										// The message id identifies the item to remove
										// locally after the server confirms.
										delMessage(info.getMessageId(), i);
									}
								}
							});
					return true;
				}
			};

			viewHolder.ll_messageBody.setOnLongClickListener(onLongClickListener);
			viewHolder.tv_messageInfo.setOnLongClickListener(onLongClickListener);

			// Only types in MESSAGE_HAVE_DETAIL get a visible detail link; other rows hide it,
			// which matters when a recycled row had been showing it.
			final int type = info.getType();
			if(MESSAGE_HAVE_DETAIL.containsKey(type)){
				viewHolder.rl_detailInfo.setVisibility(View.VISIBLE);
				viewHolder.rl_detailInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the activity mapped to this row's type.
						Intent intent = new Intent(context,MESSAGE_HAVE_DETAIL.get(type));
						startActivity(intent);
					}
				});
			}else{
				viewHolder.rl_detailInfo.setVisibility(View.GONE);
			}

			viewHolder.tv_messageTime.setText(info.getMessageTime());
			viewHolder.tv_messageInfo.setText(info.getContent());
			viewHolder.tv_messageType.setText(info.getTypeName());
			return view;
        }
    }

    /**
     * Caches a row's subviews so recycled rows skip the findViewById lookups.
     */
    private static class MessageListHolder {
		TextView tv_messageType;
		TextView tv_messageInfo;
		TextView tv_messageTime;
		LinearLayout ll_messageBody;
		RelativeLayout rl_detailInfo;
    }

}
