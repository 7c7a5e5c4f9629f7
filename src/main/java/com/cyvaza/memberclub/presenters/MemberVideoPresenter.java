package com.cyvaza.memberclub.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.memberclub.bean.MemberVideoBean;
import com.cyvaza.memberclub.data.MemberVideoDataManager;
import com.cyvaza.memberclub.interfaces.MemberVideoView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员视频列表（Api/MemberClub/videoList）：取 {@link MemberVideoDataManager} 的当前页。
 * 后台的一条视频：name、image、clicks。
 */
public class MemberVideoPresenter {

    private final MemberVideoView view;

    public MemberVideoPresenter(MemberVideoView view) {
        this.view = view;
    }

    public void requestVideoList(Context context) {
        view.needShowLoading();
        TokenPost.post(context, "会员视频列表", ApiUrls.NAPI_HOST + "Api/MemberClub/videoList",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        view.needDismissLoading();
                        JSONArray array = data.optJSONArray("list");
                        List<MemberVideoBean> videos = new ArrayList<>();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            MemberVideoBean video = new MemberVideoBean();
                            video.name = array.optJSONObject(i).optString("name");
                            video.imageUrl = array.optJSONObject(i).optString("image");
                            video.clickCount = array.optJSONObject(i).optInt("clicks");
                            videos.add(video);
                        }
                        MemberVideoDataManager.getInstance().addPage(videos);
                        view.onVideoDataLoaded();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.needDismissLoading();
                        view.onLoadFailed(msg);
                    }
                }, "page", String.valueOf(MemberVideoDataManager.getInstance().getPageIndex()));
    }
}
