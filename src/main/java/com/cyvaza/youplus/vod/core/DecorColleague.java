package com.cyvaza.youplus.vod.core;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.youplus.vod.base.AbstractVodMediator;
import com.cyvaza.youplus.vod.bean.VodBean;

/**
 * The control layer of one row of the video list ({@link com.cyvaza.youplus.vod.colleague.DecorColleague}
 * under the name the rows use): each row has its own, showing its video's title.
 */
public class DecorColleague extends com.cyvaza.youplus.vod.colleague.DecorColleague {

    public DecorColleague(AbstractVodMediator mediator, MageActivity activity) {
        super(mediator, activity);
    }

    public void setData(VodBean bean) {
        bind(bean);
    }
}
