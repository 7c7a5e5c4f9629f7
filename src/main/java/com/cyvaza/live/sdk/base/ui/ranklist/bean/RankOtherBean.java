package com.cyvaza.live.sdk.base.ui.ranklist.bean;

import java.io.Serializable;

/**
 * A Serializable row holding a name, an avatar, a score and a subtitle.
 */
public class RankOtherBean implements Serializable
{
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    private String userId;
    private String name;
    private String avatarUrl;
    private long score;
    /**
     * Starts as an empty string, so getSubtitle returns "" until it is set. Passing null to
     * setSubtitle can still make it null.
     */
    private String subtitle = "";

    public void setScore(long score)
    {
        this.score = score;
    }

    public String getName()
    {
        return name;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public long getScore()
    {
        return score;
    }

    public void setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
    }

    /** The list's kind as the fans list reads it: the user id field ("2": a list behind a layer). */
    public String getRankType()
    {
        return userId;
    }

    /** The layer's highlighted text as the fans list reads it: the subtitle. */
    public String getLayerContent()
    {
        return subtitle;
    }
}
