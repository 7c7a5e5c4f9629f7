package com.cyvaza.beauty.core;

import android.content.Context;

/**
 * Settings of the face beauty engine of a camera page (video call, record), made through
 * {@link BeautyControllerBuilder}. The engine itself (a face tracking renderer) is not part of
 * this program: the controller holds what the page asked for and the listeners it gave.
 */
public class BeautyController implements OnFaceUnityControlListener {

    /** Told when the engine has loaded its effect. */
    public interface EffectListener {
        void onEffectReady();
    }

    /** Told the size of the camera's images. */
    public interface ImageSizeListener {
        void onImageSize(int width, int height);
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

    private final com.cyvaza.beauty.core.entity.BeautyCallback effect;
    private int imageWidth;
    private int imageHeight;
    private int rotation;
    private boolean effectReady;

    private BeautyController(BeautyControllerBuilder builder) {
        effect = builder.effect;
        context = builder.context;
        maxFaces = builder.maxFaces;
        inputType = builder.inputType;
        debug = builder.debug;
        logEnabled = builder.logEnabled;
        effectListener = builder.effectListener;
        stateListener = builder.stateListener;
        authListener = builder.authListener;
    }

    /** The camera's image size, as the page was told it. */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /** The device's rotation (0, 90, 180, 270), as the page was told it. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** The page's surface is up: the effect is loaded, which the effect listener is told. */
    public void onSurfaceCreated() {
        if (effect != null && effectListener != null) {
            effectListener.onEffectReady();
        }
    }

    /** The effect has been loaded. */
    public void onEffectReady() {
        effectReady = true;
    }

    public boolean isEffectReady() {
        return effectReady;
    }

    /**
     * Renders one camera frame with the effect; answers the texture drawn to, 0 when none (the
     * face tracking renderer is not part of this program).
     */
    public int renderFrame(byte[] data, int width, int height, int rotationId) {
        return 0;
    }

    /** The photo page's frame drawn with the levels and filter set: the texture to show (the one given: no renderer here). */
    public int onDrawFrame(byte[] img, int tex, int width, int height) {
        return tex;
    }

    /** The page's surface is gone: the effect must be loaded again. */
    public void onSurfaceDestroyed() {
        effectReady = false;
    }

    private float blurLevel;
    private float colorLevel;
    private float redLevel;
    private float eyeEnlarging;
    private float cheekThinning;
    private com.cyvaza.beauty.core.model.BeautyFilter filter;

    @Override
    public void setBlurLevel(float level) {
        blurLevel = level;
    }

    @Override
    public void setColorLevel(float level) {
        colorLevel = level;
    }

    @Override
    public void setRedLevel(float level) {
        redLevel = level;
    }

    @Override
    public void setEyeEnlarging(float level) {
        eyeEnlarging = level;
    }

    @Override
    public void setCheekThinning(float level) {
        cheekThinning = level;
    }

    @Override
    public void setFilter(com.cyvaza.beauty.core.model.BeautyFilter filter) {
        this.filter = filter;
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    public com.cyvaza.beauty.core.model.BeautyFilter getFilter() {
        return filter;
    }

    /** Whether the effect's gesture has been seen (no face or hand tracking here: never). */
    public boolean isTriggered() {
        return false;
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
        private com.cyvaza.beauty.core.entity.BeautyCallback effect;
        private ImageSizeListener imageSizeListener;
        private boolean frontCamera = true;
        private boolean mirror;
        private boolean readBack;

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

        public BeautyControllerBuilder setFrontCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
            return this;
        }

        public BeautyControllerBuilder setMirror(boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public BeautyControllerBuilder setEffect(com.cyvaza.beauty.core.entity.BeautyCallback effect) {
            this.effect = effect;
            return this;
        }

        public BeautyControllerBuilder setImageSizeListener(ImageSizeListener imageSizeListener) {
            this.imageSizeListener = imageSizeListener;
            return this;
        }

        public BeautyControllerBuilder setReadBack(boolean readBack) {
            this.readBack = readBack;
            return this;
        }

        /** The photo page's input settings (image format, camera, sticker and beauty switches, frame listener, rotation), which the stand-in engine does not read. */
        public BeautyControllerBuilder setInputImageFormat(int format) {
            return this;
        }

        public BeautyControllerBuilder setCameraType(int cameraType) {
            return this;
        }

        public BeautyControllerBuilder setStickerEnabled(boolean enabled) {
            return this;
        }

        public BeautyControllerBuilder setBeautyEnabled(boolean enabled) {
            return this;
        }

        public BeautyControllerBuilder setOnFrameListener(Object listener) {
            return this;
        }

        public BeautyControllerBuilder setRotation(int rotation) {
            return this;
        }

        public BeautyController build() {
            return new BeautyController(this);
        }
    }
}
