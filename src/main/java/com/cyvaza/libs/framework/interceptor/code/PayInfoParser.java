/*
 * Builds a PayInfo from the "link" object of a layer's JSON: background image and colour, a
 * "stamp" section and a "products" section. Each section gives a title and a list. Every list
 * entry becomes a LibPayProductBean, and each entry's "otherTypes" array becomes LibPayTypeBeans
 * on that product. Entries are added in array order.
 */
package com.cyvaza.libs.framework.interceptor.code;

import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.interceptor.bean.LibPayTypeBean;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.interceptor.data.PayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 * 功能介绍：支付弹窗数据的解析帮助类
 **********************************************************/
public class PayInfoParser {

    public static PayInfo parse(JSONObject jsonObject) throws JSONException {

        // Null input gives an empty PayInfo, with null titles and background and empty lists.
        if (jsonObject == null) {
            return new PayInfo();
        }

        PayInfo info = new PayInfo();

        // Every field below is read from this nested object, not from the top level.
        JSONObject linkObj = JsonUtil.getJsonObject(jsonObject, "link");

        // 背景图
        info.setBackgroundUrl(JsonUtil.getString("backgroundURL", linkObj));
        // 背景色
        info.setBackgroundColor(JsonUtil.getString("backgroundColor", linkObj));

        JSONObject stampObj = JsonUtil.getJsonObject(linkObj, "stamp");
        info.setStampTitle(JsonUtil.getString("title", stampObj));
        JSONArray picArray = JsonUtil.getJsonArray(stampObj, "list");

        for (int i = 0; i < picArray.length(); i++) {

            // Each list element must be a JSON object; anything else makes this cast throw
            // ClassCastException.
            JSONObject picObj = (JSONObject) picArray.get(i);

            // Stamp entries read only price, name, purchase type, url and the event fields; the
            // extra coin fields below are not read here.
            LibPayProductBean product = new LibPayProductBean();

            product.setPrice(JsonUtil.getString("price", picObj));
            product.setName(JsonUtil.getString("name", picObj));
            // Purchase type is read as an int, unlike the string fields around it.
            product.setPurchaseType(JsonUtil.getInt("purchaseType", picObj));
            product.setUrl(JsonUtil.getString("url", picObj));

            product.setEventId(JsonUtil.getString("eventId", picObj));
            product.setEventType(JsonUtil.getString("eventType", picObj));
            product.setExtend(JsonUtil.getString("extend", picObj));

            // Payment options nested under this product, read with snake_case keys except
            // "moreParams".
            JSONArray typeArray = JsonUtil.getJsonArray(picObj, "otherTypes");
            for (int j = 0; j < typeArray.length(); j++) {

                JSONObject typeObj = (JSONObject) typeArray.get(j);
                LibPayTypeBean type = new LibPayTypeBean();

                type.setType(JsonUtil.getString("type", typeObj));
                type.setTypeIcon(JsonUtil.getString("type_icon", typeObj));
                type.setTacticId(JsonUtil.getString("tactic_id", typeObj));
                type.setProductId(JsonUtil.getString("product_id", typeObj));
                type.setServiceId(JsonUtil.getString("service_id", typeObj));
                type.setAppSource(JsonUtil.getString("app_source", typeObj));
                type.setLevelButton(JsonUtil.getString("level_button", typeObj));
                type.setSourceOrder(JsonUtil.getString("source_order", typeObj));
                type.setMoreParams(JsonUtil.getString("moreParams", typeObj));
                // The whole option object is also kept as text, so keys not mapped above can still
                // be read from it.
                type.setRawJson(typeObj.toString());

                product.getOtherTypes().add(type);

            }

            info.getStampList().add(product);

        }

        JSONObject productObj = JsonUtil.getJsonObject(linkObj, "products");
        info.setProductsTitle(JsonUtil.getString("title", productObj));
        JSONArray coinArray = JsonUtil.getJsonArray(productObj, "list");
        // Coin entries carry the fuller field set, including digital, unit, description, discount,
        // tag, time and daily price.
        for (int i = 0; i < coinArray.length(); i++) {

            JSONObject coinObj = (JSONObject) coinArray.get(i);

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
            // The JSON key here is all lower case, "dayprice".
            coin.setDayPrice(JsonUtil.getString("dayprice", coinObj));

            coin.setEventId(JsonUtil.getString("eventId", coinObj));
            coin.setEventType(JsonUtil.getString("eventType", coinObj));
            coin.setExtend(JsonUtil.getString("extend", coinObj));

            // The same option mapping as in the stamp loop is written out a second time, so a key
            // added to one loop is not read by the other.
            JSONArray typeArray = JsonUtil.getJsonArray(coinObj, "otherTypes");
            for (int j = 0; j < typeArray.length(); j++) {

                JSONObject typeObj = (JSONObject) typeArray.get(j);
                LibPayTypeBean type = new LibPayTypeBean();

                type.setType(JsonUtil.getString("type", typeObj));
                type.setTypeIcon(JsonUtil.getString("type_icon", typeObj));
                type.setTacticId(JsonUtil.getString("tactic_id", typeObj));
                type.setProductId(JsonUtil.getString("product_id", typeObj));
                type.setServiceId(JsonUtil.getString("service_id", typeObj));
                type.setAppSource(JsonUtil.getString("app_source", typeObj));
                type.setLevelButton(JsonUtil.getString("level_button", typeObj));
                type.setSourceOrder(JsonUtil.getString("source_order", typeObj));
                type.setMoreParams(JsonUtil.getString("moreParams", typeObj));
                type.setRawJson(typeObj.toString());

                coin.getOtherTypes().add(type);

            }

            info.getProducts().add(coin);

        }

        // The returned info has no activity yet; BaseInfo.attach records one and shows the layer.
        return info;

    }

}
