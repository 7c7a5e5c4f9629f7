package com.cyvaza.standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Part lib-profile's paths of the backend stand-in (BackendServer): the profile pages' fields that
 * the user parser reads beside the numbered ones (backend-data-profile.json, "info" by uid, merged
 * into the users' profiles), the other-user page's relation state (Api/Userinfo/userExpand: liked,
 * blocked, online reminder), the online reminder (Api/Relation/addOnlineRemind,
 * cancelOnlineRemind) and the block list (Api/Relation/addBlack, cancelBlack), kept per asker;
 * a certificate shown or hidden (app_new.php m=uic c=photo a=isShowCert: "isShow" kept as the
 * asker's auth bean's isShare; "type" is CertificationUploader's code: 2 education, 9 house,
 * 16 car, 20 job proof).
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(BackendServer server) {
        mergeProfileFields(server);
        server.routes.put("/Api/Userinfo/userExpand", call -> userExpand(server, call));
        server.routes.put("/Api/Relation/addOnlineRemind", call -> keep(server, call, "online_reminds", true));
        server.routes.put("/Api/Relation/cancelOnlineRemind", call -> keep(server, call, "online_reminds", false));
        server.routes.put("/Api/Relation/addBlack", call -> keep(server, call, "blacks", true));
        server.routes.put("/Api/Relation/cancelBlack", call -> keep(server, call, "blacks", false));
        BackendServer.Route appNew = server.routes.get("/app_new.php");
        server.routes.put("/app_new.php", call -> "isShowCert".equals(call.param("a")) ? showCert(server, call)
                : appNew == null ? null : appNew.answer(call));
    }

    // The data's users get the profile fields of backend-data-profile.json before the server reads them.
    private static void mergeProfileFields(BackendServer server) {
        try (InputStream in = ProfileRoutes.class.getResourceAsStream("backend-data-profile.json")) {
            JSONObject extra = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("info");
            org.json.JSONArray list = server.data.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i);
                JSONObject fields = extra.optJSONObject(user.getString("uid"));
                for (Iterator<String> it = fields == null ? null : fields.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    user.getJSONObject("info").put(key, fields.get(key));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data-profile.json", e);
        }
    }

    // The asker's relation to quid: liked (a like swipe), followed back (239: quid liked the asker),
    // blocked, online reminder set.
    private static JSONObject userExpand(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject other = server.users.get(call.param("quid"));
        if (other == null) {
            return BackendServer.refused(0, "No such user");
        }
        JSONObject mine = asker.optJSONObject("swiped");
        JSONObject theirs = other.optJSONObject("swiped");
        return BackendServer.success(new JSONObject()
                .put("239", theirs != null && "like".equals(theirs.optString(asker.getString("uid"))) ? 1 : 0)
                .put("isLiked", mine != null && "like".equals(mine.optString(other.getString("uid"))))
                .put("isBlocked", has(asker, "blacks", other.getString("uid")))
                .put("isOnline", has(asker, "online_reminds", other.getString("uid"))));
    }

    // Adds touid to (or removes it from) the asker's list.
    private static JSONObject keep(BackendServer server, BackendServer.Call call, String list, boolean add)
            throws JSONException {
        JSONObject asker = server.userOf(call);
        if (asker == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String touid = call.param("touid");
        if (!server.users.containsKey(touid) || touid.equals(asker.getString("uid"))) {
            return BackendServer.refused(0, "No such user");
        }
        if (!asker.has(list)) {
            asker.put(list, new JSONObject());
        }
        if (add) {
            asker.getJSONObject(list).put(touid, true);
        } else {
            asker.getJSONObject(list).remove(touid);
        }
        return BackendServer.success(new JSONObject().put("touid", touid).put("status", add ? 1 : 0));
    }

    static boolean has(JSONObject asker, String list, String uid) {
        JSONObject kept = asker.optJSONObject(list);
        return kept != null && kept.has(uid);
    }

    // The info field that holds each certificate type's auth bean (the user parser's keys).
    private static final String[][] CERT_FIELDS = {{"2", "151"}, {"9", "propertyAuth"}, {"16", "161"}, {"20", "jobProofAuth"}};

    private static JSONObject showCert(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        for (String[] field : CERT_FIELDS) {
            JSONObject auth = field[0].equals(call.param("type")) ? user.getJSONObject("info").optJSONObject(field[1]) : null;
            if (auth != null && auth.optInt("status") == 2) {
                boolean show = "1".equals(call.param("isShow"));
                auth.put("isShare", show ? 1 : 0);
                return new JSONObject().put("retcode", 1).put("msg", show ? "已公开" : "已隐藏");
            }
        }
        return BackendServer.refused(0, "no verified certificate of this type");
    }
}
