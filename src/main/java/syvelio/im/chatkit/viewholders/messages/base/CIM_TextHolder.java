/*
 * Binds a plain text message row. The content view's maximum width is set once, to half the screen
 * width, when the views are found. Each bind logs the adapter position and then sets the message's
 * display text. ChatTextHelper turns that text into spannable text with the configured link style,
 * and an empty text clears the view.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_TextMessage;
import syvelio.im.chatkit.core.ChatKitManager;
import syvelio.im.chatkit.helper.ChatTextHelper;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

/**
 * 消息类型：文本消息
 */
public abstract class CIM_TextHolder
        <T1 extends CIM_ChatPanelBaseActivity>
    extends CIM_AvatarHolder<T1, CIM_TextMessage> {

    // 消息内容
    private TextView tvContent;

    public CIM_TextHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();

        // 消息内容控件
        this.tvContent = (TextView) findViewById(R.id.cim_tv_content);
        // 根据屏幕宽度来MaxWidth
        this.tvContent.setMaxWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);

    }

    /**
     * 获取消息内容控件
     */
    public TextView getContentTextView() {
        return this.tvContent;
    }

    /**
     * 初始化消息内容
     */
    public void initTextContent(TextView textView) {

        // 获取文本内容
        String textDisguiseContent = (getMessage()).getTextDisguiseContent();

        // 预设显示的文本内容
        if (!StringUtils.isEmpty(textDisguiseContent)) {
            // 设置带超链接的文本
            textView.setText(
                    ChatTextHelper.getSpannableText(
                            getActivity(),
                            // 文本内容
                            textDisguiseContent,
                            // 设置超链接样式
                            ChatKitManager.getInstance().getSettings().getLinkStyle(),

                            25
                    )
            );
        } else {
            // Without this, a message with empty text would leave the view showing whatever text
            // an earlier bind set.
            textView.setText("");
        }

    }

    @Override
    public void loadData() {
        super.loadData();
        // Runs on every bind, so this line is logged once per row refresh.
        Logger.log("CIM_ChatKit", "Holder刷新, position = " + this.getAdapterPosition());
        // 消息内容刷新
        this.initTextContent(tvContent);

    }

    @Override
    public CIM_TextMessage createMessage() {
        return new CIM_TextMessage(getData());
    }
}
