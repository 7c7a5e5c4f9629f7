package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The own photos tab's grid: each photo (an address, or the file of one being uploaded, flag
 * "uploading" or "failed") as a square picture, then the add cell, coloured by the user's sex; a
 * tap goes to the listener with the cell's place.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

	/** Hears a tap on a cell (the add cell is the last place, the photos' count). */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public static final String FLAG_UPLOADING = "uploading";
	public static final String FLAG_FAILED = "failed";

	private final Context context;
	private final String sex;
	private List<String> photos = new ArrayList<String>();
	private List<String> flags = new ArrayList<String>();
	private OnItemClickListener listener;

	public PhotoGridAdapter(Context context, String sex) {
		this.context = context;
		this.sex = sex;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public void setFlags(List<String> flags) {
		this.flags = flags;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return photos.size() + 1;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView image = new ImageView(context);
		int side = parent.getResources().getDisplayMetrics().widthPixels / 3 - 8;
		image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new Holder(image);
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		ImageView image = (ImageView) holder.itemView;
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
		if (position == photos.size()) {
			Glide.with(context).clear(image);
			image.setImageDrawable(new android.graphics.drawable.ColorDrawable("m".equals(sex) ? 0xFF90CAF9 : 0xFFF48FB1));
			image.setAlpha(1f);
			return;
		}
		String photo = photos.get(position);
		String flag = position < flags.size() ? flags.get(position) : "";
		image.setAlpha(FLAG_UPLOADING.equals(flag) || FLAG_FAILED.equals(flag) ? 0.5f : 1f);
		Glide.with(context).load(photo.startsWith("/") ? new File(photo) : photo).centerCrop().into(image);
	}

	public static class Holder extends RecyclerView.ViewHolder {
		Holder(View view) {
			super(view);
		}
	}
}
