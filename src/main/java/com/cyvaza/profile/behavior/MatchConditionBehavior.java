package com.cyvaza.profile.behavior;

import android.content.Context;

import com.cyvaza.libs.framework.beans.JYFMatchCondition;

/**
 * 择偶条件页：读取条件的结果
 */
public interface MatchConditionBehavior {

    Context getContext();

    void displayCondition(JYFMatchCondition condition);

    void onConditionLoadFailed();

    void onRefresh();
}
