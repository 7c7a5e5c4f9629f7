/*
 * Binds one user chat message into a list row. It styles the text, refills a row of sender badges,
 * and renders the message's JSON rich text into the TextView with a first-line indent that leaves
 * room for those badges. The row background comes from the message's bubble URL: a cached
 * nine-patch file is decoded off the main thread and then applied, an uncached one is requested
 * from the presenter's bubble loader, and an empty URL gets the common background. findViews must
 * run before loadData, because loadData uses the views it looks up.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.chatarea;

import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.drawable.NinePatchLoader;
import syvelio.app.messageprotocol.richtextmessage.model.RichTextItem;
import syvelio.app.messageprotocol.richtextmessage.parser.RichTextParser;
import syvelio.app.messageprotocol.richtextmessage.spans.MPSpanUtils;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.msg.UserMsgEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.common.BaseUiUtils;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.utils.FileDownloader;
import com.cyvaza.common.live.sdk.base.utils.FileNameUtil;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.hw.ui.utils.BadgeFactory;
import com.cyvaza.common.live.sdk.hw.ui.utils.ChatActionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：直播间聊天信息列表-用户消息项
 */

public class HWLiveChatUserMessageHolder extends MageViewHolderForFragment<HWLiveRoomFragment, LiveEvent> {

    //xml布局名
    public static final int LAYOUT_ID = R.layout.hw_live_ui_chat_user_message_layout_item;

    /**
     * Holds the badge views; it is cleared and refilled on each bind so a reused row does not keep
     * the previous sender's badges.
     */
    private LinearLayout hw_live_ui_chat_level_layout;

    private TextView tvChatMessageSpan;

    private RelativeLayout liveUiChatMsgLayout;

    /**
     * The bubble file whose decode may set this row's background. It is compared by reference when
     * the decode finishes, so only the latest request for this holder applies, and it is reset to
     * null on every bind.
     */
    private File pendingBubbleFile;

    public HWLiveChatUserMessageHolder(@NonNull Fragment fragment, @NonNull View convertView) {
        super(fragment, convertView);
    }

    @Override
    public void loadData() {
        // API 27 and up get a plain 1.14 line multiplier. Older versions get 1 px of extra
        // spacing, a 1.17 multiplier and 2.3 dp of top padding.
        if(Build.VERSION.SDK_INT > 26){
            tvChatMessageSpan.setLineSpacing(0, 1.14f);
        } else {
            tvChatMessageSpan.setLineSpacing(1.0f, 1.17f);
            tvChatMessageSpan.setPadding(0, DensityUtil.dp2px(getFragment().getContext(), 2.3f),0,0);
        }

        // getData is cast without a check, so this holder must only be bound to UserMsgEvent data.
        final UserMsgEvent userMsgEvent = (UserMsgEvent) getData();
        final LiveUser sender = userMsgEvent.sender;

        //加载聊天气泡
        loadBubblerToView(liveUiChatMsgLayout, userMsgEvent.getBubble().getUrl());

        //加载聊天文字颜色
        tvChatMessageSpan.setTextColor(Color.WHITE);
        BaseUiUtils.setBubbleStyle(liveUiChatMsgLayout, getFragment().getContext(), false, android.R.color.transparent);

        // LinkMovementMethod lets clickable spans in the parsed text respond to taps; the
        // transparent highlight hides the pressed background.
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        MPSpanUtils richMessage = new MPSpanUtils();

        // 清空等级和标签集合的Value类型的view
        hw_live_ui_chat_level_layout.removeAllViews();

        // 计算多占用的宽度
        int newWidth = 1;//真正占用的宽度
        // newWidth adds up a width in dp for each badge actually created. The base badge sets it
        // to 41, replacing the starting 1; the tag icon adds 22; the grade badge adds 36; the
        // label badge adds 29 plus 8 per label character. With all four and a 3-character label
        // that is 41 + 22 + 36 + 29 + 24 = 152 dp.
        View newView = BadgeFactory.createBadge(getFragment().getContext(), sender.getBadge());
        if (newView != null) {
            newWidth = 41;
            hw_live_ui_chat_level_layout.addView(newView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newView.getLayoutParams();
            params.setMargins(0, 0, DensityUtil.dp2px(getFragment().getContext(), 2), 0);
            newView.setLayoutParams(params);//设置间隔
        }
        // The tag icon is requested with size 21 by 21, and the width adds 21 plus 1 for it.
        if (sender.getTag() != null) {
            newView = BadgeFactory.createIconBadge(
                getFragment().getContext(), sender.getTag().getIconUrl(), 21, 21);
            if (newView != null) {
                newWidth += 21 + 1;
                hw_live_ui_chat_level_layout.addView(newView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newView.getLayoutParams();
                params.setMargins(0, 0, DensityUtil.dp2px(getFragment().getContext(), 2), 0);
                newView.setLayoutParams(params);//设置间隔
            }
        }
        newView = BadgeFactory.createGradeBadge(getFragment().getContext(), sender.getGrade());
        if (newView != null) {
            newWidth += 36;
            hw_live_ui_chat_level_layout.addView(newView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newView.getLayoutParams();
            params.setMargins(0, 0, DensityUtil.dp2px(getFragment().getContext(), 2), 0);
            newView.setLayoutParams(params);//设置间隔
        }
        //如果文字标签存在，按标签文字的长度增加宽度
        newView = BadgeFactory.createLabelBadge(
            getFragment().getContext(), sender.getLabelIcon(), sender.getLabelText());
        if (newView != null) {
            // An empty or null label text still counts as one character, so a label badge adds at
            // least 29 + 8 = 37 dp.
            int addTextWidth = !TextUtils.isEmpty(sender.getLabelText()) ? sender.getLabelText().length() : 1;

            newWidth += 21 + 8;
            newWidth += addTextWidth * 8;
            // Unlike the other badges, the label gets no right margin here.
            hw_live_ui_chat_level_layout.addView(newView);
        }

        // The dp total is converted to pixels and used as the leading margin, so the first line of
        // text starts after the badge row.
        richMessage.setLeadingMargin(DensityUtil.dp2px(getFragment().getContext(), newWidth));

        // Content must parse as a JSON array. If it does not, the exception is only printed and
        // setText is skipped.
        try {
            richMessage = RichTextParser.parse(
                richMessage,
                new JSONArray(userMsgEvent.getContent()),
                new RichTextParser.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RichTextItem richMsg) {
                        // A link that is a valid URL opens through the configured URL router. Any
                        // other link is parsed as a JSON object and passed to ChatActionHandler,
                        // and a link that is not valid JSON is only logged.
                        if (URLUtil.isValidUrl(richMsg.getLink())) {
                            LiveRoomConfig.getInstance().getUrlRouter()
                                .open(getFragment().getContext(), richMsg.getLink());
                        } else {
                            try {
                                ChatActionHandler.handle(getFragment(), new JSONObject(richMsg.getLink()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                Color.WHITE);
            tvChatMessageSpan.setText(richMessage.build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载自定义气泡
     *
     * @param holder 承载气泡的View
     * @param url    自定义气泡url地址
     * true代表气泡加载成功，false代表气泡加载失败
     */
    private boolean loadBubblerToView(View holder, String url) {
        // Cleared first so that a decode still running from an earlier bind of this reused holder
        // is ignored when it finishes, unless a new decode is started below.
        pendingBubbleFile = null;
        if (holder == null) {
            return false;
        }

        //使用通用气泡
        if (StringUtil2.isEmpty(url)) {
            holder.setBackgroundResource(R.drawable.hw_live_ui_chat_user_msg_common_bg);
            return false;
        }

        //如果已经下载过此气泡了，直接使用下载的进行加载
        File userDrawableFolder = new File(FileDownloader.getCachePath(FileNameUtil.toFileName(url)));
        // A zero-length file counts as not downloaded.
        if (userDrawableFolder.exists() && userDrawableFolder.length() > 0) {
            loadBubbleDrawable(holder, userDrawableFolder);
            return true;
        }
        //如果第一次加载此气泡，则开始下载此气泡
        if (!StringUtil2.isEmpty(url)
            && getFragment().getPresenter() != null
            && ((LiveRoomPresenter) getFragment().getPresenter()).getBubbleLoader() != null) {
            ((LiveRoomPresenter) getFragment().getPresenter()).getBubbleLoader().load(url);
        }
        // True is returned only when a cached file was found and its decode was started; the
        // decode itself may still fail.
        return false;
    }

    /**
     * 加载九图图像
     */
    private void loadBubbleDrawable(final View bubbleView, final File file) {
        // Set before subscribing so the completion check below can tell whether a later bind
        // replaced this request.
        pendingBubbleFile = file;
        // Decoding runs on the io scheduler and the result is delivered on the main thread, where
        // views may be touched.
        Observable.just(file).subscribeOn(Schedulers.io()).map(new Func1<File, NinePatchDrawable>() {
            @Override
            public NinePatchDrawable call(File file) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    // A missing file is logged and null is returned; a null result that reaches
                    // the subscriber clears the background.
                    return NinePatchLoader.decode(
                        getFragment().getContext(), fileInputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NinePatchDrawable>() {
            @Override
            public void call(NinePatchDrawable ninePatchDrawable) {
                // The comparison is by reference: a File created by a later bind is a different
                // object even for the same path, so only the newest request for this holder is
                // applied.
                if (bubbleView != null && file == pendingBubbleFile) {
                    bubbleView.setBackground(ninePatchDrawable);
                }
            }
        });
    }

    @Override
    public void findViews() {
        // Assigns the views that loadData uses; this must run before loadData.
        hw_live_ui_chat_level_layout = (LinearLayout) findViewById(R.id.hw_live_ui_chat_level_layout);
        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_chat_user_msg_content);
        liveUiChatMsgLayout = (RelativeLayout) findViewById(R.id.live_ui_chat_user_msg_container);
    }
}
