/*
 * Extends VideoBook with a doubanId and an added flag that starts false.
 */
package com.cyvaza.profile.addVideoBook;

import com.cyvaza.framework.beans.user.VideoBook;

public class DoubanVideoBookBean extends VideoBook {
    public String doubanId;

    /**
     * 是否已经添加
     */
    public boolean added = false;
}
