package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base;

/** A tab title under full names; the navigator's short calls reach them. */
public interface IPagerTitleView extends syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    @Override
    default void a(int index, int totalCount) {
        onSelected(index, totalCount);
    }

    @Override
    default void b(int index, int totalCount) {
        onDeselected(index, totalCount);
    }

    @Override
    default void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
        onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    default void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
