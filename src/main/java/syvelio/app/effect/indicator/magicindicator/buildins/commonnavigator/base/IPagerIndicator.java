package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base;

public interface IPagerIndicator extends syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
}
