/*
 * Shows a received voice message as an unread marker, a length label, a bubble whose width grows
 * with the clip length, and an icon that animates while the clip plays. findSecViewsByIds must run
 * before setLeftData, which reads chatInfo.isVoiceListened, fileProperty and isPlayingTag on every
 * bind.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.MyBaseViewHolder;

import org.apache.commons.lang3.math.NumberUtils;

public class LeftAudioMsgViewHolder extends LeftSummaryMsgBaseViewHolder {
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_audio;

    private LinearLayout layout_audio;

    private ImageView f_chat_img;

    private TextView text_audio_length;

    public LeftAudioMsgViewHolder(JY_Activity jy_activity, View itemView) {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds() {
        layout_audio = (LinearLayout) findViewById(R.id.layout_audio);
        f_chat_img = (ImageView) findViewById(R.id.f_chat_img);
        text_audio_length = (TextView) findViewById(R.id.text_audio_length);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    @Override
    protected void setLeftData(Object... args) {
        // INVISIBLE rather than GONE keeps the marker's space, so the bubble does not shift once
        // the clip has been listened to.
        if (chatInfo.isVoiceListened) {
            image_voice_tag.setVisibility(View.INVISIBLE);
        } else {
            image_voice_tag.setVisibility(View.VISIBLE);
        }

        // 设置音频时长text
        int theDuration = 1;
        // These defaults are kept when NumberUtils.isDigits rejects fileProperty, as it does for
        // null, empty, signed or decimal text. In that case the label is 1'' and the width is
        // MIX_LENGTH with no per-second step added.
        float theLength = MyBaseViewHolder.MIX_LENGTH;

        // 音频时间基线
        int theBaseDuration = 1100;

        Logger.log(chatInfo.fileProperty);
        // 根据时间来判断语音条长度
        if (NumberUtils.isDigits(chatInfo.fileProperty)) {
            // Length is in milliseconds and is divided by 1100 with truncation. For example, 3300
            // gives 3'' and a width of MIX_LENGTH + 3 * MAX_PER. Anything under 1100 gives 0, shown as 1''.
            theDuration = Integer.valueOf(chatInfo.fileProperty) / theBaseDuration;
            theLength = MyBaseViewHolder.MIX_LENGTH + theDuration * MyBaseViewHolder.MAX_PER;
        }
        text_audio_length.setText(Math.max(1, theDuration) + "''");
        // The cast requires layout_audio to sit inside a LinearLayout. The float width is
        // truncated to whole pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_audio.getLayoutParams();
        layoutParams.width = (int) theLength;
        layout_audio.setLayoutParams(layoutParams);

        //设置图片
        if (!chatInfo.isPlayingTag) {
            // When the clip is not playing, the static frame is shown and any animation background
            // left from an earlier bind is cleared.
            f_chat_img.setBackgroundDrawable(null);
            f_chat_img.setImageResource(R.drawable.audio_receive_3);
        } else {
            // While the clip plays, record_anim is set as the background and the image is cleared
            // so that only the background shows. The cast below requires record_anim to be an
            // AnimationDrawable.
            f_chat_img.setBackgroundResource(R.drawable.record_anim);
            f_chat_img.setImageBitmap(null);
            AnimationDrawable animation = (AnimationDrawable) f_chat_img.getBackground();
            animation.start();
        }

    }
}
