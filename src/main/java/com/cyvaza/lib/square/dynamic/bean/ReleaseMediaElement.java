/*
 * Extends MediaElement with a selection flag, a cover path and a caption, each with a default.
 */
package com.cyvaza.lib.square.dynamic.bean;

import syvelio.mage.media.beans.MediaElement;

public class ReleaseMediaElement extends MediaElement {

    /*选中状态*/
    public boolean selected = false;

    public String coverPath="";

    public String caption = "";
}
