/*
 * Two callbacks report a cancel's success or failure, each passing a tip string.
 */
package com.cyvaza.lib.mine.relation.contract;

public interface CancelRelationListener {

    void onCancelSuccess(String tip);

    void onCancelFail(String tip);
}
