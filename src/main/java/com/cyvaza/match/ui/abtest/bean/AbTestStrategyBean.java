package com.cyvaza.match.ui.abtest.bean;

/**
 * An experiment's strategy as the search rows read it: the number of its strategy id
 * ("090202_2" is strategy 2).
 */
public class AbTestStrategyBean {

    private final String strategyId;

    public AbTestStrategyBean(String strategyId) {
        this.strategyId = strategyId;
    }

    public int getStrategy() {
        int at = strategyId.lastIndexOf('_');
        try {
            return Integer.parseInt(strategyId.substring(at + 1));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
