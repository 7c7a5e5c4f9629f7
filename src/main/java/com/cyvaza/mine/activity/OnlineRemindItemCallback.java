package com.cyvaza.mine.activity;

import com.cyvaza.framework.callback.OnlineRemindCallback;
import com.cyvaza.mine.data.OnlineRemindDataManager;
import com.cyvaza.utils.ToastUtils;

/** 上线提醒页一行的“取消提醒”：成功后这一行从名单里拿掉，名单空了显示空页；失败时提示原因。 */
public class OnlineRemindItemCallback implements OnlineRemindCallback {

    private final OnlineRemindActivity page;
    private final int position;

    public OnlineRemindItemCallback(OnlineRemindActivity page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public void onCancelRemindSuccess(String message) {
        OnlineRemindDataManager.getInstance().remove(position);
        page.onlineAdapter.notifyDataSetChanged();
        if (OnlineRemindDataManager.getInstance().size() == 0) {
            page.showNoData();
        }
    }

    @Override
    public void onSetOnlineRemindFail(String message) {
        ToastUtils.show(message, false);
    }

    @Override
    public void onSetOnlineRemindSuccess(String message) {
    }

    @Override
    public void onSetOnlineRemindBackNoService(String message, String url) {
    }
}
