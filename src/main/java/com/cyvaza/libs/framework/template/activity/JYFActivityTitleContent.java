package com.cyvaza.libs.framework.template.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.common.ABTTitleContentActivity;

/**
 * The app's title-and-content screen ({@link ABTTitleContentActivity}) whose saved state passes
 * down the names the screens override (saveState, onSaveState, saveInstanceData, onSaveData and
 * the restore ones), as in
 * {@link JYFActivityListTemplate}. Saved state is restored before the screen is built.
 */
public abstract class JYFActivityTitleContent extends ABTTitleContentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    public void saveState(Bundle outState) {
        onSaveState(outState);
    }

    public void onSaveState(Bundle outState) {
        saveInstanceData(outState);
    }

    public void saveInstanceData(Bundle outState) {
        onSaveData(outState);
    }

    public void onSaveData(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {
        onRestoreState(savedInstanceState);
    }

    public void onRestoreState(Bundle savedInstanceState) {
        restoreInstanceData(savedInstanceState);
    }

    public void restoreInstanceData(Bundle savedInstanceState) {
        onRestoreData(savedInstanceState);
    }

    public void onRestoreData(Bundle savedInstanceState) {
    }
}
