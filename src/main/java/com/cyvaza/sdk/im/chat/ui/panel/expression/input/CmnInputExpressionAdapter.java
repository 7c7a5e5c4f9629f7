package com.cyvaza.sdk.im.chat.ui.panel.expression.input;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import syvelio.app.effect.expressions.classify.image.ImageExpression;

/**
 * 表情页面的网格：每格一个表情，格子宽为列宽，左右留出列间距。
 * 点击交给面板的点击监听，被点的视图以所显示的表情为 tag。
 */
public class CmnInputExpressionAdapter extends RecyclerView.Adapter<CmnInputExpressionAdapter.ExpressionHolder> {

    private final Activity activity;
    private final List<ImageExpression> expressions = new ArrayList<>();
    private final int spacing;
    private final View.OnClickListener clickListener;
    private final int spanCount;
    private final int columnWidth;
    private final boolean fullPage;

    /**
     * @param spacing      列间距（像素），格子两侧各留一份
     * @param spanCount    每行的表情数
     * @param lastRowCount 最后一行的表情数
     * @param columnWidth  一列的总宽度（像素）
     * @param fullPage     整页的表情（否则是最近使用的一行）
     */
    public CmnInputExpressionAdapter(Activity activity, List<ImageExpression> expressions, int spacing, View.OnClickListener clickListener,
                                     int spanCount, int lastRowCount, int columnWidth, boolean fullPage) {
        this.activity = activity;
        this.spacing = spacing;
        this.clickListener = clickListener;
        this.spanCount = spanCount;
        this.columnWidth = columnWidth;
        this.fullPage = fullPage;
        setData(expressions);
    }

    public void setData(List<ImageExpression> data) {
        if (data != expressions) {
            expressions.clear();
            if (data != null) {
                expressions.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExpressionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = Math.max(columnWidth - spacing * 2, 1);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(spacing, spacing / 2, spacing, spacing / 2);
        imageView.setLayoutParams(params);
        return new ExpressionHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressionHolder holder, int position) {
        ImageExpression expression = expressions.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setTag(expression);
        imageView.setOnClickListener(clickListener);
        int resId = TextUtils.isEmpty(expression.getResourceId()) ? 0
                : activity.getResources().getIdentifier(expression.getResourceId(), "drawable", activity.getPackageName());
        Glide.with(activity).clear(imageView);
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else if (!TextUtils.isEmpty(expression.getFileUri())) {
            Glide.with(activity).load(expression.getFileUri()).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        imageView.setContentDescription(expression.getMappingText());
    }

    @Override
    public int getItemCount() {
        // The recent row shows one row at most.
        return fullPage ? expressions.size() : Math.min(expressions.size(), spanCount);
    }

    static class ExpressionHolder extends RecyclerView.ViewHolder {
        ExpressionHolder(View itemView) {
            super(itemView);
        }
    }
}
