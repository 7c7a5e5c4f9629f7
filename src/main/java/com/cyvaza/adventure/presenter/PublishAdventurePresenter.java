package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.fragment.MyPublishAdventureFragment;
import com.cyvaza.adventure.data.PublishAdventureStore;

import org.json.JSONObject;

/** The tasks one published, with their answers' counts (Api/Adventure/myPublished, named by us). */
public class PublishAdventurePresenter extends AdventureListRequest<TaskBean> {

    public PublishAdventurePresenter(MyPublishAdventureFragment page) {
        super(page, "Api/Adventure/myPublished", PublishAdventureStore.getInstance());
    }

    @Override
    TaskBean parse(JSONObject row) {
        return parseTask(row);
    }
}
