package com.cyvaza.match.ui.widget.cardstackview;

/**
 * Direction, length and pace of the animation of CardStackView.rewind (the last card comes back).
 */
public class RewindAnimationSetting extends AnimationSetting {

    private RewindAnimationSetting(Builder builder) {
        super(builder);
    }

    public static class Builder extends AnimationSetting.Builder<RewindAnimationSetting> {

        public Builder() {
            super(Direction.Bottom);
        }

        @Override
        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(this);
        }
    }
}
