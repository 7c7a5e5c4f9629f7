/*
 * Loads one page of the users the current user follows and passes it to a RelationRefreshView. The
 * page and page size come from the FollowListLoader singleton when loadMyAttention runs. The
 * callback asks the view to show a loading state before the request starts and to dismiss it when
 * the request finishes. In between, a data response becomes showList, while non-data results,
 * errors and failures become showMessage.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.UserRelationParser;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.RelationRefreshView;
import com.cyvaza.lib.mine.relation.pager.FollowListLoader;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.network.beans.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionRequest {

    private RelationRefreshView view;

    public MyAttentionRequest(RelationRefreshView view) {
        this.view = view;
    }

    /**
     * refresh is only forwarded to showList, which lets the view choose between replacing and
     * appending the page.
     */
    public void loadMyAttention(Fragment fragment, final boolean refresh) {

        RequestFactory.create()
                .bindFragment(fragment)
                .setRequestDesc("我关注的-列表数据")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/getMyAttention?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(FollowListLoader.getInstance().getPage()))
                .addParam("pageSize", String.valueOf(FollowListLoader.getInstance().getPageSize()))
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onRequestFinished() {
                        // The super call keeps the framework's own handling of this hook, and the
                        // view call comes after it.
                        super.onRequestFinished();
                        // Paired with needShowLoading in beforeRequest, so the loading state is
                        // cleared once the request ends.
                        view.needDismissLoading();
                    }

                    @Override
                    public void beforeRequest(DownloadResult cacheResult) {
                        super.beforeRequest(cacheResult);
                        view.needShowLoading();
                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                        try {
                            // A JSONException while reading any entry drops the whole page.
                            // showList is not called, and the error goes to showMessage.
                            JSONArray jsonArray = JsonUtil.getJsonArray(result, "list");
                            List<RelationUser> userList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries are parsed in array order, so the list keeps the
                                // server's order.
                                userList.add(UserRelationParser.parseUserRelation(jsonArray.getJSONObject(i)));
                            }
                            view.showList(refresh, userList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int errorCode) {
                        // The server message is shown as it is, without the code or error type.
                        view.showMessage(message);
                    }

                    @Override
                    public void showToast(String message) {
                        // A toast only ends the refresh. Its message is not passed on, unlike in
                        // showError and showFailure.
                        view.onRefreshComplete();
                    }

                    @Override
                    public void showError(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        view.showMessage(message);
                    }
                });
    }
}
