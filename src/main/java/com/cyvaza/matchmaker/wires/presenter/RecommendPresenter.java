package com.cyvaza.matchmaker.wires.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.matchmaker.wires.bean.WireData;
import com.cyvaza.matchmaker.wires.behavior.WireView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 推荐拉线：Api/Matchmaker/recommendWires 的一批用户交给页面；拒绝时提示后台的话。 */
public class RecommendPresenter {

    private final WireView view;

    /** The gold diamond page's recommendations, which requestRecommend hands its batch to. */
    private com.cyvaza.matchmaker.wires.view.WireView recommendView;

    public RecommendPresenter(WireView view) {
        this.view = view;
    }

    public RecommendPresenter(com.cyvaza.matchmaker.wires.view.WireView recommendView) {
        this.view = null;
        this.recommendView = recommendView;
    }

    /** The gold diamond page's batch: the same users as loadRecommend's, read as its list's WireData. */
    public void requestRecommend() {
        recommendView.needShowLoading();
        TokenPost.post(((Fragment) recommendView).getActivity(), "每日推荐", ApiUrls.NAPI_HOST + "Api/Matchmaker/recommendWires",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        recommendView.needDismissLoading();
                        recommendView.hideNetworkErrorPage();
                        JSONArray array = data.optJSONArray("list");
                        List<com.cyvaza.matchmaker.wires.model.WireData> list = new ArrayList<>();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            list.add(com.cyvaza.matchmaker.wires.model.WireData.parse(array.optJSONObject(i)));
                        }
                        recommendView.onRecommendLoaded(list);
                    }

                    @Override
                    public void onFail(String msg) {
                        recommendView.needDismissLoading();
                        recommendView.onRecommendFailed(msg);
                    }

                    @Override
                    public void onNoAnswer(String msg) {
                        recommendView.needDismissLoading();
                        recommendView.showNetworkErrorPage();
                    }
                });
    }

    public void loadRecommend() {
        view.needShowLoading();
        TokenPost.post(((Fragment) view).getActivity(), "推荐拉线", ApiUrls.NAPI_HOST + "Api/Matchmaker/recommendWires",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        view.needDismissLoading();
                        view.onDataLoaded(parse(data.optJSONArray("list")));
                    }

                    @Override
                    public void onFail(String msg) {
                        view.needDismissLoading();
                        view.showToast(msg);
                        view.showNetworkFailure();
                    }

                    @Override
                    public void onNoAnswer(String msg) {
                        view.needDismissLoading();
                        view.showNetworkErrorDisabled();
                    }
                });
    }

    static List<WireData> parse(JSONArray array) {
        List<WireData> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(WireData.parse(array.optJSONObject(i)));
        }
        return list;
    }
}
