package com.cyvaza.framework.services;

import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

import rx.functions.Action1;

/**
 * A package done (unzipped and installed): it leaves the service's list of running downloads.
 */
class ExpressionResultAction implements Action1<ExpressionPackageInfo> {

    private final DownExpressionService service;

    ExpressionResultAction(DownExpressionService service) {
        this.service = service;
    }

    @Override
    public void call(ExpressionPackageInfo info) {
        DownExpressionService.expressionPackages.remove(info);
    }
}
