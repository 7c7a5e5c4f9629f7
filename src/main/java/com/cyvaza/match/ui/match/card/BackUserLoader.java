/*
 * Fetches users for the card stack's look-back view from a paged search endpoint and hands them to
 * a CardListView as MatchCard objects. requestBackUsers checks the login token first and sends the
 * user to login if it is not valid. If the fragment still holds cards it shows a null list and
 * sends no request; otherwise it posts the page, page size, a location JSON string and the event
 * values. A tag 1 response goes through parseUsers, which builds the cards, shows them and only
 * then advances the page counter; every other outcome hides the card list.
 */
package com.cyvaza.match.ui.match.card;

import android.text.TextUtils;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.match.callback.CardListView;
import com.cyvaza.match.ui.match.model.MatchCard;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackUserLoader {

    private CardListView view;
    /**
     * Page number sent with the next request: starts at 1, goes up by one only after a response
     * has been parsed and shown, and goes back to 1 through resetPage.
     */
    private int page = 1;
    /**
     * Sent as "pagesize"; it is fixed at 1 because nothing in this class changes it.
     */
    private int pageSize = 1;


    public BackUserLoader(CardListView view){
        this.view = view;
    }

    public void resetPage() {
        page = 1;
    }

    public void loadBackUsers(JYCardStackFragment cardStackFragment) {
        // Calls requestBackUsers with fixed event type and event id strings, so callers that need
        // other event values must call requestBackUsers directly.
        requestBackUsers(cardStackFragment, "3", "8.40");
    }

    public void requestBackUsers(final JYCardStackFragment cardStackFragment, String eventType, String eventId) {

        // The token check comes before everything else, so a logged-out user never reaches the
        // card check or the network call.
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(cardStackFragment);
            return;
        }

        // The view gets null here, not an empty list, when the fragment still holds cards, and the
        // page counter is left unchanged.
        if (cardStackFragment.hasCards()) {
            view.showCardList(null);
            return;
        }

        UserLocation location = LocationStore.loadLocation();
        // Location goes as a JSON string and is zero when no location is stored; a stored
        // 31.2/121.5 becomes {"lat":"31.2","lng":"121.5"} by plain concatenation.
        String loc = "{\"lat\":\"0\",\"lng\":\"0\"}";
        if (location != null) {
            loc = "{\"lat\":\"" + location.getLatitude() + "\",\"lng\":\"" + location.getLongitude() + "\"}";
        }

        RequestFactory.postWithAgent()
                .withCallback(cardStackFragment)
                .setTag("请求缘分页 回看请求")
                .addParam("page", String.valueOf(page))
                .addParam("pagesize", String.valueOf(pageSize))
                .addParam("loc", loc)
                .addParam("token", LoginCache.getLoginToken())
                .addParam("eventType", eventType)
                .addParam("eventId", eventId)
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/backUser")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int tag, String message, JSONObject jo, JSONObject data) {
                        // A success callback with any other tag is dropped: the list is neither
                        // shown nor hidden and the page does not move.
                        if (tag == 1) {
                            parseUsers(jo);
                        }
                    }

                    @Override
                    public void onResultCode(int tag, String message, JSONObject data, int code) {
                        // This callback and the three message callbacks below all hide the list
                        // and leave the page alone, so the next call asks for the same page again.
                        view.hideCardList();
                    }

                    @Override
                    public void showToast(String s) {
                        view.hideCardList();
                    }

                    @Override
                    public void showError(String s) {
                        view.hideCardList();
                    }

                    @Override
                    public void showFailure(String s) {
                        view.hideCardList();
                    }
                });
    }

    /**
     * Maps each entry of the "user" array to a MatchCard. A JSONException on any entry drops the
     * whole batch: nothing is shown, the view is not told to hide, and the page does not advance.
     */
    private void parseUsers(JSONObject jo) {
        try {
            JSONArray jsonArray = JsonUtil.getJSONArray(jo, "user");
            List<MatchCard> cardBeanList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                MatchCard card = new MatchCard();
                card.setIndex(JsonUtil.getInt("right_show_type", item));

                card.setExtraInfo(parseRightInfo(item));

                card.setHeadline(JsonUtil.getString("show_url", item));
                card.setPhotoUrl( JsonUtil.getString("video_url", item));
                card.setLikeCount(JsonUtil.getInt("show_type", item));
                card.setVisitCount(JsonUtil.getInt("photo_count", item));
                card.setGender(JsonUtil.getInt("fatetype", item));
                card.setUnreadCount(JsonUtil.getInt("super_like", item));
                card.setAboutMe(JsonUtil.getString("platform", item));

                // Labels are set only when "tally" is present; without it the card keeps whatever
                // default MatchCard gives.
                if (JsonUtil.hasKey(item, "tally")) {
                    JSONArray array=JsonUtil.getJSONArray(item, "tally");
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    for (int i2=0 ; i2 < array.length() ; i2++){
                        stringArrayList.add(array.getString(i2));
                    }

                    card.setLabels(stringArrayList);
                }

                card.setRank(JsonUtil.getInt("is_chaozuan", item));
                card.setScore(JsonUtil.getInt("cer_person", item));
                card.setSort(JsonUtil.getInt("cer_video", item));
                card.setAvatar(JsonUtil.getString("actice_info", item));
                card.setWork(JsonUtil.getString("dis", item));
                card.setLastLogin(JsonUtil.getString("tag", item));
                card.setBirthday(JsonUtil.getString("uid", item));
                card.setProvince(JsonUtil.getString("pic_coord", item));

                // The signature is copied only when the "extend" key exists.
                if (item.has("extend")) {
                    card.setSignature(JsonUtil.getString("extend", item));
                }

                {
                    JYFUser jyfUser = new JYFUser();
                    // The same item is parsed a second time through UserJsonUtils into a JYFUser,
                    // and the profile fields below come from that object rather than from direct
                    // key reads.
                    UserJsonUtils.parseUserJson(jyfUser,item.toString());

                    card.setAge(jyfUser.age);
                    card.setSex(jyfUser.sex);
                    card.setUserName(jyfUser.userName);
                    card.setStature(jyfUser.stature);
                    card.setWeight(jyfUser.weight);
                    card.setHometown(jyfUser.hometown);
                    card.setDegree(jyfUser.degree);

                    //通过 plist 将代码转为文字
                    if (!TextUtils.isEmpty(jyfUser.workLocation)) {
                        // Location codes become display text through PListManager, under 100 for
                        // the work location and 101 for the sub-location; an empty code leaves the
                        // field unset.
                        card.setNickname(PListManager.getInstance().getValue2(100, jyfUser.workLocation));
                    }

                    if (!TextUtils.isEmpty(jyfUser.workSubLocation)) {
                        card.setCity(PListManager.getInstance().getValue2(101, jyfUser.workSubLocation));
                    }

                }
                // Every look-back card starts unliked and selected.
                card.setLiked(false);
                card.setSelected(true);

                cardBeanList.add(card);
            }

            view.showCardList(cardBeanList);

            // Advanced after showCardList returns, so a parse failure earlier in the method leaves
            // the page where it was.
            page = page + 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the nested "right_arr" object into a UserDetail; here roomid and link are both plain
     * strings of right_arr, whereas CardPageLoader reads roomId from a nested "link" object.
     */
    private UserDetail parseRightInfo(JSONObject jo){
        JSONObject right_arr = JsonUtil.getJSONObject(jo, "right_arr");

        UserDetail userDetail = new UserDetail();

        userDetail.setStatus(JsonUtil.getInt("status", right_arr));
        userDetail.setTitle(JsonUtil.getString("title", right_arr));
        userDetail.setCount(JsonUtil.getInt("count", right_arr));
        userDetail.setRoomId(JsonUtil.getString("roomid", right_arr));
        userDetail.setGo(JsonUtil.getString("go", right_arr));
        userDetail.setLink(JsonUtil.getString("link", right_arr));

        return userDetail;
    }
}
