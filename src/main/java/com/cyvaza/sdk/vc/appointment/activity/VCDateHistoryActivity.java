/*
 * Shows the user's appointment history as a refreshable list, with a dismissable banner at the top
 * that points to the push settings while the stored push switch is off. A refresh calls loadData,
 * which resets or advances the page held in VCWaitingListConfig and asks
 * VCAppointmentHistoryPresenter for it. The AppointmentView callbacks fill the model, switch
 * between content, empty and error views, and end the refresh. Deleting works in two steps:
 * fetchAppointments stores the row index in pendingIndex, and onDataUpdated removes that row once
 * the presenter reports back.
 */
package com.cyvaza.sdk.vc.appointment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.list.ABTRefreshLoadMoreActivity;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.store.CacheStore;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.appointment.config.VCWaitingListConfig;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.appointment.presenter.VCAppointmentHistoryPresenter;
import com.cyvaza.sdk.vc.appointment.view.AppointmentView;
import com.cyvaza.sdk.vc.appointment.viewholder.VCDateHistoryViewholder;
import com.cyvaza.sdk.vc.framework.listener.ClickHandler;
import com.cyvaza.sdk.vc.widget.CustomToast;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：约会历史
 */
public class VCDateHistoryActivity extends ABTRefreshLoadMoreActivity implements AppointmentView {

    /**
     * Created on first use by getPresenter; code that goes through the field directly may find
     * null.
     */
    private VCAppointmentHistoryPresenter presenter;// 约会历史的P层
    /**
     * Holds the paging state and the rows; it is assigned in createAdapter, and loadData and the
     * callbacks depend on that having run.
     */
    private VCWaitingListConfig model;// Model
    private View noticeLayout;// 通知布局
    /**
     * onDataUpdated and markItemConfirmed notify this adapter, while onListLoaded uses
     * getListAdapter.
     */
    private RecyclerView.Adapter adapter;

    private int requestType;// 本次请求类型
    /**
     * Only one delete can be pending: a second fetchAppointments before the answer overwrites the
     * index that onDataUpdated will remove.
     */
    private int pendingIndex;// 删除时的索引
    /**
     * Recomputed on every onResume by refreshPushSwitch.
     */
    private boolean pushEnabled = false;

    public VCAppointmentHistoryPresenter getPresenter() {
        if (presenter == null) presenter = new VCAppointmentHistoryPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 加载主题
        setTheme(VideoChatConfig.getInstance().theme.themeResId);
        super.onCreate(savedInstanceState);
        disableLoadMore();// 关闭上拉加载更多功能
        setPageState(-1);

    }

    // 添加顶部的推送提醒视图
    @Override
    public void initTopLayout(FrameLayout baseLayout) {
        super.initTopLayout(baseLayout);


        // The layout is inflated with a null parent, so its root layout params are dropped and
        // addView below gives it default ones.
        View topAlertView = LayoutInflater.from(this).inflate(R.layout.lib_vc_date_history_top_alert, null);

        noticeLayout = topAlertView.findViewById(R.id.appointment_notice_rt);
        TextView goSettingBtn = (TextView) topAlertView.findViewById(R.id.appointment_notice_switch);
        ImageView closeBtn = (ImageView) topAlertView.findViewById(R.id.appointment_notice_close);

        // 点击去开启
        noticeLayout.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View view) {
                // 进入设置页面，打开推送开关
                if (VideoChatConfig.getInstance().isBaihePlatform()) ActivityJumper.create("BHNotificationSettingActivity").jump(VCDateHistoryActivity.this);
                if (VideoChatConfig.getInstance().isCyvazaPlatform()) ActivityJumper.create("SettingPush").jump(VCDateHistoryActivity.this);
            }
        });

        // 点击去开启按钮
        goSettingBtn.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // 进入设置页面，打开推送开关
                if (VideoChatConfig.getInstance().isBaihePlatform()) ActivityJumper.create("BHNotificationSettingActivity").jump(VCDateHistoryActivity.this);
                if (VideoChatConfig.getInstance().isCyvazaPlatform()) ActivityJumper.create("SettingPush").jump(VCDateHistoryActivity.this);
            }
        });

        // 点击关闭按钮
        closeBtn.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // 隐藏推送提醒布局
                noticeLayout.setVisibility(View.GONE);
            }
        });

        // 将提醒视图添加到头部
        baseLayout.addView(topAlertView);

    }

    private void refreshPushSwitch() {

        // The store section read depends on the platform; with neither platform set, pushEnabled
        // keeps its last value, which starts as false, so the banner shows.
        if (VideoChatConfig.getInstance().isCyvazaPlatform())
            pushEnabled = CacheStore.getInstance().getBoolean("baihe", "pushSwitch");

        if (VideoChatConfig.getInstance().isBaihePlatform())
            pushEnabled = CacheStore.getInstance().getBoolean("cyvaza", "pushSwitch");

        // 如果已开通推送，那么就隐藏到通知布局，否则，就显示通知布局
        if (pushEnabled) noticeLayout.setVisibility(View.GONE);
        else noticeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from the settings screen with push turned on
        // hides the banner.
        refreshPushSwitch();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Each call creates a new model, so rows held by an earlier one are not carried over.
        model = new VCWaitingListConfig();
        adapter = AdapterFactory.create(this,
                // 通过重写getItemType返回每个条目的类型
                new ItemViewTypeProvider() {
                    @Override
                    public int getItemType(int position) {
                        // Every row has type 0, so every row is bound by VCDateHistoryViewholder.
                        return 0;
                    }
                })
                .setDataSource(model)
                .registerViewHolder(0, VCDateHistoryViewholder.class)// 类型0绑定的viewholder
                .setDataSource(model)
                .build();
        return adapter;
    }

    /**
     * 网络错误时的UI
     */
    @Override
    public View createNetworkErrorView(PageStatusLayout pageStatusLayout) {
        // Uses the same no-data layout as the empty view and differs only in its text.
        View noNetworkView = View.inflate(getActivity(), R.layout.lib_fc_my_appointment_no_data, null);
        // 设置错误icon
        ImageView networkImg = (ImageView) noNetworkView.findViewById(R.id.lib_flash_record_nodata_img);
        networkImg.setImageResource(R.drawable.lib_fc_my_appointment_no_data);

        // 文本
        TextView noDataTxt = (TextView) noNetworkView.findViewById(R.id.lib_flash_record_nodata_txt);
        noDataTxt.setText("啊哦～网络开小差了～");
        // 【重新加载】的按钮
        noNetworkView.findViewById(R.id.lib_flash_record_nodata_btn).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // The content view is shown only if autoRefresh reports that a refresh began;
                // otherwise this error view stays.
                if (VCDateHistoryActivity.this.getRefreshLayout().autoRefresh()) VCDateHistoryActivity.this.showContentView();// 加载最新数据
            }
        });
        return noNetworkView;
    }

    /**
     * 视频没有历史信息
     */
    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View noNetworkView = View.inflate(getActivity(), R.layout.lib_fc_my_appointment_no_data, null);
        // 设置错误icon
        ImageView networkImg = (ImageView) noNetworkView.findViewById(R.id.lib_flash_record_nodata_img);
        networkImg.setImageResource(R.drawable.lib_fc_my_appointment_no_data);

        // 文本
        TextView noDataTxt = (TextView) noNetworkView.findViewById(R.id.lib_flash_record_nodata_txt);
        noDataTxt.setText("最近没有安排约会\n有空的时候可以邀约一下对方哦~");
        // 【重新加载】的按钮
        noNetworkView.findViewById(R.id.lib_flash_record_nodata_btn).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // Same retry as the error view: the content view returns only if autoRefresh
                // starts.
                if (VCDateHistoryActivity.this.getRefreshLayout().autoRefresh()) VCDateHistoryActivity.this.showContentView();// 加载最新数据
            }
        });
        return noNetworkView;
    }

    /**
     * 自定义titleBar
     */
    @Override
    public void setupTitleBar(FrameLayout container) {

        View headerView = LayoutInflater.from(this).inflate(R.layout.lib_fc_common_topbar, container, false);

        TextView title = (TextView) findView(headerView, com.cyvaza.sdk.vc.R.id.common_title);// 头部的名字
        // The right-hand text button is hidden on this page.
        findView(headerView, R.id.common_text_btn_right).setVisibility(View.GONE);// 删除按钮

        // 设置返回键
        View backBtn = findView(headerView, R.id.common_left_arrow);
        backBtn.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                VCDateHistoryActivity.this.finish();
            }
        });

        // 设置标题
        title.setText("约会历史");

        // 将topbar加到baseBody中
        container.addView(headerView);
    }

    /**
     * For example, initRequest true clears the no-more-data flag and requests page 1; false
     * advances to the model's next page and keeps the same page size.
     */
    private void loadData(boolean initRequest) {

        if (initRequest) {
            setNoMoreData(false);
            model.setPage(1);// 设置为第一页，并重新发起请求
        } else {
            model.nextPage();// 加载下一页
        }

        // The presenter receives this activity as its view, so answers arrive through the
        // AppointmentView callbacks.
        getPresenter().loadHistory(this, initRequest, model.getPage(), model.getPageSize());
    }

    /**
     * 加载更多事件
     */
    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        loadData(false);
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        loadData(true);
    }

    @Override
    public void onReceiveParams(JSONObject data) {
    }

    /**
     * 请求成功,list.size()返回0，说明空列表
     *
     * @param appointmentList 约会列表数组
     */
    @Override
    public void onListLoaded(List<VCMyAppointmentModel> appointmentList) {

        // An answer for page 1 switches back to the content view before any rows are added.
        if (model.getPage() == 1) {
            model.getConfig();
            this.showContentView();// 显示数据页面
        }

        // An empty page 1 shows the empty view, while an empty later page only marks the list as
        // ended and keeps the rows already shown.
        if (appointmentList.size() > 0) {
            model.addData(appointmentList);// 设置数据源
            this.getListAdapter().notifyDataSetChanged();// 刷新列表
        } else {
            if (model.getPage() == 1) showEmptyView();// 【暂无约会】
            else setNoMoreData(true);// 设置没有更多数据
        }
    }

    /**
     * 请求失败
     *
     * @param errorMsg 报错信息
     */
    @Override
    public void onLoadFailed(String errorMsg) {

        // A failure on page 1 replaces the list with the error view; a failure on a later page
        // keeps the rows and shows the message.
        if (model.getPage() == 1) {
            model.getConfig();
            showErrorView();// 错误页面
        } else {
            showMessage(errorMsg, 0);// 提示错误原因
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 删除约会
     *
     * @param index       所要删除的约会条目索引
     * @param historyType 历史样式
     * @param uid         所要删除的约会人物id
     */
    public void fetchAppointments(String uid, int historyType, int index) {
        // The index is stored before the request so that onDataUpdated knows which row to drop.
        pendingIndex = index;
        getPresenter().deleteHistory(this, uid, historyType);
    }

    @Override
    public void onDataUpdated() {
        // 刷新列表
        model.removeData(pendingIndex);
        // If this removed the last row, the check below shows the empty view.
        this.adapter.notifyDataSetChanged();

        // 如果移除数据之后，数据集变为0，那么显示没有邀约页面
        if (model.getDataList().size() == 0) showEmptyView();// 显示【没有邀约】的页面
    }

    /**
     * 显示Toast信息
     */
    @Override
    public void showToast(String msg) {
        CustomToast.show(this, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.release();
    }

    /**
     * 单一记录已查看
     */
    @Override
    public void onPageShown() {
        super.onPageShown();
        // Sent each time the page is shown, with an empty uid and type -1, unlike
        // fetchAppointmentsByUid, which passes one record's uid and type.
        getPresenter().markHistoryRead(this, "", -1);
    }

    /**
     * 单一记录已查看
     */
    public void fetchAppointmentsByUid(String uid, int type) {
        // Keeps the type of the latest mark-read request.
        requestType = type;
        getPresenter().markHistoryRead(this, uid, type);
    }

    /**
     * 将选中条目的状态设为2
     */
    @Override
    public void markItemConfirmed(int position) {
        // The position indexes the model's rows; the status is changed in place and the whole list
        // is redrawn.
        model.getData(position).setStatus(2);// 赋值2
        adapter.notifyDataSetChanged();// 更新列表
    }

    @Override
    public void onLoadFinished() {
        // Stops the refresh indicator that a pull or autoRefresh started.
        finishRefresh();
    }
}
