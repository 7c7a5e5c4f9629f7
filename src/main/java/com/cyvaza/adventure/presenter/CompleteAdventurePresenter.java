package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.fragment.MyCompleteAdventureFragment;
import com.cyvaza.adventure.data.CompleteAdventureStore;

import org.json.JSONObject;

/** The tasks one answered that are settled (Api/Adventure/myCompleted, named by us). */
public class CompleteAdventurePresenter extends AdventureListRequest<TaskBean> {

    public CompleteAdventurePresenter(MyCompleteAdventureFragment page) {
        super(page, "Api/Adventure/myCompleted", CompleteAdventureStore.getInstance());
    }

    @Override
    TaskBean parse(JSONObject row) {
        return parseTask(row);
    }
}
