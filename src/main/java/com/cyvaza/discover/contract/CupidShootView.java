package com.cyvaza.discover.contract;

import org.json.JSONObject;

/**
 * The cupid page (CupidShootActivity) as its presenter and shot dialog see it: the tip and rule
 * texts, the shot to confirm through the service interceptor, an action to dispatch and the shot
 * done.
 */
public interface CupidShootView {

    void setTipText(int tipRes);

    void showRuleText(String rule);

    void showPrompt(int level);

    void sendRequest(String requestType, JSONObject paramsJson);

    void onShootSuccess();
}
