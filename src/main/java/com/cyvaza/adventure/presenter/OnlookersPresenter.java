package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.fragment.OnlookersAdventureFragment;
import com.cyvaza.adventure.store.OnlookersStore;

import org.json.JSONObject;

/** The onlooker square: tasks with answers to look at (Api/Adventure/onlookerList, named by us). */
public class OnlookersPresenter extends AdventureListRequest<TaskBean> {

    public OnlookersPresenter(OnlookersAdventureFragment page) {
        super(page, "Api/Adventure/onlookerList", OnlookersStore.getInstance());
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
