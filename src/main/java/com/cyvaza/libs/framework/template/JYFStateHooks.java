package com.cyvaza.libs.framework.template;

import android.os.Bundle;

/**
 * The saved-state hooks of the app's templates: save and restore pass on down the names the
 * screens override (saveState, onSaveState, saveInstanceData, onSaveData, saveCache, onSaveParams,
 * saveParams, saveInstanceState and the restore ones).
 */
public interface JYFStateHooks {

    /** The page lays out under a transparent status bar (the charm pages' name). */
    default void applyTransparentStatusBar() {
        syvelio.framework.statusbar.StatusBarHelper.setTransparentStatusBar((android.app.Activity) this);
    }

    default void saveState(Bundle outState) {
        onSaveState(outState);
    }

    default void onSaveState(Bundle outState) {
        saveInstanceData(outState);
    }

    default void saveInstanceData(Bundle outState) {
        onSaveData(outState);
    }

    default void onSaveData(Bundle outState) {
        saveCache(outState);
    }

    default void saveCache(Bundle outState) {
        onSaveParams(outState);
    }

    default void onSaveParams(Bundle outState) {
        saveParams(outState);
    }

    default void saveParams(Bundle outState) {
        saveInstanceState(outState);
    }

    default void saveInstanceState(Bundle outState) {
    }

    default void restoreState(Bundle savedInstanceState) {
        onRestoreState(savedInstanceState);
    }

    default void onRestoreState(Bundle savedInstanceState) {
        restoreInstanceData(savedInstanceState);
    }

    default void restoreInstanceData(Bundle savedInstanceState) {
        onRestoreData(savedInstanceState);
    }

    default void onRestoreData(Bundle savedInstanceState) {
        restoreCache(savedInstanceState);
    }

    default void restoreCache(Bundle savedInstanceState) {
        onRestoreParams(savedInstanceState);
    }

    default void onRestoreParams(Bundle savedInstanceState) {
        restoreParams(savedInstanceState);
    }

    default void restoreParams(Bundle savedInstanceState) {
        restoreInstanceState(savedInstanceState);
    }

    default void restoreInstanceState(Bundle savedInstanceState) {
    }
}
