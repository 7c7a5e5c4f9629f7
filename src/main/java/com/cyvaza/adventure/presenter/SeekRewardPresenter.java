package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.SeekRewardBean;
import com.cyvaza.adventure.fragment.SeekRewardFragment;
import com.cyvaza.adventure.store.SeekRewardStore;

import org.json.JSONObject;

/**
 * The seek tasks list: other users' open seek tasks (Api/Adventure/seekList, named by us), each
 * with its owner, content as the detail page reads it, the price, the donors' and likes' counts.
 */
public class SeekRewardPresenter extends AdventureListRequest<SeekRewardBean> {

    public SeekRewardPresenter(SeekRewardFragment page) {
        super(page, "Api/Adventure/seekList", SeekRewardStore.getInstance());
    }

    @Override
    SeekRewardBean parse(JSONObject row) {
        SeekRewardBean bean = SeekRewardDetailLoader.parse(row);
        bean.taskId = row.optString("taskid");
        bean.type = row.optString("type");
        bean.rewardAmount = row.optString("rewardAmount");
        bean.rewardCount = row.optString("rewardCount");
        bean.niceCount = row.optString("niceCount");
        return bean;
    }

    /** The first page again (true), or the next one. */
    public void loadData(boolean refresh) {
        load(refresh);
    }
}
