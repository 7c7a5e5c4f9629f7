package com.cyvaza.standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend (its request hosts, ApiUrls and the others, all end in ".example",
 * which no machine here reaches): a plain HTTP server on loopback. The app's one host setting
 * (syvelio.mage.net.config.NetworkConfig.setHostOverride, or the system property mage.http.host)
 * sends every ".example" request here with its path kept; the host is not looked at. It keeps what
 * the app sends and answers each path a job calls in the shape its caller reads (most in the
 * envelope of the app's ResponseCallback: {"retcode": 1, "msg", "data"}), computed from the request
 * and what it holds. Its starting data (users with their profiles, tokens, coins, backpacks and
 * props; the gift catalogue; versions, rewards, texts) comes from backend-data.json beside this file;
 * a user is known by the token the request sends (a user's "token" there, or one issued by
 * newToken). Uploaded files (multipart parts) are kept and served back at /files/<id>. A path it
 * does not serve gets HTTP 404, which the app's request layer hands to the caller's error path. A
 * request that lacks what its path needs gets the refusal its caller checks for: retcode -1 with the
 * "err" the caller reads (100: token missing or unknown, "log in again"), or HTTP 400 where the
 * caller only tells an answer from an HTTP error.
 */
public class BackendServer {

    /** One request as the server saw it: its path, raw query, query and form parameters and files. */
    public static class Call {
        public final String path;
        public final String query;
        public final Map<String, String> params;
        /** The file parts of a multipart/form-data body, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(String path, String query, Map<String, String> params) {
            this.path = path;
            this.query = query == null ? "" : query;
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** An answer: a JSONObject or JSONArray (HTTP 200), or null for HTTP 400. */
    interface Route {
        Object answer(Call call) throws JSONException;
    }

    final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Call> received = new CopyOnWriteArrayList<>();
    /** What the app has sent and later answers read back, e.g. "agree_ver:<uid>". */
    final Map<String, String> store = new ConcurrentHashMap<>();
    final JSONObject data;
    /** The users of backend-data.json as this server holds them, with what the app has sent since. */
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final JSONArray questions = new JSONArray();
    // sqcommon: the answers to the questions and the replies to the answers, in the order sent.
    private final JSONArray answers = new JSONArray();
    private final JSONArray reviews = new JSONArray();
    final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** Uploaded files by id, served back at /files/<id>. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The downloads that answers name (the new version's apk, the resource pack), by file name. */
    final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
    /** Fate circle pictures by pid: the uploader's uid and the picture's url. */
    private final Map<String, String[]> pictures = new ConcurrentHashMap<>();
    /** Statistics events (the spm reports' JSON), oldest first. */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** Fate circle posts, oldest first. */
    private final List<JSONObject> posts = new CopyOnWriteArrayList<>();
    /** One-to-one hongbaos by code. */
    private final Map<String, JSONObject> hongbaos = new ConcurrentHashMap<>();
    /** im: per user, the reminder columns read ("uid/columntype"), whose messages count as read. */
    private final Set<String> remindsRead = ConcurrentHashMap.newKeySet();
    /** im: orders by id (product, pay way, user); payment answers unpaid, so none is paid. */
    final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** misc: the chat's red packets by id, from "red_packets", with their claims. */
    private final Map<String, JSONObject> redPackets = new LinkedHashMap<>();
    String base = "";
    private HttpServer server;

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend-data.json", e);
        }
        routes.put("/Api/Set/getUserAgrees", this::getUserAgrees);
        routes.put("/Api/Set/setUserAgrees", this::setUserAgrees);
        routes.put("/Api/Reglogin/init", this::init);
        routes.put("/Api/Reglogin/magic", this::magic);
        routes.put("/Api/Userinfo/oathInfoNotice", this::oathInfoNotice);
        routes.put("/Api/Reglogin/hwAdReport", this::hwAdReport);
        routes.put("/Api/Reglogin/newToken", this::newToken);
        routes.put("/mkt/adapi2", this::adapi);
        routes.put("/adserver/advert/ad/check", this::adCheck);
        routes.put("/w/ad/schemelist.jsp", this::schemelist);
        routes.put("/", this::spmReport);
        routes.put("/mobile/get_version.php", this::version);
        routes.put("/Api/Msg/resourcePack", this::resourcePack);
        routes.put("/Api/Userinfo/infoQuery", this::infoQuery);
        routes.put("/Api/Userinfo/uploadPhoto", this::uploadPhoto);
        routes.put("/Api/Upload/common", this::uploadStream);
        routes.put("/Api/Userinfo/rewardList", this::rewardList);
        routes.put("/geo/userGeoInfo.php", this::userGeoInfo);
        routes.put("/app.php", this::app);
        routes.put("/msg/dosend_more.php", this::sendMore);
        routes.put("/Api/Msg/getOfflineInfo", this::offlineInfo);
        routes.put("/Api/Msg/getActiveInter", this::activeInter);
        routes.put("/Api/Level/commonLevel", this::commonLevel);
        routes.put("/Api/Gift/listOwnGift", this::listOwnGift);
        routes.put("/Api/Gift/buyGift", this::buyGift);
        routes.put("/Api/Gift/singleSendGift", this::singleSendGift);
        routes.put("/Api/Prop/propAccount", this::propAccount);
        routes.put("/Api/Prop/giftAccount", this::giftAccount);
        // match: the mate conditions (paths named by us)
        routes.put("/Api/Userinfo/mateCondition", this::mateCondition);
        routes.put("/Api/Userinfo/saveMateCondition", this::saveMateCondition);
        routes.put("/Api/Hongbao/balance", this::hongbaoBalance);
        routes.put("/Api/Hongbao/send", this::hongbaoSend);
        routes.put("/Api/Hongbao/detail", this::hongbaoDetail);
        routes.put("/Api/Hongbao/open", this::hongbaoOpen);
        routes.put("/Api/Level/makerCommon", this::makerCommon);
        routes.put("/Api/Userinfo/authInfo", this::authInfo);
        routes.put("/Api/Live/liveAuth", this::liveAuth);
        routes.put("/push/notification_click.php", this::notificationClick);
        routes.put("/chat_new/wireless_socket_ip.php", this::socketAddress);
        // modules: the youplus conversation list
        routes.put("/Api/Uplus/conversationList", this::uplusConversations);
        routes.put("/Api/Uplus/deleteConversation", this::uplusDeleteConversation);
        routes.put("/Api/Uplus/chatHistory", this::uplusChatHistory);
        // sqcommon: the square's questions
        routes.put("/wenda/question/api/publish", this::publishQuestion);
        routes.put("/wenda/question/api/recommend_questions", call -> questionList(call, null));
        routes.put("/wenda/question/api/my_questions", call -> questionList(call, "mine"));
        routes.put("/wenda/question/api/my_active_questions", call -> questionList(call, "answered"));
        // match: a user's life photos (the baihe profile's photo row)
        routes.put("/Api/Userinfo/showVideoPhoto", this::lifePhotos);
        // sqcommon: a question's detail, its answers and their replies
        routes.put("/wenda/question/api/getinfo", call -> questionInfo(call, call.param("qid")));
        routes.put("/wenda/question/api/getinfo_by_aid", call -> questionInfo(call, qidOfAnswer(call.param("aid"))));
        routes.put("/wenda/answer/api/publish", this::publishAnswer);
        routes.put("/wenda/answer/api/answers", this::answerList);
        routes.put("/wenda/review/api/publish", this::publishReview);
        routes.put("/wenda/review/api/reviews", this::reviewList);
        routes.put("/wenda/message/api/messages", this::questionMessages);
        routes.put("/wenda/message/api/count_unread_messages", this::unreadQuestionMessages);
        // match: the card page (cards, live card, swipes)
        routes.put("/Api/Search/home", this::matchCards);
        routes.put("/Api/Search/hyliveDrainage", this::matchLiveCard);
        routes.put("/Api/Relation/addLike", call -> matchSwipe(call, "like"));
        routes.put("/Api/Relation/addDisLike", call -> matchSwipe(call, "dislike"));
        // im: the pay layer's order (lib/pay OrderActivity)
        routes.put("/Api3rd/Finance/levelOrder", this::levelOrder);
        // im: the official reminders (libs/im/remind), columns of messages from "reminds"
        routes.put("/Api/Cms/listSyncMsg", this::remindColumns);
        routes.put("/Api/Cms/columnMsgList", this::remindMessages);
        // im: the reliability page (lib/mine/reliable)
        routes.put("/Api/Userinfo/getReliability", this::reliability);
        // profile: the tag and interest pages (lib/profile SelectInterestActivity, SelectTagActivity)
        routes.put("/Api/Userinfo/showTagList", this::showTagList);
        routes.put("/Api/Userinfo/saveLabel", this::saveLabel);
        // profile: the profile edit screens (lib/profile Edit*Activity, UserInfoUpdater)
        routes.put("/Api/Userinfo/updateInfo", this::updateInfo);
        // profile: the credit promote page (lib/profile CreditScorePromoteActivity; path named by the page)
        routes.put("/Api/Grow/upgradeCredit", this::upgradeCredit);
        // misc: the youplus life photo page's like and match (paths named by us)
        routes.put("/Api/Photo/like", this::likePhoto);
        routes.put("/Api/Match/send", this::sendMatch);
        // im: the mine tab (lib/mine/mine MineNewFragment)
        routes.put("/Api/Ucenter/listPlat", this::minePage);
        // im: the chat bubbles (libs/im/setting ChatBubbleSettingActivity), the resource pack's list
        routes.put("/Api/Msg/chatBubbleList", this::bubbleList);
        routes.put("/Api/Msg/useBubble", this::useBubble);
        // login: the account login
        routes.put("/Api/Reglogin/login", this::login);
        routes.put("/Api/Reglogin/guestLogin", this::guestLogin);
        // home: the date live list (libs/home JYLiveListFragment), the rooms the server holds live
        routes.put("/hylive/room_live_tj_list", this::liveRooms);
        // sqv2: the square's moments (backend-data.json "moments"): one user's, and everyone's feed
        routes.put("/Api/Dynamic/selfDynamic", call -> momentPage(call, call.param("touid")));
        routes.put("/Api/Dynamic/homeList", call -> momentPage(call, null));
        // sqpub: publishing a moment: its pictures or video first, then the post (data "topics" for the
        // publish page's topic list)
        routes.put("/Api/Dynamic/uploadFile", this::uploadMomentFile);
        routes.put("/Api/Dynamic/publish", this::publishMoment);
        routes.put("/Api/Dynamic/topicList", call -> userOf(call) == null ? refused(100, "token missing or unknown")
                : success(new JSONObject().put("list", new JSONArray(data.optJSONArray("topics").toString()))));
        // sqlist: a comment or a reply on a moment (the quick comment panel JYCommentPanelActivity)
        routes.put("/Api/Dynamic/addComment", this::addMomentComment);
        // sqlist: the square list's count of pairs made (both liked each other), with their avatars
        routes.put("/Api/Userinfo/succMakeCount", this::madePairs);
        // login: the search page (libs/search v1 SearchFragment)
        routes.put("/Api/Search/index", this::searchIndex);
        routes.put("/Api/Search/keyWordLenven", this::searchSuggestions);
        routes.put("/Api/Search/keyWordSearch", this::searchKeyword);
        // imconv: the message tab's conversation lists (chat, drift bottle), delete, the drift bottle's send
        routes.put("/Api/Msg/getConversationList", call -> conversationPage(call, "im_conversations"));
        routes.put("/Api/Msg/BHgetConversationList", call -> conversationPage(call, "im_drift_conversations"));
        routes.put("/chat_new/wireless_delete_allmsg.php", this::deleteConversation);
        routes.put("/Api/Msg/BHsendMore", this::driftSendMore);
        routes.put("/Api/Msg/chatBackgroundList", this::chatBackgrounds);
        // imchat: the chat page (libs/im/chatdetail): history, sending, read state, the other's
        // profile, the conversations with a user; messages from data "chat_messages" and those sent
        routes.put("/Api/Msg/record", this::chatRecord);
        routes.put("/Api/Msg/BHRecord", this::chatRecord);
        routes.put("/Api/Msg/sendMsg", this::chatSend);
        routes.put("/Api/Msg/BHSendMsg", this::chatSend);
        routes.put("/Api/Msg/setRead", this::chatSetRead);
        routes.put("/Api/Msg/BHSetRead", this::chatSetRead);
        routes.put("/Api/Userinfo/otherInfo", this::otherInfo);
        routes.put("/Api/Msg/searchConversation", this::searchConversation);
        // misc: the chat's red packets (cmn/redpacket; data "red_packets"; paths named by us)
        routes.put("/Api/RedPacket/info", call -> redPacketInfo(call, false));
        routes.put("/Api/RedPacket/open", call -> redPacketInfo(call, true));
        routes.put("/Api/RedPacket/detail", this::redPacketDetail);
        routes.put("/Api/RedPacket/received", call -> redPacketList(call, "touid"));
        routes.put("/Api/RedPacket/sent", call -> redPacketList(call, "uid"));
        // misc: the flash chat's close page (sdk/flash; paths named by us): follow, unfollow, report
        routes.put("/Api/Flash/follow", this::flashFollow);
        routes.put("/Api/Flash/tipoff", this::flashTipoff);
        SquareRoutes.register(this);
        ProfileRoutes.register(this);
        MineRoutes.register(this);
        SearchRoutes.register(this);
        SdkRoutes.register(this);
        SocialcRoutes.register(this);
        SocialbRoutes.register(this);
        LiveRoutes.register(this);
        SocialaRoutes.register(this);
        SocialdRoutes.register(this);
        ImRoutes.register(this);
        ReRoutes.register(this);
        ReOnlineUserRoutes.register(this);
        ReAccountRoutes.register(this);
        ReDeskRoutes.register(this);
        ReProfileRoutes.register(this);
        LiveListRoutes.register(this);
        ReMsgRoutes.register(this);
        ReSettingRoutes.register(this);
        ReDynamicBubbleRoutes.register(this);
        ReVideoRoutes.register(this);
        MatchRoutes.register(this);
        ReProfileNewRoutes.register(this);
        WebRoutes.register(this);
        try {
            JSONArray list = data.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = new JSONObject(list.getJSONObject(i).toString());
                users.put(user.getString("uid"), user);
                store.put("token:" + user.getString("token"), user.getString("uid"));
            }
            JSONObject latest = data.getJSONObject("latest_version");
            downloads.put(latest.getString("url").substring("/files/".length()), apk(latest));
            JSONObject pack = data.getJSONObject("bubble_pack");
            downloads.put(pack.getString("downloadUrl").substring("/files/".length()), resourcePackZip(pack));
            // misc: small HTML pages for the browser page (data "pages": file name -> HTML)
            JSONObject pages = data.optJSONObject("pages");
            for (java.util.Iterator<String> it = pages == null ? null : pages.keys(); it != null && it.hasNext(); ) {
                String name = it.next();
                downloads.put(name, pages.getString(name).getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("backend-data.json users and downloads", e);
        }
    }

    // The new version's apk: plain bytes (no installable app), the version's record as text.
    private static byte[] apk(JSONObject version) {
        return version.toString().getBytes(StandardCharsets.UTF_8);
    }

    // The resource pack: a zip with data.json (the bubbles and gift animations, in the shape the
    // chat bubble reader reads from the cached "resourceJson": bubble.list, gift.list).
    private static byte[] resourcePackZip(JSONObject pack) throws JSONException, IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("data.json"));
            out.write(pack.getJSONObject("data").toString().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip.toByteArray();
    }

    /** Listens on 127.0.0.1 at the port (0: any free one); returns the base url for the host setting. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Every request received, oldest first. */
    public List<Call> getReceived() {
        return received;
    }

    // The agreement shows while neither the version the app sends nor the one this user (session key,
    // "" before login) agreed to here is the current one.
    private JSONObject getUserAgrees(Call call) throws JSONException {
        String current = data.getString("agreement_version");
        boolean agreed = current.equals(call.param("agree_ver")) || current.equals(agreedVersion(call.param("uid")));
        return success(new JSONObject()
                .put("show", agreed ? 0 : 1)
                .put("agree_ver", current));
    }

    // Records that the user (by session key; "" before login) agreed to the current version.
    private JSONObject setUserAgrees(Call call) throws JSONException {
        String current = data.getString("agreement_version");
        store.put("agree_ver:" + call.param("uid"), current);
        return success(new JSONObject().put("agree_ver", current));
    }

    /** The version the user (session key, "" before login) last agreed to here, or null. */
    public String agreedVersion(String uid) {
        return store.get("agree_ver:" + uid);
    }

    // Data activation: the device's token ("<md5 of device id>mobilejiayuan<client>") is recorded with
    // its channel; "first" tells whether this device was new here.
    private JSONObject init(Call call) throws JSONException {
        String token = call.param("token");
        if (!token.contains("mobilejiayuan") || call.param("client").isEmpty()) {
            return refused(0, "token and client are required");
        }
        boolean first = store.putIfAbsent("activated:" + token, call.param("channel")) == null;
        return success(new JSONObject().put("first", first ? 1 : 0));
    }

    // The one-key login page ("flash" on) needs a SIM of one of the three carriers (carrier 1 to 3).
    private JSONObject magic(Call call) throws JSONException {
        if (call.param("client").isEmpty()) {
            return refused(0, "client is required");
        }
        String carrier = call.param("carrier");
        boolean oneKey = carrier.equals("1") || carrier.equals("2") || carrier.equals("3");
        return success(new JSONObject()
                .put("flash", oneKey ? "on" : "off")
                .put("notice", data.getString("magic_notice")));
    }

    // The caller reads the texts from a "data" object inside the envelope's data.
    private JSONObject oathInfoNotice(Call call) throws JSONException {
        if (call.param("client").isEmpty()) {
            return refused(0, "client is required");
        }
        return success(new JSONObject().put("data", new JSONObject(data.getJSONObject("oath_notice").toString())));
    }

    // The attribution ("other": the store's JSON with its "channel") is kept by package; the caller
    // tells only an answer from an HTTP error, so a missing or bad one gets HTTP 400.
    private JSONObject hwAdReport(Call call) throws JSONException {
        String channel;
        try {
            channel = new JSONObject(call.param("other")).getString("channel");
        } catch (JSONException e) {
            return null;
        }
        store.put("hw_channel:" + call.param("packageName"), channel);
        return success(new JSONObject().put("channel", channel));
    }

    // New tokens for the user whose long token is sent: a short token, a new long token (the old one
    // is retired) and the user's live parameters. A missing or unknown long token gets err 100, which
    // the refresh task reads as "log in again".
    private JSONObject newToken(Call call) throws JSONException {
        String uid = userOfLongToken(call.param("tokenl"));
        if (uid == null) {
            return refused(100, "long token missing or unknown");
        }
        String token = uid + "." + UUID.randomUUID();
        String tokenl = "tokenl-" + uid + "." + UUID.randomUUID();
        store.put("tokenl:" + tokenl, uid);
        store.put("token:" + token, uid);
        return success(new JSONObject()
                .put("token", token)
                .put("token_expire", data.getLong("token_expire"))
                .put("tokenl", tokenl)
                .put("tokenl_expire", data.getLong("tokenl_expire"))
                .put("liveinfo", new JSONObject()
                        .put("uid", uid)
                        .put("hyliveDomainName", data.getString("live_domain"))
                        .put("imSign", Integer.toHexString((uid + token).hashCode()))
                        .put("allUserGroupID", data.getString("all_user_group_id"))));
    }

    // The "adlist" (beside retcode, where the ad parser reads it) of the location: the data's
    // "adverts" of that location (the live pages' billboard text adverts), empty for any other.
    private JSONObject adapi(Call call) throws JSONException {
        if (call.param("location").isEmpty()) {
            return refused(0, "location is required");
        }
        JSONArray adverts = data.getJSONObject("adverts").optJSONArray(call.param("location"));
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("adlist", adverts == null ? new JSONArray() : adverts);
    }

    // The feed ad check (content review of a third-party ad): no ad passes here, each gets rescode 0.
    private JSONObject adCheck(Call call) throws JSONException {
        if (call.param("adc").isEmpty()) {
            return refused(0, "adc is required");
        }
        return success(new JSONObject().put("rs", new JSONArray().put(new JSONObject().put("rescode", 0))));
    }

    // The schemes that links may leave the app for: a bare JSON array, as the loader reads it.
    private JSONArray schemelist(Call call) throws JSONException {
        return new JSONArray(data.getJSONArray("scheme_whitelist").toString());
    }

    // A statistics report: "https://spm.example/?<Base64 of the event's JSON>"; the event is kept.
    private JSONObject spmReport(Call call) throws JSONException {
        try {
            events.add(new JSONObject(new String(java.util.Base64.getDecoder().decode(
                    URLDecoder.decode(call.query.replace("+", "%2B"), StandardCharsets.UTF_8)), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
        return success(new JSONObject());
    }

    /** The statistics events reported so far, oldest first. */
    public List<JSONObject> getEvents() {
        return events;
    }

    // The update check: retcode 1 with the new version's details when the sent version is older
    // than the latest one, retcode 0 when it is current (the callers read both beside retcode).
    private JSONObject version(Call call) throws JSONException {
        JSONObject latest = data.getJSONObject("latest_version");
        if (call.param("version").isEmpty()) {
            return refused(0, "version is required");
        }
        if (compareVersions(call.param("version"), latest.getString("ver")) >= 0) {
            return new JSONObject().put("retcode", 0).put("msg", "up to date");
        }
        JSONObject answer = new JSONObject(latest.toString()).put("retcode", 1).put("msg", "ok");
        return answer.put("url", base + latest.getString("url"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i], 0) : 0, q = i < y.length ? parseInt(y[i], 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // The chat bubble resource pack: a download is needed while the app's version is not the current one.
    private JSONObject resourcePack(Call call) throws JSONException {
        JSONObject pack = data.getJSONObject("bubble_pack");
        boolean need = !pack.getString("bubble").equals(call.param("bubble"));
        return success(new JSONObject().put("needDownLoad", need)
                .put("downloadUrl", base + pack.getString("downloadUrl"))
                .put("packInfo", new JSONObject().put("bubble", pack.getString("bubble"))));
    }

    // A user's profile, in the numbered fields the user parser reads, for that user's own token.
    private JSONObject infoQuery(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null || !user.getString("uid").equals(call.param("quid"))) {
            return refused(100, "token does not belong to quid");
        }
        // flat for the login's reader (UserInfoApi), and under "userinfo" for the profile's (UserInfoRequest)
        return success(profile(user).put("token", call.param("token")).put("userinfo", profile(user)));
    }

    static JSONObject profile(JSONObject user) throws JSONException {
        JSONObject info = new JSONObject(user.getJSONObject("info").toString()).put("uid", user.getString("uid"));
        JSONArray photos = user.optJSONArray("photos");
        // the house verification, kept as "propertyAuth", also under the user parser's house key 160
        info.putOpt("160", info.opt("propertyAuth"));
        return info.put("123", String.valueOf(photos == null ? 0 : photos.length()))
                .put("147", info.has("221") ? "1" : "0");
    }

    /** The profile this server holds for the user (numbered fields), or null. */
    public JSONObject getProfile(String uid) throws JSONException {
        return users.containsKey(uid) ? profile(users.get(uid)) : null;
    }

    // An avatar ("type" avatar) or a life photo ("type" photo, or life from the life photo
    // service) in "upload_file"; it is kept and shows in the user's profile (221 the avatar, 123
    // the photo count).
    private JSONObject uploadPhoto(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        byte[] file = call.files.get("upload_file");
        String type = call.param("type");
        if (file == null || file.length == 0 || !(type.equals("avatar") || type.equals("photo") || type.equals("life"))) {
            return refused(0, "upload_file and type (avatar, photo or life) are required");
        }
        String url = keepFile(file);
        if (type.equals("avatar")) {
            user.getJSONObject("info").put("221", url).put("115", 1);
            return success(new JSONObject().put("avatar_url", url));
        }
        if (!user.has("photos")) {
            user.put("photos", new JSONArray());
        }
        String pid = String.valueOf(files.size());
        user.getJSONArray("photos").put(new JSONObject().put("pid", pid).put("url", url));
        return success(new JSONObject().put("pid", pid).put("fate_pid", pid).put("status", "0")
                .put("url", url).put("score", 0));
    }

    // A voice, video or cover ("stream") of the user's: kept, answered with its id and url.
    private JSONObject uploadStream(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        byte[] file = call.files.get("stream");
        if (file == null || file.length == 0 || call.param("srctype").isEmpty()) {
            return refused(0, "stream and srctype are required");
        }
        String url = keepFile(file);
        return success(new JSONObject().put("fid", files.size()).put("url", url));
    }

    String keepFile(byte[] file) {
        String id = String.valueOf(files.size() + 1);
        files.put(id, file);
        return base + "/files/" + id;
    }

    // The rewards of a type (1 live check, 2 avatar upload): the caller reads the answer's "data" array.
    private JSONObject rewardList(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray rewards = data.getJSONObject("rewards").optJSONArray(call.param("type"));
        if (rewards == null) {
            return refused(0, "no rewards of this type");
        }
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", new JSONArray(rewards.toString()));
    }

    // The user's location ("loc": lng, lat, location and subLocation keys) is kept in the profile
    // (102 city, 103 district); the uploader reads "code", 0 for success.
    private JSONObject userGeoInfo(Call call) throws JSONException {
        JSONObject user = users.get(call.param("uid"));
        JSONObject loc;
        try {
            loc = new JSONObject(call.param("loc"));
        } catch (JSONException e) {
            loc = null;
        }
        if (user == null || loc == null || !loc.has("lng") || !loc.has("lat")) {
            return new JSONObject().put("code", 1).put("msg", "uid and loc (lng, lat) are required");
        }
        user.getJSONObject("info").put("102", loc.optString("location")).put("103", loc.optString("subLocation"))
                .put("lng", loc.getString("lng")).put("lat", loc.getString("lat"));
        return new JSONObject().put("code", 0).put("msg", "ok");
    }

    // app.php's "fateshipwrite" functions ("fun"): a short video's play is counted, a picture
    // ("stream") is kept, and a post (the "link" JSON: image, url, text) is kept in the fate circle.
    // The picture's "pid" stands beside retcode, where the share reads it (its callback's whole
    // answer); a post's "image" must be a pid of the poster's own pictures.
    private JSONObject app(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        switch (call.param("fun")) {
            case "playvideo":
                if (call.param("did").isEmpty()) {
                    return refused(0, "did is required");
                }
                int plays = parseInt(store.getOrDefault("plays:" + call.param("did"), "0"), 0) + 1;
                store.put("plays:" + call.param("did"), String.valueOf(plays));
                return success(new JSONObject().put("plays", plays));
            case "uploadpic":
                byte[] file = call.files.get("stream");
                if (file == null || file.length == 0) {
                    return refused(0, "stream is required");
                }
                String pid = String.valueOf(files.size() + 1);
                pictures.put(pid, new String[]{user.getString("uid"), keepFile(file)});
                return new JSONObject().put("retcode", 1).put("msg", "ok").put("pid", Long.parseLong(pid));
            case "publishfateship":
                JSONObject link;
                try {
                    link = new JSONObject(call.param("link"));
                } catch (JSONException e) {
                    return refused(0, "link is required");
                }
                String[] picture = pictures.get(link.optString("image"));
                if (picture == null || !picture[0].equals(user.getString("uid"))) {
                    return refused(0, "image must be one of your uploaded pictures");
                }
                JSONObject post = new JSONObject().put("id", posts.size() + 1).put("uid", user.getString("uid"))
                        .put("link", link).put("image_url", picture[1]).put("message", call.param("message"));
                posts.add(post);
                return success(new JSONObject().put("id", post.getInt("id")));
            case "reportlegalship": // sqcommon: a report on a square post, comment or user
                if (call.param("reasonid").isEmpty() || (!"4".equals(call.param("mode_type")) && call.param("did").isEmpty())) {
                    return refused(0, "reasonid and did are required");
                }
                reports.add(new JSONObject().put("uid", user.getString("uid")).put("mode_type", call.param("mode_type"))
                        .put("did", call.param("did")).put("reasonid", call.param("reasonid"))
                        .put("description", call.param("description")));
                return success(new JSONObject().put("id", reports.size())).put("msg", "举报成功");
            default:
                return refused(0, "unknown fun");
        }
    }

    /** The fate circle posts kept so far, oldest first. */
    public List<JSONObject> getPosts() {
        return posts;
    }

    // A group message from the user to each known uid named in "to"; each recipient finds it in
    // its offline list.
    private JSONObject sendMore(Call call) throws JSONException {
        JSONObject from = userOf(call);
        if (from == null) {
            return refused(100, "token missing or unknown");
        }
        int sent = 0;
        java.util.regex.Matcher uid = java.util.regex.Pattern.compile("\\d+").matcher(call.param("to"));
        while (uid.find()) {
            if (users.containsKey(uid.group()) && !uid.group().equals(from.getString("uid"))) {
                addAction(uid.group(), from, 2, from.getJSONObject("info").optString("1") + " said hello");
                sent++;
            }
        }
        if (sent == 0) {
            return refused(0, "no known recipient in to");
        }
        store.put("sent_today:" + from.getString("uid"), java.time.LocalDate.now().toString());
        return success(new JSONObject().put("count", sent)).put("msg", "Sent to " + sent);
    }

    /** Keeps an action (a message or a gift) for the user, in the shape of the offline list. */
    private void addAction(String toUid, JSONObject from, int action, String text) throws JSONException {
        JSONObject to = users.get(toUid);
        if (!to.has("offline")) {
            to.put("offline", new JSONArray());
        }
        JSONArray offline = to.getJSONArray("offline");
        offline.put(new JSONObject().put("text", text)
                .put("userInfo", new JSONObject().put("uid", from.getString("uid"))
                        .put("nickname", from.getJSONObject("info").optString("1"))
                        .put("iconurl", from.getJSONObject("info").optString("221")))
                .put("relation", new JSONObject().put("action", action)
                        .put("actionDate", java.time.LocalDate.now().toString())
                        .put("actionId", toUid + "-" + offline.length())
                        .put("jump", "")));
    }

    // What reached the user while offline (messages, gifts), oldest first; handed over once.
    private JSONObject offlineInfo(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray list = user.has("offline") ? user.getJSONArray("offline") : new JSONArray();
        user.put("offline", new JSONArray());
        return success(new JSONObject().put("list", list));
    }

    // The encouragement entry: "send" is true while the user has sent no group message today.
    private JSONObject activeInter(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        boolean sentToday = java.time.LocalDate.now().toString().equals(store.get("sent_today:" + user.getString("uid")));
        return success(new JSONObject().put("desc", data.getString("active_inter_desc")).put("send", !sentToday));
    }

    // The interceptor-level check of a paid feature ("level_type"). Type 115, the gift layer, is
    // open to all: the answer's jump (interceptor_1002) opens the layer with the gift catalogue,
    // on the backpack page when the user holds gifts. Other types are for members only.
    private JSONObject commonLevel(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String type = call.param("level_type");
        if (type.isEmpty()) {
            return refused(0, "level_type is required");
        }
        if (type.equals("115")) {
            JSONArray prolist = new JSONArray();
            JSONArray gifts = data.getJSONArray("gifts");
            for (int i = 0; i < gifts.length(); i++) {
                prolist.put(new JSONObject(gifts.getJSONObject(i).toString()).put("combonum", 1)
                        .put("eventId", call.param("eventId")));
            }
            JSONObject link = new JSONObject().put("touid", call.param("touid")).put("eventId", call.param("eventId"))
                    .put("is_back", ownGifts(user).length() > 0)
                    .put("title", new JSONObject().put("desc_list", new JSONArray())).put("prolist", prolist);
            return success(new JSONObject())
                    .put("jump", new JSONObject().put("go", "interceptor_1002").put("link", link));
        }
        if (user.optBoolean("member")) {
            return success(new JSONObject());
        }
        return refused(0, "This is for members only");
    }

    // The user's backpack gifts with their catalogue details ("data" inside data).
    private JSONObject listOwnGift(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray own = ownGifts(user);
        for (int i = 0; i < own.length(); i++) {
            own.getJSONObject(i).put("page_id", call.param("page_id")).put("pre_page_id", call.param("pre_page_id"))
                    .put("ent_page_id", call.param("ent_page_id"))
                    .put("otherparams", new JSONObject().put("orderSource", call.param("eventId")));
        }
        return success(new JSONObject().put("data", own));
    }

    private JSONArray ownGifts(JSONObject user) throws JSONException {
        JSONArray own = new JSONArray();
        JSONArray backpack = user.getJSONArray("backpack");
        for (int i = 0; i < backpack.length(); i++) {
            JSONObject item = backpack.getJSONObject(i);
            if (item.getInt("amount") > 0) {
                own.put(new JSONObject(gift(item.getString("pid")).toString()).put("bid", item.getString("bid"))
                        .put("amount", item.getInt("amount")).put("combonum", 1));
            }
        }
        return own;
    }

    JSONObject gift(String pid) throws JSONException {
        JSONArray gifts = data.getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getString("pid").equals(pid)) {
                return gifts.getJSONObject(i);
            }
        }
        return null;
    }

    // Buying a gift ("pid") with the user's coins: into the backpack when "touid" is empty, else
    // sent to that user at once. Too few coins: refused with next 1 (the message as a toast).
    private JSONObject buyGift(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject gift = gift(call.param("pid"));
        JSONObject to = users.get(call.param("touid"));
        if (gift == null || (!call.param("touid").isEmpty() && to == null)) {
            return refused(0, "unknown gift or receiver");
        }
        int coins = user.getInt("coins");
        if (coins < gift.getInt("price")) {
            return refused(0, "Not enough coins for " + gift.getString("name")).put("next", 1);
        }
        user.put("coins", coins - gift.getInt("price"));
        if (to == null) {
            JSONObject item = backpackItem(user, "", gift.getString("pid"));
            if (item == null) {
                item = new JSONObject().put("bid", "b" + UUID.randomUUID()).put("pid", gift.getString("pid")).put("amount", 0);
                user.getJSONArray("backpack").put(item);
            }
            item.put("amount", item.getInt("amount") + 1);
            return success(new JSONObject().put("coins", user.getInt("coins"))).put("msg", "Bought " + gift.getString("name"));
        }
        receive(to, user, gift, 1);
        return success(new JSONObject().put("coins", user.getInt("coins")))
                .put("msg", "Sent " + gift.getString("name") + " to " + to.getJSONObject("info").optString("1"));
    }

    // Sending gifts from the backpack ("bid", else by "pid"; "cid" of them, 1 if not given) to "touid".
    private JSONObject singleSendGift(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject to = users.get(call.param("touid"));
        JSONObject gift = gift(call.param("pid"));
        if (to == null || gift == null) {
            return refused(0, "unknown gift or receiver");
        }
        int count = Math.max(1, parseInt(call.param("cid"), 1));
        JSONObject item = backpackItem(user, call.param("bid"), gift.getString("pid"));
        // match: a gift of the sender's gift account (received gifts) is passed on from there
        JSONObject own = user.optJSONObject("received");
        if ((item == null || item.getInt("amount") < count) && own != null && own.optInt(gift.getString("pid")) >= count) {
            own.put(gift.getString("pid"), own.getInt(gift.getString("pid")) - count);
            if (own.getInt(gift.getString("pid")) == 0) {
                own.remove(gift.getString("pid"));
            }
            receive(to, user, gift, count);
            return success(new JSONObject().put("amount", own.optInt(gift.getString("pid"))))
                    .put("msg", "Sent " + gift.getString("name") + " to " + to.getJSONObject("info").optString("1"));
        }
        if (item == null || item.getInt("amount") < count) {
            return refused(0, "Not enough " + gift.getString("name") + " in your backpack").put("next", 1);
        }
        item.put("amount", item.getInt("amount") - count);
        receive(to, user, gift, count);
        return success(new JSONObject().put("amount", item.getInt("amount")))
                .put("msg", "Sent " + gift.getString("name") + " to " + to.getJSONObject("info").optString("1"));
    }

    static JSONObject backpackItem(JSONObject user, String bid, String pid) throws JSONException {
        JSONArray backpack = user.getJSONArray("backpack");
        for (int i = 0; i < backpack.length(); i++) {
            JSONObject item = backpack.getJSONObject(i);
            if (bid.isEmpty() ? item.getString("pid").equals(pid) : item.getString("bid").equals(bid)) {
                return item;
            }
        }
        return null;
    }

    /** The receiver keeps the gifts (its gift account) and finds them in its offline list. */
    void receive(JSONObject to, JSONObject from, JSONObject gift, int count) throws JSONException {
        if (!to.has("received")) {
            to.put("received", new JSONObject());
        }
        JSONObject received = to.getJSONObject("received");
        received.put(gift.getString("pid"), received.optInt(gift.getString("pid")) + count);
        ProfileRoutes.keepGift(this, from, to, gift, count);
        addAction(to.getString("uid"), from, 3, from.getJSONObject("info").optString("1") + " sent you "
                + count + " " + gift.getString("name"));
    }

    // The user's prop accounts ("list": title, type, status and props).
    private JSONObject propAccount(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        return success(new JSONObject().put("list", new JSONArray(user.getJSONArray("prop_accounts").toString())));
    }

    // match: the caller's mate conditions; a bound of "0" and code 0 mean no limit.
    private static final String[] MATE_FIELDS = {"minAge", "maxAge", "minHeight", "maxHeight", "province", "city",
            "education", "marriage", "creditRating"};

    private JSONObject mateCondition(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject condition = user.optJSONObject("mate_condition");
        if (condition == null) {
            condition = new JSONObject();
            for (String field : MATE_FIELDS) {
                condition.put(field, "0");
            }
            condition.put("specialSettings", new JSONArray());
        }
        return success(condition);
    }

    // An age or height range whose lower bound is above its upper one is refused.
    private JSONObject saveMateCondition(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject condition = new JSONObject();
        for (String field : MATE_FIELDS) {
            condition.put(field, call.param(field).isEmpty() ? "0" : call.param(field));
        }
        for (String range : new String[]{"Age", "Height"}) {
            int min = parseInt(condition.getString("min" + range), 0);
            int max = parseInt(condition.getString("max" + range), 0);
            if (min > 0 && max > 0 && min > max) {
                return refused(0, "The lower " + range.toLowerCase() + " is above the upper one");
            }
        }
        JSONArray settings = new JSONArray();
        for (String code : call.param("specialSettings").split(",")) {
            if (!code.isEmpty()) {
                settings.put(code);
            }
        }
        user.put("mate_condition", condition.put("specialSettings", settings));
        return success(new JSONObject()).put("msg", "保存成功");
    }

    // The gifts the caller has received, one account with a prop per gift; "uid", when given, is the
    // user they are to be sent to (match: the gift account page sends them on to it).
    private JSONObject giftAccount(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject owner = user;
        if (!call.param("uid").isEmpty() && !users.containsKey(call.param("uid"))) {
            return refused(0, "unknown uid");
        }
        JSONArray list = new JSONArray();
        JSONObject received = owner.optJSONObject("received");
        if (received != null && received.length() > 0) {
            JSONArray props = new JSONArray();
            for (java.util.Iterator<String> it = received.keys(); it.hasNext(); ) {
                JSONObject gift = gift(it.next());
                props.put(new JSONObject().put("propId", gift.getString("pid")).put("id", gift.getString("pid"))
                        .put("name", gift.getString("name")).put("type", "gift")
                        .put("count", String.valueOf(received.getInt(gift.getString("pid"))))
                        .put("price", String.valueOf(gift.getInt("price"))).put("imageUrl", gift.getString("pic")));
            }
            list.put(new JSONObject().put("title", "Gifts received").put("type", "gift").put("status", "1")
                    .put("props", props));
        }
        return success(new JSONObject().put("list", list));
    }

    // One-to-one hongbao (paths named by us, the first commit names none): the balance is the
    // user's diamonds; a hongbao sent takes its amount off the sender's and, opened by its
    // receiver, adds it to the receiver's.
    private JSONObject hongbaoBalance(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        return success(new JSONObject().put("price", user.getInt("diamonds")).put("uid", user.getString("uid")));
    }

    // im: one row per reminder column (its newest message; unread: its messages until the user
    // opens the column).
    private JSONObject remindColumns(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray columns = data.getJSONArray("reminds");
        JSONArray list = new JSONArray();
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.getJSONObject(i);
            JSONArray messages = column.getJSONArray("messages");
            JSONObject newest = messages.getJSONObject(messages.length() - 1);
            boolean read = remindsRead.contains(user.getString("uid") + "/" + column.getString("columntype"));
            list.put(new JSONObject(newest.toString()).put("title", column.getString("title"))
                    .put("pic", column.getString("pic")).put("columntype", column.getString("columntype"))
                    .put("unread", read ? 0 : messages.length()));
        }
        return success(new JSONObject().put("list", list));
    }

    // im: a column's messages, newest first, older than "msgtime" (ms; 0 for the newest), 20 a
    // page; the column counts as read.
    private JSONObject remindMessages(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        long before = call.param("msgtime") == null ? 0 : Long.parseLong(call.param("msgtime"));
        JSONArray columns = data.getJSONArray("reminds");
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.getJSONObject(i);
            if (!column.getString("columntype").equals(call.param("columnid"))) {
                continue;
            }
            remindsRead.add(user.getString("uid") + "/" + column.getString("columntype"));
            JSONArray messages = column.getJSONArray("messages");
            JSONArray list = new JSONArray();
            for (int j = messages.length() - 1; j >= 0 && list.length() < 20; j--) {
                JSONObject message = messages.getJSONObject(j);
                if (before <= 0 || message.getLong("ctime") < before) {
                    list.put(new JSONObject(message.toString()).put("title", column.getString("title")));
                }
            }
            return success(new JSONObject().put("list", list));
        }
        return refused(0, "unknown columnid");
    }

    // im: the reliability of user "quid" (the token's user when none): one row per check with its
    // points when passed; score is their sum, beat the share (%) of users with a lower score.
    // Another user's rows are locked ("is_lock") for a viewer who is no member.
    private JSONObject reliability(Call call) throws JSONException {
        JSONObject viewer = userOf(call);
        if (viewer == null) {
            return refused(100, "token missing or unknown");
        }
        String quid = call.param("quid");
        JSONObject user = quid == null || quid.isEmpty() ? viewer : users.get(quid);
        if (user == null) {
            return refused(0, "unknown quid");
        }
        boolean locked = user != viewer && !viewer.optBoolean("member");
        JSONArray rows = new JSONArray();
        int score = reliabilityRows(user, locked, rows);
        int lower = 0;
        for (JSONObject other : users.values()) {
            if (reliabilityRows(other, false, new JSONArray()) < score) {
                lower++;
            }
        }
        return success(new JSONObject().put("score", score).put("beat", lower * 100 / users.size())
                .put("reliable_data", rows));
    }

    static int reliabilityRows(JSONObject user, boolean locked, JSONArray rows) throws JSONException {
        JSONObject auth = user.getJSONObject("auth");
        Object[][] checks = {
                {"实名认证", 30, auth.optInt("idcard_status") == 1},
                {"芝麻认证", 20, auth.optInt("sesame_status") == 1},
                {"支付宝认证", 20, auth.optInt("ali_auth_status") == 1},
                {"头像", 15, !user.getJSONObject("info").optString("221").isEmpty()},
                {"会员", 15, user.optBoolean("member")}};
        int score = 0;
        for (Object[] check : checks) {
            int points = (Boolean) check[2] ? (Integer) check[1] : 0;
            score += points;
            rows.put(new JSONObject().put("title", check[0]).put("is_lock", locked ? 1 : 0).put("score", points)
                    .put("content", check[0] + ((Boolean) check[2] ? "已完成" : "未完成")).put("go", "").put("link", ""));
        }
        return score;
    }

    // im: the mine tab's rows for the token's user: a notice (membership), and a grid of the
    // user's reliability score, coins and diamonds; rows open their screens through "jump".
    private JSONObject minePage(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        boolean member = user.optBoolean("member");
        String uid = user.getString("uid");
        JSONObject notice = new JSONObject().put("layout", 0)
                .put("content", member ? "会员有效，尽享特权" : "开通会员，解锁更多特权")
                .put("jump", new JSONObject().put("go", "OrderActivity").put("productId", "member").put("payWay", "2").toString());
        JSONArray items = new JSONArray()
                .put(new JSONObject().put("name", "靠谱度").put("description", reliabilityRows(user, false, new JSONArray()) + "分")
                        .put("jump", new JSONObject().put("go", "ReliableActivity").put("touid", uid)
                                .put("nickname", user.getJSONObject("info").optString("1")).toString()))
                .put(new JSONObject().put("name", "金币").put("description", String.valueOf(user.getInt("coins"))))
                .put(new JSONObject().put("name", "钻石").put("description", String.valueOf(user.getInt("diamonds"))))
                .put(new JSONObject().put("name", "设置").put("jump", new JSONObject().put("go", "SettingActivity").toString()))
                .put(new JSONObject().put("name", "我的资料").put("jump", new JSONObject().put("go", "MyInfoActivity").toString()));
        JSONObject grid = new JSONObject().put("layout", 1).put("title", "我的服务").put("items", items);
        return success(new JSONObject().put("header", new JSONArray()).put("body", new JSONArray().put(notice).put(grid)));
    }

    // im: the resource pack's bubbles (bubble_pack), the first one free (no payTag), the others
    // for members.
    private JSONObject bubbleList(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray bubbles = data.getJSONObject("bubble_pack").getJSONObject("data").getJSONObject("bubble").getJSONArray("list");
        JSONArray list = new JSONArray();
        for (int i = 0; i < bubbles.length(); i++) {
            JSONObject bubble = bubbles.getJSONObject(i);
            JSONObject entry = new JSONObject().put("id", bubble.getString("id")).put("name", bubble.getString("name"))
                    .put("pic", "").put("isNew", false);
            list.put(i == 0 ? entry : entry.put("payTag", new JSONObject().put("pic", "")));
        }
        return success(new JSONObject().put("list", list));
    }

    // im: the user takes bubble "bubbleId" ("freeUse": the first bubble, or any for a member);
    // the one taken is kept on the user ("bubble").
    private JSONObject useBubble(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray bubbles = data.getJSONObject("bubble_pack").getJSONObject("data").getJSONObject("bubble").getJSONArray("list");
        for (int i = 0; i < bubbles.length(); i++) {
            if (bubbles.getJSONObject(i).getString("id").equals(call.param("bubbleId"))) {
                boolean free = i == 0 || user.optBoolean("member");
                if (free) {
                    user.put("bubble", call.param("bubbleId"));
                }
                return success(new JSONObject().put("freeUse", free));
            }
        }
        return refused(0, "unknown bubbleId");
    }

    // im: an order for the token's user of a product and pay way; answered with its id
    // (orderInfo) and the pay way, which the pay screen hands to the payment SDK.
    private JSONObject levelOrder(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String product = call.param("product_id");
        String payWay = call.param("pay_way");
        if (product == null || product.isEmpty() || payWay == null || payWay.isEmpty()) {
            return refused(0, "product_id and pay_way are required");
        }
        String id = "order-" + (orders.size() + 1);
        orders.put(id, new JSONObject().put("uid", user.getString("uid")).put("product_id", product)
                .put("pay_way", payWay).put("paid", false));
        return success(new JSONObject().put("orderInfo", id).put("pay_way", payWay));
    }

    // Too few diamonds: refused with "go" 999010 and the diamond products ("link"), the pay layer
    // (recharge) the caller opens.
    private JSONObject hongbaoSend(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        int amount = parseInt(call.param("amount"), 0);
        if (amount <= 0 || !users.containsKey(call.param("touid")) || call.param("touid").equals(user.getString("uid"))) {
            return refused(0, "amount and another user's touid are required");
        }
        if (amount > user.getInt("diamonds")) {
            return refused(0, "Not enough diamonds").put("go", "999010").put("link", new JSONObject()
                    .put("products", new JSONObject(data.getJSONObject("diamond_products").toString())));
        }
        user.put("diamonds", user.getInt("diamonds") - amount);
        String code = "hb" + (hongbaos.size() + 1);
        hongbaos.put(code, new JSONObject().put("hbcode", code).put("uid", user.getString("uid"))
                .put("touid", call.param("touid")).put("amount", amount).put("wish", call.param("wish"))
                .put("time", System.currentTimeMillis()).put("caught", 0));
        return success(new JSONObject().put("hbcode", code)).put("msg", "红包已发送");
    }

    private JSONObject hongbaoDetail(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject hongbao = hongbaos.get(call.param("hbcode"));
        if (hongbao == null) {
            return refused(0, "no such hongbao");
        }
        return success(hongbaoView(hongbao, user));
    }

    // Only its receiver opens a hongbao, once.
    private JSONObject hongbaoOpen(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject hongbao = hongbaos.get(call.param("hbcode"));
        if (hongbao == null || hongbao.getInt("caught") == 1 || !hongbao.getString("touid").equals(user.getString("uid"))) {
            return refused(0, "This hongbao is not yours to open, or already opened");
        }
        hongbao.put("caught", 1).put("opened", System.currentTimeMillis());
        user.put("diamonds", user.getInt("diamonds") + hongbao.getInt("amount"));
        return success(hongbaoView(hongbao, user));
    }

    // status: 1 opened, 4 unopened after 24 h, 2 the sender's view, 0 waiting for its receiver.
    private JSONObject hongbaoView(JSONObject hongbao, JSONObject viewer) throws JSONException {
        boolean opened = hongbao.getInt("caught") == 1;
        int status = opened ? 1 : System.currentTimeMillis() - hongbao.getLong("time") > 86_400_000L ? 4
                : viewer.getString("uid").equals(hongbao.getString("uid")) ? 2 : 0;
        JSONArray takers = new JSONArray();
        if (opened) {
            takers.put(person(users.get(hongbao.getString("touid"))).put("price", hongbao.getInt("amount"))
                    .put("time", hongbao.getLong("opened")).put("max", 1));
        }
        return new JSONObject().put("sender", person(users.get(hongbao.getString("uid")))).put("status", status)
                .put("amount", hongbao.getInt("amount")).put("users", takers).put("hbcode", hongbao.getString("hbcode"))
                .put("caught", hongbao.getInt("caught")).put("desc", opened ? "Opened" : "Not opened yet")
                .put("wish", hongbao.getString("wish"));
    }

    // The matchmaker's introduction ("cmd_blind") of the user to "touid", once per pair: members
    // are introduced at once; others are first offered the paid one (jump interceptor_1001, which
    // the caller's dialog reads: "link" its text, "link2" its two buttons) and, resent with
    // ispay 1, pay the price in coins (too few: refused with next 1, the message as a toast).
    // The one introduced finds it in the offline list.
    private JSONObject makerCommon(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject to = users.get(call.param("touid"));
        if (to == null || to == user) {
            return refused(0, "another user's touid is required");
        }
        String pair = "maker:" + user.getString("uid") + ":" + to.getString("uid");
        String name = to.getJSONObject("info").optString("1");
        if (store.containsKey(pair)) {
            return refused(0, "The matchmaker is already introducing you to " + name);
        }
        int price = data.getInt("maker_price");
        boolean member = user.optBoolean("member");
        if (!member && !call.param("ispay").equals("1")) {
            return success(new JSONObject()).put("jump", new JSONObject().put("go", "interceptor_1001")
                    .put("link", "Have the matchmaker introduce you to " + name + " for " + price + " coins?")
                    .put("link2", new JSONArray().put("Send with a stamp").put("Send for " + price + " coins")));
        }
        if (!member) {
            if (user.getInt("coins") < price) {
                return refused(0, "Not enough coins: the introduction costs " + price).put("next", 1);
            }
            user.put("coins", user.getInt("coins") - price);
        }
        store.put(pair, call.param("platform"));
        addAction(to.getString("uid"), user, 4, user.getJSONObject("info").optString("1")
                + " asked the matchmaker to introduce you");
        return success(new JSONObject().put("coins", user.getInt("coins")))
                .put("msg", "The matchmaker will introduce you to " + name);
    }

    /** The coins the user holds here, or -1 for an unknown uid. */
    public int getCoins(String uid) throws JSONException {
        return users.containsKey(uid) ? users.get(uid).getInt("coins") : -1;
    }

    // The chat socket's address ("data": "host:port", which the socket host setting replaces) for a
    // logged-in user; the caller tells only an answer from an HTTP error, so an unknown token gets
    // HTTP 400.
    private JSONObject socketAddress(Call call) throws JSONException {
        if (userOf(call) == null) {
            return null;
        }
        return new JSONObject().put("cmd", 0).put("data", data.getString("chat_socket_address"));
    }

    // A user's ("uid") verification statuses (path named by us, the first commit names none).
    private JSONObject authInfo(Call call) throws JSONException {
        JSONObject user = users.get(call.param("uid"));
        if (user == null) {
            return refused(0, "unknown uid");
        }
        return success(new JSONObject(user.getJSONObject("auth").toString()).put("uid", user.getString("uid")));
    }

    // Turning on the live check (Ali real-person check): only for a user whose ID card is
    // verified (idcard_status 1), once; it then shows in authInfo (ali_auth_status 1).
    private JSONObject liveAuth(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject auth = user.getJSONObject("auth");
        if (auth.getInt("idcard_status") != 1) {
            return refused(0, "Verify your ID card first");
        }
        if (auth.getInt("ali_auth_status") == 1) {
            return refused(0, "The live check is already on");
        }
        auth.put("ali_auth_status", 1);
        return success(new JSONObject().put("link_path", call.param("link_path"))).put("msg", "The live check is on");
    }

    // sqcommon: a question posted to the square; kept in the order posted, with the poster, its
    // picture ids and vote options as sent.
    private JSONObject publishQuestion(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String title = call.param("title").trim();
        if (title.length() < 2) {
            return refused(0, "The question needs a title of two characters or more");
        }
        String votes = call.param("vote_options");
        JSONArray options = votes.isEmpty() ? new JSONArray() : new JSONArray(votes);
        if (options.length() == 1) {
            return refused(0, "A vote needs two options or more");
        }
        String qid = String.valueOf(questions.length() + 1);
        questions.put(new JSONObject().put("qid", qid).put("uid", user.getString("uid")).put("title", title)
                .put("text", call.param("text")).put("image_ids", call.param("image_ids")).put("vote_options", options)
                .put("time", System.currentTimeMillis() / 1000));
        return success(new JSONObject().put("qid", qid)).put("msg", "发布成功");
    }

    // sqcommon: a page (page_index, from 1; 20 a page) of the questions, newest first: all of them,
    // the asker's own, or those the asker answered.
    private JSONObject questionList(Call call, String filter) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String uid = user.getString("uid");
        JSONArray list = new JSONArray();
        int skip = (Math.max(parseInt(call.param("page_index"), 1), 1) - 1) * 20;
        for (int i = questions.length() - 1; i >= 0 && list.length() < 20; i--) {
            JSONObject question = questions.getJSONObject(i);
            boolean mine = question.getString("uid").equals(uid);
            if (("answered".equals(filter) && !answeredBy(uid, question.getString("qid")))
                    || ("mine".equals(filter) && !mine) || skip-- > 0) {
                continue;
            }
            JSONObject poster = users.get(question.getString("uid")).getJSONObject("info");
            list.put(new JSONObject(question.toString()).put("insertTime", question.getLong("time"))
                    .put("userInfo", new JSONObject().put("jyuid", question.getString("uid"))
                            .put("nickName", poster.optString("1")).put("avatar", poster.optString("221"))));
        }
        long last = list.length() == 0 ? 0 : list.getJSONObject(list.length() - 1).getLong("insertTime");
        return success(new JSONObject().put("list", list)
                .put("lastId", list.length() == 0 ? "" : list.getJSONObject(list.length() - 1).getString("qid"))
                .put("startTime", last));
    }

    private boolean answeredBy(String uid, String qid) throws JSONException {
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (answer.getString("uid").equals(uid) && answer.getString("qid").equals(qid)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private String qidOfAnswer(String aid) throws JSONException {
        JSONObject answer = find(answers, "aid", aid);
        return answer == null ? "" : answer.getString("qid");
    }

    private JSONObject questionUser(String uid) throws JSONException {
        JSONObject info = users.get(uid).getJSONObject("info");
        return new JSONObject().put("jyuid", uid).put("nickName", info.optString("1")).put("avatar", info.optString("221"));
    }

    // sqcommon: a question as the detail page's parser reads it: pictures ("isImageType", "imageList"),
    // its vote ("isVoteType", "voteInfo": no vote is kept, so none is counted) and its answer count.
    private JSONObject questionInfo(Call call, String qid) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject question = find(questions, "qid", qid);
        if (question == null) {
            return refused(0, "该问题不存在");
        }
        JSONArray images = new JSONArray();
        for (String id : question.getString("image_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                images.put(new JSONObject().put("id", id.trim()).put("uri", base + "/files/" + id.trim()));
            }
        }
        JSONArray options = question.getJSONArray("vote_options");
        JSONArray votes = new JSONArray();
        for (int i = 0; i < options.length(); i++) {
            votes.put(new JSONObject().put("index", i + 1).put("text", options.getString(i)).put("voteCount", 0)
                    .put("votePercent", 0).put("votePercentStr", "0%").put("isVoted", 0));
        }
        int answerCount = 0;
        for (int i = 0; i < answers.length(); i++) {
            answerCount += answers.getJSONObject(i).getString("qid").equals(qid) ? 1 : 0;
        }
        long time = question.getLong("time") * 1000;
        return success(new JSONObject().put("qid", qid).put("title", question.getString("title"))
                .put("text", question.getString("text")).put("insertTime", time).put("lastUpdateTime", time)
                .put("anonymous", 0).put("userInfo", questionUser(question.getString("uid")))
                .put("isImageType", images.length() > 0 ? 1 : 0).put("imageList", images)
                .put("isVoteType", votes.length() > 0 ? 1 : 0)
                .put("voteInfo", new JSONObject().put("isVoted", 0).put("voterCount", 0).put("list", votes))
                .put("qType", answerCount));
    }

    // sqcommon: an answer (type 0 text, 1 voice of an uploaded file) to a kept question.
    private JSONObject publishAnswer(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        if (find(questions, "qid", call.param("qid")) == null) {
            return refused(0, "该问题不存在");
        }
        JSONObject answer = spoken(call);
        if (answer == null) {
            return refused(0, "回答内容不能为空");
        }
        String aid = String.valueOf(answers.length() + 1);
        answers.put(answer.put("aid", aid).put("qid", call.param("qid")).put("uid", user.getString("uid")));
        return success(new JSONObject().put("aid", aid)).put("msg", "回答成功");
    }

    // sqcommon: a reply to a kept answer, or (rid) to one of its replies.
    private JSONObject publishReview(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String rid = call.param("rid");
        if (find(answers, "aid", call.param("aid")) == null || (!rid.isEmpty() && !"0".equals(rid) && find(reviews, "rid", rid) == null)) {
            return refused(0, "回复的内容不存在");
        }
        JSONObject review = spoken(call);
        if (review == null) {
            return refused(0, "回复内容不能为空");
        }
        String id = String.valueOf(reviews.length() + 1);
        reviews.put(review.put("rid", id).put("aid", call.param("aid")).put("uid", user.getString("uid"))
                .put("to", "0".equals(rid) ? "" : rid));
        return success(new JSONObject().put("rid", id)).put("msg", "回复成功");
    }

    /** What an answer or reply says: its text (type 0) or voice file and length (type 1); null when empty. */
    private JSONObject spoken(Call call) throws JSONException {
        boolean voice = "1".equals(call.param("type"));
        String said = voice ? call.param("voice_id") : call.param("text").trim();
        if (said.isEmpty()) {
            return null;
        }
        return new JSONObject().put("voice", voice).put("text", voice ? "" : said)
                .put("uri", voice ? base + "/files/" + said : "").put("vlength", parseInt(call.param("voice_length"), 0))
                .put("time", System.currentTimeMillis());
    }

    // sqcommon: a reply as the app's reply parser reads it ("reviewType" 2 text, 3 voice; "isReply"
    // with the replied-to reply's user in "replyReviewInfo").
    private JSONObject reviewJson(JSONObject review) throws JSONException {
        JSONObject json = new JSONObject().put("aid", review.getString("aid")).put("rid", review.getString("rid"))
                .put("anonymous", 0).put("insertTime", review.getLong("time"))
                .put("reviewType", review.getBoolean("voice") ? 3 : 2).put("text", review.getString("text"))
                .put("voice", new JSONObject().put("uri", review.getString("uri")).put("vlength", review.getInt("vlength")))
                .put("userInfo", questionUser(review.getString("uid"))).put("likeCount", 0).put("isLiked", 0);
        JSONObject to = review.getString("to").isEmpty() ? null : find(reviews, "rid", review.getString("to"));
        json.put("isReply", to == null ? 0 : 1);
        if (to != null) {
            json.put("replyReviewInfo", new JSONObject().put("userInfo", questionUser(to.getString("uid"))));
        }
        return json;
    }

    private List<JSONObject> reviewsOf(String aid) throws JSONException {
        List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < reviews.length(); i++) {
            if (reviews.getJSONObject(i).getString("aid").equals(aid)) {
                list.add(reviews.getJSONObject(i));
            }
        }
        return list;
    }

    // sqcommon: a page (page_index from 1, 20 a page) of a question's answers, newest first, each with
    // its reply count and first three replies ("answerType" 4 text, 5 voice).
    private JSONObject answerList(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray list = new JSONArray();
        int skip = (Math.max(parseInt(call.param("page_index"), 1), 1) - 1) * 20;
        for (int i = answers.length() - 1; i >= 0 && list.length() < 20; i--) {
            JSONObject answer = answers.getJSONObject(i);
            if (!answer.getString("qid").equals(call.param("qid")) || skip-- > 0) {
                continue;
            }
            List<JSONObject> replies = reviewsOf(answer.getString("aid"));
            JSONArray first = new JSONArray();
            for (int j = 0; j < Math.min(3, replies.size()); j++) {
                first.put(reviewJson(replies.get(j)));
            }
            list.put(new JSONObject().put("aid", answer.getString("aid")).put("anonymous", 0)
                    .put("answerType", answer.getBoolean("voice") ? 5 : 4).put("insertTime", answer.getLong("time"))
                    .put("likeCount", 0).put("isLiked", 0).put("userInfo", questionUser(answer.getString("uid")))
                    .put("voice", new JSONObject().put("uri", answer.getString("uri")).put("vlength", answer.getInt("vlength")))
                    .put("text", answer.getString("text")).put("reviewCount", replies.size()).put("reviewList", first));
        }
        return success(new JSONObject().put("list", list)
                .put("lastId", list.length() == 0 ? "" : list.getJSONObject(list.length() - 1).getString("aid"))
                .put("startTime", list.length() == 0 ? 0 : list.getJSONObject(list.length() - 1).getLong("insertTime")));
    }

    // sqcommon: a page (page_index from 1, 20 a page) of an answer's replies, oldest first, with their
    // total count.
    private JSONObject reviewList(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        List<JSONObject> replies = reviewsOf(call.param("aid"));
        int from = (Math.max(parseInt(call.param("page_index"), 1), 1) - 1) * 20;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + 20, replies.size()); i++) {
            list.put(reviewJson(replies.get(i)));
        }
        return success(new JSONObject().put("list", list).put("totalCount", replies.size())
                .put("lastId", list.length() == 0 ? "" : list.getJSONObject(list.length() - 1).getString("rid"))
                .put("startTime", list.length() == 0 ? 0 : list.getJSONObject(list.length() - 1).getLong("insertTime")));
    }

    /** What a question, answer or reply says, as a message's "p1"/"p2" (type 0 text, 1 voice). */
    private JSONObject messagePart(JSONObject said, String title) throws JSONException {
        JSONObject part = new JSONObject().put("type", said.optBoolean("voice") ? 1 : 0).put("title", title)
                .put("text", said.getString("text"));
        return said.optBoolean("voice")
                ? part.put("voice", new JSONObject().put("uri", said.getString("uri")).put("vlength", said.getInt("vlength")))
                : part;
    }

    // sqcommon: the user's question messages, newest first (page_index from 1, 20 a page): others'
    // answers to the user's questions ("p1" the question, "p2" the answer) and others' replies to
    // the user's answers ("p1" the answer, "p2" the reply). Reading the first page reads them all.
    private JSONObject questionMessages(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        List<JSONObject> all = messagesOf(user.getString("uid"));
        if (parseInt(call.param("page_index"), 1) <= 1) {
            store.put("question_msg_read:" + user.getString("uid"), String.valueOf(System.currentTimeMillis()));
        }
        int from = (Math.max(parseInt(call.param("page_index"), 1), 1) - 1) * 20;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + 20, all.size()); i++) {
            list.put(all.get(i));
        }
        return success(new JSONObject().put("list", list)
                .put("lastId", list.length() == 0 ? "" : list.getJSONObject(list.length() - 1).getString("mid"))
                .put("startTime", list.length() == 0 ? 0 : list.getJSONObject(list.length() - 1).getLong("insertTime")));
    }

    // sqcommon: how many of the user's question messages came after the user last read them.
    private JSONObject unreadQuestionMessages(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        long read = Long.parseLong(store.getOrDefault("question_msg_read:" + user.getString("uid"), "0"));
        int count = 0;
        for (JSONObject message : messagesOf(user.getString("uid"))) {
            count += message.getLong("insertTime") > read ? 1 : 0;
        }
        return success(new JSONObject().put("count", count));
    }

    private List<JSONObject> messagesOf(String uid) throws JSONException {
        List<JSONObject> all = new java.util.ArrayList<>();
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            JSONObject question = find(questions, "qid", answer.getString("qid"));
            if (question.getString("uid").equals(uid) && !answer.getString("uid").equals(uid)) {
                all.add(new JSONObject().put("mid", "a" + answer.getString("aid")).put("qid", question.getString("qid"))
                        .put("aid", answer.getString("aid")).put("insertTime", answer.getLong("time"))
                        .put("userInfo", questionUser(answer.getString("uid")))
                        .put("p1", messagePart(question, question.getString("title"))).put("p2", messagePart(answer, "")));
            }
        }
        for (int i = 0; i < reviews.length(); i++) {
            JSONObject review = reviews.getJSONObject(i);
            JSONObject answer = find(answers, "aid", review.getString("aid"));
            if (answer.getString("uid").equals(uid) && !review.getString("uid").equals(uid)) {
                all.add(new JSONObject().put("mid", "r" + review.getString("rid")).put("qid", answer.getString("qid"))
                        .put("aid", answer.getString("aid")).put("rid", review.getString("rid"))
                        .put("insertTime", review.getLong("time")).put("userInfo", questionUser(review.getString("uid")))
                        .put("p1", messagePart(answer, "")).put("p2", messagePart(review, "")));
            }
        }
        all.sort((a, b) -> Long.compare(b.optLong("insertTime"), a.optLong("insertTime")));
        return all;
    }

    // A notification's click (path named by us): counted by its "cmd" for the user ("uid").
    private JSONObject notificationClick(Call call) throws JSONException {
        if (!users.containsKey(call.param("uid")) || call.param("cmd").isEmpty()) {
            return refused(0, "uid and cmd are required");
        }
        String key = "clicks:" + call.param("cmd");
        int clicks = parseInt(store.getOrDefault(key, "0"), 0) + 1;
        store.put(key, String.valueOf(clicks));
        return success(new JSONObject().put("clicks", clicks));
    }

    private static JSONObject person(JSONObject user) throws JSONException {
        JSONObject info = user.getJSONObject("info");
        return new JSONObject().put("uid", user.getString("uid")).put("sex", info.optString("2"))
                .put("nickname", info.optString("1")).put("avatarUrl", info.optString("221"))
                .put("shortnote", info.optString("231"));
    }

    // modules: the user's youplus conversations (backend-data.json "uplus_conversations"), latest
    // first, 10 a page ("page" from 1), each with the other user's nickname and avatar.
    private JSONObject uplusConversations(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        List<JSONObject> all = new java.util.ArrayList<>();
        JSONArray kept = user.optJSONArray("uplus_conversations");
        for (int i = 0; kept != null && i < kept.length(); i++) {
            all.add(kept.getJSONObject(i));
        }
        all.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        int from = (Math.max(parseInt(call.param("page"), 1), 1) - 1) * 10;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + 10, all.size()); i++) {
            JSONObject item = new JSONObject(all.get(i).toString());
            JSONObject other = users.get(item.getString("uid"));
            JSONObject info = other == null ? new JSONObject() : other.getJSONObject("info");
            list.put(item.put("nickname", info.optString("1")).put("avatar", info.optString("221")));
        }
        return success(new JSONObject().put("list", list).put("more", from + 10 < all.size()));
    }

    // modules: drops the conversation with "touid" from the user's youplus conversations.
    private JSONObject uplusDeleteConversation(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray kept = user.optJSONArray("uplus_conversations");
        for (int i = 0; kept != null && i < kept.length(); i++) {
            if (kept.getJSONObject(i).getString("uid").equals(call.param("touid"))) {
                kept.remove(i);
                return success(new JSONObject()).put("msg", "已删除");
            }
        }
        return refused(0, "no conversation with touid");
    }

    // modules: the messages between the user and "uid" (backend-data.json "uplus_messages", keyed
    // by the other user's uid), older than "ctime" (seconds; 0 for the latest): the newest 10 of
    // them, oldest first; "more" 1 when older ones are held.
    private JSONObject uplusChatHistory(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject chats = user.optJSONObject("uplus_messages");
        JSONArray kept = chats == null ? null : chats.optJSONArray(call.param("uid"));
        long ctime = parseInt(call.param("ctime"), 0);
        List<JSONObject> older = new java.util.ArrayList<>();
        for (int i = 0; kept != null && i < kept.length(); i++) {
            if (ctime <= 0 || kept.getJSONObject(i).optLong("time") < ctime) {
                older.add(kept.getJSONObject(i));
            }
        }
        older.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        int from = Math.max(older.size() - 10, 0);
        return success(new JSONObject().put("list", new JSONArray(older.subList(from, older.size())))
                .put("more", from > 0 ? 1 : 0));
    }

    // login: the account login. The app sends the account ("mobile" with its area_code, or "email")
    // in v2_name and the password's SHA-1 (hex) in v2_pwd, each through its randomized codec; a user
    // whose mobile (and area code) or email and password match gets new tokens, as newToken issues
    // them. Other accounts, a wrong password and other login types are refused (retcode -1, err 0,
    // which the login page shows).
    private JSONObject login(Call call) throws JSONException {
        String type = call.param("type");
        String account = decodeRandomized(call.param("v2_name"));
        String pwd = decodeRandomized(call.param("v2_pwd"));
        if (account == null || pwd == null || !("mobile".equals(type) || "email".equals(type))) {
            return refused(0, "不支持的登录方式");
        }
        for (JSONObject user : users.values()) {
            boolean same = "mobile".equals(type)
                    ? account.equals(user.optString("mobile")) && call.param("area_code").equals(user.optString("area_code"))
                    : account.equalsIgnoreCase(user.optString("email"));
            if (same && !user.optString("password").isEmpty() && pwd.equals(sha1(user.optString("password")))) {
                String uid = user.getString("uid");
                String token = uid + "." + UUID.randomUUID();
                String tokenl = "tokenl-" + uid + "." + UUID.randomUUID();
                store.put("tokenl:" + tokenl, uid);
                store.put("token:" + token, uid);
                return success(new JSONObject().put("uid", uid).put("token", token)
                        .put("token_expire", data.getLong("token_expire"))
                        .put("tokenl", tokenl)
                        .put("tokenl_expire", data.getLong("tokenl_expire")));
            }
        }
        return refused(0, "账号或密码错误");
    }

    // login: a guest's login with the chosen sex ("m" or "f"): a guest token (kept with the sex)
    // and its lifetime in seconds; another sex is refused.
    private JSONObject guestLogin(Call call) throws JSONException {
        String sex = call.param("sex");
        if (!"m".equals(sex) && !"f".equals(sex)) {
            return refused(0, "请选择性别");
        }
        String token = "guest." + UUID.randomUUID();
        store.put("guest:" + token, sex);
        return success(new JSONObject().put("token", token).put("token_expire", data.getLong("token_expire")));
    }

    // The app's randomized codec (RandomCodec): a letter c, its code r (two digits), then Base64 of
    // the codec's constant prefix, c and Base64 of (c, the text, r). Null when the text does not have that shape.
    private static final String CODEC_PREFIX = "YOUR_SALT";

    static String decodeRandomized(String coded) {
        try {
            char c = coded.charAt(0);
            String r = String.valueOf((int) c);
            String outer = new String(java.util.Base64.getDecoder().decode(coded.substring(1 + r.length())), StandardCharsets.UTF_8);
            if (!outer.startsWith(CODEC_PREFIX + c)) {
                return null;
            }
            String inner = new String(java.util.Base64.getDecoder().decode(outer.substring(CODEC_PREFIX.length() + 1)), StandardCharsets.UTF_8);
            return inner.charAt(0) == c && inner.endsWith(r) ? inner.substring(1, inner.length() - r.length()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user whose token the request sends ("token"), or null. */
    // login: the search page: the asker's opposite-sex users that meet the "condition" (a JSON of
    // min_age/max_age on field 21, min_height/max_height on field 110), paged by "p" and
    // "pagesize". A first page with none gets err 901 (the page offers the condition screen), a
    // later page err 0 (no more).
    private JSONObject searchIndex(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String condition = call.param("condition");
        JSONObject range = condition == null || condition.isEmpty() ? new JSONObject() : new JSONObject(condition);
        String sex = user.getJSONObject("info").optString("2");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject other : users.values()) {
            JSONObject info = other.getJSONObject("info");
            if (other != user && !sex.equals(info.optString("2"))
                    && within(info.optInt("21"), range, "min_age", "max_age")
                    && within(parseInt(info.optString("110"), 0), range, "min_height", "max_height")) {
                found.add(other);
            }
        }
        int size = Math.max(1, parseInt(call.param("pagesize"), 50));
        int page = Math.max(1, parseInt(call.param("p"), 1));
        int from = (page - 1) * size;
        if (from >= found.size()) {
            return new JSONObject().put("retcode", -1).put("err", page == 1 ? 901 : 0)
                    .put("msg", page == 1 ? "暂无符合条件的用户，可尝试放宽条件" : "已无更多数据");
        }
        JSONArray list = new JSONArray();
        for (JSONObject other : found.subList(from, Math.min(found.size(), from + size))) {
            list.put(profile(other).put("platform", "cyvaza").put("is_like",
                    "like".equals(user.optJSONObject("swiped") == null ? null
                            : user.getJSONObject("swiped").optString(other.getString("uid"))) ? 1 : 0));
        }
        return success(new JSONObject().put("user", list).put("user_ext", new JSONArray()).put("user_tag", new JSONArray()));
    }

    // login: the keyword search: the other users whose nickname (field 1) holds the keyword or
    // whose uid is the keyword; keyWordLenven suggests their nicknames ("info"), keyWordSearch
    // answers them ("user"), 20 a "page"; none gives an empty list.
    List<JSONObject> searchByKeyword(JSONObject asker, String keyword) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject other : users.values()) {
            String name = other.getJSONObject("info").optString("1");
            if (other != asker && keyword != null && !keyword.isEmpty()
                    && (name.toLowerCase().contains(keyword.toLowerCase()) || other.getString("uid").equals(keyword))) {
                found.add(other);
            }
        }
        return found;
    }

    private JSONObject searchSuggestions(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray names = new JSONArray();
        for (JSONObject other : searchByKeyword(user, call.param("keyword"))) {
            names.put(other.getJSONObject("info").optString("1"));
        }
        return success(new JSONObject().put("info", names));
    }

    private JSONObject searchKeyword(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        List<JSONObject> found = searchByKeyword(user, call.param("keyword"));
        int from = (Math.max(1, parseInt(call.param("page"), 1)) - 1) * 20;
        JSONArray list = new JSONArray();
        for (JSONObject other : found.subList(Math.min(from, found.size()), Math.min(found.size(), from + 20))) {
            list.put(profile(other).put("platform", "cyvaza"));
        }
        return success(new JSONObject().put("user", list));
    }

    /** Whether value lies in the range's bounds (a missing or 0 bound is no bound). */
    private static boolean within(int value, JSONObject range, String min, String max) {
        int low = parseInt(range.optString(min), 0);
        int high = parseInt(range.optString(max), 0);
        return (low == 0 || value >= low) && (high == 0 || value <= high);
    }

    // misc: a like of a photo (by "photo_code"), once per user; the photo's likes are counted.
    private JSONObject likePhoto(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String code = call.param("photo_code");
        if (code.isEmpty()) {
            return refused(0, "photo_code is required");
        }
        if (store.putIfAbsent("liked:" + code + ":" + user.getString("uid"), "1") != null) {
            return refused(0, "Already liked");
        }
        int likes = parseInt(store.getOrDefault("likes:" + code, "0"), 0) + 1;
        store.put("likes:" + code, String.valueOf(likes));
        return success(new JSONObject().put("photo_code", code).put("like_count", likes));
    }

    // misc: a match (喜欢) sent to a known user ("uid"), once per pair, never to oneself.
    private JSONObject sendMatch(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String to = call.param("uid");
        if (!users.containsKey(to) || to.equals(user.getString("uid"))) {
            return refused(0, "No such user");
        }
        if (store.putIfAbsent("match:" + user.getString("uid") + ":" + to, call.param("source")) != null) {
            return refused(0, "Already sent");
        }
        return success(new JSONObject().put("uid", to)).put("msg", "Sent");
    }

    // misc: the red packets by id ("red_packets": sender uid, receiver touid, amount in fen, the
    // sender's words, age_minutes when the server starts). One not claimed within 24 h is expired.
    private Map<String, JSONObject> redPackets() throws JSONException {
        if (redPackets.isEmpty()) {
            JSONArray list = data.optJSONArray("red_packets");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject packet = new JSONObject(list.getJSONObject(i).toString());
                packet.put("time", System.currentTimeMillis() - packet.getLong("age_minutes") * 60_000L);
                redPackets.put(packet.getString("packet_id"), packet);
            }
        }
        return redPackets;
    }

    // get_status 0 not claimed, 1 claimed, 3 expired; packet_status (its light) 1 while it can be opened.
    private static JSONObject redPacketState(JSONObject packet) throws JSONException {
        boolean claimed = packet.has("claimed_at");
        boolean expired = !claimed && System.currentTimeMillis() - packet.getLong("time") > 86_400_000L;
        String money = String.format(java.util.Locale.ROOT, "%.2f元", packet.getInt("amount") / 100.0);
        return new JSONObject().put("packet_id", packet.getString("packet_id")).put("get_status", claimed ? 1 : expired ? 3 : 0)
                .put("packet_status", claimed || expired ? 2 : 1).put("has_remaining", claimed || expired ? 0 : 1)
                .put("money", money).put("content", packet.getString("content")).put("type_name", "约聊红包")
                .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(packet.getLong("time")));
    }

    // The receiver's view of a packet (the open page), and its claim with a reply of 8 characters
    // or more: the amount goes into the receiver's wallet, once, before the packet expires.
    private JSONObject redPacketInfo(Call call, boolean claim) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject packet = redPackets().get(call.param("packet_id"));
        if (packet == null || !packet.getString("touid").equals(user.getString("uid"))) {
            return refused(0, "这不是给你的红包");
        }
        JSONObject state = redPacketState(packet);
        if (claim) {
            if (state.getInt("get_status") != 0 || call.param("message").trim().length() < 8) {
                return refused(0, state.getInt("get_status") == 3 ? "红包已过期" : state.getInt("get_status") == 1 ? "红包已领取" : "回复至少8个字");
            }
            packet.put("claimed_at", System.currentTimeMillis()).put("reply", call.param("message"));
            user.put("wallet", user.optInt("wallet") + packet.getInt("amount"));
            state = redPacketState(packet);
        }
        JSONObject sender = person(users.get(packet.getString("uid")));
        return success(state.put("user", new JSONObject().put("nickname", sender.getString("nickname"))
                .put("avatar", sender.getString("avatarUrl"))).put("account_link", ""));
    }

    // The detail for its sender or receiver: the packet (sender, words, amount; "self" for the
    // sender), its receiver's row once claimed, and the bottom text for the state.
    private JSONObject redPacketDetail(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject packet = redPackets().get(call.param("packet_id"));
        String uid = user.getString("uid");
        if (packet == null || !(packet.getString("uid").equals(uid) || packet.getString("touid").equals(uid))) {
            return refused(0, "没有这个红包");
        }
        JSONObject state = redPacketState(packet);
        JSONObject sender = person(users.get(packet.getString("uid")));
        state.put("self", packet.getString("uid").equals(uid) ? 1 : 0).put("nickname", sender.getString("nickname"))
                .put("avatar", sender.getString("avatarUrl"));
        String bottom = state.getInt("get_status") == 1 ? "红包金额已存入领取人的钱包"
                : state.getInt("get_status") == 3 ? "红包超过24小时未领取，已退回" : "红包24小时内未领取，将退回给发红包的人";
        state.put("conf", new JSONObject().put("content", new JSONObject().put("bottom",
                new JSONArray().put(new JSONObject().put("text", bottom)).toString())));
        JSONArray list = new JSONArray();
        if (packet.has("claimed_at")) {
            JSONObject taker = person(users.get(packet.getString("touid")));
            list.put(new JSONObject().put("nickname", taker.getString("nickname")).put("avatar", taker.getString("avatarUrl"))
                    .put("content", packet.getString("reply")).put("money", state.getString("money"))
                    .put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(packet.getLong("claimed_at"))));
        }
        return success(new JSONObject().put("packet", state).put("list", list));
    }

    // The user's packets received ("touid") or sent ("uid"), newest first, each with the other one.
    private JSONObject redPacketList(Call call, String side) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject packet : redPackets().values()) {
            if (packet.getString(side).equals(user.getString("uid"))) {
                mine.add(packet);
            }
        }
        mine.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        JSONArray list = new JSONArray();
        for (JSONObject packet : mine) {
            JSONObject other = person(users.get(packet.getString(side.equals("uid") ? "touid" : "uid")));
            list.put(redPacketState(packet).put("nickname", other.getString("nickname")).put("avatar", other.getString("avatarUrl")));
        }
        String bottom = side.equals("uid") ? "未领取的红包24小时后退回" : "领取的红包金额已存入钱包";
        return success(new JSONObject().put("list", list).put("total", list.length())
                .put("update_time", new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ROOT).format(System.currentTimeMillis()))
                .put("conf", new JSONObject().put("content", new JSONObject().put("bottom", bottom))));
    }

    // misc: type "focus" follows another known user, "removefocus" stops following one followed.
    private JSONObject flashFollow(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String to = call.param("touid");
        if (!users.containsKey(to) || to.equals(user.getString("uid"))) {
            return refused(0, "another user's touid is required");
        }
        JSONArray follows = user.optJSONArray("follows") == null ? new JSONArray() : user.getJSONArray("follows");
        int at = -1;
        for (int i = 0; i < follows.length(); i++) {
            at = follows.getString(i).equals(to) ? i : at;
        }
        if ("focus".equals(call.param("type")) && at < 0) {
            follows.put(to);
        } else if ("removefocus".equals(call.param("type")) && at >= 0) {
            follows.remove(at);
        } else {
            return refused(0, "already in that state");
        }
        user.put("follows", follows);
        return success(new JSONObject().put("touid", to).put("follow", at < 0 ? 1 : 0));
    }

    // misc: a report of the other user of a flash chat, kept with the others.
    private JSONObject flashTipoff(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        if (!users.containsKey(call.param("touid"))) {
            return refused(0, "touid is required");
        }
        reports.add(new JSONObject().put("uid", user.getString("uid")).put("touid", call.param("touid"))
                .put("room", call.param("roomID")).put("kind", "flash"));
        return success(new JSONObject().put("reported", reports.size())).put("msg", "举报已提交");
    }

    // imconv: a page of the user's conversations (list "im_conversations" or "im_drift_conversations":
    // the other user's uid, last message, time in seconds, unread, lock), newest first: with
    // "before" 1 those older than "updateTime" (ms; 0 for the newest), else those newer; 10 a page.
    private JSONObject conversationPage(Call call, String list) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        long since;
        try {
            since = Long.parseLong(call.param("updateTime").trim());
        } catch (NumberFormatException e) {
            since = 0;
        }
        boolean before = !"0".equals(call.param("before"));
        List<JSONObject> all = new ArrayList<>();
        JSONArray kept = user.optJSONArray(list);
        for (int i = 0; kept != null && i < kept.length(); i++) {
            long time = kept.getJSONObject(i).optLong("time") * 1000L;
            if (since <= 0 || (before ? time < since : time > since)) {
                all.add(kept.getJSONObject(i));
            }
        }
        all.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        JSONArray page = new JSONArray();
        for (JSONObject item : all.subList(0, Math.min(10, all.size()))) {
            JSONObject other = users.get(item.getString("uid"));
            JSONObject info = other == null ? new JSONObject() : other.getJSONObject("info");
            String[] pair = {user.getString("uid"), item.getString("uid")};
            java.util.Arrays.sort(pair);
            page.put(new JSONObject().put("conversationID", "c" + pair[0] + "_" + pair[1])
                    .put("userID", item.getString("uid")).put("userPlatform", "cyvaza")
                    .put("userName", info.optString("1")).put("userAvatar", info.optString("221"))
                    .put("lastMessageDesc", item.optString("content"))
                    .put("lastMessageCreateTime", item.optLong("time") * 1000L)
                    .put("unread", item.optInt("unread")).put("isLock", item.optBoolean("lock")));
        }
        return success(new JSONObject().put("conversations", page).put("hasMore", all.size() > 10)
                .put("title", "漂流瓶"));
    }

    // imconv: drops the conversation with "to" from the user's chat (source 0) or drift (1) list.
    private JSONObject deleteConversation(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray kept = user.optJSONArray("1".equals(call.param("source")) ? "im_drift_conversations" : "im_conversations");
        for (int i = 0; kept != null && i < kept.length(); i++) {
            if (kept.getJSONObject(i).getString("uid").equals(call.param("to"))) {
                kept.remove(i);
                return success(new JSONObject());
            }
        }
        return refused(0, "no conversation with to");
    }

    // imconv: a drift bottle to every other user the server holds: each of them gets a drift
    // conversation with the sender (and the sender one with each), unread on the receiving side.
    private JSONObject driftSendMore(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        long now = System.currentTimeMillis() / 1000L;
        int sent = 0;
        for (JSONObject other : users.values()) {
            if (other != user) {
                driftOf(other).put(new JSONObject().put("uid", user.getString("uid")).put("content", "一个漂流瓶")
                        .put("time", now).put("unread", 1));
                driftOf(user).put(new JSONObject().put("uid", other.getString("uid")).put("content", "一个漂流瓶")
                        .put("time", now).put("unread", 0));
                sent++;
            }
        }
        return success(new JSONObject().put("count", sent));
    }

    // imconv: the chat backgrounds (data "chat_backgrounds": id, name, colour), each a picture of its
    // colour served at /files/chat-bg-<id>.png (the small one and the big one are the same file).
    private JSONObject chatBackgrounds(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray kept = data.getJSONArray("chat_backgrounds");
        JSONArray list = new JSONArray();
        for (int i = 0; i < kept.length(); i++) {
            JSONObject background = kept.getJSONObject(i);
            String name = "chat-bg-" + background.getString("id") + ".png";
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(java.awt.Color.decode(background.getString("color")));
            g.fillRect(0, 0, 90, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new JSONException(e.toString());
            }
            downloads.put(name, png.toByteArray());
            list.put(new JSONObject().put("id", background.getString("id")).put("name", background.getString("name"))
                    .put("pic", base + "/files/" + name).put("picBig", base + "/files/" + name));
        }
        return success(new JSONObject().put("list", list));
    }

    private static JSONArray driftOf(JSONObject user) throws JSONException {
        if (!user.has("im_drift_conversations")) {
            user.put("im_drift_conversations", new JSONArray());
        }
        return user.getJSONArray("im_drift_conversations");
    }

    JSONObject userOf(Call call) {
        String uid = store.get("token:" + call.param("token"));
        return uid == null ? null : users.get(uid);
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The uid whose long token this is: one issued here, or a user's in backend-data.json; else null. */
    private String userOfLongToken(String tokenl) throws JSONException {
        if (tokenl.isEmpty() || store.containsKey("retired:" + tokenl)) {
            return null;
        }
        String issued = store.get("tokenl:" + tokenl);
        if (issued != null) {
            store.put("retired:" + tokenl, issued);
            return issued;
        }
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (tokenl.equals(users.getJSONObject(i).getString("tokenl"))) {
                store.put("retired:" + tokenl, users.getJSONObject(i).getString("uid"));
                return users.getJSONObject(i).getString("uid");
            }
        }
        return null;
    }

    // sqv2: a page of moments, newest first (the order of "moments"): only uid's when uid is given.
    // lastId is the last id of the page before ("" for the first page); the answer's lastId is ""
    // on the last page. A moment shows its author's name and sex, its likes counted, and isLike
    // for the asker.
    private JSONObject momentPage(Call call, String uid) throws JSONException {
        JSONObject viewer = userOf(call);
        if (viewer == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray all = data.optJSONArray("moments");
        List<JSONObject> chosen = new ArrayList<>();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject moment = all.getJSONObject(i);
            if (uid == null || uid.equals(moment.getString("uid"))) {
                chosen.add(moment);
            }
        }
        int from = 0;
        for (int i = 0; i < chosen.size(); i++) {
            if (chosen.get(i).getString("id").equals(call.param("lastId"))) {
                from = i + 1;
            }
        }
        int to = Math.min(chosen.size(), from + Math.max(1, parseInt(call.param("pagesize"), 10)));
        JSONArray list = new JSONArray();
        for (JSONObject moment : chosen.subList(from, to)) {
            list.put(momentJson(moment, viewer));
        }
        String lastId = to < chosen.size() ? chosen.get(to - 1).getString("id") : "";
        return success(new JSONObject().put("list", list).put("lastId", lastId).put("startTime", 0));
    }

    // imchat: the chat messages the server holds, oldest first (seeded from "chat_messages",
    // age_minutes before the start), in the keys the message parsers read.
    private final List<JSONObject> chatMessages = new CopyOnWriteArrayList<>();

    List<JSONObject> chatMessages() throws JSONException {
        if (chatMessages.isEmpty()) {
            JSONArray seed = data.optJSONArray("chat_messages");
            for (int i = 0; seed != null && i < seed.length(); i++) {
                JSONObject m = seed.getJSONObject(i);
                long time = System.currentTimeMillis() - m.getLong("age_minutes") * 60_000L;
                chatMessages.add(chatMessage(m.getString("from"), m.getString("to"), "MessageTypeText",
                        new JSONObject().put("text", m.getString("text")), m.getString("text"), time));
            }
        }
        return chatMessages;
    }

    private JSONObject chatMessage(String from, String to, String type, JSONObject content, String desc, long time)
            throws JSONException {
        String a = from.compareTo(to) < 0 ? from : to;
        return new JSONObject().put("messageID", "m" + (chatMessages.size() + 1))
                .put("conversationID", "c_" + a + "_" + (a.equals(from) ? to : from))
                .put("fromUserID", from).put("fromPlatform", "cyvaza").put("toUserID", to).put("toPlatform", "cyvaza")
                .put("messageType", type).put("content", content).put("conversationMessageDesc", desc)
                .put("createTime", time).put("isRead", false);
    }

    private static boolean between(JSONObject m, String a, String b) throws JSONException {
        return m.getString("fromUserID").equals(a) && m.getString("toUserID").equals(b)
                || m.getString("fromUserID").equals(b) && m.getString("toUserID").equals(a);
    }

    // One page (20) of the asker's messages with xid, older than updateTime (0: the newest).
    private JSONObject chatRecord(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        long before = call.param("updateTime").isEmpty() ? 0 : Long.parseLong(call.param("updateTime"));
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject m : chatMessages()) {
            if (between(m, user.getString("uid"), call.param("xid")) && (before == 0 || m.getLong("createTime") < before)) {
                page.add(m);
            }
        }
        boolean more = page.size() > 20;
        page = page.subList(Math.max(0, page.size() - 20), page.size());
        return success(new JSONObject().put("messages", new JSONArray(page)).put("hasMore", more).put("is_delete", false));
    }

    // A text (chatmsg), audio or image (file "stream") to xid, a known other user; answers the
    // stored message with the sender's localID.
    private JSONObject chatSend(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String to = call.param("xid");
        if (!users.containsKey(to) || to.equals(user.getString("uid"))) {
            return refused(0, "No such user");
        }
        String type = call.param("msgtype");
        JSONObject content;
        String desc;
        if (type.equals("MessageTypeText") && !call.param("chatmsg").isEmpty()) {
            content = new JSONObject().put("text", call.param("chatmsg"));
            desc = call.param("chatmsg");
        } else if ((type.equals("MessageTypeImage") || type.equals("MessageTypeAudio")) && call.files.containsKey("stream")) {
            String url = keepFile(call.files.get("stream"));
            if (type.equals("MessageTypeImage")) {
                JSONObject image = new JSONObject().put("URL", url).put("width", call.param("width")).put("height", call.param("height"));
                content = new JSONObject().put("largeImage", image).put("thumbnailImage", image);
                desc = "[图片]";
            } else {
                content = new JSONObject().put("audioURL", url).put("audioType", "amr").put("audioTime", call.param("length"));
                desc = "[语音]";
            }
        } else {
            return refused(0, "chatmsg, or stream for an image or audio, is required");
        }
        JSONObject message = chatMessage(user.getString("uid"), to, type, content, desc, System.currentTimeMillis());
        chatMessages().add(message);
        return success(new JSONObject().put("messages", new JSONArray().put(new JSONObject(message.toString())
                .put("localID", call.param("localID")))));
    }

    // The messages from xid to the asker count as read.
    private JSONObject chatSetRead(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        int count = 0;
        for (JSONObject m : chatMessages()) {
            if (m.getString("fromUserID").equals(call.param("xid")) && m.getString("toUserID").equals(user.getString("uid"))
                    && !m.getBoolean("isRead")) {
                m.put("isRead", true);
                count++;
            }
        }
        return success(new JSONObject().put("count", count));
    }

    // Another user's profile (numbered fields) for a logged-in asker.
    private JSONObject otherInfo(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject other = users.get(call.param("quid"));
        // the profile's fields, and again under "userinfo", where the chat and profile parsers read them
        return other == null ? refused(0, "No such user") : success(profile(other).put("userinfo", profile(other)));
    }

    // The asker's conversations with the users in "uids" (a JSON array of uids or of {uid}):
    // the last message and the unread count, for those with messages.
    private JSONObject searchConversation(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray uids = new JSONArray(call.param("uids").isEmpty() ? "[]" : call.param("uids"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < uids.length(); i++) {
            JSONObject item = uids.optJSONObject(i);
            String other = item == null ? uids.getString(i) : item.optString("uid");
            JSONObject last = null;
            int unread = 0;
            for (JSONObject m : chatMessages()) {
                if (between(m, user.getString("uid"), other)) {
                    last = m;
                    unread += m.getString("toUserID").equals(user.getString("uid")) && !m.getBoolean("isRead") ? 1 : 0;
                }
            }
            if (last != null && users.containsKey(other)) {
                JSONObject info = users.get(other).getJSONObject("info");
                list.put(new JSONObject().put("conversationID", last.getString("conversationID")).put("userID", other)
                        .put("userPlatform", "cyvaza").put("userName", info.optString("1")).put("userAvatar", info.optString("221"))
                        .put("lastMessageDesc", last.getString("conversationMessageDesc"))
                        .put("lastMessageCreateTime", last.getLong("createTime")).put("unread", unread));
            }
        }
        return success(new JSONObject().put("list", list));
    }

    // sqv2: a kept moment as the feed's parser reads it, its likes counted and isLike for the viewer.
    JSONObject momentJson(JSONObject moment, JSONObject viewer) throws JSONException {
        JSONObject author = users.get(moment.getString("uid"));
        JSONObject info = author.getJSONObject("info");
        JSONArray likes = moment.optJSONArray("likes");
        boolean liked = false;
        for (int i = 0; likes != null && i < likes.length(); i++) {
            liked |= likes.getString(i).equals(viewer.getString("uid"));
        }
        JSONObject content = new JSONObject().put("text", moment.optString("text"));
        JSONArray images = new JSONArray();
        JSONArray urls = moment.optJSONArray("images");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            String url = urls.getString(i).startsWith("/") ? base + urls.getString(i) : urls.getString(i);
            JSONObject size = new JSONObject().put("url", url).put("width", 300).put("height", 300);
            images.put(new JSONObject().put("origin", size).put("thumb", size));
        }
        content.put("images", images);
        JSONObject video = moment.optJSONObject("video"); // sqpub: a published video and its cover
        if (video != null) {
            String url = video.getString("url").startsWith("/") ? base + video.getString("url") : video.getString("url");
            String cover = video.getString("cover").startsWith("/") ? base + video.getString("cover") : video.getString("cover");
            content.put("video", new JSONObject().put("url", url).put("thumb", new JSONObject()
                    .put("url", cover).put("width", video.optInt("width")).put("height", video.optInt("height"))));
        }
        return new JSONObject().put("id", moment.getString("id")).put("type", moment.getInt("type"))
                .put("time", moment.optString("time")).put("location", moment.optString("location"))
                .put("publisher", new JSONObject().put("uid", author.getString("uid")).put("nickname", info.optString("1"))
                        .put("sex", info.optString("2")).put("avatar", "").put("info", info.optInt("21") + "岁"))
                .put("content", content)
                .put("canSayHi", !author.getString("uid").equals(viewer.getString("uid")) && (viewer.optJSONObject("swiped") == null
                        || !"like".equals(viewer.getJSONObject("swiped").optString(author.getString("uid")))))
                .put("count", new JSONObject().put("like", likes == null ? 0 : likes.length())
                        .put("comment", moment.has("comments") ? moment.getJSONArray("comments").length() : 0).put("share", 0))
                .put("isLike", liked)
                .put("comments", ReDynamicBubbleRoutes.comments(this, moment)).put("likers", ReDynamicBubbleRoutes.likers(this, moment));
    }

    // sqpub: one piece of a moment (type 1 picture, 2 video) from "stream", kept and served at
    // /files/<pid>.
    private JSONObject uploadMomentFile(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        byte[] file = call.files.get("stream");
        if (file == null || file.length == 0) {
            return refused(0, "stream is required");
        }
        String url = keepFile(file);
        return success(new JSONObject().put("pid", url.substring(url.lastIndexOf('/') + 1)));
    }

    // sqpub: a moment posted: its text ("message"), pictures ("photo": [{pid, picw, pich}]) or video
    // ("video": {vid, pid of the cover, vidw, vidh, time}) of pieces uploaded before, and its place
    // ("locdesc"). Type 2 with pictures, 3 with a video, else 1, as the app counts them; text, a
    // picture or a video is needed. It goes first in "moments" and is answered as the feed shows it.
    private JSONObject publishMoment(Call call) throws JSONException {
        JSONObject viewer = userOf(call);
        if (viewer == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray images = new JSONArray();
        JSONObject video = null;
        if (!call.param("photo").isEmpty()) {
            JSONArray photos = new JSONArray(call.param("photo"));
            for (int i = 0; i < photos.length(); i++) {
                String pid = photos.getJSONObject(i).optString("pid");
                if (!files.containsKey(pid)) {
                    return refused(0, "picture " + pid + " was not uploaded");
                }
                images.put(base + "/files/" + pid);
            }
        } else if (!call.param("video").isEmpty()) {
            JSONObject sent = new JSONObject(call.param("video"));
            if (!files.containsKey(sent.optString("vid")) || !files.containsKey(sent.optString("pid"))) {
                return refused(0, "the video or its cover was not uploaded");
            }
            video = new JSONObject().put("url", base + "/files/" + sent.getString("vid"))
                    .put("cover", base + "/files/" + sent.getString("pid"))
                    .put("width", sent.optInt("vidw")).put("height", sent.optInt("vidh"));
        }
        String text = call.param("message").trim();
        if (text.isEmpty() && images.length() == 0 && video == null) {
            return refused(0, "a moment needs text, a picture or a video");
        }
        JSONArray moments = data.optJSONArray("moments");
        JSONObject moment = new JSONObject().put("id", "m" + (moments.length() + 1)).put("uid", viewer.getString("uid"))
                .put("type", images.length() > 0 ? 2 : video != null ? 3 : 1).put("time", "刚刚")
                .put("location", call.param("locdesc")).put("text", text).put("images", images)
                .put("video", video).put("likes", new JSONArray());
        JSONArray kept = new JSONArray().put(moment);
        for (int i = 0; i < moments.length(); i++) {
            kept.put(moments.get(i));
        }
        data.put("moments", kept);
        return success(momentJson(moment, viewer));
    }

    // sqlist: a comment ("message") on the moment "did", kept in its "comments"; with isreply 1 it
    // answers "receiveuid". Answered as the panel's parser reads it: the comment and both users.
    private JSONObject addMomentComment(Call call) throws JSONException {
        JSONObject viewer = userOf(call);
        if (viewer == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject moment = SquareRoutes.moment(this, call.param("did"));
        String text = call.param("message").trim();
        boolean reply = "1".equals(call.param("isreply"));
        JSONObject replied = reply ? users.get(call.param("receiveuid")) : null;
        if (moment == null || text.isEmpty() || (reply && replied == null)) {
            return refused(0, moment == null ? "moment not found" : text.isEmpty() ? "comment is empty" : "reply to whom");
        }
        JSONArray comments = moment.has("comments") ? moment.getJSONArray("comments") : new JSONArray();
        String id = moment.getString("id") + "c" + (comments.length() + 1);
        comments.put(new JSONObject().put("id", id).put("uid", viewer.getString("uid")).put("text", text)
                .put("reply", replied == null ? "" : replied.getString("uid")));
        moment.put("comments", comments);
        return success(new JSONObject().put("commentId", id).put("commentTime", "刚刚").put("text", text)
                .put("isReply", reply ? 1 : 0).put("commentUser", commentUser(viewer))
                .put("replyUser", replied == null ? new JSONObject() : commentUser(replied)));
    }

    // sqlist: every pair of users who both swiped "like" on each other; avatarData holds both
    // avatars of each pair (profile field 221) with the pair's number as its time.
    private JSONObject madePairs(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray avatars = new JSONArray();
        List<JSONObject> all = new ArrayList<>(users.values());
        int count = 0;
        for (int i = 0; i < all.size(); i++) {
            for (int j = i + 1; j < all.size(); j++) {
                JSONObject a = all.get(i);
                JSONObject b = all.get(j);
                if ("like".equals(swipeOf(a, b)) && "like".equals(swipeOf(b, a))) {
                    count++;
                    for (JSONObject user : new JSONObject[]{a, b}) {
                        avatars.put(new JSONObject().put("avatar", user.getJSONObject("info").optString("221"))
                                .put("time", String.valueOf(count)));
                    }
                }
            }
        }
        return success(new JSONObject().put("count", count).put("avatarData", avatars).put("jump", ""));
    }

    static String swipeOf(JSONObject user, JSONObject other) throws JSONException {
        JSONObject swiped = user.optJSONObject("swiped");
        return swiped == null ? "" : swiped.optString(other.getString("uid"));
    }

    static JSONObject commentUser(JSONObject user) throws JSONException {
        JSONObject info = user.getJSONObject("info");
        return new JSONObject().put("uid", user.getString("uid")).put("nickname", info.optString("1"))
                .put("sex", info.optString("2")).put("avatar", "").put("info", info.optInt("21") + "岁");
    }

    static JSONObject refused(int err, String msg) throws JSONException {
        return new JSONObject().put("retcode", -1).put("err", err).put("msg", msg);
    }

    static JSONObject success(JSONObject payload) throws JSONException {
        return new JSONObject().put("retcode", 1).put("msg", "ok").put("data", payload);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // a host that ends in "/" joined to a path that starts with one ("//Api/x", which reads as
        // an authority): the same path
        java.net.URI uri = exchange.getRequestURI();
        String path = (uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getPath() : uri.getPath()).replaceAll("/{2,}", "/");
        if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            byte[] file = files.containsKey(name) ? files.get(name) : downloads.get(name);
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file == null ? new byte[0] : file);
            }
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        parseForm(query, params);
        Call call = new Call(path, query, params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        received.add(call);
        Route route = routes.get(path);
        int status = 200;
        String text;
        if (route == null) {
            status = 404;
            text = "{\"retcode\":-1,\"msg\":\"no such path\"}";
        } else {
            try {
                Object answer = route.answer(call);
                if (answer == null) {
                    status = 400;
                    answer = refused(0, "bad request");
                }
                text = answer.toString();
            } catch (JSONException e) {
                status = 500;
                text = "{\"retcode\":-1,\"msg\":\"server error\"}";
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Text parts go to the params, file parts (those with a filename) to the files. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        // ISO-8859-1 keeps one char per byte, so file bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String head = part.substring(0, split);
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name, bytes);
            } else {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A data file of a part's routes, beside this class. */
    static JSONObject readData(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // match: the life photos the user "quid" has uploaded (photo rows: pid, url as "photo"; no
    // videos), for the profile pages' photo rows.
    private JSONObject lifePhotos(Call call) throws JSONException {
        JSONObject user = users.get(call.param("quid"));
        if (user == null) {
            return refused(0, "unknown quid");
        }
        JSONArray rows = new JSONArray();
        JSONArray photos = user.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            rows.put(new JSONObject().put("pid", photo.getString("pid")).put("photo", photo.getString("url")));
        }
        return success(new JSONObject().put("sex", user.getJSONObject("info").optString("sex"))
                .put("photo", rows).put("video", new JSONArray()));
    }

    // match: the card page. Cards are the other users the asker has not swiped yet, in the
    // numbered profile fields plus uid and platform, pagesize a page (page counts from 1).
    private JSONObject matchCards(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject swiped = user.optJSONObject("swiped");
        List<JSONObject> left = new ArrayList<>();
        for (JSONObject other : users.values()) {
            if (other != user && (swiped == null || !swiped.has(other.getString("uid")))) {
                left.add(other);
            }
        }
        int size = Math.max(1, parseInt(call.param("pagesize"), 10));
        int from = (Math.max(1, parseInt(call.param("page"), 1)) - 1) * size;
        if (from >= left.size()) {
            return new JSONObject().put("retcode", -1).put("err", 901).put("msg", "暂时没有更多推荐了");
        }
        JSONArray cards = new JSONArray();
        for (JSONObject other : left.subList(from, Math.min(left.size(), from + size))) {
            cards.put(profile(other).put("platform", "cyvaza"));
        }
        return success(new JSONObject().put("user", cards));
    }

    // match: the live card; none of the users here is live, so the page goes on without one.
    private JSONObject matchLiveCard(Call call) throws JSONException {
        if (userOf(call) == null) {
            return refused(100, "token missing or unknown");
        }
        return new JSONObject().put("retcode", -1).put("err", 0).put("msg", "no live room");
    }

    // match: a swipe, kept under the asker's "swiped"; "other_status" is 1 when the other one
    // liked the asker before (a match), else 0.
    private JSONObject matchSwipe(Call call, String kind) throws JSONException {
        JSONObject user = userOf(call);
        JSONObject other = users.get(call.param("touid"));
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        if (other == null) {
            return refused(1, "no such user");
        }
        if (!user.has("swiped")) {
            user.put("swiped", new JSONObject());
        }
        user.getJSONObject("swiped").put(other.getString("uid"), kind);
        JSONObject theirs = other.optJSONObject("swiped");
        boolean match = "like".equals(kind) && theirs != null && "like".equals(theirs.optString(user.getString("uid")));
        return success(new JSONObject().put("info", profile(other).put("other_status", match ? 1 : 0)));
    }

    // profile: a tag group's catalogue ("tag_catalogue" by tid) as "info" and the tags the user
    // (quid, else the asker) keeps in that group as "userTagInfo"; saveLabel keeps the asker's
    // choice (lids: a JSON array of the tags' pid) for the group pid.
    private JSONObject showTagList(Call call) throws JSONException {
        JSONObject viewer = userOf(call);
        if (viewer == null) {
            return refused(100, "token missing or unknown");
        }
        String quid = call.param("quid");
        JSONObject user = quid == null || quid.isEmpty() ? viewer : users.get(quid);
        JSONArray catalogue = data.getJSONObject("tag_catalogue").optJSONArray(String.valueOf(call.param("tid")));
        if (user == null || catalogue == null) {
            return refused(0, "unknown quid or tid");
        }
        JSONArray kept = user.optJSONObject("labels") == null ? null
                : user.getJSONObject("labels").optJSONArray(call.param("tid"));
        JSONArray chosen = new JSONArray();
        for (int i = 0; kept != null && i < catalogue.length(); i++) {
            for (int j = 0; j < kept.length(); j++) {
                if (catalogue.getJSONObject(i).getInt("pid") == kept.getInt(j)) {
                    chosen.put(catalogue.getJSONObject(i));
                }
            }
        }
        return success(new JSONObject().put("info", catalogue).put("userTagInfo", chosen));
    }

    private JSONObject saveLabel(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        String pid = call.param("pid");
        if (pid == null || !data.getJSONObject("tag_catalogue").has(pid)) {
            return refused(0, "unknown tag group");
        }
        if (user.optJSONObject("labels") == null) {
            user.put("labels", new JSONObject());
        }
        user.getJSONObject("labels").put(pid, new JSONArray(call.param("lids")));
        return success(new JSONObject());
    }

    // profile: "userinfo" is a JSON object of numbered profile fields and their new values; they are
    // kept in the user's profile and answered as "data". A field that is not a number is refused, and
    // so is an age (127/128) or height (129/130) range whose lower bound is above its upper one ("0"
    // is no bound).
    private JSONObject updateInfo(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONObject fields = new JSONObject(call.param("userinfo").isEmpty() ? "{}" : call.param("userinfo"));
        JSONObject info = user.getJSONObject("info");
        List<String> keys = new ArrayList<>();
        for (java.util.Iterator<String> it = fields.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        for (String key : keys) {
            if (!key.matches("\\d+")) {
                return refused(0, "unknown profile field " + key);
            }
        }
        for (String[] range : new String[][]{{"127", "128"}, {"129", "130"}}) {
            int min = parseInt(fields.optString(range[0], info.optString(range[0], "0")), 0);
            int max = parseInt(fields.optString(range[1], info.optString(range[1], "0")), 0);
            if (min > 0 && max > 0 && min > max) {
                return refused(0, "下限不能高于上限");
            }
        }
        for (String key : keys) {
            info.put(key, fields.getString(key));
        }
        return success(fields);
    }

    // profile: the caller's credit, 500 plus the reliability checks' points, and what it reaches once
    // every check is done (600: the checks give 100); the undone checks are listed (keys are the
    // page's parser's, texts ours) as steps to take.
    private JSONObject upgradeCredit(Call call) throws JSONException {
        JSONObject user = userOf(call);
        if (user == null) {
            return refused(100, "token missing or unknown");
        }
        JSONArray rows = new JSONArray();
        int score = reliabilityRows(user, false, rows);
        JSONArray steps = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getInt("score") == 0) {
                steps.put(new JSONObject().put("icon", "").put("name", row.getString("title")).put("right", "去完善")
                        .put("eventId", "").put("jump", new JSONObject().put("go", "")));
            }
        }
        JSONArray groups = new JSONArray().put(new JSONObject().put("title", "提升信用").put("right", steps.length() + "项待完成")
                .put("items", steps));
        return success(new JSONObject().put("creditPoints", 500 + score).put("cpDescription", "当前信用")
                .put("cpBackgroundColor", "#FF8A00").put("cpAdvance", 600).put("cpaDescription", "完善后可达")
                .put("cpaBackgroundColor", "#4CAF50").put("cpEvaluate", "").put("cpItems", groups));
    }

    // home: the live rooms ("live_rooms") of the asked channel, each as {roomid, uid}.
    private JSONObject liveRooms(Call call) throws JSONException {
        JSONArray held = data.optJSONArray("live_rooms");
        JSONArray list = new JSONArray();
        for (int i = 0; held != null && i < held.length(); i++) {
            JSONObject room = held.getJSONObject(i);
            if (room.optString("channel").equals(call.param("channel"))) {
                JSONObject anchor = users.get(room.getString("uid"));
                JSONObject info = anchor == null ? null : anchor.optJSONObject("info");
                list.put(new JSONObject().put("roomid", room.getString("roomid")).put("uid", room.getString("uid"))
                        .put("nickName", info == null ? room.getString("uid") : info.optString("1")));
            }
        }
        return success(new JSONObject().put("list", list));
    }
}
