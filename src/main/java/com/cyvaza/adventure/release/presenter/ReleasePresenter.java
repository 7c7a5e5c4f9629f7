package com.cyvaza.adventure.release.presenter;

import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.adventure.manager.ReleaseTaskStore;
import com.cyvaza.adventure.release.contract.ReleaseContract;
import com.cyvaza.gallery.bean.PhotoItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seek form: a title, its content (photos, or a video) and the amount asked, sent as a seek
 * task (Api/Adventure/publishSeek, named by us; a one-to-one task names the one asked).
 */
public class ReleasePresenter {

    private final ReleaseContract.ReleaseFragment view;

    public ReleasePresenter(ReleaseContract.ReleaseFragment view) {
        this.view = view;
    }

    public void start() {
        ImageListManager.getInstance().clear();
        ReleaseTaskStore.getInstance().clear();
    }

    public void publish(boolean seekMode, String targetUid, String mediaType, String title, String money) {
        JSONArray contents = new JSONArray();
        if ("2".equals(mediaType)) {
            for (int i = 0; i < ReleaseTaskStore.getInstance().size(); i++) {
                ReleaseTaskStore.getInstance().get(i).prepare();
                contents.put(ReleaseTaskStore.getInstance().get(i).getContentUrl());
            }
        } else {
            for (PhotoItem photo : ImageListManager.getInstance().getList()) {
                contents.put(photo.getPath());
            }
        }
        if (title == null || title.isEmpty()) {
            view.showMessageDialog("请填写标题");
            return;
        }
        if (contents.length() == 0) {
            view.showMessageDialog("请添加图片或视频");
            return;
        }
        view.showLoading3();
        AdventurePost.post(view.getFragment().getActivity(), "Api/Adventure/publishSeek", new String[]{
                "title", title, "contentType", mediaType, "contents", contents.toString(), "price", money,
                "p2p", seekMode ? "1" : "0", "toUid", targetUid}, new AdventurePost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        view.dismissLoading3();
                        view.onPublishSuccess();
                    }

                    @Override
                    public void onRefused(String msg) {
                        view.dismissLoading3();
                        view.showMessageDialog(msg);
                    }
                });
    }
}
