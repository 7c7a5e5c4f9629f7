package com.cyvaza.charm.bean;

/**
 * The header of a charm board: the viewed user's charm, level and place (the own page reads the
 * plain fields, another's page the target ones), and the notice line under it.
 */
public class CharmRankInfoBean extends CharmChangeBean {

    public int grade;
    public String charmValue;
    /** The share of the board that the user is above, e.g. "50%". */
    public String beatPercent;
    public int currentLevel;
    public int currentLevelCharm;
    public int nextLevel;
    public int nextLevelCharm;
    /** Today's change of charm. */
    public String charmChange;
    /** The place on the board, -1 when not on it. */
    public int rank;

    public int targetGrade;
    public String targetCharmValue;
    public String targetBeatPercent;
    public int targetCurrentLevel;
    public int targetCurrentLevelCharm;
    public int targetNextLevel;
    public int targetNextLevelCharm;

    public boolean showNotice;
    public String noticeContent;
}
