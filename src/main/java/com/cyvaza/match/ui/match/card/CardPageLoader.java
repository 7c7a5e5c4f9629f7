/*
 * Pages match cards from the home search endpoint into a MatchView, with an optional live card and
 * activity card placed among them. loadLiveCards asks the live endpoint once per session key,
 * which it records in CacheStore, and then goes on to loadCards with the parsed live card; later
 * calls go straight to loadCards. handleCards parses each user with parseCard and stores its raw
 * JSON in the card cache under the session key. It then inserts the live card at its position,
 * builds the activity card and passes both to view.showCards. loadCachedCards rebuilds up to five
 * cards from that cache. The page counter goes up before each request and back down on each
 * failure after the request is sent.
 */
package com.cyvaza.match.ui.match.card;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.match.ui.match.adapter.CardStackAdapter;
import com.cyvaza.match.ui.match.callback.MatchView;
import com.cyvaza.match.ui.match.db.CardCacheBean;
import com.cyvaza.match.ui.match.model.MatchCard;
import com.cyvaza.match.ui.match.model.MatchTag;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.store.CacheStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡片分页请求数据
 * 请求数据后加入ui
 */
public class CardPageLoader {

    /**
     * Kept as a string because it goes straight into the "pagesize" parameter.
     */
    public static final String PAGE_SIZE = "10";

    private MatchView view;
    /**
     * 0 means no page has been requested yet; loadCards raises it before sending and every failure
     * callback lowers it again, so a failed page is requested again next time.
     */
    private int page = 0;

    /**
     * The token the card requests are sent with (a profile opened from a card sends it on): the
     * logged-in user's, else the guest login's.
     */
    public String getToken() {
        return LoginCache.isTokenValid() ? LoginCache.getTokenValue() : LoginCache.getLoginToken();
    }

    public CardPageLoader(MatchView view) {
        this.view = view;
    }

    public void resetPage() {
        page = 0;
    }

    /**
     * Without a network it shows a load error with an empty message and returns before the page
     * counter moves.
     */
    public void loadCards(final Fragment fragment, final MatchCard card) {
        if (!NetworkUtil.isNetworkAvailable(fragment.getContext())) {
            view.showLoadError("");
            return;
        }

        view.hideLoading();
        // Values below 1 become 1 and anything higher goes up by one: 0 gives 1, and 3 gives 4.
        if (page >= 1) {
            page = page + 1;
        } else {
            page = 1;
        }
        // With no token at all the increment is undone and the method returns without notifying
        // the view, after the loading indicator has already been hidden.
        if (TextUtils.isEmpty(getToken())){
            page = page - 1;
            return;
        }

        UserLocation location = LocationStore.loadLocation();
        String loc = "{\"lat\":\"0\",\"lng\":\"0\"}";
        if (location != null) {
            loc = "{\"lat\":\"" + location.getLatitude() + "\",\"lng\":\"" + location.getLongitude() + "\"}";
        }

        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setTag("请求缘分页 卡片数据")
                .addParam("page",String.valueOf(page))
                .addParam("pagesize", PAGE_SIZE)
                .addParam("loc", loc)
                .addParam("token", getToken())
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/home")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int tag, String message, JSONObject jo, JSONObject data) {
                        // Only tag 1 reaches handleCards; other tags neither show cards nor roll
                        // the page back.
                        if (tag == 1) {
                            handleCards(jo, card);
                        }
                    }

                    @Override
                    public void onResultCode(int tag, String message, JSONObject data, int code) {
                        // Code 900 goes to showNotice, 901 to showMessage and any other code to
                        // showLoadError; the page is rolled back in all three cases.
                        if (code == 900) {
                            view.showNotice(message);
                        } else if (code == 901) {
                            view.showMessage(message);
                        } else {
                            view.showLoadError(message);
                        }
                        page = page - 1;
                    }

                    @Override
                    public void showToast(String s) {
                        view.showLoadError(s);
                        page = page - 1;
                    }

                    @Override
                    public void showError(String s) {
                        view.showLoadError(s);
                        page = page - 1;
                    }

                    @Override
                    public void showFailure(String s) {
                        view.showLoadError(s);
                        page = page - 1;
                    }
                });
    }

    public void loadLiveCards(final Fragment fragment) {
        if (!NetworkUtil.isNetworkAvailable(fragment.getContext())) {
            view.showLoadError("");
            return;
        }

        // The session-scoped key is stored before the request goes out, so the live endpoint is
        // asked at most once per session key even if that request fails.
        if (CacheStore.getInstance().contains("jy_card_live_" + LoginCache.getSessionKey())) {
            loadCards(fragment, null);
            return;
        } else {
            CacheStore.getInstance().put("jy_card_live_" + LoginCache.getSessionKey(), true);
        }

        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setTag("请求缘分页 直播")
                .addParam("token", getToken())
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/hyliveDrainage")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int tag, String message, JSONObject jo, JSONObject data) {
                        try {
                            // The whole response object is parsed as one card, and its "position"
                            // value becomes the height that handleCards uses as a 1-based slot. A
                            // JSONException here is only printed, and no card page is requested.
                            MatchCard cardBean = parseCard(jo);
                            loadCards(fragment, cardBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int tag, String message, JSONObject data, int code) {
                        // A non-success code still loads the normal cards, without a live card.
                        loadCards(fragment, null);
                    }

                    @Override
                    public void showToast(String s) {
                        // The message failures show an error and do not fall through to loadCards,
                        // so the page counter is untouched.
                        view.showLoadError(s);
                    }

                    @Override
                    public void showError(String s) {
                        view.showLoadError(s);
                    }

                    @Override
                    public void showFailure(String s) {
                        view.showLoadError(s);
                    }
                });
    }


    /**
     * The live card comes from loadLiveCards, or null; the activity card is built here from the
     * "active" object in the same response.
     */
    private void handleCards(JSONObject jo, MatchCard liveCard) {
        try {
            JSONArray user_array = JsonUtil.getJSONArray(jo, "user");
            List<MatchCard> cardBeanList = new ArrayList<>();
            JSONObject userObj = null;
            for (int i = 0; i < user_array.length(); i++) {
                userObj = user_array.getJSONObject(i);
                MatchCard cardBean = parseCard(userObj);
                cardBeanList.add(cardBean);
                //获取数据后都缓存在数据库中
                CardCacheBean dateBean = new CardCacheBean();
                // Cache rows are keyed by the value parseCard stored with setBirthday (the "uid"
                // field) and by the session key, and each row is written before the cards are
                // shown.
                dateBean.setUserID(cardBean.getBirthday());
                dateBean.setCardJson(userObj.toString());
                dateBean.setLoginID(LoginCache.getSessionKey());
                CardCacheManager.getInstance().getCacheDao().insertCacheDate(dateBean);
            }

            MatchCard cardBean3 = null;

            // The live card goes in only if its height is at least 1 and the list has at least
            // height-1 cards. With 10 cards, height 3 inserts it at index 2 as the third card,
            // height 11 appends it at index 10, and height 12 drops it.
            if (liveCard != null && liveCard.getHeight() >= 1 && cardBeanList.size() >= liveCard.getHeight() - 1) {
                cardBeanList.add(liveCard.getHeight() - 1, liveCard);
                Log.e("aaa","cardBean3:"+liveCard.getDistanceText());
            }

            // The activity card is not spliced into the list; it goes to showCards as a separate
            // argument, with its "index" stored as its height.
            if (jo.has("active")) {
                MatchCard liveCard1 = new MatchCard();

                JSONObject active = JsonUtil.getJSONObject(jo, "active");
                int index = JsonUtil.getInt("index", active);//位置
                JSONObject info = JsonUtil.getJSONObject(active, "info");
                //活动卡类型
                liveCard1.setCardType(CardStackAdapter.TYPE_ACTIVE);
                liveCard1.setHeight(index);

                liveCard1.setMarriage(JsonUtil.getString("title", info));
                liveCard1.setIncome(JsonUtil.getString("content",info));

                JSONObject action = JsonUtil.getJSONObject(info, "action");

                {
                    //活动卡按钮对象
                    JYButtonInfo buttonInfo = new JYButtonInfo();
                    buttonInfo.title = JsonUtil.getString("title", action);
                    buttonInfo.jump = JsonUtil.getString("jump", action);
                    // the love recommend row reads them as link and text
                    buttonInfo.link = buttonInfo.jump;
                    buttonInfo.text = buttonInfo.title;
                    liveCard1.setButtonInfo(buttonInfo);
                }
                // Each icon maps "iconUrl" to the tag key and "uid" to the tag value, in array
                // order.
                JSONArray icons = JsonUtil.getJSONArray(info, "icons");
                ArrayList<MatchTag> tags = new ArrayList<>();
                for (int i = 0; i < icons.length(); i++) {
                    MatchTag matchTag = new MatchTag();
                    JSONObject jsonobject = (JSONObject) icons.get(i);
                    String iconUrl = JsonUtil.getString("iconUrl", jsonobject);
                    String uid = JsonUtil.getString("uid",jsonobject);
                    matchTag.setKey(iconUrl);
                    matchTag.setValue(uid);
                    tags.add(matchTag);
                }
                liveCard1.setTags(tags);
                cardBean3 = liveCard1;
            }

            // cardBean3 stays null unless the response had an "active" object.
            view.showCards(cardBeanList, cardBean3);
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Rows already written to the cache before the parse error stay there, but the page is
            // rolled back so the same page is requested next time.
            view.showLoadError("解析错误");
            page = page - 1;
        }
    }

    public void loadCachedCards(){
        ArrayList<CardCacheBean> list = CardCacheManager.getInstance().getCacheDao().queryAllCardDate(LoginCache.getSessionKey());

        Logger.debug("match", "parseDBCacheDate size=" + list.size());

        try {
            // Rows from index 5 onward, in query order, are deleted by user id and session key; 8
            // rows lose indices 5, 6 and 7, leaving five.
            if (list.size() >= 5) {
                for (int i = 5; i < list.size(); i++) {
                    CardCacheBean cacheBean = list.get(i);
                    CardCacheManager.getInstance().getCacheDao().deleteCacheDateByUserID(cacheBean.getUserID(), LoginCache.getSessionKey());//后面的删除只保留前5个
                }
            }

            // The query runs again so that the cards are built only from rows that remain after
            // the deletions.
            list.clear();
            ArrayList<CardCacheBean> list2 = CardCacheManager.getInstance().getCacheDao().queryAllCardDate(LoginCache.getSessionKey());

            List<MatchCard> beanList = new ArrayList<>();
            for (int i = 0; i < list2.size(); i++) {
                CardCacheBean cacheBean2 = list2.get(i);
                JSONObject jsonO = new JSONObject(cacheBean2.getCardJson());
                MatchCard cardBean = parseCard(jsonO);
                // Cached cards are marked expanded, and they are shown with no activity card and
                // no live card.
                cardBean.setExpanded(true);
                beanList.add(cardBean);
            }

            Logger.debug("match", "parseDBCacheDate处理后beanList=" + beanList.size());

            view.showCards(beanList, null);
        } catch (JSONException e) {
            e.printStackTrace();
            view.showLoadError("解析错误");
        }
    }

    /**
     * Uses the same key-to-field mapping as the look-back parser, plus "position", "credit_icon"
     * and "credit_point"; unlike that parser it does not mark the card selected.
     */
    private MatchCard parseCard(JSONObject item) throws JSONException {
        MatchCard card = new MatchCard();

        card.setIndex(JsonUtil.getInt("right_show_type", item));

        card.setExtraInfo(parseRightInfo(item));

        card.setHeadline(JsonUtil.getString("show_url", item));
        card.setPhotoUrl( JsonUtil.getString("video_url", item));
        card.setLikeCount(JsonUtil.getInt("show_type", item));
        // handleCards reads this height to place the live card.
        card.setHeight(JsonUtil.getInt("position", item));
        card.setVisitCount(JsonUtil.getInt("photo_count", item));
        card.setGender(JsonUtil.getInt("fatetype", item));
        card.setUnreadCount(JsonUtil.getInt("super_like", item));
        card.setAboutMe(JsonUtil.getString("platform", item));

        if (JsonUtil.hasKey(item, "tally")) {
            JSONArray array=JsonUtil.getJSONArray(item,"tally");
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (int i=0 ; i < array.length() ; i++){
                stringArrayList.add(array.getString(i));
            }

            card.setLabels(stringArrayList);
        }

        card.setRank(JsonUtil.getInt("is_chaozuan", item));
        card.setScore(JsonUtil.getInt("cer_person", item));
        card.setSort(JsonUtil.getInt("cer_video", item));
        card.setAvatar( JsonUtil.getString("actice_info", item));
        card.setWork( JsonUtil.getString("dis", item));
        card.setLastLogin( JsonUtil.getString("tag", item));
        card.setBirthday( JsonUtil.getString("uid", item));
        card.setProvince(JsonUtil.getString("pic_coord", item));
        card.setOccupation(JsonUtil.getString("credit_icon", item));
        card.setEducation(JsonUtil.getString("credit_point", item));

        if (item.has("extend")) {
            card.setSignature(JsonUtil.getString("extend", item));
        }

        JYFUser jyfUser = new JYFUser();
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
            // An empty workLocation leaves the nickname unset; only a non-empty code reaches the
            // lookup.
            String value2 = PListManager.getInstance().getValue2(100, jyfUser.workLocation);
            if (TextUtils.isEmpty(value2)) {
                // An empty lookup result sets an empty nickname, as the sub-location case sets an
                // empty city.
                card.setNickname("");
            } else {
                card.setNickname(value2);
            }
        }

        if (!TextUtils.isEmpty(jyfUser.workSubLocation)) {
            String value2 = PListManager.getInstance().getValue2(101, jyfUser.workSubLocation);
            if (TextUtils.isEmpty(value2)) {
                card.setCity("");
            } else {
                card.setCity(value2);
            }
        }

        card.setLiked(false);

        return card;
    }

    /**
     * Unlike BackUserLoader, roomId is taken from the nested "link" object of right_arr, while
     * setLink reads the same "link" key through getString.
     */
    private UserDetail parseRightInfo(JSONObject jo){
        JSONObject right_arr = JsonUtil.getJSONObject(jo, "right_arr");

        UserDetail userDetail = new UserDetail();

        userDetail.setStatus(JsonUtil.getInt("status", right_arr));
        userDetail.setTitle(JsonUtil.getString("title", right_arr));
        userDetail.setCount(JsonUtil.getInt("count", right_arr));
        JSONObject link = JsonUtil.getJSONObject(right_arr, "link");
        userDetail.setRoomId(JsonUtil.getString("roomId", link));
        userDetail.setGo(JsonUtil.getString("go", right_arr));
        userDetail.setLink(JsonUtil.getString("link", right_arr));

        return userDetail;
    }
}
