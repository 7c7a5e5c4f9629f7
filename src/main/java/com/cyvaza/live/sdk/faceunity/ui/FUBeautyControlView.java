/*
 * Bottom panel for live beauty settings with four tabs: skin grades, face-shape grades, a
 * horizontal filter list and a horizontal effect list, only one of which is visible at a time.
 * Taps on a grade circle, filter or effect become calls on the OnFaceUnityControlListener set by
 * the host, followed by a BeautyItemClickListener notification, and grade taps also push the
 * grade's description to the DescriptionShowListener. Saved choices are read from the private
 * "liveParams" preferences, which this view reads but never writes; restoreGrades and
 * applyBeautyParams replay them onto the circles and the controller. The controller must be set
 * first, because taps and applyBeautyParams change no beauty values while it is null.
 */
package com.cyvaza.live.sdk.faceunity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.beauty.core.OnFaceUnityControlListener;
import com.cyvaza.beauty.core.bean.BeautyCallback;
import com.cyvaza.beauty.core.bean.BeautyFilter;
import com.cyvaza.beauty.ui.config.BeautyDefaults;
import com.cyvaza.beauty.ui.entity.EffectEnum;
import com.cyvaza.beauty.ui.entity.FilterEnum;
import com.cyvaza.beauty.ui.entity.GradeItem;
import com.cyvaza.live.sdk.R;

import java.util.ArrayList;

public class FUBeautyControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept so the adapters can inflate rows and build layout managers after the constructor
     * returns.
     */
    private Context context;

    private TextView skinTab;
    private TextView typeTab;
    private TextView filterTab;
    private TextView propsTab;

    private FUGradeCircleContainer skinLayout;
    private FUGradeCircleContainer faceLayout;
    private RecyclerView filterRecycler;
    private FilterAdapter filterAdapter;
    private RecyclerView propsRecycler;
    private EffectAdapter effectAdapter;

    /**
     * Filled in the order skin, shape, filter, props, matching the indexes 0 to 3 that showTab and
     * setSelected use.
     */
    private ArrayList<TextView> tabs;

    /**
     * Receives the real beauty values; it stays null until setOnFaceUnityControlListener, and
     * every apply path checks it first.
     */
    OnFaceUnityControlListener faceUnityController;

    BeautyItemClickListener beautyItemListener;

    private DescriptionShowListener descriptionListener;

    /**
     * Both lists are loaded once in the constructor; a list position doubles as the index stored
     * under BeautyFilterType or EffectPosition.
     */
    ArrayList<BeautyFilter> filters;
    ArrayList<BeautyCallback> effects;

    /**
     * Cached copy of the stored EffectPosition, refreshed on each bind and each tap of an effect
     * row.
     */
    int effectPosition = 0;

    BeautyCallback currentEffect;

    SharedPreferences prefs;

    public FUBeautyControlView(@NonNull Context context) {
        this(context, null);
    }

    public interface BeautyItemClickListener {
        /**
         * 滤镜发生改变
         */
        void onFilterChanged();

        /**
         * 美颜发生改变
         */
        void onBeautyChanged();

        /**
         * 重置
         */
        void onBeautyReset();
    }

    public interface DescriptionShowListener {
        /**
         * 显示描述文字
         */
        void showDescription(String des);
    }

    /**
     * Without a listener the description is simply dropped.
     */
    private void setDescriptionShowStr(String des) {
        if (descriptionListener != null) {
            descriptionListener.showDescription(des);
        }
    }

    /**
     * Id of the highlighted tab view; it is -1 only until the constructor selects the first tab,
     * and lets onClick ignore taps on the current tab.
     */
    private int selectedTabId = -1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the tab already shown returns here, so no panel is toggled again.
        if (id == selectedTabId) {
            return;
        }
        if (id == R.id.tv_beauty_skin) {
            showTab(0);
            setSelected(0);
        } else if (id == R.id.tv_beauty_type) {
            showTab(1);
            setSelected(1);
        } else if (id == R.id.tv_filter) {
            showTab(2);
            setSelected(2);
        } else if (id == R.id.tv_props) {
            showTab(3);
            setSelected(3);
        }
        // For the four tab ids this repeats what setSelected has just stored.
        selectedTabId = id;
    }


    /**
     * 美颜滤镜点击事件
     */
    public void setOnBeautyItemClickListener(@NonNull BeautyItemClickListener beautyItemListener) {
        this.beautyItemListener = beautyItemListener;
    }

    /**
     * 描述文本回调
     */
    public void setOnDescriptionShowListener(DescriptionShowListener descriptionListener) {
        this.descriptionListener = descriptionListener;
    }

    /**
     * faceunity 美颜控制真实数据更改
     */
    public void setOnFaceUnityControlListener(@NonNull OnFaceUnityControlListener controller) {
        this.faceUnityController = controller;
    }

    public FUBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Marks only the tab at position as selected and records its id; a position outside 0 to 3
     * deselects every tab and leaves selectedTabId unchanged.
     */
    public void setSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                tabs.get(i).setSelected(true);
                selectedTabId = tabs.get(i).getId();
            } else {
                tabs.get(i).setSelected(false);
            }
        }
    }

    /**
     * Order matters: the context and both lists must be set before initViews, because the adapters
     * and layout managers built there read them; then tab 0 is highlighted and shown.
     */
    public FUBeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All saved beauty choices are read from this private preference file.
        prefs = context.getSharedPreferences("liveParams", Context.MODE_PRIVATE);
        this.context = context;
        filters = FilterEnum.getAllItems();
        effects = EffectEnum.getAllItems();
        // Inflates into this view, so the findViewById calls in initViews find the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.live_ui_beauty_control, this);
        initViews();
        setSelected(0);
        showTab(0);

    }

    private void initViews() {
        skinTab = (TextView) findViewById(R.id.tv_beauty_skin);
        typeTab = (TextView) findViewById(R.id.tv_beauty_type);
        filterTab = (TextView) findViewById(R.id.tv_filter);
        propsTab = (TextView) findViewById(R.id.tv_props);
        skinTab.setOnClickListener(this);
        typeTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        propsTab.setOnClickListener(this);

        tabs = new ArrayList<>();
        tabs.add(skinTab);
        tabs.add(typeTab);
        tabs.add(filterTab);
        tabs.add(propsTab);

        skinLayout = (FUGradeCircleContainer) findViewById(R.id.beauty_skin_layout);
        faceLayout = (FUGradeCircleContainer) findViewById(R.id.beauty_face_layout);
        filterRecycler = (RecyclerView) findViewById(R.id.filter_recycle_view);
        propsRecycler = (RecyclerView) findViewById(R.id.props_recycle_view);

        // Each grade container keeps its listener for the life of the view.
        bindSkinLayoutListener();
        bindFaceLayoutListener();

        filterRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter();
        filterRecycler.setAdapter(filterAdapter);

        propsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        effectAdapter = new EffectAdapter();
        propsRecycler.setAdapter(effectAdapter);
    }

    /**
     * Face grade level maps to one intensity used for both cheek thinning and eye enlarging: 0
     * gives 0, 1 gives 2/4 = 0.5, 2 gives 2/3.4 ≈ 0.588, 3 gives 2/2.8 ≈ 0.714, 4 gives 2/2.2 ≈
     * 0.909, 5 gives 2/1.6 = 1.25. A level outside 0 to 5 matches no case, so nothing is applied,
     * yet onBeautyChanged still fires.
     */
    private void bindFaceLayoutListener() {
        faceLayout.setOnGradeCircleClickListener(new FUGradeCircleContainer.OnGradeCircleClickListener() {
            @Override
            public void onGradeCircleClick(GradeItem gradeItem) {
                // 等级点击设置美颜真实数据
                if (faceUnityController != null) {
                    switch (gradeItem.getLevel()) {
                        case 0:
                            faceUnityController.onCheekThinningSelected(0);
                            faceUnityController.onEyeEnlargeSelected(0);
                            break;
                        case 1:
                            faceUnityController.onCheekThinningSelected((float) 2 / 4);
                            faceUnityController.onEyeEnlargeSelected((float) 2 / 4);
                            break;
                        case 2:
                            faceUnityController.onCheekThinningSelected((float) 2 / 3.4f);
                            faceUnityController.onEyeEnlargeSelected((float) 2 / 3.4f);
                            break;
                        case 3:
                            faceUnityController.onCheekThinningSelected((float) 2 / 2.8f);
                            faceUnityController.onEyeEnlargeSelected((float) 2 / 2.8f);
                            break;
                        case 4:
                            faceUnityController.onCheekThinningSelected((float) 2 / 2.2f);
                            faceUnityController.onEyeEnlargeSelected((float) 2 / 2.2f);
                            break;
                        case 5:
                            faceUnityController.onCheekThinningSelected((float) 2 / 1.6f);
                            faceUnityController.onEyeEnlargeSelected((float) 2 / 1.6f);
                            break;

                    }
                    if (beautyItemListener != null) {
                        beautyItemListener.onBeautyChanged();
                    }
                }
                // The description is shown even when no controller is set.
                setDescriptionShowStr(gradeItem.getDescription());
            }
        });
    }

    /**
     * Skin grades use the same level table as the face grades, applied together to colour, blur
     * and red levels.
     */
    private void bindSkinLayoutListener() {
        skinLayout.setOnGradeCircleClickListener(new FUGradeCircleContainer.OnGradeCircleClickListener() {
            @Override
            public void onGradeCircleClick(GradeItem gradeItem) {
                // 等级点击设置美颜真实数据
                if (faceUnityController != null) {
                    switch (gradeItem.getLevel()) {
                        case 0:
                            faceUnityController.onColorLevelSelected(0);
                            faceUnityController.onBlurLevelSelected(0);
                            faceUnityController.onRedLevelSelected(0);
                            break;
                        case 1:
                            faceUnityController.onColorLevelSelected((float) 2 / 4);
                            faceUnityController.onBlurLevelSelected((float) 2 / 4);
                            faceUnityController.onRedLevelSelected((float) 2 / 4);
                            break;
                        case 2:
                            faceUnityController.onColorLevelSelected((float) 2 / 3.4f);
                            faceUnityController.onBlurLevelSelected((float) 2 / 3.4f);
                            faceUnityController.onRedLevelSelected((float) 2 / 3.4f);
                            break;
                        case 3:
                            faceUnityController.onColorLevelSelected((float) 2 / 2.8f);
                            faceUnityController.onBlurLevelSelected((float) 2 / 2.8f);
                            faceUnityController.onRedLevelSelected((float) 2 / 2.8f);
                            break;
                        case 4:
                            faceUnityController.onColorLevelSelected((float) 2 / 2.2f);
                            faceUnityController.onBlurLevelSelected((float) 2 / 2.2f);
                            faceUnityController.onRedLevelSelected((float) 2 / 2.2f);
                            break;
                        case 5:
                            faceUnityController.onColorLevelSelected((float) 2 / 1.6f);
                            faceUnityController.onBlurLevelSelected((float) 2 / 1.6f);
                            faceUnityController.onRedLevelSelected((float) 2 / 1.6f);
                            break;
                    }

                    if (beautyItemListener != null) {
                        beautyItemListener.onBeautyChanged();
                    }
                }
                setDescriptionShowStr(gradeItem.getDescription());
            }
        });
    }

    /**
     * 重置等级按钮的 状态 用于需要初次应用到UI上
     */
    public void restoreGrades() {
        // A stored skin grade of 0 counts as unset and falls back to the defaults. In the stored
        // branch the default 3 is never used because the key must exist, while the shape grade
        // falls back to 2 if only its key is missing. Only the circles change here; the controller
        // and the listeners are not called.
        if (prefs.getInt("BeautySkinGrade", 0) != 0) {
            skinLayout.selectGrade(prefs.getInt("BeautySkinGrade", 3));
            faceLayout.selectGrade(prefs.getInt("BeautyShapeGrade", 2));
        } else {
            skinLayout.selectGrade(BeautyDefaults.defaultSkinGrade());
            faceLayout.selectGrade(BeautyDefaults.defaultShapeGrade());
        }
    }

    /**
     * 应用磨皮和形变参数由 缓存数据
     */
    public void applyBeautyParams() {
        if (faceUnityController != null) {
            // Same gate as restoreGrades, so the circles and the applied values come from the same
            // source.
            if (prefs.getInt("BeautySkinGrade", 0) != 0) {
                // The stored percent is applied directly, not recomputed from the grade through
                // the level table.
                float level = prefs.getFloat("BeautySkinGradePercent", 0);
                faceUnityController.onBlurLevelSelected(level);
                faceUnityController.onColorLevelSelected(level);
                faceUnityController.onRedLevelSelected(level);

                float sharpenPercent = prefs.getFloat("BeautyShapeGradePercent", 0);
                faceUnityController.onCheekThinningSelected(sharpenPercent);
                faceUnityController.onEyeEnlargeSelected(sharpenPercent);
                // The stored filter index is used as a position in filters; an index outside the
                // list throws IndexOutOfBoundsException.
                faceUnityController.onFilterSelected(filters.get(prefs.getInt("BeautyFilterType", 0)));
                // When effects is null, the controller receives null as the effect.
                faceUnityController.onEffectSelected(effects != null ? effects.get(prefs.getInt("EffectPosition", 0)) : null);
            } else {
                faceUnityController.onBlurLevelSelected(BeautyDefaults.defaultSkinPercent());
                faceUnityController.onColorLevelSelected(BeautyDefaults.defaultSkinPercent());
                faceUnityController.onRedLevelSelected(BeautyDefaults.defaultSkinPercent());

                faceUnityController.onCheekThinningSelected(BeautyDefaults.defaultShapePercent());
                faceUnityController.onEyeEnlargeSelected(BeautyDefaults.defaultShapePercent());
                faceUnityController.onFilterSelected(filters.get(BeautyDefaults.defaultFilterType()));
                faceUnityController.onEffectSelected(effects != null ? effects.get(BeautyDefaults.defaultEffectPosition()) : null);
            }
        }
    }

    /**
     * Only returns to the skin tab; beauty values, grade circles and stored preferences are left
     * as they are.
     */
    public void resetToDefault() {
        setSelected(0);
        showTab(0);
    }

    /**
     * Index 0 to 3 shows that one panel and hides the other three; any other index leaves
     * visibility unchanged.
     */
    public void showTab(int index) {
        if (index == 0) {
            skinLayout.setVisibility(View.VISIBLE);
            faceLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            propsRecycler.setVisibility(View.GONE);
        } else if (index == 1) {
            skinLayout.setVisibility(View.GONE);
            faceLayout.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.GONE);
            propsRecycler.setVisibility(View.GONE);
        } else if (index == 2) {
            skinLayout.setVisibility(View.GONE);
            faceLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.VISIBLE);
            propsRecycler.setVisibility(View.GONE);
        } else if (index == 3) {
            skinLayout.setVisibility(View.GONE);
            faceLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            propsRecycler.setVisibility(View.VISIBLE);
        }
    }

    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            holder.icon.setImageResource(filters.get(position).getIconRes());
            holder.nameText.setText(filters.get(position).getName());
            // The selection mark follows the stored BeautyFilterType, not the last tap, so after a
            // tap it moves only if that stored value has changed by the time the rows rebind.
            if (prefs.getInt("BeautyFilterType", 0) == position) {
                holder.selectedTag.setVisibility(View.VISIBLE);
            } else {
                holder.selectedTag.setVisibility(View.GONE);
            }
            // The click handler captures the position as it was at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing without a controller or for a null entry.
                    if (faceUnityController != null && filters.get(position) != null) {
                        faceUnityController.onFilterSelected(filters.get(position));
                        if (beautyItemListener != null) {
                            beautyItemListener.onFilterChanged();
                        }
                        // Rebinds every row so the selection mark is read from prefs again.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when filters is null.
            return filters != null ? filters.size() : 0;
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.live_ui_filter_item, parent, false));
        }

        class FilterViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView icon;
            private TextView nameText;

            private ImageView selectedTag;

            public FilterViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = (CircleImageView) itemView.findViewById(R.id.iv_filter);
                nameText = (TextView) itemView.findViewById(R.id.tv_filter_name);

                selectedTag = (ImageView) itemView.findViewById(R.id.iv_selected_tag);
            }
        }
    }

    class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
            // Re-read on every bind so the highlight matches the stored value rather than a stale
            // cache.
            effectPosition = prefs.getInt("EffectPosition", 0);
            // An empty name hides the label and leaves only the icon.
            if (StringUtils.isEmpty(effects.get(position).getName())) {
                holder.effectName.setVisibility(GONE);
            } else {
                holder.effectName.setVisibility(VISIBLE);
                holder.effectName.setText(effects.get(position).getName());
            }
            holder.effectImg.setImageResource(effects.get(position).getIconRes());
            holder.effectImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read at tap time so that tapping the effect already stored does not apply
                    // it again.
                    effectPosition = prefs.getInt("EffectPosition", 0);
                    if (faceUnityController != null && effects.get(position) != null && effectPosition != position) {
                        faceUnityController.onEffectSelected(effects.get(position));
                        if (beautyItemListener != null) {
                            // Effect changes are reported through onFilterChanged; the listener
                            // has no separate effect callback.
                            beautyItemListener.onFilterChanged();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // Only the stored effect gets the highlight drawable; resource 0 clears the background
            // of every other row.
            if (effectPosition == position) {
                holder.effectImg.setBackgroundResource(R.drawable.live_ui_effect_select);
            } else {
                holder.effectImg.setBackgroundResource(0);
            }
        }

        @Override
        public int getItemCount() {
            return effects.size();
        }

        @NonNull
        @Override
        public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.live_ui_effect_recycler_item, parent, false));
        }

        class EffectViewHolder extends RecyclerView.ViewHolder {
            TextView effectName;
            CircleImageView effectImg;

            public EffectViewHolder(@NonNull View itemView) {
                super(itemView);
                effectImg = itemView.findViewById(R.id.effect_img);
                effectName = itemView.findViewById(R.id.tv_effect_name);
            }
        }
    }
}
