/*
 * Lists another user's video records in a RecyclerView and scrolls to the first record of a
 * requested type. onCreate reads the uid and the type from the intent, sets up the list and a
 * single status view, empties the shared VideoBookManager, and asks MyVideoBookPresenter to load
 * records for that uid. The presenter's callbacks decide what is shown. onDataLoaded shows the
 * list, while onEmptyData and onNoNetwork hide it and reuse one status view with a different image
 * and text.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.intents.IntentHelper;
import syvelio.mage.strings.StringUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.HisVideoBookAdapter;
import com.cyvaza.profile.behavior.VideoBookCallback;
import com.cyvaza.profile.cache.VideoBookManager;
import com.cyvaza.profile.presenters.MyVideoBookPresenter;

public class HisVideoBookActivity extends JY_Activity implements BannerCallback, VideoBookCallback {

    // -----------变量部分 Start -----------

    // 展示内容的
    private RecyclerView recyclerView;

    // 视频记录展示的adapter
    private HisVideoBookAdapter adapter;

    // 空白页面的描述文字
    private TextView emptyDescText;

    // 空白页面的图片
    private ImageView emptyImage;

    // 他的user id
    public long uid;

    // uid字段
    public static final String UID_EXTRA_KEY = "key_uid";

    // type
    public static final String TYPE_EXTRA_KEY = "key_type";

    // type
    private int type = 0;
    // -----------变量部分 Ending -----------


    /**
     * 请求视频记录
     */
    private void requestVideoBooks() {
        // 请求该用户的视频记录
        MyVideoBookPresenter presenter = new MyVideoBookPresenter(this);
        // A new presenter is made on each call with this activity passed in, which is how results
        // reach the VideoBookCallback methods below.
        presenter.load(uid);
    }

    /**
     * 显示内容
     */
    private void showContent() {
        // 显示内容区域
        recyclerView.setVisibility(View.VISIBLE);
        // Hides the status view registered under the same key in initEmptyView; the two keys must
        // match.
        getPageStatusManager().hideStatusView("jy_a_page_status_empty");
    }

    /**
     * 初始化空白页面
     */
    private void initEmptyView() {
        // Has to run before showEmpty or showNoNetwork, because both of them write to emptyImage
        // and emptyDescText, which are assigned here.
        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_icon_no_data);
        emptyDescText = emptyView.findViewById(R.id.txt_1);
        emptyDescText.setText(R.string.jy_profile_video_book_empty_desc);
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);

        // 添加实现了回调接口的事件
        getPageStatusManager().setCallback(this);
    }

    @Override
    public void onNoNetwork() {
        // 显示没有网络
        showNoNetwork();
    }

    /**
     * 展示没有网络时的页面
     */
    public void showNoNetwork() {
        // 隐藏内容区域
        recyclerView.setVisibility(View.GONE);
        // Swaps the image and the text on the shared status view. showEmpty swaps them back, so
        // whichever of the two ran last decides what the view shows.
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyDescText.setText(R.string.jy_framework_have_no_network);
        getPageStatusManager().showStatusView("jy_a_page_status_empty");
    }

    /**
     * 展示无数据时候的页面
     */
    public void showEmpty() {
        // 隐藏内容区域
        recyclerView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.jy_framework_icon_no_data);
        emptyDescText.setText(R.string.jy_profile_video_book_empty_desc);
        getPageStatusManager().showStatusView("jy_a_page_status_empty");
    }

    @Override
    public void onBannerClick(View rootView, int buttonLocation) {
        if (buttonLocation == 0) {
            finish();
        }
    }

    @Override
    public void onEmptyData() {
        // 展示空白页面的内容
        showEmpty();
    }

    @Override
    public void onDataLoaded() {

        // 显示内容
        showContent();

        // 通知适配器更新页面
        adapter.notifyDataSetChanged();

        // 定位到该条内容的位置上
        int position = 0;
        // Picks the first entry whose type equals the requested type and falls back to 0. For
        // example, entry types 3, 1, 1 with a requested type of 1 give position 1; with type 5
        // nothing matches and the list stays at the top.
        for (int i = 0; i < VideoBookManager.getInstance().size(); i++) {
            VideoBook entity = VideoBookManager.getInstance().get(i);
            if (type == entity.type) {
                position = i;
                break;
            }
        }
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_profile_activity_his_video_book, null);
        setContentView(rootView);

        // 配置Banner相关的变量
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, rootView);
        presenter.setBannerColor(-1);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_profile_his_video_book);


        // When the extra is absent or empty, uid stays 0. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        String uidStr = IntentHelper.getString(UID_EXTRA_KEY, getIntent());
        if (!StringUtil.isEmpty(uidStr)) {
            uid = Long.parseLong(uidStr);
        }
        type = IntentHelper.getInt(TYPE_EXTRA_KEY, getIntent());

        // 当前展示的recycler view
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // 初始化适配器
        adapter = new HisVideoBookAdapter(this);
        // The adapter is attached before the shared list is cleared and reloaded below.
        // onDataLoaded later calls notifyDataSetChanged to show the new entries.
        recyclerView.setAdapter(adapter);

        // 初始化空白时的页面
        initEmptyView();

        // 清空之前的数据
        VideoBookManager.getInstance().clear();

        // 发送网络请求
        requestVideoBooks();

    }

    @Override
    public void onEmptyAction() {
        // Nothing to do
    }

    @Override
    public Context getContext() {
        return this;
    }
}
