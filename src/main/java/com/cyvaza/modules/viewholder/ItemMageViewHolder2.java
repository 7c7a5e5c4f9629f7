/*
 * Shows one FunctionItem in a row. findViews caches the title and subtitle views and registers the
 * row for clicks. loadData fills them from the item's title and subTitle. A click passes the item
 * to MainActivity's onFunctionClick. findViews must run before loadData, or the view fields are
 * still null.
 */
package com.cyvaza.modules.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.R;
import com.cyvaza.modules.MainActivity;
import com.cyvaza.modules.model.FunctionItem;

public class ItemMageViewHolder2 extends MageViewHolderForActivity<MainActivity, FunctionItem> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.item;

    private TextView title;
    private TextView subTitle;


    public ItemMageViewHolder2(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);

    }

    @Override
    public void findViews() {
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);

        rootView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        title.setText(getData().title);
        subTitle.setText(getData().subTitle);

    }

    @Override
    public void onClick(View v) {
        getActivity().onFunctionClick(getData());
    }
}
