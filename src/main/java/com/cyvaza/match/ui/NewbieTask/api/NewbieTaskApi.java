/*
 * Fetches the newbie task dialog for the chat page and turns the reply into a NewbieTaskInfo for
 * the bound fragment, which must implement NewbieTaskCallback. onResultData picks a data class by
 * taskModel (1; 2, 5 or 6; 3; 4) and copies its fields. It then mirrors them under the alias names
 * the dialog activities read and finishes with onTaskLoaded. A null taskData ends in onFailure
 * instead, as do the result-code, toast, error and failure paths. Two custom events are reported:
 * one with the model and display mode, and one when parsing throws.
 */
package com.cyvaza.match.ui.NewbieTask.api;

import androidx.fragment.app.Fragment;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.match.ui.NewbieTask.contract.NewbieTaskCallback;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskAction;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData1;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData2;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData3;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData4;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskInfo;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskRecommend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手任务：弹窗接口
 */
public class NewbieTaskApi {

    /**
     * Fixed request path on the second API host; requestNewbieTask posts to it.
     */
    public static final String sayHiUrl = ApiUrls.NAPI_HOST_2 + "Api/Msg/sayHiLevel";

    public void requestNewbieTask(final Fragment fragment, String prePageId) {
        // Posts the login token, a fixed eventId and page_id, the chat page's tracked id as
        // ent_page_id, and the caller's prePageId as pre_page_id.
        RequestFactory.postWithAgent()
                .bindFragment(fragment)
                .setRequestDesc("新手注册群发信弹层")
                .setUrl(sayHiUrl)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("eventId", "8.295")
                .addParam("page_id", "product_1001")
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getPageId("chat"))
                .addParam("pre_page_id", prePageId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String s, JSONObject resultData, JSONObject rawData) {
                        // Except after the null-taskData return, info reaches onTaskLoaded even
                        // when parsing throws a JSONException. It then carries whatever was filled
                        // before the error and defaults for the rest.
                        NewbieTaskInfo info = new NewbieTaskInfo();
                        try {
                            // A reply without taskModel means no task. taskModel is set to 0,
                            // taskData stays null and isOpen keeps its default, yet onTaskLoaded
                            // still runs.
                            if (resultData.has("taskModel")) {
                                info.taskModel = resultData.optInt("taskModel");
                                info.taskModelDisplay = resultData.optInt("taskModelDisplay");
                                // Reports model and display mode as atest_newbie_06 before
                                // taskData is checked, so the event fires even when the request
                                // then ends in onFailure.
                                SpmReporter.reportCustomEvent(fragment.getActivity()
                                        , "atest_newbie_06"
                                        , String.valueOf(info.taskModel)
                                        , String.valueOf(info.taskModelDisplay));

                                JSONObject taskData = resultData.optJSONObject("taskData");
                                // A task without taskData counts as a failure. Returning here
                                // skips onTaskLoaded, so the fragment gets only the failure
                                // outcome.
                                if (null == taskData) {
                                    ((NewbieTaskCallback) fragment).onFailure();
                                    return;
                                }

                                // Each model fills its own data class. An unlisted model, such as
                                // 7, falls to default and leaves info.taskData null.
                                switch (info.taskModel) {
                                    case 1:
                                        NewbieTaskData1 data1 = new NewbieTaskData1();
                                        data1.icon = taskData.optString("icon");
                                        data1.canClose = taskData.optInt("canClose");
                                        data1.linkPath = taskData.optString("link_path");
                                        data1.title = taskData.optString("title");
                                        data1.subTitle = taskData.optString("subTitle");
                                        data1.desc = taskData.optString("desc");
                                        data1.countdown = taskData.optInt("countdown");
                                        data1.countdownDesc = taskData.optString("countdownDesc");

                                        // For model 1, action is read as a single object, unlike
                                        // model 3, where it is an array.
                                        data1.cmd = taskData.optJSONObject("action").optInt("cmd");
                                        data1.params = taskData.optJSONObject("action").optString("params");
                                        data1.actionTitle = taskData.optJSONObject("action").optString("title");

                                        // NewbieTask1Activity reads them under these names.
                                        data1.iconUrl = data1.icon;
                                        data1.subtitle = data1.subTitle;
                                        data1.buttonText = data1.actionTitle;
                                        data1.cmdParams = data1.params;
                                        info.taskData = data1;
                                        break;
                                    case 2:
                                    case 5:
                                    case 6:
                                        // Models 2, 5 and 6 share one layout: title, event ids,
                                        // countdown, an action object and a users list.
                                        NewbieTaskData2 data2 = new NewbieTaskData2();
                                        data2.title = taskData.optString("title");
                                        data2.eventId = taskData.optString("eventId");
                                        data2.clickEventId = taskData.optString("click_eventId");
                                        data2.closeEventId = taskData.optString("close_eventId");
                                        data2.canClose = taskData.optInt("canClose");
                                        data2.linkPath = taskData.optString("link_path");
                                        data2.desc = taskData.optString("desc");
                                        data2.countdown = taskData.optInt("countdown");
                                        data2.countdownDesc = taskData.optString("countdownDesc");

                                        // cmd and params go through JsonUtil's helpers, while
                                        // title and jump are read straight from the action object.
                                        JSONObject actionJson = JsonUtil.getJSONObject(taskData, "action");
                                        data2.cmd = JsonUtil.getInt("cmd", actionJson);
                                        data2.params = JsonUtil.getString("params", actionJson);
                                        data2.actionTitle = taskData.optJSONObject("action").optString("title");
                                        data2.jump = taskData.optJSONObject("action").optString("jump");


                                        List<NewbieTaskRecommend> users = new ArrayList<>();
                                        JSONArray arrayUsers = taskData.optJSONArray("users");
                                        // A missing users array leaves an empty list rather than
                                        // null. An element that is not an object makes
                                        // getJSONObject throw, which ends parsing in the catch
                                        // below.
                                        for (int i = 0; arrayUsers != null && i < arrayUsers.length(); i++) {
                                            NewbieTaskRecommend user = new NewbieTaskRecommend();
                                            JSONObject json = arrayUsers.getJSONObject(i);
                                            // Each user's id comes from key "3"; the photo key
                                            // that follows depends on the model.
                                            user.userId = json.optString("3");
                                            user.showInfo = json.optString("show_info");
                                            // 头像字段随任务类型不同而不同
                                            if (info.taskModel == 2) {
                                                // Only model 2 reads the photo from key "221"; for a
                                                // model-5 or model-6 task it comes from "photo"
                                                // instead.
                                                user.photo = json.optString("221");
                                            } else if (info.taskModel == 5 || info.taskModel == 6) {
                                                user.photo = json.optString("photo");
                                            }
                                            users.add(user);
                                        }
                                        data2.users = users;

                                        // NewbieTask2Activity and NewbieTaskB1Activity read them under these names.
                                        data2.buttonText = data2.actionTitle;
                                        data2.cmdParams = data2.params;
                                        // taskType mirrors cmd and taskParams repeats params, so
                                        // cmdParams and taskParams end up holding the same string.
                                        data2.taskType = data2.cmd;
                                        data2.taskParams = data2.params;
                                        data2.recommends = data2.users;
                                        data2.countdownSuffix = data2.countdownDesc;
                                        data2.goLink = data2.jump;
                                        data2.showEventId = data2.eventId;
                                        info.taskData = data2;
                                        break;
                                    case 3:
                                        NewbieTaskData3 data3 = new NewbieTaskData3();
                                        data3.pic = taskData.optString("pic");
                                        data3.canClose = taskData.optInt("canClose");
                                        data3.linkPath = taskData.optString("link_path");
                                        data3.countdown = taskData.optInt("countdown");
                                        data3.countdownDesc = taskData.optString("countdownDesc");

                                        List<NewbieTaskAction> actions = new ArrayList<>();
                                        // For model 3, action is an array of buttons. Each entry
                                        // also fills its text and cmdParams aliases, and a missing
                                        // array yields an empty list.
                                        JSONArray arrayActions = taskData.optJSONArray("action");
                                        for (int i = 0; arrayActions != null && i < arrayActions.length(); i++) {
                                            NewbieTaskAction action = new NewbieTaskAction();
                                            JSONObject json = arrayActions.getJSONObject(i);
                                            action.cmd = json.optInt("cmd");
                                            action.params = json.optString("params");
                                            action.title = json.optString("title");
                                            action.text = action.title;
                                            action.cmdParams = action.params;
                                            actions.add(action);
                                        }
                                        data3.actions = actions;

                                        data3.imageUrl = data3.pic;
                                        // buttons and actions point to the same list object, so a
                                        // change through one is seen through the other.
                                        data3.buttons = actions;
                                        info.taskData = data3;
                                        break;
                                    case 4:
                                        NewbieTaskData4 data4 = new NewbieTaskData4();
                                        data4.countdown = taskData.optInt("countdown");
                                        // Model 4 keeps only the countdown and the action's cmd
                                        // and params.
                                        data4.cmd = taskData.optJSONObject("action").optInt("cmd");
                                        data4.params = taskData.optJSONObject("action").optString("params");

                                        info.taskData = data4;
                                        break;
                                    default:
                                        break;
                                }

                                // taskData is null only after an unlisted model or an exception
                                // before assignment. Otherwise countdownDesc is mirrored into
                                // countdownText; model 4 never sets countdownDesc, so its
                                // countdownText stays null.
                                if (info.taskData != null) {
                                    info.taskData.countdownText = info.taskData.countdownDesc;
                                }
                                // isOpen is -1 when taskData has no isopen key, which keeps that
                                // case apart from an explicit 0.
                                if (taskData.has("isopen")) {
                                    info.isOpen = taskData.optInt("isopen");
                                } else {
                                    info.isOpen = -1;
                                }
                            } else {
                                info.taskModel = 0;
                            }
                        } catch (JSONException e) {
                            // Parse errors are reported as atest_newbie_07 and logged, then
                            // execution falls through, so the partly filled info is still
                            // delivered.
                            SpmReporter.reportCustomEvent(fragment.getActivity(), "atest_newbie_07", "", "");
                            e.printStackTrace();
                        }

                        // the task under the names the card page reads
                        info.type = info.taskModel;
                        // After an exception, type, openMode and data copy whatever taskModel,
                        // taskModelDisplay and taskData held at that point.
                        info.openMode = info.taskModelDisplay;
                        info.data = info.taskData;
                        ((NewbieTaskCallback) fragment).onTaskLoaded(info);
                    }

                    // A non-success result code ends in onFailure with its text dropped, as do the
                    // toast, error and failure paths below.
                    @Override
                    public void onResultCode(int code, String text, JSONObject resultData, int requestType) {
                        ((NewbieTaskCallback) fragment).onFailure();
                    }

                    @Override
                    public void showToast(String text) {
                        ((NewbieTaskCallback) fragment).onFailure();
                    }

                    @Override
                    public void showError(String text) {
                        ((NewbieTaskCallback) fragment).onFailure();
                    }

                    @Override
                    public void showFailure(String text) {
                        ((NewbieTaskCallback) fragment).onFailure();
                    }
                });
    }
}
