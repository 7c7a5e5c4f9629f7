/*
 * A vertical panel for beauty settings: a title row of three tabs above a content frame that holds
 * a face section with whitening and thinning seek bars, a paged grid of filters and a paged grid
 * of props. The constructor loads four values from the "liveParams" preferences, seeds the seek
 * bars and adapters from them, and builds one indicator dot per page of ten items. Tab clicks hide
 * all three sections and show the chosen one, tracked by selectedTab. The adapters mark the item
 * at beautyFilterType or effectPosition and pass clicks to listener objects built with the adapter
 * and position, and savePreferences writes the four values back.
 */
package com.cyvaza.sdk.flash.fu.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

import com.syvelio.ui.util.DensityUtil;
import com.syvelio.ui.util.DrawableUtil;
import com.cyvaza.beauty.core.OnFaceUnityControlListener;
import com.cyvaza.beauty.core.bean.BeautyCallback;
import com.cyvaza.beauty.core.bean.BeautyFilter;
import com.cyvaza.beauty.ui.entity.EffectEnum;
import com.cyvaza.beauty.ui.entity.FilterEnum;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.widget.recyclerPager.PagerGridLayoutManager;
import com.cyvaza.sdk.flash.widget.recyclerPager.PagerGridSnapHelper;

import java.util.ArrayList;

public class FCFuBeautyControlView extends LinearLayout implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // selectedTab uses 0 for face, 1 for filter and 2 for props; a click on the tab already
        // shown returns before anything changes.
        if (v.getId() == R.id.fc_fu_beauty_face) {
            if (selectedTab == 0)
                return;
            // resetTabs first clears every tab and hides every section, so exactly one tab ends up
            // selected and one section visible.
            resetTabs();
            faceTab.setSelected(true);
            selectedTab = 0;
            faceLayout.setVisibility(VISIBLE);

        } else if (v.getId() == R.id.fc_fu_filter) {
            if (selectedTab == 1)
                return;
            resetTabs();
            filterTab.setSelected(true);
            selectedTab = 1;
            filterLayout.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.fc_fu_props) {
            if (selectedTab == 2)
                return;
            resetTabs();
            propsTab.setSelected(true);
            selectedTab = 2;
            propsLayout.setVisibility(VISIBLE);
        }
    }

    interface DescriptionShowListener {
        void onShowDescription(String description);
    }

    /**
     * Stays null until setOnFaceUnityControlListener is called.
     */
    OnFaceUnityControlListener faceUnityListener;

    public void setOnDescriptionShowListener(@NonNull DescriptionShowListener descriptionShowListener) {
        this.descriptionListener = descriptionShowListener;
    }

    public void setOnFaceUnityControlListener(@NonNull OnFaceUnityControlListener faceUnityControlListener) {
        this.faceUnityListener = faceUnityControlListener;
    }


    private DescriptionShowListener descriptionListener;
    private LinearLayout titleLayout;
    private TextView faceTab;
    private TextView filterTab;
    private TextView propsTab;
    /**
     * Starts at 0 to match faceTab being marked selected in the constructor.
     */
    private int selectedTab = 0;

    private FrameLayout contentLayout;
    private SeekBar whiteSeekBar;
    private SeekBar thinSeekBar;
    private LinearLayout faceLayout;
    private LinearLayout filterLayout;//滤镜
    LinearLayout filterIndicator;
    private RecyclerView filterRecycler;
    private FilterAdapter filterAdapter;

    private LinearLayout propsLayout;
    LinearLayout propsIndicator;
    private RecyclerView propsRecycler;
    private PropsAdapter propsAdapter;

    SharedPreferences prefs;
    /**
     * Index into effectList of the chosen prop; the props adapter highlights this position.
     */
    int effectPosition;
    /**
     * Index into filterList of the chosen filter; the filter adapter highlights this position.
     */
    int beautyFilterType;
    int beautyWhite;
    int beautyThin;

    public FCFuBeautyControlView(@NonNull Context context) {
        this(context, null);
    }

    private void resetTabs() {
        faceTab.setSelected(false);
        filterTab.setSelected(false);
        propsTab.setSelected(false);
        faceLayout.setVisibility(GONE);
        filterLayout.setVisibility(GONE);
        propsLayout.setVisibility(GONE);
    }

    ArrayList<BeautyFilter> filterList;
    ArrayList<BeautyCallback> effectList;

    public FCFuBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FCFuBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All four settings live in the private "liveParams" file; a missing key gives index 0 for
        // the effect and filter, 20 for whitening and 30 for thinning.
        prefs = context.getSharedPreferences("liveParams", Context.MODE_PRIVATE);
        effectPosition = prefs.getInt("EffectPosition", 0);
        beautyFilterType = prefs.getInt("BeautyFilterType", 0);
        beautyWhite = prefs.getInt("BeautyWhite", 20);
        beautyThin = prefs.getInt("BeautyThin", 30);


        Logger.log("Beauty white", beautyWhite + "");
        Logger.log("Beauty thin", beautyThin + "");

        setOrientation(VERTICAL);
        // Both lists are loaded before the adapters are made, because the adapters read them
        // directly for counts and binding.
        filterList = FilterEnum.getAllFilters();
        effectList = EffectEnum.getAllItems();

        //初始化标题
        titleLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lib_fc_layou_fu_control_title, this, false);
        // The title row is inflated without being attached and is added at the end, so it sits
        // above the content frame.
        faceTab = titleLayout.findViewById(R.id.fc_fu_beauty_face);
        filterTab = titleLayout.findViewById(R.id.fc_fu_filter);
        propsTab = titleLayout.findViewById(R.id.fc_fu_props);
        faceTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        propsTab.setOnClickListener(this);
        faceTab.setSelected(true);

        //初始化内容
        contentLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.lib_fc_layou_fu_control_content, this, false);
        whiteSeekBar = contentLayout.findViewById(R.id.fc_fu_beauty_white_sb);
        thinSeekBar = contentLayout.findViewById(R.id.fc_fu_beauty_thin_sb);
        // Thumbs are tinted solid white and the progress tracks white at alpha 0x99, so the tracks
        // show partly transparent.
        thinSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        thinSeekBar.getProgressDrawable().setColorFilter(0x99FFFFFF, PorterDuff.Mode.SRC_ATOP);
        whiteSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        whiteSeekBar.getProgressDrawable().setColorFilter(0x99FFFFFF, PorterDuff.Mode.SRC_ATOP);
        // Progress is set before the listener is attached, so loading the saved value does not
        // reach SeekBarListener.
        whiteSeekBar.setProgress(beautyWhite);
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        thinSeekBar.setProgress(beautyThin);
        thinSeekBar.setOnSeekBarChangeListener(new ThinSeekBarListener(this));
        faceLayout = contentLayout.findViewById(R.id.fc_fu_beauty_ll);
        filterLayout = contentLayout.findViewById(R.id.fc_fu_beauty_filter_ll);
        filterIndicator = contentLayout.findViewById(R.id.fc_fu_beauty_filter_indicator);
        filterRecycler = contentLayout.findViewById(R.id.fc_fu_beauty_filter_rv);
        filterAdapter = new FilterAdapter();
        filterRecycler.setAdapter(filterAdapter);
        // One dot per ten items, matching the 2 and 5 passed to the layout manager. Example: 23
        // filters give (23 + 9) / 10 = 3 dots.
        createIndicator((filterList.size() + 9) / 10, filterIndicator);
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 5, 1);
        layoutManager.setPageListener(new FilterPageListener(this));
        filterRecycler.setLayoutManager(layoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(filterRecycler);


        propsLayout = contentLayout.findViewById(R.id.fc_fu_beauty_props_ll);
        propsIndicator = contentLayout.findViewById(R.id.fc_fu_beauty_props_indicator);
        propsRecycler = contentLayout.findViewById(R.id.fc_fu_beauty_props_rv);
        propsAdapter = new PropsAdapter();
        propsRecycler.setAdapter(propsAdapter);
        // Rounds up the same way as for filters: 10 props give one dot, 11 give two.
        createIndicator((effectList.size() + 9) / 10, propsIndicator);
        PagerGridLayoutManager propsLayoutManager = new PagerGridLayoutManager(2, 5, 1);
        propsLayoutManager.setPageListener(new PropsPageListener(this));
        propsRecycler.setLayoutManager(propsLayoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(propsRecycler);

        // The order of adding sets the vertical order: title row first, then the content frame.
        addView(titleLayout);
        addView(contentLayout);
    }


    public void savePreferences() {
        // Each value goes through its own editor and apply, which updates memory at once and
        // writes to disk in the background.
        prefs.edit().putInt("BeautyWhite", beautyWhite).apply();
        prefs.edit().putInt("BeautyThin", beautyThin).apply();
        prefs.edit().putInt("EffectPosition", effectPosition).apply();
        prefs.edit().putInt("BeautyFilterType", beautyFilterType).apply();
    }

    /**
     * Every dot first gets the drawable from DrawableUtil.tintDrawable with main_color_gray, then
     * the dot at position gets the plain drawable back. position must be below the child count,
     * because getChildAt returns null past the end; pagerSize is only checked to be above zero.
     */
    final void updateIndicator(int pagerSize, int position, LinearLayout indicators) {

        if (pagerSize > 0 && indicators.getChildCount() > 0) {
            for (int i = 0; i < indicators.getChildCount(); i++) {
                ((ImageView) indicators.getChildAt(i)).setImageDrawable(
                        DrawableUtil.tintDrawable(getContext(), R.drawable.lib_fc_beauty_selected_point, getResources().getColor(R.color.main_color_gray)));
            }
            ((ImageView) indicators.getChildAt(position)).setImageResource(R.drawable.lib_fc_beauty_selected_point);
        }
    }


    public void createIndicator(int pagerSize, LinearLayout indicators) {
        // Builds pagerSize dots of 7dp each. Margins are raw pixels: every dot has 10 on the right
        // and all but the first have 10 on the left, so three dots are spaced 20 apart with 10
        // trailing. Dot 0 starts plain to mark the first page.
        for (int i = 0; i < pagerSize; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(getContext(), 7.0F), DensityUtil.dp2px(getContext(), 7.0F));
            if (i != 0)
                layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            if (i == 0) {
                imageView.setImageResource(R.drawable.lib_fc_beauty_selected_point);
            } else {
                imageView.setImageDrawable(DrawableUtil.tintDrawable(getContext(), R.drawable.lib_fc_beauty_selected_point, getResources().getColor(R.color.main_color_gray)));
            }
            indicators.addView(imageView, layoutParams);
        }
    }


    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new FilterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lib_fc_fu_filter_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final FilterViewHolder filterViewHolder, final int position) {
            filterViewHolder.iconView.setImageResource(filterList.get(position).getIconRes());
            filterViewHolder.nameView.setText(filterList.get(position).getName());
            // The row at beautyFilterType shows the selected tag and, below, the selected
            // background; every other row clears both, because holders are reused.
            if (beautyFilterType == position) {
                filterViewHolder.selectedTag.setVisibility(VISIBLE);
            } else {
                filterViewHolder.selectedTag.setVisibility(GONE);
            }

            // The listener gets the adapter and the bound position; making a fresh one on each
            // bind keeps it in step with recycled holders.
            filterViewHolder.itemView.setOnClickListener(new FilterClickListener(this, position));
            if (beautyFilterType == position)
                filterViewHolder.iconView.setBackgroundResource(R.drawable.lib_fc_fu_selected_filter);
            else
                filterViewHolder.iconView.setBackgroundResource(0);
        }

        @Override
        public int getItemCount() {
            // A null list shows no items.
            return filterList != null ? filterList.size() : 0;
        }


        class FilterViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView iconView;
            private TextView nameView;
            private ImageView selectedTag;

            public FilterViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_filter);
                nameView = itemView.findViewById(R.id.tv_filter_name);
                selectedTag = itemView.findViewById(R.id.iv_selected_tag);
            }
        }
    }

    class PropsAdapter extends RecyclerView.Adapter<PropsAdapter.PropsViewHolder> {

        @NonNull
        @Override
        public PropsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new PropsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lib_fc_fu_props_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PropsViewHolder propsViewHolder, final int position) {

            // Props without a name hide the text view so only the icon shows; the else branch
            // turns it back on for reused holders.
            if(StringUtils.isEmpty(effectList.get(position).getName()))
                propsViewHolder.nameText.setVisibility(GONE);
            else{
                propsViewHolder.nameText.setVisibility(VISIBLE);
                propsViewHolder.nameText.setText(effectList.get(position).getName());
            }
            propsViewHolder.icon.setImageResource(effectList.get(position).getIconRes());
            // Clicks are taken on the icon only, unlike the filter list, which listens on the
            // whole row.
            propsViewHolder.icon.setOnClickListener(new PropsClickListener(this, position));
            // The row at effectPosition gets the selected background; 0 removes any background
            // left over from a reused holder.
            if (effectPosition == position)
                propsViewHolder.icon.setBackgroundResource(R.drawable.lib_fc_fu_selected_prop);
            else
                propsViewHolder.icon.setBackgroundResource(0);
        }

        @Override
        public int getItemCount() {
            return effectList.size();
        }

        class PropsViewHolder extends RecyclerView.ViewHolder {
            CircleImageView icon;
            TextView nameText;

            public PropsViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.effect_img);
                nameText = itemView.findViewById(R.id.tv_effect_name);
            }
        }

    }
}
