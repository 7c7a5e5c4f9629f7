package com.cyvaza.re.net.bean;

/** A video date type picked in the video entry page's list (posted with the tag "onClick"). */
public class VideoTypeEvent {

    public final int type;

    public VideoTypeEvent(int type) {
        this.type = type;
    }
}
