package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The delete menu of one's own video book row (its one item): the row's item is dropped from the
 * user's video books (Api/Userinfo/delVideoBook, a path named by us), then the row goes.
 */
public class DeleteVideoBookListener implements DialogInterface.OnClickListener {

    private final MyVideoBookViewHolder holder;

    public DeleteVideoBookListener(MyVideoBookViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != 0) {
            return;
        }
        VideoBook book = holder.getData();
        holder.needShowProgress();
        RequestFactory.postWithAgent().bind((Activity) holder.getFragment().getActivity())
                .setRequestDesc("删除视频书单").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/delVideoBook?")
                .addParam("itemId", book.itemId)
                .addParam("type", String.valueOf(book.type))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject json) {
                        holder.needDismissProgress();
                        holder.onDeleteVideoBookSuccess();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int requestCode) {
                        holder.needDismissProgress();
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showToast(String message) {
                        holder.needDismissProgress();
                        ToastUtils.show(message, false);
                    }
                });
    }
}
