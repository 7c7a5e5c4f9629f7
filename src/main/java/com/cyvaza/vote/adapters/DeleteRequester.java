package com.cyvaza.vote.adapters;

import android.content.Context;

import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.presenters.VoteRequest;

import org.json.JSONObject;

/**
 * 删除我发布的投票（Api/Vote/delete，ids 为 [id, ...] 的文字）：后台删掉后列表去掉选中的行；
 * 后台拒绝时显示原因，列表不变。
 */
class DeleteRequester {

    private final VotePublishedAdapter adapter;

    DeleteRequester(VotePublishedAdapter adapter) {
        this.adapter = adapter;
    }

    void sendRequest(Context context, String ids) {
        VoteRequest.post(context, "删除投票", "delete", new VoteRequest.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                adapter.selectedIds.clear();
                adapter.deleteSelected();
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                adapter.selectedIds.clear();
                ToastUtils.show(msg, false);
            }

            @Override
            public void onError(String msg) {
                onFail(msg);
            }
        }, "ids", ids);
    }
}
