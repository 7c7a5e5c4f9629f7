/*
 * Two callbacks report an add's success or failure, each passing a tip string.
 */
package com.cyvaza.lib.mine.relation.contract;

public interface AddRelationListener {

    void onAddSuccess(String tip);

    void onAddFail(String tip);
}
