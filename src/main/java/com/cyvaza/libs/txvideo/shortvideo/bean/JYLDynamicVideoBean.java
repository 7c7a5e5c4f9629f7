package com.cyvaza.libs.txvideo.shortvideo.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;

/**
 * A moment's video as the short video page shows it: the detail that {@link VideoBeanParser} reads
 * from app.php fateshipother/newtrends, or the cover and address the page is opened with.
 */
public class JYLDynamicVideoBean implements Serializable {

    /** The publisher; {@code user} is the same object, under the name the share and comments read. */
    public JYFUser publisher = new JYFUser();
    public JYFUser user = publisher;

    public boolean isAttention;
    public String activeId;
    public String activeName;

    public int dynamicId;
    public int momentId;
    public String content;
    public String picUrl;
    public String videoUrl;
    public String coverUrl;
    /** The thumbnail shown until the video plays (the cover of a page opened with one). */
    public String avatarUrl;

    public int commentCount;
    public int shareCount;
    public int praiseCount;
    public boolean isPraised;
    public int playCount;

    public String shareTitle;
    public String shareLink;

    public String locationDesc;
    public boolean showLocation;

    public JYLDynamicVideoBean() {
    }

    public JYLDynamicVideoBean(String coverUrl, String videoUrl) {
        this.coverUrl = coverUrl;
        this.avatarUrl = coverUrl;
        this.videoUrl = videoUrl;
    }
}
