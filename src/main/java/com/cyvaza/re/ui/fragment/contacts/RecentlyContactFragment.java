/*
 * Lists recently contacted users and opens a tapped contact's profile, first asking the server to
 * unlock it when its unlockState is 0. Loading starts in one of two places: in loadData when the
 * "load" argument is true, or on the first selection of page 2 in ContactsActivity. Reload and
 * load-more both call loadRecentContacts with the base class's page. A locked tap records
 * currentUid and sends a type 0 user action; handleResponse then either marks the contact unlocked
 * in memory and in ContactDao and opens the profile, or runs an ActionTask for an error code.
 * onInterceptorResult copies currentUid into pendingUid, and onResume resends a type 1 action for
 * that uid.
 */
package com.cyvaza.re.ui.fragment.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.interceptor.bean.ProductItem;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.FatePhotoHolder;
import com.cyvaza.re.data.beans.user.RecentContact;
import com.cyvaza.re.db.dao.ContactDao;
import com.cyvaza.re.db.provider.ContactDaoProvider;
import com.cyvaza.re.network.request.RecentContactListRequest;
import com.cyvaza.re.network.request.UserActionRequest;
import com.cyvaza.re.network.response.RequestParams;
import com.cyvaza.re.network.response.UserActionResponse;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.contacts.ContactsActivity;
import com.cyvaza.re.ui.adapter.RecentContactAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.ui.listener.interceptor.InterceptorListener;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * 最近联系的人页面
 */
public class RecentlyContactFragment extends AbsRefreshFragment implements View.OnClickListener, AdapterView.OnItemClickListener, InterceptorListener, ActivityCallback {
	/** 最近联系的人 */
	ArrayList<RecentContact> recentContacts;
	/** 适配器 */
	RecentContactAdapter adapter;
	/** 被拦截后等待重新请求的人的id */
	private long pendingUid = 0;
	/** 当前選中的人的id */
	long currentUid = -1;
	/** 当前選中的人所在的位置 */
	int selectedIndex = 0;
	/** 加载无数据时的图片 */
	ImageView emptyImage;
	/** 加载无数据时的文字 */
	TextView emptyText;

	/** 是否由参数指定直接加载 */
	private boolean loadFromArgs = false;
	/** 是否需要从网络加载 */
	private boolean needsLoad = true;

	@Override
	protected void loadData() {
		// The adapter is built on this same list object, so changes made to recentContacts appear
		// after notifyDataSetChanged.
		recentContacts = new ArrayList<RecentContact>();
		adapter = new RecentContactAdapter(recentContacts, getBaseActivity());
		initMoreView();
		setAdapter(adapter);

		adapter.setOnActionListener(new RecentContactActionListener(this));

		setOnItemClickListener(this);
		checkNetworkConnected();

		// With loadFromArgs true, onCreate registers no page listener and onPageSelected never
		// fires, so the first load has to start here.
		if(loadFromArgs){
			showLoadingView();
			loadRecentContacts();
		}
	}

	/**
	 * 重新加载数据
	 */
	@Override
	protected void reloadData() {
		loadRecentContacts();
	}

	/** 加载更多数据中的“加载更多” */
	@Override
	protected void loadMore() {
		loadRecentContacts();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments count as false.
		loadFromArgs = getArguments() != null?getArguments().getBoolean("load", false):false;
		// The host must be a ContactsActivity or the cast throws; this registration is what
		// delivers onPageSelected, and onDestroy removes it again.
		if (!loadFromArgs){
			((ContactsActivity) getBaseActivity()).addPageListener(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!loadFromArgs){
			((ContactsActivity) getBaseActivity()).removePageListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatisticsUtil.trackEvent(132006,
				getActivity().getString(2131427740));
		// unlockState 0 takes the unlock path, and currentUid is saved so handleResponse can find
		// the row once the reply arrives. Any other value opens the profile at once.
		if (recentContacts.get(position).unlockState == 0) {
			currentUid = recentContacts.get(position).uid;
			requestUserAction(0, ((RecentContact) adapter.getItem(position)).uid);
		} else {
			ProfileNavigator.openProfile(getActivity(), ((RecentContact) adapter.getItem(position)).uid, 30);
		}
	}

	/**
	 * 请求对联系人的操作
	 * @param type 操作类型
	 * @param uid 联系人的uid
	 */
	final void requestUserAction(int type, long uid) {
		// Always sends methodType 0; resendPendingUid calls the full form with methodType 1.
		requestUserActionWithType(type, uid, 0);
	}

	/**
	 * 请求对联系人的操作
	 * @param type 操作类型
	 * @param uid 联系人的uid
	 * @param methodType 请求方式
	 */
	private void requestUserActionWithType(int type, long uid, int methodType) {
		new UserActionRequest(getActivity(), new UserActionListener(this))
				.send(type,
				132006, uid, methodType);
	}

	/**
	 * 处理由{@link #requestUserAction(int, long)} 得到的结果
	 * @param response {@link #requestUserAction(int, long)} 得到的结果
	 */
	private void handleResponse(UserActionResponse response) {
		// A non-zero pendingUid marks this reply as a resend after interception. The contact is
		// unlocked only on a success status with the contact still in the list, and pendingUid
		// goes back to 0 whatever the outcome of this branch.
		if (pendingUid != 0) {
			int index = indexOfUid(pendingUid);
			if (response.status == 1 && index != -1) {
				FatePhotoHolder bean = response.photoHolder;
				RecentContact contact = recentContacts.get(index);
				contact.unlockState = 1;
				contact.unreadCount = "0";
				ContactDao manager = ContactDaoProvider.getContactDao();
				manager.clearUnread(contact.uid);
				manager.setLocked((int) contact.uid, false);
				manager.updateProfile(contact.uid, bean.avatarUrl, bean.nickname, bean.age, bean.city);
				adapter.notifyDataSetChanged();
				ProfileNavigator.openProfile(getActivity(), contact.uid, 30);
			}
			pendingUid = 0;
		} else {
			// Otherwise the reply belongs to the tap recorded in currentUid. If that uid is no
			// longer in the list, nothing changes.
			if (response.status == 1) {
				int index = indexOfUid(currentUid);
				if (index != -1) {
					FatePhotoHolder bean = response.photoHolder;
					RecentContact contact = recentContacts.get(index);
					contact.unlockState = 1;
					contact.unreadCount = "0";
					ContactDao manager = ContactDaoProvider.getContactDao();
					manager.clearUnread(contact.uid);
					manager.setLocked((int) contact.uid, false);
					manager.updateProfile(contact.uid, bean.avatarUrl, bean.nickname, bean.age, bean.city);
					adapter.notifyDataSetChanged();
					pendingUid = 0;
					ProfileNavigator.openProfile(getActivity(), contact.uid, 30);
				}
			} else {
				// A failure with an empty code is dropped. Code "999001" copies a message and two
				// button texts into the params, "999002" copies a list of messages, and any other
				// code sends only uid and code.
				if (!TextUtils.isEmpty(response.code)) {
					RequestParams params = new RequestParams();
					params.uid = currentUid;
					params.code = response.code;

					if (response.code.equals("999001")) {
						params.message = response.message;
						params.positiveText = response.positiveText;
						params.negativeText = response.negativeText;
					} else if (response.code.equals("999002")) {
						if (params.messages == null) {
							params.messages = new ArrayList<>();
						}
						params.messages.addAll(response.messages);
					}

					// The fragment itself is passed to the task as well, so an interceptor result
					// can come back through onInterceptorResult.
					new ActionTask(132006, params, new ActionTaskListener(this), this).execute(getActivity());
				}
			}
		}
	}

	/**
	 * 通过 uid 查找联系人
	 * @param uid 待查找的联系人的uid
	 * @return -1找不到该联系人，其他的为联系人在列表中的位置
	 */
	private int indexOfUid(long uid) {
		// Linear search that returns the first match. uid 0 always gives -1, so an unset
		// pendingUid never matches. Example: with uids [5, 9], uid 9 gives 1.
		if (uid != 0) {
			for (int i = 0, n = recentContacts.size(); i < n; i++) {
				if (recentContacts.get(i).uid == uid) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void onPageSelected(int index) {
		// Only index 2 is this page. The statistics call passes false here and true in onPause.
		// needsLoad limits the automatic load to the first selection; later loads come from reload
		// or load-more.
		if (index == 2) {
			StatisticsUtil.trackPage(2131427935,
					132006,
					false);

			// A request still in flight from an earlier selection keeps its progress bar shown.
			if (loading) {
				setProgressBarVisibility(View.VISIBLE);
			}

			if (needsLoad) {
				showLoadingView();
				loadRecentContacts();
				needsLoad = false;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(2131427935,
				132006,
				true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A pendingUid set by the interceptor while the page was away triggers a resend on return.
		if (pendingUid != 0) {
			resendPendingUid();
		}
	}

	/**
	 * 加载联系人
	 */
	private void loadRecentContacts() {
		new RecentContactListRequest(getActivity()).load(new RecentContactListListener(this),
				page);
		// loading is set after the request is issued. page comes from AbsRefreshFragment and is
		// not changed here.
		loading = true;
	}

	/** 初始化无数据时的视图 */
	private void checkNetworkConnected() {
		// Inflates the no-data view, sets its image, keeps its text view in emptyText and installs
		// the view as the list's empty view.
		View emptyView = View.inflate(getActivity(), 2130903388, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.loading_nodata_image);
		emptyImage.setImageResource(2130838181);
		emptyText = (TextView) emptyView.findViewById(R.id.loading_nodata_text);

		setEmptyView(emptyView);
	}

	@Override
	public void onInterceptorResult(ProductItem product) {
		// Remembers the tapped contact so that onResume can retry it after the interceptor flow.
		pendingUid = currentUid;
	}

	/**
	 * 对被拦截的联系人重新发出请求
	 */
	private void resendPendingUid() {
		// If the contact has left the list, nothing is sent and pendingUid stays set, so the next
		// onResume tries again.
		int index = indexOfUid(pendingUid);
		if (index != -1) {
			currentUid = recentContacts.get(index).uid;
			requestUserActionWithType(1, currentUid,
					1);
		}
	}
	
}
