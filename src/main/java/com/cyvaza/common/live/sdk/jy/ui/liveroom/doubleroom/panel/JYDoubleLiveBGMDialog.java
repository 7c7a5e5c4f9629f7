/*
 * Shows a full-window dialog for choosing background music and its volume in a double live room.
 * Each show re-syncs the slider with BgmAudioManager's volume and fetches the music list into the
 * shared BgmSelectionManager singleton, which the adapter renders. The picked position lives in
 * BgmSelectionManager.selectedIndex. User actions leave through BGMDialogListener: slider drags,
 * confirm with the chosen option, previews on item picks in full-screen mode, and closing taps.
 * The dialog also registers as a BgmAudioManager volume listener so volume changes reported there
 * move the slider.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.panel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.framework.dialog.LiveBaseDialog;
import com.cyvaza.common.live.sdk.base.utils.BgmAudioManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.panel.adapter.JYDoubleLiveBGMAdapter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.panel.model.BgmOption;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.panel.manager.BgmSelectionManager;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 功能简述: 背景音乐的弹窗容器
 */

public class JYDoubleLiveBGMDialog extends LiveBaseDialog implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        BgmAudioManager.BgmAudioListener {
    
    private TextView confirmButton;
    private TextView cancelButton;
    
    private LinearLayout volumeContainer;
    private AppCompatSeekBar volumeSeekBar;
    private TextView volumeInfo;
    
    // 音乐选项列表控件
    private RecyclerView musicList;
    
    // 音乐选项列表适配器
    private JYDoubleLiveBGMAdapter musicAdapter;
    
    /**
     * Shared singleton holding the loaded options; parseMusicList replaces its contents and the
     * confirm branch reads from it by index.
     */
    private BgmSelectionManager bgmManager;
    
    private BGMDialogListener listener;
    
    /**
     * Only the boolean constructor sets this; when true it makes the window full-screen, hides the
     * cancel button and turns item picks into previews.
     */
    private boolean fullScreen = false;
    
    /**
     * Set by every constructor and cleared in dismiss; it is passed to
     * BgmAudioManager.getInstance, the adapter and the list request.
     */
    private MageActivity activity;
    
    public JYDoubleLiveBGMDialog(@NonNull MageActivity activity, int themeResId) {
        super(activity, themeResId);
        
        this.activity = activity;
    }
    
    public JYDoubleLiveBGMDialog(@NonNull MageActivity activity, boolean fullScreen) {
        super(activity, R.style.JYDoubleLiveBGMDialog);
        
        this.fullScreen = fullScreen;
        this.activity = activity;
    }
    
    protected JYDoubleLiveBGMDialog(@NonNull MageActivity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        
        this.activity = activity;
    }
    
    public void setListener(BGMDialogListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // In full-screen mode the dialog's window also hides the status bar, matching a
        // full-screen live room behind it.
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        setContentView(getLayoutId());
        
        // The transparent background, zero decor padding and MATCH_PARENT size let the layout
        // cover the whole window, so its outer container receives taps around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        
        initViews();
    }
    
    public int getLayoutId() {
        return R.layout.jy_double_live_panel_bgm;
    }
    
    public void initViews() {
        // 获取实例
        bgmManager = BgmSelectionManager.getInstance();
        
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);
        
        // 初始化控件
        cancelButton = (TextView) findViewById(R.id.live_ui_base_backgtound_music_cancle);
        confirmButton = (TextView) findViewById(R.id.live_ui_base_backgtound_music_define);
        volumeContainer = (LinearLayout) findViewById(R.id.live_ui_base_backgtound_music_volume_control);
        volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.live_ui_base_backgtound_music_volume_control_seekbar);
        volumeInfo = (TextView) findViewById(R.id.live_ui_base_backgtound_music_volume_control_info);
        musicList = (RecyclerView) findViewById(R.id.live_ui_base_backgtound_music_list);
        
        // 颜色的改变
        confirmButton.setTextColor(LiveRoomConfig.getInstance().getThemeConfig().getMainColor());
        
        // 设置布局
        musicList.setLayoutManager(mLayoutManager);
        
        // 列表绑定适配器
        musicAdapter = new JYDoubleLiveBGMAdapter(activity, this);
        
        musicList.setAdapter(musicAdapter);
        
        // 设置点击事件
        confirmButton.setOnClickListener(this);
        
        cancelButton.setOnClickListener(this);
        
        // The content area gets a listener with no matching branch in onClick, so taps inside it
        // are consumed and do nothing instead of reaching the outer container.
        findViewById(R.id.live_ui_base_background_music_content).setOnClickListener(this);
        
        findViewById(R.id.live_ui_background_music_container).setOnClickListener(this);
        
        volumeSeekBar.setThumbTintList(ColorStateList.valueOf(LiveRoomConfig.getInstance().getThemeConfig().getMainColor()));

        // The slider track drawable depends on the app flag: "bh" uses its own style, and every
        // other flag uses the jy style.
        volumeSeekBar.setProgressDrawable(activity.getCompatDrawable("bh".equals(LiveRoomConfig.getInstance().getAppInfo().getAppFlag()) ? R.drawable.bh_live_bgm_seekbar_style : R.drawable.jy_live_bgm_seekbar_style));
        volumeSeekBar.setOnSeekBarChangeListener(this);
        // 设置指定音量
        volumeSeekBar.setProgress(BgmAudioManager.getInstance(activity).getVolume());
        
        // The label is set directly because the seeding setProgress arrives in onProgressChanged
        // with fromUser false, which neither updates the label nor notifies the listener.
        volumeInfo.setText("" + BgmAudioManager.getInstance(activity).getVolume());
        
        // 监听音量变化
        BgmAudioManager.getInstance(activity).addVolumeListener(this);
        
        // Without a cancel button in full-screen mode, the outer background tap is the remaining
        // way to report closing.
        if (fullScreen)
            cancelButton.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View view) {
        
        // 打开弹窗后，点击四周的背景空白部分，触发的方法
        if (view.getId() == R.id.live_ui_background_music_container) {
            
            // Background and cancel taps both report onDialogOpened; onClick never dismisses the
            // dialog itself, leaving that to the listener.
            listener.onDialogOpened(this);
        }
        // 选择特定的音乐之后，点击"确定"按钮所触发的方法
        else if (view.getId() == R.id.live_ui_base_backgtound_music_define) {
            
            // 没有选中的背景音乐时，传空
            if (BgmSelectionManager.selectedIndex != -1) {
                listener.onMusicSelected(this,
                        (BgmOption) bgmManager.getItem(BgmSelectionManager.selectedIndex),
                        volumeSeekBar.getProgress());
            } else {
                listener.onMusicSelected(this, null, volumeSeekBar.getProgress());
            }
        }
        // 触发取消按钮，点击取消按钮所触发的方法
        else if (view.getId() == R.id.live_ui_base_backgtound_music_cancle) {
            listener.onDialogOpened(this);
        }
        
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar,
                                  int progress,
                                  boolean fromUser) {
        
        // Only drags by the user update the label and notify the listener, so programmatic
        // setProgress calls during volume syncing do not echo back as changes.
        if (fromUser) {
            volumeInfo.setText(String.valueOf(progress));
            if (listener != null) {
                listener.onVolumeChanged(this,
                        seekBar.getProgress());
            }
        }
        
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The volume is saved to BgmAudioManager only when the drag ends, while onProgressChanged
        // reports each intermediate value to the listener.
        BgmAudioManager.getInstance(activity).setVolume(seekBar.getProgress());
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    
        // Drops the activity reference taken in the constructor.
        activity = null;
    }
    
    @Override
    public void onVolumeRaised() {
        
        // Called back by BgmAudioManager; this setProgress is not from the user, so the label is
        // updated here and the listener is not notified.
        volumeSeekBar.setProgress(BgmAudioManager.getInstance(activity).getVolume());
        
        volumeInfo.setText("" + BgmAudioManager.getInstance(activity).getVolume());
    }
    
    @Override
    public void onVolumeLowered() {
        
        volumeSeekBar.setProgress(BgmAudioManager.getInstance(activity).getVolume());
        
        volumeInfo.setText("" + BgmAudioManager.getInstance(activity).getVolume());
    }
    
    /**
     * Outside full-screen mode a pick sends nothing, and the choice is reported only when confirm
     * is tapped.
     */
    public void onBgmItemSelected(BgmOption bgmData) {
        // 全屏状态下通知背景音乐
        if (fullScreen) {
            listener.onMusicPreview(this, bgmData, volumeSeekBar.getProgress());
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        
        // Key-up codes go to BgmAudioManager first and then to the default dialog handling.
        BgmAudioManager.getInstance(activity).handleKeyUp(event.getKeyCode());
        
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public void show() {
        super.show();
        
        // The views are bound in initViews, which runs from onCreate; the check skips syncing when
        // they are not bound.
        if (volumeSeekBar != null && volumeInfo != null) {
        
            volumeSeekBar.setProgress(BgmAudioManager.getInstance(activity).getVolume());
        
            volumeInfo.setText("" + BgmAudioManager.getInstance(activity).getVolume());
        }
    
        // The music list is fetched on every show and replaces whatever the manager held.
        loadMusicList(activity);
    }
    
    /**
     * 获取服务器上的背景音乐
     */
    public void loadMusicList(Activity activity) {
        
        // Only a successful response is acted on; the start, error and end overrides fall through
        // to ApiCallback's defaults.
        LiveHttp.createRequest("hylive/conf/getbackgroundmusiclist")
                
                .bindActivity(activity)
                
                .setRequestDesc("获取背景音乐列表")
                
                .send(new ApiCallback() {
                    @Override
                    public void onRequestStart(ApiRequest request) {
                        super.onRequestStart(request);
                    }
                    
                    @Override
                    public void onRequestSuccess(ApiRequest request, JSONObject data) {
                        
                        JYDoubleLiveBGMDialog.this.parseMusicList(data);
                    }
                    
                    @Override
                    public void onRequestError(int errorCode, String statusMsg) {
                        super.onRequestError(errorCode, statusMsg);
                    }
                    
                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                    }
                });
        
    }
    
    private void parseMusicList(JSONObject data) {
        try {
            
            JSONArray options = JsonUtil.getJSONArray(data, "options");
            List<BgmOption> list = new ArrayList<>();
            // The list always starts with the "no background music" entry at index 0, followed by
            // one unselected option per server entry; e.g. three server options give four items at
            // indexes 0 to 3.
            BgmOption bgmData = new BgmOption();
            bgmData.setName("无背景音乐");
            list.add(bgmData);
            for (int i = 0; i < options.length(); i++) {
                JSONObject object1 = options.getJSONObject(i);
                bgmData = new BgmOption();
                bgmData.setName(JsonUtil.getString("name", object1));
                bgmData.setUrl(JsonUtil.getString("url", object1));
                bgmData.setSelected(false);
                list.add(bgmData);
            }
            
            // The manager is cleared only after the whole response has parsed, so an exception
            // during parsing leaves the previous options in place; any exception is swallowed
            // without notice.
            BgmSelectionManager.getInstance().clear();
            
            BgmSelectionManager.getInstance().addAll(list);
            
            // The adapter exists only after initViews, so a response arriving earlier just updates
            // the manager.
            if (musicAdapter != null) {
                musicAdapter.notifyDataSetChanged();
            }
            
        } catch (Exception ignored) {
        
        }
    }
    
    /**
     * Every callback receives the dialog itself; each volume is the slider's progress at the time
     * of the event.
     */
    public interface BGMDialogListener {
        void onDialogOpened(JYDoubleLiveBGMDialog dialog);
        
        void onVolumeChanged(JYDoubleLiveBGMDialog dialog, int volume);
        
        void onMusicSelected(JYDoubleLiveBGMDialog dialog, BgmOption bgm, int volume);
        
        void onMusicPreview(JYDoubleLiveBGMDialog dialog, BgmOption bgm, int volume);
    }
    
}
