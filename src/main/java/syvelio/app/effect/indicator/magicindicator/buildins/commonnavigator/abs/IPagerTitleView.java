package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a navigator: told when its tab is selected or deselected, and how far it is
 * leaving or entering while the pager scrolls.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
