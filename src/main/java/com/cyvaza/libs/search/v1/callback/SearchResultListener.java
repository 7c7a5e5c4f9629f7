package com.cyvaza.libs.search.v1.callback;

import com.cyvaza.libs.framework.beans.JYFilterUserBean;

import java.util.ArrayList;

/**
 * 用户请求回调
 */
public interface SearchResultListener {

    /** 用户请求成功，显示用户列表 **/
    void onUsersLoaded(ArrayList<JYFilterUserBean> userList);

    /** The users found, under the name the result page takes them by (its onUsersLoaded hands them on). */
    default void onSearchResult(ArrayList<JYFilterUserBean> userList) {
    }

    /** 用户请求失败 **/
    void onEmpty(String info);
    /**
     * These are the failure outcomes besides an empty result: no network, login required, or an
     * error with a numeric code.
     */
    void onNetworkError(String info);
    void onLoginRequired(String message);
    void onRequestError(String info, int code);

}
