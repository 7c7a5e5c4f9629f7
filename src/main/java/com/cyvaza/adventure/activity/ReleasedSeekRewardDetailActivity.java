/*
 * Shows a reward task's detail screen with buttons to withdraw the task and to extend its
 * deadline. onCreate inflates the layout, binds the views, then builds a TaskController from the
 * "taskid" and "clickAt" intent extras and asks it to load. The controller reports back through
 * the ReleasedRewardContract.Callback methods: the loading dialog, alerts, refreshTaskDetail and
 * setRefreshEnabled. refreshTaskDetail takes no argument and reads the detail at index 0 of the
 * SeekRewardDonorManager instance, so that entry must be stored before the callback fires. The
 * cancel click opens a two-button alert whose second button runs CancelTaskListener, while the
 * refresh click calls taskController.refreshTask() directly.
 */
package com.cyvaza.adventure.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.bean.AudioInfo;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.adapter.ReleasedSeekRewardDetailDonorAdapter;
import com.cyvaza.adventure.bean.RewardContentBean;
import com.cyvaza.adventure.bean.SeekRewardDetail;
import com.cyvaza.adventure.contract.ReleasedRewardContract;
import com.cyvaza.adventure.manager.SeekRewardDonorManager;
import com.cyvaza.adventure.presenter.TaskController;
import com.cyvaza.adventure.viewholder.AudioContentHolder;
import com.cyvaza.adventure.viewholder.CmnImagesGridViewHolder;
import com.cyvaza.adventure.viewholder.RewardContentHolder;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

public class ReleasedSeekRewardDetailActivity extends JY_Activity implements View.OnClickListener, BannerCallback,
        ReleasedRewardContract.Callback {

    /**
     * 任务综述
     */
    private TextView titleView;

    /**
     * 撤销任务按钮
     */
    private TextView cancelTaskView;

    /**
     * 悬赏任务的内容容器
     */
    private FrameLayout contentFrame;

    /**
     * 收到的聚缘分
     */
    private TextView receivedTotalView;

    /**
     * 打赏者列表
     */
    private RecyclerView donorsRecycler;

    /**
     * 剩余时间
     */
    private TextView leftTimeView;

    /**
     * 延长期限按钮
     */
    private TextView refreshTaskView;

    /**
     * Created in initData once the views exist; onClick uses it for the extend action.
     */
    TaskController taskController;

    /**
     * Created on the first refreshTaskDetail call; later calls only notify it, so the RecyclerView
     * keeps a single adapter instance.
     */
    ReleasedSeekRewardDetailDonorAdapter donorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1.加载布局
        View rootView = View.inflate(this, R.layout.activity_released_seek_reward_detail, null);
        setContentView(rootView);

        // 2.初始化UI组件
        initViews(rootView);

        // 3.初始化数据
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 暂停语音
        if (AudioPlayer.getInstance(this).isPlaying()) {
            AudioPlayer.getInstance(this).pause();
        }

    }

    /**
     * 初始化UI组件
     */
    private void initViews(View rootView) {

        // 1.初始化标题栏
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_adventure_my_offer_reward);

        // 3.初始化任务详情
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelTaskView = (TextView) findViewById(R.id.tv_cancel_task);
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);

        // 4.初始化收益机制
        receivedTotalView = (TextView) findViewById(R.id.tv_received_total);
        donorsRecycler = (RecyclerView) findViewById(R.id.recycler_donors);

        // 5.剩余时间和延长期限按钮
        leftTimeView = (TextView) findViewById(R.id.tv_left_time);
        refreshTaskView = (TextView) findViewById(R.id.tv_refresh_task);

        // 6.设置监听器
        cancelTaskView.setOnClickListener(this);
        refreshTaskView.setOnClickListener(this);

        // 9.设置打赏位RecyclerView属性
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        donorsRecycler.setLayoutManager(layoutManager);
        donorsRecycler.setHasFixedSize(true);
        donorsRecycler.setNestedScrollingEnabled(false);

    }

    private void initData() {

        // 1.获得带过来的任务ID信息
        String taskID = IntentHelper.getString("taskid", getIntent());
        String adventid = IntentHelper.getString("clickAt", getIntent());

        taskController = new TaskController(this, taskID, adventid);
        taskController.loadDetail();

    }

    @Override
    public void dismissLoading2() {
        ProgressDialogUtil.dismiss();

    }

    @Override
    public void showLoading2() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void showMessage(String msg) {
        // Shows a single OK button with no listener, which only closes the dialog; the negative
        // button gets an empty label and no action.
        showAlert(msg, getStringById(R.string.jy_adventure_ok), null, "", null);
    }

    @Override
    public void onBannerButtonClick(View v, int index) {
        // Index 0 is the left banner button, which initViews sets to a back arrow.
        if (index == 0) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showAlert(String msg, String button1Text, DialogInterface.OnClickListener listener1, String button2Text, DialogInterface.OnClickListener listener2) {
        PopupBuilder.create(this)
                .setMessage(msg)
                .setNegativeButton(button2Text, listener2)
                .setPositiveButton(button1Text, listener1)
                .show();
    }

    @Override
    public void refreshTaskDetail() {

        try {

            // Everything below runs inside the try, so a missing entry, a null field or a bad
            // number is only logged and the views keep their previous state.
            SeekRewardDetail detailBean = SeekRewardDonorManager.getInstance().getDetail(0);

            titleView.setText(detailBean.getTitle());

            // Concatenating with an empty string passes text, so a numeric total is shown as
            // digits and not looked up as a string resource by setText(int).
            receivedTotalView.setText("" + detailBean.getReceivedTotal());

            leftTimeView.setText(getStringById(R.string.jy_adventure_task_detail_left_time) + detailBean.getLeftTime());

            // Status "2" or state code -1 hides both the countdown and the extend button.
            // Otherwise -2 marks a withdrawn task, and any other code shows the extend button with
            // its state taken from refreshState. For example, status "1", state 0 and refreshState
            // "1" gives a visible, orange, enabled button.
            if (!detailBean.getStatus().equals("2") && detailBean.getStateCode() != -1) {

                // 如果是已经被撤回了
                if (detailBean.getStateCode() == -2) {

                    // 把取消任务按钮换成“任务已取消”，并禁用
                    cancelTaskView.setEnabled(false);
                    cancelTaskView.setText(R.string.jy_adventure_task_detail_has_canceled);
                    cancelTaskView.setBackgroundResource(R.drawable.shape_round_corner_stroke_grey_solid_white);
                    cancelTaskView.setTextColor(getColorById(R.color.gray_color));

                    // 并禁用右下角的延长有效期按钮
                    refreshTaskView.setEnabled(false);

                } else {

                    refreshTaskView.setVisibility(View.VISIBLE);

                    // A refreshState other than "0" or "1" leaves the button's enabled state and
                    // style as they were.
                    if (detailBean.getRefreshState().equals("0")) {

                        // 不允许刷新
                        setRefreshEnabled(false);

                    } else if (detailBean.getRefreshState().equals("1")) {

                        setRefreshEnabled(true);

                    }
                }


            } else {

                leftTimeView.setVisibility(View.GONE);

                refreshTaskView.setVisibility(View.GONE);

            }

            // The content is rebuilt in every branch, including expired and withdrawn tasks.
            showRewardContent(detailBean);

            if (donorAdapter == null) {
                donorAdapter = new ReleasedSeekRewardDetailDonorAdapter(this);
                donorsRecycler.setAdapter(donorAdapter);
            } else {

                donorAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public void setRefreshEnabled(boolean b) {

        refreshTaskView.setEnabled(b);

        if (b) {
            refreshTaskView.setTextColor(getColorById(R.color.jy_adventure_orange));
            refreshTaskView.setBackground(getDrawableById(R.drawable.shape_round_corner_stroke_orange_solid_white));
        } else {
            refreshTaskView.setTextColor(getColorById(R.color.gray_color));
            refreshTaskView.setBackground(getDrawableById(R.drawable.shape_round_corner_stroke_grey_solid_white));
        }

    }

    @Override
    public void onClick(View v) {

        // In the withdraw prompt the positive "give up" button only closes the dialog; the
        // withdrawal runs from the negative button through CancelTaskListener.
        if (v.getId() == R.id.tv_cancel_task) {

            StatUtils.onEvent(this, R.string.jy_stat_adventure_published_seek_detail_cancel_btn_click);

            // 撤销任务
            showAlert(getStringById(R.string.jy_adventure_seek_detail_cancel_hint),
                    getStringById(R.string.jy_adventure_task_detail_give_up),
                    null,
                    getStringById(R.string.jy_adventure_task_detail_cancel_task),
                    new CancelTaskListener(this));

        } else if (v.getId() == R.id.tv_refresh_task) {

            StatUtils.onEvent(this, R.string.jy_stat_adventure_published_seek_detail_refresh_btn_click);

            // 刷新任务
            taskController.refreshTask();

        }
    }

    private void showRewardContent(SeekRewardDetail detailBean) {

        // The frame is cleared before the empty check, so repeated refreshes never stack old views
        // and an empty content list leaves the frame blank.
        contentFrame.removeAllViews();

        String contentType = detailBean.getContentType();

        if (detailBean.getContents().size() <= 0) {
            return;
        }

        // 如果是图文
        if (contentType.equals("1")) {

            CmnImagesGridViewHolder imagesGridViewHolder = new ImageGridHolder(this, this, detailBean.getContents(), detailBean);
            contentFrame.addView(imagesGridViewHolder.getItemView());
            imagesGridViewHolder.display();

            // 如果是语音
        } else if (contentType.equals("3")) {

            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setUrl(detailBean.getContents().get(0));
            // A non-numeric duration throws here; refreshTaskDetail catches it before the donor
            // adapter is set or notified, so the donor list is not updated.
            audioInfo.setDuration((long) Integer.parseInt(detailBean.getDuration()));

            AudioContentHolder audioContentHolder = new AudioContentHolder(this, audioInfo);
            contentFrame.addView(audioContentHolder.getItemView());
            audioContentHolder.display();

        } else if (contentType.equals("2")) {

            RewardContentBean contentBean = new RewardContentBean();
            contentBean.setCover(detailBean.getCover());
            contentBean.setDuration(Integer.parseInt(detailBean.getDuration()));
            contentBean.setUrl(detailBean.getContents().get(0));

            RewardContentHolder rewardContentHolder = new RewardContentItemHolder(this, this, contentBean);

            // The tile is given a 120dp square size, converted to pixels for the screen density,
            // instead of wrapping its content.
            contentFrame.addView(rewardContentHolder.getItemView(), DensityUtils.dp2px(this, 120.0F), DensityUtils.dp2px(this, 120.0F));
            rewardContentHolder.display();

        }

    }


    /**
     * 加载图片
     */
    private void loadImage(@NonNull ImageView imageView, @NonNull String url) {

        // An empty URL returns early and leaves the ImageView as it was; Glide ties the load to
        // this activity's lifecycle.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Glide.with(this).load(url).into(imageView);
    }


}
