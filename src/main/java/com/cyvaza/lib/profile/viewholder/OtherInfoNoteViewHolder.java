/*
 * Binds one profile list item that shows a user's text monologue and, separately, a voice
 * monologue. loadData copies the item's user into userInfo. setNote then renders the cleaned-up
 * text, collapsed to four lines unless this holder was left expanded, and updateVoiceUI sizes and
 * shows the voice bubble when voiceStatus is 1. Click handlers wired in findViews toggle expansion
 * through showNote, which flips isMoreNote, and start or stop the shared AudioPlayer singleton.
 * setPlayStatus swaps between a static icon and a frame animation, and runs both right after a
 * click and from player callbacks; findViews must run before loadData because it assigns every
 * view field.
 */
package com.cyvaza.lib.profile.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.log.Logger;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.profile.view.JYFMyAlignTextView;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 查看他人个人独白
 *
 */
public class OtherInfoNoteViewHolder extends MageViewHolderForFragment<MageFragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_note;
    /**
     * Line limit for the collapsed monologue; setNote and showNote both fall back to it.
     */
    private static int NOTE_MAX_LINE = 4;
    /**
     * Bounds in dp between which setVoiceLen interpolates the voice bubble width; they are
     * converted to pixels there.
     */
    public static final int VOICE_AREA_MIN_LEN = 60;
    public static final int VOICE_AREA_MAX_LEN = 150;


    private ConstraintLayout noteLayout;
    private TextView tvTitle;//个人独白title
    private ImageView ivArrowRight;//右箭头
    private JYFMyAlignTextView tvInfo;//个人独白详情
    private TextView tvNoteSwitch;//展开/收起按钮
    private ImageView ivNoteSwitch;//箭头
    private ConstraintLayout switchLayout;

    private TextView tvNoteFold;//个人独白收起按钮

    private ConstraintLayout voiceNoteLayout;
    private TextView tvVoiceTitle;
    private ConstraintLayout voiceLayout;
    private TextView tvVoice;
    private ImageView ivVoice;

    /**
     * Starts as an empty user and is replaced on each loadData; setNote, updateVoiceUI and the
     * player listener read it rather than getData().
     */
    private JYFUser userInfo = new JYFUser();
    /**
     * True while the monologue is expanded. It lives on the holder, so a reused holder keeps the
     * previous item's state until setNote or showNote changes it.
     */
    private boolean isMoreNote = false;


    public OtherInfoNoteViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        // An empty monologue hides the whole text section, but the voice section is still updated
        // below, from this item's user.
        userInfo = getData().getUser();
        if (StringUtil2.isEmpty(getData().getUser().monologue)) {
            noteLayout.setVisibility(View.GONE);
        } else {
            noteLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(getData().getTitle());
            setNote();
        }

        updateVoiceUI();
    }

    @Override
    public void findViews() {
        noteLayout = (ConstraintLayout) findViewById(R.id.note_layout);
        tvTitle = (TextView) findViewById(R.id.tv_title);//个人独白title
        ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
        // The edit arrow is made visible only inside MyInfoFragment; in any fragment type other
        // than these two, the layout default stays.
        if (getFragment() instanceof MyInfoFragment) {
            ivArrowRight.setVisibility(View.VISIBLE);
        } else if (getFragment() instanceof OtherInfoFragment) {
            ivArrowRight.setVisibility(View.INVISIBLE);
        }
        tvInfo = (JYFMyAlignTextView) findViewById(R.id.tv_info);//个人独白详情
        tvNoteSwitch = (TextView) findViewById(R.id.tv_note_switch);
        ivNoteSwitch = (ImageView) findViewById(R.id.iv_note_switch);
        switchLayout = (ConstraintLayout) findViewById(R.id.switch_layout);
        switchLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                showNote();
            }
        });

        ivArrowRight.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the monologue editor with the current text as its initial value, read from
                // getData() at click time.
                ActivityJumper.to("EditMonologueActivity").put("dic", 231).put("value", getData().getUser().monologue).go(getFragment());
            }
        });

        // Both the switch row and this fold label call showNote, which picks the direction from
        // isMoreNote, so each acts as a toggle.
        tvNoteFold = (TextView) findViewById(R.id.tv_note_fold);
        tvNoteFold.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                showNote();
            }
        });


        voiceNoteLayout = (ConstraintLayout) findViewById(R.id.voice_note_layout);
        tvVoiceTitle = (TextView) findViewById(R.id.tv_voice_title);
        voiceLayout = (ConstraintLayout) findViewById(R.id.voice_layout);
        tvVoice = (TextView) findViewById(R.id.tv_voice);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);

        voiceLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                SpmReporter.reportClickFromPipe(getFragment().getContext(),"客态页-点击语音独白|19.338");
                // Play state comes from the shared player, so if any clip is playing, a click
                // stops it instead of starting this one.
                if (!AudioPlayer.getInstance(getFragment().getContext()).isPlaying()) {
                    startPlay();
                } else {
                    stopPlay();
                }
                // Refreshes the icon at once; listener callbacks refresh it again when playback
                // starts, stops or completes.
                setPlayStatus();
            }
        });
    }

    private void setNote() {
        // Reapplies the remembered expanded state before the line count is checked below.
        if (isMoreNote) {//如果是更多
            tvInfo.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvInfo.setMaxLines(NOTE_MAX_LINE);
        }
        if (StringUtil2.isEmpty(userInfo.monologue)) {
            return;
        }
        String note = userInfo.monologue.trim();
        while (!note.isEmpty() && note.startsWith("　")) {
            note = note.replaceFirst("　", "");
        }
        if (note != null && note.length() > 0) {
            // Order matters. Literal escape sequences become real characters first, and &lt;/&gt;
            // are decoded before the <br> regex runs, so an encoded &lt;br&gt; also ends up as a
            // line break.
            note = note.replace(
                    "\\\"", "\"").replace("\\/", "/").replace("\\n",
                    "\n").replace("\\b", "\b").replace("\\f", "\f")
                    .replace("\\r", "\r").replace("\\t", "\t")
                    .replace("<br>", "\n").replace("</br>", "")
                    .replace("&lt;", "<").replace("&gt;", ">")
                    .replaceAll("<br\\s*/?>", "\r\n")
                    .replaceAll("<p .*?>", "\r\n")
                    .replaceAll("&.dquo;", "\"")
                    .replaceAll("&nbsp;", " ");
        }
        tvInfo.setText(note);
        // The custom view reports ellipsizing after layout; only a true report can show the
        // switch, and only while the text is still ellipsized.
        tvInfo.setEllipsizeListener(new JYFMyAlignTextView.EllipsizeListener() {
            @Override
            public void onEllipsize(boolean isEllipsis) {
                if (isEllipsis) {
                    switchLayout.setVisibility(tvInfo.isEllipsized() ? View.VISIBLE : View.GONE);
                }
            }
        });
        // getLineCount is 0 before layout, which hides the switch until the listener reports. With
        // 6 lines against a limit of 4, the switch shows and the text is forced back to collapsed
        // with isMoreNote false.
        if (tvInfo.getLineCount() <= tvInfo.getMaxLinesNum()) {
            switchLayout.setVisibility(View.GONE);
        } else {
            switchLayout.setVisibility(View.VISIBLE);
            tvInfo.setMaxLines(NOTE_MAX_LINE);
            isMoreNote = false;
        }
    }

    private void showNote() {
        //折叠独白
        if (!isMoreNote) {//如果是收起
            SpmReporter.reportClickFromPipe(getFragment().getContext(),"客态页-点击个人独白展开|19.339");
            // Expanding hides the switch row and shows the separate fold label; collapsing
            // reverses this and restores the down arrow and label text.
            tvInfo.setMaxLines(Integer.MAX_VALUE);
            isMoreNote = true;
            tvNoteSwitch.setText("点击收起");
            switchLayout.setVisibility(View.GONE);
            tvNoteFold.setVisibility(View.VISIBLE);
        } else {
            SpmReporter.reportClickFromPipe(getFragment().getContext(),"客态页-点击个人独白收起|19.340");
            tvInfo.setMaxLines(NOTE_MAX_LINE);
            isMoreNote = false;
            ivNoteSwitch.setImageResource(R.drawable.lib_profile_icon_arrow_down);
            tvNoteSwitch.setText("点击展开");
            switchLayout.setVisibility(View.VISIBLE);
            tvNoteFold.setVisibility(View.GONE);
        }
    }

    private void updateVoiceUI() {
        // userInfo is the bound item's user, set in loadData.
        if (userInfo.voiceStatus == 1) {
            tvVoiceTitle.setText("语音独白");
            // voiceDuration must be an integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            setVoiceLen(getFragment().getContext(),Integer.parseInt(userInfo.voiceDuration));
            tvVoice.setText(userInfo.voiceDuration + "\"");
            voiceNoteLayout.setVisibility(View.VISIBLE);
        } else {
            voiceNoteLayout.setVisibility(View.GONE);
        }
    }

    public void setVoiceLen(Context context, int second) {
        int maxWidth = DensityUtil.dp2px(context, VOICE_AREA_MAX_LEN);//放音频的区域的最大宽度
        int minWidth = DensityUtil.dp2px(context, VOICE_AREA_MIN_LEN);

        // 宽度随语音时长线性增长
        int w = minWidth + second * (maxWidth - minWidth) / 60 + 10;
        // Example at density 1.0 (1 dp = 1 px): 30 s gives 60 + 30*90/60 + 10 = 115 px. The
        // multiplication precedes the division, so truncation happens once.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceLayout.getLayoutParams();
        params.width = w;

    }

    public void setPlayStatus() {
        if (!AudioPlayer.getInstance(getFragment().getContext()).isPlaying()) {
            // Not playing: drops any animated background and shows the static play icon.
            ivVoice.setBackgroundDrawable(null);
            ivVoice.setImageResource(R.drawable.lib_profile_icon_audio_play_3);
        } else {
            // Playing: the image is made transparent so the animated background shows through. The
            // background resource must be an animation-list for the cast below to succeed.
            ivVoice.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            ivVoice.setBackgroundResource(R.drawable.lib_profile_voice_play_anim);
            ((AnimationDrawable) ivVoice.getBackground()).start();
        }
    }

    private void startPlay() {
        // Callbacks from the shared player refresh the icon on start, stop and completion; prepare
        // and error only defer to the base listener.
        AudioPlayer.getInstance(getFragment().getContext()).setPlayListener(new AudioPlayListener() {
            @Override
            public void onPrepared() {
                super.onPrepared();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                setPlayStatus();
            }

            @Override
            public void onStopped() {
                super.onStopped();
                setPlayStatus();
            }

            @Override
            public void onProgress(int position) {
                super.onProgress(position);
                // Duration is scaled by 1000 to match position. Position 5000 with duration "10"
                // gives 5000*100/10000 = 50, and the logged value is capped at 100.
                float progress = (position * 100.0f) / (Float.valueOf(userInfo.voiceDuration) * 1000);
                Logger.log("收到播放进度: " + (progress > 100f ? 100f : progress));
                Logger.log("progress=====" + position);

            }

            @Override
            public void onStarted() {
                super.onStarted();
                setPlayStatus();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        }).play(userInfo.voiceUrl, true);
    }

    private void stopPlay() {
        // Stops the shared player; the click handler then calls setPlayStatus to update the icon.
        AudioPlayer.getInstance(getFragment().getContext()).stop();
    }


}
