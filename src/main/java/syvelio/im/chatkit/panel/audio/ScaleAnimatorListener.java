package syvelio.im.chatkit.panel.audio;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Scales the record button with the animated value.
 */
class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    private final CIM_AudioRecordPanel panel;

    private final View view;

    ScaleAnimatorListener(CIM_AudioRecordPanel panel, View view)
    {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float scale = (Float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
