/*
 * Sends the unlock request for a conversation and reports the outcome. Each public entry point
 * binds a new request to the calling fragment or activity, records the page ids and an eventId,
 * and then calls requestUnlock. requestUnlock picks the endpoint, adds the parameters and attaches
 * the response callback. That callback shows and hides loading and shows toasts on the bound
 * owner, turns the returned conversation into a ConversationEntity for the listener, and routes
 * action codes either to MessageMainFragment or to the listener. Because request is a field,
 * requestUnlock only works on the request that the entry point has just built.
 */
package com.cyvaza.libs.im.conversation.chat.presenter;

import android.widget.Toast;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.relation.fragment.NewContactFragment;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.conversation.listener.UnlockedMessageListener;
import com.cyvaza.libs.im.conversation.driftbottle.DriftBottleListFragment;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import org.json.JSONObject;

/**
 * Posts an unlock request bound to a fragment or activity, parses the returned conversation and
 * reports it to the listener. Each unlock call overwrites request, pageId and prePageId.
 */
public class UnlockedMessagePresenter {

    /**
     * Replaced by every entry point. requestUnlock then adds the URL, parameters and callback to
     * whatever this holds.
     */
    private JYRequest request;
    /**
     * Sent as page_id. It is read from the target only when the target implements PageSpmSource.
     */
    private String pageId;
    /**
     * Sent as pre_page_id. It comes from a fragment's host activity, or from the activity itself.
     */
    private String prePageId;
    /**
     * Receives unlocked conversations that pass isValid, and action payloads for any code other
     * than 7.
     */
    private UnlockedMessageListener listener;

    public UnlockedMessagePresenter(final UnlockedMessageListener listener) {
        this.listener = listener;
    }

    /**
     * A marker annotation with no elements, so nothing checks the int it is put on. TYPE_NORMAL
     * and TYPE_VIP are the named values.
     */
    public @interface UnlockType {
    }

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VIP = 1;

    /**
     * A marker like UnlockType. requestUnlock only compares hot with HOT_YES, so any other value
     * counts as not hot.
     */
    public @interface HotType {
    }

    public static final int HOT_NONE = 0;

    public static final int HOT_YES = 1;

    //-1表示pay字段不需要
    public static final int PAY_NONE = -1;
    public static final String HOT_VALUE = "1";

    /**
     * 从Fragment发起解锁，eventId 按所在页面取值
     *
     * @param target     发起解锁的Fragment
     * @param uid        解锁的uid
     * @param unlockType 提交为 pay 字段，-1 时不提交
     * @param aPayType   提交为 apay 字段
     * @param payType    0 请求 Api/Msg/root，其他请求 Api/Msg/BHRoot
     * @param sessionId  BHRoot 请求的 sessionId
     * @param platform   BHRoot 请求的 platform
     * @param time       热聊时提交的 msg_time
     * @param hot        判断是不是热聊，0 正常， 1 热聊
     */
    public void unlockFromFragment(ABFragment target, String uid, @UnlockType int unlockType,
                                   String aPayType, int payType, String sessionId,
                                   String platform, long time, @HotType int hot) {

        // bindTo makes the fragment the request's owner. The callback later reads it through
        // getRequest().getOwner() to show loading and toasts there.
        this.request = RequestFactory.postWithAgent().bindTo(target);
        if (target instanceof PageSpmSource) {
            pageId = ((PageSpmSource) target).getPageId();
        }
        // The host activity is cast to ABActivity so its previous page id can be read.
        prePageId = ((ABActivity) target.getActivity()).getPrePageId();
        // Stays empty when the fragment is none of the three listed types, and is then still sent
        // as an empty eventId.
        String eventId = "";
        if (target instanceof MessageMainFragment) {// 消息tab下
            eventId = "10.414";
        } else if (target instanceof DriftBottleListFragment) {// 漂流瓶下
            eventId = "58.242";
        } else if (target instanceof NewContactFragment) {// 联系人
            eventId = "88.418";
        }

        // Arguments are matched by position. This method's unlockType fills requestUnlock's
        // payType (the pay field), and its payType fills requestUnlock's unlockType (the endpoint
        // choice). For example, unlockType 1 with payType 0 sends pay=1 to Api/Msg/root.
        requestUnlock(uid, unlockType, aPayType, payType, sessionId, platform, eventId, time, hot);
    }


    /**
     * 从Fragment发起解锁，不带热聊字段
     *
     * @param target     发起解锁的Fragment
     * @param uid        解锁的uid
     * @param unlockType 提交为 pay 字段，-1 时不提交
     * @param aPayType   提交为 apay 字段
     * @param payType    0 请求 Api/Msg/root，其他请求 Api/Msg/BHRoot
     * @param sessionId  BHRoot 请求的 sessionId
     * @param platform   BHRoot 请求的 platform
     */
    public void unlockFromFragmentDefault(ABFragment target, String uid, @UnlockType int unlockType,
                                          String aPayType, int payType, String sessionId,
                                          String platform) {

        // Builds the request, page ids and eventId exactly as unlockFromFragment does; only the
        // time and hot arguments differ.
        this.request = RequestFactory.postWithAgent().bindTo(target);
        if (target instanceof PageSpmSource) {
            pageId = ((PageSpmSource) target).getPageId();
        }
        prePageId = ((ABActivity) target.getActivity()).getPrePageId();
        String eventId = "";
        if (target instanceof MessageMainFragment) {// 消息tab下
            eventId = "10.414";
        } else if (target instanceof DriftBottleListFragment) {// 漂流瓶下
            eventId = "58.242";
        } else if (target instanceof NewContactFragment) {// 联系人
            eventId = "88.418";
        }

        // Time 0 and hot 0 mean hot never equals HOT_YES, so msg_time and hot are left out.
        requestUnlock(uid, unlockType, aPayType, payType, sessionId, platform, eventId, 0, 0);
    }

    /**
     * 从Fragment发起解锁，sessionId 和 platform 为空
     *
     * @param target     发起解锁的Fragment
     * @param uid        解锁的uid
     * @param payType    提交为 pay 字段，-1 时不提交
     * @param aPayType   提交为 apay 字段
     * @param unlockType 0 请求 Api/Msg/root，其他请求 Api/Msg/BHRoot
     */
    public void unlockFromFragmentSimple(ABFragment target, String uid, @UnlockType int payType, String aPayType,int unlockType) {

        this.request = RequestFactory.postWithAgent().bindTo(target);
        if (target instanceof PageSpmSource) {
            pageId = ((PageSpmSource) target).getPageId();
        }
        prePageId = ((ABActivity) target.getActivity()).getPrePageId();
        String eventId = "";
        if (target instanceof MessageMainFragment) {// 消息tab下
            eventId = "10.414";
        } else if (target instanceof DriftBottleListFragment) {// 漂流瓶下
            eventId = "58.242";
        } else if (target instanceof NewContactFragment) {// 联系人
            eventId = "88.418";
        }

        // payType and unlockType go through in the same positions here, unlike the other fragment
        // entry points. The empty sessionId and platform are still added as parameters when
        // unlockType is non-zero.
        requestUnlock(uid, payType, aPayType, unlockType, "", "", eventId, 0, 0);
    }

    public void unlockFromActivity(ABActivity target, String uid, @UnlockType int unlockType, String aPayType, int payType, String sessionId,
                                   String platform, String eventId) {

        // Unlike the fragment entry points, the caller supplies the eventId instead of having it
        // derived from the target type.
        this.request = RequestFactory.postWithAgent().bindTo(target);
        if (target instanceof PageSpmSource) {
            pageId = ((PageSpmSource) target).getPageId();
        }
        // No host lookup is needed, because the target is the activity itself.
        prePageId = target.getPrePageId();
        requestUnlock(uid, unlockType, aPayType, payType, sessionId, platform, eventId, 0, 0);
    }

    /**
     * @param uid        解锁的uid
     * @param payType    提交为 pay 字段，-1 时不提交
     * @param apayType   提交为 apay 字段
     * @param unlockType 0 为佳缘消息，其他为非佳缘消息
     * @param eventId    解锁所在页面的 eventId
     */
    private void requestUnlock(String uid, @UnlockType int payType, String apayType, int unlockType, final String sessionId,
                               final String platform, String eventId, long timeCreate, @HotType int hot) {
        request.setTag("解锁信件接口请求");
        // unlockType 0 selects Api/Msg/root without session fields. Any other value selects
        // Api/Msg/BHRoot and adds sessionId and platform, even when they are empty.
        if (unlockType == 0) {// 佳缘消息
            request.setUrl(ApiUrls.NAPI_HOST + "Api/Msg/root?");
        } else {// 非佳缘消息
            request.setUrl(ApiUrls.NAPI_HOST + "Api/Msg/BHRoot?")
                    .addParam("sessionId", sessionId)
                    .addParam("platform", platform);
        }
        // token and xid are added on every call, whichever endpoint was chosen.
        request.addParam("token", LoginCache.getTokenValue())
                .addParam("xid", uid);
        // pay is sent only when payType is not PAY_NONE, e.g. 1 sends pay=1 and -1 leaves the
        // field out.
        if (payType != PAY_NONE) {
            request.addParam("pay", payType + "");
        }
        if (hot == HOT_YES) {//如果是热聊加两个字段
            request.addParam("msg_time", String.valueOf(timeCreate));
            request.addParam("hot", String.valueOf(hot));
        }
        // apay is always sent, and apayType + "" turns a null into the text null. page_id and
        // pre_page_id come from the fields the entry point just set, and ent_page_id comes from
        // the page tracker's node for chat.
        request.addParam("apay", apayType + "")
                .addParam("eventId", eventId)
                .addParam("page_id", pageId)
                .addParam("pre_page_id", prePageId)
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"))
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultCode(int code, String message, JSONObject data, int type) {
                    }

                    @Override
                    public void onFinish(DownloadResult response) {
                        super.onFinish(response);
                        // Hides loading on the owner fragment if the request has one, otherwise on
                        // its activity. This matches the branch in onStart, so the same screen
                        // shows and hides the indicator.
                        if (getRequest().getOwner() != null) {
                            ((ABFragment) getRequest().getOwner()).dismissLoading();
                        } else if (getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).dismissLoading();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows loading on the owner fragment when one is bound, otherwise on the
                        // request's activity; nothing is shown when both are null.
                        if (getRequest().getOwner() != null) {
                            ((ABFragment) getRequest().getOwner()).showLoading();
                        } else if (getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showLoading();
                        }
                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject oriRsp) {
                        // Any exception while reading the conversation is caught and printed, so a
                        // malformed response produces no listener call.
                        try {
                            JSONObject conversation = JsonUtil.getJSONObject(data, "conversation");
                            ConversationEntity entity = new ConversationEntity();
                            // type is fixed at 2, and the conversation id is also used as localId.
                            entity.type = 2;
                            entity.conversationId = JsonUtil.getString("conversationID", conversation);
                            entity.localId = entity.conversationId;
                            entity.userId = JsonUtil.getString("userID", conversation);
                            entity.userPlatform = JsonUtil.getString("userPlatform", conversation);
                            entity.userAvatar = JsonUtil.getString("userAvatar", conversation);
                            entity.userName = JsonUtil.getString("userName", conversation);
                            entity.userNameColor = JsonUtil.getString("userNameColor", conversation);
                            entity.recommendReason = JsonUtil.getString("recommendReason", conversation);
                            entity.lastMessageDesc = JsonUtil.getString("lastMessageDesc", conversation);
                            entity.lastMessageTime = JsonUtil.getLong("lastMessageCreateTime", conversation);
                            entity.isLock = JsonUtil.getBoolean("isLock", conversation);
                            entity.unreadCount = JsonUtil.getInt("unread", conversation);
                            entity.isTop = JsonUtil.getBoolean("isTop", conversation);
                            entity.userAddInfo = JsonUtil.getString("userAddInfo", conversation);
                            // The endpoint selector is stored as both unlockType and source, so a
                            // BHRoot unlock records the non-zero value that was passed in.
                            entity.unlockType = unlockType;
                            entity.source = unlockType;
                            // handOnServerNames runs before the isValid check. Only entities that
                            // pass isValid reach OnUnlockedMessageSuccess; the others are dropped
                            // without notice.
                            entity.handOnServerNames();

                            if (entity.isValid()) {
                                UnlockedMessagePresenter.this.listener.OnUnlockedMessageSuccess(entity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void showToast(String s) {
                        // Toasts, errors and failures all show their message as a short toast on
                        // the owner fragment, or on the request's activity when there is no owner.
                        if (getRequest().getOwner() != null) {
                            ((ABFragment) getRequest().getOwner()).showToast(s, Toast.LENGTH_SHORT);
                        } else if (getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showToast(s, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onAction(int code, JSONObject data, JSONObject oriRsp) {
                        super.onAction(code, data, oriRsp);
                        // Code 7 goes to showNext7Dialog only when the owner is a
                        // MessageMainFragment, and is dropped otherwise. This check reads the
                        // callback's own request.
                        if (code == 7) {// 在消息首页时交给消息首页处理
                            if (getRequest().getOwner() != null
                                    && (getRequest().getOwner() instanceof MessageMainFragment)) {
                                ((MessageMainFragment) getRequest().getOwner()).showNext7Dialog(data);
                            }
                        } else {
                            // Every code other than 7 goes to the listener with the raw data,
                            // whatever the owner is.
                            UnlockedMessagePresenter.this.listener.OnUnlockedMessageInterceptor(data);
                        }
                    }

                    @Override
                    public void showError(String s) {
                        if (getRequest().getOwner() != null) {
                            ((ABFragment) getRequest().getOwner()).showToast(s, Toast.LENGTH_SHORT);
                        } else if (getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showToast(s, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showFailure(String s) {
                        if (getRequest().getOwner() != null) {
                            ((ABFragment) getRequest().getOwner()).showToast(s, Toast.LENGTH_SHORT);
                        } else if (getRequest().getActivity() != null) {
                            ((ABActivity) getRequest().getActivity()).showToast(s, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
