/*
 * Binds a SearchAccurateTagBean to the tag-list row layout as the related-users block of the
 * accurate search page. findViews runs first: it looks up the header icon, title, divider and
 * list, and gives the list a vertical LinearLayoutManager. loadData then fills the header and
 * reports an exposure. After that it either hands the tag list to a new InputSearchTagUserAdapter
 * or collapses the whole row through setItemViewVisibility.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.activity.AccurateSearchActivity;
import com.cyvaza.libs.search.v2.adapter.InputSearchTagUserAdapter;
import com.cyvaza.libs.search.v2.bean.SearchAccurateTagBean;

/**
 * 简要描述：精准搜索相关用户列表
 * <p>
 */

public class SearchUserTagListHolder extends MageViewHolderForActivity<AccurateSearchActivity,SearchAccurateTagBean> {
    /**
     * Layout this holder is inflated from; findViews depends on the ids inside it.
     */
    public static int LAYOUT_ID = R.layout.lib_search_tag_list_common_item;
    // 相关用户view
    private ConstraintLayout hotLayout;
    private ImageView tagIv;
    private TextView tagTitle;
    private RecyclerView tagRecyclerview;
    private View tagView;
    // 适配器
    private InputSearchTagUserAdapter userAdapter;

    public SearchUserTagListHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // A new adapter is created on every bind, so no list data carries over from an earlier
        // bind of this holder.
        userAdapter = new InputSearchTagUserAdapter(getActivity());
        tagRecyclerview.setAdapter(userAdapter);
        tagIv.setImageResource(R.drawable.lib_search_user_icon);
        tagTitle.setText("相关用户");
        tagView.setVisibility(View.GONE);
        // The exposure is reported before the size check, so it is sent even when the list is
        // empty and the row ends up hidden.
        SpmReporter.reportShowFromPipe(getActivity(), "搜索.精准搜索页.自主联想用户展示|33.214.806");
        if (getData().getTagList().size() > 0) {
            userAdapter.setDataList(getData().getTagList());
            setItemViewVisibility(true);
        } else {
            setItemViewVisibility(false);
        }
    }

    @Override
    public void findViews() {
        hotLayout = (ConstraintLayout) findViewById(R.id.hot_layout);
        tagIv = (ImageView) findViewById(R.id.common_tag);
        tagTitle = (TextView) findViewById(R.id.common_tag_title);
        tagRecyclerview = (RecyclerView) findViewById(R.id.tag_recycler);
        tagView = findViewById(R.id.tag_line);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        tagRecyclerview.setLayoutManager(linearLayoutManager);
        // The cast needs the list's parent in the layout to be a ConstraintLayout. setMargins
        // resets the left, top and bottom margins to 0 and leaves only a 23dp right margin.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tagRecyclerview.getLayoutParams();
        params.setMargins(0,0, DensityUtil.dip2px(getActivity(),23),0);
        tagRecyclerview.setLayoutParams(params);
    }

    /**
     * Visibility and size change together. When shown, -1 and -2 give MATCH_PARENT width and
     * WRAP_CONTENT height; when hidden, the row is also shrunk to 0 by 0. The cast assumes
     * itemView carries RecyclerView.LayoutParams.
     */
    public void setItemViewVisibility(boolean isShow){
        RecyclerView.LayoutParams params =(RecyclerView.LayoutParams) itemView.getLayoutParams();
        if(isShow){
            params.width=-1;
            params.height=-2;
            itemView.setVisibility(View.VISIBLE);
        }else{
            itemView.setVisibility(View.GONE);
            params.height=0;
            params.width=0;
        }
        // Setting the same params object again is what requests a new layout with the changed
        // size.
        itemView.setLayoutParams(params);
    }
}
