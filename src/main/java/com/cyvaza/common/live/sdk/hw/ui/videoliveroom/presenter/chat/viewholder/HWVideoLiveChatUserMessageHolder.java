/*
 * Binds one user chat message to a reused row. It rebuilds a strip of badge, level, age and auth
 * views, and indents the message text by an estimated dp width of that strip. It then renders the
 * message content, a JSON rich-text array, as clickable spans. The row background comes from the
 * message's bubble image. A cached file is decoded to a nine-patch on an IO thread and applied on
 * the main thread; with no URL the common background is used, and an uncached URL asks the
 * presenter's bubble loader to download it. findViews fills the three views that loadData uses, so
 * it has to run first.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.chat.viewholder;

import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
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

import syvelio.app.effect.drawable.DrawableUtils;
import syvelio.app.messageprotocol.richtextmessage.model.RichTextSpan;
import syvelio.app.messageprotocol.richtextmessage.parser.RichTextParser;
import syvelio.app.messageprotocol.richtextmessage.spans.MPSpanUtils;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.msg.UserMsgEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.common.BaseUiUtils;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.utils.FileDownloader;
import com.cyvaza.common.live.sdk.base.utils.FileNameUtil;
import com.cyvaza.common.live.sdk.hw.ui.utils.BadgeFactory;
import com.cyvaza.common.live.sdk.hw.ui.utils.ChatActionHandler;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.fragment.HWVideoLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.HWVideoLiveRoomPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HWVideoLiveChatUserMessageHolder extends MageViewHolderForFragment<HWVideoLiveRoomFragment, LiveEvent> {

    public static final int LAYOUT_ID = R.layout.hw_live_ui_chat_user_message_layout_item;
    private TextView tvChatMessageSpan;
    private RelativeLayout liveUiChatMsgLayout;
    private LinearLayout hw_live_ui_chat_level_layout;
    /**
     * Holds the one pending bubble decode for this row, so the next bind can cancel it before a
     * late result from an earlier message overwrites the new background.
     */
    private Subscription bubbleSubscription;

    public HWVideoLiveChatUserMessageHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void loadData() {
        //设置行间距
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
            tvChatMessageSpan.setLineSpacing(0, 1.14f);
        } else {
            tvChatMessageSpan.setLineSpacing(1, 1.17f);
            tvChatMessageSpan.setPadding(0, DensityUtil.dpToPx(getFragment().getContext(), 2.3F), 0, 0);
        }

        // The cast means this holder must only be bound to UserMsgEvent data; any other LiveEvent
        // throws ClassCastException here.
        UserMsgEvent e = (UserMsgEvent) getData();
        LiveUser liveUser = e.user;

        // 装载自定义聊天气泡背景
        loadBubblerToView(liveUiChatMsgLayout, e.getBubble().getUrl());
        // 字体颜色
        tvChatMessageSpan.setTextColor(Color.WHITE);
        // 背景色和边距
        BaseUiUtils.setBackgroundAndPadding(liveUiChatMsgLayout, getFragment().getContext(), false, android.R.color.transparent);

        //设置点击
        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link span from flashing a colored box.
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        //设置左边距
        MPSpanUtils spanUtils = new MPSpanUtils();

        // Accumulates estimated widths in dp for each item added to the strip, starting at 1; e.g.
        // badge + level + age with no auth gives 1 + 40 + 22 + 36 = 99 dp.
        int levelViewWidth = 1;

        // Cleared on every bind because the row is reused; otherwise the previous message's badges
        // would stay and pile up.
        hw_live_ui_chat_level_layout.removeAllViews();

        //黑色徽章
        View blackBadge = BadgeFactory.createBadgeView(getFragment().getContext(), liveUser.getBadge());
        // A null view means nothing to show, so neither a view nor its width is added.
        if (blackBadge != null) {
            levelViewWidth += 40;
            hw_live_ui_chat_level_layout.addView(blackBadge);
            // After addView the child's params are LinearLayout.LayoutParams, so this cast holds;
            // the 2dp right margin spaces it from the next item.
            LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) blackBadge.getLayoutParams();
            fl.setMargins(0, 0, DensityUtil.dpToPx(getFragment().getContext(), 2F), 0);
            blackBadge.setLayoutParams(fl);
        }
        //等级
        if (liveUser.getLevelInfo() != null) {
            // The level icon is built at 21 by 21 but counted as 22 dp of width.
            View view22 = BadgeFactory.createLevelView(getFragment().getContext(), liveUser.getLevelInfo().getLevelIcon(), 21, 21);
            if (view22 != null) {
                levelViewWidth += 22;
                hw_live_ui_chat_level_layout.addView(view22);
                LinearLayout.LayoutParams fl22 = (LinearLayout.LayoutParams) view22.getLayoutParams();
                fl22.setMargins(0, 0, DensityUtil.dpToPx(getFragment().getContext(), 2F), 0);
                view22.setLayoutParams(fl22);
            }
        }
        //年龄
        View ageView = BadgeFactory.createAgeView(getFragment().getContext(), liveUser.getAge());
        if (ageView != null) {
            levelViewWidth += 36;
            hw_live_ui_chat_level_layout.addView(ageView);
            LinearLayout.LayoutParams fl22 = (LinearLayout.LayoutParams) ageView.getLayoutParams();
            fl22.setMargins(0, 0, DensityUtil.dpToPx(getFragment().getContext(), 2F), 0);
            ageView.setLayoutParams(fl22);
        }

        //认证
        View authView = BadgeFactory.createAuthView(getFragment().getContext(), liveUser.getAuthIcon(), liveUser.getAuthText());
        if (authView != null) {
            // Auth width is 16 + 13 + 8 per character, with at least one character: 3 characters
            // give 16 + 13 + 24 = 53 dp, and empty text gives 37 dp.
            int authNum = 1;
            if (!TextUtils.isEmpty(liveUser.getAuthText())) {
                authNum = liveUser.getAuthText().length();
            }
            levelViewWidth += 16;
            //每个字按8计算宽度
            levelViewWidth += 13 + (authNum * 8);
            hw_live_ui_chat_level_layout.addView(authView);
        }
        // Converted to pixels once, so that the start of the text clears the badge strip laid over
        // it.
        spanUtils.setLeftMargin(DensityUtil.dpToPx(getFragment().getContext(), levelViewWidth));


        // Content must be a JSON array. On a parse error the text is cleared so the reused
        // TextView does not keep the previous message's text.
        try {
            // spanUtils already carries the left margin, so the parsed spans inherit it.
            MPSpanUtils mpSpanUtils = RichTextParser.parse(spanUtils, new JSONArray(e.getContent()), new RichTextParser.OnSpanClickListener() {
                @Override
                public void onClick(View view, RichTextSpan span) {
                    // A valid URL opens through the app bridge; any other link is parsed as a JSON
                    // action for ChatActionHandler, and a link that isn't JSON is only logged.
                    if (URLUtil.isValidUrl(span.getLink())) {
                        LiveRoomConfig.getInstance().getAppBridge().openUrl(getFragment().getContext(), span.getLink());
                    } else {
                        try {
                            ChatActionHandler.handle(getFragment(), new JSONObject(span.getLink()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, -1);
            tvChatMessageSpan.setText(mpSpanUtils.build());
        } catch (JSONException exception) {
            tvChatMessageSpan.setText(null);
            exception.printStackTrace();
        }
    }

    /**
     * 动态装载自定义背景
     */
    private boolean loadBubblerToView(View target, String url) {
        // Cancelled even when the new URL is empty, so a stale decode can never land after the
        // default background is set.
        if (bubbleSubscription != null) {
            bubbleSubscription.unsubscribe();
            bubbleSubscription = null;
        }
        // With no target, nothing is changed and false is returned.
        if (target == null) {
            return false;
        }
        //如果背景图为空，那么恢复成原来的背景图
        if (StringUtil.isEmpty(url)) {
            target.setBackgroundResource(R.drawable.hw_live_ui_chat_user_msg_common_bg);
            return false;
        }
        // The cache file is named after the URL; it counts as present only when it exists and is
        // not empty.
        File file = new File(FileDownloader.getCachePath(
                FileNameUtil.getFileName(url)
        ));
        if (file.exists() && file.length() > 0) {
            // Returns true only when a decode was started; loadData ignores the result.
            buildXXXHDPI(target, file);
            return true;
        } else {
            //背景图不为空的情况下，请求下载
            if (!StringUtil.isEmpty(url)
                    && getFragment().getPresenter() != null
                    && ((HWVideoLiveRoomPresenter) getFragment().getPresenter()).getBubbleLoader() != null) {
                ((HWVideoLiveRoomPresenter) getFragment().getPresenter()).getBubbleLoader().download(url);
            }
            // Only the download is requested; this bind applies no background from the file.
            return false;
        }
    }

    /**
     * Decodes on the IO scheduler and applies the result on the main thread, keeping the
     * subscription so that loadBubblerToView can cancel it.
     */
    private void buildXXXHDPI(final View target, final File file) {
        bubbleSubscription = Observable
                .just(file)
                .subscribeOn(Schedulers.io())
                .map(new Func1<File, NinePatchDrawable>() {
                    @Override
                    public NinePatchDrawable call(File file) {
                        NinePatchDrawable ninePatchDrawable;
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(file);
                            ninePatchDrawable = DrawableUtils.decodeNinePatch(getFragment().getContext(), fis);
                        } catch (FileNotFoundException e) {
                            // A missing file yields a null drawable, which the subscriber then
                            // sets as the background.
                            ninePatchDrawable = null;
                            e.printStackTrace();
                        } finally {
                            // The stream is closed in finally whether or not decoding succeeded; a
                            // close failure is ignored.
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        return ninePatchDrawable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NinePatchDrawable>() {
                    @Override
                    public void call(NinePatchDrawable ninePatchDrawable) {
                        if (target != null) {
                            // setBackground(null) removes the background entirely when decoding
                            // produced nothing.
                            target.setBackground(ninePatchDrawable);
                        }
                    }
                });
    }

    @Override
    public void findViews() {
        // Casts must match the layout's view types, or binding fails with ClassCastException.
        hw_live_ui_chat_level_layout = (LinearLayout) findViewById(R.id.hw_live_ui_chat_level_layout);
        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_chat_user_msg_content);
        liveUiChatMsgLayout = (RelativeLayout) findViewById(R.id.live_ui_chat_user_msg_container);
    }

}
