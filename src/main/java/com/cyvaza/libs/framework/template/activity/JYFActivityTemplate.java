package com.cyvaza.libs.framework.template.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.template.JYFStateHooks;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.statusbar.StatusBarHelper;

/**
 * The app's plain screen: the universal screen whose saved state passes down the names the screens
 * override ({@link JYFStateHooks}), as in {@link JYFActivityListTemplate}. Saved state is restored before the screen is built.
 */
public abstract class JYFActivityTemplate extends ABUniversalActivity implements JYFStateHooks {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            restorePageState(savedInstanceState);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            loadExtras(getIntent().getExtras());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
        savePageState(outState);
        saveExtras(outState);
    }

    /** The intent's extras, handed to the screen before it is built, and the state it keeps of them. */
    public void loadExtras(Bundle intentExtras) {
    }

    public void saveExtras(Bundle outState) {
    }

    /** Whether the screen was re-created from saved state ({@link #isRecreated}). */
    /** {@link #isStateRestored} under the name the super search page calls. */
    public boolean isRestored() {
        return isStateRestored();
    }

    /** isRestored, under the name the job info page calls. */
    public boolean isRestoredFromState() {
        return isRestored();
    }

    /** isRecreated, under the name the photo editor calls. */
    public boolean isRestoredInstance() {
        return isRecreated();
    }

    /** The page is built / left (the photo editor marks both); nothing here. */
    public void onPageCreated() {
    }

    public void onExitPage() {
    }

    public boolean isStateRestored() {
        return isRecreated();
    }

    public boolean isRestoredState() {
        return isRecreated();
    }

    /** Dark status bar icons over a light bar ({@link #initStatusBar}), under the name the map page uses. */
    public void setStatusBarLightMode() {
        initStatusBar();
    }

    /** The page's window style: the status bar's ({@link #initStatusBar}). */
    public void initWindowStyle() {
        initStatusBar();
    }

    /** The page fills the window. */
    public void setupWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The page's kind for statistics; 0 for a plain page. */
    public int getPageType() {
        return 0;
    }

    /** Frees what a page holds (players, render engines) before it closes; a page that holds some overrides it. */
    public void releaseResources() {
    }

    /** The page is destroyed ({@link #onActivityExit}), under the names the record and cut pages override. */
    @Override
    public void onActivityExit() {
        onActivityDestroy();
    }

    public void onActivityDestroy() {
        onPageDestroy();
    }

    public void onPageDestroy() {
    }

    /** Hooks of the search pages around creation and permission answers; none of them acts here. */
    public void onPrepareData(Bundle savedInstanceState) {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public void onPermissionsDenied(String[] permissions) {
    }

    public void onAllPermissionsGranted() {
    }

    /** The page lays out under a transparent status bar (a header image shows through it). */
    public void initPageStyle() {
        StatusBarHelper.setTransparentStatusBar(this);
    }

    /** The page lays out under a transparent status bar (the album list's name). */
    public void enableImmersiveStatusBar() {
        StatusBarHelper.setTransparentStatusBar(this);
    }

    /** Light status bar icons, over an open (expanded) header. */
    public void applyExpandedStatusBar() {
        StatusBarHelper.applyStyle(this, StatusBarHelper.STYLE_LIGHT_ICONS);
    }

    /** Dark status bar icons, over a collapsed header's white title bar. */
    public void applyCollapsedStatusBar() {
        StatusBarHelper.applyStyle(this, StatusBarHelper.STYLE_DARK_ICONS);
    }

    /**
     * A full-page template (the video detail) lays its content under a transparent status bar once
     * it is set, with light icons over the content ({@link #showContent}) and dark ones over the
     * white error page ({@link #showErrorState}).
     */
    public void setupTemplate() {
        initPageStyle();
        showContent();
    }

    public void showContent() {
        applyExpandedStatusBar();
    }

    public void showErrorState() {
        applyCollapsedStatusBar();
    }

    /** The page is left (paused as it finishes): a page that holds a player releases it here. */
    public void onPageExit() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            onPageExit();
        }
    }

    /** Whether the page is already closing as it is created, so it builds nothing (the charm page asks). */
    public boolean shouldFinish() {
        return isFinishing();
    }

    /** Opens the app link held as JSON text ({"go": ...}); text that is no JSON opens nothing. */
    public void jumpByJson(String json) {
        try {
            jumpByProtocol(new org.json.JSONObject(json));
        } catch (org.json.JSONException | NullPointerException e) {
            syvelio.mage.log.Logger.debug("jumpByJson", String.valueOf(json));
        }
    }

    /** Closes the page's busy indicator. */
    public void cancelLoading() {
        dismissLoading();
    }

    /** The title bar is shown again over an open header. */
    public void resetTitleBar() {
        applyExpandedStatusBar();
    }

    // ---- the hooks of another build of the screens (the square's question pages):
    // restorePageState/savePageState restore and save, onBroadcastAction a broadcast.

    public void restorePageState(Bundle savedInstanceState) {
    }

    public void savePageState(Bundle outState) {
    }

    @Override
    public void onReceiveAction(String action, Intent intent) {
        super.onReceiveAction(action, intent);
        onBroadcastAction(action, intent);
    }

    public void onBroadcastAction(String action, Intent intent) {
    }

    /** The logged-in user ({@link LoginCache#getCurrentUser}). */
    public com.cyvaza.libs.framework.beans.JYFUser getCurrentUser() {
        return com.cyvaza.libs.framework.cache.LoginCache.getCurrentUser();
    }
}
