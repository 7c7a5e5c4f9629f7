/*
 * Refreshes the local chat state each time the service is started. It requests the same-site and
 * cross-site conversation lists, turns each returned JSON array into ConversationEntity rows
 * tagged 0 or 1, and passes them to the database to replace the stored conversations for that tag.
 * It then sets up the protobuf connection and its message parsers. The two requests report back
 * through callbacks, so initProtobuf runs without waiting for their results. A toast, error or
 * failure reported by either request stops the service, and the cross-site request also stores an
 * entry title in CacheStore.
 */
package com.cyvaza.libs.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.CacheStore;
import syvelio.protobuf.ProtoBufManager;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.protobuf.ProtoBufStartService;
import com.cyvaza.libs.im.protobuf.parser.BlacklistParser;
import com.cyvaza.libs.im.protobuf.parser.CrossMessageParser;
import com.cyvaza.libs.im.protobuf.parser.ConversationSyncHandler;
import com.cyvaza.libs.im.protobuf.parser.MessageFrameHandler;
import com.cyvaza.libs.im.protobuf.parser.OnlineStatusParser;
import com.cyvaza.libs.im.protobuf.parser.ReadReceiptParser;
import com.cyvaza.libs.im.protobuf.parser.RecallMessageParser;
import com.cyvaza.libs.im.protobuf.parser.SingleChatParser;
import com.cyvaza.libs.im.protobuf.parser.SystemMessageParser;
import com.cyvaza.sdk.im.db.ImDatabaseOperator;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :初始化聊天系统
 */
public class InitIMChatService extends Service {

    /**
     * 会话列表
     */
    private JSONArray conversations = new JSONArray();


    /**
     * Builds the login token from the current user's site code: "cyvaza" gives "jyimuser", and
     * any other non-empty code gives "bhimuser". With no user or an empty site code, null is
     * passed to init. This runs on every start command, so a new set of parsers is registered each
     * time the service is started.
     */
    private void initProtobuf() {
        // 初始化protobuf
        String token = LoginCache.getCurrentUser() != null
                && !StringUtil2.isEmpty(LoginCache.getCurrentUser().siteCode)
                ? "cyvaza".equals(LoginCache.getCurrentUser().siteCode) ? "jyimuser" : "bhimuser"
                : null;

        // init receives the token and the connection service class first; the parsers and then
        // this service are registered with the manager afterwards, in the order listed.
        ProtoBufManager.init(token, ProtoBufStartService.class);
        // 注册协议消息解析器
        ProtoBufManager.registerParser(new SingleChatParser());
        ProtoBufManager.registerParser(new ConversationSyncHandler());
        ProtoBufManager.registerParser(new SystemMessageParser());
        ProtoBufManager.registerParser(new ReadReceiptParser());
        ProtoBufManager.registerParser(new CrossMessageParser());
        ProtoBufManager.registerParser(new MessageFrameHandler());
        ProtoBufManager.registerParser(new RecallMessageParser());
        ProtoBufManager.registerParser(new BlacklistParser());
        ProtoBufManager.registerParser(new OnlineStatusParser());
        ProtoBufManager.registerService(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Called for each startService call. The three steps start in order, but the two list loads
     * only send requests, and their results arrive later in the callbacks.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次启动界面，就覆盖数据库本地的会话列表

        // 获取本站点会话列表
        loadConversations();

        // 获取跨站点会话列表
        loadCrossSiteConversations();

        // 初始化protobuf并注册消息解析器
        initProtobuf();

        // With START_REDELIVER_INTENT, if the process is killed after this returns, Android
        // restarts the service and delivers the last intent again, so both loads and the protobuf
        // setup run once more.
        return START_REDELIVER_INTENT;
    }

    /**
     * Fetches the same-site list and, when data arrives, replaces the stored conversations for tag
     * 0. The list is read from the top-level "conversations" key of the raw response, not from the
     * data object.
     */
    private void loadConversations() {
        RequestFactory.postWithAgent()
                .withContext(this)
                .setTitle("初始化聊天-获取同站会话列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/getConversationList?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("before", "1")
                .addParam("updateTime", "")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultCode(int pCode, String pMsg, JSONObject pRawRec, int pListTotal) {


                    }

                    @Override
                    public void onResultData(int pCode, String pMsg, JSONObject pRawRec, JSONObject pDataRec) {
                        // With no "conversations" key the database is left untouched, while an
                        // empty array still calls replaceConversations with an empty list.
                        if (JsonUtil.has(pRawRec, "conversations")) {
                            JSONArray array = JsonUtil.getArray(pRawRec, "conversations");
                            // A JSONException from any element aborts the whole parse, so nothing
                            // is written for this tag in that response.
                            try {
                                List<ConversationEntity> cmnConversationEntities = parseConversations(array, 0);
                                Logger.d("CmnConversationEntity-size=     ", cmnConversationEntities.size() + "");
                                new ImDatabaseOperator(InitIMChatService.this).replaceConversations(0, cmnConversationEntities);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }


                    @Override
                    public void showToast(String pToastMsg) {
                        // stopSelf with no start id stops the service no matter how many start
                        // commands it has received, not only the one that sent this request.
                        InitIMChatService.this.stopSelf();
                    }

                    @Override
                    public void showError(String pErrMsg) {
                        InitIMChatService.this.stopSelf();
                    }

                    @Override
                    public void showFailure(String pFailureMsg) {
                        InitIMChatService.this.stopSelf();
                    }

                });
    }

    /**
     * 加载跨站会话列表
     */
    private void loadCrossSiteConversations() {
        // Same request shape as the same-site load, but against the cross-site endpoint and with
        // tag 1. It also saves an entry title under the "JYDriftBottleTitle" key of the "cyvaza"
        // store.
        RequestFactory.postWithAgent()
                .withContext(this)
                .setTitle("初始化聊天-获取跨站会话列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/BHgetConversationList?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("before", "1")
                .addParam("updateTime", "")
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultCode(int pCode, String pMsg, JSONObject pRawRec, int pListTotal) {
                        // 跨站-漂流瓶-入口标题
                        JSONObject data = JsonUtil.getJSONObject(pRawRec, "data");
                        // Here the title comes from the nested "data" object, whereas onResultData
                        // reads "title" from the top level of the raw response. Both write the
                        // same key, so whichever callback runs last decides the stored value.
                        String bottleTitle = JsonUtil.getString("title", data);
                        CacheStore.getInstance().save("cyvaza",
                                "JYDriftBottleTitle", bottleTitle);

                    }

                    @Override
                    public void onResultData(int pCode, String pMsg, JSONObject pRawRec, JSONObject pDataRec) {
                        if (JsonUtil.has(pRawRec, "conversations")) {
                            JSONArray array = JsonUtil.getArray(pRawRec, "conversations");
                            try {
                                List<ConversationEntity> cmnConversationEntities = parseConversations(array, 1);
                                Logger.d("CmnConversationEntity-size=     ", cmnConversationEntities.size() + "");
                                // Tag 1 is used both in the parsed entities and in the replace
                                // call, matching the cross-site marker set in parseConversations.
                                new ImDatabaseOperator(InitIMChatService.this).replaceConversations(1, cmnConversationEntities);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // 跨站-漂流瓶-入口标题
                        String bottleTitle = JsonUtil.getString("title", pRawRec);
                        CacheStore.getInstance().save("cyvaza", "JYDriftBottleTitle", bottleTitle);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void showToast(String pToastMsg) {
                        InitIMChatService.this.stopSelf();
                    }

                    @Override
                    public void showError(String pErrMsg) {
                        InitIMChatService.this.stopSelf();
                    }

                    @Override
                    public void showFailure(String pFailureMsg) {
                        // As in the same-site load, any reported problem stops the service.
                        InitIMChatService.this.stopSelf();
                    }

                });
    }


    /**
     * 解析json数组为实体类对象
     */
    private ArrayList<ConversationEntity> parseConversations(JSONArray array, int tag) throws JSONException {

        // Builds one entity per array element by copying each JSON field by name, then keeps only
        // those for which isValid() holds. For example, three elements of which one fails
        // isValid() give a list of two, and an empty array gives an empty list. An element that is
        // not a JSON object makes getJSONObject throw, and the exception reaches the caller.
        ArrayList<ConversationEntity> conversationEntities = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ConversationEntity cmnConversationEntity = new ConversationEntity();
            JSONObject rawRec = array.getJSONObject(i);
            cmnConversationEntity.conversationId = JsonUtil.getString("conversationID", rawRec);
            cmnConversationEntity.userId = JsonUtil.getString("userID", rawRec);
            cmnConversationEntity.userPlatform = JsonUtil.getString("userPlatform", rawRec);
            cmnConversationEntity.userAvatar = JsonUtil.getString("userAvatar", rawRec);
            cmnConversationEntity.userName = JsonUtil.getString("userName", rawRec);
            cmnConversationEntity.userNameColor = JsonUtil.getString("userNameColor", rawRec);
            cmnConversationEntity.recommendReason = JsonUtil.getString("recommendReason", rawRec);
            cmnConversationEntity.lastMessageDesc = JsonUtil.getString("lastMessageDesc", rawRec);
            cmnConversationEntity.lastMessageCreateTime = JsonUtil.getLong("lastMessageCreateTime", rawRec);
            cmnConversationEntity.isLock = JsonUtil.getBoolean("isLock", rawRec);
            cmnConversationEntity.unread = JsonUtil.getInt("unread", rawRec);
            cmnConversationEntity.isTop = JsonUtil.getBoolean("isTop", rawRec);
            cmnConversationEntity.userAddInfo = JsonUtil.getString("userAddInfo", rawRec);

            // 标记本会话是本站还是跨站
            cmnConversationEntity.tag = tag;

            // Every entity built here gets source 2 whatever its tag; the value is fixed in code
            // and not read from the response.
            cmnConversationEntity.source = 2;

            if (cmnConversationEntity.isValid()) conversationEntities.add(cmnConversationEntity);
        }
        return conversationEntities;
    }

}
