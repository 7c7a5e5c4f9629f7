/*
 * Shows beauty mask icons in a paged grid of 2 rows by 5 columns, with one dot per page below it,
 * using the female or male mask list depending on the current user's gender. The selected position
 * is read from the "liveParams" preferences in the constructor and is highlighted by the adapter.
 * It is written back only when saveSelectedMask or resetSelectedMask is called. Icon taps are
 * handled by MaskItemClickListener and page changes by MaskPageListener, and each gets a reference
 * to its adapter or this view. toBeautyMask turns a mask into the BeautyCallback value object.
 */
package com.cyvaza.sdk.flash.fu.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.image.CircleImageView;

import com.syvelio.ui.utils.DensityUtil;
import com.syvelio.ui.utils.DrawableUtil;
import com.cyvaza.beauty.core.OnFaceUnityControlListener;
import com.cyvaza.beauty.core.bean.BeautyCallback;
import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.fu.entity.MASKEnum;
import com.cyvaza.sdk.flash.fu.entity.MaskEntity;
import com.cyvaza.sdk.flash.widget.recyclerPager.PagerGridLayoutManager;
import com.cyvaza.sdk.flash.widget.recyclerPager.PagerGridSnapHelper;

import java.util.ArrayList;

/**
 * 美颜中的风格效果控制界面
 */
public class FCFuMaskControlView extends FrameLayout {

    /**
     * Stays null until setOnFaceUnityControlListener is called.
     */
    OnFaceUnityControlListener faceUnityListener;

    /**
     * Chosen once in the constructor; adapter positions index straight into it, so selectedMask is
     * a position in this list.
     */
    ArrayList<MaskEntity> maskList;

    LinearLayout indicatorLayout;

    RecyclerView maskRecyclerView;

    MaskAdapter maskAdapter;

    SharedPreferences prefs;

    /**
     * Position of the highlighted icon; it falls back to 1 when nothing is saved and changes in
     * memory only until saveSelectedMask persists it.
     */
    int selectedMask;

    public FCFuMaskControlView(@NonNull Context context) {
        this(context, null);
    }

    public FCFuMaskControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FCFuMaskControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // saveSelectedMask and resetSelectedMask write to the same file and key.
        prefs = context.getSharedPreferences("liveParams", Context.MODE_PRIVATE);
        selectedMask = prefs.getInt("BeautyMask", 1);

        // A gender value of 0 picks getFemaleMasks; every other value picks getMaleMasks.
        if (FlashSdk.getInstance().getUser().getGender() == 0)
            maskList = MASKEnum.getFemaleMasks();
        else
            maskList = MASKEnum.getMaleMasks();

        // Inflated with attachToRoot false so the indicator and grid can be set up first; addView
        // at the end of the constructor attaches it.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lib_fc_layou_fu_control_content_mask, this, false);
        // 初始化 加载内容控制视图
        indicatorLayout = contentView.findViewById(R.id.fc_fu_beauty_mask_indicator);
        maskRecyclerView = contentView.findViewById(R.id.fc_fu_beauty_mask_rv);

        // 初始化指示器
        createIndicator((maskList.size() + 9) / 10, indicatorLayout);
        // 初始化滚动
        maskAdapter = new MaskAdapter();
        maskRecyclerView.setAdapter(maskAdapter);

        // The indicator count above is size / 10 rounded up; for example, 23 masks give 3 dots. Keep that
        // divisor in step with this 2 and 5 grid.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                2, 5, 1);
        layoutManager.setPageListener(new MaskPageListener(this));
        maskRecyclerView.setLayoutManager(layoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(maskRecyclerView);

        addView(contentView);
    }

    /**
     * 设置点击事件的监听
     *
     * @param listener 监听
     */
    public void setOnFaceUnityControlListener(@NonNull OnFaceUnityControlListener listener) {
        faceUnityListener = listener;
    }

    /**
     * 转美颜风格
     *
     * @param maskEntity 美颜风格的效果
     * @return 风格效果
     */
    public static BeautyCallback toBeautyMask(MaskEntity maskEntity) {
        // Key, icon, path and description come from the mask; the literal 4 and the empty string
        // are the same for every mask.
        return new BeautyCallback(maskEntity.getKey(), maskEntity.getIconRes(), maskEntity.getPath(), 4, maskEntity.getDesc(), "");
    }

    /**
     * 创建 指示器指引
     */
    public void createIndicator(int addCount, LinearLayout linearLayout) {

        // Draws one 7dp dot per page. The first dot uses the plain drawable and the others use the
        // same drawable tinted gray.
        for (int j = 0; j < addCount; j++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 7.0f), DensityUtil.dp2px(getContext(), 7.0f));
            if (j != 0) {
                // The margins are raw pixels and are not passed through dp2px, so the 20px gap
                // between neighbouring dots (10 right plus 10 left) does not scale with density,
                // unlike the dot size.
                layoutParams.leftMargin = 10;
            }
            layoutParams.rightMargin = 10;
            // 默认第一个图片为选中
            if (j == 0) {
                imageView.setImageResource(R.drawable.lib_fc_beauty_selected_point);
            } else {
                imageView.setImageDrawable(DrawableUtil.tintDrawable(getContext(), R.drawable.lib_fc_beauty_selected_point, getResources().getColor(R.color.main_color_gray)));
            }
            linearLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * 按钮，选中状态的更改
     *
     * @param pageIndex    选中页数的下标
     * @param linearLayout 按钮容器
     */
    final void updateIndicator(int pagePosition, int pageIndex, LinearLayout linearLayout) {
        //安全验证
        if (pagePosition > 0 && linearLayout.getChildCount() > 0) {
            // 变灰
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                // Runs only when pagePosition is positive and dots exist. Every dot is reset to
                // gray first, and then the one at pageIndex is restored. The cast relies on
                // createIndicator adding only ImageViews.
                ImageView imageView = (ImageView) linearLayout.getChildAt(i);
                imageView.setImageDrawable(DrawableUtil.tintDrawable(
                        getContext(),
                        R.drawable.lib_fc_beauty_selected_point,
                        getResources().getColor(R.color.main_color_gray)));
            }
            // 选中当前更改View的指示器
            ImageView imageView = (ImageView) linearLayout.getChildAt(pageIndex);
            // pageIndex must be below the dot count, or getChildAt returns null.
            imageView.setImageResource(R.drawable.lib_fc_beauty_selected_point);
        }
    }

    class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MaskViewHolder> {

        @Override
        public MaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MaskViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lib_fc_fu_props_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MaskViewHolder holder, final int position) {
            // The name label is hidden on every bind, so only icons show.
            holder.nameText.setVisibility(View.GONE);
            holder.icon.setImageResource(maskList.get(position).getIconRes());

            // Each bind creates a new listener that holds this adapter and the current position.
            holder.icon.setOnClickListener(new MaskItemClickListener(this, position));

            // The background must be cleared with 0 in the else branch because recycled holders
            // would otherwise keep the highlight of an earlier position.
            if (selectedMask == position)
                holder.icon.setBackgroundResource(R.drawable.lib_fc_fu_selected_prop);
            else
                holder.icon.setBackgroundResource(0);

        }

        @Override
        public int getItemCount() {
            return maskList.size();
        }

        class MaskViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;

            CircleImageView icon;

            public MaskViewHolder(View maskItemView) {
                super(maskItemView);
                icon = maskItemView.findViewById(R.id.effect_img);
                nameText = maskItemView.findViewById(R.id.tv_effect_name);

            }
        }
    }

    public void saveSelectedMask() {
        // apply() commits the write in the background and does not block the UI thread.
        prefs.edit().putInt("BeautyMask", selectedMask).apply();
    }

    public void resetSelectedMask(){
        // Stores the fixed value 8 and leaves the in-memory selectedMask alone, so the change only
        // shows in the next view built from these preferences.
        prefs.edit().putInt("BeautyMask", 8).apply();
    }

}
