/*
 * Shows one search result as a cover, a name, an author line and an add button whose text,
 * background and colour follow the added flag; a tap on the row asks the hosting activity to add
 * the item unless it is already added.
 */
package com.cyvaza.profile.addVideoBook.search;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.profile.R;
import com.cyvaza.profile.addVideoBook.DoubanVideoBookBean;
import com.cyvaza.profile.addVideoBook.SearchAndAddVideoBookActivity;

public class SearchVideoBookViewHolder extends MageViewHolderForActivity<Activity, DoubanVideoBookBean> implements View.OnClickListener{

    /**
     * Read by SearchVideoBookAdapter when it inflates each row.
     */
    public static int LAYOUT_ID = R.layout.jy_profile_item_search_video_book;

    private ImageView ivCover;

    private TextView tvName;

    private TextView tvAuthor;

    private TextView tvAdd;

    public SearchVideoBookViewHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    @Override
    public void findViews() {
        ivCover = findViewById(R.id.iv_cover);
        tvName = findViewById(R.id.tv_name);
        tvAuthor = findViewById(R.id.tv_author);
        tvAdd = findViewById(R.id.tv_add);
        // The listener is on the whole row, not only on the add button.
        getItemView().setOnClickListener(this);
    }

    @Override
    public void loadData() {

        loadImage(ivCover, getData().coverUrl);

        tvName.setText(getData().name);

        // Authors are joined with 、 and the trailing separator dropped, then a non-empty extraInfo
        // follows after a slash: authors A and B with extraInfo 2001 give A、B/2001, and no authors
        // give /2001.
        StringBuffer sb = new StringBuffer();
        if (getData().authors != null && getData().authors.length > 0) {
            for (String a : getData().authors) {
                sb.append(a).append("、");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        if (!StringUtils.isEmpty(getData().extraInfo)) {
            sb.append("/").append(getData().extraInfo);
        }
        tvAuthor.setText(sb.toString());

        if (getData().added) {
            tvAdd.setText(R.string.jy_profile_video_book_has_add);
            tvAdd.setBackgroundResource(R.drawable.jy_profile_shape_rect_grey_line_radius_5);
            tvAdd.setTextColor(getColor(R.color.gray_color));
        } else {
            tvAdd.setText(R.string.jy_profile_video_book_add);
            tvAdd.setBackgroundResource(R.drawable.jy_profile_shape_rect_red_line_radius_5);
            tvAdd.setTextColor(getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onClick(View v) {
        // Already-added rows ignore taps; the cast requires this holder to be shown inside
        // SearchAndAddVideoBookActivity.
        if (!getData().added) {
            ((SearchAndAddVideoBookActivity) getActivity()).addBook(getData());
        }
    }
}
