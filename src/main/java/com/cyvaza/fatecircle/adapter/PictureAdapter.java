package com.cyvaza.fatecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cyvaza.R;
import com.cyvaza.framework.beans.FateDynamicBean.DynamicPicture;

import java.util.List;

/**
 * 动态的多图九宫格：每格一张图（缩略图，没有则原图），正方形，三列
 */
public class PictureAdapter extends BaseAdapter {

    private final Context context;
    private final List<DynamicPicture> pictures;

    public PictureAdapter(Fragment fragment, List<DynamicPicture> pictures) {
        this(fragment.getActivity(), pictures);
    }

    public PictureAdapter(Context context, List<DynamicPicture> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public DynamicPicture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
        }
        DynamicPicture picture = getItem(position);
        String url = picture.thumbUrl != null && !picture.thumbUrl.isEmpty() ? picture.thumbUrl : picture.photoUrl;
        if (url == null || url.isEmpty()) {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.placeholder_1_1);
        } else {
            Glide.with(context).load(url).placeholder(R.drawable.placeholder_1_1).into(imageView);
        }
        return imageView;
    }
}
