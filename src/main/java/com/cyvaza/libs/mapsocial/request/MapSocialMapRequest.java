/*
 * Runs the same rectangle geo search for the map page and hands the parsed page to
 * MapSocialActivity. loadMapSocialUsers accepts a plain Activity but casts it to MapSocialActivity
 * in every callback, so callers must pass that type. Parsing mirrors the list request: code, msg
 * and num are read for every reply, total and node only on code 0, and user rows only when num is
 * non-zero. Any non-zero code or transport error ends in onMapSocialLoadFail.
 */
package com.cyvaza.libs.mapsocial.request;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.mapsocial.MapSocialActivity;
import com.cyvaza.libs.mapsocial.R;
import com.cyvaza.libs.mapsocial.bean.MapSocialAction;
import com.cyvaza.libs.mapsocial.bean.MapSocialLocation;
import com.cyvaza.libs.mapsocial.bean.MapSocialPageResult;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 地图交友请求
 */

public class MapSocialMapRequest {
    public static final String GEO_SEARCH_URL = ApiUrls.API2_HOST + "geo/geoSearchRectangle.php?";


    /**
     * The request description is a string resource read from the activity, so the activity's
     * resources must be available when this is called.
     */
    public void loadMapSocialUsers(final Activity activity, final String bottomLeft, final String topRight, int nowPage) {
        // The params are the current uid, both corners as given, the page as "p", and the login token.
        JYRequest request = RequestFactory
                .postWithAgent()
                .bind(activity)
                .setRequestDesc(activity.getString(R.string.jy_map_social_request_get))
                .setUrl(GEO_SEARCH_URL)
                .addParam("uid", LoginCache.getCurrentUser().uid)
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
                // optInt yields 0 for a missing code, so a reply without a code field is parsed as
                // a success.
                if (pageResult.code == 0) {
                    // 总的结果数
                    pageResult.total = data.optInt("total");
                    JSONObject nodeJsons = data.optJSONObject("node");
                    // 获取的总数，不为0，才转化
                    if (pageResult.num != 0) {
                        // With num 0 the list stays null even on success; for example code 0, num
                        // 0, total 0 reaches MapSocialActivity as a success with no rows.
                        List<MapSocialUserInfo> userInfos = new ArrayList<>();
                        // 接口是一个hashmap,key是用户id,value是一个Map对象，对象中的属性在这里拆开
                        Iterator<String> iteratorUid = nodeJsons.keys();
                        // The uid comes from each node key, and the list follows node.keys()
                        // order.
                        while (iteratorUid.hasNext()) {
                            String uid = iteratorUid.next();
                            JSONObject userJson = nodeJsons.optJSONObject(uid);
                            // Unlike the list request, height and islike are not read here, so
                            // those fields are left unset on map users.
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
                            // 品牌id
                            user.brandId = userJson.optString("brandID");

                            // loc and action must be present in each profile, since their fields
                            // are read without a null check; a missing lat or lng becomes NaN and
                            // a missing cmd becomes 0.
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

                            // shareFields runs after location and action are attached.
                            user.shareFields();
                            userInfos.add(user);
                        }

                        pageResult.list = userInfos;
                    }
                    ((MapSocialActivity) activity).onMapSocialLoadSuccess(pageResult, bottomLeft, topRight);
                } else {
                    ((MapSocialActivity) activity).onMapSocialLoadFail();
                }
            }

            /**
             * 下面是错误回调
             */
            @Override
            public void showToast(String message) {
                ((MapSocialActivity) activity).onMapSocialLoadFail();
            }

            // The message is dropped; the activity only learns that the load failed.
            @Override
            public void showError(String message) {
                ((MapSocialActivity) activity).onMapSocialLoadFail();

            }

            @Override
            public void showFailure(String message) {
                ((MapSocialActivity) activity).onMapSocialLoadFail();

            }

            // Left empty: the reply is parsed in onResultCode.
            @Override
            public void onResultData(int i, String s, JSONObject jsonObject, JSONObject jsonObject1) {
            }
        });
    }
}
