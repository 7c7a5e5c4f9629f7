package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** A profile's photo row: each photo's small picture, as high as the row; a tap goes to the listener with its place. */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

	private final Context context;
	private List<String> photos = new ArrayList<String>();
	private PhotoGridAdapter.OnItemClickListener listener;

	public PhotoAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<String> photos) {
		this.photos = photos;
	}

	public void setOnItemClickListener(PhotoGridAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	@Override
	public PhotoGridAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView image = new ImageView(context);
		int side = parent.getLayoutParams() == null || parent.getLayoutParams().height <= 0 ? 200 : parent.getLayoutParams().height;
		image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new PhotoGridAdapter.Holder(image);
	}

	@Override
	public void onBindViewHolder(final PhotoGridAdapter.Holder holder, int position) {
		ImageView image = (ImageView) holder.itemView;
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
		image.setBackgroundColor(0xFFE0E0E0);
		Glide.with(context).load(photos.get(position)).centerCrop().into(image);
	}
}
