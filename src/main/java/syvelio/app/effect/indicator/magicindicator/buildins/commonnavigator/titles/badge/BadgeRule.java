package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge;

/** Places a badge's left (x rule) or top (y rule) at an anchor plus an offset in pixels. */
public class BadgeRule {
    private final BadgeAnchor anchor;
    private final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
