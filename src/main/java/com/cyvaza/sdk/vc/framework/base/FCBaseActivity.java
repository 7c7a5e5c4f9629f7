package com.cyvaza.sdk.vc.framework.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.sdk.vc.VideoChatBehavior;
import com.cyvaza.sdk.vc.VideoChatConfig;

import org.json.JSONObject;

/**
 * Base screen of the video chat: a screen re-created from saved state reads its data back in
 * restoreInstanceData (before the subclass's onCreate goes on, isRestored() then true) and keeps it in
 * saveInstanceData; the window may be laid out under a transparent status bar.
 */
public class FCBaseActivity extends ABUniversalActivity {

    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
        if (restored) {
            restoreInstanceData(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInstanceData(outState);
    }

    public boolean isRestored() {
        return restored;
    }

    public void restoreInstanceData(Bundle savedInstanceDataMap) {
    }

    public void saveInstanceData(Bundle outputDataMap) {
    }

    /** Content drawn under a transparent status bar. */
    public void setupImmersiveWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** An answer asking the user to complete the profile (code 333): its data is the page to open. */
    public void onCompleteInfo(JSONObject data) {
        VideoChatBehavior behavior = VideoChatConfig.getInstance().getBehavior();
        if (behavior != null && data != null) {
            behavior.openFromActivity(this, data);
        }
    }

    /** An answer with the app's common data (code 111), handed to the behaviour. */
    public void handleCommonData(JSONObject data) {
        VideoChatBehavior behavior = VideoChatConfig.getInstance().getBehavior();
        if (behavior != null && data != null) {
            behavior.handleCommonData(this, data);
        }
    }
}
