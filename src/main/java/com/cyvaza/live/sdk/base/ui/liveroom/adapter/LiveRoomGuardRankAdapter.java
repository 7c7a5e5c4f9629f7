/*
 * Feeds a RecyclerView with a guard ranking where position 0 is always one header row showing up
 * to three entries from topRanks, and every later position shows one entry from rankList.
 * getItemViewType splits positions at headerCount, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills either the three-slot header or a single row. Both row kinds
 * build their tag strips the same way: one Glide-loaded icon per service, then an optional
 * real-name label. bindServiceTags does this for the header slots and an inline copy does it for
 * rows. Both lists are held by reference, and setTopRanks must be called before the header is
 * first bound, because the header branch reads topRanks.size() with no null check.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.view.image.CircleImageView;

import syvelio.mage.util.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.util.InterceptorManager;
import com.cyvaza.live.sdk.base.ui.util.ViewStyler;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import java.util.List;

/**
 * Desc：直播间守护榜Adapter
 */
public class LiveRoomGuardRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //适配器类型【顶部类型】
    private static final int TYPE_HEADER = 0;
    //适配器类型【正常类型】
    private static final int TYPE_ITEM = 1;

    protected LayoutInflater inflater;
    protected ViewGroup container;
    /**
     * Supplies the activity for every Glide request, color lookup and dynamically created tag
     * view, and is passed to ViewStyler inside RankItemViewHolder, so getActivity() must return
     * non-null while the adapter binds.
     */
    Fragment fragment;
    InterceptorManager helper;

    /**
     * 前三名
     */
    List<RankListBean> topRanks;
    /**
     * 头部以下的排名数据
     */
    private List<RankListBean> rankList;

    /*头部items 有几个需要单独复写*/
    private int headerCount = 1;

    /**
     * rankList is stored as the caller's own list, not a copy, so later edits to it show up after
     * a notify call; topRanks stays null until setTopRanks runs.
     */
    public LiveRoomGuardRankAdapter(Fragment fragment, List<RankListBean> rankList) {
        this.rankList = rankList;
        this.fragment = fragment;
        // The inflater comes from the fragment's activity, so the fragment has to be attached when
        // the adapter is built, since getActivity() returns null on a detached fragment.
        this.inflater = LayoutInflater.from(fragment.getActivity());
        helper = new InterceptorManager();
    }


    @Override
    public int getItemCount() {
        // Adds one position for the header unconditionally: five rows in rankList give six items,
        // with position 0 as the header, and an empty rankList still yields one item so the header
        // always shows. The literal 1 here and headerCount must stay equal, or
        // rankList.get(position - headerCount) goes out of range.
        return rankList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With headerCount 1, position 0 is TYPE_HEADER and positions 1 and up are TYPE_ITEM; the
        // headerCount != 0 check makes every position an item if the header count is set to zero.
        if (headerCount != 0 && position < headerCount) {
            //头部View
            return TYPE_HEADER;
        } else {
            //正常item View
            return TYPE_ITEM;
        }

    }

    /**
     * Dispatches on the holder's class rather than the view type. The header branch chooses one of
     * four layouts by topRanks.size(); sizes above three match no branch, so the header keeps
     * whatever it last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //头部的数据
        if (holder instanceof TopThreeViewHolder) {
            // No top entries: every avatar slot loads an empty string so Glide falls back to the
            // default guard icon, names, values and tags are hidden, click listeners are cleared,
            // and the province lines show invite texts in their place.
            if (topRanks.size() == 0) {
                Glide.with(fragment.getActivity())
                        .load("")
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).firstAvatar);
                Glide.with(fragment.getActivity())
                        .load("")
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).secondAvatar);
                Glide.with(fragment.getActivity())
                        .load("")
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).thirdAvatar);
                ((TopThreeViewHolder) holder).firstNameView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).thirdNameView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).secondNameView.setVisibility(View.GONE);

                ((TopThreeViewHolder) holder).firstStateView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).secondStateView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).thirdStateView.setVisibility(View.GONE);

                ((TopThreeViewHolder) holder).firstTagLayout.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).secondTagLayout.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).thirdTagLayout.setVisibility(View.GONE);

                ((TopThreeViewHolder) holder).firstRankLayout.setOnClickListener(null);
                ((TopThreeViewHolder) holder).secondRankLayout.setOnClickListener(null);
                ((TopThreeViewHolder) holder).thirdRankLayout.setOnClickListener(null);

                ((TopThreeViewHolder) holder).firstProvinceView.setText("等你上榜首");
                ((TopThreeViewHolder) holder).secondProvinceView.setText("待你守护");
                ((TopThreeViewHolder) holder).thirdProvinceView.setText("待你守护");
            } else if (topRanks.size() == 1) {
                //第一名
                Glide.with(fragment.getActivity())
                        .load(topRanks.get(0).getUser().getAvatarUrl())
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).firstAvatar);

                // Slots with no entry still get an explicit empty load, which swaps any avatar a
                // recycled header showed in that slot for the default icon.
                Glide.with(fragment.getActivity())
                        .load("")
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).secondAvatar);
                Glide.with(fragment.getActivity())
                        .load("")
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).thirdAvatar);
                ((TopThreeViewHolder) holder).firstNameView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).firstNameView.setText(topRanks.get(0).getUser().getNickName());
                ((TopThreeViewHolder) holder).secondNameView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).thirdNameView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).firstProvinceView.setText(topRanks.get(0).getUser().getProvinceName());
                ((TopThreeViewHolder) holder).firstProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_333333));
                ((TopThreeViewHolder) holder).secondProvinceView.setText("待你守护");
                ((TopThreeViewHolder) holder).secondProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_cfcfcf));
                ((TopThreeViewHolder) holder).thirdProvinceView.setText("待你守护");
                ((TopThreeViewHolder) holder).thirdProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_cfcfcf));


                ((TopThreeViewHolder) holder).firstStateView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).firstStateView.setText(topRanks.get(0).getWealth());
                ((TopThreeViewHolder) holder).secondStateView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).thirdStateView.setVisibility(View.GONE);
                // The first slot's tags are rebuilt from the entry; after that the slot gets a
                // listener built with this adapter and an 8-wide avatar border in
                // live_ui_base_color_ffe05a, the same border the two- and three-entry branches
                // apply.
                bindServiceTags(((TopThreeViewHolder) holder).firstTagLayout, topRanks.get(0));

                ((TopThreeViewHolder) holder).firstTagLayout.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).secondTagLayout.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).thirdTagLayout.setVisibility(View.GONE);

                ((TopThreeViewHolder) holder).firstRankLayout.setOnClickListener(new SingleRankClickListener(this));

                ((TopThreeViewHolder) holder).firstAvatar.setBorderColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_ffe05a));
                ((TopThreeViewHolder) holder).firstAvatar.setBorderWidth(8);
            } else if (topRanks.size() == 2) {
                //第一名
                Glide.with(fragment.getActivity())
                        .load(topRanks.get(0).getUser().getAvatarUrl())
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).firstAvatar);
                // The second-place avatar comes from topRanks index 1, while the third slot keeps
                // the default icon as in the single-entry case.
                Glide.with(fragment.getActivity())
                        .load(topRanks.get(1).getUser().getAvatarUrl())
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).secondAvatar);
                Glide.with(fragment.getActivity())
                        .load("")
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).thirdAvatar);
                ((TopThreeViewHolder) holder).firstNameView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).firstNameView.setText(topRanks.get(0).getUser().getNickName());
                ((TopThreeViewHolder) holder).secondNameView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).secondNameView.setText(topRanks.get(1).getUser().getNickName());
                ((TopThreeViewHolder) holder).thirdNameView.setVisibility(View.GONE);
                ((TopThreeViewHolder) holder).firstProvinceView.setText(topRanks.get(0).getUser().getProvinceName());
                ((TopThreeViewHolder) holder).firstProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_333333));
                ((TopThreeViewHolder) holder).secondProvinceView.setText(topRanks.get(1).getUser().getProvinceName());
                ((TopThreeViewHolder) holder).secondProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_333333));
                ((TopThreeViewHolder) holder).thirdProvinceView.setText("待你守护");
                ((TopThreeViewHolder) holder).thirdProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_cfcfcf));


                ((TopThreeViewHolder) holder).firstStateView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).firstStateView.setText(topRanks.get(0).getWealth());
                ((TopThreeViewHolder) holder).secondStateView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).secondStateView.setText(topRanks.get(1).getWealth());

                ((TopThreeViewHolder) holder).thirdStateView.setVisibility(View.GONE);
                // Each filled slot gets its tags rebuilt and shown; an empty slot's tag layout is
                // only hidden, so its old children stay inside it but are not visible.
                bindServiceTags(((TopThreeViewHolder) holder).firstTagLayout, topRanks.get(0));
                ((TopThreeViewHolder) holder).firstTagLayout.setVisibility(View.VISIBLE);
                bindServiceTags(((TopThreeViewHolder) holder).secondTagLayout, topRanks.get(1));
                ((TopThreeViewHolder) holder).secondTagLayout.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).thirdTagLayout.setVisibility(View.GONE);

                ((TopThreeViewHolder) holder).firstRankLayout.setOnClickListener(new DoubleRankFirstClickListener(this));
                ((TopThreeViewHolder) holder).secondRankLayout.setOnClickListener(new DoubleRankSecondClickListener(this));

                ((TopThreeViewHolder) holder).firstAvatar.setBorderColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_ffe05a));
                ((TopThreeViewHolder) holder).firstAvatar.setBorderWidth(8);
            } else if (topRanks.size() == 3) {
                //第一名
                Glide.with(fragment.getActivity())
                        .load(topRanks.get(0).getUser().getAvatarUrl())
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).firstAvatar);
                Glide.with(fragment.getActivity())
                        .load(topRanks.get(1).getUser().getAvatarUrl())
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).secondAvatar);
                Glide.with(fragment.getActivity())
                        .load(topRanks.get(2).getUser().getAvatarUrl())
                        .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                        .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((TopThreeViewHolder) holder).thirdAvatar);
                ((TopThreeViewHolder) holder).firstNameView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).firstNameView.setText(topRanks.get(0).getUser().getNickName());
                ((TopThreeViewHolder) holder).secondNameView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).secondNameView.setText(topRanks.get(1).getUser().getNickName());
                ((TopThreeViewHolder) holder).thirdNameView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).thirdNameView.setText(topRanks.get(2).getUser().getNickName());

                ((TopThreeViewHolder) holder).firstProvinceView.setText(topRanks.get(0).getUser().getProvinceName());
                ((TopThreeViewHolder) holder).firstProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_333333));
                ((TopThreeViewHolder) holder).secondProvinceView.setText(topRanks.get(1).getUser().getProvinceName());
                ((TopThreeViewHolder) holder).secondProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_333333));
                ((TopThreeViewHolder) holder).thirdProvinceView.setText(topRanks.get(2).getUser().getProvinceName());
                ((TopThreeViewHolder) holder).thirdProvinceView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_333333));

                ((TopThreeViewHolder) holder).firstStateView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).firstStateView.setText(topRanks.get(0).getWealth());
                ((TopThreeViewHolder) holder).secondStateView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).secondStateView.setText(topRanks.get(1).getWealth());
                ((TopThreeViewHolder) holder).thirdStateView.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).thirdStateView.setText(topRanks.get(2).getWealth());

                // With three entries, slots are filled from indices 0, 1 and 2, and each slot's
                // root layout gets its own listener class built with this adapter, so the slot
                // tapped decides which listener runs.
                bindServiceTags(((TopThreeViewHolder) holder).firstTagLayout, topRanks.get(0));
                ((TopThreeViewHolder) holder).firstTagLayout.setVisibility(View.VISIBLE);
                bindServiceTags(((TopThreeViewHolder) holder).secondTagLayout, topRanks.get(1));
                ((TopThreeViewHolder) holder).secondTagLayout.setVisibility(View.VISIBLE);
                bindServiceTags(((TopThreeViewHolder) holder).thirdTagLayout, topRanks.get(2));
                ((TopThreeViewHolder) holder).thirdTagLayout.setVisibility(View.VISIBLE);
                ((TopThreeViewHolder) holder).firstRankLayout.setOnClickListener(new TripleRankFirstClickListener(this));
                ((TopThreeViewHolder) holder).secondRankLayout.setOnClickListener(new TripleRankSecondClickListener(this));
                ((TopThreeViewHolder) holder).thirdRankLayout.setOnClickListener(new TripleRankThirdClickListener(this));

                ((TopThreeViewHolder) holder).firstAvatar.setBorderColor(ContextCompat.getColor(fragment.getActivity(), R.color.live_ui_base_color_ffe05a));
                ((TopThreeViewHolder) holder).firstAvatar.setBorderWidth(8);
            }
        }
        // Row positions are shifted by headerCount to index rankList: with one header, position 1
        // reads rankList[0] and position 6 reads rankList[5].
        if (holder instanceof RankItemViewHolder) {
            //下面排名数据
            final RankListBean item = rankList.get(position - headerCount);
            // A failed avatar load shows the default guard icon; dontAnimate keeps recycled rows
            // from cross-fading between images.
            Glide.with(fragment.getActivity())
                    .load(item.getUser().getAvatarUrl())
                    .placeholder(R.drawable.live_ui_base_guard_rank_default_icon)
                    .error(R.drawable.live_ui_base_guard_rank_default_icon).dontAnimate().into(((RankItemViewHolder) holder).avatar);
            ((RankItemViewHolder) holder).nameView.setText(item.getUser().getNickName());
            ((RankItemViewHolder) holder).provinceView.setText(item.getUser().getProvinceName());
            ((RankItemViewHolder) holder).stateButton.setText(item.getWealth());

            ((RankItemViewHolder) holder).tagLayout.removeAllViews();

            //服务标签
            for (int i = 0; i < item.getUser().getServicesList().size(); i++) {
                // The strip was emptied just above because row holders are recycled; without that,
                // each rebind would append another full set of tags to the old ones.
                ImageView imageView = new ImageView(fragment.getActivity());
                // Each icon is 15 dp high. Its WRAP_CONTENT width is overwritten just below, and a
                // 3 dp right margin separates it from the next tag.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(fragment.getActivity(), 15));
                lp.rightMargin = DensityUtils.dp2px(fragment.getActivity(), 3);
                // A service of type 100 gets a 47 dp wide slot and every other type a square 15 dp
                // slot; one type-100 service plus two others lays out as 47 + 15 + 15 dp wide,
                // plus three 3 dp margins.
                if (item.getUser().getServicesList().get(i).getType() == 100) {
                    lp.width = DensityUtils.dip2px(fragment.getActivity(), 47);
                } else {
                    lp.width = DensityUtils.dip2px(fragment.getActivity(), 15);
                }
                // The view is added to the strip before its image loads, so the slot takes up
                // space at once and the image fills in when Glide finishes.
                imageView.setLayoutParams(lp);
                ((RankItemViewHolder) holder).tagLayout.addView(imageView);

                //圆角指定像素
                int radius = DensityUtils.dp2px(fragment.getActivity(), 2f);
                // All four corners are rounded by 2 dp with zero margin; a new transformation
                // object is built for each icon.
                RoundedCornersTransformation roundedCornersTransform =
                        new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL);
                Glide.with(fragment.getActivity()).load(item.getUser().getServicesList().get(i).getServiceIcon()).apply(RequestOptions.bitmapTransform(roundedCornersTransform)).into(imageView);

            }

            //实名标签
            if (item.getUser().isHasStatus()) {
                // The real-name label is appended after every service icon, so it is always the
                // last child. It shares their 15 dp height, but its width wraps its 10 sp text
                // plus 1 dp of side padding.
                TextView textView = new TextView(fragment.getActivity());
                textView.setText("实名");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(fragment.getActivity(), 15));
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER);
                textView.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_base_visit_card_realname_bg));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(fragment.getActivity().getResources().getColor(R.color.live_ui_base_color_ffffff));
                textView.setPadding(DensityUtils.dip2px(fragment.getActivity(), 1), 0, DensityUtils.dip2px(fragment.getActivity(), 1), 0);
                ((RankItemViewHolder) holder).tagLayout.addView(textView);

            }

            //排名
            ((RankItemViewHolder) holder).rankingIcon.setVisibility(View.GONE);

            ((RankItemViewHolder) holder).itemView.setOnClickListener(new RankItemClickListener(this, item));


        }


    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned item view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_ui_base_room_guard_rank_item, viewGroup, false);
            return new RankItemViewHolder(rootView);
        } else if (viewType == TYPE_HEADER) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_ui_base_guard_rank_header_item, viewGroup, false);
            return new TopThreeViewHolder(rootView);
        }
        // getItemViewType only ever returns TYPE_HEADER or TYPE_ITEM, so this null return is not
        // reached through this adapter's own view types.
        return null;
    }


    /**
     * 设置前三名数据
     */
    public void setTopRanks(List<RankListBean> topRanks) {
        // Stores the list without notifying. The caller must notify the adapter (for example
        // notifyItemChanged(0)) for a new list to appear in a header already on screen, and a list
        // longer than three entries leaves the header unchanged.
        this.topRanks = topRanks;
    }


    /**
     * Declared as an inner class rather than static, so its constructor can reach the adapter's
     * fragment for ViewStyler.
     */
    class RankItemViewHolder extends RecyclerView.ViewHolder {
        //头像
        public CircleImageView avatar;
        //排名图标
        public ImageView rankingIcon;
        //名字
        public TextView nameView;
        //所有的标签
        public LinearLayout tagLayout;
        //省份
        public TextView provinceView;
        //榜单数值
        public Button stateButton;

        /**
         * Views are looked up once per holder; onBindViewHolder only writes into these fields and
         * never searches the layout again.
         */
        public RankItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.live_ui_guard_list_useravatar);
            rankingIcon = itemView.findViewById(R.id.live_ui_guard_list_user_ranking);
            nameView = itemView.findViewById(R.id.live_ui_guard_list_user_name);
            tagLayout = itemView.findViewById(R.id.live_ui_guard_list_user_tag);
            provinceView = itemView.findViewById(R.id.live_ui_guard_list_user_province);
            // The value button's style is applied once when the holder is created, so rebinding
            // changes only its text.
            stateButton = itemView.findViewById(R.id.live_ui_guard_list_state);
            //按钮样式
            ViewStyler.applyStyle(stateButton, fragment.getActivity());
        }
    }

    /**
     * Holds the three top slots, each with a root layout, avatar, name, tag strip, province and
     * value view; the layout ids use the one_, two_ and there_ prefixes for first, second and
     * third.
     */
    class TopThreeViewHolder extends RecyclerView.ViewHolder {
        /**
         * 第一名
         */
        //首位根布局
        RelativeLayout firstRankLayout;
        //头像
        CircleImageView firstAvatar;
        //名字
        TextView firstNameView;
        //所有的标签
        LinearLayout firstTagLayout;
        //省份
        TextView firstProvinceView;
        //榜单数值
        TextView firstStateView;


        /**
         * 第二名
         */
        //第二名根布局
        RelativeLayout secondRankLayout;
        //头像
        CircleImageView secondAvatar;
        //名字
        TextView secondNameView;
        //所有的标签
        LinearLayout secondTagLayout;
        //省份
        TextView secondProvinceView;
        //榜单数值
        TextView secondStateView;


        /**
         * 第三名
         */
        //第三名根布局
        RelativeLayout thirdRankLayout;
        //头像
        CircleImageView thirdAvatar;
        //名字
        TextView thirdNameView;
        //所有的标签
        LinearLayout thirdTagLayout;
        //省份
        TextView thirdProvinceView;
        //榜单数值
        TextView thirdStateView;

        /**
         * Each slot's value view takes the theme color from LiveSdkManager here, once per holder,
         * and onBindViewHolder never resets it, so all three values keep the theme color even when
         * their slots are hidden.
         */
        public TopThreeViewHolder(View itemView) {
            super(itemView);


            //第二名的布局
            secondRankLayout = itemView.findViewById(R.id.two_relat);
            secondAvatar = itemView.findViewById(R.id.two_avatar);
            secondNameView = itemView.findViewById(R.id.two_user_name);
            secondProvinceView = itemView.findViewById(R.id.two_user_province);
            secondTagLayout = itemView.findViewById(R.id.two_user_tag);
            secondStateView = itemView.findViewById(R.id.two_state);
            secondStateView.setTextColor(LiveSdkManager.getInstance().getThemeColor());

            /**
             * 第一名的布局
             */
            //根布局
            firstRankLayout = itemView.findViewById(R.id.one_relat);
            //头像
            firstAvatar = itemView.findViewById(R.id.one_avatar);
            //名字
            firstNameView = itemView.findViewById(R.id.one_user_name);
            //所有的标签
            firstTagLayout = itemView.findViewById(R.id.one_user_tag);
            //省份
            firstProvinceView = itemView.findViewById(R.id.one_user_province);
            //榜单数值
            firstStateView = itemView.findViewById(R.id.one_state);
            firstStateView.setTextColor(LiveSdkManager.getInstance().getThemeColor());




            /**
             * 第三名的布局
             */
            //根布局
            thirdRankLayout = itemView.findViewById(R.id.there_relat);
            //头像
            thirdAvatar = itemView.findViewById(R.id.there_avatar);
            //名字
            thirdNameView = itemView.findViewById(R.id.there_user_name);
            //所有的标签
            thirdTagLayout = itemView.findViewById(R.id.there_user_tag);
            //省份
            thirdProvinceView = itemView.findViewById(R.id.there_user_province);
            //榜单数值
            thirdStateView = itemView.findViewById(R.id.there_state);
            thirdStateView.setTextColor(LiveSdkManager.getInstance().getThemeColor());

        }
    }

    /**
     * Rebuilds a header slot's tag strip in place with the same sizing and rounding as the inline
     * row code: clear it, add one ImageView per service, then add the optional real-name TextView.
     * It returns the same layout it was given, and onBindViewHolder ignores that result.
     */
    public LinearLayout bindServiceTags(LinearLayout layout, RankListBean item) {
        // Clearing first stops a recycled header from stacking another copy of the tags each time
        // it is bound.
        layout.removeAllViews();


        //服务标签
        for (int i = 0; i < item.getUser().getServicesList().size(); i++) {
            ImageView imageView = new ImageView(fragment.getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(fragment.getActivity(), 15));
            lp.rightMargin = DensityUtils.dp2px(fragment.getActivity(), 3);
            // Same width rule as the row code: 47 dp for type 100 and 15 dp for any other type,
            // both at 15 dp height with a 3 dp right margin.
            if (item.getUser().getServicesList().get(i).getType() == 100) {
                lp.width = DensityUtils.dip2px(fragment.getActivity(), 47);
            } else {
                lp.width = DensityUtils.dip2px(fragment.getActivity(), 15);
            }
            imageView.setLayoutParams(lp);
            layout.addView(imageView);

            //圆角指定像素
            int radius = DensityUtils.dp2px(fragment.getActivity(), 2f);
            RoundedCornersTransformation roundedCornersTransform =
                    new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL);
            // Loads asynchronously into the ImageView just added, with the 2 dp rounded-corner
            // transform applied to the bitmap.
            Glide.with(fragment.getActivity()).load(item.getUser().getServicesList().get(i).getServiceIcon()).apply(RequestOptions.bitmapTransform(roundedCornersTransform)).into(imageView);
        }

        //实名标签
        if (item.getUser().isHasStatus()) {
            // Added only when the user's status flag is set, and always after the service icons,
            // so it ends up as the strip's last child.
            TextView textView = new TextView(fragment.getActivity());
            textView.setText("实名");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(fragment.getActivity(), 15));
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_base_visit_card_realname_bg));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(fragment.getActivity().getResources().getColor(R.color.live_ui_base_color_ffffff));
            textView.setPadding(DensityUtils.dip2px(fragment.getActivity(), 1), 0, DensityUtils.dip2px(fragment.getActivity(), 1), 0);
            layout.addView(textView);

        }

        // Hands back the layout passed in, now holding the rebuilt tags.
        return layout;
    }
}
