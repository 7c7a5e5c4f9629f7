/*
 * Binds a web-link message row: a text body, a page title, an icon and an optional summary inside
 * a clickable card. loadData calls one overridable init method per view in turn, starting with the
 * card hook initWebItem, which does nothing here. The icon goes through the inherited loadImage
 * with the message's icon URL. Tapping the card passes the holder's raw data to the hosting
 * activity's onMessageClick.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_WebMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.utils.StringUtils;

/**
 * 消息类型：网页链接消息
 */
public abstract class CIM_WebHolder
        <T1 extends CIM_ChatPanelBaseActivity>
    extends CIM_AvatarHolder<T1, CIM_WebMessage> {

    // 消息内容控件
    private TextView tvContent;

    // 网页标题
    private TextView tvTitle;

    // 网页摘要
    private TextView tvSummary;

    // 网页图标
    private ImageView ivWebIcon;

    // 网页Item
    private LinearLayout webItem;

    public CIM_WebHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();

        // 标题
        this.tvTitle = (TextView) findViewById(R.id.cim_tv_title);
        // 网络Icon
        this.ivWebIcon = (ImageView) findViewById(R.id.cim_iv_web_icon);
        // 消息内容
        this.tvContent = (TextView) findViewById(R.id.cim_tv_content);
        // 网页摘要
        this.tvSummary = (TextView) findViewById(R.id.cim_tv_summary);
        // 网页Item
        this.webItem = (LinearLayout) findViewById(R.id.cim_cv_web_item);

        // Only the card gets a click listener here; no listener is set on the title, summary or
        // icon inside it.
        this.webItem.setOnClickListener(this);

    }

    /**
     * 获取消息内容控件
     */
    public TextView getContentTextView() {
        return this.tvContent;
    }

    /**
     * 获取网页标题控件
     */
    public TextView getTitle() {
        return tvTitle;
    }

    /**
     * 获取网页图标控件
     */
    public ImageView getWebIcon() {
        return ivWebIcon;
    }

    /**
     * 初始化Item
     */
    public void initWebItem(LinearLayout layout) {

    }

    /**
     * 初始化消息内容
     */
    public void initTextContent(TextView textView) {
        textView.setText(getMessage().getTextContent());
    }

    /**
     * 初始化网页标题
     */
    public void initWebTitle(TextView textView) {
        textView.setText(getMessage().getWebTitle());
    }

    /**
     * 初始化网页摘要
     */
    public void initWebSummary(TextView textView) {

        // The summary is hidden when empty, while the title and body text are set without any
        // check, even when empty.
        if (!StringUtils.isEmpty(getMessage().getWebSummary())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getMessage().getWebSummary());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化网页图标
     */
    public void initWebIcon(ImageView imageView) {
        loadImage(imageView, getMessage().getWebIconUrl());
    }

    @Override
    public void loadData() {
        super.loadData();

        // 网页Item初始化
        this.initWebItem(webItem);

        // 消息内容刷新
        this.initTextContent(tvContent);

        // 标题刷新
        this.initWebTitle(tvTitle);

        // 网页图标刷新
        this.initWebIcon(ivWebIcon);

        // 网页摘要刷新
        this.initWebSummary(tvSummary);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.cim_cv_web_item) {
            // Unlike the image holder, which passes the message's chat fields, this passes the
            // holder's raw data.
            this.getActivity().onMessageClick(getData());
        }
    }

    @Override
    public CIM_WebMessage createMessage() {
        return new CIM_WebMessage(getData());
    }
}
