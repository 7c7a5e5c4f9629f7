/*
 * Binds one dynamic post from a DynamicDataBean onto the views of a card. The card covers the
 * author line, an attribute line, emoji-parsed content with an optional clickable topic tag, the
 * location line, praise and comment counters, a video cover, a link preview and one image or an
 * image grid. The constructor looks up every view once. bind stores the bean and then runs each
 * bindX step, and those steps read the stored field, so bind must run before any public bindX
 * method is called on its own. The liker-name row and the divider line are shown only when the
 * host fragment is a DynamicDetailFragment.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter.release;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.parser.ExpressionParser;
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.adapter.DynamicThumbAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.lib.square.v1.topic.detail.TopicDetailActivity;

import java.text.DecimalFormat;

public class DynamicCardHolder {
    private ABFragment fragment;
    /**
     * Bean from the last bind call; the bindX methods and the click and long-click listeners all
     * read this field, so they always act on the most recently bound post.
     */
    private DynamicDataBean data;
    public CircleImageView avatar;
    public TextView nickName;
    public TextView attri;
    public JYFTextViewWithClickSpan content;

    public TextView timeLoc;
    public TextView praiseCount;
    public TextView commentCount;
    public ImageView praiseIcon;
    public ImageView commentIcon;

    private LinearLayout praiseLayout;
    private JYFTextViewWithClickSpan praiserName;

    public FrameLayout videoContainer;
    private ImageView videoCover;

    private FrameLayout imageContainer;
    private RecyclerView imageList;
    /**
     * Replaced by a new adapter on every bind that has more than one image.
     */
    private DynamicThumbAdapter thumbAdapter;
    public ImageView singleImage;

    public RelativeLayout linkContainer;
    private AEExpressionSpanTextView linkText;
    private RoundedImageView linkIcon;
    private View detailLine;

    public DynamicCardHolder(ABFragment fragment, View view) {
        this.fragment = fragment;
        this.avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        this.nickName = (TextView) view.findViewById(R.id.tv_nick_name);
        this.attri = (TextView) view.findViewById(R.id.tv_attri);
        this.content = (JYFTextViewWithClickSpan) view.findViewById(R.id.tv_content);

        this.timeLoc = (TextView) view.findViewById(R.id.tv_time_loc);
        this.praiseCount = (TextView) view.findViewById(R.id.tv_praise_count);
        this.commentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        this.praiseIcon = (ImageView) view.findViewById(R.id.iv_praise);
        this.commentIcon = (ImageView) view.findViewById(R.id.iv_comment);

        this.praiseLayout = (LinearLayout) view.findViewById(R.id.ll_praise_layout);
        this.praiserName = (JYFTextViewWithClickSpan) view.findViewById(R.id.tv_praiser_name);

        this.videoContainer = (FrameLayout) view.findViewById(R.id.fl_video);
        this.videoCover = (ImageView) view.findViewById(R.id.iv_cover);

        this.imageContainer = (FrameLayout) view.findViewById(R.id.fl_image_container);
        this.imageList = (RecyclerView) view.findViewById(R.id.recycler_image_list);
        // Multi-image posts lay out as a grid three cells wide.
        this.imageList.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
        this.singleImage = (ImageView) view.findViewById(R.id.iv_single_image);

        this.linkContainer = (RelativeLayout) view.findViewById(R.id.dynamic_container_link);
        this.linkText = (AEExpressionSpanTextView) view.findViewById(R.id.tv_link_text);
        this.linkIcon = (RoundedImageView) view.findViewById(R.id.iv_link_icon);
        this.detailLine = view.findViewById(R.id.detail_line);

        // The divider shows only on the detail screen; any other host hides it.
        if (fragment instanceof DynamicDetailFragment) {
            this.detailLine.setVisibility(View.VISIBLE);
        } else {
            this.detailLine.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the bean first because every bindX step reads this.data rather than taking a
     * parameter.
     */
    public void bind(DynamicDataBean data) {
        this.data = data;

        Glide.with(fragment)
                .load(data.city)
                .centerCrop()
                .into(avatar);

        nickName.setText(data.nickname);

        bindAttributes();
        bindContent();
        bindLocation();
        bindPraise();
        bindComments();
        bindVideo();
        bindLink();
        bindImages();

        if (fragment instanceof DynamicDetailFragment) {
            bindPraisers();
        }
    }

    // 头像下方的地址 + 其他
    public void bindAttributes() {
        // Joins up to three parts with a middle dot: data.height followed by the cr_age string,
        // data.width followed by the centimetre unit string, and extraContent. For example, height
        // 25, width 170 and empty extraContent give 25 plus cr_age, then " · 170" plus the unit.
        // Zero or negative numbers and empty extra text are left out.
        StringBuilder builderAttr = new StringBuilder();

        if (data.height > 0) {
            builderAttr.append(data.height + fragment.getResources().getString(R.string.cr_age));
        }
        if (data.width > 0) {
            builderAttr.append(" · ");
            builderAttr.append(data.width + fragment.getResources().getString(R.string.cr_height_unit_cm));
        }
        if (!StringUtil2.isEmpty(data.extraContent)) {
            builderAttr.append(" · ");
            builderAttr.append(data.extraContent);
        }
        attri.setText(builderAttr.toString());
    }

    // 内容
    public void bindContent() {
        // Content shows only when data.coverUrl has text other than the literal string null;
        // otherwise the view is hidden, but the long-click listener below is still attached.
        if (!StringUtil2.isEmpty(data.coverUrl) && !data.coverUrl.equals("null")) {
            content.setVisibility(View.VISIBLE);

            SpannableStringBuilder builderContent = new SpannableStringBuilder();
            // ExpressionParser turns expression codes in the text into spans, with 20 passed as
            // its last argument; the whole result is then tinted with the primary text colour.
            SpannableString contentText = ExpressionParser.parse(fragment.getContext(),
                    data.coverUrl, ExpressionManager.getInstance().getSettings().getExpressions(), 20);
            contentText.setSpan(new ForegroundColorSpan(fragment.getResources()
                            .getColor(R.color.cr_primary_text)),
                    0, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderContent.append(contentText);

            // 话题
            if (!StringUtil2.isEmpty(data.title)) {
                // The topic is appended after the content as #title in one clickable span. A tap
                // opens TopicDetailActivity with the title and topicId read from the bound bean at
                // the time of the click.
                String titleText = "#" + data.title;
                SpannableString titlespan = new SpannableString(titleText);
                ColoredClickableSpan clickableSpan = new ColoredClickableSpan(fragment.getResources().
                        getColor(R.color.lib_square_dynamic_delete_blue_color),
                        fragment.getResources().getColor(R.color.whiteColor),
                        fragment.getResources().getColor(R.color.comment_nickname_click_bg_color)
                ) {
                    @Override
                    public void onClick(View view) {
                        ActivityJumper2.create(TopicDetailActivity.class)
                                .withParam("topic_title", data.title)
                                .withParam("topic_id", data.topicId)
                                .go(fragment);
                    }
                };
                titlespan.setSpan(clickableSpan, 0, titlespan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderContent.append(titlespan);
            }

            // The mask must be set before setText, because TextView applies auto-linking while the
            // text is set; it is on only when the whole content is a valid URL.
            content.setAutoLinkMask(URLUtil.isValidUrl(data.coverUrl) ? Linkify.ALL : 0);
            content.setText(builderContent);

            if (URLUtil.isValidUrl(data.coverUrl)) {
                content.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // This runs after the link branch, so when a URL and a topic are both present, this
            // later call replaces LinkMovementMethod.
            if (!StringUtil2.isEmpty(data.title)) {
                content.setMovementMethod(JYFTextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
            }
        } else {
            content.setVisibility(View.GONE);
        }

        // Returning true consumes the long click, so the copy happens and no click follows it.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the content text, or the link title when the content is empty, in which
                // case data.link must be non-null.
                ClipboardManager systemService = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (StringUtil2.isEmpty(data.coverUrl)) {
                    systemService.setText(data.link.title);
                } else {
                    systemService.setText(data.coverUrl);
                }
                return true;
            }
        });
    }

    // 动态位置数据
    public void bindLocation() {
        // Builds extraTitle followed by the location-prefix string and the location. The location
        // is skipped when it is empty or the placeholder 未知, and an empty result hides the line.
        StringBuilder builderLoc = new StringBuilder();

        if (!StringUtil2.isEmpty(data.extraTitle)) {
            builderLoc.append(data.extraTitle);
        }

        if (!StringUtil2.isEmpty(data.location) && !data.location.equals("未知")) {
            builderLoc.append(fragment.getString(R.string.lib_square_dynamic_location_from_text) + data.location);
        }

        if (StringUtil2.isEmpty(builderLoc.toString())) {
            timeLoc.setVisibility(View.GONE);
            // Text is cleared as well as hidden, so a rebound holder keeps no earlier post's
            // location.
            timeLoc.setText("");
        } else {
            timeLoc.setVisibility(View.VISIBLE);
            timeLoc.setText(builderLoc.toString());
        }
    }

    protected void bindPraise() {
        // The counter is hidden only when both the count and the liker list are empty; INVISIBLE
        // keeps its space so the icon row does not shift.
        if (data.likeCount <= 0 && data.likeUsers.size() <= 0) {
            praiseCount.setVisibility(View.INVISIBLE);
            praiseCount.setText("");
            praiseIcon.setImageResource(R.drawable.lib_square_icon_praise);
        } else {
            // likeState 1 selects the highlighted praise icon; any other value shows the plain
            // one.
            if (data.likeState == 1) {
                praiseIcon.setImageResource(R.drawable.lib_square_icon_praise_selected);
            } else {
                praiseIcon.setImageResource(R.drawable.lib_square_icon_praise);
            }
            praiseCount.setText(formatCount(data.likeCount));
            praiseCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts up to 9999 print as they are; larger ones go through formatWan and get a W suffix.
     * For example, 12345 gives 1.2W and 99999 rounds to 10.0W.
     */
    private String formatCount(int count) {
        StringBuilder builderCount = new StringBuilder();

        if (count > 9999) {
            builderCount.append(formatWan(count));
            builderCount.append("W");
        } else {
            builderCount.append(count);
        }

        return builderCount.toString();
    }

    /**
     * Divides by 10000 and prints one decimal with DecimalFormat, which rounds half-even by
     * default: 15000 gives 1.5 and 12345 gives 1.2.
     */
    public String formatWan(int number) {
        float fnumber = number;
        float result = fnumber / 10000;
        DecimalFormat df = new DecimalFormat("0.0");
        String s = df.format(result);
        return s;
    }

    protected void bindComments() {
        // With no comments the counter is hidden but keeps its space and the plain reply icon
        // shows; any positive count switches to the selected icon.
        if (data.commentCount <= 0) {
            commentCount.setVisibility(View.INVISIBLE);
            commentCount.setText("");
            commentIcon.setImageResource(R.drawable.lib_square_icon_reply);
        } else {
            commentIcon.setImageResource(R.drawable.lib_square_icon_reply_selected);
            commentCount.setVisibility(View.VISIBLE);
            commentCount.setText(formatCount(data.commentCount));
        }
    }

    private void bindVideo() {
        // The video block needs a cover URL, so a video without one is hidden as if there were no
        // video.
        if (data.video == null || StringUtil2.isEmpty(data.video.coverUrl)) {
            videoContainer.setVisibility(View.GONE);
        } else {
            videoContainer.setVisibility(View.VISIBLE);

            // 根据视频的方向，设置显示区域的尺寸
            FrameLayout.LayoutParams videoContainerLp = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
            // A portrait video (taller than wide) gets a 100x180 dp box; landscape and square
            // videos get 180x100 dp. The same LayoutParams object is changed and set back so the
            // new size takes effect.
            if (data.video.videoh > data.video.videow) {
                videoContainerLp.width = DensityUtil.dp2px(fragment.getContext(), 100);
                videoContainerLp.height = DensityUtil.dp2px(fragment.getContext(), 180);
            } else {
                videoContainerLp.width = DensityUtil.dp2px(fragment.getContext(), 180);
                videoContainerLp.height = DensityUtil.dp2px(fragment.getContext(), 100);
            }
            videoContainer.setLayoutParams(videoContainerLp);

            // 下载装载封面图片
            Glide.with(fragment)
                    .load(data.video.coverUrl)
                    .centerCrop()
                    .into(videoCover);
        }
    }

    private void bindLink() {
        // Rich text takes precedence and hides the icon. Otherwise a title shows with its icon,
        // and with neither both text and icon are hidden. The jump URL is stored as the
        // container's tag only in the branch without rich text.
        if (data.link != null) {
            if (!StringUtil2.isEmpty(data.link.richText)) {
                linkContainer.setVisibility(View.VISIBLE);
                linkText.setVisibility(View.VISIBLE);
                linkIcon.setVisibility(View.GONE);
                linkText.setText(Html.fromHtml(data.link.richText)); // 如果有富文本描述，则显示富文本描述内容，忽略链接标题
            } else {
                if (!StringUtil2.isEmpty(data.link.title)) {
                    linkContainer.setVisibility(View.VISIBLE);
                    linkText.setVisibility(View.VISIBLE);
                    linkIcon.setVisibility(View.VISIBLE);
                    linkText.setExpressionText(data.link.title); // 如果有链接标题，则显示链接标题
                    Glide.with(fragment)
                            .load(data.link.iconUrl)
                            .centerCrop()
                            .into(linkIcon);
                } else { // 都没有，直接显示空内容
                    linkText.setVisibility(View.GONE);
                    linkIcon.setVisibility(View.GONE);
                }

                linkContainer.setTag(data.link.jumpUrl); // 链接的跳转链接
            }
        } else {
            linkContainer.setVisibility(View.GONE);
        }
    }

    private void bindImages() {
        // A null or empty image list hides the whole image block.
        if (data.images == null || data.images.size() <= 0) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);

            // Two or more images use the three-column grid with a new DynamicThumbAdapter, and the
            // bean is attached as the grid's tag.
            if (data.images.size() > 1) {
                imageList.setVisibility(View.VISIBLE);
                singleImage.setVisibility(View.GONE);

                thumbAdapter = new DynamicThumbAdapter(fragment, data.images);
                imageList.setAdapter(thumbAdapter);

                imageList.setTag(data);
            } else {
                imageList.setVisibility(View.GONE);
                singleImage.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams singleImageLp =
                        (FrameLayout.LayoutParams) singleImage.getLayoutParams();
                // A single image is sized 120x160 dp when taller than wide and 160x120 dp
                // otherwise, so square images get the landscape size.
                if (data.images.get(0).height > data.images.get(0).width) {
                    singleImageLp.width = DensityUtil.dp2px(fragment.getContext(), 120);
                    singleImageLp.height = DensityUtil.dp2px(fragment.getContext(), 160);
                } else {
                    singleImageLp.width = DensityUtil.dp2px(fragment.getContext(), 160);
                    singleImageLp.height = DensityUtil.dp2px(fragment.getContext(), 120);
                }
                singleImage.setLayoutParams(singleImageLp);
                // Prefers the thumbnail URL, falls back to the full URL, and shows the
                // placeholder_3_4 drawable when both are empty.
                if (!StringUtil2.isEmpty(data.images.get(0).thumbUrl)) {
                    Glide.with(fragment)
                            .load(data.images.get(0).thumbUrl)
                            .centerCrop()
                            .into(singleImage);
                } else if (!StringUtil2.isEmpty(data.images.get(0).url)) {
                    Glide.with(fragment)
                            .load(data.images.get(0).url)
                            .centerCrop()
                            .into(singleImage);
                } else {
                    singleImage.setImageResource(R.drawable.placeholder_3_4);
                }
            }
        }
    }

    // 点赞用户数据
    private void bindPraisers() {
        // The row shows when there is any liker or a positive count. The name text is rebuilt on
        // each bind and given ClickSpanMovementMethod so its spans receive taps.
        if (data.likeUsers.size() <= 0 && data.likeCount <= 0) {
            praiseLayout.setVisibility(View.GONE);
        } else {
            praiseLayout.setVisibility(View.VISIBLE);
            praiserName.setText(buildPraiserText());
            praiserName.setMovementMethod(JYFTextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
        }
    }

    /**
     * Returns the liker nicknames joined by commas, so three users A, B and C give "A,B,C" with
     * two commas. Each name is a clickable span and each comma gets a fixed colour; an empty or
     * null list returns an empty builder.
     */
    private SpannableStringBuilder buildPraiserText() {
        SpannableStringBuilder builderPraiser = new SpannableStringBuilder();
        builderPraiser.clearSpans();

        if (data.likeUsers != null && data.likeUsers.size() > 0) {
            for (int i = 0; i < data.likeUsers.size(); i++) {
                // Copied to a final local so each span's listener keeps its own index.
                final int position = i;

                SpannableString memberText = new SpannableString(data.likeUsers.get(i).nickname);

                ColoredClickableSpan clickableSpan = new ColoredClickableSpan(fragment.getResources().
                        getColor(R.color.cr_praise_text_color),
                        fragment.getResources().getColor(R.color.whiteColor),
                        fragment.getResources().getColor(R.color.comment_nickname_click_bg_color)
                ) {
                    @Override
                    public void onClick(View view) {
                        // Tapping a name asks the detail fragment to request comments for that
                        // liker's uid, looked up at click time in the current bean's list.
                        if (fragment instanceof DynamicDetailFragment) {
                            ((DynamicDetailFragment) fragment).requestComments(data.likeUsers.get(position).uid);
                        }
                    }
                };
                memberText.setSpan(clickableSpan, 0, memberText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderPraiser.append(memberText);

                // No comma follows the last name.
                if (i != data.likeUsers.size() - 1) {
                    SpannableString commaString = new SpannableString(",");
                    commaString.setSpan(new ForegroundColorSpan(Color.parseColor("#196cc6")),
                            0, commaString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builderPraiser.append(commaString);
                }
            }
        }

        return builderPraiser;
    }

    /** bind, under the name the detail's header row calls. */
    public void setData(DynamicDataBean data) {
        bind(data);
    }
}
