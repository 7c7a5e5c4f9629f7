/*
 * Describes one photo's title, paths and selection flags, with equality decided by the file path.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

public class PhotoBean implements Serializable {

    public String title; // 标题
    public String path; // 文件路径
    public String thumbnailPath;// 缩略图路径
    public boolean selected; // 是否选中
    public boolean checked; // 是否被选中

    public PhotoBean() {
        selected = false;
        checked = false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both paths are non-null and hold the same text, so a PhotoBean with a
        // null path equals no other PhotoBean.
        PhotoBean image = (PhotoBean) obj;
        boolean result = image != null && image.path != null && path != null;
        return result && path.equals(image.path);
    }
}
