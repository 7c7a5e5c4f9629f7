package com.cyvaza.expression.presenter;

import android.content.Context;

import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 表情商城的请求（发到 Api/Expression/ 下的路径）和表情包的解析。
 * 后台的一个表情包：id、name、author、description、icon、price（"0" 为免费）、size、
 * download（zip 的下载地址）、items（每个表情的 name、url）。
 */
final class ExpressionRequest {

    private ExpressionRequest() {
    }

    static void post(Context context, String desc, String path, TokenPost.Answer answer, String... params) {
        TokenPost.post(context, desc, ApiUrls.NAPI_HOST + "Api/Expression/" + path, answer, params);
    }

    static ExpressionPackageInfo parsePack(JSONObject item) {
        ExpressionPackageInfo pack = new ExpressionPackageInfo();
        pack.packId = pack.packageId = item.optString("id");
        pack.name = item.optString("name");
        pack.author = item.optString("author");
        pack.description = pack.content = item.optString("description");
        pack.iconUrl = item.optString("icon");
        pack.price = item.optString("price");
        pack.priceText = "0".equals(pack.price) ? "免费" : pack.price;
        pack.zipSize = item.optString("size");
        pack.downloadUrl = item.optString("download");
        JSONArray items = item.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            ExpressionItemBean bean = new ExpressionItemBean();
            bean.name = items.optJSONObject(i).optString("name");
            bean.url = items.optJSONObject(i).optString("url");
            bean.group = pack.packId;
            pack.items.add(bean);
        }
        return pack;
    }

    static ArrayList<ExpressionPackageInfo> parsePacks(JSONArray array) {
        ArrayList<ExpressionPackageInfo> packs = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            packs.add(parsePack(array.optJSONObject(i)));
        }
        return packs;
    }
}
