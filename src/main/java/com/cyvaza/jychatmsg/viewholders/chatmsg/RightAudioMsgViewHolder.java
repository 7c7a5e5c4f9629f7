/*
 * Binds a sent voice message. The bar's width grows with the clip length read from
 * chatInfo.fileProperty, and a label shows that length in whole units. The icon is either a static
 * image or a running frame animation, chosen by chatInfo.isPlayingTag. The minimum width and the
 * per-unit step come from MIX_LENGTH and MAX_PER on MyBaseViewHolder.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.MyBaseViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;

import org.apache.commons.lang3.math.NumberUtils;

public class RightAudioMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    public static int LAYOUT_ID = R.layout.adapter_chat_msg_right_audio;

    public RightAudioMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    private LinearLayout layout_audio;
    private ImageView image_send_voice_image;
    private TextView text_audio_length;

    @Override
    protected void findSecViewsByIds() {
        layout_audio = (LinearLayout) findViewById(R.id.layout_audio);
        image_send_voice_image = (ImageView) findViewById(R.id.t_chat_img);
        text_audio_length = (TextView) findViewById(R.id.text_audio_length);
    }

    /* ---------------------------

    设置自己的内容

     -----------------------------*/
    @Override
    protected void setRightData(Object... arg) {
        // These defaults apply when fileProperty is not a plain digit string, for example null,
        // empty, or containing a sign or a decimal point. In that case the bar stays at MIX_LENGTH
        // and the label reads 1''.
        float leng = MyBaseViewHolder.MIX_LENGTH;
        int time = 1;
        //语音条宽度随时长增加
        if (NumberUtils.isDigits(chatInfo.fileProperty)) {
            // Integer division by 1100: 5500 gives 5, so the width is MIX_LENGTH + 5 * MAX_PER.
            // Values under 1100 give 0, shown as 1''.
            time = Integer.valueOf(chatInfo.fileProperty) / 1100;
            leng = MyBaseViewHolder.MIX_LENGTH + time * MyBaseViewHolder.MAX_PER;
        }

        // Math.max keeps the label at 1 or more. A clip value under 1100 therefore shows 1'' while
        // its bar keeps the minimum width.
        text_audio_length.setText(Math.max(1, time) + "''");
        ViewGroup.LayoutParams para = layout_audio.getLayoutParams();
        // The cast truncates the float width toward zero. Assigning the params back through
        // setLayoutParams makes the view lay out again at the new width.
        para.width = (int) leng;
        layout_audio.setLayoutParams(para);
        // Each branch clears what the other branch sets, so a holder that switches between playing
        // and idle never shows the static icon and the animation together.
        if (!chatInfo.isPlayingTag) {
            image_send_voice_image.setBackgroundDrawable(null);
            image_send_voice_image.setImageResource(R.drawable.audio_send_3);
        } else {
            // The background must be set before getBackground is cast and started, because the
            // AnimationDrawable comes from this resource.
            image_send_voice_image.setBackgroundResource(R.drawable.record_anim_send);
            image_send_voice_image.setImageBitmap(null);
            ((AnimationDrawable) image_send_voice_image.getBackground()).start();
        }
    }
}
