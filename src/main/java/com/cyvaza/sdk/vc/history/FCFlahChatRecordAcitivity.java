/*
 * Screen that lists the user's video chat records with pull-to-refresh and load-more, driving a
 * presenter and receiving its results through the ChatRecordView callbacks. Paging state lives in
 * a ChatRecordListModel that is created in createAdapter and serves as the adapter's data source;
 * each records callback moves its current page forward by one. A separate privilege query decides
 * whether the list is gated. Without privilege and with a last id other than "0", the coverage
 * overlay and a blurred snapshot of the list are shown over it. The privilege is reloaded on
 * resume while it is missing, and whenever a user-services broadcast arrives.
 */
package com.cyvaza.sdk.vc.history;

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
import syvelio.app.effect.blur.blurkit.BlurHelper;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.common.live.protocol.LiveEventParser;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.user.UserServicesChangedEvent;
import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.framework.dialog.LibFFCustomDialog;
import com.cyvaza.sdk.vc.framework.dialog.builder.CustomDialogBuilder;
import com.cyvaza.sdk.vc.framework.listener.ClickHandler;
import com.cyvaza.sdk.vc.history.bean.ChatRecordItem;
import com.cyvaza.sdk.vc.history.bean.ChatRecordPrivilege;
import com.cyvaza.sdk.vc.history.holder.FCMyChatRecordViewHolder;
import com.cyvaza.sdk.vc.history.presenter.ChatRecordPresenter;
import com.cyvaza.sdk.vc.history.view.ChatRecordView;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的视频记录界面
 */
public class FCFlahChatRecordAcitivity extends ABTRefreshLoadMoreActivity implements ChatRecordView {

    private TextView titleText;

    private TextView helpButton;

    private ImageView backArrow;
    private ImageView blurImage;
    private FrameLayout recordLayer;
    private ChatRecordListModel listModel;
    private ChatRecordCoverage coverage;
    private ChatRecordPresenter presenter;
    /**
     * Sent with every records load and updated from privilege results and broadcasts; onResume
     * re-queries only while this is false.
     */
    private boolean hasPrivilege = false;
    /**
     * Set once a blur bitmap has been produced; after that, updateBlur does nothing.
     */
    private boolean blurred = false;

    /**
     * Shared by the back arrow and the help button and dispatched by view id. Help opens a web
     * page whose query carries the client uid, a platform code of 1 or 2 (left out if neither
     * applies) and the app version name.
     */
    ClickHandler clickHandler = new ClickHandler() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.common_left_arrow) {
                FCFlahChatRecordAcitivity.this.finish();
                return;
            }
            if (view.getId() == R.id.common_text_btn_right) {
                StringBuilder sb = new StringBuilder();
                sb.append("https://apph5.app.example/qchat/help?");
                sb.append("uid=");
                sb.append(VideoChatConfig.getInstance().getClientUid());
                if (VideoChatConfig.getInstance().isPrimaryPlatform()) {
                    sb.append("&plat=");
                    sb.append("1");
                } else if (VideoChatConfig.getInstance().isSecondaryPlatform()) {
                    sb.append("&plat=");
                    sb.append("2");
                }
                sb.append("&version=");
                sb.append(AppVersionUtil.getVersionName(FCFlahChatRecordAcitivity.this));
                ActivityJumper.create("LSDK_WebBrowser").putString("url", sb.toString()).go(FCFlahChatRecordAcitivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme has to be set before super.onCreate so that views created there use it.
        setTheme(VideoChatConfig.getInstance().theme.styleRes);
        super.onCreate(bundle);
        setupStatusBar();
        setStatusBarColor(-1);
        this.coverage = new ChatRecordCoverage();
        this.presenter = new ChatRecordPresenter(this);
        // Custom IM messages arrive under this action and are handled in onBroadcastReceived.
        registerBroadcastActions(new String[]{"com.cyvaza.common.live.im.msg_custom"});
    }

    @Override
    public void onBroadcastReceived(String str, Intent intent) {
        super.onBroadcastReceived(str, intent);
        // Parses the "content" extra of the broadcast; only events of type 1013 are acted on,
        // after a cast to UserServicesChangedEvent.
        LiveEvent event = LiveEventParser.parse(intent.getStringExtra("content"));
        if (event.getType() == 1013) {
            UserServicesChangedEvent userServicesChangedEvent = (UserServicesChangedEvent) event;
            // 1：已开通服务，2：服务已失效
            if (userServicesChangedEvent.as == 1) {
                this.hasPrivilege = true;
                // Both states re-query the privilege with the current last id, so the overlay and
                // the blur follow the new state.
                this.presenter.loadPrivilege(this, this.listModel.getLastId(), null, false);
            } else if (userServicesChangedEvent.as == 2) {
                this.hasPrivilege = false;
                this.presenter.loadPrivilege(this, this.listModel.getLastId(), null, false);
            }
        }
    }

    @Override
    public void onCreateContentLayer(FrameLayout frameLayout) {
        super.onCreateContentLayer(frameLayout);
        // Inflated straight into frameLayout; recordLayer later hosts the coverage overlay, and
        // blurImage holds the blurred snapshot.
        View inflate = LayoutInflater.from(this).inflate(R.layout.lib_fc_chat_record_status, frameLayout);
        this.recordLayer = (FrameLayout) inflate.findViewById(R.id.flash_chat_record_layer);
        this.blurImage = (ImageView) inflate.findViewById(R.id.flash_chat_record_blur_image);
    }

    @Override
    public void onCreateTitleBar(FrameLayout frameLayout) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.lib_fc_common_topbar, frameLayout, false);
        this.titleText = (TextView) findView(inflate, R.id.common_title);
        this.helpButton = (TextView) findView(inflate, R.id.common_text_btn_right);
        this.backArrow = (ImageView) findView(inflate, R.id.common_left_arrow);
        this.backArrow.setOnClickListener(this.clickHandler);
        this.helpButton.setOnClickListener(this.clickHandler);
        this.helpButton.setText("帮助");
        this.titleText.setText("我的视频记录");
        frameLayout.addView(inflate);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback) {
        loadRecords(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback) {
        loadRecords(true);
    }

    /**
     * 加载记录，refresh 为 true 时从第一页重新加载
     */
    private void loadRecords(boolean refresh) {
        // A refresh clears the no-more-data flag and rewinds to page 1; load-more uses the page
        // left behind by the previous result.
        if (refresh) {
            setNoMoreData(false);
            this.listModel.setCurrentPage(1);
        }
        this.presenter.loadRecords(this, this.listModel.getCurrentPage(), this.listModel.getPageSize(), this.hasPrivilege);
    }

    @Override
    public void onBuyResult(JSONObject jSONObject) {
    }

    @Override
    public void onRecordsLoaded(List<ChatRecordItem> list) {
        if (list.size() > 0) {
            // Page 1 means a refresh, so the old items are cleared before the new ones are added;
            // later pages are appended.
            if (this.listModel.getCurrentPage() == 1) {
                finishRefresh();
                showContentPage();
                this.listModel.getSelf();
                this.listModel.getList().clear();
            } else {
                finishLoadMore();
            }
            this.listModel.getList().addAll(list);
            getAdapter().notifyDataSetChanged();
        } else if (this.listModel.getCurrentPage() == 1) {
            showEmptyPage();
            finishRefresh();
            this.listModel.clear();
        } else {
            finishLoadMore();
            setNoMoreData(true);
        }
        // Advances after every result, empty or not, so the next load-more asks for the following
        // page. For example, after a refresh returns 10 items, the current page goes from 1 to 2.
        ChatRecordListModel chatRecordListModel = this.listModel;
        chatRecordListModel.setCurrentPage(chatRecordListModel.getCurrentPage() + 1);
    }

    @Override
    public void onPrivilegeLoaded(ChatRecordPrivilege chatRecordPrivilege) {
        // The privilege flag and last id are stored before the overlay decision. With no privilege
        // and a last id that is not "0", the overlay shows the lib_vc_record_rece string formatted
        // with that id; otherwise it is hidden.
        this.hasPrivilege = chatRecordPrivilege.hasPrivilege();
        this.listModel.setLastId(chatRecordPrivilege.getLastId());
        if (!chatRecordPrivilege.hasPrivilege() && !"0".equals(chatRecordPrivilege.getLastId())) {
            ChatRecordCoverage.OnBuyClickListener onBuyClickListener = new ChatRecordCoverage.OnBuyClickListener() {
                @Override
                public void onBuyClick() {
                    FCFlahChatRecordAcitivity.this.presenter.buyPrivilege(FCFlahChatRecordAcitivity.this);
                }
            };
            this.coverage.showCoverage(this, this.recordLayer, getString(R.string.lib_vc_record_rece), this.listModel.getLastId());
            this.coverage.setBuyListener(onBuyClickListener);
        } else {
            this.coverage.hideCoverage();
        }
        if (!chatRecordPrivilege.hasPrivilege() && !"0".equals(chatRecordPrivilege.getLastId())) {
            this.blurImage.setVisibility(View.VISIBLE);
            // 等列表完成布局后再生成模糊背景
            getListView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FCFlahChatRecordAcitivity.this.blurImage != null && FCFlahChatRecordAcitivity.this.getListView() != null && FCFlahChatRecordAcitivity.this.getListView().getWidth() > 0 && FCFlahChatRecordAcitivity.this.getListView().getHeight() > 0) {
                        BlurHelper.init(FCFlahChatRecordAcitivity.this.getActivity().getApplicationContext());
                        Bitmap bitmap = BlurHelper.getInstance().blur(FCFlahChatRecordAcitivity.this.getListView(), 24);
                        FCFlahChatRecordAcitivity.this.blurImage.setImageBitmap(bitmap);
                        FCFlahChatRecordAcitivity.this.blurred = true;
                    }
                }
            }, 100L);
        } else {
            this.blurImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordsLoadFailed(String str) {
        // Ends whichever indicator is running, chosen by the current page. The page is not
        // advanced, so a retry asks for the same page.
        if (this.listModel.getCurrentPage() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
        showErrorPage();
    }

    @Override
    public void onRecordDeleted(int i) {
        // Removes the item from the model before notifying. The range change makes the following
        // holders rebind with their new positions. When the list becomes empty, a full data-set
        // change is used instead.
        this.listModel.getList().remove(i);
        if (this.listModel.getList().size() > 0) {
            getAdapter().notifyItemRemoved(i);
            getAdapter().notifyItemRangeChanged(i, this.listModel.getList().size() - i);
            return;
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The privilege is re-queried on each resume, but only while it is missing.
        if (!this.hasPrivilege) {
            this.presenter.loadPrivilege(this, this.listModel.getLastId(), null, false);
        }
    }

    /**
     * Same blur as in onPrivilegeLoaded, run at once and driven by the stored hasPrivilege. It
     * does nothing once a blur exists or while the list has no size yet.
     */
    public void updateBlur() {
        if (this.blurImage != null && getListView() != null && !this.blurred) {
            if (!this.hasPrivilege) {
                this.blurImage.setVisibility(View.VISIBLE);
                if (this.blurImage != null && getListView() != null && getListView().getWidth() > 0 && getListView().getHeight() > 0) {
                    BlurHelper.init(getActivity().getApplicationContext());
                    Bitmap bitmap = BlurHelper.getInstance().blur(getListView(), 24);
                    this.blurImage.setImageBitmap(bitmap);
                    this.blurred = true;
                }
            } else {
                this.blurImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared list model when the screen is destroyed.
        this.listModel.clear();
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View inflate = View.inflate(this, R.layout.lib_fc_record_no_data, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.lib_flash_record_nodata_img);
        View findViewById = inflate.findViewById(R.id.lib_flash_record_nodata_btn);
        imageView.setImageResource(R.drawable.lib_fc_record_no_data);
        ((TextView) inflate.findViewById(R.id.lib_flash_record_nodata_txt)).setText("啊哦～你还没有与他人视频过呢～");
        findViewById.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View view) {
                FCFlahChatRecordAcitivity.this.loadRecords(true);
            }
        });
        return inflate;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        View inflate = View.inflate(this, R.layout.lib_fc_record_no_data, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.lib_flash_record_nodata_img);
        View findViewById = inflate.findViewById(R.id.lib_flash_record_nodata_btn);
        imageView.setImageResource(R.drawable.lib_fc_record_no_data);
        ((TextView) inflate.findViewById(R.id.lib_flash_record_nodata_txt)).setText("啊哦～网络开小差了～");
        findViewById.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View view) {
                FCFlahChatRecordAcitivity.this.loadRecords(true);
            }
        });
        return inflate;
    }

    /**
     * The position i is captured when the dialog opens. On confirm it is used to read the record
     * id from the model and is passed to the presenter together with that id.
     */
    public void showDeleteConfirm(final int i) {
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder();
        customDialogBuilder.setConfirmText("删除").setCancelText("取消").setMessage("确认删除此条视频记录吗？").setCallback(new CustomDialogBuilder.CustomDialogCallback() {
            @Override
            public void onConfirm(LibFFCustomDialog libFFCustomDialog, Object obj) {
                FCFlahChatRecordAcitivity.this.presenter.deleteRecord(i, ((ChatRecordItem) FCFlahChatRecordAcitivity.this.listModel.getList().get(i)).getRecordId(), FCFlahChatRecordAcitivity.this);
                libFFCustomDialog.dismiss();
            }

            @Override
            public void onCancel(LibFFCustomDialog libFFCustomDialog, Object obj) {
                libFFCustomDialog.dismiss();
            }
        });
        new LibFFCustomDialog(this, customDialogBuilder).show();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The model is created here, so the other methods that read listModel rely on
        // createAdapter having already run. Every position returns view type 0, which is
        // registered to FCMyChatRecordViewHolder.
        this.listModel = new ChatRecordListModel();
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        }).setDataSource(this.listModel).registerHolder(0, FCMyChatRecordViewHolder.class).setDataSource(this.listModel).build();
    }
}
