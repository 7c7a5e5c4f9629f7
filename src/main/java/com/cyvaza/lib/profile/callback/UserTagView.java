/*
 * Loading-aware view that receives the user's tag groups as a list to display.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import java.util.ArrayList;

public interface UserTagView extends LoadingListener {
    void showTagGroups(ArrayList<JYFUserTagGroup> groups);
}
