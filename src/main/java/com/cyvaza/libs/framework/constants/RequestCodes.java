package com.cyvaza.libs.framework.constants;

/**
 * 在开始其他页面时返回数据的请求码。
 */
public class RequestCodes {
    /**
     * Results are matched by value, so each code must stay unique among the screens that handle
     * results together.
     */
    public static final int CODE_2 = 2;  //搜索最低100米 标识:LBSConalogueActivity
    public static final int CODE_33 = 33;  //预览VIP相册 标识:ProfileActivity
    public static final int CODE_38 = 38; //约会省钱卡直购动画
    public static final int CODE_40 = 40; //真人身份校验
    public static final int CODE_41 = 41; //付费相册权限设置
    public static final int CODE_48 = 48; //切圆头像
    public static final int CODE_99 = 99; //安全中心权限
    public static final int CODE_115 = 115; //红包透传
    public static final int CODE_150 = 150; //vip权益回调
    /**
     * This is a different value from CODE_150 despite the same note, so the two are not
     * interchangeable.
     */
    public static final int CODE_15002 = 15002; //vip权益回调
    public static final int CODE_15003 = 15003; //乔布斯最爱标识：已经切换过陌生人标题
    public static final int CODE_999 = 999; //取消视频免打扰
    public static final int CODE_144 = 144; //备注页面回传红点处理
    public static final int CODE_142 = 142; //背景图变更

    public static final int CODE_148 = 148; //聊天设置消息免打扰

}
