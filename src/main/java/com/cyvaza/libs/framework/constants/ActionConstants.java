package com.cyvaza.libs.framework.constants;

/**
 * 这里主要定义一些常量
 */
public class ActionConstants {

    /**
     * These strings are matched by value. Any sender and receiver pair up only while both use the
     * same string, so keep each value exactly as written; renaming a constant is harmless, but
     * editing a value cuts it off from anything still using the old one. Prefixes differ across
     * the file ("com.cyvaza.", "com.cyvaza.re.", "com.baihe." and bare names), so a prefix
     * cannot be used to group or filter them. Every value has to stay distinct, because two
     * actions with the same string would reach each other's receivers. ACTION_WHEN_DESTROY and
     * ACTION_STRING_PARAMS are broadcast parameter keys, not actions, and follow the same rule.
     */
    public static final String ACTION_DYNAMIC_ITEM_REFRESH = "com.cyvaza.action.dynamic.item.refresh";
    //动态通知数socket回调
    public static final String ACTION_DYNAMIC_NOTICE_NUM_SOCKET = "com.cyvaza.action.dynamic.notice.num.socket";
    //收到点赞的回调
    public static final String ACTION_DYNAMIC_NOTICE_PRAISE_CHANGE = "com.cyvaza.action.dynamic.notice.praise_change";
    //收到动态评论socket回调
    public static final String ACTION_DYNAMIC_NOTICE_COMMENT_CHANGE = "com.cyvaza.action.dynamic.notice.comment_change";
    //收到删除动态socket回调
    public static final String ACTION_DYNAMIC_NOTICE_DELETE_DYNAMIC = "com.cyvaza.action.dynamic.notice.delete.dynamic";
    //收到打招呼socket回调
    public static final String ACTION_DYNAMIC_NOTICE_SAYHI_DYNAMIC = "com.cyvaza.action.dynamic.notice.sayhi.dynamic";

    /**
     * 发现页面：通知state页面显示题目
     */
    @Deprecated
    public static final String ACTION_DISCOVER_TITLE_SHOW = "com.cyvaza.re.action.discovertitle.show";
    /**
     * 发现页面 state页面显示题目时通知关闭它
     */
    @Deprecated
    public static final String ACTION_DISCOVER_TITLE_HIDE = "com.cyvaza.re.action.discovertitle.hide";

    /**
     * 问题答案未读变化
     */
    public static final String ACTION_QUESTION_UNREAD = "com.cyvaza.re.action.question_unread";

    /**
     * 服务与收发咖哟
     */
    public static final String ACTION_GIFT_INTERACT = "com.cyvaza.re.action.gift.interact";
    /**
     * 广告更新
     */
    public static final String ACTION_AD_UPDATE = "com.cyvaza.re.action.ad.update";

    /**
     * This is a separate action from ACTION_CHARM_LIST_REFRESH_TITLE below. A receiver registered
     * only for this one is not triggered by a title refresh.
     */
    public static final String ACTION_REFRESH_CHARM_LIST = "com.cyvaza.action.refresh.charm.list";

    /**
     * This is a title-only refresh. Its value differs from ACTION_REFRESH_CHARM_LIST, so sending
     * it does not reach receivers registered only for the list refresh.
     */
    public static final String ACTION_CHARM_LIST_REFRESH_TITLE = "com.cyvaza.action.charm.list.refresh.title";

    /**
     * 删除问题的通知
     */
    public static final String ACTION_DELETE_QUESTION = "com.cyvaza.re.action.delete.question";


    /**
     * 乔布斯最爱#导航红点
     */
    public static final String ACTION_DESKTOP_DISCOVER_RED_POINT = "com.cyvaza.re.action.desktop.discover.red.point";

    /**
     * 关系提醒#导航红点
     */
    public static final String ACTION_RELATION_UNREAD = "com.cyvaza.re.action.relation.unread";


    /**
     * 我的首页，确认主导航页面隐藏红点
     */
    public static final String ACTION_DESKTOP_MINE_RED_POINT = "com.cyvaza.re.action.desktop.mine.red.point";

    /**
     * 广告接受into中Activity跳入下载apk
     */
    public static final String ACTION_AD_DOWN_OTHER_APP = "aciton_ad_down_other_app";
    /**
     * 广告app链接传递
     */
    public static final String ACTION_AD_DOWN_OTHER_APP_URL = "aciton_ad_down_other_app_url";
    /**
     * 广播参数 Activity onDestory时发活动
     */
    public static final String ACTION_WHEN_DESTROY = "actionWhenDestroy";
    /**
     * 广播参数 字符串参数
     */
    public static final String ACTION_STRING_PARAMS = "actionStringParams";
    /**
     * 充值zuan成功
     */
    public static final String ACTION_BUY_ZUAN = "com.cyvaza.re.action.buy.zuan";
    /**
     * 通知vip界面切换相框
     */
    public static final String ACTION_CHANGE_PHOTO_FRAME = "com.cyvaza.re.change.photo.frame";
    /**
     * webView中定义的方法来更新接口数据
     */
    public static final String ACTION_WEB_UPDATE = "com.cyvaza.re.action.web.update";

    /**
     * webView中定义的方法来更新任务列表
     */
    public static final String ACTION_TASK_UPDATE = "com.cyvaza.re.action.task.update";
    /**
     * 消息中心全局消息
     */
    public static final String ACTION_GLOBAL_MSG = "com.cyvaza.re.action.global.msg";

    /**
     * 重置条件
     */
    public static final String ACTION_RESET_CONDITION = "com.cyvaza.action.reset.condition";

    /**
     * 桌面登陆状态变化
     */
    public static final String ACTION_DESKTOP_LOGIN_CHANGE = "com.cyvaza.action.desktop.login.change";
    /**
     * 游客登陆状态变化
     */
    public static final String ACTION_GUEST_LOGIN_CHANGE = "action_guest_login_change";

    /**
     * 结束上传头像蒙层
     */
    public static final String ACTION_FINISH_UPLOAD_AVATAR_LAYER = "com.cyvaza.finish.upload.avatar.layer.activity";

    /**
     * 上传照片成功
     */
    public static final String ACTION_UPLOAD_PHOTO = "com.cyvaza.action.upload.photo";
    /**
     * 上传头像失败
     */
    public static final String ACTION_UPLOAD_AVATAR_FAIL = "com.cyvaza.action.upload.avatar.fail";


    /**
     * 缘分页新功能引导
     */
    public static final String ACTION_CARD_STACK_NEW_GUIDE = "action_card_stack_new_guide";

    /**
     * 视频发布状态更新
     */
    public static final String ACTION_PUBLISH_VIDEO_STATE = "com.cyvaza.square.dynamic.publish_video_STATE";

    /**
     * close cardstack zhoudaochu ad
     */
    public static final String ACTION_CARED_STACK_CLOSE_ZDC_ADVERT = "jyf_caredstack_close_zdcadvert";

    /**
     * new square unread msg
     */
    public static final String ACTION_NEW_SQUARE_UNREAD_MSG = "jyf_new_square_unread_msg";
    /**
     * new numerology unread msg
     */
    public static final String ACTION_NEW_NUMEROLOGY_UNREAD_MSG = "jyf_new_numerology_unread_msg";
    /**
     * 新版动态未读消息更新
     */
    public static final String ACTION_NEW_DYNAMIC_UNREAD_MSG_UPDATE = "jyfnewdynamic_unreadmsgupate";

    /**
     * 小喇叭上显示回复
     */
    public static final String ACTION_LOVE_ENCOURAGE = "com.cyvaza.action.love_encourage";

    /**
     * 添加标签后刷新界面
     */
    public static final String ACTION_REFRESH_AFTER_SAVE_TAG = "com.cyvaza.action.refresh.after.save.tag";
    /**
     * 编辑资料
     */
    public static final String ACTION_UPDATE_USER_INFO = "com.cyvaza.action.update.user.info";
    /**
     * 学校更新
     */
    public static final String ACTION_UPDATE_USER_UNIVERSITY = "com.cyvaza.action.update.user.university";
    /**
     * 更新个性签名
     */
    public static final String ACTION_UPDATE_USER_NOTE = "com.cyvaza.action.update.user.note";
    /**
     * 更新照片墙
     */
    public static final String ACTION_UPDATE_PHOTO = "com.cyvaza.action.update.photo";
    /**
     * 删除照片
     */
    public static final String ACTION_DELETE_PHOTO = "com.cyvaza.action.delete.photo";
    /**
     * 清空照片
     */
    public static final String ACTION_CLEAR_PHOTO = "com.cyvaza.action.clear.photo";
    /**
     * 更新视频
     */
    public static final String ACTION_UPDATE_VIDEO = "com.cyvaza.action.update.video";
    /**
     * 删除视频
     */
    public static final String ACTION_DELETE_VIDEO = "com.cyvaza.action.delete.video";
    /**
     * 录制小视频使用音乐
     */
    public static final String ACTION_RECORD_USE_MUSIC = "com.cyvaza.action.record.use.music";
    /**
     * 本地视频编辑后刷新列表
     */
    public static final String ACTION_RELEASE_NEW_STATE_LOCAL_VIDEO_EDIT_REFRESH = "com.cyvaza.action.releasenewstate.localvideo.edit.refresh";
    /**
     * 关闭录制界面
     */
    public static final String ACTION_RECORD_VIEW_CLOSE = "com.cyvaza.action.record.view.close";
    /**
     * 更新身份信息单项
     */
    public static final String ACTION_UPDATE_IDENTIFY = "com.cyvaza.action.update.identify";
    /**
     * 桌面新用户引导
     */
    public static final String ACTION_DESKTOP_GUIDE = "com.cyvaza.action.desktop.guide";
    /**
     * 桌面新用户引导 --- 下一步
     */
    public static final String ACTION_DESKTOP_GUIDE_NEXT = "com.cyvaza.action.desktop.guide.next";
    /**
     * 蟹后引导页-下一步
     */
    public static final String ACTION_DESKTOP_XIEHOU_ADVERT_NEXT = "com.cyvaza.action.desktop.xiehou.advert.next";
    /**
     * 蟹后引导页-下一步关闭
     */
    public static final String ACTION_DESKTOP_XIEHOU_ADVERT_NEXT_CLOSE = "com.cyvaza.action.desktop.xiehou.advert.next.close";

    /**
     * 更新头像
     */
    public static final String ACTION_UPDATE_AVATAR = "com.cyvaza.action.update.avatar";

    /**
     * 解锁所有套餐成功
     */
    public static final String ACTION_UNLOCK_ALL = "com.cyvaza.re.action.unlockall";

    /**
     * 红娘服务更新
     */
    public static final String ACTION_SERVICE_UPDATE = "com.cyvaza.re.action.service.update";

    /**
     * 更新未读列表数据
     */
    public static final String ACTION_CONVERSATION_UNLOCK_LIST_UPDATE = "com.cyvaza.conversation.unluck.list.update";

    /**
     * 更新未读列表数据
     */
    public static final String ACTION_CONVERSATION_UNLOCK_CROSS_LIST_UPDATE = "com.baihe.conversation.unlockCross.list.update";

    /**
     * 更新关注状态
     */
    public static final String ACTION_UPDATE_FOLLOW = "com.cyvaza.re.action.update.follow";

    /**
     * 更新赞相关
     */
    public static final String ACTION_UPDATE_LIKE = "com.cyvaza.re.action.update.like";

    /**
     * 更新我的问题列表
     */
    public static final String ACTION_PUBLISH_QUESTION = "com.cyvaza.re.action.publish.question";

}
