/*
 * Runs the rectangle geo search for the list page and turns the reply into a MapSocialPageResult.
 * The owning MapSocialListActivity is fixed at construction. loadList posts the current uid, the
 * two corners, the page and the login token, and the reply is parsed in onResultCode rather than
 * onResultData. A zero code yields the success callback with the corners echoed back; a non-zero
 * code and every transport error yield onMapSocialLoadFail.
 */
package com.cyvaza.libs.mapsocial.request;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.mapsocial.MapSocialListActivity;
import com.cyvaza.libs.mapsocial.bean.MapSocialAction;
import com.cyvaza.libs.mapsocial.bean.MapSocialLocation;
import com.cyvaza.libs.mapsocial.bean.MapSocialPageResult;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 地图交友列表数据请求
 */

public class MapSocialListRequest {
    public static final String GEO_SEARCH_URL=ApiUrls.API2_HOST + "geo/geoSearchRectangle.php?";

    private MapSocialListActivity activity;


    public MapSocialListRequest(MapSocialListActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载地图交友用户列表
     */
    public void loadList(final String bottomLeft, final String topRight, int nowPage){
        JYRequest request = RequestFactory
                .postWithAgent()
                .bind(activity)
                .setUrl(GEO_SEARCH_URL)
                .setRequestDesc("地图交友-列表模式page=" + nowPage)
                .addParam("uid", String.valueOf(LoginCache.getCurrentUser().uid))
                .addParam("bottomLeft", bottomLeft)
                .addParam("topRight", topRight)
                .addParam("p", String.valueOf(nowPage))
                .addParam("token", LoginCache.getTokenValue());

        request.send(new ResponseCallback() {

            /**
             * 解析地图交友用户分页数据，
             * node 以用户id为key，value为该用户的资料
             */
            @Override
            public void onResultCode(int code, String msg, JSONObject data, int resultCode) {

                // 分页结果
                MapSocialPageResult pageResult = new MapSocialPageResult();
                // 错误码 0 是正常
                pageResult.code = data.optInt("code");
                // 错误码描述
                pageResult.msg = data.optString("msg");
                // 此页 获取总数
                pageResult.num = data.optInt("num");

                // code, msg and num are read for every reply, but total and node only when code is
                // 0; optInt gives 0 for a missing field, so a reply without num is treated as an
                // empty page.
                if(pageResult.code == 0){
                    // 总的结果数
                    pageResult.total = data.optInt("total");
                    // node maps each user id to that user's profile object; it is read only when
                    // num is non-zero and must then be present, since keys() is called on it
                    // without a null check.
                    JSONObject nodeJsons = data.optJSONObject("node");
                    // 获取的总数，不为0，才转化
                    if(pageResult.num != 0){
                        // When num is 0 the list stays null, so consumers must check num before
                        // using pageResult.list; for example code 0, num 0, total 25 reaches the
                        // activity with a null list and is handled as no more users in this area.
                        List<MapSocialUserInfo> userInfos = new ArrayList<>();
                        // 接口是一个hashmap,key是用户id,value是一个Map对象，对象中的属性在这里拆开
                        Iterator<String> iteratorUid = nodeJsons.keys();
                        while (iteratorUid.hasNext()){
                            // Each key becomes the user's uid, and the rows follow the order that
                            // node.keys() returns.
                            String uid = iteratorUid.next();
                            JSONObject userJson = nodeJsons.optJSONObject(uid);
                            // Besides the fields the map request reads, this parser also fills
                            // height and isLiked; only an islike of 1 sets isLiked, and any other
                            // or missing value leaves it false.
                            MapSocialUserInfo user = new MapSocialUserInfo();
                            // 用户id
                            user.uid = uid;
                            // 用户昵称
                            user.nickname = userJson.optString("nickname");
                            // 性别
                            user.sex = userJson.optString("sex");
                            // 头像
                            user.avatar = userJson.optString("avatar");
                            // 年龄
                            user.age = userJson.optInt("age");
                            // 房产
                            user.house = userJson.optString("house");
                            // 车产
                            user.auto = userJson.optString("auto");
                            // 学 历
                            user.education = userJson.optString("education");
                            // 收 入
                            user.income = userJson.optString("income");
                            // 身 高
                            user.height = userJson.optString("height");
                            // 品牌id
                            user.brandId = userJson.optString("brandID");
                            // 是否被喜欢
                            user.isLiked = userJson.optInt("islike") == 1 ? true : false;

                            // Each profile must include loc and action objects, because their
                            // fields are read straight after optJSONObject without a null check; a
                            // missing lat or lng inside loc becomes NaN.
                            JSONObject locJson = userJson.optJSONObject("loc");
                            MapSocialLocation location = new MapSocialLocation();
                            location.lat = locJson.optDouble("lat");
                            location.lng = locJson.optDouble("lng");
                            user.location = location;

                            JSONObject actionJson = userJson.optJSONObject("action");
                            MapSocialAction action = new MapSocialAction();
                            action.cmd = actionJson.optInt("cmd");
                            action.params = actionJson.optString("params");
                            user.action = action;

                            // shareFields runs last, after location and action are attached to the
                            // user.
                            user.shareFields();
                            userInfos.add(user);
                        }

                        pageResult.list = userInfos;
                    }
                    activity.onMapSocialLoadSuccess(pageResult,bottomLeft,topRight);
                }else{
                    activity.onMapSocialLoadFail();
                }

            }

            // All three transport error paths drop the message and report a bare failure.
            @Override
            public void showToast(String message) {
                activity.onMapSocialLoadFail();
            }

            @Override
            public void showError(String message) {
                activity.onMapSocialLoadFail();
            }

            @Override
            public void showFailure(String message) {
                activity.onMapSocialLoadFail();
            }

            // Left empty: this reply is parsed only in onResultCode.
            @Override
            public void onResultData(int i, String s, JSONObject jsonObject, JSONObject jsonObject1) {

            }
        });
    }
}
