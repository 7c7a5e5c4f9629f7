/*
 * Shows how users voted on one vote. The vote id is read from the launching intent and sent to
 * NotionPresenter. The result fills up to four option slots, each with a name, a formatted count
 * and a row of clickable avatars. initViews finds the views before loadData starts the request,
 * and addEmptyView attaches the hidden empty page afterwards. NotionPresenter answers through the
 * NotionCallback methods here, and tapping an avatar opens either the signed-in user's home page
 * or another user's profile. The shared NotionCache singleton is cleared when the activity is
 * destroyed.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.utils.UserInfoHelper;
import com.cyvaza.vote.beans.VoteNotionResponse;
import com.cyvaza.vote.beans.VoteOptionsBean;
import com.cyvaza.vote.beans.VoteUidBean;
import com.cyvaza.vote.cache.NotionCache;
import com.cyvaza.vote.callbacks.NotionCallback;
import com.cyvaza.vote.presenters.NotionPresenter;
import com.cyvaza.vote.transform.RoundCornerTransform;
import com.cyvaza.vote.views.MyFlowView;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.router.PageRouter;

import java.util.List;

/**
 * Serves as the presenter's callback, the banner's click callback and the click listener for every
 * avatar view it creates; the two RefreshCallback methods do nothing here.
 */
public class VoteNotionActivity extends JY_Activity implements RefreshCallback, BannerCallback, NotionCallback, View.OnClickListener {


    private View rootView;

    private NestedScrollView scrollView;

    /**
     * The inflated empty page, held so it can be toggled later; it is null until addEmptyView
     * runs, which is why showEmptyView and hideEmptyView check it first.
     */
    private View emptyView;
    private RelativeLayout emptyLayout;

    private NotionPresenter notionPresenter;
    /**
     * Taken from the intent extra vote_id and passed to the presenter as a decimal string.
     */
    private long voteId;
    private VoteNotionResponse response;
    private ImageView placeholderImage;
    private TextView placeholderText;

    /**
     * Four parallel slot arrays indexed by option position: option i of the response fills the
     * flow view, layout, name text and count text at index i.
     */
    private MyFlowView[] optionFlows = new MyFlowView[4];//flow标签区域
    private LinearLayout[] optionLayouts = new LinearLayout[4];//帖子布局内部标签区域
    private TextView[] optionTexts = new TextView[4];//帖子布局选择名称区域
    private TextView[] optionCounts = new TextView[4];//帖子布局选择数目区域


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voteId = IntentHelper.getLong("vote_id", getIntent());
        rootView = View.inflate(this, R.layout.jy_vote_activity_notion, null);
        setContentView(rootView);
        // 初始化视图
        initViews();
        // 加载数据
        loadData();
        // Runs after loadData, so if the presenter answers before this line, emptyView is still
        // null and the show and hide calls leave the screen unchanged.
        addEmptyView();
    }

    /**
     * 数据为空时，添加空白页
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.jy_vote_data_empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.vote_data_empty_notion);
        emptyText.setText(getResString(R.string.jy_vote_hot_empty));
        attachEmptyView(emptyView);
    }

    /**
     * Keeps the view in the field, then adds it hidden, centred and filling emptyLayout;
     * emptyLayout must already have been found by initViews.
     */
    private void attachEmptyView(View emptyView) {
        this.emptyView = emptyView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.emptyView.setVisibility(View.GONE);
        emptyLayout.addView(this.emptyView, layoutParams);
    }

    /**
     * 避免了重复加一个布局
     */
    private void showEmptyView() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_vote_notion_title);

        optionFlows[0] = findViewById(R.id.myFlowView1);
        optionFlows[1] = findViewById(R.id.myFlowView2);
        optionFlows[2] = findViewById(R.id.myFlowView3);
        optionFlows[3] = findViewById(R.id.myFlowView4);
        optionLayouts[0] = findViewById(R.id.vote_notion_layout1);
        optionLayouts[1] = findViewById(R.id.vote_notion_layout2);
        optionLayouts[2] = findViewById(R.id.vote_notion_layout3);
        optionLayouts[3] = findViewById(R.id.vote_notion_layout4);
        optionTexts[0] = findViewById(R.id.vote_notion_txt1);
        optionTexts[1] = findViewById(R.id.vote_notion_txt2);
        optionTexts[2] = findViewById(R.id.vote_notion_txt3);
        optionTexts[3] = findViewById(R.id.vote_notion_txt4);
        optionCounts[0] = findViewById(R.id.vote_notion_count1);
        optionCounts[1] = findViewById(R.id.vote_notion_count2);
        optionCounts[2] = findViewById(R.id.vote_notion_count3);
        optionCounts[3] = findViewById(R.id.vote_notion_count4);
        scrollView = findViewById(R.id.notion_layout);
        emptyLayout = findViewById(R.id.empty_layout);

        // Every option slot starts hidden; onGetDateSucess reveals only the slots that the
        // response has options for.
        for (int i = 0; i < optionFlows.length; i++) {
            optionLayouts[i].setVisibility(View.GONE);
        }

    }

    /**
     * 加载数据
     */
    private void loadData() {
        notionPresenter = new NotionPresenter(this);
        // Results come back on this activity through onGetDateSucess, onGetDateFail or
        // onNetWorkError.
        notionPresenter.requestNotion(this, voteId + "");
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void needShowLoading() {
        // isDestroyed is inherited from JY_Activity; once it is set, a late loading request shows
        // no dialog.
        if (!isDestroyed) {
            showLoadingDialog();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onGetDateSucess(VoteNotionResponse response) {
        // Option i goes to slot i, so the response is expected to hold at most four options. A
        // null or empty option list shows the empty page instead. Example: with two options, slots
        // 0 and 1 become visible and slots 2 and 3 stay hidden as initViews left them.
        this.response = response;
        List<VoteOptionsBean> list = this.response.options;
        if (list != null && list.size() > 0) {
            hideEmptyView();
            for (int i = 0; i < list.size(); i++) {
                optionLayouts[i].setVisibility(View.VISIBLE);
                optionTexts[i].setText(list.get(i).name);
                // The count string resource is a format pattern, filled with the option's content
                // field.
                optionCounts[i].setText(String.format(getString(R.string.jy_vote_notion_count), list.get(i).content));
                List<VoteUidBean> uidList = list.get(i).uidList;
                // One avatar ImageView per voter is appended to the option's flow view, and each
                // option's uidList is read without a null check.
                for (int j = 0; j < uidList.size(); j++) {
                    ImageView itemAvatar = new ImageView(this);
                    optionFlows[i].addView(itemAvatar);
                    itemAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Glide loads the voter bean's nickname field as the image source. It shows
                    // the default unlogged-in image while loading, applies RoundCornerTransform
                    // with 3 as a bitmap transform, and shows placeholder_1_1 if the load fails.
                    com.bumptech.glide.Glide.with(this)
                            .load(uidList.get(j).nickname)
                            .placeholder(R.drawable.jy_default_unlogin_image)
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundCornerTransform(this, 3)))
                            .error(R.drawable.placeholder_1_1)
                            .into(itemAvatar);
                    // The voter bean is stored as the view's tag so that onClick can tell which
                    // user was tapped.
                    itemAvatar.setTag(uidList.get(j));
                    itemAvatar.setOnClickListener(this);
                }
            }
        } else {
            this.showEmptyView();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onGetDateFail(String msg) {
        // A failure only shows a toast; the option slots and the empty page stay as they were.
        ToastUtils.show(msg, false);
    }

    @Override
    public void onNetWorkError(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void onBannerItemClick(View v, int position) {
        // 0：左侧返回按钮
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the VoteUidBean set in onGetDateSucess. The click is counted before
        // navigation, and the bean's string uid is parsed to a long to compare with the signed-in
        // user's uid.
        VoteUidBean uidBean = (VoteUidBean) v.getTag();
        StatUtils.onEvent(this, R.string.page_vote_notion_userphoto_click);
        if (UserInfoHelper.getCurrentUser().uid == Long.parseLong(uidBean.uid)) {
            // 跳转至个人自己的Profile页
            PageRouter.with("MyHomeActivity").go(this);
        } else {
            // 跳转至其他人的Profile页
            ProfileNavigator.openProfile(this, uidBean.uid, "cyvaza");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared NotionCache singleton so that its data does not carry over past this
        // screen.
        NotionCache.getInstance().clear();
    }
}
