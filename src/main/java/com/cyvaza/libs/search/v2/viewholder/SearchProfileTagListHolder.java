/*
 * Row holder on the accurate search page for profile tags: an icon and title above a wrapping tag
 * list. Each loadData creates a new InputSearchTagCommonAdapter, attaches it, and fills it from
 * the bean's tag list when that list is non-empty, reporting an SPM event at the same time. An
 * empty list hides the row and shrinks it to zero size. findViews configures a
 * FlexboxLayoutManager that flows tags left to right into wrapped lines and reports that it cannot
 * scroll vertically.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.activity.AccurateSearchActivity;
import com.cyvaza.libs.search.v2.adapter.InputSearchTagCommonAdapter;
import com.cyvaza.libs.search.v2.bean.SearchAccurateTagBean;

public class SearchProfileTagListHolder extends MageViewHolderForActivity<AccurateSearchActivity, SearchAccurateTagBean> {
    /**
     * Layout the item view is expected to be inflated from; findViews reads its ids.
     */
    public static int LAYOUT_ID = R.layout.lib_search_tag_list_common_item;


    private ImageView tagIv;
    private TextView tagTitle;
    private RecyclerView tagRecyclerview;
    private InputSearchTagCommonAdapter hotAdapter;
    private ConstraintLayout hotLayout;
    private View tagView;
    private FlexboxLayoutManager hotLayoutManager;

    @Override
    public void loadData() {
        // Each bind starts from a new adapter, so tags from a previous bean never remain.
        hotAdapter = new InputSearchTagCommonAdapter(getActivity());
        tagRecyclerview.setAdapter(hotAdapter);
        tagIv.setImageResource(R.drawable.lib_search_profile_tag_icon);
        tagTitle.setText("");
        // getTagList must be non-null. Only a non-empty list shows the row and reports the SPM
        // event; 0 items hides the row.
        if (getData().getTagList().size() > 0) {
            SpmReporter.reportCustomEventFromPipe(getActivity(), "搜索.精准搜索页.自主联想标签展示|33.214.804");
            hotAdapter.setTagList(getData().getTagList());
            tagIv.setImageResource(R.drawable.lib_search_profile_tag_icon);
            tagTitle.setText("");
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
        // Anonymous subclass whose sole override stops the tag list from scrolling vertically on
        // its own.
        hotLayoutManager = new FlexboxLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Tags run in rows, wrap onto new lines when the width is full, stretch to their line's
        // height, and align from the start.
        hotLayoutManager.setFlexWrap(FlexWrap.WRAP);
        hotLayoutManager.setFlexDirection(FlexDirection.ROW);
        hotLayoutManager.setAlignItems(AlignItems.STRETCH);
        hotLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecyclerview.setLayoutManager(hotLayoutManager);
    }

    public SearchProfileTagListHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * 设置条目是否可见
     */
    public void setItemViewVisibility(boolean isVisible) {
        // The cast assumes the item's parent is a RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // 显示
        if (isVisible) {
            // Width and height are restored on show, because hiding set both to 0.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        }
        // 隐藏
        else {
            // GONE together with a 0×0 size makes the hidden row take up no space.
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // The changed params are set back onto the item view so the new size is applied.
        itemView.setLayoutParams(layoutParams);
    }
}
