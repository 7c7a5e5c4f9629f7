/*
 * Narrows CIM_AvatarHolder to CIM_AttachmentMessage payloads without adding behaviour, giving
 * attachment-bearing message holders a common base that already has the avatar and source
 * handling.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.beans.messages.CIM_AttachmentMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;

/**
 * 功能：含有附件的消息类型基础容器
 */
public abstract class CIM_AttachmentHolder<T1 extends CIM_ChatPanelBaseActivity, T2 extends CIM_AttachmentMessage> extends CIM_AvatarHolder<T1, T2> {

    public CIM_AttachmentHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

}
