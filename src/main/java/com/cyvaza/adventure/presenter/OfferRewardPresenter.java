package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.fragment.OfferRewardFragment;
import com.cyvaza.adventure.store.OfferRewardStore;

import org.json.JSONObject;

/** The offer tasks list: system tasks and other users' open offer tasks (Api/Adventure/offerList, named by us). */
public class OfferRewardPresenter extends AdventureListRequest<TaskBean> {

    public OfferRewardPresenter(OfferRewardFragment page) {
        super(page, "Api/Adventure/offerList", OfferRewardStore.getInstance());
    }

    @Override
    TaskBean parse(JSONObject row) {
        return parseTask(row);
    }

    /** The first page again (true), or the next one. */
    public void loadData(boolean refresh) {
        load(refresh);
    }
}
