package com.cyvaza.search.beans;

/** One cell of the search tab's ranking strip: a user, or (no avatar, an icon) the ranking entry. */
public class RankingBean {
    public long uid;
    public String sex = "";
    public String tagView = "";
    public String name = "";
    public String age = "";
    public String avatarUrl = "";
    public int iconRes;
}
