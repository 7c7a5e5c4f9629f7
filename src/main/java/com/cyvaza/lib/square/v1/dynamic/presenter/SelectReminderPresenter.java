/*
 * Loads the people the user can remind about a moment and flattens them into one ReminderInfo list
 * of header and member rows for SelectReminderActivity. loadReminderList posts to app.php. In
 * onResultData it first adds a "+" section for the "recent" array, then one section per key of the
 * "friendbest" object in sorted order. Those same sorted keys become the activity's side index.
 * Header rows get type 10 and member rows type 20 so the list can tell them apart. Result codes
 * and framework messages end as toasts and, for some of them, the empty or error layout.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import com.cyvaza.lib.square.v1.dynamic.activity.SelectReminderActivity;
import com.cyvaza.lib.square.v1.dynamic.bean.ReminderInfo;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：选择提醒谁看的列表Presenter，它向服务器请求提醒谁看的数据并处理，形成一个按首字母分组的列表
 */

public class SelectReminderPresenter {

    /**
     * Receives every outcome: list data, index letters, hiding the loading view, the empty and
     * error layouts, and toasts.
     */
    private SelectReminderActivity activity;

    public SelectReminderPresenter(SelectReminderActivity host) {
        activity = host;
    }

    /**
     * 加载列表
     */
    public void loadReminderList() {

        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("获取提醒的人列表")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .initParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipother")
                .addParam("fun", "remind_list")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onFinish() {
                        // Loading is hidden here once rather than in each reply handler.
                        super.onFinish();
                        // 隐藏正在加载
                        activity.hideLoadingView();
                    }

                    @Override
                    public void onResultData(int iErrorCode, String sErrorMsg, JSONObject data, JSONObject jResultJo) {

                        try {

                            ArrayList<ReminderInfo> dataList = new ArrayList<>();
                            JSONArray jsonArray;
                            JSONObject object;

                            // 循环读取最近提醒的人数据填充
                            if (data.has("recent")) {
                                // 获取最近艾特的人总数据
                                jsonArray = data.getJSONArray("recent");

                                // An empty recent array adds no "+" header, so the list never
                                // starts with an empty section.
                                if (jsonArray != null && jsonArray.length() > 0) {

                                    // 添加最近艾特的人组头
                                    addSectionHeader("+", dataList);

                                    for (int i = 0; i < jsonArray.length(); i++)
                                        addReminderItem(jsonArray.getJSONObject(i), dataList);
                                }
                            }

                            // 循环读取全部好友数据填充
                            if (data.has("friendbest")) {
                                // 获取全部好友总数据
                                object = data.optJSONObject("friendbest");
                                // 获得全部好友存入全部好友key集合
                                Iterator<String> iterator = null;
                                // optJSONObject yields null when friendbest is not an object. That
                                // leads to the recent-only list or the empty layout below.
                                if (object != null)
                                    iterator = object.keys();

                                if (iterator != null) {
                                    // 组装排序集合
                                    ArrayList<String> keys = new ArrayList<>();
                                    while (iterator.hasNext())
                                        keys.add(iterator.next());

                                    // Keys use String's natural order, so uppercase sorts before
                                    // lowercase and a key starting with a digit or with a symbol
                                    // below "A" comes first; the one sorted list feeds both the
                                    // index and the sections, keeping them in step.
                                    Collections.sort(keys);

                                    // 设置侧边字母索引
                                    activity.setIndexLetters(keys);

                                    // 填充全部好友数据，加上首字母作为组头
                                    for (int i = 0; i < keys.size(); i++) {
                                        // 加入首字母作为组头
                                        addSectionHeader(keys.get(i), dataList);
                                        // 生成数组循环填充成员
                                        JSONArray array = object.optJSONArray(keys.get(i));
                                        // A key whose array is missing or empty still gets its
                                        // header row, so the index letter always has a target.
                                        if (array != null && array.length() > 0)
                                            for (int j = 0; j < array.length(); j++)
                                                addReminderItem(array.optJSONObject(j), dataList);
                                    }

                                    // 把数据填充到列表
                                    activity.setReminderList(dataList);

                                } else if (!dataList.isEmpty()) {
                                    // 把数据填充到列表
                                    activity.setReminderList(dataList);
                                } else {
                                    // 显示无数据布局
                                    activity.showEmptyLayout();
                                }

                            } else if (!dataList.isEmpty()) {
                                // 把数据填充到列表
                                activity.setReminderList(dataList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }



                    @Override
                    public void onResultCode(int iResultCode, String sResultMessage, JSONObject data, int iErrorCode) {
                        // A result-code reply toasts the server message and then switches to the
                        // empty layout.
                        activity.showToast(sResultMessage, 0);
                        // 显示无数据布局
                        activity.showEmptyLayout();
                    }

                    @Override
                    public void showToast(String sToastMsg) {
                        // 显示错误布局
                        activity.showToast(sToastMsg, 0);
                        // Unlike showError and showFailure, which only toast, this path also
                        // switches to the error layout.
                        activity.showErrorLayout();
                    }

                    @Override
                    public void showError(String sErrorMsg) {
                        activity.showToast(sErrorMsg, 0);
                    }

                    @Override
                    public void showFailure(String sFailureMsg) {
                        activity.showToast(sFailureMsg, 0);
                    }

                });
    }

    // 制造一个组头item
    private void addSectionHeader(String sectionText, ArrayList<ReminderInfo> dataList) {
        ReminderInfo headerInfo;
        headerInfo = new ReminderInfo();
        // The header's content is the section text, e.g. "+" for recent or a friend key such as
        // "A".
        headerInfo.content = sectionText;
        // 代表组头
        headerInfo.type = 10;
        dataList.add(headerInfo);
    }

    // 增加一个成员列表
    private void addReminderItem(JSONObject object, ArrayList<ReminderInfo> dataList) {
        ReminderInfo item = new ReminderInfo();
        item.uid = object.optString("uid");
        item.avatar = object.optString("avatar");
        // Member fields are read from numbered keys; opt methods turn a missing key into "" or 0
        // instead of throwing.
        item.nickname = object.optString("3");
        item.age = object.optInt("21");
        item.gender = object.optInt("4");
        item.followCount = object.optInt("244");
        // 代表条目
        item.type = 20;
        dataList.add(item);
    }
}
