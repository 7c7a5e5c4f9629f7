package com.cyvaza.matchmaker.wires.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.matchmaker.wires.behavior.WireLoadingView;

import org.json.JSONObject;

/**
 * 推线：Api/Matchmaker/pushWires 收下 uids（一个 uid，或 uid 的 JSON 数组）；成功交给页面，拒绝时页面提示后台的话。
 * 请求挂在页面所在的 fragment 上（页面本身就是 fragment 时是它，否则由 {@link #setFragment} 给出）。
 */
public class PushWiresPresenter {

    private final WireLoadingView view;
    private Fragment fragment;

    public PushWiresPresenter(WireLoadingView view) {
        this.view = view;
        if (view instanceof Fragment) {
            fragment = (Fragment) view;
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** setFragment under the name the gold diamond page's rows call. */
    public void bindFragment(Fragment fragment) {
        setFragment(fragment);
    }

    /** pushWires under the name the gold diamond page's rows call. */
    public void requestPushWires(String uid) {
        pushWires(uid);
    }

    public void pushWires(String uids) {
        view.needShowProgress();
        TokenPost.post(fragment.getActivity(), "推线", ApiUrls.NAPI_HOST + "Api/Matchmaker/pushWires", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.needDismissProgress();
                view.hideNetworkError(uids);
                view.onPushSuccess(uids);
            }

            @Override
            public void onFail(String msg) {
                view.needDismissProgress();
                view.showRequestFailed(msg);
            }
        }, "uids", uids);
    }
}
