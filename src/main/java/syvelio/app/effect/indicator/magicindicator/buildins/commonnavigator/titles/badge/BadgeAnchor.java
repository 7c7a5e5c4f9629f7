package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge;

/** The edge of a badged title that a badge is placed against: the view's own, or its content's. */
public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM, CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM
}
