package com.cyvaza.beauty.core;

import android.content.Context;

/**
 * Settings of the face beauty engine of a camera page (video call, record), made through
 * {@link BeautyControllerBuilder}. The engine itself (a face tracking renderer) is not part of
 * this program: the controller holds what the page asked for and the listeners it gave.
 */
public class BeautyController {

    /** Told when the engine has loaded its effect. */
    public interface EffectListener {
        void onEffectReady();
    }

    /** Told of the engine's state. */
    public interface StateListener {
    }

    /** Told of the engine's licence check. */
    public interface AuthListener {
    }

    private final Context context;
    private final int maxFaces;
    private final int inputType;
    private final boolean debug;
    private final boolean logEnabled;
    private final EffectListener effectListener;
    private final StateListener stateListener;
    private final AuthListener authListener;

    private BeautyController(BeautyControllerBuilder builder) {
        context = builder.context;
        maxFaces = builder.maxFaces;
        inputType = builder.inputType;
        debug = builder.debug;
        logEnabled = builder.logEnabled;
        effectListener = builder.effectListener;
        stateListener = builder.stateListener;
        authListener = builder.authListener;
    }

    public static class BeautyControllerBuilder {
        private final Context context;
        private int maxFaces = 1;
        private int inputType;
        private boolean debug;
        private boolean logEnabled;
        private EffectListener effectListener;
        private StateListener stateListener;
        private AuthListener authListener;

        public BeautyControllerBuilder(Context context) {
            this.context = context;
        }

        public BeautyControllerBuilder setMaxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public BeautyControllerBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public BeautyControllerBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BeautyControllerBuilder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public BeautyControllerBuilder setEffectListener(EffectListener effectListener) {
            this.effectListener = effectListener;
            return this;
        }

        public BeautyControllerBuilder setStateListener(StateListener stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public BeautyControllerBuilder setAuthListener(AuthListener authListener) {
            this.authListener = authListener;
            return this;
        }

        public BeautyController build() {
            return new BeautyController(this);
        }
    }
}
