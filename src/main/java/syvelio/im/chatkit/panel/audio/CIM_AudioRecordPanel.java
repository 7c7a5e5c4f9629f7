/*
 * Hold-to-talk audio recording panel. Pressing the record button starts the shared AudioRecorder,
 * and sliding the finger over the cancel or audition button highlights that button. Lifting the
 * finger cancels the recording, stops it, or stops it and opens the audition panel, depending on
 * where the finger ends. Colors and recorder limits come from the template passed to setChatUiKit,
 * so that call must happen before the first press; until then applyStyle does nothing and
 * colorScheme stays null. resetState and showRecordingState switch the visible state between idle
 * and recording, and reset also hides the audition panel and discards its audio.
 */
package syvelio.im.chatkit.panel.audio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.styleQQ.CIM_QQTemplate;
import syvelio.im.chatkit.styleQQ.settings.AudioRecordColorScheme;
import syvelio.im.chatkit.styleQQ.settings.AudioRecordStyle;
import syvelio.im.chatkit.views.CIM_AuditionPanelLayout;
import syvelio.im.chatkit.views.ripple.CIM_ShapeRipple;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DurationFormatter;

public class CIM_AudioRecordPanel extends FrameLayout implements View.OnTouchListener {

    /**
     * Shows the elapsed recording time. It is hidden while idle and while the finger is over the
     * cancel or audition button.
     */
    TextView durationText;
    private TextView tipText;

    private CircleImageView recordButton;
    private CircleImageView cancelButton;

    private CIM_ShapeRipple rippleView;

    private AudioRecordStyle style;

    private CircleImageView auditionButton;

    private AudioRecordColorScheme colorScheme;

    /**
     * Gates the up, cancel and move handling in onTouch: while this is false, those gestures
     * return early without touching the recorder.
     */
    boolean recording = false;

    /**
     * Template that supplies the panel settings. It is null until setChatUiKit runs, and it is
     * also passed to the recorder when recording starts.
     */
    CIM_QQTemplate uiKit;

    CIM_AuditionPanelLayout auditionPanel;

    public CIM_AudioRecordPanel(@NonNull Context context) {
        super(context);
    }

    public CIM_AudioRecordPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CIM_AudioRecordPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are looked up by id here, so the layout must contain all of them. The panel starts
     * idle: the press tip is shown, the ripple is stopped and the audition panel is hidden.
     * applyStyle does nothing at this point unless a template was already set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 初始化控件
        durationText = (TextView) findViewById(R.id.tv_duration);
        tipText = (TextView) findViewById(R.id.tv_tip);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.cjt_chat_audio_press_tip);
        rippleView = (CIM_ShapeRipple) findViewById(R.id.ripple_view);
        rippleView.stopRipple();
        recordButton = (CircleImageView) findViewById(R.id.btn_record);
        cancelButton = (CircleImageView) findViewById(R.id.btn_cancel);
        auditionButton = (CircleImageView) findViewById(R.id.btn_audition);
        auditionPanel = (CIM_AuditionPanelLayout) findViewById(R.id.audition_panel);
        auditionPanel.setVisibility(GONE);
        auditionPanel.setPanelButtonClickListener(new AuditionButtonListener(this));
        recordButton.setOnTouchListener(this);

        // 应用样式
        applyStyle();
    }

    /**
     * Only touches on the record button are handled. The method returns false in every case, so
     * the button's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.btn_record) {

            // 录音按钮上有手指按下
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecording();
            }
            // 录音按钮上的手指抬起
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                // 如果不是正在录音
                if (!recording)
                    return false;
                // 如果手指在试听按钮之上，那么结束录音并显示试听面板
                if (isTouchInside(auditionButton, event.getRawX(), event.getRawY())) {
                    auditionPanel.setVisibility(View.VISIBLE);
                    AudioRecorder.getInstance().stopRecord();
                } else if (isTouchInside(cancelButton, event.getRawX(), event.getRawY())) {
                    // 取消发送
                    AudioRecorder.getInstance().cancelRecord();
                } else {
                    // 结束录音
                    AudioRecorder.getInstance().stopRecord();
                }
            }
            // 手指事件被中断了
            else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if(!recording)
                    return false;
                AudioRecorder.getInstance().cancelRecord();
            }
            // 手指在录音按钮上滑动
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                if(!recording)
                    return false;

                // Both hit tests run on every move. Only visible buttons can match, so they count
                // only after showRecordingState has made them visible.
                boolean cancelButtonSelected = isTouchInside(cancelButton, event.getRawX(), event.getRawY());
                boolean auditionButtonSelected = isTouchInside(auditionButton, event.getRawX(), event.getRawY());

                // Over either button, the duration gives way to that button's tip. Elsewhere the
                // press tip is hidden and the duration is shown again.
                if (cancelButtonSelected || auditionButtonSelected) {
                    if (durationText.getVisibility() == View.VISIBLE)
                        durationText.setVisibility(GONE);
                } else {
                    if (tipText.getVisibility() == View.VISIBLE)
                        tipText.setVisibility(GONE);

                    if (durationText.getVisibility() != View.VISIBLE)
                        durationText.setVisibility(View.VISIBLE);
                }

                // These setters return early when the state has not changed, so repeated move
                // events recolor only when the finger enters or leaves a button.
                setCancelSelected(cancelButtonSelected);
                setAuditionSelected(auditionButtonSelected);
            }
        }

        return false;
    }

    /**
     * 初始化QQ面板的外观UI
     */
    public void setChatUiKit(CIM_QQTemplate uiKit) {
        this.uiKit = uiKit;
        // The style supplies the recorder's sample rate and duration limits; applyStyle then takes
        // the colors from the same panel settings.
        this.style = uiKit.getPanelSettings().getAudioRecordStyle();
        applyStyle();
    }

    /**
     * 复位录音面板
     */
    final void resetState() {
        // Returns the panel to idle: the record button scales back up from half size, the side
        // buttons hide, and the duration text is reset to a zero duration.
        durationText.setVisibility(View.GONE);
        durationText.setText(DurationFormatter.format(0));

        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.cjt_chat_audio_press_tip);

        rippleView.stopRipple();

        animateScale(recordButton, 0.5f, 1, 500);
        cancelButton.setVisibility(View.INVISIBLE);
        setViewColor(recordButton, colorScheme.getNormalColor());
        auditionButton.setVisibility(View.INVISIBLE);
        setViewColor(auditionButton, colorScheme.getActiveColor());
    }

    /**
     * 隐藏试听面板
     */
    final void hideAuditionPanel(boolean isStop) {
        // Only the visibility changes here; unlike reset, the recorded audio in the audition panel
        // is left alone.
        if (auditionPanel.getVisibility() == View.VISIBLE) {
            auditionPanel.setVisibility(GONE);
        }
    }

    /**
     * 显示按钮录音状态
     */
    final void showRecordingState() {
        durationText.setVisibility(VISIBLE);
        durationText.setText(DurationFormatter.format(0));

        tipText.setVisibility(View.GONE);

        rippleView.startRipple();
        rippleView.setRippleColor(colorScheme.getNormalColor());

        // The record button shrinks to half size over 500 ms with a bounce, the reverse of the 0.5
        // to 1 animation in resetState.
        animateScale(recordButton, 1f, 0.5f, 500);

        setViewColor(cancelButton, colorScheme.getActiveColor());
        cancelButton.setVisibility(View.VISIBLE);
        setViewColor(auditionButton, colorScheme.getActiveColor());
        auditionButton.setVisibility(View.VISIBLE);
    }

    /**
     * 录音
     */
    private void startRecording() {
        // The recorder is a shared instance that is configured again on each press: a callback
        // wrapping this panel, a fixed record type of 1, and the style's sample rate. The max and
        // min durations are cast to int, which drops any fraction.
        AudioRecorder.getInstance()
                .setRecordCallback(new AudioRecordCallback(this))
                .setRecordType(1)
                .setSampleRate(style.getSampleRate())
                .setMaxDuration((int) style.getMaxDuration())
                .setMinDuration((int) style.getMinDuration())
                .start(uiKit, true);
    }

    private void animateScale(View view, float fromScale, float toScale, int duration) {
        // The animator produces a scale factor from fromScale to toScale with a bounce
        // interpolator. Each update goes to a ScaleAnimatorListener built for this panel and the
        // given view.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(fromScale, toScale).setDuration(duration);
        alphaAnimator.setInterpolator(new BounceInterpolator());
        alphaAnimator.addUpdateListener(new ScaleAnimatorListener(this, view));
        alphaAnimator.start();
    }

    private void applyStyle() {

        // Without a template there are no colors to apply. This is the case when onFinishInflate
        // runs before setChatUiKit, and the later call applies the style instead.
        if (uiKit == null) {
            return;
        }

        // 取颜色样式
        colorScheme = uiKit.getPanelSettings().getAudioRecordColorScheme();

        // 应用样式到波纹图
        rippleView.setRippleColor(colorScheme.getNormalColor());

        // 应用样式
        recordButton.setImageResource(colorScheme.getRecordImage());
        setViewColor(recordButton, colorScheme.getNormalColor());

        cancelButton.setImageResource(colorScheme.getCancelImage());
        setViewColor(cancelButton, colorScheme.getActiveColor());

        auditionButton.setImageResource(colorScheme.getAuditionImage());
        setViewColor(auditionButton, colorScheme.getActiveColor());

        // The audition panel receives the same template, so its own styling follows the same
        // settings.
        if (auditionPanel != null) {
            auditionPanel.setPanelSetting(uiKit);
        }
    }

    /**
     * 设置试听按钮的选中状态
     */
    private void setAuditionSelected(boolean selected) {

        // 防呆
        // 如果当前的selected和将要设置的一样，就不要重复设置
        if (selected == auditionButton.isSelected())
            return;

        auditionButton.setSelected(selected);

        Logger.d("试听按钮状态改变: selected = " + auditionButton.isSelected());

        // While the audition button is selected, it takes the normal color and the record button
        // and ripple take the active color, which swaps the usual scheme. The listen tip is also
        // shown.
        if (selected) {
            setViewColor(auditionButton, colorScheme.getNormalColor());
            setViewColor(recordButton, colorScheme.getActiveColor());
            rippleView.setRippleColor(colorScheme.getActiveColor());
            if (tipText.getVisibility() != View.VISIBLE)
                tipText.setVisibility(View.VISIBLE);
            tipText.setText(R.string.cjt_chat_audio_listen_tip);
        } else {
            setViewColor(auditionButton, colorScheme.getActiveColor());
            setViewColor(recordButton, colorScheme.getNormalColor());
            rippleView.setRippleColor(colorScheme.getNormalColor());
            if (tipText.getVisibility() == View.VISIBLE)
                tipText.setVisibility(GONE);
        }
    }

    private void setCancelSelected(boolean selected) {

        // 防呆
        // 如果当前的selected和将要设置的一样，就不要重复设置
        if (selected == cancelButton.isSelected())
            return;

        cancelButton.setSelected(selected);

        Logger.d("取消按钮状态改变: selected = " + cancelButton.isSelected());

        if (selected) {
            // Selecting cancel gives that button the dedicated cancel color, rather than the
            // normal color used when audition is selected.
            setViewColor(cancelButton, colorScheme.getCancelColor());
            setViewColor(recordButton, colorScheme.getActiveColor());
            rippleView.setRippleColor(colorScheme.getActiveColor());
            if (tipText.getVisibility() != View.VISIBLE)
                tipText.setVisibility(View.VISIBLE);
            tipText.setText(R.string.cjt_chat_audio_cancle_tip);
        } else {
            setViewColor(cancelButton, colorScheme.getActiveColor());
            setViewColor(recordButton, colorScheme.getNormalColor());
            rippleView.setRippleColor(colorScheme.getNormalColor());
            if (tipText.getVisibility() == View.VISIBLE)
                tipText.setVisibility(GONE);
        }
    }

    /**
     * 把面板复位
     */
    public void reset() {

        // Unlike resetState, this runs no scale animation, so the record button's scale is not
        // touched. It also hides the audition panel and discards its audio. It reads colorScheme,
        // so setChatUiKit must already have run.
        durationText.setVisibility(View.GONE);

        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.cjt_chat_audio_press_tip);

        rippleView.stopRipple();

        cancelButton.setVisibility(View.INVISIBLE);
        auditionButton.setVisibility(View.INVISIBLE);
        setViewColor(recordButton, colorScheme.getNormalColor());
        setViewColor(auditionButton, colorScheme.getActiveColor());
        setViewColor(cancelButton, colorScheme.getActiveColor());
        rippleView.setRippleColor(colorScheme.getNormalColor());

        if (auditionPanel.getVisibility() == View.VISIBLE)
            auditionPanel.setVisibility(View.GONE);

        auditionPanel.discardAudio();
    }

    private boolean isTouchInside(View view, float x, float y) {

        // Hidden or invisible buttons never count as hit, which keeps the idle-state buttons from
        // being selected.
        if (view.getVisibility() != View.VISIBLE)
            return false;

        Rect rect = new Rect();
        // The rectangle is the on-screen visible part of the view in global coordinates. It is
        // compared with the raw pointer position truncated to int.
        view.getGlobalVisibleRect(rect);

        return rect.contains((int) x, (int) y);
    }

    /**
     * 设置View的颜色
     */
    private void setViewColor(View view, @ColorInt int color) {

        // Only GradientDrawable backgrounds are recolored; any other background is left as it is,
        // with no error.
        Drawable background = view.getBackground();

        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(color);
        }
    }
}
