/*
 * Describes one image by title, file path, thumbnail path and two selection flags, with equality
 * decided by the path alone.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

@Deprecated
public class ImageItem implements Serializable {

    private static final long serialVersionUID = -7188270558443739436L;
    public String title; // 标题
    public String path; // 文件路径
    public String thumbnailPath;// 缩略图路径
    public boolean selected; // 是否选中
    public boolean checked; // 是否被选中

    public ImageItem() {
        selected = false;
        checked = false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both paths are non-null and match; for example, two items with path
        // "/a.jpg" are equal whatever their titles or flags.
        ImageItem image = (ImageItem) obj;
        boolean result = image != null && image.path != null && path != null;
        return result && path.equals(image.path);
    }
}
