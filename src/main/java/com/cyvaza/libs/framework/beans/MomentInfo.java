package com.cyvaza.libs.framework.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's moments as the profile shows them: how many there are, whether the viewer may still
 * invite the user to post, and the latest moment's kind (1 text, 2 images, 3 link) with its
 * items (text and image; for images each item's title is the picture and id 3 marks a video).
 */
public class MomentInfo implements Serializable {
    public int count;
    public boolean canInvite;
    public int type;
    public ArrayList<SectionItem> moments = new ArrayList<>();
}
