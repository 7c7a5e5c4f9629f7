package com.cyvaza.lib.mine.charm.bean;

/**
 * One user of the charm board: the fields the requests fill (numbered keys as attrN) and those the
 * pages show, which {@link #shown()} fills from them.
 */
public class CharmUser extends CharmBaseBean {

    public String uid;
    /** The asker's place on the board, on the asker's own first row. */
    public int rank;
    public String photo;
    public int charm;
    public int charmGrade;
    public String charmSpeed;
    public boolean charmUp;
    /** The level below (gx) and above (gy) the user's, and the charm each starts at. */
    public int selfcharmGx;
    public int selfcharmGxCharm;
    public int selfcharmGy;
    public int selfcharmGyCharm;
    public int todayCharm;
    public String ranking;
    public String attr2;
    public String attr3;
    public int attr4;
    public String attr5;
    public String attr6;
    public int attr7;
    public int attr21;
    public String attr100;
    public String attr101;
    public int attr104;
    public int attr105;
    public String attr112;
    public int attr114;
    public String attr274;

    public String avatarUrl;
    public String nickname;
    public String platform;
    public int charmValue;
    public int charmLevel;
    public String charmRanking;
    public int previousLevel;
    public int previousLevelCharm;
    public int nextLevel;
    public int nextLevelCharm;
    public int todayChange;

    /** The parsed fields under the names the pages read (nickname is key 3, platform key 274). */
    public CharmUser shown() {
        avatarUrl = photo;
        nickname = attr3;
        platform = attr274;
        charmValue = charm;
        charmLevel = charmGrade;
        charmRanking = ranking;
        previousLevel = selfcharmGx;
        previousLevelCharm = selfcharmGxCharm;
        nextLevel = selfcharmGy;
        nextLevelCharm = selfcharmGyCharm;
        todayChange = todayCharm;
        return this;
    }
}
