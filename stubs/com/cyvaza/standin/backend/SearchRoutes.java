package com.cyvaza.standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in (see BackendServer): the paths of part search and of the rest of
 * part im, registered by BackendServer's route list. The chat settings page
 * (libs/im/setting/activity/ChatSettingActivity): a user's blacklist and online reminders, which
 * ProfileRoutes keeps per asker and other user ("touid"), read back by the page (Api/Relation/isBlack
 * and isOnlineRemind; isBlack and the paths' answers named by us, the first commit names none). The
 * chat config (Api/Msg/chatConfig, path and answer named by us: the chat page's "more" panel tabs
 * and recommended expressions, data "chat_config" of backend-data-search.json). The search page's
 * nearby list (Api/Search/near: the users of the other sex by distance from "loc", 20 a "page") and
 * brush-past list (Api/Search/notify: those within "maxDis" km of the asker's place, the rest as
 * "recommend_user"); places as the map search keeps them (SdkRoutes.mapPlace).
 * Search v2's result pages: the keyword search (Api/Search/precisionSearch: "keys" in the nickname or
 * as the uid, "type" 3 the uid alone, 2 the nickname alone), the condition searches
 * (Api/Search/newIndex, standardSearch: the asker's other-sex users within the "condition"'s
 * "age" and "height" ranges, "min,max" or search v2's [1, [min, max]], holding its v2 filters' choices),
 * who liked the asker (Api/Search/likeMeMultiple, by the
 * match swipes), all paged by "page" and "pagesize", rows in the requester's shape ("userList", or
 * "user_data"); the search bar's rolling words (Api/Search/searchInput: the other-sex users'
 * nicknames, each opening their keyword search). The accurate search page (AccurateSearchActivity):
 * the words its box suggests (Api/Search/keywordAssociation: the users whose nickname holds the
 * "keyword" as "userlable", on the all tab ("searchType" 1) also the hot searches holding it as
 * "hotlable", each opening its keyword search), its hot tags (Api/Search/highdimensionalLabel: the
 * most searched keywords, data "hot_searches" plus each keyword search's "keys") and its guessed
 * users (Api/Search/guessYouLike: the other-sex users, paged by "page", as "user_data"). The
 * verification filter's locks (Api/Level/searchLevel, Api/Search/creditSwitch).
 */
final class SearchRoutes {

    private SearchRoutes() {
    }

    /** backend-data-search.json: the data of these paths. */
    private static JSONObject data;

    static void register(BackendServer server) {
        try (InputStream in = SearchRoutes.class.getResourceAsStream("backend-data-search.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data-search.json", e);
        }
        server.routes.put("/Api/Msg/chatConfig", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject(data.getJSONObject("chat_config").toString())));
        server.routes.put("/Api/Relation/isBlack", call -> relationState(server, call, "blacks", "isBlack"));
        server.routes.put("/Api/Relation/isOnlineRemind", call -> relationState(server, call, "online_reminds", "isRemind"));
        server.routes.put("/Api/Search/near", call -> nearby(server, call));
        server.routes.put("/Api/Search/notify", call -> brushPast(server, call));
        server.routes.put("/Api/Search/precisionSearch", call -> precisionSearch(server, call));
        server.routes.put("/Api/Search/newIndex", call -> conditionSearch(server, call));
        server.routes.put("/Api/Search/standardSearch", call -> conditionSearch(server, call));
        server.routes.put("/Api/Search/likeMeMultiple", call -> likedMe(server, call));
        server.routes.put("/Api/Search/searchInput", call -> searchWords(server, call));
        server.routes.put("/Api/Search/keywordAssociation", call -> association(server, call));
        server.routes.put("/Api/Search/highdimensionalLabel", call -> hotSearches(server, call));
        server.routes.put("/Api/Search/guessYouLike", call -> guessYouLike(server, call));
        // The verification filter's locks: the trusted member filter is open to a member ("root"), the
        // credit level shows to one with a credit verification ("isshow").
        server.routes.put("/Api/Level/searchLevel", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("root", server.userOf(call).optBoolean("member"))));
        server.routes.put("/Api/Search/creditSwitch", call -> server.userOf(call) == null
                ? BackendServer.refused(100, "token missing or unknown")
                : BackendServer.success(new JSONObject().put("isshow", server.userOf(call).has("auth")
                && server.userOf(call).getJSONObject("auth").optInt("sesame_status") == 1)));
    }

    /** How often each keyword was searched: the data's counts plus the keyword searches made since. */
    private static final java.util.Map<String, Integer> searchCounts = new java.util.concurrent.ConcurrentHashMap<>();

    // A keyword search of the word, as the accurate search page's rows open it.
    private static String searchJump(String word, String searchType) throws JSONException {
        return new JSONObject().put("go", "product_1709").put("link", new JSONObject().put("type", "4")
                .put("searchType", searchType).put("keys", word)).toString();
    }

    private static java.util.List<String> hotWords() throws JSONException {
        if (searchCounts.isEmpty()) {
            JSONObject seeds = data.getJSONObject("hot_searches");
            for (java.util.Iterator<String> it = seeds.keys(); it.hasNext(); ) {
                String word = it.next();
                searchCounts.merge(word, seeds.getInt(word), Integer::sum);
            }
        }
        java.util.List<String> words = new java.util.ArrayList<>(searchCounts.keySet());
        words.sort((a, b) -> searchCounts.get(b) - searchCounts.get(a));
        return words;
    }

    private static JSONObject association(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
        JSONObject association = new JSONObject().put("analysis_word", new JSONArray().put(keyword));
        JSONArray users = new JSONArray();
        for (JSONObject other : server.searchByKeyword(user, keyword)) {
            String name = other.getJSONObject("info").optString("1");
            users.put(new JSONObject().put("pre_info_esword", name).put("field_type", 0).put("jump", searchJump(name, "2")));
        }
        JSONArray hot = new JSONArray();
        for (String word : "1".equals(call.param("searchType")) && !keyword.isEmpty() ? hotWords() : new java.util.ArrayList<String>()) {
            if (word.toLowerCase().contains(keyword.toLowerCase())) {
                hot.put(new JSONObject().put("pre_info_esword", word).put("field_type", 0).put("jump", searchJump(word, "1")));
            }
        }
        if (hot.length() > 0) {
            association.put("hotlable", hot);
        }
        if (users.length() > 0) {
            association.put("userlable", users);
        }
        return BackendServer.success(new JSONObject().put("association", association));
    }

    private static JSONObject hotSearches(BackendServer server, BackendServer.Call call) throws JSONException {
        if (server.userOf(call) == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONArray labels = new JSONArray();
        java.util.List<String> words = hotWords();
        for (int i = 0; i < Math.min(10, words.size()); i++) {
            String word = words.get(i);
            labels.put(new JSONObject().put("id", String.valueOf(i + 1)).put("word", word).put("word_short", word)
                    .put("word_type", "0").put("icon_type", "0").put("icon_url", "").put("icon_corner", "")
                    .put("click_count", String.valueOf(searchCounts.get(word))).put("noservice_go", "")
                    .put("noservice_link", "").put("jump", searchJump(word, "1")));
        }
        return BackendServer.success(new JSONObject().put("highdimensional", labels).put("index", 0));
    }

    private static JSONObject guessYouLike(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String sex = user.getJSONObject("info").optString("2");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            if (other != user && !sex.equals(other.getJSONObject("info").optString("2"))) {
                found.add(other);
            }
        }
        return userPage(call, found, "user_data");
    }

    private static JSONObject precisionSearch(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String keys = call.param("keys");
        String type = call.param("type");
        if (keys != null && !keys.trim().isEmpty()) {
            hotWords();
            searchCounts.merge(keys.trim(), 1, Integer::sum);
        }
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject other : server.searchByKeyword(user, keys)) {
            boolean byUid = other.getString("uid").equals(keys);
            boolean byName = other.getJSONObject("info").optString("1").toLowerCase().contains(keys.toLowerCase());
            if ("3".equals(type) ? byUid : !"2".equals(type) || byName) {
                found.add(other);
            }
        }
        return userPage(call, found, "userList");
    }

    private static JSONObject conditionSearch(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String condition = call.param("condition");
        JSONObject ranges;
        try {
            ranges = condition == null || condition.isEmpty() ? new JSONObject() : new JSONObject(condition);
        } catch (JSONException e) {
            ranges = new JSONObject();
        }
        // The search condition page's JSON (the search tab's condition) names its bounds apart.
        if (ranges.has("min_age") || ranges.has("max_age")) {
            ranges.put("age", ranges.optString("min_age") + "," + ranges.optString("max_age"));
        }
        if (ranges.has("min_height") || ranges.has("max_height")) {
            ranges.put("height", ranges.optString("min_height") + "," + ranges.optString("max_height"));
        }
        // Search v2's filters send a range as [1, [min, max]]: the same bounds.
        for (String key : new String[]{"age", "height"}) {
            JSONArray range = ranges.optJSONArray(key);
            if (range != null && range.optJSONArray(1) != null && range.getJSONArray(1).length() >= 2) {
                ranges.put(key, range.getJSONArray(1).optInt(0, -1) + "," + range.getJSONArray(1).optInt(1, -1));
            }
        }
        String sex = user.getJSONObject("info").optString("2");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            JSONObject info = other.getJSONObject("info");
            if (other != user && !sex.equals(info.optString("2"))
                    && inRange(info.optInt("21"), ranges.optString("age"))
                    && inRange(BackendServer.parseInt(info.optString("110"), 0), ranges.optString("height"))
                    && meetsFilters(other, ranges)) {
                found.add(other);
            }
        }
        return userPage(call, found, "userList");
    }

    /** Search v2's profile fields by condition key: the numbered fields the profile edits keep. */
    private static final String[][] FILTER_FIELDS = {{"education", "104"}, {"marriage", "105"},
            {"children", "106"}, {"income", "114"}, {"house", "121"}, {"auto", "122"},
            {"work_location", "100"}, {"work_sublocation", "101"}};

    /**
     * Search v2's other filters: a choice [2, [codes]] holds the user's field (code 0: any), a place
     * code the user's work place ("0", "-1" or none: any); "authinfo_id" 1 asks for a verified identity,
     * "credit_user" 1 for a member, "photo_number" 1 for an avatar.
     */
    private static boolean meetsFilters(JSONObject other, JSONObject condition) throws JSONException {
        JSONObject info = other.getJSONObject("info");
        for (String[] field : FILTER_FIELDS) {
            JSONArray choice = condition.optJSONArray(field[0]);
            if (choice != null && choice.optJSONArray(1) != null) {
                JSONArray codes = choice.getJSONArray(1);
                boolean any = codes.length() == 0;
                boolean held = false;
                for (int i = 0; i < codes.length(); i++) {
                    any |= codes.optInt(i) == 0;
                    held |= String.valueOf(codes.optInt(i)).equals(info.optString(field[1]));
                }
                if (!any && !held) {
                    return false;
                }
            } else if (field[0].startsWith("work_") && !condition.optString(field[0], "0").matches("(-1|0)?")
                    && !condition.optString(field[0]).equals(info.optString(field[1]))) {
                return false;
            }
        }
        JSONObject auth = other.optJSONObject("auth");
        if ("1".equals(condition.optString("authinfo_id")) && (auth == null || auth.optInt("idcard_status") != 1)) {
            return false;
        }
        if ("1".equals(condition.optString("credit_user")) && !other.optBoolean("member")) {
            return false;
        }
        return !"1".equals(condition.optString("photo_number")) || !info.optString("221").isEmpty();
    }

    private static JSONObject likedMe(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            JSONObject swiped = other.optJSONObject("swiped");
            if (swiped != null && "like".equals(swiped.optString(user.getString("uid")))) {
                found.add(other);
            }
        }
        return userPage(call, found, "user_data");
    }

    private static JSONObject searchWords(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        String sex = user.getJSONObject("info").optString("2");
        JSONArray words = new JSONArray();
        for (JSONObject other : server.users.values()) {
            String name = other.getJSONObject("info").optString("1");
            if (other != user && !sex.equals(other.getJSONObject("info").optString("2"))) {
                JSONObject jump = new JSONObject().put("go", "product_1709").put("link",
                        new JSONObject().put("type", "4").put("searchType", "2").put("keys", name));
                words.put(new JSONObject().put("id", other.getString("uid")).put("type", "0").put("sub_type", "0")
                        .put("word", name).put("word_short", name).put("word_type", "0").put("jump", jump.toString()));
            }
        }
        return BackendServer.success(new JSONObject().put("serach_input", words));
    }

    /** Whether value lies in "min,max" (a missing, unparsable or -1 bound is no bound). */
    private static boolean inRange(int value, String range) {
        String[] bounds = range == null ? new String[0] : range.split(",");
        int low = bounds.length > 0 ? BackendServer.parseInt(bounds[0].trim(), -1) : -1;
        int high = bounds.length > 1 ? BackendServer.parseInt(bounds[1].trim(), -1) : -1;
        return (low <= 0 || value >= low) && (high <= 0 || value <= high);
    }

    /** One page ("page", "pagesize", default 20) of the users as search v2 rows, under key. */
    private static JSONObject userPage(BackendServer.Call call, java.util.List<JSONObject> found, String key)
            throws JSONException {
        int size = Math.max(1, BackendServer.parseInt(call.param("pagesize"), 20));
        int page = Math.max(1, BackendServer.parseInt(call.param("page"), 1));
        int from = Math.min(found.size(), (page - 1) * size);
        int to = Math.min(found.size(), from + size);
        JSONArray rows = new JSONArray();
        for (JSONObject other : found.subList(from, to)) {
            JSONObject info = other.getJSONObject("info");
            rows.put(new JSONObject().put("uid", other.getString("uid")).put("nickname", info.optString("1"))
                    .put("avatar", info.optString("221")).put("color", "").put("dis", "")
                    .put("2", info.optString("2")).put("21", info.optInt("21")).put("101", info.optString("110"))
                    .put("112", info.optString("112")).put("icons", new JSONArray()).put("labels", new JSONArray())
                    .put("canSayHi", true).put("avatarLabel", new JSONObject()));
        }
        return BackendServer.success(new JSONObject().put(key, rows).put("last_page", to >= found.size())
                .put("condition", ""));
    }

    // The other-sex users with a place, nearest first, each with its distance in km from "from".
    private static java.util.List<JSONObject> byDistance(BackendServer server, JSONObject asker, JSONObject from)
            throws JSONException {
        String sex = asker.getJSONObject("info").optString("2");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject other : server.users.values()) {
            JSONObject place = SdkRoutes.mapPlace(other);
            if (other == asker || place == null || sex.equals(other.getJSONObject("info").optString("2"))) {
                continue;
            }
            JSONObject info = other.getJSONObject("info");
            JSONObject swiped = asker.optJSONObject("swiped");
            rows.add(new JSONObject().put("uid", other.getString("uid")).put("2", info.optString("2"))
                    .put("3", info.optString("1")).put("21", info.optInt("21")).put("113", info.optString("113"))
                    .put("show_url", info.optString("221")).put("platform", "cyvaza")
                    .put("is_like", swiped != null && "like".equals(swiped.optString(other.getString("uid"))) ? 1 : 0)
                    .put("dis", kilometres(from, place)));
        }
        rows.sort((a, b) -> Double.compare(a.optDouble("dis"), b.optDouble("dis")));
        return rows;
    }

    private static double kilometres(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.optDouble("lat")), lat2 = Math.toRadians(b.optDouble("lat"));
        double dLng = Math.toRadians(b.optDouble("lng") - a.optDouble("lng"));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    private static JSONObject nearby(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject loc;
        try {
            loc = new JSONObject(call.param("loc"));
        } catch (JSONException e) {
            return BackendServer.refused(0, "loc is required");
        }
        java.util.List<JSONObject> rows = byDistance(server, user, loc);
        int from = (Math.max(1, BackendServer.parseInt(call.param("page"), 1)) - 1) * 20;
        return BackendServer.success(new JSONObject().put("user",
                new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + 20)))));
    }

    private static JSONObject brushPast(BackendServer server, BackendServer.Call call) throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        JSONObject place = SdkRoutes.mapPlace(user);
        if (place == null) {
            return BackendServer.refused(0, "no place of yours is known");
        }
        double maxDis;
        try {
            maxDis = Double.parseDouble(call.param("maxDis"));
        } catch (NumberFormatException e) {
            return BackendServer.refused(0, "maxDis is required");
        }
        JSONArray passed = new JSONArray();
        JSONArray recommended = new JSONArray();
        for (JSONObject row : byDistance(server, user, place)) {
            (row.optDouble("dis") <= maxDis ? passed : recommended).put(row);
        }
        return BackendServer.success(new JSONObject().put("user", passed).put("recommend_user", recommended));
    }

    // A blacklist entry or online reminder the asker keeps about "touid" (switched by ProfileRoutes).
    private static JSONObject relationState(BackendServer server, BackendServer.Call call, String list, String field)
            throws JSONException {
        JSONObject user = server.userOf(call);
        if (user == null) {
            return BackendServer.refused(100, "token missing or unknown");
        }
        boolean on = ProfileRoutes.has(user, list, call.param("touid"));
        return BackendServer.success(new JSONObject().put(field, on ? 1 : 0));
    }
}
