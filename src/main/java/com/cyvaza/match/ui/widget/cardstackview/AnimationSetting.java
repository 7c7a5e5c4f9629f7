package com.cyvaza.match.ui.widget.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Direction, length and pace of one of CardStackView's card animations
 * ({@link SwipeAnimationSetting}, {@link RewindAnimationSetting}).
 */
public abstract class AnimationSetting {

    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    AnimationSetting(Builder<?> builder) {
        direction = builder.direction;
        duration = builder.duration;
        interpolator = builder.interpolator;
    }

    public Direction getDirection() {
        return direction;
    }

    public int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public abstract static class Builder<T extends AnimationSetting> {
        private Direction direction;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new LinearInterpolator();

        Builder(Direction direction) {
            this.direction = direction;
        }

        public Builder<T> setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder<T> setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder<T> setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public abstract T build();
    }
}
