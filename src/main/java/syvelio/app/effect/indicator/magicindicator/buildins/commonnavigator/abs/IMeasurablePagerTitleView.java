package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs;

/** A title that tells where its content stands, so an indicator can fit the text. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
