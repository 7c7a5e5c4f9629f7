/*
 * Carries one command's inputs from CmdProcessor to its handlers and back: the caller's activity,
 * fragment or context, the command code and its raw params string, plus page and source values
 * that the group-message request forwards. The onSuccess and onFailure hooks do nothing here.
 * CmdProcessor calls them from upload and network callbacks, so a caller learns the outcome only
 * by subclassing this class and passing the instance to CmdProcessor.execute.
 */
package com.cyvaza.libs.framework.command;

import android.content.Context;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

/**
 * 描述：处理命令所需要的参数
 */
public class CmdParams {

    /**
     * Activity实例
     */
    private MageActivity activity;

    /**
     * 碎片实例
     */
    private MageFragment fragment;

    /**
     * Context实例
     */
    private Context context;

    /**
     * 命令编号
     */
    private String cmd;

    /**
     * 命令参数
     */
    private String params;

    /**
     * Sent as the eventId form field of the group-message request; dispatchCommand never sets it,
     * so it stays null unless the caller fills it before calling execute.
     */
    private String eventId;

    /**
     * 页面ID
     */
    private String pageId2;

    /**
     * 二级页面的来源
     */
    private String src;

    /**
     * 来源页，子页面
     */
    private String linkPath;

    /**
     * 上一个页面的id
     */
    private String prePageId;

    /**
     * Sent as ent_page_id in the group-message request and printed by toString.
     */
    private String entPageId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * The page id is stored in pageId2; the group-message request sends this one value under both
     * pageid and page_id.
     */
    public String getPageId() {
        return pageId2;
    }

    public void setPageId(String pageId2) {
        this.pageId2 = pageId2;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public MageActivity getActivity() {
        return activity;
    }

    public void setActivity(MageActivity activity) {
        this.activity = activity;
    }

    public MageFragment getFragment() {
        return fragment;
    }

    public void setFragment(MageFragment fragment) {
        this.fragment = fragment;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPrePageId() {
        return prePageId;
    }

    public void setPrePageId(String prePageId) {
        this.prePageId = prePageId;
    }

    public String getEntPageId() {
        return entPageId;
    }

    public void setEntPageId(String entPageId) {
        this.entPageId = entPageId;
    }

    @Override
    public String toString() {
        // The header has no trailing newline, so the activity line follows it directly; eventId,
        // page id, src and link path are left out of the text.
        String prefixMsg = "-------JY_CmdParams---------";
        String activityMsg = "activity = " + activity + "\n";
        String fragmentMsg = "fragment = " + fragment + "\n";
        String appContexMsg = "appContext = " + context + "\n";
        String cmdMsg = "cmd = " + cmd + "\n";
        String paramsMsg = "params = " + params + "\n";
        String prePageIdMsg = "prePageID = " + prePageId + "\n";
        String entPageIdMsg = "entPageID = " + entPageId + "\n";
        return prefixMsg + activityMsg + fragmentMsg + appContexMsg + cmdMsg + paramsMsg + prePageIdMsg + entPageIdMsg;
    }

    /**
     * 命令执行成功时调用，供子类重写
     *
     * @param resMsg ：结果消息
     */
    public void onSuccess(String resMsg) {
    }

    /**
     * 命令执行失败时调用，供子类重写
     *
     * @param errorMsg ：错误消息
     */
    public void onFailure(String errorMsg) {
    }
}
