/*
 * Delivers profile attributes; CompleteInfoPercentActivity prepends its header row before showing
 * them.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.lib.profile.bean.ProfileAttributes;

import java.util.ArrayList;

public interface InfoListView {
    void showInfoList(ArrayList<ProfileAttributes> attributes);
}
