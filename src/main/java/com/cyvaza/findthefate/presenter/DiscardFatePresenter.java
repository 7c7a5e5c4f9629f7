package com.cyvaza.findthefate.presenter;

import com.cyvaza.findthefate.callback.FindSuccessCallback;

import org.json.JSONObject;

/**
 * 舍弃找到的缘分（Api/FindFate/discard）：成功后关闭页面，失败时提示。
 */
public class DiscardFatePresenter {

    private final FindSuccessCallback callback;

    public DiscardFatePresenter(FindSuccessCallback callback) {
        this.callback = callback;
    }

    public void discard(String id) {
        FateRequest.post(callback.getContext(), "舍弃缘分", "discard", new FateRequest.Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.close();
            }

            @Override
            public void onFail(int err, String msg, JSONObject body) {
                callback.showToast(msg);
            }
        }, "id", id == null ? "" : id);
    }
}
