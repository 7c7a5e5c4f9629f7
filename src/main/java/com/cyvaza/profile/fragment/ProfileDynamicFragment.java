/*
 * Shows a profile's dynamic posts for the user whose id arrives as the toUid argument, inside a
 * ProfileActivityOld host. initData wires the RecyclerView to ProfileDynamicAdapter through a
 * load-more wrapper and builds a hidden no-data overlay with remind and at buttons and an ad
 * billboard. onCreate creates the feed and remind presenters. Items live in the DynamicStore
 * singleton: onReady resets its page and last id and loads, onDynamicLoaded records the last
 * item's id, and deletions and empty results switch between the list and the overlay. Subscriber
 * methods handle deletion, scrolling and video progress, and onResume shows the overlay when
 * offline or logged out.
 */
package com.cyvaza.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.behavior.DynamicBehavior;
import com.cyvaza.framework.behavior.RemindDynamicBehavior;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.dynamic.core.DynamicPhotoPresenter;
import com.cyvaza.framework.dynamic.core.DynamicStore;
import com.cyvaza.framework.dynamic.core.RemindDynamicPresenter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.ProfileActivity;
import com.cyvaza.profile.activity.ProfileActivityOld;
import com.cyvaza.profile.adapter.ProfileDynamicAdapter;
import com.cyvaza.profile.adapter.viewholder.ProfileDynamicVideoViewHolder;
import com.cyvaza.profile.presenter.ProfileDynamicPresenter;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.Subscriber;

import syvelio.mage.page.route.RouteBuilder;
import syvelio.mage.util.NetworkUtils;
import syvelio.mage.util.StringUtils;

public class ProfileDynamicFragment extends JY_Fragment implements DynamicBehavior, RemindDynamicBehavior, View.OnClickListener {

    public RecyclerView recyclerView;
    private RelativeLayout contentLayout;

    private View noDataView;
    private TextView noDataText;
    private ImageView noDataImage;

    private TextView noticeButton;
    private TextView atButton;

    private BillBoardLayout billBoard;

    ProfileDynamicPresenter presenter;
    /**
     * Profile owner's uid, set from the toUid argument in onResume with a default of 0. It is used
     * for the feed load, the remind request and the at route, and is compared with the logged-in
     * uid to ignore clicks on one's own profile.
     */
    long toUid;

    private RemindDynamicPresenter friendPresenter;
    private ProfileDynamicAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Starts empty and is filled from the host's nickname only when the at button is clicked, so
     * the remind-click statistic formats whatever value was last stored.
     */
    private String atName = "";
    private LinearLayout adLayout;



    @Override
    protected int getLayoutResId() {
        return R.layout.jy_profile_fragment_dynamic;
    }

    @Override
    protected void initData() {

        recyclerView = (RecyclerView)findView(R.id.recyclerview);
        contentLayout = (RelativeLayout)findView(R.id.layout_content1);
        adapter = new ProfileDynamicAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more wrapper is attached here; refreshList later resets its footer and has-more
        // flag.
        loadMoreAdapter = LoadMoreHelper.wrap(adapter).enableLoadMore(true).setListener(new ProfileDynamicLoadMoreListener(this)).attachTo(recyclerView);
        recyclerView.setOnTouchListener(new ProfileDynamicTouchListener(this));

        ((ProfileActivityOld) getActivity()).setPhotoPresenter(new DynamicPhotoPresenter((ProfileActivity) getActivity(), recyclerView));

        // Must follow the lookup of contentLayout, because setNoDataView adds the overlay into it.
        initNoDataView();
    }

    @Override
    public void onReady() {
        super.onReady();
        // Loads only when the host still exists, the network is connected and a token is cached.
        if (getActivity() != null && NetworkUtils.isConnected(getActivity()) && !StringUtils.isEmpty(UserCache.getToken())) {
            DynamicStore.getInstance().setPage(1);
            // Page 1 with last id "0" makes this a fresh first-page load; onDynamicLoaded then
            // moves the last id forward.
            DynamicStore.getInstance().setLastId("0");
            presenter.load(toUid);


        }

    }

    public ProfileDynamicAdapter getAdapter(){
        return adapter;
    }

    // 刷新
    public void refreshList(){
        // Stops the footer spinner, redraws and allows load-more again; it is public so other
        // classes can trigger it.
        loadMoreAdapter.getLoadMoreFooter().setLoading(false);

        adapter.notifyDataSetChanged();

        loadMoreAdapter.setHasMore(true);
    }

    @Override
    public void onEmptyDynamic() {
        // Covers the list only when nothing is stored, so an empty later page leaves items already
        // shown in place.
        if (DynamicStore.getInstance().size() == 0) {
            noDataText.setText(R.string.jy_fatecircle_friend_circle_nodata);
            showNoDataView();
        }
    }

    @Override
    public void onDynamicLoaded() {

        showList();

        adapter.notifyDataSetChanged();

        // Precondition: the store is non-empty. For example, with 20 stored items the dynamicId at
        // index 19 becomes the cursor for the next page.
        DynamicStore.getInstance().setLastId(((FateDynamicBean) DynamicStore.getInstance().get(DynamicStore.getInstance().size() - 1)).dynamicId);
    }

    @Override
    public void onErrorToast(String msg) {
        ToastUtils.showText(msg, false);
    }

    @Override
    public void onSuccessToast(String msg) {
        ToastUtils.showText(msg,true);
    }

    @Override
    public void onRequestError(String msg) {
        // An empty store shows msg on the overlay; otherwise a non-blocking toast keeps the list
        // visible.
        if (DynamicStore.getInstance().size() == 0) {
            noDataText.setText(msg);
            showNoDataView();
        } else {
            ToastUtils.showText(msg, false);
        }
    }

    public void showNoDataMessage(String message) {
        // Requests the billboard ad each time this overlay is about to appear.
        billBoard.loadFragmentAd(this,"282001_1");

        noDataText.setText(message);

        // In preview mode the remind and at buttons are hidden.
        if (((ProfileActivityOld) getActivity()).isPreview()) {
            noticeButton.setVisibility(View.GONE);
            atButton.setVisibility(View.GONE);
        } else {
            noticeButton.setVisibility(View.VISIBLE);
            atButton.setVisibility(View.VISIBLE);
        }

        showNoDataView();

    }

    @Subscriber(tag = "com.cyvaza.fatecircle.delete.dynamic")
    public void deleteItem(FateDynamicBean bean) {

        // Only events with pageType 5 and a non-negative position are handled here; every other
        // deletion event is ignored.
        if (bean.pageType != 5 || bean == null || bean.position < 0) {
            return;
        }

        DynamicStore.getInstance().remove(bean.position);

        // Removing at the same index keeps adapter positions aligned with the store.
        adapter.notifyItemRemoved(bean.position);

        // 数据空的话，遮住布局
        if (DynamicStore.getInstance().size() <= 0) {
            billBoard.loadFragmentAd(this,"282001_1");

            noDataText.setText(R.string.jy_fatecircle_self_circle_nodata);
            showNoDataView();
        } else {
            showList();
        }

    }

    private void showList() {
        // Both visibility helpers do nothing until setNoDataView has built the overlay.
        if (noDataView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    private void initNoDataView() {

        View view = View.inflate(getActivity(), R.layout.jy_profile_fragment_dynamic_nodata, null);

        atButton = (TextView) view.findViewById(R.id.txt_7);
        noticeButton = (TextView) view.findViewById(R.id.txt_6);

        noDataText = (TextView) view.findViewById(R.id.txt_1);
        noDataImage = (ImageView) view.findViewById(R.id.img_1);
        billBoard = (BillBoardLayout)view.findViewById(R.id.billboard_layout);

        if (((ProfileActivityOld) getActivity()).isPreview()) {
            noticeButton.setVisibility(View.GONE);
            atButton.setVisibility(View.GONE);
        } else {
            noticeButton.setVisibility(View.VISIBLE);
            atButton.setVisibility(View.VISIBLE);
            noticeButton.setOnClickListener(this);
            atButton.setOnClickListener(this);
        }

        adLayout = (LinearLayout)view.findViewById(R.id.adlayout);

        // The ad container is shown only when online and an ad unit id is configured.
        if (NetworkUtils.isConnected(getActivity()) && !StringUtils.isEmpty(ExpressLayoutConfig.getAdUnitId())) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        setNoDataView(view);

    }

    private void showNoDataView() {
        if (noDataView != null) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void setNoDataView(View view) {

        noDataView = view;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The overlay fills contentLayout and starts hidden; showList and showNoDataView toggle it
        // against the RecyclerView.
        contentLayout.addView(noDataView, params);

        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowLoading() {
        ((JY_Activity) getActivity()).showLoading();
    }

    @Override
    public void needDismissLoading() {
        ((JY_Activity) getActivity()).dismissLoading();
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);

        // On the ad-update broadcast, the billboard request is cancelled only while the feed is
        // empty.
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            if ( DynamicStore.getInstance().size() == 0) {
                billBoard.cancelRequest();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Remind button: ignored when logged out or on one's own profile, refused with a toast for
        // a blacklisted user, otherwise logged and sent to the remind presenter with toUid as
        // text.
        if (v.getId() == R.id.txt_6) {

            if (StringUtils.isEmpty(UserCache.getToken())) {
                return;
            } else if (toUid == UserCache.getUser().uid) {
                return;
            } else {
                if (((ProfileActivityOld) getActivity()).isBlacklistUser()) {
                    ToastUtils.showRes(R.string.jy_is_blacklist_user, false);
                } else {
                    // 统计点击
                    StatUtils.onEvent(this, String.format(getResString(R.string.jy_friend_dynamic_nodata_notice_click), atName));
                    friendPresenter.remind(this, toUid + "");
                }
            }
        }

        // At button: same guards as the remind button, then it reads the host's nickname into
        // atName and routes to the ReleaseNewState page with the uid, the name and a flag.
        if (v.getId() == R.id.txt_7) {
            if (StringUtils.isEmpty(UserCache.getToken())) {
                return;
            } else if (toUid == UserCache.getUser().uid) {
                return;
            } else {
                if (((ProfileActivityOld) getActivity()).isBlacklistUser()) {
                    ToastUtils.showRes(R.string.jy_is_blacklist_user, false);
                } else {
                    // 统计点击
                    StatUtils.onEventRes(this, R.string.jy_friend_dynamic_at_btn_click);
                    if (getActivity() instanceof ProfileActivityOld) {
                        ProfileActivityOld context = (ProfileActivityOld) getActivity();
                        atName = context.getNickName();
                    }
                    RouteBuilder.create("ReleaseNewState").putString("at_uid", toUid + "").putString("at_name", atName).putBoolean("isShowActivity", true).go(this);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here so onActionReceived can receive the ad-update broadcast before the view
        // is shown.
        registerActions(new String[]{"com.cyvaza.re.action.ad.update"});

        // Both presenters receive this fragment as their behavior.
        presenter = new ProfileDynamicPresenter(this);
        friendPresenter = new RemindDynamicPresenter(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // toUid is read again on every resume and defaults to 0 when the argument is absent.
        toUid = getArguments().getLong("toUid", 0);

        // Offline is checked before logged out. Either case hides both buttons and shows the
        // overlay, while being online and logged in leaves the view as it is.
        if (!NetworkUtils.isConnected(getActivity())) {
            noDataText.setText(getActivity().getString(R.string.jy_network_not_available));
            noticeButton.setVisibility(View.GONE);
            atButton.setVisibility(View.GONE);
            showNoDataView();
        } else if (StringUtils.isEmpty(UserCache.getToken())) {
            noDataText.setText("登录后方可查看他人动态");
            noticeButton.setVisibility(View.GONE);
            atButton.setVisibility(View.GONE);
            showNoDataView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded because billBoard is assigned only once initNoDataView has run.
        if(billBoard!=null){
            billBoard.release();
        }

        // Releases the photo presenter that initData installed on the host.
        if (((ProfileActivityOld) getActivity()).getPhotoPresenter() != null) {
            ((ProfileActivityOld) getActivity()).getPhotoPresenter().release();
        }

    }

    @Subscriber(tag = "ProfileDynamicFragment_scroll_to_position")
    public void scrollToItemPosition(int position){
        recyclerView.scrollToPosition(position);
    }


    // 刷新对应位置视频条目的播放进度
    @Subscriber(tag = "DynamicVideoViewHolder_refresh_progress")
    public void updateViewHolderVideoProgress(DynamicVideoBean videoBean){
        if(videoBean!=null){
            // A position of -1 is skipped. The holder exists only while that row is laid out, and
            // progress is pushed to it only when the stored item at that position has a video.
            if(videoBean.dynamicPossition!=-1 ){
                RecyclerView.ViewHolder vh = null;
                vh = recyclerView.findViewHolderForAdapterPosition(videoBean.dynamicPossition);
                if(vh!=null ){
                    FateDynamicBean dynamicBean = (FateDynamicBean) DynamicStore.getInstance().get(videoBean.dynamicPossition);
                    if(dynamicBean.video!=null)
                        ((ProfileDynamicVideoViewHolder) vh).refreshVideoProgress(videoBean);
                }
            }
        }
    }

    @Override
    public void onRefreshComplete() {

    }


}
