package com.cyvaza.libs.txvideo.beauty.entity;

/** One level circle of the beauty panel: its label, the level it sets (0 to 1), its kind (skin or face) and place. */
public class GradeCircleItem {

    private final String levelText;
    private final float level;
    private final int gradeType;
    private final int index;
    private boolean selected;

    public GradeCircleItem(String levelText, float level, int gradeType, int index) {
        this.levelText = levelText;
        this.level = level;
        this.gradeType = gradeType;
        this.index = index;
    }

    public String getLevelText() {
        return levelText;
    }

    public float getLevel() {
        return level;
    }

    public int getGradeType() {
        return gradeType;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
