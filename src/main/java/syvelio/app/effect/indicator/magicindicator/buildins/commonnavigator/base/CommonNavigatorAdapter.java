package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base;

import android.content.Context;

/** The navigator adapter giving titles and indicator under their full-name types. */
public abstract class CommonNavigatorAdapter extends syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {

    @Override
    public abstract IPagerTitleView getTitleView(Context context, int index);

    @Override
    public abstract IPagerIndicator getIndicator(Context context);
}
