package com.cyvaza.libs.framework.template.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.template.JYFStateHooks;

import syvelio.app.base.template.common.ABTTitleContentActivity;

import com.welveto.lib_golink.GoLink;

import org.json.JSONObject;

/**
 * The app's title-and-content screen ({@link ABTTitleContentActivity}) whose saved state passes
 * down the names the screens override ({@link JYFStateHooks}), as in {@link JYFActivityListTemplate}. Saved state is restored before the screen is built.
 */
public abstract class JYFActivityTitleContent extends ABTTitleContentActivity implements JYFStateHooks {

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

    /** Whether the screen was re-created from saved state. */
    public boolean isRestored() {
        return isRecreated();
    }

    /** The page's window style: the status bar's ({@link #initStatusBar}). */
    public void setupWindowStyle() {
        initStatusBar();
    }

    /** The title and content are built in onCreate; the sesame credit screens call this after it. */
    public void initTemplate() {
    }

    /** An answer that names a page to go to (its "go" and parameters) opens that page. */
    public void handleResponse(JSONObject response) {
        GoLink.open(this, response);
    }

    /** Data handed to the page as JSON, under the name the maimai info page takes it; a page that reads some overrides it. */
    public void onDataReceived(JSONObject data) {
    }

    /** Pages that close when no one is logged in answer true. */
    public boolean isLoginRequired() {
        return false;
    }

    /** The search condition page's page mode (-1: its own title and content); no mode changes the page here. */
    public void setPageMode(int mode) {
    }

    /** The title and content parts are laid out as the page is created; this styles the page (the region list's name). */
    public void initTitleContentLayout() {
        initPageStyle();
    }
}
