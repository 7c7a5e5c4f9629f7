package com.cyvaza.framework.services;

import rx.functions.Action1;
import syvelio.mage.log.Logger;

/**
 * An unzip that failed on the way: logged.
 */
class ExpressionErrorAction implements Action1<Throwable> {

    ExpressionErrorAction(DownExpressionService service) {
    }

    @Override
    public void call(Throwable throwable) {
        Logger.log("DownExpressionService", "unzip failed: " + throwable);
    }
}
