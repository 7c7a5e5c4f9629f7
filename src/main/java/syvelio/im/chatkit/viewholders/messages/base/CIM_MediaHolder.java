/*
 * Shows playback state for audio and video message rows. On each bind, loadData first lets the
 * attachment superclass bind. It then sets an unplayed marker, visible only on received messages
 * not yet played, and a duration label in seconds to one decimal, hidden when the duration is not
 * positive.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_MediaMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;

/**
 * 消息类：媒体消息（音频，视频）
 */
public abstract class CIM_MediaHolder<
        T1 extends CIM_ChatPanelBaseActivity,
        T2 extends CIM_MediaMessage>
    extends CIM_AttachmentHolder<T1, T2> {

    // 是否播放
    private ImageView ivHasPlay;
    // 播放时间
    private TextView tvPlayTime;

    public CIM_MediaHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();

        // 控件
        this.ivHasPlay = (ImageView) findViewById(R.id.cim_iv_has_play);
        this.tvPlayTime = (TextView) findViewById(R.id.cim_tv_play_time);

    }

    /**
     * 获取音频状态图标
     */
    public ImageView getHasPlayImageView() {
        return this.ivHasPlay;
    }

    /**
     * 获取音频播放时长控件
     */
    public TextView getPlayTimeTextView() {
        return this.tvPlayTime;
    }

    /**
     * 刷新音频是否播放标识
     */
    public void initHasPlayImage(ImageView imageView) {

        // 如果是接收的消息
        if (getMessage().isReceived()) {
            // Received messages show the marker until played; this branch calls the view without a
            // null check, so received rows need the cim_iv_has_play view.
            if (!getMessage().isHasPlay()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 刷新音频播放时间
     */
    public void initPlayTimeText(TextView textView) {

        // 获取播放时长
        Long runningTime = getMessage().getRunningTime();

        // 如果时长无效，隐藏控件
        if (runningTime <= 0) {
            // Zero or negative durations hide the label; getRunningTime returns a Long that is
            // unboxed by this comparison, so it must not be null.
            textView.setVisibility(View.GONE);
            return;
        }

        // 换算为秒，保留一位小数
        float playTime = Math.round(runningTime / 1000f * 10f) / 10f;

        // 更新控件
        textView.setVisibility(View.VISIBLE);
        // Example: 12345 ms gives 12.345 s, times 10 is 123.45, rounded to 123, divided back to
        // 12.3, shown as "' 12.3"; 40 ms rounds down to 0.0.
        textView.setText("' " + playTime);

    }

    @Override
    public void loadData() {
        super.loadData();
        this.initHasPlayImage(ivHasPlay);
        this.initPlayTimeText(tvPlayTime);
    }

}
