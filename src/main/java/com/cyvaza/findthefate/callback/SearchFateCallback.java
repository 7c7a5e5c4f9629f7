package com.cyvaza.findthefate.callback;

import android.content.Context;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 找缘分页：一次找缘分的结果。先到 onMatchResult（找到）或 handleErrorCode（-1 没找到，-2 今日机会用完），
 * 然后是 onSearchSuccess 或 onSearchError。
 */
public interface SearchFateCallback {

    Context getContext();

    void onMatchResult(int rest, String id, Long date, UserInfo userInfo);

    void handleErrorCode(int errCode, int rest);

    void onSearchSuccess();

    void onSearchError(String msg);
}
