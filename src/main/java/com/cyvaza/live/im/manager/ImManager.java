package com.cyvaza.live.im.manager;

import com.cyvaza.live.im.bean.GroupInfo;

/**
 * The live IM manager: holds the IM group that the app is in (none until one is joined).
 */
public class ImManager {
    public GroupInfo groupInfo;
}
