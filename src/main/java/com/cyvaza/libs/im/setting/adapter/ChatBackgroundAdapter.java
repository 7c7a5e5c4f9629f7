/*
 * Shows chat background choices in a grid, three to a row, for one chat partner, and reports taps
 * to an OnBackgroundClickListener. At bind time it checks whether each item's large picture is
 * already cached on disk. It records the answer in the bean's selected field and uses it to show
 * or hide the download icon. A tap on a cached item saves its path as the partner's choice and
 * reports a selection. A tap on an uncached item shows a progress bar and asks the listener to
 * download it.
 */
package com.cyvaza.libs.im.setting.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.image.RoundedImageView;

import com.bumptech.glide.Glide;
import com.syvelio.ui.util.ScreenUtil;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.setting.bean.ChatBackgroundBean;
import com.cyvaza.libs.im.setting.bubble.ChatBackgroundPrefs;

import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.log.Logger;

import java.io.File;
import java.util.List;

/**
 * 景观图列表Adapter
 */

public class ChatBackgroundAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ChatBackgroundBean> backgrounds;

    // 聊天对象的uid
    private String toUid;

    // 点击的监听器
    private OnBackgroundClickListener listener;

    /**
     * 监听接口回调
     */
    public interface OnBackgroundClickListener {
        /**
         * 点击了一个已经下载了的背景
         */
        void onBackgroundSelected(int position, ChatBackgroundBean bubble);

        /**
         * 点击了一个没有下载的背景
         */
        void onBackgroundDownload(int position, ChatBackgroundBean bubble);
    }

    /**
     * 监听接口设置
     */
    public void setOnBackgroundClickListener(OnBackgroundClickListener listener) {
        // Must be called before the first tap, because the click handler calls the listener
        // without a null check.
        this.listener = listener;
    }

    public ChatBackgroundAdapter(Activity activity, String toUid, List<ChatBackgroundBean> backgrounds) {
        this.activity = activity;
        this.backgrounds = backgrounds;
        this.toUid = toUid;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but onBindViewHolder expects a non-null list whenever the
        // count is above zero.
        return backgrounds == null ? 0 : backgrounds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(activity, R.layout.jy_chat_background_item_chat_background, null);
        return new ChatBackgroundViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ChatBackgroundBean background = backgrounds.get(position);

        final ChatBackgroundViewHolder bgHolder = (ChatBackgroundViewHolder) holder;

        // 获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 计算每项的宽高（每行三项）
        int w = metrics.widthPixels - ScreenUtil.dp2px(activity, 60);
        int h = w / 3;

        final int ww = h;
        final int hh = (h * 125) / 105;

        // 刷新外层layout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ww, hh);
        params.leftMargin = ScreenUtil.dp2px(activity, 10);
        params.bottomMargin = ScreenUtil.dp2px(activity, 5);
        params.topMargin = ScreenUtil.dp2px(activity, 5);
        bgHolder.backgroundLayout.setLayoutParams(params);

        // 重置背景布局
        bgHolder.downloadIcon.setVisibility(View.VISIBLE);
        bgHolder.selectedTag.setVisibility(View.INVISIBLE);
        bgHolder.progressBar.setVisibility(View.INVISIBLE);

        // 刷新图标
        Glide.with(activity).load(background.pic).into(bgHolder.backgroundImage);

        // 判断是否已经下载了
        final String path = CacheDirProvider.getInstance().getCacheDir("cache_chat_background") + File.separator + Md5Util.md5(background.picBig);
        File bg = new File(path);
        if (bg.exists() && bg.length() > 0) {
            Logger.log("背景已经下载过了＝" + background.id);
            bgHolder.downloadIcon.setVisibility(View.INVISIBLE);
            // Here selected means the picture is downloaded, not the user's choice; the click
            // handler reads it to choose between selecting and downloading.
            background.selected = true;
        } else {
            bgHolder.downloadIcon.setVisibility(View.VISIBLE);
            background.selected = false;
        }

        // 如果这个id已经选中了，那么就打开标志
        if (background.id.equals(ChatBackgroundPrefs.getSelectedId(activity, toUid))) {
            bgHolder.selectedTag.setVisibility(View.VISIBLE);
        } else {
            bgHolder.selectedTag.setVisibility(View.INVISIBLE);
        }

        // 背景图片点击
        bgHolder.backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果已经下载了
                if (background.selected) {
                    Logger.log("setOnClickListener.选中");
                    // Stores the local file path under this partner's uid before telling the
                    // listener, so the listener can read the new choice.
                    ChatBackgroundPrefs.saveSelected(activity, toUid, path);
                    listener.onBackgroundSelected(position, background);
                } else {
                    Logger.log("setOnClickListener.下载");
                    // 设置下载状态：进度条显示，下载图标消失
                    bgHolder.downloadIcon.setVisibility(View.INVISIBLE);
                    // The progress bar stays visible until the item is bound again, because the
                    // adapter never hides it after a download.
                    bgHolder.progressBar.setVisibility(View.VISIBLE);
                    listener.onBackgroundDownload(position, background);
                }

            }
        });
    }


    /**
     * 背景项ViewHolder
     */
    public class ChatBackgroundViewHolder extends RecyclerView.ViewHolder {

        // 背景图片
        private RoundedImageView backgroundImage;

        // 下载
        private ImageView downloadIcon;

        // 选中标记
        private ImageView selectedTag;

        // 下载中
        private ProgressBar progressBar;

        // 背景布局
        private RelativeLayout backgroundLayout;

        public ChatBackgroundViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (RoundedImageView) itemView.findViewById(R.id.iv_background);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
            selectedTag = (ImageView) itemView.findViewById(R.id.selected_tag);
            progressBar = (ProgressBar) itemView.findViewById(R.id.t_progress);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_background);
        }
    }

}
