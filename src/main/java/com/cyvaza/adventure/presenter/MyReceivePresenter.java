package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.fragment.MyReceiveAdventureFragment;
import com.cyvaza.adventure.store.MyReceiveStore;

import org.json.JSONObject;

/** The tasks one took (answered, not yet settled) (Api/Adventure/myReceived, named by us). */
public class MyReceivePresenter extends AdventureListRequest<TaskBean> {

    public MyReceivePresenter(MyReceiveAdventureFragment page) {
        super(page, "Api/Adventure/myReceived", MyReceiveStore.getInstance());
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
