/*
 * Extends ImageItem with two flags: selected starts false and enabled starts true.
 */
package com.cyvaza.fatecircle.bean;

import com.cyvaza.framework.beans.ImageItem;

public class PublishImageBean extends ImageItem {
    public boolean selected = false;
    public boolean enabled = true;
}
