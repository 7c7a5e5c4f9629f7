/*
 * Shows a list of frequently used expressions (AEExpressionClassify), one image per row. Each
 * image is sized in code, then filled either from a local drawable named by the item or from its
 * image URI through Glide, which is tied to the host fragment's lifecycle. Clicks pass the item to
 * the ClassifySelectListener, and setItems swaps the whole list and redraws every row.
 */
package com.cyvaza.libs.im.chatdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.classify.bean.AEExpressionClassify;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.listener.ClassifySelectListener;

import java.util.List;

/**
 * 常用表情适配器
 */
public class JYOftenUserEmjAdapter extends RecyclerView.Adapter<JYOftenUserEmjAdapter.EmojiViewHolder> {

    /**
     * 宿主Fragment
     */
    private Fragment fragment;
    /**
     * 数据列表
     */
    private List<AEExpressionClassify> items;

    /**
     * 选中监听
     */
    private ClassifySelectListener listener;

    public JYOftenUserEmjAdapter(Fragment fragment, List<AEExpressionClassify> items, ClassifySelectListener listener) {
        this.fragment = fragment;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.often_user_input_expression_layout, viewGroup, false);
        return new EmojiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder tabViewHolder, final int position) {
        // A fragment with no context, such as one that is detached, skips binding, since sizes and
        // resources need it.
        if (fragment.getContext() == null) {
            return;
        }
        // The row is a 35 dp square icon plus 6 dp of padding on each side; at density 2.0 this
        // gives 70 + 2 × 12 = 94 px square.
        int iconSize = DensityUtil.dpToPx(fragment.getContext(), 35f);
        int padding = DensityUtil.dpToPxRound(fragment.getContext(), 6f);
        int totalSize = iconSize + padding * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(totalSize, totalSize);
        tabViewHolder.emojiImage.setLayoutParams(params);
        tabViewHolder.emojiImage.setPadding(padding, padding, padding, padding);

        final AEExpressionClassify expressionsInfo = items.get(position);

        tabViewHolder.emojiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at click time, using the position captured when the row was
                // bound.
                listener.onClassifySelected(items.get(position));
            }
        });
        // 有本地资源名时用本地图，否则按地址加载
        if(!StringUtil2.isEmpty(expressionsInfo.getDrawableName())){
            // Cancels any Glide load still pending on this recycled view so it cannot later
            // overwrite the local image.
            Glide.with(fragment).clear(tabViewHolder.emojiImage);
            // getIdentifier returns 0 when no drawable has that name.
            tabViewHolder.emojiImage.setImageResource(getDrawableId(expressionsInfo.getDrawableName(), fragment.getContext()));
        } else {
            // The image URI string is parsed as-is, and dontAnimate skips Glide's transition when
            // the image appears.
            Glide
                    .with(fragment)
                    .load(Uri.parse(expressionsInfo.getImageUri()))
                    .dontAnimate()
                    .into(tabViewHolder.emojiImage);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<AEExpressionClassify> items) {
        this.items = items;
        // Rebinds every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    public int getDrawableId(String fileName, Context context) {
        // Looks the name up among the drawables of the activity's package, so the fragment must be
        // attached.
        return context.getResources().getIdentifier(fileName, "drawable", fragment.getActivity().getPackageName());
    }

    /**
     * 表情条目视图
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder {

        ImageView emojiImage;

        public EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            // The single image view comes from often_user_input_expression_layout.
            emojiImage = itemView.findViewById(R.id.cim_input_expression_img);
        }
    }
}
