/*
 * Shows the wish types passed in the "types" extra as a grid of images beneath a transparent
 * status bar. onCreate sets the window flags, reads the list and picks the column count from its
 * size. It then hands the list to the inner WishTypeAdapter, whose holders load each type's
 * imageUrl with Glide and attach a TypeItemClickListener carrying the position. The cancel image
 * gets WishTypeCancelListener.
 */
package com.cyvaza.wish;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.wish.bean.WishBean;

import java.util.List;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.log.Logger;

/**
 * 许愿类型选择界面
 */

public class WishTypeActivity extends JY_Activity
{

    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {

            // On API 21 and later the translucent flags are cleared and the layout extends under
            // the status bar with stable insets. The window then draws the bar backgrounds itself,
            // so the transparent status bar colour takes effect.
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );

            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // 设置view
        View root = View.inflate(this, R.layout.jy_wish_activity_wish_type, null);
        setContentView(root);

        // 获取数据源
        List<WishBean> wishTypes = (List<WishBean>) IntentHelper.getList("types", getIntent());
        // Assumes the extra is present; a null list would throw on size() here.
        Logger.d("wishTypes.size=" + wishTypes.size());

        // RecyclerView
        RecyclerView typeView = (RecyclerView) findViewById(R.id.wish_type);

        // RecyclerView的Layoutmanager
        GridLayoutManager gridLayoutManager = null;
        // One type gives 1 column, and 2 to 4 types give 2 columns. Anything else, including 0 or
        // 5 and more, gives 3 columns. For example, 3 types fill a 2-column grid as two rows.
        if (wishTypes.size() == 1) {
            gridLayoutManager = new GridLayoutManager(this, 1);
        } else if (wishTypes.size() > 1 && wishTypes.size() < 5){
            gridLayoutManager = new GridLayoutManager(this, 2);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 3);
        }
        typeView.setLayoutManager(gridLayoutManager);

        // 设置适配器
        WishTypeAdapter adapter = new WishTypeAdapter(this, wishTypes);
        typeView.setAdapter(adapter);

        // cancel
        ImageView cancel = (ImageView) findViewById(R.id.wish_type_cancel);
        cancel.setOnClickListener(new WishTypeCancelListener(this));
    }

    class WishTypeAdapter
            extends RecyclerView.Adapter
    {

        List<WishBean> types;
        private Context context;

        public WishTypeAdapter(Context context, List<WishBean> types)
        {
            this.context = context;
            this.types = types;
        }

        /**
         * Unlike onCreate, this tolerates a null list by reporting 0 items.
         */
        @Override
        public int getItemCount()
        {
            // 返回数据源的个数
            return types == null ? 0 : types.size();
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates WishTypeViewHolder. A new
         * click listener is set on every bind, so a recycled image reports the position it was
         * last bound to.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // 给item注入数据
            final WishTypeViewHolder wishTypeViewHolder = ((WishTypeViewHolder) holder);
            final ImageView image = wishTypeViewHolder.image;

            com.bumptech.glide.Glide
                    .with(context)
                    .load(types.get(position).imageUrl)
                    .listener(new TypeImageLoadListener(this, image))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(image);

            image.setOnClickListener(new TypeItemClickListener(this, position));
        }

        /**
         * The item view is inflated without a parent, so the layout root's own layout params are
         * dropped and the layout manager supplies default ones.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // 加载item布局
            View root = View.inflate(context, R.layout.jy_wish_holder_wish_type, null);
            RecyclerView.ViewHolder holder = new WishTypeViewHolder(root);
            return holder;
        }

        /**
         * 拿到ViewHolder的引用
         */
        private class WishTypeViewHolder
                extends RecyclerView.ViewHolder
        {

            public ImageView image;

            public WishTypeViewHolder(View itemView)
            {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.holder_wish_type_img);
            }
        }
    }
}
