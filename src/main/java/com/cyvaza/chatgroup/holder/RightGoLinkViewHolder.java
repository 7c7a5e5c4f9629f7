/*
 * Shows a go-link card sent by the local user and re-sends it over the socket. createContentView
 * inflates the card and stores its views in fields. bindMessage fills those views from a
 * ChatGroupGoLinkMessage, so it relies on createContentView having run first. bindMessage also
 * keeps the message in goLinkMessage, which onClick and sendMessage later read. The summary, the
 * message-type-specific title area and the source-app row each depend on their own fields. A
 * download of the link into a cache folder is set up alongside.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.ChatGroupSendMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupGoLinkMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.framework.download.DownloadHelper;
import com.cyvaza.framework.sockets.presenters.SocketManager;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import syvelio.mage.cache.CacheManager;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class RightGoLinkViewHolder extends BaseChatViewHolder {
    private LinearLayout layout;
    GifImageView picture;
    private LinearLayout contentLayout;
    private TextView title;
    private TextView subtitle;
    private TextView summary;
    private LinearLayout appLayout;
    private ImageView appIcon;
    private TextView appName;

    private ChatGroupGoLinkMessage goLinkMessage;

    public RightGoLinkViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bindMessage(Object data) {
        // The cast throws ClassCastException if the adapter passes any other message type; the
        // message is kept for onClick and sendMessage.
        goLinkMessage = (ChatGroupGoLinkMessage) data;
        // Every link field read below (summary, link, name, subtitle, appIcon, appName) is read
        // only after this call, which receives the message's bubble id.
        goLinkMessage.parseLinkDetail(goLinkMessage.getBubbleId());
        // Only a non-empty summary changes the view; when it is empty, visibility and text are
        // left as they already were.
        if (!StringUtils.isEmpty(goLinkMessage.summary)) {
            this.summary.setVisibility(View.VISIBLE);
            this.summary.setText(goLinkMessage.summary);
        }
        if (!StringUtils.isEmpty(goLinkMessage.link)) {
            String path = CacheManager.getInstance().getDirectory("cache_chat_img_golink");
            // The file is named after the message id, so each message gets its own cache entry.
            // For example, id 42 gives "golink42", and localPath becomes the cache directory, a
            // separator, then "golink42".
            String fileName = "golink" + goLinkMessage.getMessageId();
            final String localPath = path + File.separator + fileName;
            // The builder takes the context, source URL, target directory, file name and a tag.
            // The listener is given this holder and the full local path that was built above.
            DownloadHelper.getInstance()
                    .withContext(activity)
                    .url(goLinkMessage.link)
                    .dir(path)
                    .fileName(fileName)
                    .tag("download_cache_chat_bubble")
                    .setListener(new AdvertStatusListener(this, localPath));
        }
        // Only types 16 and 18 change the content area. Any other type leaves title, subtitle and
        // contentLayout untouched.
        int MessageType = goLinkMessage.getMsgType();
        switch (MessageType) {
            case 16:
                if (!StringUtils.isEmpty(goLinkMessage.name)) {
                    this.title.setVisibility(View.VISIBLE);
                    this.title.setText(goLinkMessage.name);
                }

                if (!StringUtils.isEmpty(goLinkMessage.subtitle)) {
                    this.subtitle.setVisibility(View.VISIBLE);
                    this.subtitle.setText(goLinkMessage.subtitle);
                }
                break;
            case 18:
                // Type 18 clears every child of contentLayout and puts in one TextView showing
                // name. That view is full width, 70 dp tall after dp2px converts the height for
                // this screen, and centred vertically.
                contentLayout.removeAllViews();
                TextView insuranceText = new TextView(activity);
                insuranceText.setText(goLinkMessage.name);
                insuranceText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 70)));
                insuranceText.setGravity(Gravity.CENTER_VERTICAL);
                contentLayout.addView(insuranceText);
                break;
        }
        // The source-app row appears only when both the icon URL and the app name are non-empty.
        if (!StringUtils.isEmpty(goLinkMessage.appIcon) && !StringUtils.isEmpty(goLinkMessage.appName)) {
            appLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(goLinkMessage.appIcon)) {
                appIcon.setVisibility(View.VISIBLE);
                // Glide loads the icon asynchronously into appIcon, scoped to the activity's
                // lifecycle.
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
        View contentView = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_golink, null);
        layout = contentView.findViewById(R.id.golink_send_content_layout);
        picture = contentView.findViewById(R.id.golink_send_content_pic);
        contentLayout = contentView.findViewById(R.id.golink_send_content);
        title = contentView.findViewById(R.id.golink_send_content_title);
        subtitle = contentView.findViewById(R.id.golink_send_content_subtitle);
        summary = contentView.findViewById(R.id.golink_send_content_summary);
        appLayout = contentView.findViewById(R.id.golink_send_content_fromapp_layout);
        appIcon = contentView.findViewById(R.id.golink_send_content_fromapp_icon);
        appName = contentView.findViewById(R.id.golink_send_content_fromapp_name);

        // Only the outer card layout listens for clicks, so taps anywhere on the card reach
        // onClick.
        layout.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.golink_send_content_layout) {
            // The browser route gets goLink under the key "url". This is a separate field from
            // link, which is only the download source.
            RouteBuilder.create("JY_WebBrowser").putString("url", goLinkMessage.goLink).go(activity);
        }
    }

    @Override
    public void sendMessage(ChatGroupMessage message) {
        ChatGroupMsgProtocol protocol = new ChatGroupMsgProtocol();
        // groupId is parsed from the activity's chat group; a non-numeric id throws
        // NumberFormatException, and the activity must be a ChatGroupActivity. The frame carries
        // code 1012, the link name, message id and bubble id, all taken from the last bound
        // goLinkMessage rather than the message parameter.
        protocol.fillSendMsg(Integer.parseInt(((ChatGroupActivity) activity).chatGroup.groupId), 1012, goLinkMessage.name, goLinkMessage.getMessageId(), goLinkMessage.getBubbleId());
        ChatGroupSendMessage m = new ChatGroupSendMessage(protocol);
        SocketManager.getInstance().send(m);
    }
}
