/*
 * Loads a list of video posts: loadVideoList builds a request with page size, search way, post id,
 * token and page ids, and on success parseVideoList wraps each element of the result's list array
 * in a DynamicMainState and hands the list to the VideoDetailView together with the type. When the
 * request ends, the view is also told which type finished, so one view can tell apart loads
 * started with different types. Result-code replies show the server message, and the network,
 * error and failure callbacks stay silent.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.lib.square.v2.dynamicmain.callback.VideoDetailView;
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState;
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMessageParser;
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.pagetrack.PageTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListPresenter {

    public static final String VIDEO_LIST_URL = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/videoList";
    /**
     * Passed as searchWay and echoed back with the results and with the finish call; the presenter
     * itself gives them no other meaning.
     */
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    private VideoDetailView view;

    public VideoListPresenter(VideoDetailView view) {
        this.view = view;
    }

    /**
     * pageSize is sent as its decimal string, for example 20 as "20"; type goes out as searchWay
     * and is carried through to both view calls.
     */
    public void loadVideoList(ABUniversalFragment theFragment, int pageSize, String did, String page_id, String pre_page_id, String type) {
        RequestFactory.postWithAgent()
                .withCallback(theFragment)
                .setTitle("视频列表数据获取")
                .setUrl(VIDEO_LIST_URL)
                .addParam("pagesize", String.valueOf(pageSize))
                .addParam("searchWay", type)
                .addParam("did", did)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"))
                .addParam("pre_page_id", pre_page_id)
                .addParam("page_id", page_id)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String descMsg, JSONObject result, JSONObject data) {
                        // Parses the full result object, so list is read from the result's top
                        // level.
                        parseVideoList(result, type);
                    }

                    @Override
                    public void onResultCode(int resultCode, String descMsg, JSONObject result, int resultData) {
                        theFragment.showToastMessage(descMsg,0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Passing type lets the view end the loading state of the matching list.
                        view.onLoadFinish(type);
                    }

                    // Left empty, so these paths show nothing to the user.
                    @Override
                    public void showToast(String msg) {
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String msg) {

                    }
                });
    }

    /**
     * Always ends in onVideoListLoaded: a null or empty list array yields an empty list, and a
     * JSONException stops parsing but keeps what was built, so an error at the third element still
     * delivers the first two states.
     */
    private void parseVideoList(JSONObject data, final String type) {
        ArrayList<DynamicMainState> list=new ArrayList<>();
        try {
        JSONArray array = JsonUtil.getJSONArray(data, "list");
        if(array!=null&& array.length()>0) {
            for(int i=0;i<array.length();i++){
            DynamicMainState state=new DynamicMainState();
            // Each state holds only the dynamic parsed by SquareDynamicParser; no comments are
            // attached here.
            state.setDynamicModel(SquareDynamicParser.parseDynamic(array.getJSONObject(i)));
            list.add(state);
            }
        }
        }catch (JSONException e){
            e.printStackTrace();
        }
        view.onVideoListLoaded(list,type);

    }

    private void parseMomentAndComments(JSONObject jsonObject){
        ArrayList<MomentCommentModel> commentModels = new ArrayList<>();
        try {
            DynamicMainState state = new DynamicMainState();

            ArrayList<MomentCommentModel> list = new ArrayList<>();
            if (jsonObject.has("moment")) {
                state.setDynamicModel(SquareDynamicParser.parseDynamic(JsonUtil.getJSONObject(jsonObject, "moment")));
            }

            /**
             * 其他评论部分
             */
            Long startTime = 0L;
            String lastId = "";
            if (jsonObject.has("comments")) {
                JSONObject comments = JsonUtil.getJSONObject(jsonObject, "comments");
                lastId = JsonUtil.getString("lastId", comments);
                startTime = JsonUtil.getLong("startTime", comments);

                JSONArray listArray = JsonUtil.getJSONArray(comments, "list");
                int count = 0;
                if (listArray != null) {
                    count = listArray.length();
                }

                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject messageData = listArray.getJSONObject(i);
                    MomentCommentModel module = DynamicMessageParser.Companion.parse(messageData);
                    list.add(module);
                }

                state.setCommentList(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
