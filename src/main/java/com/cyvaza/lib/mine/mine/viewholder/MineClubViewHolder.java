/*
 * Binds a row with an image, a title and a text, and opens the item's link when tapped. findViews
 * sizes the image from the screen width and wires the row and its close button. loadData makes the
 * row visible again, loads the image with Glide when a URL is present and fills in both texts.
 * Closing collapses the row to zero size through setItemViewVisibility, and the next loadData
 * restores it, so a reused holder does not stay hidden.
 */
package com.cyvaza.lib.mine.mine.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.ScreenUtil;
import syvelio.mage.util.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.libs.framework.listener.ActivityListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容：会员权益提醒.
 */
public class MineClubViewHolder extends MageViewHolderForFragment<ABFragment, MineItem> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_mine_item_club;
    private ImageView imageView;
    private TextView tvTitle;
    private TextView tvContent;

    public MineClubViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Restores the row in case this reused holder was closed in an earlier binding.
        setItemViewVisibility(true);
        if (!StringUtil2.isEmpty(getData().imageUrl)) {
            // With an empty URL no request starts, and the image keeps whatever drawable it
            // already had.
            Glide.with(getFragment()).load(getData().imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure on the target as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The listener sets the drawable itself and returns true, so Glide does not
                    // also set it on the target.
                    imageView.setImageDrawable(resource);
                    return true;
                }
            }).into(imageView);
        }
        tvTitle.setText(getData().title);
        tvContent.setText(getData().content);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imageView = (ImageView) findViewById(R.id.image_view);
        // two columns with 40dp of spacing, image ratio 280:186
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Example: on a 1080px-wide screen where 40dp is 120px, (1080 - 120) / 2 = 480, then 480 *
        // 186 / 280 = 318 after integer division. The division by 2 happens before the multiply,
        // so an odd remainder is dropped first.
        layoutParams.height = (ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dpToPx(getFragment().getContext(), 40.0F)) / 2 * 186 / 280;

        tvContent = (TextView) findViewById(R.id.tv_content);
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // linkData must parse as a JSON object; a parse error is only printed, and
                    // nothing opens.
                    if (getFragment() != null)
                        GoLink.open(getFragment().getContext(), new JSONObject(getData().linkData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Closing only collapses the row; nothing else is notified.
                setItemViewVisibility(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            if (getFragment() != null)
                GoLink.open(getFragment().getContext(), new JSONObject(getData().linkData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置隐藏控件
     */
    public void setItemViewVisibility(boolean visibility) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            // Showing edits the current params in place, so other settings on them are kept.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            // Zero size as well as GONE makes the closed row take no space in the list.
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }
}
