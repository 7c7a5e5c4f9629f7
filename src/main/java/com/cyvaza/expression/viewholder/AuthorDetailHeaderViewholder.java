/*
 * Header row for the author page: it fills two text views with the author and description of the
 * bound ExpressionPackageInfo, found once in findViews and written on each loadData.
 */
package com.cyvaza.expression.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.expression.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

/**
 * Description 作者下表情包列表的header
 **/
public class AuthorDetailHeaderViewholder extends MageViewHolderForActivity<JY_Activity, ExpressionPackageInfo> {

    public static int LAYOUT_ID= R.layout.jy_expression_item_author_detail_header;

    private TextView authorName;
    private TextView authorContent;

    public AuthorDetailHeaderViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
      authorName = findViewById(R.id.tv_author);
      authorContent= findViewById(R.id.tv_desc);
    }

    @Override
    public void loadData() {
        // In AuthorDetailItemAdapter this bean is the list's first element, so the header reflects
        // that pack's author and description.
        authorName.setText(getData().author);
        authorContent.setText(getData().description);
    }
}
