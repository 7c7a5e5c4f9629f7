package com.cyvaza.lib.square.v1.dynamic.presenter;

import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;

/**
 * The detail page's loader under the name its presenter (release.DynamicDetailPresenter) calls: the
 * request of DynamicDetailPresenter (app.php fateshipother/trends), whose answer reaches the page's
 * detail view.
 */
public class DynamicDetailLoader extends DynamicDetailPresenter {

    public DynamicDetailLoader(DynamicDetailFragment fragment) {
        super(fragment);
    }
}
