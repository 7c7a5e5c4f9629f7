package com.cyvaza.framework.view.express.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;

import java.io.File;
import java.util.List;

import syvelio.mage.utils.DensityUtils;

/**
 * One page of a downloaded expression package: each cell shows the expression's image.
 */
public class ExpressionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<ExpressionItemBean> items;

    public ExpressionGridAdapter(Context context, List<ExpressionItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExpressionItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 60.0F)));
        }
        Glide.with(context).load(new File(items.get(position).localPath)).into(cell);
        return cell;
    }
}
