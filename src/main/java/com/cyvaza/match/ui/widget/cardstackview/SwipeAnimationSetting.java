package com.cyvaza.match.ui.widget.cardstackview;

/**
 * Direction, length and pace of the animation of CardStackView.swipe (the top card leaves).
 */
public class SwipeAnimationSetting extends AnimationSetting {

    private SwipeAnimationSetting(Builder builder) {
        super(builder);
    }

    public static class Builder extends AnimationSetting.Builder<SwipeAnimationSetting> {

        public Builder() {
            super(Direction.Right);
        }

        @Override
        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(this);
        }
    }
}
