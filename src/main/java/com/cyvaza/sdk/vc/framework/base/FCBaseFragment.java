package com.cyvaza.sdk.vc.framework.base;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.sdk.vc.VideoChatBehavior;
import com.cyvaza.sdk.vc.VideoChatConfig;

import org.json.JSONObject;

/**
 * Base fragment of the video chat: an answer asking the user to complete the profile opens the
 * page its data names.
 */
public abstract class FCBaseFragment extends ABUniversalFragment {

    public void onCompleteInfo(JSONObject data) {
        VideoChatBehavior behavior = VideoChatConfig.getInstance().getBehavior();
        if (behavior != null && data != null) {
            behavior.openFromFragment(this, data);
        }
    }
}
