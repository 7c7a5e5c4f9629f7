/*
 * Roots the chat message holders: the bound data is a CIM_ChatFields, and after each new item
 * onSetDataFinish asks the subclass's createMessage for a typed message object that the hierarchy
 * reads through getMessage(). loadData shows the message time, formatting it with the chat's date
 * pattern only the first time and storing the result on the message.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.beans.messages.CIM_BaseMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：处理通用消息格式的父类，可用于自定义的消息体处理
 */
public abstract class CIM_BaseChatHolder<T1 extends CIM_ChatPanelBaseActivity, T2 extends CIM_BaseMessage> extends MageViewHolderForActivity<T1, CIM_ChatFields> {

    public static final String CIM_HOLDER_TAG = "CIM_ChatKit";

    ///////////////////////////////////////////////////////////////////////////
    // 数据实体中包含的消息实体
    ///////////////////////////////////////////////////////////////////////////
    private T2 message;


    ///////////////////////////////////////////////////////////////////////////
    // 组件
    ///////////////////////////////////////////////////////////////////////////

    // 消息的时间戳
    private TextView tvTime;

    public CIM_BaseChatHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void findViews() {
        // 找时间戳
        tvTime = findViewById(R.id.cim_tv_time);
    }

    public T2 getMessage() {
        return message;
    }

    public TextView getTimeTextView() {
        return tvTime;
    }

    public String getDateFormat(){
        // The pattern comes from the chat that the data belongs to, so different chats can format
        // times differently.
        return this.getData().getChat().getDateFormat();
    }

    /**
     * 初始化时间戳
     */
    public void initMessageTime(TextView tvTime) {
        String formatTime = this.getMessage().getFormatTime();

        // 消息如果还没有格式化后的时间，就按getDateFormat()的格式生成
        if (StringUtils.isEmpty(formatTime)) {
            // 格式化显示时间戳
            SimpleDateFormat format = new SimpleDateFormat(this.getDateFormat());
            // new Date(long) treats getTime() as milliseconds since the epoch, and
            // SimpleDateFormat uses the device's default time zone; with a pattern such as "HH:mm"
            // the result looks like "09:05".
            formatTime = format.format(new Date(this.getMessage().getTime()));
            // Cached on the message, so the displayed text stays fixed once written, even if the
            // chat's pattern changes later.
            this.getMessage().setFormatTime(formatTime);

            // 保存一下，下次遇到就不需要再格式化了
            this.saveMessage();
        }

        // 显示时间戳
        tvTime.setText(formatTime);
    }

    /**
     * 保存消息
     */
    public void saveMessage() {
        // Does nothing until onSetDataFinish has created the message.
        if (this.message != null) {
            this.message.save();
        }
    }

    /**
     * 子类必须要重写的方法，返回该消息对应的消息体实例
     */
    public abstract T2 createMessage();

    @Override
    public void loadData() {

        // 设置时间戳
        this.initMessageTime(tvTime);
    }

    @Override
    public void onSetDataFinish() {
        // The superclass step runs first, then createMessage; loadData and every subclass binding
        // read getMessage(), so this must have run for the current data before them.
        super.onSetDataFinish();

        // 创建消息体实例
        this.message = createMessage();
    }
}
