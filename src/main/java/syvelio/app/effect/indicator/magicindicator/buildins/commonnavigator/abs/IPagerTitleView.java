package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a navigator. a(index, count): selected; b(index, count): deselected;
 * a(index, count, percent, leftToRight): leaving; b(index, count, percent, leftToRight): entering.
 */
public interface IPagerTitleView {
    void a(int index, int totalCount);

    void b(int index, int totalCount);

    void a(int index, int totalCount, float leavePercent, boolean leftToRight);

    void b(int index, int totalCount, float enterPercent, boolean leftToRight);
}
