/*
 * Shows one vote's details in one of two modes, chosen from intent extras. Vote-detail mode shows
 * the participant count, the option histogram and up to 18 voter avatars; participation-detail
 * mode shows the poster's info and the user's own choice. onCreate reads the extras, builds the
 * views, starts the presenter request and then creates the hidden empty/error view. The presenter
 * answers through onGetDateSucess or onGetDateFail, which switch between contentLayout and
 * emptyView. The mode is kept as the title string and compared against the two literal titles in
 * both initView and onGetDateSucess.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.glide.BlurTransformation;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.launcher.ActivityLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.view.JY_AvoidRepeatClickImageView;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.beans.VoteCommenDetailResponse;
import com.cyvaza.vote.beans.VoteOptionsBean;
import com.cyvaza.vote.beans.VoteUidBean;
import com.cyvaza.vote.callbacks.VoteDetailView;
import com.cyvaza.vote.managers.VoteDetailManager;
import com.cyvaza.vote.presenters.VoteDetailPresenter;
import com.cyvaza.vote.transforms.RoundCornerTransform;
import com.cyvaza.vote.views.HistogramView;
import com.cyvaza.vote.views.MyFlowView;
import com.cyvaza.vote.views.VoteTxtItemLayout;

import java.util.List;

/**
 * 投票详情界面.
 */

public class VoteDetailActicvity extends JY_Activity implements RefreshCallback, BannerCallback, VoteDetailView, View.OnClickListener {

    /**
     * Caps how many avatar views are added to flowView; a list of 25 voters yields 18 image views.
     */
    public final static int MAX_AVATAR_COUNT = 18;

    private HistogramView histogramView;
    private MyFlowView flowView;//投票用户头像
    private TextView titleText;//详情标题
    private TextView contentText;//详情正文
    private TextView bottomText;//查看全部投票
    private TextView countText;//多少人参与
    private LinearLayout flowLayout;//头像容器
    private VoteTxtItemLayout choiceLayout;//我的选择
    private ImageView hotImage;//热度图标
    private LinearLayout hotLayout;//查看全部投票容器
    private LinearLayout contentLayout;//内容view
    private RelativeLayout emptyLayout;//空缺view父布局
    private View emptyView;//空缺view
    private ImageView noDataImage;//错误请求图标
    private TextView noDataText;//错误请求文字

    private RelativeLayout userInfoLayout;//参与用户详情布局
    private JY_AvoidRepeatClickImageView userPhoto;//参与用户头像
    private TextView userName;//参与用户姓名
    private TextView pubTimeText;//参与用户发布时间
    private TextView relationshipText;//关注用户显示文字
    private String title;//传入的标题
    /**
     * Read from the "detail_type" extra: 1 forces the vote-detail title, 0 forces the
     * participation-detail title, and any other value keeps the "detail_title" extra as the mode.
     */
    private int detailType;//详情页类型
    private long voteId;

    private View rootView;


    private VoteDetailPresenter presenter;

    /**
     * Set only after a non-null success response; onClick reads it, so taps before data arrives
     * record the stat event and do nothing else.
     */
    private VoteCommenDetailResponse detailResponse;

    /**
     * 显示正常的View
     */
    private void showContentView() {
        // emptyView is created in initNoDataView, which runs after loadDetail in onCreate, so a
        // callback arriving while it is still null leaves both views as they are.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求网络
     */
    private void loadDetail() {
        // Creates a new presenter on each call, replacing any earlier one; the id is sent as a
        // decimal string, so 42 becomes "42".
        presenter = new VoteDetailPresenter(this);
        presenter.requestDetail(this, voteId + "");
    }


    private void initNoDataView() {
        // Inflated without a parent; its layout params are supplied by addEmptyView. The text set
        // here is the default, and showErrorView overwrites it with the failure message.
        View inflate = LayoutInflater.from(VoteDetailActicvity.this).inflate(R.layout.jy_vote_no_data_layout, null);
        noDataImage = (ImageView) inflate.findViewById(R.id.img_1);
        noDataImage.setImageResource(R.drawable.jy_vote_no_liaoyou);
        noDataText = (TextView) inflate.findViewById(R.id.txt_1);
        noDataText.setText(getString(R.string.jy_vote_detail_nodata));
        addEmptyView(inflate);
    }


    /**
     * 初始化View
     */
    private void initView() {
        // The banner is bound to rootView, so onCreate must inflate rootView before calling
        // initView.
        JY_BannerPresenter jyBannerPresenter = new JY_BannerPresenter(this, rootView);
        jyBannerPresenter.setBannerColor(Color.WHITE);
        jyBannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        jyBannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        jyBannerPresenter.setTitleText((CharSequence) title);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        contentLayout = (LinearLayout) findViewById(R.id.vote_commen_detai_contentlayout);
        histogramView = (HistogramView) findViewById(R.id.vote_detail_histogramView);
        countText = (TextView) findViewById(R.id.vote_hot_choice_count);
        flowView = (MyFlowView) findViewById(R.id.vote_detail_mylowView);
        hotImage = (ImageView) findViewById(R.id.vote_hot_img);
        titleText = (TextView) findViewById(R.id.vote_item_content_title);
        contentText = (TextView) findViewById(R.id.vote_item_content_text);
        bottomText = (TextView) findViewById(R.id.vote_detail_bottom);
        flowLayout = (LinearLayout) findViewById(R.id.vote_detail_flowLayout);
        choiceLayout = (VoteTxtItemLayout) findViewById(R.id.vote_detail_choice);
        hotLayout = (LinearLayout) findViewById(R.id.vote_bottom_hot_layout);
        relationshipText = (TextView) findViewById(R.id.vote_item_content_relationship);
        userInfoLayout = (RelativeLayout) findViewById(R.id.vote_item_user_info);
        userPhoto = (JY_AvoidRepeatClickImageView) findViewById(R.id.vote_item_user_photo);
        userName = (TextView) findViewById(R.id.vote_item_content_name);
        pubTimeText = (TextView) findViewById(R.id.vote_item_pub_time);

        // Participation mode also reveals userInfoLayout. Any other title calls finish(), but
        // onCreate still goes on to start the request and build the empty view.
        if (title.equals("投票详情")) {
            jyBannerPresenter.setTitleText((CharSequence) "投票详情");
        } else if (title.equals("参与详情")) {
            jyBannerPresenter.setTitleText((CharSequence) "参与详情");
            userInfoLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
        // 默认先把内容隐藏
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示空缺View
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载用户头像
     */
    private void loadUserAvatar(VoteCommenDetailResponse data) {
        // photoHidden 0 loads the avatar as is. Any other value hides the follow label and loads a
        // 50x50 blurred copy. Both branches use the same default image while loading and on error.
        if (data.photoHidden == 0) {
            Glide.with(this).load(data.avatarUrl).placeholder(R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).into(userPhoto);
        } else {
            // Hides the label even if onGetDateSucess just showed it for a followed user, because
            // loadUserAvatar runs last in that branch.
            relationshipText.setVisibility(View.GONE);
            Glide.with(this).load(data.avatarUrl)
                    .override(50,50).apply(RequestOptions.bitmapTransform(new BlurTransformation(50,3)))
                    .placeholder(R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).into(userPhoto);
        }
    }

    /**
     * Same toggle as showEmptyView, but it also replaces the default no-data text with msg.
     * noDataText is assigned together with emptyView, so the null guard covers both.
     */
    private void showErrorView(String msg) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            noDataText.setText(msg);
            contentLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDialogItemClick(View dialog, int item) {
        // Index 0 closes the screen; every other index is ignored.
        if (item == 0)
            finish();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void needShowLoading() {
        // isDestroyed is inherited state; it skips showing the loading dialog once the activity
        // has been torn down.
        if (!isDestroyed) {
            showLoading2();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.vote_detail_bottom) {
            // The click event is recorded on every tap, before the null check below.
            StatUtils.onEvent(VoteDetailActicvity.this, R.string.page_vote_detail_lookmore_click);

            if (detailResponse == null) {
                return;
            }

            // Passes the response's vote id under "vote_id", the same key this activity reads in
            // onCreate.
            ActivityLauncher.to(VoteNotionActivity.class).putExtra("vote_id", detailResponse.voteId).start(this);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view is built, because initView relies on title.
        voteId = IntentHelper.getLong("vote_id", getIntent());
        title = IntentHelper.getString("detail_title", getIntent());
        detailType = IntentHelper.getInt("detail_type", getIntent());
        // Example: detail_type 1 with detail_title "abc" ends as the vote-detail title, while a
        // value of 5 leaves "abc", and initView then finishes the activity.
        if (detailType >= 0) {
            if (detailType == 1) {
                title = "投票详情";
            } else if (detailType == 0) {
                title = "参与详情";
            }
        }

        // Inflated once and used both as the content view and as the banner's host.
        rootView = View.inflate(this, R.layout.jy_vote_activity_detail, null);
        setContentView(rootView);
        // 初始化View
        initView();
        // 加载详情
        loadDetail();
        // Runs after loadDetail, so the empty view exists only once onCreate has finished.
        initNoDataView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared VoteDetailManager singleton when this screen goes away.
        VoteDetailManager.getInstance().clear();
    }

    @Override
    public void onGetDateFail(String message) {
        showErrorView(message);
    }

    @Override
    public void onGetDateSucess(VoteCommenDetailResponse data) {
        // Content is shown before the null check, so a null response leaves the content layout
        // visible but unfilled.
        showContentView();

        if (data == null) {
            return;
        }

        detailResponse = data;

        if (title.equals("投票详情")) {
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setText(getResString(R.string.jy_vote_lookmore));
            hotLayout.setVisibility(View.VISIBLE);
            bottomText.setOnClickListener(this);

            // 人气高于100时才显示人气标志
            if (data.joinCount > 100) {
                countText.setText(Html.fromHtml("<font color='red'>" + data.joinCount + "</font>" + getResString(R.string.jy_vote_particapted)));
                hotImage.setVisibility(View.VISIBLE);
            } else {
                // Counts of 100 or fewer use the plain formatted string and hide the hot icon; 101
                // shows a red "101" followed by the participated text, plus the icon.
                countText.setText(String.format(getResString(R.string.jy_vote_particapat_count), data.joinCount));
                hotImage.setVisibility(View.GONE);
            }

            titleText.setText(data.title);
            contentText.setText(data.content);

            List<VoteOptionsBean> list = data.options;
            histogramView.setList(list);
            // If voters is null, flowView is hidden and flowCount stays 0, so no avatars are
            // added. An empty list keeps flowView visible with no children.
            flowView.setVisibility(View.VISIBLE);
            choiceLayout.setVisibility(View.GONE);

            List<VoteUidBean> voters = data.voters;
            int flowCount = 0;
            if (voters != null) {
                flowCount = voters.size();
                if (flowCount > 0) {
                    flowView.setVisibility(View.VISIBLE);
                }

                // Example: 30 voters are cut to 18, and only the first 18 entries of data.voters
                // are loaded.
                if (flowCount > MAX_AVATAR_COUNT) {
                    flowCount = MAX_AVATAR_COUNT;
                }

            } else {
                flowView.setVisibility(View.GONE);
            }


            // Each avatar gets a placeholder and is added to flowView before Glide starts the
            // load, so the slot appears at once and is filled in later with corner radius 4.
            for (int i = 0; i < flowCount; i++) {
                ImageView imageView = new ImageView(this);
                // Sized 40 * 4 = 160 pixels in each direction.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (40 * 4F), (int) (40 * 4F));
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.drawable.placeholder_1_1);
                flowView.addView(imageView);
                Glide.with(this).load(data.voters.get(i).nickname)
                        .apply(RequestOptions.bitmapTransform(new RoundCornerTransform(this, 4)))
                        .placeholder(R.drawable.placeholder_1_1).error(R.drawable.placeholder_1_1).into(imageView);
            }

        } else if (title.equals("参与详情")) {
            // Participation mode reuses bottomText as a thank-you line in a different colour and
            // never sets a click listener on it.
            bottomText.setText(getResString(R.string.jy_vote_thanks_voted));
            bottomText.setTextColor(getResources().getColor(R.color.vote_mark_txt));
            bottomText.setVisibility(View.VISIBLE);
            pubTimeText.setVisibility(View.VISIBLE);

            // Only the value 1 shows the followed label; any other value hides it.
            if (data.followed == 1) {
                relationshipText.setVisibility(View.VISIBLE);
                relationshipText.setText(getString(R.string.jy_vote_has_attention));
            } else {
                relationshipText.setVisibility(View.GONE);
            }

            pubTimeText.setText(data.pubTime);
            titleText.setText(data.title);
            contentText.setText(data.content);

            List<VoteOptionsBean> list = data.options;
            histogramView.setList(list);

            // When hasChoice is 1, one row is built per option. addItem must come first, because
            // the following calls fill the last added row. Options whose voteCount is 1 are
            // highlighted; the rest are plain.
            if (data.hasChoice == 1) {
                choiceLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < data.options.size(); i++) {
                    VoteOptionsBean bean = data.options.get(i);
                    choiceLayout.addItem();
                    if (bean.voteCount == 1) {
                        choiceLayout.highlightLastItem(bean.name, bean.picture);
                    } else {
                        choiceLayout.setLastItemText(bean.name, bean.picture);
                    }
                }
            }
            userName.setText(data.userName);
            // Called last so that its photoHidden branch can override the relationship label set
            // above.
            loadUserAvatar(data);
        }
    }

    /**
     * 添加空缺view
     */
    private void addEmptyView(View emptyView) {
        // Kept in the field so the show/hide methods can toggle it. It starts GONE and fills
        // emptyLayout at full width and height.
        this.emptyView = emptyView;
        RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.emptyView.setVisibility(View.GONE);
        emptyLayout.addView(this.emptyView, inputLayoutParams);
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onNetWorkError(String message) {

    }

    /**
     * Returns the activity itself as the Context required by VoteDetailView.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
