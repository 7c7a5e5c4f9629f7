package com.cyvaza.libs.framework.template.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyvaza.libs.framework.template.JYFStateHooks;

import syvelio.app.base.template.universal.ABUniversalFragment;

/**
 * The app's plain fragment: the universal fragment whose saved state passes down the names the
 * fragments override ({@link JYFStateHooks}, with saveData and restoreData between), as in
 * {@link com.cyvaza.libs.framework.template.activity.JYFActivityTemplate}. Saved state is restored
 * before the fragment is built.
 */
public abstract class JYFFragmentTemplate extends ABUniversalFragment implements JYFStateHooks,
        com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        restored = savedInstanceState != null;
        onBeforeInit(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        onAfterInit(savedInstanceState);
    }

    /** Steps that a fragment may take before its saved state is restored, and after it is created. */
    public void onBeforeInit(Bundle savedInstanceState) {
    }

    public void onAfterInit(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /** The fragment's layout, inflated as its view (0: the fragment makes its view in onCreateView). */
    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutResId();
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    /** The page's id for statistics ("" when the fragment names none). */
    public String getPageId() {
        return "";
    }

    /** The page id this page sends as the next page's pre_page_id ("" when its jump gave none). */
    public String getPageTag() {
        syvelio.app.base.page.PageInfo info = getPageInfo();
        return info == null ? "" : info.getPageId();
    }

    /** {@link #getPageSource} under the name the video detail's say-hi sends. */
    public String getSourcePage() {
        return getPageSource();
    }

    public int getColorById(int resId) {
        return ContextCompat.getColor(requireContext(), resId);
    }

    public int getResColor(int resId) {
        return getColorById(resId);
    }

    public Drawable getResDrawable(int resId) {
        return ContextCompat.getDrawable(requireContext(), resId);
    }

    public boolean isArgumentsEmpty() {
        return getArguments() == null || getArguments().isEmpty();
    }

    // the fragments' chains have one step more than JYFStateHooks: saveData and restoreData

    @Override
    public void saveInstanceData(Bundle outState) {
        saveData(outState);
    }

    public void saveData(Bundle outState) {
        onSaveData(outState);
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        restoreData(savedInstanceState);
    }

    public void restoreData(Bundle savedInstanceState) {
        onRestoreData(savedInstanceState);
    }

    private boolean restored;

    /** Whether the fragment is re-created from saved state (set as it is created). */
    public boolean isRestored() {
        return restored;
    }

    /** The link ({"go": ...}) of a server answer opens its page (handleJump). */
    public void handleJson(org.json.JSONObject json) {
        handleJump(json);
    }

    /** The page's extra statistics data (JSON text) for its spm reports; none here. */
    public String getExtended() {
        return null;
    }
}
