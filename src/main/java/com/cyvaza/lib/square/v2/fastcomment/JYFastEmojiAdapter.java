/*
 * Binds a list of expressions to fixed-size image cells and forwards taps to an
 * OnEmojiClickListener. Each cell is sized and padded in code, shows a drawable found by resource
 * name when one is set, and otherwise loads the file URI with Glide. The list can be swapped
 * through updateEmojis, which redraws every cell.
 */
package com.cyvaza.lib.square.v2.fastcomment;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;

import java.util.List;

public class JYFastEmojiAdapter extends RecyclerView.Adapter {
    private ABUniversalActivity activity;
    private List<Expression> emojis;
    private OnEmojiClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by inflateViewHolder.
        bindEmojiItem((EmojiViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(Expression expression);
    }

    public JYFastEmojiAdapter(ABUniversalActivity activity, List<Expression> emojis, OnEmojiClickListener listener) {
        this.activity = activity;
        this.emojis = emojis;
        this.listener = listener;
    }

    @NonNull
    public EmojiViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.jy_square_fast_input_expression_layout, parent, false);
        return new EmojiViewHolder(view);
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView emojiView;

        public EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            emojiView = itemView.findViewById(R.id.iv_fast_emoji);
        }
    }

    public void bindEmojiItem(@NonNull EmojiViewHolder holder, final int position) {
        // With no activity the holder is left as it was, including any image and click listener
        // from an earlier binding.
        if (activity == null) return;
        // The cell is a square of 30dp plus 4.3dp of padding on each side; if 30dp converts to
        // 60px and the padding to 9px, the view is 78px square, with a 60px-wide image area.
        int width = DensityUtil.dpToPx(activity, 30);
        int horizontalPadding = DensityUtil.dpToPxRounded(activity, 4.3F);
        width = width + (horizontalPadding * 2); //调整图片位置

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        holder.emojiView.setLayoutParams(params);
        holder.emojiView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        Expression expression = emojis.get(position);
        // The position is captured at bind time and the list is read again on click, so after
        // updateEmojis the tap resolves against the current list at that index.
        holder.emojiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEmojiClick(emojis.get(position));
            }
        });
        // A resource id is a drawable name looked up in the activity's package; getIdentifier
        // returns 0 when no such drawable exists.
        if (!StringUtil2.isEmpty(expression.getResourceId())) {
            holder.emojiView.setImageResource(getEmojiResourceId(expression.getResourceId(), activity));
        } else {
            Glide.with(activity).load(Uri.parse(expression.getFileUri())).dontAnimate().into(holder.emojiView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which covers the adapter built before any emojis are
        // loaded.
        return emojis == null ? 0 : emojis.size();
    }

    /**
     * The whole list is replaced and every cell rebinds; no per-item change is reported.
     */
    public void updateEmojis(List<Expression> emojis) {
        this.emojis = emojis;
        notifyDataSetChanged();
    }

    public int getEmojiResourceId(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }
}
