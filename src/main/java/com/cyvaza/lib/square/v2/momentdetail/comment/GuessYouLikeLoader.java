/*
 * Requests one page of "guess you like" users for the moment detail screen and hands them to a
 * MomentDetailAdapter as list rows. loadGuessYouLike posts the request bound to the fragment. On
 * success, parseSearchResult turns each user_data entry into a SearchResultBean, which is wrapped
 * in a DynamicItemModel of view type 4. For page 1, the list also gets a view type 5 row placed by
 * the answer's index and a view type 3 row at the top. The fragment's loading indicator is
 * dismissed in onFinish, and each failure callback shows its message as a short toast.
 */
package com.cyvaza.lib.square.v2.momentdetail.comment;

import android.widget.Toast;

import syvelio.mage.json.JsonParseUtil;

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicItemModel;
import com.cyvaza.lib.square.v2.momentdetail.MomentDetailFragment;
import com.cyvaza.lib.square.v2.momentdetail.adapter.MomentDetailAdapter;
import com.cyvaza.lib.square.v2.momentdetail.behavior.ListCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.HostConfig;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.builder.RequestBuilder;
import com.cyvaza.libs.framework.request.callback.RequestCallback;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.bean.SearchUserDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢加载
 */
public class GuessYouLikeLoader {

    /**
     * Receives every parsed page; when it is null the rows are still built but then discarded.
     */
    private MomentDetailAdapter adapter;

    public GuessYouLikeLoader(MomentDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /** For the detail page itself: its rows go to the page's list through a {@link MomentDetailAdapter}. */
    public GuessYouLikeLoader(ListCallback callback) {
        this(new MomentDetailAdapter(callback));
    }

    /**
     * 加载猜你喜欢
     */
    public void loadGuessYouLike(final MomentDetailFragment fragment, final int page) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) RequestFactory.postWithAgent()
                .bindFragment(fragment))
                .setRequestDesc("动态详情猜你喜欢"))
                .setUrl(HostConfig.NAPI2_HOST + "Api/Search/guessYouLike?"))
                .addParam("token", LoginCache.getTokenValue()))
                .addParam("type", "3"))
                .addParam("page", String.valueOf(page)))
                .addParam("module", "yfq"))
                .send(new RequestCallback() {
                    // Completion hook: this is the only place the loading indicator is dismissed,
                    // so it must stay here to close it on success and failure alike.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        fragment.dismissLoading();
                    }

                    @Override
                    public void onSuccess(int succcode, String message, JSONObject result, JSONObject jsonObject) {
                        // index is a 1-based position for the view type 5 row; -1 when the answer
                        // omits it, which switches off every page-1 extra row below.
                        int index;
                        if (result.has("index")) {
                            index = JsonParseUtil.getInt("index", result);
                        } else {
                            index = -1;
                        }
                        // Without user_data the adapter is never called, so nothing is added for
                        // this page.
                        if(result.has("user_data")){

                            JSONArray userDataArray = JsonParseUtil.getJSONArray(result, "user_data");

                            ArrayList<DynamicItemModel> list = new ArrayList<>();
                            // A JSONException from an entry stops the loop; rows built before it
                            // stay in the list and are still delivered.
                            try {
                                for (int i = 0; i < userDataArray.length(); i++) {

                                    JSONObject baseJson = userDataArray.getJSONObject(i);

                                    SearchResultBean searchResultBean = new SearchResultBean();
                                    // parseSearchResult fills and returns the very bean it is
                                    // given, so the reassignment keeps the same object.
                                    searchResultBean = parseSearchResult(searchResultBean, baseJson.toString());

                                    DynamicItemModel model = new DynamicItemModel();
                                    // Every user entry becomes a row of view type 4 carrying its
                                    // bean.
                                    model.setViewType(4);
                                    model.setSearchResult(searchResultBean);
                                    list.add(model);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Extra rows only on the first page, with at least one user and a
                            // positive index; later pages and a missing index give plain user
                            // rows.
                            if (page == 1 && list.size() > 0 && index > 0) {
                                // When index fits in the list, the type 5 row goes just before the
                                // index-th user; otherwise it is appended. Example: 4 users and
                                // index 2 give [u1, T5, u2, u3, u4]; index 10 gives [u1, u2, u3,
                                // u4, T5].
                                if (index > 0 && list.size() >= index) {
                                    DynamicItemModel model = new DynamicItemModel();
                                    model.setViewType(5);
                                    list.add(index - 1, model);
                                } else {
                                    DynamicItemModel model = new DynamicItemModel();
                                    model.setViewType(5);
                                    list.add(list.size(), model);
                                }

                                // Added last so the type 3 row lands at position 0 without
                                // shifting the index used above; the first example ends as [T3,
                                // u1, T5, u2, u3, u4].
                                DynamicItemModel model = new DynamicItemModel();
                                model.setViewType(3);
                                list.add(0, model);
                            }

                            if(adapter != null){
                                adapter.addGuessYouLikeItems(list);
                            }
                        }
                    }

                    // Failure, error, network and parse callbacks only toast the message; nothing
                    // is retried and no rows are added.
                    @Override
                    public void onFailure(int succcode, String message, JSONObject jsonObject, int messageCode) {
                        fragment.showMessage(message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(String message) {
                        fragment.showMessage(message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNetworkError(String message) {
                        fragment.showMessage(message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onParseError(String message) {
                        fragment.showMessage(message, Toast.LENGTH_SHORT);
                    }
                });

    }

    /**
     * Copies known keys from one user_data entry into bean and returns that same bean. Keys under
     * a has() check leave their field untouched when absent. avatar, nickname, color, dis and the
     * 274 key are read regardless, and avatar, nickname and dis are then read again under has(). A
     * JSONException anywhere keeps the fields set so far and still returns the bean.
     */
    public SearchResultBean parseSearchResult(SearchResultBean bean, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("uid")) {
                bean.uid = JsonParseUtil.getString("uid", jsonObject);
            }

            // Numeric keys are looked up by their decimal string, e.g. 21 becomes "21".
            if (jsonObject.has(String.valueOf(21))) {
                bean.profile21 = JsonParseUtil.getInt(String.valueOf(21), jsonObject);
            }

            if (jsonObject.has(String.valueOf(100))) {
                bean.profile100 = JsonParseUtil.getString(String.valueOf(100), jsonObject);
            }

            if (jsonObject.has(String.valueOf(101))) {
                bean.profile101 = JsonParseUtil.getString(String.valueOf(101), jsonObject);
            }

            if (jsonObject.has(String.valueOf(112))) {
                bean.profile112 = JsonParseUtil.getString(String.valueOf(112), jsonObject);
            }

            bean.avatar = JsonParseUtil.getString("avatar", jsonObject);
            bean.nickname = JsonParseUtil.getString("nickname", jsonObject);
            bean.setColor(JsonParseUtil.getString("color", jsonObject));
            bean.distance = JsonParseUtil.getString("dis", jsonObject);
            bean.profile274 = JsonParseUtil.getString(String.valueOf(274), jsonObject);

            if (jsonObject.has("avatar")) {
                bean.avatar = JsonParseUtil.getString("avatar", jsonObject);
            }

            if (jsonObject.has("nickname")) {
                bean.nickname = JsonParseUtil.getString("nickname", jsonObject);
            }

            if (jsonObject.has("dis")) {
                bean.distance = JsonParseUtil.getString("dis", jsonObject);
            }

            if (jsonObject.has("canSayHi")) {
                bean.canSayHi = JsonParseUtil.getBoolean("canSayHi", jsonObject);
            }

            // Icons are appended to the list getIcons returns rather than replacing it, so a bean
            // parsed twice would hold both sets.
            if (jsonObject.has("icons")) {
                JSONArray iconArray = JsonParseUtil.getJSONArray(jsonObject, "icons");
                for (int i = 0; i < iconArray.length(); i++) {
                    bean.getIcons().add((String) iconArray.get(i));
                }
            }
            // Labels replace the bean's list wholesale, and each label keeps only its text and
            // style.
            JSONArray labelsArray = JsonParseUtil.getJSONArray(jsonObject, "labels");
            List<SearchUserDataBean.Label> userLabelsList = new ArrayList<>();
            for (int i = 0; i < labelsArray.length(); i++) {
                JSONObject labelInfo = labelsArray.getJSONObject(i);
                SearchUserDataBean.Label labelModel = new SearchUserDataBean.Label();

                labelModel.setText(JsonParseUtil.getString("text", labelInfo));
                labelModel.setStyle(JsonParseUtil.getInt("style", labelInfo));
                userLabelsList.add(labelModel);
            }
            bean.setLabels(userLabelsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
