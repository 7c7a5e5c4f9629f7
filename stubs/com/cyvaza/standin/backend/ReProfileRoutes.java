package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's routes for part re's profile pages (registered by BackendServer), named by
 * us where the first commit names none: the gifts the asker sent (Api/Gift/sentGiftList: the gift
 * records "from" the token's user, newest first, "pagenum" a page from "page" 1 under "list" with
 * their "total"; each with its receiver's uid, nickname and avatar, in the shape of the program's
 * Api/Gift/receivedGiftList).
 */
public final class ReProfileRoutes {

    private ReProfileRoutes() {
    }

    static void register(BackendServer server) {
        server.routes.put("/Api/Gift/sentGiftList", call -> sentGifts(server, call));
    }

    private static JSONObject sentGifts(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        int page = Math.max(1, call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page")));
        int size = Math.max(1, call.param("pagenum").isEmpty() ? 30 : Integer.parseInt(call.param("pagenum")));
        JSONArray records = server.data.getJSONArray("gift_records");
        List<JSONObject> sent = new ArrayList<>();
        synchronized (records) {
            for (int i = 0; i < records.length(); i++) {
                if (user.getString("uid").equals(records.getJSONObject(i).getString("from"))) {
                    sent.add(records.getJSONObject(i));
                }
            }
        }
        sent.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(sent.size(), page * size); i++) {
            JSONObject record = sent.get(i);
            JSONObject gift = server.gift(record.getString("pid"));
            JSONObject to = server.users.get(record.getString("to"));
            JSONObject info = to == null ? new JSONObject() : to.getJSONObject("info");
            if (gift != null) {
                list.put(new JSONObject().put("pid", gift.getString("pid")).put("name", gift.getString("name"))
                        .put("picurl", gift.optString("pic")).put("count", record.optInt("count", 1))
                        .put("senddate", record.optLong("time")).put("uid", record.getString("to"))
                        .put("nickname", info.optString("1")).put("avatar", info.optString("221")));
            }
        }
        return BackendServer.success(new JSONObject().put("total", sent.size()).put("list", list));
    }
}
