/*
 * Lets the user audition a recorded clip, then send or discard it. Child views are found and wired
 * in onFinishInflate, so the layout must be inflated before setPanelSetting or setTargetFile runs.
 * setPanelSetting stores the template and colours the controls from its audition style. onClick
 * dispatches on the view id. The progress button toggles playback through the shared AudioPlayer.
 * Cancel deletes the file and notifies the listener. Send stops playback, hands the file to the
 * template with the current time and notifies the listener. All three actions do nothing until
 * setTargetFile has supplied a file.
 */
package syvelio.im.chatkit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.MusicProgressButton;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.drawables.DrawableUtils;
import syvelio.im.chatkit.styleQQ.CIM_QQTemplate;
import syvelio.im.chatkit.styleQQ.listeners.AuditionPanelListener;
import syvelio.im.chatkit.styleQQ.settings.AudioRecordColorScheme;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.model.AudioFile;
import syvelio.mage.utils.TimeUtils;

import java.io.File;

public class CIM_AuditionPanelLayout extends RelativeLayout
        implements View.OnClickListener {

    /**
     * 面板的事件监听器
     */
    private AuditionPanelListener buttonClickListener;

    TextView lengthText;
    MusicProgressButton progressButton;
    ImageView statusIcon;
    private TextView cancelText;
    private TextView sendText;

    /**
     * Null until setPanelSetting runs; applyStyle and resetProgress skip styling while it is null.
     */
    AudioRecordColorScheme style;

    /**
     * Set by setTargetFile and cleared by discardAudio; while null, every button tap returns
     * early.
     */
    AudioFile audioFile;

    private CIM_QQTemplate template;

    public CIM_AuditionPanelLayout(@NonNull Context context) {
        super(context);
    }

    public CIM_AuditionPanelLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public CIM_AuditionPanelLayout(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.music_progress) {
            if (audioFile == null)
                return;
            // Playback state comes from the player instance, not this clip, so a tap while
            // anything is playing stops it and resets the progress instead of starting playback.
            if (!AudioPlayer.getInstance(getContext()).isPlaying())
                play();
            else {
                AudioPlayer.getInstance(getContext()).stop();
                resetProgress();
            }
        } else if (v.getId() == R.id.tv_cancle) {
            if (audioFile == null)
                return;
            // The file is deleted and the field cleared before the listener runs.
            discardAudio();
            if (buttonClickListener != null)
                buttonClickListener.onCancel();
        } else if (v.getId() == R.id.tv_send) {
            if (audioFile == null)
                return;
            // Playback is stopped and the progress reset before the file is handed on.
            stopPlayback();
            // With no template set, send only notifies the listener and nothing is sent.
            if (template != null)
                template.sendAudio(audioFile, System.currentTimeMillis());
            if (buttonClickListener != null)
                buttonClickListener.onSend();
        }

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        lengthText = (TextView) findViewById(R.id.tv_length);
        progressButton = (MusicProgressButton) findViewById(R.id.music_progress);
        progressButton.setProgressAnimationState(false);

        statusIcon = (ImageView) findViewById(R.id.record_status);
        cancelText = (TextView) findViewById(R.id.tv_cancle);
        sendText = (TextView) findViewById(R.id.tv_send);

        progressButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        sendText.setOnClickListener(this);

    }

    public void setPanelButtonClickListener(AuditionPanelListener listener) {
        buttonClickListener = listener;
    }

    /**
     * st must be non-null. The child views must already exist, because applyStyle writes to them
     * immediately.
     */
    public void setPanelSetting(CIM_QQTemplate st) {
        template = st;
        style = st.getStyleSettings().getAuditionStyle();
        applyStyle();
    }

    private void applyStyle() {
        if (style == null)
            return;
        progressButton.setBorderProgressColor(style.getPrimaryColor());
        progressButton.setBorderColor(style.getBorderColor());
        statusIcon.setImageDrawable(
                DrawableUtils.getTintedDrawable(getContext(), style.getPlayIconResId(), style.getPrimaryColor()));
        cancelText.setTextColor(style.getPrimaryColor());
        sendText.setTextColor(style.getPrimaryColor());
    }

    /**
     * file must be non-null. This does not reset the progress from an earlier clip.
     */
    public void setTargetFile(AudioFile file) {
        audioFile = file;
        lengthText.setText(TimeUtils.formatDuration(file.getDuration()));
    }

    /**
     * The play icon and its colour are read from style; with no style, the icon is left as it is.
     */
    final void resetProgress() {
        progressButton.setValue(0.0f);
        if (style != null)
            statusIcon.setImageDrawable(
                    DrawableUtils.getTintedDrawable(getContext(), style.getPlayIconResId(), style.getPrimaryColor()));
    }

    private void play() {
        if (audioFile == null)
            return;
        // Each play installs a fresh AuditionPlayCallback bound to this layout as the player's
        // listener.
        AudioPlayer.getInstance(getContext()).setPlayListener(new AuditionPlayCallback(this))
                .play(audioFile.getFilePath(), true);
    }

    /**
     * Stops playback, removes the file from disk when it exists and clears the field. A second
     * call returns early.
     */
    public void discardAudio() {
        if (audioFile == null)
            return;
        stopPlayback();
        File file = new File(audioFile.getFilePath());
        if (file.exists())
            file.delete();
        audioFile = null;
    }

    /**
     * Stops the player only when it is playing, but always resets the progress and the icon.
     */
    public void stopPlayback() {
        if (AudioPlayer.getInstance(getContext()).isPlaying())
            AudioPlayer.getInstance(getContext()).stop();
        resetProgress();
    }

}
