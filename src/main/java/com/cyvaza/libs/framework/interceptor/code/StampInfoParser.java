/*
 * Builds a StampInfo from the "link" object of a layer's JSON: a "stamp" section and a "products"
 * section. Each section is a title plus a list of LibPayProductBean entries in array order. It
 * reads the same keys as PayInfoParser for these sections but skips the background fields and the
 * nested "otherTypes" arrays.
 */
package com.cyvaza.libs.framework.interceptor.code;

import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.interceptor.data.StampInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 * 功能介绍：Stamp弹窗数据的解析帮助类
 **********************************************************/
public class StampInfoParser {

    public static StampInfo parse(JSONObject jsonObject) throws JSONException {

        // Null input yields an empty StampInfo with null titles and empty lists.
        if (jsonObject == null) {
            return new StampInfo();
        }

        StampInfo info = new StampInfo();

        JSONObject linkObj = JsonUtil.getJsonObject(jsonObject, "link");
        // Both sections sit under "link", not at the top level.
        JSONObject stampObj = JsonUtil.getJsonObject(linkObj, "stamp");
        info.setStampTitle(JsonUtil.getString("title", stampObj));
        JSONArray picArray = JsonUtil.getJsonArray(stampObj, "list");

        for (int i = 0; i < picArray.length(); i++) {

            // Non-object elements make this cast throw ClassCastException.
            JSONObject picObj = (JSONObject) picArray.get(i);

            // Stamp entries get price, name, purchase type, url and the event fields only.
            LibPayProductBean product = new LibPayProductBean();

            product.setPrice(JsonUtil.getString("price", picObj));
            product.setName(JsonUtil.getString("name", picObj));
            product.setPurchaseType(JsonUtil.getInt("purchaseType", picObj));
            product.setUrl(JsonUtil.getString("url", picObj));

            product.setEventId(JsonUtil.getString("eventId", picObj));
            product.setEventType(JsonUtil.getString("eventType", picObj));
            product.setExtend(JsonUtil.getString("extend", picObj));

            info.getStampList().add(product);
        }

        JSONObject productObj = JsonUtil.getJsonObject(linkObj, "products");
        info.setProductsTitle(JsonUtil.getString("title", productObj));
        JSONArray coinArray = JsonUtil.getJsonArray(productObj, "list");
        for (int i = 0; i < coinArray.length(); i++) {

            // The same object-only rule holds for this list.
            JSONObject coinObj = (JSONObject) coinArray.get(i);

            // Coin entries also carry digital, unit, description, discount, tag, time and daily
            // price; the daily price key is "dayprice".
            LibPayProductBean coin = new LibPayProductBean();

            coin.setName(JsonUtil.getString("name", coinObj));
            coin.setDigital(JsonUtil.getInt("digital", coinObj));
            coin.setUnit(JsonUtil.getString("unit", coinObj));
            coin.setDesc(JsonUtil.getString("desc", coinObj));
            coin.setDiscount(JsonUtil.getString("discount", coinObj));
            coin.setPrice(JsonUtil.getString("price", coinObj));
            coin.setTag(JsonUtil.getString("tag", coinObj));
            coin.setPurchaseType(JsonUtil.getInt("purchaseType", coinObj));
            coin.setUrl(JsonUtil.getString("url", coinObj));
            coin.setTime(JsonUtil.getString("time", coinObj));
            coin.setDayPrice(JsonUtil.getString("dayprice", coinObj));

            coin.setEventId(JsonUtil.getString("eventId", coinObj));
            coin.setEventType(JsonUtil.getString("eventType", coinObj));
            coin.setExtend(JsonUtil.getString("extend", coinObj));

            info.getProducts().add(coin);
        }

        // No activity is attached yet; that happens in BaseInfo.attach.
        return info;
    }

}
