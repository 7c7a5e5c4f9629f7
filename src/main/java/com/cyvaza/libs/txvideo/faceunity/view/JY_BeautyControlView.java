/*
 * Builds the beauty control panel with three tabs: skin grades, face-shape grades and a horizontal
 * filter list. Only one tab's layer is visible at a time. The constructor inflates the layout,
 * wires the tabs and both grade containers, and opens on the skin tab. The grade containers and
 * the filter adapter take their current picks from FaceUnityConfig. refreshControls redraws the
 * on-screen selection from that config, then calls applyBeautyParams to push the skin level, face
 * level and chosen filter to the OnFaceUnityControlListener. setSelected and onClick share
 * selectedTabId, so tapping the skin or face tab that is already open returns early.
 */
package com.cyvaza.libs.txvideo.faceunity.view;

import android.content.Context;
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

import com.cyvaza.beauty.core.OnFaceUnityControlListener;
import com.cyvaza.beauty.core.model.BeautyFilter;
import com.cyvaza.beauty.ui.entity.FilterEnum;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.beauty.config.FaceUnityConfig;

import java.util.ArrayList;

/**
 * 美颜修饰View 包含滤镜 美型 美颜切换
 */
public class JY_BeautyControlView extends FrameLayout implements View.OnClickListener {

    // 选中的美颜修饰 tag id
    private int selectedTabId = -1;

    // 滤镜 美型 美颜选择tab
    private TextView skinTab, typeTab, filterTab;
    // tab 列表
    private ArrayList<TextView> tabViews;

    // 美颜层
    private JY_GradeCircleContainer skinLayout;

    // 美形层
    private JY_GradeCircleContainer faceLayout;

    // 美颜过滤器列表
    private RecyclerView filterRecyclerView;

    // 滤镜数据
    ArrayList<BeautyFilter> filterItems;

    // 滤镜适配器
    private FilterAdapter filterAdapter;

    // 上下文
    private Context context;

    // 描述显示监听器
    private OnDescriptionShowListener descriptionListener;

    // 滤镜、美型、美颜 点击监听器
    OnBeautyItemClickListener beautyItemListener;

    // 滤镜、美型、美颜、监听 美颜参数设置的方法
    OnFaceUnityControlListener faceUnityListener;

    public JY_BeautyControlView(@NonNull Context context) {
        this(context, null);
    }

    public JY_BeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance is built the same way.
     */
    public JY_BeautyControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 初始化数据
        filterItems = FilterEnum.getFilters();
        // 绑定布局文件
        LayoutInflater.from(context).inflate(R.layout.lib_txvideo_fu_layout_beauty_control, this);
        // 初始化View
        initView();
        // setSelected must follow initView(), which fills tabViews; it also stores the skin tab's
        // view id in selectedTabId, replacing the starting -1.
        setSelected(0);
        // Index 0 shows the skin layer and hides the face layer and the filter list.
        showTab(0);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 初始标题
        skinTab = findViewById(R.id.tv_beauty_skin);
        typeTab = findViewById(R.id.tv_beauty_type);
        filterTab = findViewById(R.id.tv_filter);

        // 初始化tab
        skinTab.setOnClickListener(this);
        typeTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);

        // 初始化tabView数组列表
        tabViews = new ArrayList<>();
        // The order matters, because list position is the tab index used by setSelected and
        // showTab: 0 is skin, 1 is face shape and 2 is filter.
        tabViews.add(skinTab);
        tabViews.add(typeTab);
        tabViews.add(filterTab);

        // 美颜层
        skinLayout = findViewById(R.id.beauty_skin_layout);
        faceLayout = findViewById(R.id.beauty_face_layout);
        // 滤镜层
        filterRecyclerView = findViewById(R.id.filter_recycle_view);

        // 设置美颜、美型分级按钮的点击回调函数
        initSkinGradeListener();
        initFaceGradeListener();

        // 初始化滤镜列表
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 设置适配器
        filterAdapter = new FilterAdapter();
        // The adapter reads filterItems and FaceUnityConfig when it counts and binds rows, so it
        // needs no data passed in.
        filterRecyclerView.setAdapter(filterAdapter);

    }

    /**
     * 设置美型分级按钮的点击回调
     */
    private void initFaceGradeListener() {
        // Passing this gives the listener a way back into the panel.
        faceLayout.setOnGradeCircleClickListener(new FaceGradeClickListener(this));
    }

    /**
     * 设置美颜分级按钮的点击回调
     */
    private void initSkinGradeListener() {
        skinLayout.setOnGradeCircleClickListener(new SkinGradeClickListener(this));
    }

    /**
     * 通知上层显示功能说明
     *
     * @param description
     */
    private void setDescriptionShowStr(String description) {
        // The listener is read into a local once, so the null check and the call use the same
        // listener; with no listener set, the description is dropped.
        OnDescriptionShowListener listener = this.descriptionListener;
        if (listener != null) {
            listener.onDescriptionShow(description);
        }
    }

    /** The panel as it opens: its first tab. */
    public void initControls() {
        // Delegates to resetTab, so opening the panel lands on the skin tab whatever tab was shown
        // last.
        resetTab();
    }

    /** The panel and the engine brought to the config's picks. */
    public void refreshControls() {
        // The grade circles and the filter tag are redrawn from the config first; then the same
        // config values are sent to the engine.
        refreshGradeSelection();
        // Rebinds every filter row, so the selected tag moves to the row whose position equals
        // FaceUnityConfig.getFilterIndex().
        filterAdapter.notifyDataSetChanged();
        applyBeautyParams();
    }

    public void resetTab() {
        setSelected(0);
        showTab(0);
    }

    /**
     * Each container matches the stored grade index against its child positions 0 to 5.
     */
    public void refreshGradeSelection() {
        // 这里只有美颜和美型两种
        skinLayout.selectGrade(FaceUnityConfig.getSkinGradeIndex());
        faceLayout.selectGrade(FaceUnityConfig.getFaceGradeIndex());
    }

    public void applyBeautyParams() {
        // With no control listener, nothing is sent. Blur, whitening and redness all receive the
        // one skin level, and eye enlarging and cheek thinning receive the one face level. The
        // filter index must lie in 0..filterItems.size()-1, or ArrayList.get throws.
        if(faceUnityListener != null) {
            // 设置磨皮程度
            faceUnityListener.setBlurLevel(FaceUnityConfig.getSkinLevel());
            // 设置美白程度
            faceUnityListener.setColorLevel(FaceUnityConfig.getSkinLevel());
            // 设置红润程度
            faceUnityListener.setRedLevel(FaceUnityConfig.getSkinLevel());
            // 设置大眼程度
            faceUnityListener.setEyeEnlarging(FaceUnityConfig.getFaceLevel());
            // 设置瘦脸程度
            faceUnityListener.setCheekThinning(FaceUnityConfig.getFaceLevel());
            // 设置滤镜
            faceUnityListener.setFilter(filterItems.get(FaceUnityConfig.getFilterIndex()));
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Tabs are told apart by view id, and selectedTabId also holds a view id, so the two
        // compare directly.
        int curTabId = view.getId();
        // 如果设置的是重复的Tab 则不重复设置滤镜、美颜、美型
        if (curTabId == selectedTabId) {
            // Tapping the skin or face tab again while it is open returns before anything is
            // redrawn.
            if (curTabId == R.id.tv_beauty_skin || curTabId == R.id.tv_beauty_type) {
                return;
            } else if (curTabId == R.id.tv_filter) {
            }
        } else {
            // Example: with the skin tab open, tapping the face tab makes curTabId differ from
            // selectedTabId. showTab(1) then swaps the face layer in, and setSelected(1)
            // highlights the tab and stores its id.
            if (curTabId == R.id.tv_beauty_skin) {
                showTab(0);
                setSelected(0);
            } else if (curTabId == R.id.tv_beauty_type) {
                showTab(1);
                setSelected(1);
            } else if (curTabId == R.id.tv_filter) {
                showTab(2);
                setSelected(2);
            }
        }
        // 设置上一个选中标签为当前选中的标签
        selectedTabId = curTabId;
    }



    /**
     * 设置描述显示监听器
     *
     * @param listener
     */
    public void setOnDescriptionShowListener(OnDescriptionShowListener listener) {
        this.descriptionListener = listener;
    }

    /**
     * 设置美颜标签点击监听器
     *
     * @param listener
     */
    public void setOnBeautyItemClickListener(@NonNull OnBeautyItemClickListener listener) {
        this.beautyItemListener = listener;
    }

    /**
     * 设置美颜参数控制监听器
     *
     * @param listener
     */
    public void setOnFaceUnityControlListener(@NonNull OnFaceUnityControlListener listener) {
        // Until this is set, applyBeautyParams sends nothing, and so do refreshControls and
        // applyFilter.
        this.faceUnityListener = listener;
    }

    /**
     * 设置标签 tab 选中效果
     *
     * @param tabIndex
     */
    public void setSelected(int tabIndex) {
        // This overloads View.setSelected(boolean) with an int tab index and highlights only the
        // tab at that index. An index outside 0..2 clears every tab's highlight and leaves
        // selectedTabId unchanged.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == tabIndex) {
                tabViews.get(i).setSelected(true);
                selectedTabId = tabViews.get(i).getId();
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * 标签切换Tab 中间层切换
     *
     * @param tabIndex
     */
    public void showTab(int tabIndex) {
        // Any other index leaves all three layers as they are; the callers shown pass setSelected
        // the same index.
        if (tabIndex == 0) {
            skinLayout.setVisibility(View.VISIBLE);
            faceLayout.setVisibility(View.GONE);
            filterRecyclerView.setVisibility(View.GONE);
        } else if (tabIndex == 1) {
            skinLayout.setVisibility(View.GONE);
            faceLayout.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.GONE);

        } else if (tabIndex == 2) {
            skinLayout.setVisibility(View.GONE);
            faceLayout.setVisibility(View.GONE);
            filterRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 滤镜适配器
     */
    public class FilterAdapter extends RecyclerView.Adapter<JY_BeautyControlView.FilterAdapter.FilterViewHolder> {

        @Override
        public JY_BeautyControlView.FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            return new JY_BeautyControlView.FilterAdapter.FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_txvideo_fu_layout_filter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(JY_BeautyControlView.FilterAdapter.FilterViewHolder holder, int position) {
            // The icon and name come from the FilterEnum list at the same position.
            holder.filterImage.setImageResource(filterItems.get(position).getIconResId());

            holder.filterNameText.setText(filterItems.get(position).getName());
            // Only the row whose position equals the config's filter index shows the tag. The else
            // branch is needed because a recycled row keeps its previous visibility.
            if (FaceUnityConfig.getFilterIndex() == position) {
                holder.selectedTag.setVisibility(View.VISIBLE);
            } else {
                holder.selectedTag.setVisibility(View.GONE);
            }

            // A new listener on each bind captures this row's current position, so a recycled row
            // does not report its old one.
            holder.itemView.setOnClickListener(new FilterItemClickListener(this, position));
        }

        /** The filter picked in the config given to the engine. */
        public void applyFilter() {
            // Delegates to the outer applyBeautyParams, so it resends the skin and face levels
            // along with the filter, and does nothing without a control listener.
            applyBeautyParams();
        }

        @Override
        public int getItemCount() {
            // Returns 0 when filterItems is null, so the list shows empty.
            return filterItems != null ? filterItems.size() : 0;
        }

        class FilterViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView filterImage;
            private TextView filterNameText;
            private ImageView selectedTag;

            public FilterViewHolder(View itemView) {
                super(itemView);

                // The casts assume the item layout declares these ids with these view types.
                filterImage = (CircleImageView) itemView.findViewById(R.id.iv_filter);
                filterNameText = (TextView) itemView.findViewById(R.id.tv_filter_name);
                selectedTag = (ImageView) itemView.findViewById(R.id.iv_selected_tag);
            }
        }

    }

    /**
     * 点击监听器
     */
    public interface OnBeautyItemClickListener {
        // 滤镜标签点击
        public void onFilterSelected();

        // 美型标签点击
        public void onTypeSelected();

        // 美颜标签点击
        public void onSkinSelected();
    }

    /**
     * 描述显示监听器，由上层容器处理功能的说明
     */
    public interface OnDescriptionShowListener {
        void onDescriptionShow(String description);
    }

}
