/*
 * A playback cell for one recorded audio item on the release fragment, with a button to record
 * again. Tapping the progress area toggles the player from AudioPlayer.getInstance: it starts this
 * item's path if nothing is playing, otherwise it stops. Re-record taps go to the fragment's
 * recordAudio. The editable flag is only stored by setEditable and applied to the re-record button
 * when loadData runs.
 */
package com.cyvaza.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.MusicProgressButton;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.bean.AudioItem;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.release.ui.fragment.ReleaseFragment;
import com.cyvaza.utils.DrawableUtils;

/**
 * 录音试听的ViewHolder
 * ViewHolder类
 */

public class AddAudioViewHolder extends MageViewHolderForFragment<ReleaseFragment, AudioItem> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_adventure_item_add_audio;

    MusicProgressButton musicProgress;
    ImageView ivAudioPlay;
    public TextView tvRecordAgain;

    private RelativeLayout musicProgressArea;
    private boolean editable = true;

    public AddAudioViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        musicProgressArea = itemView.findViewById(R.id.music_progress_area);
        musicProgressArea.setOnClickListener(this);

        musicProgress = itemView.findViewById(R.id.music_progress);
        // The progress button starts with its animation state switched off.
        musicProgress.setProgressAnimationState(false);

        ivAudioPlay = itemView.findViewById(R.id.iv_audio_play);
        // The play icon is shown as the white-tinted version of the arrow drawable.
        ivAudioPlay.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_play_arrow_black_48dp, R.color.whiteColor));

        tvRecordAgain = itemView.findViewById(R.id.tv_record_again);
        tvRecordAgain.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Read-only lists hide the re-record button, so a bound recording cannot be replaced from
        // this cell.
        tvRecordAgain.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.music_progress_area) {
            AudioItem data = getData();
            if (data == null) {
                return;
            }
            // This asks the player whether anything is playing, not whether this item is. So a tap
            // stops playback whenever the player reports playing, and it does not start this clip
            // in that case.
            if (!AudioPlayer.getInstance(getFragment().getContext()).isPlaying()) {
                startPlay(data);
            } else {
                stopPlay();
            }
        } else if (v.getId() == R.id.tv_record_again) {
            // 点击 重新录制音频
            getFragment().recordAudio();
        }
    }

    private void startPlay(AudioItem voiceDependency) {
        if (voiceDependency == null) {
            return;
        }
        // The listener is set before play is called, so the callback tied to this holder and item
        // is in place for this playback.
        AudioPlayer.getInstance(getFragment().getContext()).setListener(new AudioPlayCallback(this, voiceDependency)).play(voiceDependency.getPath(), true);
    }

    private void stopPlay() {
        AudioPlayer.getInstance(getFragment().getContext()).stop();
    }

    /**
     * This only stores the flag, and the button's visibility changes on the next loadData.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

}
