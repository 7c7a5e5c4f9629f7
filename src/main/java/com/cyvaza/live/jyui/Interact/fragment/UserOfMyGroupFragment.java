/*
 * Lists the members of the user's group with pull-to-refresh and load more, fetching through
 * MyGroupPresenter. The rows and the paging state (last id, loading, no-more, load-failed) live in
 * the MyGroupDataManager singleton. refreshPending and loadMorePending record which request is
 * outstanding, so onDataLoaded, onLoadFailed and onRemoteChanged close the matching spinner and
 * either replace or append rows. onCreate issues the first load with neither flag set.
 */
package com.cyvaza.live.jyui.Interact.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;
import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.utils.JsonUtils;

import com.cyvaza.live.jyui.Interact.contract.UserListView;
import com.cyvaza.live.jyui.Interact.data.MyGroupDataManager;
import com.cyvaza.live.jyui.Interact.bean.UserOfMyGroupBean;
import com.cyvaza.live.jyui.Interact.presenter.MyGroupPresenter;
import com.cyvaza.live.jyui.Interact.holder.MyGroupOfUserEmptyHolder;
import com.cyvaza.live.jyui.Interact.holder.MyGroupOfUserHolder;
import com.cyvaza.live.sdk.base.ui.dialog.LiveVertical2BtnDialog;
import com.cyvaza.live.sdk.base.ui.dialog.config.VerticalDialogConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserOfMyGroupFragment extends ABTRefreshLoadMoreFragment implements UserListView {
	private AdapterForFragment adapter;
	private MyGroupPresenter presenter;
	private RecyclerView recyclerView;
	/**
	 * Set by onRefresh and cleared by the first result callback; while set, a non-empty result
	 * replaces the rows instead of appending.
	 */
	private boolean refreshPending = false;
	private boolean loadMorePending = false;

	/**
	 * A refresh first resets the singleton's paging state so the request starts from an empty last
	 * id; a load more keeps the last id from the page before.
	 */
	private void requestData(boolean isRefresh) {
		// 如果处于刷新状态，初始化loadMore相关数据信息
		if (isRefresh) {
			MyGroupDataManager.getInstance().setLastId("");
			MyGroupDataManager.getInstance().setLoading(false);
			MyGroupDataManager.getInstance().setNoMore(false);
			MyGroupDataManager.getInstance().setLoadFailed(false);
		}

		presenter.load(this, isRefresh);
	}

	@Override
	public void onRemoteChanged(String tag) {
		if (refreshPending) {
			refreshPending = false;
			finishRefresh();
			if (getRecyclerView() != null) {
				// The refresh spinner closes at once, and RefreshRunnable is posted on the list's
				// queue to run 1000 ms later.
				getRecyclerView().postDelayed(new RefreshRunnable(this), 1000);
			}
		}else if (loadMorePending){
			loadMorePending = false;
			finishLoadMore();
		}
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		recyclerView = getRecyclerView();
		RefreshListenerMyGroup refreshListener = new RefreshListenerMyGroup(this);
		// Types 1 and 2 share MyGroupOfUserHolder and type 3 uses the empty holder; every row
		// comes from the MyGroupDataManager singleton.
		adapter = AdapterBuilder.create(this, refreshListener)
				.addHolder(1, MyGroupOfUserHolder.class)
				.addHolder(2, MyGroupOfUserHolder.class)
				.addHolder(3, MyGroupOfUserEmptyHolder.class)
				.setDataSource(MyGroupDataManager.getInstance())
				.build();
		return adapter;
	}

	@Override
	public View createEmptyView(PageStatusLayout statusLayout) {
		return null;
	}

	@Override
	public View createErrorView(PageStatusLayout statusLayout) {
		return null;
	}

	@Override
	public void onRefresh(@NonNull syvelio.framework.refresh2.api.RefreshLayout refreshLayout) {
		// Clears an earlier end-of-list so load more works again after this refresh.
		setNoMoreData(false);
		refreshPending = true;
		requestData(true);
	}

	@Override
	public void onLoadMore(@NonNull syvelio.framework.refresh2.api.RefreshLayout refreshLayout) {
		loadMorePending = true;
		requestData(false);
	}

	@Override
	public boolean isAutoRefresh() {
		// The first load is issued from onCreate instead.
		return false;
	}

	@Override
	public void setupTopLayout(FrameLayout statusLayout) {

	}


	@Override
	public void onResponseData(JSONObject jsonObject) {

	}

	@Override
	public void onDataLoaded(ArrayList<UserOfMyGroupBean> list) {
		if (list == null || list.size() == 0) {
			// An empty refresh only closes the spinner and keeps the rows already shown; an empty
			// load more marks the end of the list.
			if (refreshPending) {
				refreshPending = false;
				finishRefresh();
			} else if (loadMorePending) {
				finishLoadMore();
				loadMorePending = false;
				setNoMoreData(true);
				adapter.notifyDataSetChanged();
			}
		} else {
			// A non-empty refresh clears the held rows first, so the list is replaced. With
			// neither flag set, as after onCreate's load, rows are appended and no spinner is
			// touched.
			if (refreshPending) {
				finishRefresh();
				refreshPending = false;
				// 清空已经添加的数据
				MyGroupDataManager.getInstance().clear();
			} else if (loadMorePending) {
				finishLoadMore();
				loadMorePending = false;
			}
			// After appending, the paging cursor becomes the nickname of the last new row: for
			// rows a, b, c it is c's nickname.
			MyGroupDataManager.getInstance().addData(list);
			// 添加排行榜末尾id
			MyGroupDataManager.getInstance().setLastId(list.get(list.size() - 1).getNickname());
			adapter.notifyDataSetChanged();
		}
	}

	public void showRealNameDialog(String title, String msg) {
		VerticalDialogConfig config = new VerticalDialogConfig();
		config.setButtonText("去实名认证");
		// With no title, the message becomes the title and no content is set. The dialog can be
		// cancelled, but not by a touch outside it.
		if (TextUtils.isEmpty(title)) {
			config.setTitle(msg);
		} else {
			config.setTitle(title).setContent(msg);
		}
		config.setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.setListener(new DialogCallback(this));

		new LiveVertical2BtnDialog(getActivity(), config).show();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new MyGroupPresenter(this);
		// Runs before any view exists, with neither pending flag set.
		presenter.load(this, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The singleton outlives this fragment, so its paging state is reset and its data released
		// here.
		MyGroupDataManager.getInstance().setLastId("");
		MyGroupDataManager.getInstance().setLoading(false);
		MyGroupDataManager.getInstance().setNoMore(false);
		MyGroupDataManager.getInstance().setLoadFailed(false);
		MyGroupDataManager.getInstance().release();
	}

	@Override
	public void onLoadFailed(int loadCode, String loadMessage) {
		// Any failure ends the pending refresh or load more without issuing a new request.
		// Only a failed refresh resets the last id; a failed load more keeps its place.
		setNoMoreData(false);
		// The load-more flag is checked first, so if both were set only the load more is finished
		// and the refresh flag stays set.
		if (loadMorePending) {
			loadMorePending = false;
			finishLoadMore();
		} else if (refreshPending) {
			refreshPending = false;
			finishRefresh();
			//初始化loadMore相关数据信息
			MyGroupDataManager.getInstance().setLastId("");
		}
		MyGroupDataManager.getInstance().setLoading(false);
		MyGroupDataManager.getInstance().setNoMore(false);
		MyGroupDataManager.getInstance().setLoadFailed(false);
		if (loadCode == 0) {
			showToast(loadMessage, 0);
		} else {
			showToast(loadMessage, 0);
		}
	}

	@Override
	public void onRetry(int loadCode, String loadMessage) {
		if (loadCode == 0) {
			showToast(loadMessage, 0);
		} else {
			showToast(loadMessage, 0);
		}
	}

	public void handleResponse(JSONObject resData) {
		String confirmCode = JsonUtils.getString("confirmCode", resData);
		String message = JsonUtils.getString("message", resData);
		String title = JsonUtils.getString("title", resData);
		// Only confirm code "200006" opens the real-name dialog, using the response's title and
		// message.
		if (confirmCode.equals("200006")) {
			showRealNameDialog(title, message);
		}
	}


	public void loadPage(int page, String pageCode) {
		// Passes this fragment, the page number and the page code on to the presenter.
		presenter.loadPage(this, page, pageCode);
	}
}
