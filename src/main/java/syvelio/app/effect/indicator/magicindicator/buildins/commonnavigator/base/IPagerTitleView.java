package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base;

/** A tab title of the base package: the same page events as the abs one. */
public interface IPagerTitleView extends syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
