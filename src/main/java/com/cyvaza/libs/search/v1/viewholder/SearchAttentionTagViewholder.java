/*
 * Renders a search-page row that lists the user's tags in a horizontal strip and offers a way into
 * the tag-management screen. findViews gives the edit icon and the tag label the same behaviour:
 * with a valid login token it reports a click and opens SearchTagManageActivity, and otherwise it
 * sends the user to login. loadData copies the tags held by the shared SearchDataManager singleton
 * into this holder's own list and attaches a new TagAdapter. The adapter and its TagHolder read
 * that same list; each tag is drawn by its selected state, and only selected tags open a search
 * result screen when tapped.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.ActivityJumper2;

import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.activity.SearchResultActivity;
import com.cyvaza.libs.search.v1.activity.SearchTagManageActivity;
import com.cyvaza.libs.search.v1.manager.SearchDataManager;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;

import java.util.ArrayList;

public class SearchAttentionTagViewholder extends MageViewHolderForFragment<SearchFragment, SearchDataBean> {
    /**
     * Layout resource inflated for this row.
     */
    public static int LAYOUT_ID = R.layout.lib_search_attention_tag_holder;
    private ImageView ivEditTag;
    private RecyclerView recyclerView;
    private TagAdapter adapter;
    /**
     * Backing list for TagAdapter, owned by this holder and refilled in place, so the adapter
     * always reads the latest copy.
     */
    private ArrayList<UserTag> tags = new ArrayList<>();


    public SearchAttentionTagViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Only a non-null, non-empty list replaces the tags; on null or empty the earlier tags and
        // adapter stay as they were. findViews must already have run, since recyclerView is used
        // here.
        if (SearchDataManager.getInstance().getUserTags() != null && SearchDataManager.getInstance().getUserTags().size() > 0) {
            tags.clear();
            tags.addAll(SearchDataManager.getInstance().getUserTags());
            // A new adapter is built on each successful load and rebinds the RecyclerView to the
            // refreshed list.
            adapter = new TagAdapter(getFragment().getContext());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void findViews() {
        ivEditTag = (ImageView) findViewById(R.id.iv_edit_tag);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Horizontal and not reversed, so tags run left to right and scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragment().getContext(), RecyclerView.HORIZONTAL, false));
        // Edit icon: the login check comes first, so the click is reported only for logged-in
        // users.
        ivEditTag.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (LoginCache.isTokenValid()) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(),"搜索主页-点击管理|14.48");
                    ActivityJumper2.of(SearchTagManageActivity.class)
                            .jump(getFragment());
                } else {
                    LoginJumper.jumpToLogin(getFragment());
                }
            }
        });

        ((TextView)findViewById(R.id.search_tag_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginCache.isTokenValid()) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(),"搜索主页-点击管理|14.48");
                    ActivityJumper2.of(SearchTagManageActivity.class)
                            .jump(getFragment());
                } else {
                    LoginJumper.jumpToLogin(getFragment());
                }
            }
        });
    }

    /**
     * Inner class, so it reads the outer tags list and getFragment() directly; all items use one
     * view type.
     */
    class TagAdapter extends RecyclerView.Adapter {

        private Context context;

        public TagAdapter(Context context) {
            this.context = context;
        }

        //创建视图
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        public TagHolder createTagHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the RecyclerView gives the item its layout params
            // rather than the layout's root.
            TagHolder holder = new TagHolder(getFragment(), View.inflate(context, R.layout.lib_search_single_tag_holder, null));
            return holder;
        }

        //绑定数据
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createTagHolder is the only place holders are made.
            bindTagHolder((TagHolder) holder, position);
        }

        public void bindTagHolder(TagHolder holder, int position) {
            // Hands the tag at this position to the holder; position is within range because
            // getItemCount returns tags.size().
            holder.setData(tags.get(position));
        }

        //获取数量

        @Override
        public int getItemCount() {
            return tags.size();
        }

        /**
         * Holder for one tag chip, bound to a UserTag.
         */
        class TagHolder extends MageViewHolderForFragment<SearchFragment, UserTag> {
            private TextView tagView;

            public TagHolder(@NonNull Fragment fragment, @NonNull View itemView) {
                super(fragment, itemView);
            }

            @Override
            public void loadData() {
                tagView.setText(getData().tagValue);
                // Both branches set the text colour and the background, so a recycled chip never
                // keeps the previous tag's style.
                if (getData().selected) {//已选中的标签
                    tagView.setTextColor(Color.parseColor("#F3416C"));
                    tagView.setBackgroundResource(R.drawable.cr_tag_bg_selected);
                } else {//未选中的标签
                    tagView.setTextColor(getColor(R.color.cr_third_text));
                    tagView.setBackgroundResource(R.drawable.cr_tag_bg_normal);
                }
            }

            @Override
            public void findViews() {
                tagView = (TextView) itemView.findViewById(R.id.tv_tag);
                tagView.setOnClickListener(new ActivityListener() {

                    @Override
                    public void onViewClick(View v) {
                        // Logged-out users go to login even on unselected tags; logged-in users
                        // tapping an unselected tag get no action and no report.
                        if (!LoginCache.isTokenValid()) {
                            LoginJumper.jumpToLogin(getFragment());
                            return;
                        }
                        if (!getData().selected) {
                            return;
                        }
                        SpmReporter.reportClickFromPipe(getFragment().getContext(),"搜索主页-点击关注标签|14.47");
                        // A tagName of "204" opens results with rid set to the int 34 and
                        // isTagRequest false. Any other tag passes its own tagName as rid with
                        // isTagRequest true; e.g. tagName "12" and tagValue "abc" give name "abc",
                        // rid "12", isTagRequest true.
                        if ("204".equals(getData().tagName)){
                            ActivityJumper2.of(SearchResultActivity.class)
                                    .putExtra("name", getData().tagValue)
                                    .putExtra("rid",34)
                                    .putExtra("isTagRequest",false)
                                    .jump(getFragment());
                        }else {
                            ActivityJumper2.of(SearchResultActivity.class)
                                    .putExtra("name", getData().tagValue)
                                    .putExtra("rid", getData().tagName)
                                    .putExtra("isTagRequest",true)
                                    .jump(getFragment());
                        }
                    }
                });
            }
        }
    }
}
