/*
 * Drives the left button of the conversation edit screen through three states and sends delete
 * requests for conversations. A click in edit turns on the adapter's edit mode and moves to
 * cancel. A click in cancel clears every selection flag, leaves edit mode and returns to edit. A
 * click in delete gathers the selected conversations from ConversationCache and sends all their
 * uids in one request. deleteConversation removes a single conversation through the same request
 * path. buttonStatus reaches STATUS_DELETE only through a call to the public setButtonStatus.
 */
package com.cyvaza.conversation.presenters;

import android.content.Context;

import com.cyvaza.conversation.R;
import com.cyvaza.conversation.adapter.ConversationAdapter;
import com.cyvaza.conversation.interfaces.ConversationEditView;
import com.cyvaza.framework.cache.ConversationCache;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.constants.ApiPaths;
import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.network.DownloadHelper;
import com.cyvaza.framework.network.DownloadRequest;
import com.cyvaza.utils.LinkCheckUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeleteConversationPresenter {

    private LEFT_BUTTON_STUS buttonStatus;
    ConversationAdapter adapter;
    ConversationEditView editView;
    private Context context;

    public DeleteConversationPresenter(Context context, ConversationAdapter adapter, ConversationEditView editView) {
        // The field is set directly here, so the button text is not updated until setButtonStatus
        // is first called.
        buttonStatus = LEFT_BUTTON_STUS.STATUS_EDIT;
        this.context = context;
        this.adapter = adapter;
        this.editView = editView;
    }

    public void onLeftButtonClick() {

        List<Conversation> dataSource = ConversationCache.getInstance().getConversations();

        // 当前是编辑
        if (buttonStatus == LEFT_BUTTON_STUS.STATUS_EDIT) {
            // If the adapter is already in edit mode, the click changes nothing and the status
            // stays at edit.
            if (!adapter.isEditMode()) {
                // 设置可编辑状态
                adapter.setEditMode(true);

                setButtonStatus(LEFT_BUTTON_STUS.STATUS_CENCEL);
            }
        } else if (buttonStatus == LEFT_BUTTON_STUS.STATUS_CENCEL) { // 当前是取消
            for (Conversation conversation : dataSource) {
                conversation.isSelectPatchDele = false;
            }

            // Flags are cleared before leaving edit mode, so the rebinding that follows shows no
            // row as selected.
            adapter.notifyDataSetChanged();

            adapter.setEditMode(false);

            setButtonStatus(LEFT_BUTTON_STUS.STATUS_EDIT);

        } else if (buttonStatus == LEFT_BUTTON_STUS.STATUS_DELETE) { // 当前是删除
            deleteSelected();
        }
    }

    private void deleteSelected() {

        List<Conversation> datasource = ConversationCache.getInstance().getConversations();

        ArrayList<Conversation> deleteConver = new ArrayList<>();

        int totalCount = 0;

        for (Conversation conversation : datasource) {
            // 选中，则被删除
            if (conversation.isSelectPatchDele) {
                deleteConver.add(conversation);

                // totalCount sums the unread counts of the selected rows; for example, two
                // selected rows with 3 and 5 unread give 8.
                totalCount = totalCount + conversation.unReadNum;
            }
        }

        int length = deleteConver.size();
        StringBuilder stringBuilder = new StringBuilder();

        // The uids are joined with commas and no trailing comma; uids 12, 34 and 56 give
        // "12,34,56". With no selection the string is empty.
        for (int i = 0; i < length; i++) {
            stringBuilder.append(deleteConver.get(i).uid);
            if (i != length - 1) {
                stringBuilder.append(",");
            }
        }

        // When offline, edit mode ends, the button resets, the selection flags are cleared and
        // nothing is sent.
        if (!LinkCheckUtils.isNetworkAvailable(context)) {
            ToastUtils.show(R.string.jy_network_not_available, false);
            for (Conversation conversation : deleteConver) {
                conversation.isSelectPatchDele = false;
            }
            adapter.notifyDataSetChanged();
            adapter.setEditMode(false);
            setButtonStatus(LEFT_BUTTON_STUS.STATUS_EDIT);
            return;
        }
        // The loading view is shown only on the batch path; deleteConversation sends its request
        // without it and without the network check.
        editView.showLoading();
        requestDelete(stringBuilder.toString(), totalCount);
    }

    /**
     * 设置按钮状态
     *
     * @param status
     */
    public void setButtonStatus(LEFT_BUTTON_STUS status) {
        buttonStatus = status;
        switch (status) {
            case STATUS_EDIT:
                editView.setLeftButtonText("编辑");
                break;

            case STATUS_CENCEL:
                editView.setLeftButtonText("取消");
                break;

            case STATUS_DELETE:
                editView.setLeftButtonText("删除");
                break;

            default:
                break;
        }
    }

    /**
     * 删除会话
     *
     * @param conversation
     */
    public void deleteConversation(Conversation conversation) {
        // A single delete sends one uid and that conversation's unread count.
        requestDelete(String.valueOf(conversation.uid), conversation.unReadNum);
    }

    /**
     * The request carries "from" as the current user's uid and "to" as the comma-joined target
     * uids, and the count is handed on to DeleteResponseCallback.
     */
    private void requestDelete(String uids, int count) {
        ((DownloadRequest) DownloadHelper.create().bind(context).setUrl(ApiPaths.DELETE_CONVERSATION).setRequestDesc("删除会话消息").addParam("from", "" + UserCache.getUid()).addParam("to", uids)).send(new DeleteResponseCallback(this, count));
    }

    public enum LEFT_BUTTON_STUS {

        STATUS_EDIT,
        STATUS_CENCEL,
        STATUS_DELETE
    }


}
