/*
 * Dialog where the anchor picks background music and sets its volume. initViews, run from
 * onCreate, binds the music list adapter, the buttons and the volume seek bar. It also registers
 * the dialog as the shared player's volume listener, so key presses forwarded by onKeyUp move the
 * seek bar. Dragging the bar reports each step to the page listener and writes the volume to the
 * player on release. Confirm reads the manager's static selected position. fullScreen sets the
 * window flag, hides cancel and makes selections report at once. dismiss unregisters from the
 * player and clears the activity reference.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.audio.BackgroundMusicPlayer;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.adapter.LiveBackGroundMusicAdapter;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.manager.BackgroundMusicManager;

/**
 * 直播间主播背景音乐的主界面
 */
public class LiveAnchorBackgroundMusicDialog extends AppCompatDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, BackgroundMusicPlayer.VolumeListener {

    /**
     * 音乐管理器
     */
    private BackgroundMusicManager musicManager;

    /**
     * 音乐列表
     */
    private RecyclerView musicList;

    /**
     * 音乐列表适配器
     */
    private LiveBackGroundMusicAdapter musicAdapter;

    /**
     * 是否全屏
     */
    private boolean fullScreen = false;

    /**
     * 取消按钮
     */
    private TextView cancelButton;

    /**
     * 确定按钮
     */
    private TextView confirmButton;

    /**
     * 音量控制布局
     */
    private LinearLayout volumeControl;

    /**
     * 音量的seekbar
     */
    private AppCompatSeekBar volumeSeekBar;

    /**
     * Shows the current volume as a number beside the seek bar.
     */
    private TextView volumeInfo;

    /**
     * 页面回调
     */
    private BackgroundMusicListener listener;

    /**
     * 依赖的Acitivty
     */
    private MageActivity activity;

    @Override
    public void onVolumeUp() {
        // After a key press, the player already holds the new volume, so both views re-read it
        // from the player.
        volumeSeekBar.setProgress(BackgroundMusicPlayer.getInstance(activity).getVolume());
        volumeInfo.setText(BackgroundMusicPlayer.getInstance(activity).getVolume() + "");
    }

    @Override
    public void onVolumeDown() {
        volumeSeekBar.setProgress(BackgroundMusicPlayer.getInstance(activity).getVolume());
        volumeInfo.setText(BackgroundMusicPlayer.getInstance(activity).getVolume() + "");
    }

    /**
     * 对话框的回调
     */
    public interface BackgroundMusicListener {

        /**
         * 当请求隐藏对话框的时候
         */
        void onDismissRequested(LiveAnchorBackgroundMusicDialog backgroundMusicDialog);

        /**
         * 当音量控制变化的时候
         */
        void onVolumeChanged(LiveAnchorBackgroundMusicDialog backgroundMusicDialog, int volume);

        /**
         * 当音乐选中并确认事件
         */
        void onMusicConfirmed(LiveAnchorBackgroundMusicDialog backgroundMusicDialog, BackgroundMusicItem music, int volume);

        /**
         * 当选择了一段背景音乐
         */
        void onMusicSelected(LiveAnchorBackgroundMusicDialog backgroundMusicDialog, BackgroundMusicItem music, int volume);
    }


    /**
     * 给对话框设置回调
     */
    public void setListener(BackgroundMusicListener listener) {
        this.listener = listener;
    }

    /** {@link #setListener}, under the name the JY start page calls. */
    public void setVolumeListener(BackgroundMusicListener listener) {
        setListener(listener);
    }

    /**
     * Only this constructor sets fullScreen; the other two leave it false.
     */
    public LiveAnchorBackgroundMusicDialog(@NonNull MageActivity context, boolean fullScreen) {
        super(context, R.style.LiveUIBaseLiveStartBackGroundDialog);
        this.fullScreen = fullScreen;
        this.activity = context;
    }

    public LiveAnchorBackgroundMusicDialog(@NonNull MageActivity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    protected LiveAnchorBackgroundMusicDialog(@NonNull MageActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = context;
    }


    public int getLayoutId() {
        return R.layout.live_ui_base_live_panel_anchor_background_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullScreen) {
            // Set before setContentView so the window is full screen from its first layout.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(getLayoutId());
        // A transparent background, zero decor padding and MATCH_PARENT size make the layout cover
        // the whole window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Changes to lp take effect only once they are written back here.
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    /**
     * 页面初始化
     */
    public void initViews() {
        musicManager = BackgroundMusicManager.getInstance();

        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        cancelButton = (TextView) findViewById(R.id.live_ui_base_backgtound_music_cancle);
        confirmButton = (TextView) findViewById(R.id.live_ui_base_backgtound_music_define);
        volumeControl = (LinearLayout) findViewById(R.id.live_ui_base_backgtound_music_volume_control);
        volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.live_ui_base_backgtound_music_volume_control_seekbar);
        volumeInfo = (TextView) findViewById(R.id.live_ui_base_backgtound_music_volume_control_info);


        musicList = (RecyclerView) findViewById(R.id.live_ui_base_backgtound_music_list);

        // 设置确认按钮颜色
        confirmButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());

        musicList.setLayoutManager(layoutManager);
        musicAdapter = new LiveBackGroundMusicAdapter(activity, this);
        musicList.setAdapter(musicAdapter);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The content view has no branch in onClick, so it swallows taps and they never reach the
        // container behind it, whose click requests dismissal.
        findViewById(R.id.live_ui_base_background_music_content).setOnClickListener(this);
        findViewById(R.id.live_ui_background_music_container).setOnClickListener(this);

        volumeSeekBar.setThumbTintList(ColorStateList.valueOf(LiveSdkManager.getInstance().getThemeColor()));

        // An app type of 2 picks one seek bar drawable; any other value picks the other.
        volumeSeekBar.setProgressDrawable(activity.getCompatDrawable(LiveSdkManager.getInstance().getAppType() == 2 ? R.drawable.live_ui_bh_live_background_music_seekbar_style : R.drawable.live_ui_jy_live_background_music_seekbar_style));

        volumeSeekBar.setOnSeekBarChangeListener(this);
        // The listener is already set, but this programmatic change reaches onProgressChanged with
        // fromUser false, so nothing is reported.
        volumeSeekBar.setProgress(BackgroundMusicPlayer.getInstance(activity).getVolume());
        volumeInfo.setText(BackgroundMusicPlayer.getInstance(activity).getVolume() + "");

        // show registers the dialog again and dismiss clears it, so the dialog hears volume
        // changes only while it is shown.
        BackgroundMusicPlayer.getInstance(activity).setVolumeListener(this);

        // 全屏时隐藏取消按钮
        if (fullScreen) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Every key release is passed to the player before normal dialog handling.
        BackgroundMusicPlayer.getInstance(activity).handleKeyUp(event.getKeyCode());
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // The first super.show() runs onCreate and initViews, so the views exist here. Re-reading
        // the volume syncs a reused dialog with changes made while it was hidden.
        if (volumeSeekBar != null && volumeInfo != null) {
            volumeSeekBar.setProgress(BackgroundMusicPlayer.getInstance(activity).getVolume());
            volumeInfo.setText(BackgroundMusicPlayer.getInstance(activity).getVolume() + "");
            BackgroundMusicPlayer.getInstance(activity).setVolumeListener(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters using activity before it is cleared on the next line.
        BackgroundMusicPlayer.getInstance(activity).setVolumeListener(null);
        activity = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_background_music_container) {
            // listener is called without a null check here, so setListener must be called before
            // the user can click.
            listener.onDismissRequested(this);
        } else if (v.getId() == R.id.live_ui_base_backgtound_music_define) {
            // A static position shared through the manager; -1 means nothing is chosen and confirm
            // passes null music. For example, position 2 confirms getMusic(2) at the current bar
            // volume.
            int selectedIndex = BackgroundMusicManager.selectedPosition;
            if (selectedIndex != -1) {
                listener.onMusicConfirmed(this, musicManager.getMusic(selectedIndex), volumeSeekBar.getProgress());
            } else {
                listener.onMusicConfirmed(this, null, volumeSeekBar.getProgress());
            }
        } else if (v.getId() == R.id.live_ui_base_backgtound_music_cancle) {
            listener.onDismissRequested(this);
        }
    }

    public void notifyMusicSelected(BackgroundMusicItem musicItem) {
        // Only full-screen mode reports a pick immediately; otherwise the choice is reported
        // through confirm.
        if (fullScreen) {
            listener.onMusicSelected(this, musicItem, volumeSeekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates from show and the key callbacks arrive with fromUser false, so they
        // neither change the text here nor notify the listener.
        if (fromUser) {
            volumeInfo.setText(String.valueOf(progress));
            if (listener != null) {
                listener.onVolumeChanged(this, seekBar.getProgress());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player is written only on release, while the listener hears every step of the drag.
        // For example, dragging from 30 to 50 notifies each value, but the player gets 50 once.
        BackgroundMusicPlayer.getInstance(activity).setVolume(seekBar.getProgress());
    }
}
