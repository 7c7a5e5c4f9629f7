/*
 * Lists the user's flash chat records in a list that supports refresh and load more, filling in
 * the hooks of a refresh/load-more base activity. ChatRecordPresenter fetches pages of records and
 * a record-info summary and reports back through the ChatRecordView callbacks. The page number,
 * page size and current record id are kept in ChatRecordAdapter. A blocked flag comes from record
 * info and from custom IM messages with command 1013. It is passed to every page load and decides
 * whether the prompt layer and a blurred snapshot of the list cover the list.
 */
package com.cyvaza.sdk.flash.history;

import android.content.Intent;
import android.graphics.Bitmap;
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
import syvelio.app.effect.blur.blurkit.BlurKit;
import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.live.protocol.LiveMessageFactory;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.base.listener.ClickCallback;
import com.cyvaza.sdk.flash.framework.dialog.LibFFCustomDialog;
import com.cyvaza.sdk.flash.framework.dialog.params.CustomDialogParams;
import com.cyvaza.sdk.flash.history.contract.ChatRecordView;
import com.cyvaza.sdk.flash.history.entity.ChatRecordData;
import com.cyvaza.sdk.flash.history.entity.ChatRecordInfo;
import com.cyvaza.sdk.flash.history.holder.FCMyChatRecordViewHolder;
import com.cyvaza.sdk.flash.history.presenter.ChatRecordPresenter;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的闪聊记录
 */
public class FCFlahChatRecordAcitivity extends ABTRefreshLoadMoreActivity implements ChatRecordView {

    /**
     * Assigned only in createAdapter. onResume, onDestroy, the message handler and every load
     * callback use it without a null check.
     */
    ChatRecordAdapter chatRecordAdapter;
    ChatRecordPresenter chatRecordPresenter;
    private EmptyStateHelper emptyStateHelper;
    private FrameLayout statusLayer;

    private TextView titleText;

    private TextView helpButton;
    private ImageView backButton;
    /**
     * Read by onResume, applyBlurBackground and loadRecords. It is overwritten both by
     * onProtocolData and by control messages.
     */
    private boolean isBlocked = false;

    ImageView blurImage;
    /**
     * Set once a blurred snapshot has been taken and never cleared here, so the blur is produced
     * at most once per activity instance.
     */
    boolean blurApplied = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views inflated during creation use
        // it.
        setTheme(FlashSdk.getInstance().config.theme);
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(-1);

        emptyStateHelper = new EmptyStateHelper();
        chatRecordPresenter = new ChatRecordPresenter(this);
        // 注册监听
        registerMessageActions(new String[]{"com.cyvaza.live.im.msg_custom"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's paging and data state when the screen goes away.
        chatRecordAdapter.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the record info on every return to the screen unless the latest known state is
        // blocked.
        if (!isBlocked)
            chatRecordPresenter.loadRecordInfo(FCFlahChatRecordAcitivity.this, chatRecordAdapter.getRecordId(), null, false);
    }

    @Override
    public void onMessageReceived(String s, Intent intent) {
        super.onMessageReceived(s, intent);
        // Only command 1013 is handled. controlType 1 marks the screen blocked and 2 unblocks it,
        // and both reload record info with the stored record id. Any other controlType is ignored.
        ProtocolMessage pm = LiveMessageFactory.parse(intent.getStringExtra("content"));
        if (pm.getCommand() == 1013) {
            // The cast assumes every 1013 message parses to a CustomMessage.
            int controlType = ((CustomMessage) pm).controlType;
            if (controlType == 1) {
                isBlocked = true;
                chatRecordPresenter.loadRecordInfo(FCFlahChatRecordAcitivity.this, chatRecordAdapter.getRecordId(), null, false);
            } else if (controlType == 2) {
                isBlocked = false;
                chatRecordPresenter.loadRecordInfo(FCFlahChatRecordAcitivity.this, chatRecordAdapter.getRecordId(), null, false);
            }
        }
    }

    @Override
    public void initTopBar(FrameLayout frameLayout) {
        View titleLayout = LayoutInflater.from(this).inflate(R.layout.lib_fc_common_topbar, frameLayout, false);
        titleText = (TextView) findView(titleLayout, R.id.common_title);
        helpButton = (TextView) findView(titleLayout, R.id.common_text_btn_right);
        backButton = (ImageView) findView(titleLayout, R.id.common_left_arrow);

        // topBarClickListener is a field initializer, so it is already set when the base class
        // calls initTopBar.
        backButton.setOnClickListener(topBarClickListener);
        helpButton.setOnClickListener(topBarClickListener);

        helpButton.setText("帮助");
        titleText.setText("我的闪聊记录");


        frameLayout.addView(titleLayout);
    }

    @Override
    public void initCoverLayer(FrameLayout frameLayout) {
        super.initCoverLayer(frameLayout);
        // Passing a root without attachToRoot false attaches the layout and returns the root
        // itself, so both lookups below search the whole cover frame.
        View statusLayout = LayoutInflater.from(this).inflate(R.layout.lib_fc_chat_record_status, frameLayout);
        statusLayer = (FrameLayout) statusLayout.findViewById(R.id.flash_chat_record_layer);

        blurImage = (ImageView) statusLayout.findViewById(R.id.flash_chat_record_blur_image);
    }

    public void applyBlurBackground() {

        // Takes the snapshot only while unblocked, and only once the list has a non-zero width and
        // height. If a call comes before layout, blurApplied stays false so a later call can
        // retry. When blocked, it just hides the image.
        if (blurImage != null && getRecyclerView() != null && !blurApplied) {
            if (!isBlocked) {
                blurImage.setVisibility(View.VISIBLE);
                if (blurImage != null && getRecyclerView() != null && getRecyclerView().getWidth() > 0 && getRecyclerView().getHeight() > 0) {
                    BlurKit.init(getActivity().getApplicationContext());
                    // Blurs the current contents of the list with radius 24. BlurKit is
                    // initialised with the application context right before each blur.
                    Bitmap sentBitmap = BlurKit.getInstance().blur(getRecyclerView(), 24);
                    blurImage.setImageBitmap(sentBitmap);
                    blurApplied = true;
                }
            } else {
                blurImage.setVisibility(View.GONE);
            }


        }
    }

    /**
     * 顶部导航的点击事件监听
     */
    ClickCallback topBarClickListener = new TopBarClickListener(this);

    @Override
    public View createNoDataView(PageStatusLayout statusLayout) {
        // This view only carries the network-trouble text. AuthResultHandler handles the button
        // tap.
        View emptyLayout = View.inflate(this, R.layout.lib_fc_record_no_data, null);
        ImageView icon = emptyLayout.findViewById(R.id.lib_flash_record_nodata_img);

        View toLiveBtn = emptyLayout.findViewById(R.id.lib_flash_record_nodata_btn);

        icon.setImageResource(R.drawable.lib_fc_record_no_data);
        String noData = "啊哦～网络开小差了～";
        ((TextView) emptyLayout.findViewById(R.id.lib_flash_record_nodata_txt)).setText(noData);
        toLiveBtn.setOnClickListener(new AuthResultHandler(this));

        return emptyLayout;


    }

    @Override
    public View createNoFriendView(PageStatusLayout statusLayout) {
        // Same layout as the no-data view but with the never-chatted text. The button goes to
        // NoFriendClickListener.
        View emptyLayout = View.inflate(this, R.layout.lib_fc_record_no_data, null);
        ImageView icon = emptyLayout.findViewById(R.id.lib_flash_record_nodata_img);

        View toLiveBtn = emptyLayout.findViewById(R.id.lib_flash_record_nodata_btn);

        icon.setImageResource(R.drawable.lib_fc_record_no_data);
        String noData = "啊哦～你还没有与他人闪聊过呢～";
        ((TextView) emptyLayout.findViewById(R.id.lib_flash_record_nodata_txt)).setText(noData);
        toLiveBtn.setOnClickListener(new NoFriendClickListener(this));

        return emptyLayout;
    }

    public void handleJsonResponse(JSONObject jsonObject) {

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        chatRecordAdapter = new ChatRecordAdapter();

        // View type 0 is bound by FCMyChatRecordViewHolder. ChatRecordAdapterCallback receives
        // this activity.
        return AdapterBuilder.create(this, new ChatRecordAdapterCallback(this))
                .setData(chatRecordAdapter)
                .registerViewHolder(0, FCMyChatRecordViewHolder.class)
                .setData(chatRecordAdapter)
                .build();
    }

    @Override
    public void onLoadFailed(String s) {
        // Page 1 means the failed request was a refresh, so the refresh spinner is closed.
        // Otherwise the load-more footer is closed. Either way the error status is shown.
        if (chatRecordAdapter.getPage() == 1)
            finishRefresh();
        else
            finishLoadMore();
        showErrorStatus();
    }

    @Override
    public void onRecordsLoaded(List<ChatRecordData> chatRecordDatas) {
        // A non-empty page 1 replaces the old rows and later pages append to them. An empty page 1
        // shows the empty state and resets the adapter, while an empty later page turns off load
        // more.
        if (chatRecordDatas.size() > 0) {
            if (chatRecordAdapter.getPage() == 1) {
                finishRefresh();
                showContentStatus();
                chatRecordAdapter.clearData();
            } else {
                finishLoadMore();
            }
            chatRecordAdapter.getDataList().addAll(chatRecordDatas);
            getRecyclerAdapter().notifyDataSetChanged();
        } else {
            if (chatRecordAdapter.getPage() == 1) {
                showEmptyStatus();
                finishRefresh();
                chatRecordAdapter.reset();
            } else {
                finishLoadMore();
                setNoMoreData(true);
            }
        }
        // The page advances after every successful response, even an empty one. For example, a
        // refresh sets page 1, results arrive, the page becomes 2, and the next load more asks for
        // page 2.
        chatRecordAdapter.setPage(chatRecordAdapter.getPage() + 1);
    }

    @Override
    public void onProtocolData(final ChatRecordInfo model) {

        // The record id is stored so that later loadRecordInfo calls from onResume and the message
        // handler send it back.
        isBlocked = model.isBlocked();
        chatRecordAdapter.setRecordId(model.getRecordId());

        // 被拦截或没有记录时隐藏提示层
        if ((model.isBlocked()) || "0".equals(model.getRecordId())) {
            // A blocked state or a record id of "0" hides the prompt. Otherwise the prompt shows
            // the received-record text for this id, and RecordLayerClickListener handles its
            // action.
            emptyStateHelper.dismiss();
        } else {
            RecordLayerClickListener layerClickListener = new RecordLayerClickListener(this);
            emptyStateHelper.show(FCFlahChatRecordAcitivity.this, statusLayer, getString(R.string.lib_fc_record_rece), chatRecordAdapter.getRecordId());
            emptyStateHelper.setOnActionListener(layerClickListener);
        }

        if ((model.isBlocked()) || "0".equals(model.getRecordId())) {
            // The blur image follows the same condition as the prompt above.
            blurImage.setVisibility(View.GONE);
        } else {
            blurImage.setVisibility(View.VISIBLE);
            // The blur task is posted 100 ms later on the list's thread, which gives the list a
            // chance to lay out with a real size first.
            getRecyclerView().postDelayed(new BlurBackgroundTask(this), 100);
        }

    }

    /**
     * 删除之后回调
     */
    @Override
    public void onItemRemoved(int index) {
        // The row is removed from the data before notifying. If rows remain, the rows after it are
        // rebound so their positions stay current. For example, removing index 2 leaves 4 rows and
        // rebinds 2 rows starting at 2. Removing the last row triggers a full refresh instead.
        chatRecordAdapter.getDataList().remove(index);
        if (chatRecordAdapter.getDataList().size() > 0) {
            getRecyclerAdapter().notifyItemRemoved(index);
            getRecyclerAdapter().notifyItemRangeChanged(index, chatRecordAdapter.getDataList().size() - index);
        } else {
            getRecyclerAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Pull-to-refresh and load-more both go through loadRecords and differ only in the flag.
        loadRecords(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        loadRecords(false);
    }

    final void loadRecords(boolean isRefresh) {
        // A refresh restarts at page 1 and turns load more back on. A load-more request uses the
        // page already advanced by onRecordsLoaded.
        if (isRefresh) {
            setNoMoreData(false);
            chatRecordAdapter.setPage(1);
        }

        // The current blocked flag is sent with every page request.
        chatRecordPresenter.loadRecords(FCFlahChatRecordAcitivity.this, chatRecordAdapter.getPage(), chatRecordAdapter.getPageSize(), isBlocked);
    }

    public void showDeleteDialog(final int index) {
        CustomDialogParams params = new CustomDialogParams();
        params.setRightButtonText("删除").setLeftButtonText("取消")
                .setContent("确认删除此条闪聊记录吗？")
                .setClickCallback(new DeleteConfirmListener(this, index));
        // The dialog keeps the index from when it was opened, and DeleteConfirmListener receives
        // that index.
        LibFFCustomDialog dialog = new LibFFCustomDialog(this, params);
        dialog.show();
    }

}
