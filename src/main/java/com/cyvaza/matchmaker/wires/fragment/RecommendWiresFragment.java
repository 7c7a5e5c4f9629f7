/*
 * Shows a batch of recommended candidates, with buttons to fetch another batch or push all of
 * them. RecommendPresenter delivers batches to onDataLoaded, which replaces the shared
 * WiresListManager contents and refreshes the adapter. PushWiresPresenter sends every loaded uid,
 * and onPushSuccess then fetches a new batch. Two status views, registered under string keys,
 * cover the list for the empty and bad-network states. The network callbacks toggle these views
 * and the push-all button.
 */
package com.cyvaza.matchmaker.wires.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.fragment.LazyFragment;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.wires.adapter.RecommendWiresAdapter;
import com.cyvaza.matchmaker.wires.bean.WireData;
import com.cyvaza.matchmaker.wires.behavior.WireLoadingView;
import com.cyvaza.matchmaker.wires.behavior.WireView;
import com.cyvaza.matchmaker.wires.cache.WiresListManager;
import com.cyvaza.matchmaker.wires.decoration.ListDecoration;
import com.cyvaza.matchmaker.wires.presenter.PushWiresPresenter;
import com.cyvaza.matchmaker.wires.presenter.RecommendPresenter;
import com.cyvaza.statuspage.badnetwork.BadNetworkPageBuilder;
import com.cyvaza.statuspage.empty.EmptyPageBuilder;
import com.cyvaza.statuspage.empty.EmptyStatus;
import com.cyvaza.utils.ProgressDialogUtil;

import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.Subscriber;

/**
 * 推荐拉线
 *
 */

public class RecommendWiresFragment extends LazyFragment implements View.OnClickListener, WireView, WireLoadingView {

    private LinearLayout llRecommend;
    private Button changeButton;
    private Button allButton;
    private RecyclerView recyclerView;

    RecommendPresenter loadPresenter;
    public PushWiresPresenter pushPresenter;
    private RecommendWiresAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_wires;
    }

    @Override
    protected void initData() {
        loadPresenter = new RecommendPresenter(this);
        // Both presenters report back to this fragment as WireView and WireLoadingView.
        pushPresenter = new PushWiresPresenter(this);

        llRecommend = (LinearLayout) findView(R.id.recommend_ll);
        changeButton = (Button) findView(R.id.recommend_change);
        allButton = (Button) findView(R.id.recommend_all);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        changeButton.setOnClickListener(this);
        allButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 8dp gives 4dp above and 4dp below each row, so rows are 8dp apart.
        recyclerView.addItemDecoration(new ListDecoration(getContext(), 8));

        adapter = new RecommendWiresAdapter(this);
        // The adapter takes its rows from WiresListManager, not from a list held here.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status views are registered once the view exists, so that the keys used by
        // showStatus and hideStatus later refer to real views.
        initPageStatus();
    }

    @Override
    public void onDataLoaded(List<WireData> data) {
        llRecommend.setVisibility(View.VISIBLE);
        // A successful load clears any bad-network page and re-enables push-all before checking
        // for an empty result.
        getPageStatusPresenter().hideStatus("jy_a_page_status_bad_network");
        allButton.setEnabled(true);
        // An empty batch shows the empty page and disables push-all, so an empty id array is not
        // sent.
        if (data.size() == 0) {
            allButton.setEnabled(false);
            getPageStatusPresenter().showStatus("jy_f_page_status_empty");
        } else {
            getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
        }
        // The shared list is replaced before the notify, because the adapter reads its size and
        // items from it.
        WiresListManager.getInstance().clear().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void needShowLoading() {
        showLoading3();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading3();
    }

    @Override
    public void needShowProgress() {
        // Shows a blocking dialog with the sending text while a push request runs.
        ProgressDialogUtil.show(getActivity(), R.string.jy_matchmaker_recommend_sending);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recommend_change) {
            loadPresenter.loadRecommend();
        } else if (view.getId() == R.id.recommend_all) {
            // Collects the uid of every loaded entry, in list order, into one JSON array. Its
            // string form is passed to pushWires.
            JSONArray ids = new JSONArray();
            for (WireData data : WiresListManager.getInstance().getList()) {
                ids.put(data.uid);
            }
            pushPresenter.pushWires(ids.toString());
        }

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Only the change to visible triggers anything.
        if (!visible) {
            return;
        }

        // A batch is fetched only when the shared list is empty, so returning to the tab keeps the
        // current batch.
        if (WiresListManager.getInstance().getSize() == 0) {
            loadPresenter.loadRecommend();
        }

    }

    @Override
    public void showRequestFailed(String messge) {
        // Shows a long toast and hides the empty page, but leaves the bad-network page as it is.
        toast(messge, Toast.LENGTH_LONG);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    @Override
    public void showToast(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 初始化空页面和网络异常页面
     */
    private void initPageStatus() {
        EmptyStatus emptyStatus = new EmptyPageBuilder()
                .setShowButton(false)
                .setTipText(getContext(), R.string.jy_matchmaker_success_wire_complete)
                .build(getActivity(), null);
        getPageStatusPresenter().addStatusView("jy_f_page_status_empty", emptyStatus.getView());

        // 坏网络展位图
        BadNetworkPageBuilder badNetworkPageBuilder = new BadNetworkPageBuilder();
        // BadNetworkRetryListener receives this fragment so that a retry can act on it.
        badNetworkPageBuilder.setup(getContext(), new BadNetworkRetryListener(this));
        getPageStatusPresenter().addStatusView("jy_a_page_status_bad_network", badNetworkPageBuilder.getView());
    }

    @Override
    public void onPushSuccess(String tag) {
        // Pushes made from a row are handled by that holder's own callback and do not reach here.
        // A successful push through pushPresenter replaces the batch.
        loadPresenter.loadRecommend();

    }

    @Override
    public void showNetworkFailure() {
        // Hides the recommend area as well as showing the network page, unlike
        // showNetworkErrorDisabled, which leaves the list visible.
        getPageStatusPresenter().showStatus("jy_a_page_status_bad_network");
        llRecommend.setVisibility(View.GONE);
        allButton.setEnabled(false);

    }

    @Override
    public void showNetworkErrorDisabled() {
        getPageStatusPresenter().showStatus("jy_a_page_status_bad_network");// 网络异常
        allButton.setEnabled(false);

    }

    @Override
    public void hideNetworkError(String tag) {
        // The tag argument is ignored, and the bad-network page is always hidden.
        getPageStatusPresenter().hideStatus("jy_a_page_status_bad_network");// 网络异常
    }

    /**
     * The event bus calls this method for String events posted under this tag.
     */
    @Subscriber(tag = "com.cyvaza.action.save.matchmaker.condition")
    private void refreshData(String data) {
    }
}
