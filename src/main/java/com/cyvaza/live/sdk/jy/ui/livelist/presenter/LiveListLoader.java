package com.cyvaza.live.sdk.jy.ui.livelist.presenter;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;

/** {@link com.cyvaza.live.sdk.jy.ui.livelist.helper.LiveListLoader}, under the package the channel page names. */
public class LiveListLoader extends com.cyvaza.live.sdk.jy.ui.livelist.helper.LiveListLoader {

    public LiveListLoader(ABTRefreshLoadMoreFragment page) {
        super(page);
    }
}
