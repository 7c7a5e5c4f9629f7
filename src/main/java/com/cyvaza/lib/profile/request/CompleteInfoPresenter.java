/*
 * Fetches the user's profile-completion status and turns it into a fixed list of ProfileAttributes
 * rows for an InfoListView. loadCompleteInfo posts the request with the login token. Only a reply
 * with code 1 reaches buildCompleteInfoItems, which reads one flag or one setting/num pair per row
 * and hands the finished list to the view's showInfoList. Each row gets a numeric type, title and
 * description resources, an unfinished flag and a status text, and the interest-tag rows also
 * carry a tag type. Any other reply code leaves the view uncalled.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ProfileAttributes;
import com.cyvaza.lib.profile.callback.InfoListView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompleteInfoPresenter {

    /**
     * Receives the finished list; this is the only output of a successful load.
     */
    private InfoListView view;

    public CompleteInfoPresenter(InfoListView view) {
        this.view = view;
    }

    /**
     * The activity must be a MageActivity, because server toasts are shown by casting it.
     */
    public void loadCompleteInfo(final Activity activity) {

        RequestFactory.postWithAgent()
                .createWithAgent(activity)
                .setDebugTag("完善资料接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/supplyInfo?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultCode(int code, String info, JSONObject data, int process) {

                    }

                    @Override
                    public void onResultData(int code, String info, JSONObject data, JSONObject extra) {
                        // Only code 1 builds the list; for any other code the view is not called
                        // at all.
                        if (code == 1) {
                            buildCompleteInfoItems(data);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        // The null check covers a missing host; a non-null host that is not a
                        // MageActivity would still fail the cast.
                        if (activity != null) {
                            ((MageActivity) activity).showMessage(msg, 0);
                        }
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String reason) {

                    }
                });
    }

    /**
     * 解析完善资料属性列表数据
     */
    private void buildCompleteInfoItems(JSONObject completeInfoData) {
        // Builds twelve rows in display order. attributes is reused as a cursor, so each block
        // must create a new ProfileAttributes before setting fields; otherwise it would overwrite
        // the row already added to the list.
        ArrayList<ProfileAttributes> list = new ArrayList<>();
        ProfileAttributes attributes;
        JSONObject base;
        JSONObject detail;
        JSONObject match;

        attributes = new ProfileAttributes();
        // Flag rows follow one pattern: the negated flag becomes the unfinished state, and the
        // status text is chosen by reading isUnfinished afterwards, so setUnfinished must run
        // before that check.
        boolean hasAvatar = JsonUtil.getBoolean("avatar", completeInfoData);
        attributes.setType(2);
        attributes.setUnfinished(!hasAvatar);
        attributes.setTitleResId(R.string.lib_profile_avatar_title);
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_1);
        if (attributes.isUnfinished()) {
            // An unfinished media row reads "马上上传" (upload now); a finished one reads "已完成"
            // (completed).
            attributes.setStatusText("马上上传");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);

        attributes = new ProfileAttributes();
        boolean hasphoto = JsonUtil.getBoolean("isphoto", completeInfoData);
        attributes.setType(3);
        attributes.setUnfinished(!hasphoto);
        attributes.setTitleResId(R.string.lib_profile_album_title);
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_2);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上上传");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);


        attributes = new ProfileAttributes();
        boolean hasvideo = JsonUtil.getBoolean("video", completeInfoData);
        attributes.setType(4);
        attributes.setUnfinished(!hasvideo);
        attributes.setTitleResId(R.string.lib_profile_video_title);
        // The video row reuses the album row's description resource.
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_2);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上上传");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);


        attributes = new ProfileAttributes();
        // Count rows compare setting with num from a nested object. With setting 3 and num 5 the
        // row is unfinished and reads "完成中3/5"; with 5 and 5, or with setting above num, it is
        // finished.
        base = JsonUtil.getJsonObject(completeInfoData, "base");
        int setting = JsonUtil.getInt("setting", base);
        int num = JsonUtil.getInt("num", base);
        if (setting < num) {
            attributes.setUnfinished(true);
            attributes.setStatusText("完成中" + setting + "/" + num);
        } else {
            attributes.setStatusText("已完成");
            attributes.setUnfinished(false);
        }
        // Here type and resources are set after the status, unlike the flag rows; the order is
        // harmless because the status does not depend on them.
        attributes.setType(5);
        attributes.setTitleResId(R.string.lib_profile_basic_info_info);
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_3);
        list.add(attributes);

        attributes = new ProfileAttributes();
        Boolean hasnote = JsonUtil.getBoolean("note", completeInfoData);
        attributes.setType(6);
        attributes.setUnfinished(!hasnote);
        attributes.setTitleResId(R.string.lib_profile_basic_info_note);
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_note);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上上传");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);

        attributes = new ProfileAttributes();
        Boolean hasvoice = JsonUtil.getBoolean("notesvoice", completeInfoData);
        attributes.setType(7);
        attributes.setUnfinished(!hasvoice);
        attributes.setTitleResId(R.string.lib_profile_basic_info_voice_note);
        // The voice-note row shares the text note's description resource.
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_note);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上上传");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);

        attributes = new ProfileAttributes();
        // Same setting/num rule as the base row, read from the detail object.
        detail = JsonUtil.getJsonObject(completeInfoData, "detail");
        int dsetting = JsonUtil.getInt("setting", detail);
        int dnum = JsonUtil.getInt("num", detail);
        if (dsetting < dnum) {
            attributes.setUnfinished(true);
            attributes.setStatusText("完成中" + dsetting + "/" + dnum);
        } else {
            attributes.setStatusText("已完成");
            attributes.setUnfinished(false);
        }
        attributes.setType(8);
        attributes.setTitleResId(R.string.lib_profile_detail_info);
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_detail);
        list.add(attributes);

        attributes = new ProfileAttributes();
        // Same rule again, read from the match object.
        match = JsonUtil.getJsonObject(completeInfoData, "match");
        int msetting = JsonUtil.getInt("setting", match);
        int mnum = JsonUtil.getInt("num", match);
        if (msetting < mnum) {
            attributes.setUnfinished(true);
            attributes.setStatusText("完成中" + msetting + "/" + mnum);
        } else {
            attributes.setStatusText("已完成");
            attributes.setUnfinished(false);
        }
        attributes.setType(9);
        attributes.setTitleResId(R.string.lib_profile_mate_condition);
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_mate);
        list.add(attributes);

        // 自我介绍
        attributes = new ProfileAttributes();
        Boolean hasOwnTag = JsonUtil.getBoolean("ownTag", completeInfoData);
        attributes.setType(10);
        attributes.setUnfinished(!hasOwnTag);
        attributes.setTitleResId(R.string.lib_profile_self_intro);
        attributes.setDescResId(R.string.lib_profile_complete_info_desc_tag);
        // The self-introduction row uses 10 for both type and tag type, and shows "马上设置" (set now)
        // rather than "upload now" when unfinished.
        attributes.setTagType(10);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上设置");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);

        // 运动爱好
        attributes = new ProfileAttributes();
        Boolean hasSport = JsonUtil.getBoolean("sports", completeInfoData);
        // The sports and food rows share type 11 and differ only by tag types 1110 and 1111; none
        // of the three interest rows sets a description resource.
        attributes.setType(11);
        attributes.setUnfinished(!hasSport);
        attributes.setTitleResId(R.string.lib_profile_my_interest_sport_tag);
        attributes.setTagType(1110);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上设置");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);

        // 美食偏好
        attributes = new ProfileAttributes();
        Boolean hasFood = JsonUtil.getBoolean("food", completeInfoData);
        attributes.setType(11);
        attributes.setUnfinished(!hasFood);
        attributes.setTitleResId(R.string.lib_profile_my_interest_food_tag);
        attributes.setTagType(1111);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上设置");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);

        // 旅行计划
        attributes = new ProfileAttributes();
        Boolean hasTravel = JsonUtil.getBoolean("travel", completeInfoData);
        // Travel gets its own type 12, with tag type 1113.
        attributes.setType(12);
        attributes.setUnfinished(!hasTravel);
        attributes.setTitleResId(R.string.lib_profile_my_interest_travel_tag);
        attributes.setTagType(1113);
        if (attributes.isUnfinished()) {
            attributes.setStatusText("马上设置");
        } else {
            attributes.setStatusText("已完成");
        }
        list.add(attributes);

        // The view gets the list once, in a single call, after every row has been added.
        view.showInfoList(list);
    }
}
