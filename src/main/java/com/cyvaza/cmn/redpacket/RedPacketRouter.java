package com.cyvaza.cmn.redpacket;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.cmn.module.ModuleService;
import com.cyvaza.cmn.route.PageRouteInfo;

import org.json.JSONObject;

/**
 * Entry points for opening red packet pages from an activity, a fragment, route info or JSON.
 * Callers get an implementation from RedPacketManager.getRouter, which looks it up under the
 * module name "RedPacket".
 */
public interface RedPacketRouter extends ModuleService {

    /**
     * 功能描述：从Activity打开页面
     *
     * @param activity 当前Activity
     * @param pager    要跳转的页面
     * @param method   调用的页面的方法
     * @param json     Json参数
     */
    public void openPage(ABUniversalActivity activity, String pager, String method, String json);

    /**
     * 功能描述：从Fragment打开页面
     *
     * @param fragment 当前Fragment
     * @param pager    要跳转的页面
     * @param method   调用的页面的方法
     * @param json     Json参数
     */
    public void openPageFromFragment(ABUniversalFragment fragment, String pager, String method, String json);

    /**
     * 功能描述：按照路由信息打开页面
     *
     * @param params      页面路由信息
     * @param fromcontext 当前activity
     */
    public void openPageFromActivity(PageRouteInfo params, ABActivity fromcontext);

    /**
     * 功能描述：按照json打开页面
     *
     * @param activity   当前Activity
     * @param jsonObject 跳转参数
     */
    public void openPageWithJson(ABUniversalActivity activity, JSONObject jsonObject);
}
