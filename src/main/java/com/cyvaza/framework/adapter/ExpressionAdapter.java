/*
 * Lists the emoji packages held by EmojiPackageCache in a RecyclerView, one tile per package. It
 * reads the cache on every count and bind rather than keeping its own copy. Each bind sets a click
 * listener built from the adapter and the position, picks the tile image by package type and
 * highlights the selected package.
 */
package com.cyvaza.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.utils.UrlHashUtil;

import java.io.File;
import java.util.List;

/***
 * 表情包适配器
 */
public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionAdapter.MyViewHolder> implements View.OnClickListener{
	/***
	 * 全局上下文
	 */
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Set through setOnItemClickListener; while it is null, onClick does nothing.
	 */
	OnItemClickListener listener;

	public ExpressionAdapter(Context context ,List<ExpressionPackageInfo> mData ) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	@Override
	public int getItemCount() {
		// The count comes from the shared cache, so any change there needs a notify call before
		// the RecyclerView binds again.
		return  EmojiPackageCache.getInstance().getPackages().size();
	}

	@Override
	public void onClick(View v) {
		// 位置保存在视图的tag中
		int position = (int) v.getTag();
		if (listener != null){
			listener.onItemClick(position);
		}
	}

	/*绑定listener*/
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener=listener;
	}


	public static class MyViewHolder extends  RecyclerView.ViewHolder {
		public ImageView imageView;
		public ImageView addImageView;
		public  View rootLayout;

		public MyViewHolder(View itemView) {
			super(itemView);

			imageView = (ImageView) itemView.findViewById(R.id.image_view);
			addImageView = (ImageView) itemView.findViewById(R.id.iv_add);
			rootLayout = itemView.findViewById(R.id.layout_root);
		}

	}

	@Override
	public ExpressionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.jy_framework_item_expression, parent, false);
		MyViewHolder viewHolder = new MyViewHolder(view);
		return viewHolder;
	}



	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		//绑定点击事件
		holder.rootLayout.setOnClickListener(new ExpressionItemClickListener(this,position));

		ExpressionPackageInfo info = EmojiPackageCache.getInstance().getPackages().get(position);
		// Type 1 shows a fixed built-in drawable, type 3 shows the add icon, and any other type
		// loads the package's first expression image from disk. Both ImageViews get their
		// visibility set in every branch because a recycled holder may carry the previous row's
		// state.
		if (info.type == 1){
			holder.addImageView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(R.drawable.em_001);
		} else if (info.type == 3){
			holder.addImageView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.addImageView.setImageResource(R.drawable.jy_express_add);
		} else {
			holder.addImageView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);

			// The package needs at least one expression, otherwise get(0) throws.
			String url = info.expressions.get(0).url;



			// The path is the EMOJI cache directory, then a folder named by packageId, then the
			// URL hash plus ".png". Glide reads only that local file, not the URL.
			File file = new File(new File(JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.EMOJI), info.packageId), UrlHashUtil.hash(url) + ".png");

			Glide.with(context).load(file).into(holder.imageView);
		}

		if (info.selected){
			holder.rootLayout.setBackgroundResource(R.drawable.jy_express_bg_select);
		} else {
			// The background must be cleared because a recycled holder may still show the selected
			// drawable.
			holder.rootLayout.setBackgroundDrawable(null);
		}



	}


	public ExpressionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

}
