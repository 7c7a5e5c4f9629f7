package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base;

import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public interface MeasurablePagerTitleView extends IPagerTitleView, IMeasurablePagerTitleView {
}
