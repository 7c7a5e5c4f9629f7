/*
 * Renders a voice-message row on the sender (right) or receiver (left) side, shows the duration in
 * whole seconds, and sizes the bubble in proportion to the audio length. The audio URL, type and
 * duration come from the message's JSON content and are copied into a per-bind ChatAudioMessage
 * and the pathSend field. Playback requires a local file, so a tap on an undownloaded message runs
 * initDownLoadStatus, which walks the message's downloadStatus and may start downLoad to fetch the
 * file and persist its path. Once the status is 4, startAudioPlay hands the message to the
 * fragment's audio presenter, whose callbacks mark incoming messages read, reset the row
 * previously reported as playing, and switch the icon between its animated and static drawables.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.callback.AudioPlayCallback;
import syvelio.mage.audio.listener.AudioPlayListener;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.syvelio.ui.utils.DisplayUtil;
import com.cyvaza.cmn.media.download.callback.DownloadCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.im.R;
import com.cyvaza.sdk.im.chat.model.ChatAudioMessage;
import com.cyvaza.sdk.im.chat.ui.presenter.CmnChatAudioPresenter;
import com.cyvaza.sdk.im.chat.ui.presenter.CmnChatDownloadPresenter;
import com.cyvaza.sdk.im.db.ImDatabaseOperator;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ChatRoomVoiceViewHolder extends ChatRoomBaseHolder {
    /**
     * Layout whose ids findViews resolves.
     */
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_voice;
    private RelativeLayout lib_ms_text_r;
    private RelativeLayout lib_ms_text_l;

    private TextView lib_ms_voice_time_l;
    private TextView lib_ms_voice_time_r;

    private LinearLayout lib_ms_voice_bt_r;
    private LinearLayout lib_ms_voice_bt_l;

    private CircleImageView iv_avatar;
    private CircleImageView iv_avatar1;

    private ImageView lib_ms_voice_img;
    private ImageView lib_ms_voice_img2;
    private View ms_voice_tip_r;
    private View ms_voice_tip_l;

    private ChatAudioMessage chatAudioMessage;

    /**
     * Extra bubble width in dp for a 60-second message, added on top of voiceLengthMinDP.
     */
    private final int voiceLengthDP = 150;
    /**
     * Base bubble width in dp that every message gets, even one of zero length.
     */
    private final int voiceLengthMinDP = 70;

    /**
     * Static icon shown when the message is not playing, chosen per side in mine or yours.
     */
    private Drawable audioDrawable, audioDrawable2;

    /**
     * Frame animation shown while the message is playing. clearAnimation and startAnimation both
     * use it.
     */
    private AnimationDrawable animationDrawable, animationDrawable2;
    private String TAG = "VoiceVoice";

    private CmnChatDownloadPresenter downloadPresenter;
    private CmnChatAudioPresenter audioPresenter;

    /**
     * Audio URL from the current bind, which downLoad uses as its source. An empty value makes
     * initDownLoadStatus mark the message as failed.
     */
    private String pathSend;
    private String audioTypeSend;

    public ChatRoomVoiceViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

        // Presenters come from the hosting fragment rather than being created per holder, so play
        // and download state is tracked outside any one row.
        downloadPresenter = getFragment().getDownloadPresenter();
        audioPresenter = getFragment().getAudioPresenter();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void findViews() {
        lib_ms_text_r = (RelativeLayout) itemView.findViewById(R.id.lib_ms_text_r);
        lib_ms_text_l = (RelativeLayout) itemView.findViewById(R.id.lib_ms_text_l);
        lib_ms_voice_time_l = (TextView) itemView.findViewById(R.id.lib_ms_voice_time_l);
        lib_ms_voice_time_r = (TextView) itemView.findViewById(R.id.lib_ms_voice_time_r);
        lib_ms_voice_bt_r = (LinearLayout) itemView.findViewById(R.id.lib_ms_voice_bt_r);
        lib_ms_voice_bt_l = (LinearLayout) itemView.findViewById(R.id.lib_ms_voice_bt_l);
        lib_ms_voice_img = (ImageView) itemView.findViewById(R.id.lib_ms_voice_img);
        lib_ms_voice_img2 = (ImageView) itemView.findViewById(R.id.lib_ms_voice_img2);
        iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        iv_avatar1 = (CircleImageView) itemView.findViewById(R.id.iv_avatar1);
        ms_voice_tip_r = itemView.findViewById(R.id.ms_voice_tip_r);
        ms_voice_tip_l = itemView.findViewById(R.id.ms_voice_tip_l);
    }

    private void play(
            String path, final AnimationDrawable animationDrawable, final Drawable defaultMusicImage, final ImageView imageView
    ) {
        AudioPlayer.getInstance(mActivity).setPlayCallback(new AudioPlayCallback() {
            @Override
            public void onComplete() {
                onStop();
            }

            @Override
            public void onDuration(int duration) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onStart() {
                if (animationDrawable != null) {
                    imageView.setBackground(null);
                    imageView.setBackground(animationDrawable);
                    animationDrawable.start();
                }
            }

            @Override
            public void onStop() {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    imageView.setBackground(null);
                }
                imageView.setBackground(defaultMusicImage);
            }

            @Override
            public void onPause() {

            }
        }).play(path);
        if (getData() != null && !getData().isMine() && !getData().isRead) {
            getFragment().getViewModel().markAsRead(getData());
            ms_voice_tip_l.setVisibility(View.GONE);
        }
    }

    @Override
    void mine() {
        // A fresh wrapper is built on every bind. Its playing flag is then synced from the
        // presenter, so a recycled row showing the message that is currently playing resumes the
        // animation.
        chatAudioMessage = new ChatAudioMessage(getData());
        Logger.debug(TAG, "loadData");
        // Send-side drawables. yours loads the receive-side pair instead.
        audioDrawable = mActivity.getResources().getDrawable(R.drawable.jy_send_audio_animation_three);
        animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.jy_audio_send_animation);
        if (audioPresenter.isPlaying(chatAudioMessage)) {
            chatAudioMessage.setPlaying(true);
            startAnimation();
        } else {
            chatAudioMessage.setPlaying(false);
            clearAnimation();
        }

        // 我的消息
        lib_ms_text_r.setVisibility(View.VISIBLE);
        lib_ms_text_l.setVisibility(View.GONE);

        iv_avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the user's own avatar opens the "MyInfoActivity" route.
                ActivityJumper.create("MyInfoActivity").go(mActivity);
            }
        });

        try {
            if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().avatarUrl)) {
                Glide.with(mActivity).load(LoginCache.getCurrentUser().avatarUrl).into(iv_avatar1);
            }

            // All three audio fields are read from the same JSON content. A parse failure, or a
            // non-numeric audioTime in Long.parseLong, lands in the catch below and leaves the row
            // partly bound.
            pathSend = JsonUtil.getString("audioURL", new JSONObject(getData().content));
            audioTypeSend = JsonUtil.getString("audioType", new JSONObject(getData().content));
            chatAudioMessage.setAudioType(audioTypeSend);
            chatAudioMessage.setAudioPath(pathSend);
            String time = JsonUtil.getString("audioTime", new JSONObject(getData().content));
            if (StringUtil2.isEmpty(time)) {
                // With no duration, the early return skips the sizing, download check and click
                // listener.
                return;
            }
            long audioTime = Long.parseLong(time);
            // Integer division gives whole seconds, so 2500 ms shows as 2".
            lib_ms_voice_time_r.setText((audioTime / 1000) + "\"");
            // 音频显示的长度，最短70DP，按60秒，150DP来计算
            int showVoiceLength = (int) (DisplayUtil.dpToPx(mActivity, voiceLengthMinDP) + DisplayUtil.dpToPx(mActivity, voiceLengthDP) * (audioTime / 1000.0f / 60));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(showVoiceLength, DisplayUtil.dpToPx(mActivity, 45));
            lib_ms_voice_bt_r.setLayoutParams(layoutParams);

            initDownLoadStatus();
            lib_ms_voice_bt_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap toggles playback: a playing message is stopped, and otherwise
                    // playback (or a download, if the file is not ready) is started.
                    if (chatAudioMessage.isPlaying()) {
                        audioPresenter.stopPlaying();
                        chatAudioMessage.setPlaying(false);
                    } else {
                        startAudioPlay();
                    }
                }
            });
            // The unread tip belongs to incoming messages, so it is hidden on the user's own rows.
            ms_voice_tip_l.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void yours() {
        chatAudioMessage = new ChatAudioMessage(getData());
        // Receive-side drawables, mirroring the send-side pair in mine.
        animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.jy_audio_receive_animation);
        audioDrawable = mActivity.getResources().getDrawable(R.drawable.jy_receive_audio_animation_three);

        if (audioPresenter.isPlaying(chatAudioMessage)) {
            chatAudioMessage.setPlaying(true);
            startAnimation();
        } else {
            chatAudioMessage.setPlaying(false);
            clearAnimation();
        }

        // 对方的消息
        lib_ms_text_r.setVisibility(View.GONE);
        lib_ms_text_l.setVisibility(View.VISIBLE);

        try {
            // 加载头像
            Glide.with(mActivity)
                    .load(mActivity.userAvatar)
                    .into(iv_avatar);

            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // driftFlag 0 opens the normal profile, and any other value opens it through
                    // the drift variant with true as the extra argument.
                    if (getData().driftFlag == 0) {
                        OtherInfoNavigator.openOtherInfo(getFragment(), getData().fromUserId, getData().fromPlatform);
                    } else {
                        OtherInfoNavigator.openOtherInfoFromDrift(getFragment(), getData().fromUserId, getData().fromPlatform, true);
                    }
                }
            });
            pathSend = JsonUtil.getString("audioURL", new JSONObject(getData().content));
            audioTypeSend = JsonUtil.getString("audioType", new JSONObject(getData().content));
            chatAudioMessage.setAudioType(audioTypeSend);
            chatAudioMessage.setAudioPath(pathSend);
            // Same JSON fields as in mine. Here initDownLoadStatus runs before the duration is
            // parsed, so a download can start even if parsing then throws.
            String time = JsonUtil.getString("audioTime", new JSONObject(getData().content));
            if (StringUtil2.isEmpty(time)) {
                return;
            }
            initDownLoadStatus();
            long audioTime = Long.parseLong(time);
            lib_ms_voice_time_l.setText((audioTime / 1000) + "\"");
            // 音频显示的长度，最短70DP，按60秒，150DP来计算
            int showVoiceLength = (int) (DisplayUtil.dpToPx(mActivity, voiceLengthMinDP) + DisplayUtil.dpToPx(mActivity, voiceLengthDP) * (audioTime / 1000.0f / 60));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(showVoiceLength, DisplayUtil.dpToPx(mActivity, 45));
            lib_ms_voice_bt_l.setLayoutParams(layoutParams);

            lib_ms_voice_bt_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatAudioMessage.isPlaying()) {
                        audioPresenter.stopPlaying();
                        chatAudioMessage.setPlaying(false);
                    } else {
                        startAudioPlay();
                    }
                }
            });
            // The unread tip follows the message's isRead flag, and markAsRead during playback
            // hides it again.
            if (!getData().isRead) {
                ms_voice_tip_l.setVisibility(View.VISIBLE);
            } else {
                ms_voice_tip_l.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearAnimation() {
        // Picks the right-side icon for own messages and the left-side icon for others, so the
        // side always matches the current bind.
        ImageView imageView = getData().isMine() ? lib_ms_voice_img : lib_ms_voice_img2;
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Rewinding to frame 0 makes the next start begin from the first frame. The background
            // is nulled before the static drawable is set.
            animationDrawable.selectDrawable(0);
            imageView.setBackground(null);
        }
        imageView.setBackground(audioDrawable);
    }

    private void startAnimation() {
        ImageView imageView = getData().isMine() ? lib_ms_voice_img : lib_ms_voice_img2;
        if (animationDrawable != null) {
            // The background is cleared before the animation drawable is attached, and the
            // animation is started only if one was loaded.
            imageView.setBackground(null);
            imageView.setBackground(animationDrawable);
            animationDrawable.start();
        }
    }

    // 下载状态：0 未知，1 未下载，2 下载中，3 下载失败，4 已下载
    private void initDownLoadStatus() {
        // Status 1 (not downloaded) downloads if a URL exists and otherwise becomes 3 (failed).
        if (getData().downloadStatus == 1) {
            if (!StringUtil2.isEmpty(pathSend)) {
                downLoad();
            } else {
                getData().downloadStatus = 3;
            }
        } else if (getData().downloadStatus == 2) {
        } else if (getData().downloadStatus == 4) {
            // Status 4 with no stored path is treated as failed and downloaded again. A stored
            // path whose file no longer exists is reset to 1 and downloaded again. An existing
            // file needs nothing.
            if (StringUtil2.isEmpty(getData().localFilePath)) {
                getData().downloadStatus = 3;
                downLoad();
            } else {
                File file = new File(getData().localFilePath);
                if (!file.exists()) {
                    getData().downloadStatus = 1;
                    downLoad();
                }
            }
        } else if (getData().downloadStatus == 3) {
            // Status 3 retries whenever a URL exists, so each tap on a failed message starts a new
            // attempt.
            if (!StringUtil2.isEmpty(pathSend)) {
                downLoad();
            } else {
                getData().downloadStatus = 3;
            }
        } else if (getData().downloadStatus == 0) {
            // Status 0 (unknown) is promoted to 1 before downloading, or to 3 when there is no
            // URL.
            if (!StringUtil2.isEmpty(pathSend)) {
                getData().downloadStatus = 1;
                downLoad();
            } else {
                getData().downloadStatus = 3;
            }
        }
    }

    private void downLoad() {
        // Captured so the callbacks update the message this download was started for, even if the
        // holder is rebound to another message meanwhile.
        final ChatMessage message = getData();
        // The file name joins messageId, fromUserId and contentId with "_" and ends with the
        // current millis, so each attempt writes a new file, for example 12_34_56_1700000000000.
        StringBuffer sb = new StringBuffer().append(getData().messageId)
                .append("_")
                .append(getData().fromUserId)
                .append("_")
                .append(getData().contentId)
                .append("_")
                .append(System.currentTimeMillis());
        String path;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. The external cache is used when
        // external storage is mounted or not removable, and the app's internal cache otherwise.
        if ("mounted".equals(Environment.getExternalStorageState()) || (!Environment.isExternalStorageRemovable())) {
            path = getFragment().getActivity().getExternalCacheDir().getAbsolutePath();
        } else {
            path = getFragment().getActivity().getCacheDir().getAbsolutePath();
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            // If the cache path exists but is a plain file, it is deleted and recreated as a
            // directory so the download has somewhere to write.
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        }

        downloadPresenter.download(pathSend, path, sb.toString(), new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float percent) {
                // Any progress report marks the message as downloading (2), which makes
                // initDownLoadStatus leave it alone.
                message.downloadStatus = 2;
            }

            @Override
            public void onSuccess(File file, String fileId, String md5) {
                // Status 4 and the local path are set only for a non-empty absolute path. The
                // message is then written to the database if the fragment is still attached to an
                // activity.
                if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                    message.downloadStatus = 4;
                    message.localFilePath = file.getAbsolutePath();
                }
                if (getFragment().getActivity() != null) {
                    ImDatabaseOperator imDatabaseOperator = new ImDatabaseOperator(getFragment().getActivity());
                    imDatabaseOperator.updateMessage(message);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Failure is recorded only on the in-memory message, as status 3, and is not saved
                // to the database here.
                message.downloadStatus = 3;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void startAudioPlay() {
        // Without a finished download the tap only advances the download state, so the user has to
        // tap again once the status reaches 4.
        if (getData().downloadStatus != 4) {
            initDownLoadStatus();
        } else {
            if (getFragment().getActivity() == null) {
                return;
            }
            // Message and wrapper are captured so that callbacks refer to the message that was
            // tapped. The getData() == playMessage checks below touch views only while this holder
            // still shows that message.
            final ChatMessage playMessage = getData();
            final ChatAudioMessage playAudioMessage = chatAudioMessage;
            audioPresenter.play(chatAudioMessage, new AudioPlayListener() {
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    // Errors and completion both go through onStop, so the icon and the playing
                    // state are reset the same way.
                    onStop();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (playMessage != null && !playMessage.isMine() && !playMessage.isRead) {
                        getFragment().getViewModel().markAsRead(playMessage);
                        if (getData() == playMessage) {
                            ms_voice_tip_l.setVisibility(View.GONE);
                        }
                    }
                    playAudioMessage.setPlaying(true);
                    // Before the new message is registered with startPlaying, the first item the
                    // presenter reports as playing is flagged false and its position is re-bound,
                    // which redraws that row with its static icon. The loop stops at the first
                    // match.
                    List<ChatMessage> items = getFragment().getChatAdapter().getItems();
                    for (int i = 0; i < items.size(); i++) {
                        ChatAudioMessage message = new ChatAudioMessage(items.get(i));
                        if (audioPresenter.isPlaying(message)) {
                            message.setPlaying(false);
                            getFragment().notifyItemChangedAt(i);
                            break;
                        }
                    }
                    if (getData() == playMessage) {
                        startAnimation();
                    }
                    audioPresenter.startPlaying(playAudioMessage);
                }

                @Override
                public void onStop() {
                    // Restores the static icon for whatever message is currently bound, clears the
                    // holder's playing flag, and clears the presenter's playing state.
                    super.onStop();
                    clearAnimation();
                    chatAudioMessage.setPlaying(false);
                    audioPresenter.clearPlayingState();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    onStop();
                }
            });
        }
    }
}
