/*
 * Runs the room's extra-settings bottom panel: a background-music volume bar, a gift-effect switch
 * saved per user in CacheStore, a music entry shown only to users on the link-mic list, and a
 * horizontal list of open activity entries loaded over HTTP. initViews binds the views and the
 * adapter. Each show re-syncs the volume bar, music entry and gift switch, then calls
 * loadActivityEntries, which refills activityStore and lets refreshActivityList set the list's
 * visibility. Volume is written to BgmAudioManager and the stream service only when a drag ends,
 * while the manager's volume callbacks update the bar. Clicks go first to the outer
 * OnPanelItemClickListener, then to the switch handling here.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.panel.expanded;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.ObjectUtil;
import syvelio.mage.store.CacheStore;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.base.ui.framework.panels.LiveBottomPanelForActivity;
import com.cyvaza.common.live.sdk.base.utils.BgmAudioManager;
import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.ActivityEntry;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.service.HWLiveStreamOperationService;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.store.ActivityEntryStore;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.activity.HWVideoLiveRoomActivity;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.holder.HWVideoExpandedPanelActivityViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频直播间，底部扩展面板：背景音乐音量、礼物动效开关、活动入口
 */
public class HWVideoLiveRoomBottomExpandedPanel extends LiveBottomPanelForActivity implements View.OnClickListener, AppCompatSeekBar.OnSeekBarChangeListener, BgmAudioManager.BgmAudioListener {

    /**
     * Cache key for the gift-effect flag, stored in the current user's id scope and read as on
     * when never set.
     */
    public static final String GIFT_EFFECT_SWITCH_KEY = "HW_GIFT_EFFECT_SWITCH";

    private TextView tvMusic;
    private TextView tvVolumn;
    private AppCompatSeekBar seekBar;

    private RecyclerView activityListView;
    /**
     * Adapter over activityStore; refreshActivityList notifies it after each change to the store.
     */
    private AdapterForActivity activityAdapter;
    private ActivityEntryStore activityStore;

    // 相关资源的点击事件
    private OnPanelItemClickListener listener;

    // 礼物动效开关
    private ImageView giftEffectSwitch;

    /**
     * Both constructors only pass through to the base panel; views are bound later in initViews.
     */
    public HWVideoLiveRoomBottomExpandedPanel(@NonNull HWVideoLiveRoomActivity context) {
        super(context);
    }

    public HWVideoLiveRoomBottomExpandedPanel(@NonNull HWVideoLiveRoomActivity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hw_live_ui_room_more_setting_panel;
    }

    @Override
    protected void initViews() {
        tvMusic = findViewById(R.id.hw_ui_tv_music);
        tvVolumn = findViewById(R.id.hw_ui_tv_volume);
        seekBar = findViewById(R.id.hw_ui_seek_volume);
        activityListView = findViewById(R.id.hw_ui_huodong_list);
        giftEffectSwitch = findViewById(R.id.hw_live_ui_gift_effect_switch);

        // The switch shows the cached state at creation, and show repeats this so a changed flag
        // is picked up.
        giftEffectSwitch.setOnClickListener(this);

        // 更新礼物动效Switch
        if (isGiftEffectOn()) {
            giftEffectSwitch.setImageResource(R.drawable.hw_live_ui_gift_effect_on);
        } else {
            giftEffectSwitch.setImageResource(R.drawable.hw_live_ui_gift_effect_off);
        }

        // The music entry is visible and clickable only when the current user is in the link-mic
        // list; its click reaches only the outer listener, because onClick here acts on the gift
        // switch alone.
        if (LiveRoomManager.getInstance().findLinkMicUser(LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId()) != null) {
            tvMusic.setVisibility(View.VISIBLE);
            tvMusic.setOnClickListener(this);
        } else {
            tvMusic.setVisibility(View.GONE);
        }

        // The bar starts at the manager's stored volume, and registering as the listener lets
        // onVolumeUp and onVolumeDown move it.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(BgmAudioManager.getInstance(getActivity()).getVolume());
        BgmAudioManager.getInstance(getActivity().getApplicationContext()).setListener(this);

        activityStore = new ActivityEntryStore();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        activityListView.setLayoutManager(layoutManager);
        // A single view type 0, bound to the activity-entry holder, reads directly from
        // activityStore.
        activityAdapter = AdapterFactory.create(getActivity(), new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        }).setDataSource(activityStore).bindHolder(0, HWVideoExpandedPanelActivityViewHolder.class).build();
        activityListView.setAdapter(activityAdapter);
        // Stays hidden until loadActivityEntries finds at least one open entry.
        activityListView.setVisibility(View.GONE);
    }


    /**
     * 设置资源点击事件
     */
    public void setPanelListener(OnPanelItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Every click reaches the outer listener first, including clicks on the gift switch.
        if (listener != null) {
            listener.onPanelItemClick(v);
        }

        int id = v.getId();

        // The toast and icon are picked from the state before toggleGiftEffect runs, so they
        // describe the new state: when the flag is on, the panel reports off and shows the off
        // icon, and then the flag is flipped to false.
        if (id == R.id.hw_live_ui_gift_effect_switch) {
            // 开启或者关闭礼物动效
            if (isGiftEffectOn()) {
                // 提示已关闭
                ToastUtils.show(getContext(), "礼物动效已关闭");
                giftEffectSwitch.setImageResource(R.drawable.hw_live_ui_gift_effect_off);
            } else {
                // 提示已开启
                ToastUtils.show(getContext(), "礼物动效已开启");
                giftEffectSwitch.setImageResource(R.drawable.hw_live_ui_gift_effect_on);
            }

            // 修改状态
            toggleGiftEffect();
        }

    }

    /**
     * Left empty so that dragging does not change the volume; the value is applied in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * 判断当前礼物动效开关是否“开启”
     * @return true - 礼物动效为打开状态
     */
    private boolean isGiftEffectOn() {
        // The scope is the current user id, or the literal userID when there is no room or user,
        // so all sessions without a user share one flag; the default true means the effect is on
        // until first toggled.
        String cacheKey = LiveRoomManager.getInstance().getLiveRoom() != null && LiveRoomManager.getInstance().getLiveRoom().getCurrentUser() != null ? LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId() : "userID";
        return CacheStore.getInstance().getBoolean(cacheKey, GIFT_EFFECT_SWITCH_KEY, true);
    }

    private void toggleGiftEffect() {
        String cacheKey = LiveRoomManager.getInstance().getLiveRoom() != null && LiveRoomManager.getInstance().getLiveRoom().getCurrentUser() != null ? LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId() : "userID";
        // Reads the current value and writes its inverse, so a stored false becomes true.
        CacheStore.getInstance().putBoolean(cacheKey, GIFT_EFFECT_SWITCH_KEY, !isGiftEffectOn());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The manager stores the released position, and the volume read back from it is sent to
        // the stream so both hold the same value.
        BgmAudioManager.getInstance(getActivity().getApplicationContext()).setVolume(seekBar.getProgress());
        HWLiveStreamOperationService.setBgmVolume("", BgmAudioManager.getInstance(getActivity().getApplicationContext()).getVolume());
    }

    @Override
    public void onVolumeUp() {
        // Copies the manager's current volume into the bar.
        seekBar.setProgress(BgmAudioManager.getInstance(getActivity().getApplicationContext()).getVolume());
    }

    @Override
    public void onVolumeDown() {
        seekBar.setProgress(BgmAudioManager.getInstance(getActivity().getApplicationContext()).getVolume());
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public void show() {
        // Fields are null until initViews has bound them, so each block below is guarded; after
        // that, every show refreshes state that may have changed while the panel was hidden.
        super.show();

        //每次调用show的时候都需要先把seekbar和音频的同步刷一下，然后再绑定一个监听
        if (seekBar != null) {
            seekBar.setProgress(BgmAudioManager.getInstance(getActivity().getApplicationContext()).getVolume());
            BgmAudioManager.getInstance(getActivity().getApplicationContext()).setListener(this);
        }

        if (tvMusic != null) {
            if (LiveRoomManager.getInstance().findLinkMicUser(LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId()) != null) {
                tvMusic.setVisibility(View.VISIBLE);
                tvMusic.setOnClickListener(this);
            } else {
                tvMusic.setVisibility(View.GONE);
            }
        }

        if (giftEffectSwitch != null) {
            // 更新礼物动效Switch
            if (isGiftEffectOn()) {
                giftEffectSwitch.setImageResource(R.drawable.hw_live_ui_gift_effect_on);
            } else {
                giftEffectSwitch.setImageResource(R.drawable.hw_live_ui_gift_effect_off);
            }
        }

        // Entries are fetched again on every show.
        loadActivityEntries();
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Every key release is passed to BgmAudioManager by key code before the default dialog
        // handling runs.
        BgmAudioManager.getInstance(getActivity().getApplicationContext()).handleKeyEvent(event.getKeyCode());
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 面板点击事件。
     */
    public interface OnPanelItemClickListener {

        void onPanelItemClick(View v);

    }

    /**
     * Requests the entry list for the current room and its anchor; only onSuccess is overridden,
     * so a failed request leaves the current list unchanged.
     */
    private void loadActivityEntries() {
        ((ApiRequest) LiveHttp.request("hwroom/api/room/tf/panel_in_info").bind(getActivity())
                .addParam("roomId", LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getRoomId())
                .addParam("toUid", LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getAnchorUid())
                .setRequestDesc("获取内部抽奖入口"))
                .send(new ApiCallback() {
                    @Override
                    public void onSuccess(ApiRequest apiRequest, JSONObject data) {

                        // A response without inPanelInfo keeps the previous entries; a response
                        // with it empties the store and hides the list at once, then refills it.
                        if (data != null && data.has("inPanelInfo")) {
                            JSONArray panelInfo = JsonUtil.getJsonArray(data, "inPanelInfo");

                            activityStore.clear();
                            refreshActivityList();
                            if (panelInfo != null && panelInfo.length() > 0) {
                                for (int i = 0; i < panelInfo.length(); i++) {

                                    // A JSONException on one element skips only that element, and
                                    // parsing continues.
                                    try {
                                        JSONObject tmp = (JSONObject) panelInfo.get(i);
                                        ActivityEntry activityEntry = new ActivityEntry();
                                        activityEntry.setOpenStatus(JsonUtil.getBoolean("isOpen", tmp) ? 1 : 0);
                                        activityEntry.setIcon(JsonUtil.getString("icon", tmp));
                                        activityEntry.setTitle(JsonUtil.getString("title", tmp));
                                        activityEntry.setKey(JsonUtil.getString("key", tmp));
                                        activityEntry.setJump(JsonUtil.getString("jump", tmp));

                                        // 只展示开启的活动
                                        if (activityEntry.getOpenStatus() == 1) {
                                            // For example, three elements with isOpen true, false,
                                            // true leave two entries and make the list visible.
                                            activityStore.add(activityEntry);
                                        }

                                        // The list is refreshed after every element rather than
                                        // once at the end, so its visibility follows the store as
                                        // it grows.
                                        refreshActivityList();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void refreshActivityList() {
        // Returns early when initViews has not yet bound the list.
        if (ObjectUtil.isNull(activityListView)) {
            return;
        }
        // The adapter is notified in both branches so that an emptied store also clears stale
        // rows.
        if (activityStore != null && activityStore.size() > 0) {
            activityListView.setVisibility(View.VISIBLE);
            activityAdapter.notifyDataSetChanged();
        } else {
            activityListView.setVisibility(View.GONE);
            activityAdapter.notifyDataSetChanged();
        }
    }
}
