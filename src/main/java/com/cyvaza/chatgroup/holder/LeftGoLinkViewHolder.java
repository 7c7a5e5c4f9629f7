/*
 * Shows a received link card in the group chat: createContentView inflates the layout and keeps
 * its child views, bindMessage fills them from a ChatGroupGoLinkMessage, and onClick opens the
 * message's goLink in the JY_WebBrowser route. Binding also starts a download of the message's
 * link into the chat cache, passing this holder and the target file path to
 * GoLinkDownloadListener. createContentView has to run before bindMessage, because binding writes
 * to the views it looks up. bindMessage has to run before any click, because onClick reads the
 * bound message.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupGoLinkMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.framework.download.DownloadHelper;

import java.io.File;

import syvelio.mage.cache.CachePathManager;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;
import pl.droidsonroids.gif.GifImageView;

/**
 * 内容：收到的链接消息
 */

public class LeftGoLinkViewHolder extends BaseChatViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private LinearLayout contentLayout;
    private LinearLayout contentContainer;
    /**
     * Not private, so other classes in this package can reach it; this file only looks it up.
     */
    GifImageView picture;
    private TextView titleText;
    private TextView subtitleText;
    private TextView summaryText;
    private ImageView appIcon;
    private TextView appName;
    private LinearLayout appLayout;

    /**
     * Message from the last bindMessage call; onClick reads its goLink, so it is null until the
     * first bind.
     */
    private ChatGroupGoLinkMessage goLinkMessage;

    public LeftGoLinkViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public void bindMessage(Object msg) {
        goLinkMessage = (ChatGroupGoLinkMessage) msg;
        // The summary, title, subtitle and app views are only ever switched to visible here and
        // never hidden, so their starting visibility comes from the layout.
        if (!StringUtils.isEmpty(goLinkMessage.summary)) {
            summaryText.setVisibility(View.VISIBLE);
            summaryText.setText(goLinkMessage.summary);
        }
        if (!StringUtils.isEmpty(goLinkMessage.link)) {
            // The target file is the cache directory plus "golink" and the message id, e.g.
            // message id 42 gives <cache dir>/golink42. The listener gets the same full path, so
            // it knows which file the download produced.
            String localPath = CachePathManager.getInstance().getPath("cache_chat_img_golink");
            String filename = "golink" + goLinkMessage.getMessageId();
            String localFile = localPath + File.separator + filename;
            DownloadHelper.getInstance().newRequest(activity).url(goLinkMessage.link).saveDir(localPath).fileName(filename)
                    .tag("download_cache_chat_bubble").start(new GoLinkDownloadListener(this, localFile));
        }

        // Only types 15 and 17 change the card body; any other type leaves the inflated layout as
        // it is. Type 15 fills the title and subtitle. Type 17 replaces everything in
        // contentContainer with one 70 dp high, vertically centred TextView holding the name.
        switch (goLinkMessage.getType()) {
            case 15: {
                if (!StringUtils.isEmpty(goLinkMessage.name)) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(goLinkMessage.name);
                }
                if (!StringUtils.isEmpty(goLinkMessage.subtitle)) {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleText.setText(goLinkMessage.subtitle);
                }
                break;
            }
            case 17: {
                // Clearing first means a rebind leaves a single text view in the container instead
                // of adding another.
                contentContainer.removeAllViews();
                TextView textView = new TextView(activity);
                textView.setText(goLinkMessage.name);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(activity, 70.0F));
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                contentContainer.addView(textView);
                break;
            }
        }

        // The app row is shown if either the app name or the icon is present, and each of the two
        // is then shown only when it has its own value.
        if (!StringUtils.isEmpty(goLinkMessage.appName) || !StringUtils.isEmpty(goLinkMessage.appIcon)) {
            appLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(goLinkMessage.appIcon)) {
                appIcon.setVisibility(View.VISIBLE);
                Glide.with(activity).load(goLinkMessage.appIcon).into(appIcon);
            }
            if (!StringUtils.isEmpty(goLinkMessage.appName)) {
                appName.setVisibility(View.VISIBLE);
                appName.setText(goLinkMessage.appName);
            }
        }
    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_golink, null);
        // 布局
        contentLayout = (LinearLayout) view.findViewById(R.id.golink_rece_content_layout);
        picture = (GifImageView) view.findViewById(R.id.golink_rece_content_pic);
        contentContainer = (LinearLayout) view.findViewById(R.id.golink_rece_content);
        titleText = (TextView) view.findViewById(R.id.golink_rece_content_title);
        subtitleText = (TextView) view.findViewById(R.id.golink_rece_content_subtitle);
        summaryText = (TextView) view.findViewById(R.id.golink_rece_content_summary);
        appLayout = (LinearLayout) view.findViewById(R.id.golink_rece_content_fromapp_layout);
        appIcon = (ImageView) view.findViewById(R.id.golink_rece_content_fromapp_icon);
        appName = (TextView) view.findViewById(R.id.golink_rece_content_fromapp_name);
        // 设置监听器
        contentLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // This opens goLink, not link; link is the address that was downloaded during binding.
        if (v.getId() == R.id.golink_rece_content_layout) {
            RouteBuilder.create("JY_WebBrowser").param("url", goLinkMessage.goLink).go(activity);
        }
        super.onClick(v);
    }

    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {

    }

    /**
     * Sending only forwards to onMessageStatusChanged, which is empty for this holder.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
