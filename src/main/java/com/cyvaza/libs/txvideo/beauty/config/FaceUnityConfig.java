package com.cyvaza.libs.txvideo.beauty.config;

/**
 * The beauty panel's picks for the photo being edited: the skin and face levels (their circle and
 * value) and the filter; resetParams() goes back to none, hasParamsChanged() tells a pick apart from that.
 */
public final class FaceUnityConfig {

    private static int skinGradeIndex;
    private static float skinLevel;
    private static int faceGradeIndex;
    private static float faceLevel;
    private static int filterIndex;

    private FaceUnityConfig() {
    }

    public static void resetParams() {
        skinGradeIndex = 0;
        skinLevel = 0f;
        faceGradeIndex = 0;
        faceLevel = 0f;
        filterIndex = 0;
    }

    public static boolean hasParamsChanged() {
        return skinGradeIndex != 0 || faceGradeIndex != 0 || filterIndex != 0;
    }

    public static void setSkinGrade(int index, float level) {
        skinGradeIndex = index;
        skinLevel = level;
    }

    public static void setFaceGrade(int index, float level) {
        faceGradeIndex = index;
        faceLevel = level;
    }

    public static void setFilterIndex(int index) {
        filterIndex = index;
    }

    public static int getSkinGradeIndex() {
        return skinGradeIndex;
    }

    public static float getSkinLevel() {
        return skinLevel;
    }

    public static int getFaceGradeIndex() {
        return faceGradeIndex;
    }

    public static float getFaceLevel() {
        return faceLevel;
    }

    public static int getFilterIndex() {
        return filterIndex;
    }
}
