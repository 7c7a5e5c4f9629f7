/*
 * Shows another user's photos and videos in a three-column grid. onCreate reads the user fields
 * and both media lists from the launch intent and loads them into LifePhotoData. It then builds an
 * adapter whose view type comes from each item's getType, with types 1 and 2 both bound to
 * OtherAlbumViewHolder. The back arrow finishes the activity.
 */
package com.cyvaza.lib.profile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.profile.data.LifePhotoData;
import com.cyvaza.lib.profile.viewholder.OtherAlbumViewHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.util.ArrayList;

/**
 * 用户相册的详情页
 */
public class OtherAlbumActivity extends JYFActivityTemplate {
    // 用户id
    public String userId;
    // 用户昵称
    public String nickname;
    // 用户性别
    public String sex;
    // 品牌id
    public String brandId;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Built in onCreate over albumData, and drawn from that object.
     */
    public AdapterForActivity adapter;
    // 列表层数据声明
    public LifePhotoData albumData = new LifePhotoData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cyvaza.lib.profile.R.layout.jy_profile_activity_other_album);

        initStatusBar();
        setStatusBarColor(Color.WHITE);

        userId = JumpParams.getString("uid", getIntent());
        nickname = JumpParams.getString("nickname", getIntent());
        sex = JumpParams.getString("sex", getIntent());
        // The key is "brandID" with capital letters, unlike the other keys.
        brandId = JumpParams.getString("brandID", getIntent());

        // Raw lists: their element types are whatever LifePhotoData.setMedia accepts.
        ArrayList videoList = JumpParams.getArrayList("videoList", getIntent());
        ArrayList photoList = JumpParams.getArrayList("lifePhotoList", getIntent());
        // Photos are passed first, then videos.
        albumData.setMedia(photoList,videoList);

        titleView = (TextView) findViewById(com.cyvaza.lib.profile.R.id.banner_title);
        titleView.setText(nickname + "的相册");
        findViewById(com.cyvaza.lib.profile.R.id.banner_title_left_arrow).setOnClickListener(backClickListener);
        recyclerView = (RecyclerView) findViewById(com.cyvaza.lib.profile.R.id.recycler_view);
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                // Each item's type selects its holder; only types 1 and 2 are bound below.
                return albumData.getItem(position).getType();
            }
        })
                .bindViewHolder(1, OtherAlbumViewHolder.class)
                .bindViewHolder(2, OtherAlbumViewHolder.class)
                .bindData(albumData)
                .build();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    // 标题栏的返回点击事件监听
    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onSingleClick(View v) {
            // Checks the id even though only the back arrow uses this listener.
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };
}
