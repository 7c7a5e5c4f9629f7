/*
 * Shows the onlookers' view of one adventure's submitted works, in a layout chosen by the task
 * form. Images ("1") and videos ("2") use a two-column grid, and voice ("3") uses a plain list.
 * onCreate reads the task id, system-task flag and form from the intent, clears the shared
 * AdventureManager that every adapter uses as its data source, and starts
 * OnlookersDetailPresenter. Item clicks and pausing go to OnlookersActionHelper. Event-bus
 * messages update progress in visible video rows.
 */
package com.cyvaza.adventure.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.decoration.PxDecoration;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.manager.AdventureManager;
import com.cyvaza.adventure.bean.OnlookersDetailBean;
import com.cyvaza.adventure.helper.OnlookersActionHelper;
import com.cyvaza.adventure.presenter.OnlookersDetailPresenter;
import com.cyvaza.adventure.viewholder.OnlookersAdventureDetailImageViewHolder;
import com.cyvaza.adventure.viewholder.OnlookersAdventureDetailVideoViewHolder;
import com.cyvaza.adventure.viewholder.OnlookersAdventureDetailVoiceViewHolder;
import com.cyvaza.emptypage.builder.EmptyPageBuilder;
import com.cyvaza.framework.db.data.OnLookersDetailVideoBean;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001A;
import com.cyvaza.templates.list.list001.JY_TP_List001A;
import com.cyvaza.utils.JY_RecyclerViewItemAnimator;

import org.simple.eventbus.Subscriber;

/**
 * 描述: 围观冒险详情
 */
public class OnlookersAdventureDetailActivity extends JY_TP_List001A {

    //围观任务详情 当前任务id
    public String taskId;
    //是否系统任务
    private int isSystemTask;
    //任务形式 1图片，2视频，3语音
    private String taskForm;
    //列表处理类
    private OnlookersDetailPresenter detailPresenter;
    //事件处理类
    private OnlookersActionHelper actionHelper;

    @Override
    public void initAdapter() {
        // Any taskForm other than 1, 2 or 3, including null, sets no adapter, but the empty page
        // and load-more below are still configured.
        if ("1".equals(taskForm)) { // 图片
            //图片适配器
            JY_TP_Adapter001A imageAdapter = new OnlookersImageAdapter(this, this)
                    .setDataSource(AdventureManager.getInstance())
                    .bindViewHolder(0, OnlookersAdventureDetailImageViewHolder.class)
                    .build();
            // Pull-to-refresh is turned off in each of the three branches.
            setRefreshEnabled(false);

            //调节item布局间距
            int imagePadding = DensityUtils.dp2px(this, 5.0F);
            // The same padding feeds the item decoration and, below, the list's margin on all four
            // sides; at a density of 2, 5dp gives 10 pixels.
            getRecyclerView().addItemDecoration(new PxDecoration(imagePadding));
            // This cast requires the RecyclerView's layout params to be FrameLayout params; the
            // existing params object is modified in place.
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) getRecyclerView().getLayoutParams());
            params.setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
            setLayoutAndAdapter(new GridLayoutManager(this, 2), imageAdapter);
        } else if ("2".equals(taskForm)) {  // 视频
            //视频适配器
            JY_TP_Adapter001A videoAdapter = new OnlookersVideoAdapter(this, this)
                    .setDataSource(AdventureManager.getInstance())
                    .bindViewHolder(0, OnlookersAdventureDetailVideoViewHolder.class)
                    .build();
            setRefreshEnabled(false);

            //调节item布局间距
            int videoPadding = DensityUtils.dp2px(this, 5.0F);
            getRecyclerView().addItemDecoration(new PxDecoration(videoPadding));
            FrameLayout.LayoutParams params1 = ((FrameLayout.LayoutParams) getRecyclerView().getLayoutParams());
            params1.setMargins(videoPadding, videoPadding, videoPadding, videoPadding);
            // The video branch uses the same grid and spacing as the image branch, differing only
            // in adapter class and view holder.
            setLayoutAndAdapter(new GridLayoutManager(this, 2), videoAdapter);
        } else if ("3".equals(taskForm)) { //语音

            // Only the voice list gets this item animator. It uses setAdapter rather than
            // setLayoutAndAdapter, so no grid is installed.
            getRecyclerView().setItemAnimator(new JY_RecyclerViewItemAnimator());

            //语音适配器
            JY_TP_Adapter001A voiceAdapter = new OnlookersVoiceAdapter(this, this)
                    .setDataSource(AdventureManager.getInstance())
                    .bindViewHolder(0, OnlookersAdventureDetailVoiceViewHolder.class)
                    .build();
            setRefreshEnabled(false);
            setAdapter(voiceAdapter);
        }

        setEmptyPage(new EmptyPageBuilder().setEmptyText(getContext(),
                R.string.jy_adventure_onlooker_detail_empty)
                .build(this, null));
        //使用默认上拉加载更多
        useDefaultLoadMore();
    }

    @Override
    public void showLoading() {
        // showLoading and showRefreshing both call loadData with true, while hideLoading and the
        // first load in onCreate pass false.
        detailPresenter.loadData(true);
    }

    @Override
    public void hideLoading() {
        detailPresenter.loadData(false);
    }

    @Override
    public void showRefreshing() {
        detailPresenter.loadData(true);
    }

    /**
     * 内容item点击事件
     *
     * @param bean
     * @param pagePosition
     */
    public void onDetailItemClick(OnlookersDetailBean bean, int pagePosition) {
        // Delegates to the helper created in onCreate, passing along the item's page position and
        // this activity.
        actionHelper.handleItemClick(bean, pagePosition, this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so taskForm, which initAdapter branches on,
        // is already set for whatever the base onCreate runs.
        taskId = getIntent().getStringExtra("taskid");
        // isSystemTask defaults to 0 when the extra is absent; taskId and taskForm are null in
        // that case.
        isSystemTask = getIntent().getIntExtra("isSystemTask", 0);

        taskForm = getIntent().getStringExtra("taskForm");

        super.onCreate(savedInstanceState);
        // Cleared after super.onCreate so that this screen starts without items left in the shared
        // singleton from earlier use.
        AdventureManager.getInstance().clear();

        //当前事件处理类
        actionHelper = new OnlookersActionHelper();

        //属性设置
        detailPresenter = new OnlookersDetailPresenter(this, taskId, isSystemTask);
        // Starts the first load at once; detailPresenter must exist before showLoading,
        // hideLoading or showRefreshing run.
        detailPresenter.loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        actionHelper.onActivityPause(this);
    }

    @Subscriber(tag = "OnlookersAdventureDetailVideoViewHolder_refresh_progress")
    public void updateViewHolderVideoProgress(OnLookersDetailVideoBean videoBean) {
        Logger.log("LLL", "updateViewHolderVideoProgress -----videoBean = " + videoBean);
        // A position of -1 marks no row. The view holder is null when that row isn't laid out, and
        // then the update is dropped.
        if (videoBean != null && videoBean.position != -1) {
            RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(videoBean.position);
            if (viewHolder != null) {
                // Status 3 only adds a log line; the refresh below runs for every status.
                if (videoBean.downloadStatus == 3) {
                    Logger.log("LLL", "finish--------" + videoBean.downloadStatus);
                }
                ((OnlookersAdventureDetailVideoViewHolder) viewHolder).refreshVideoProgress(videoBean);
            }
        }
    }

    @Subscriber(tag = "OnlookersAdventureDetailVideoViewHolder_finish")
    public void updateViewHolderVideoUploadFinish(OnLookersDetailVideoBean videoBean) {
        Logger.log("LLL", "updateViewHolderVideoProgress -----videoBean = " + videoBean);
        // Runs the same checks as the progress handler but ends with refreshUploadVideoFinish;
        // both casts assume the list holds video rows.
        if (videoBean != null && videoBean.position != -1) {
            RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(videoBean.position);
            if (viewHolder != null) {
                if (videoBean.downloadStatus == 3) {
                    Logger.log("LLL", "finish--------" + videoBean.downloadStatus);
                }
                ((OnlookersAdventureDetailVideoViewHolder) viewHolder).refreshUploadVideoFinish(videoBean);
            }
        }
    }

}
