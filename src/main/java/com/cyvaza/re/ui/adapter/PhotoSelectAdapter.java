package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo picker's grid: the camera cell ({@code pick_button}) and the pictures, each with its check
 * ({@code photo_item_select}, tagged with its position); both are heard by the click listener, a tap on a
 * picture by the {@link PhotoItemClickListener}.
 */
public class PhotoSelectAdapter extends BaseAdapter {

	private final Context context;
	private final View.OnClickListener clickListener;
	private final ArrayList<PhotoItem> photos;
	private PhotoItemClickListener photoItemClickListener;

	public PhotoSelectAdapter(Context context, View.OnClickListener clickListener, ArrayList<PhotoItem> photos) {
		this.context = context;
		this.clickListener = clickListener;
		this.photos = photos;
	}

	public void setPhotoItemClickListener(PhotoItemClickListener listener) {
		photoItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public PhotoItem getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return photos.get(position).isCamera ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoItem photo = photos.get(position);
		if (photo.isCamera) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.photo_select_camera_item, parent, false);
			}
			convertView.findViewById(R.id.pick_button).setOnClickListener(clickListener);
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_select_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_item_image);
		Glide.with(context).load(new File(photo.path)).into(image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photoItemClickListener != null) {
					photoItemClickListener.previewPhoto(position);
				}
			}
		});
		ImageView check = (ImageView) convertView.findViewById(R.id.photo_item_select);
		check.setSelected(photo.selected);
		check.setTag(position);
		check.setOnClickListener(clickListener);
		return convertView;
	}
}
