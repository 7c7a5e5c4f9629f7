package com.cyvaza.wish.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.wish.bean.DanmakuItem;
import com.cyvaza.wish.bean.WishBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wish page's content (Api/Wish/list, named by us): the danmaku lines ("danmaku") and the
 * shared wishes of others ("list": picture, text, type), handed to the page once it is laid out.
 */
public class WishListRequest {

    public <T extends Activity & WishListView> void send(final T page) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("许愿列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Wish/list?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new WishResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        // the page places the wishes by its size: they wait for its first layout
                        View root = page.getWindow().getDecorView();
                        if (root.getWidth() == 0) {
                            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    show(page, data);
                                }
                            });
                        } else {
                            show(page, data);
                        }
                    }

                    @Override
                    void onRefused(String msg, JSONObject response) {
                        page.showWarnToast(msg);
                    }
                });
    }

    private static <T extends Activity & WishListView> void show(T page, JSONObject data) {
        List<DanmakuItem> items = new ArrayList<>();
        JSONArray lines = data.optJSONArray("danmaku");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            DanmakuItem item = new DanmakuItem();
            item.text = lines.optString(i);
            items.add(item);
        }
        page.showDanmakuItems(items);
        page.showWishList(wishes(data.optJSONArray("list")));
    }

    /** The wishes (or wish types) of an answer's list: "image", "text", "type". */
    static ArrayList<WishBean> wishes(JSONArray list) {
        ArrayList<WishBean> wishes = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            WishBean wish = new WishBean();
            wish.imageUrl = item.optString("image");
            wish.wishText = item.optString("text");
            wish.wishType = item.optInt("type");
            wishes.add(wish);
        }
        return wishes;
    }
}
