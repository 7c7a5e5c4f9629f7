/*
 * Drives a received voice-message row from the message's attachment status, reading that status
 * separately for the spinner and the failure icon. Status 1 shows the spinner and starts a
 * download as the row is set up, status 3 shows the spinner only, and status 2 shows the failure
 * icon. A tap on that icon asks the chat activity to download the attachment again.
 */
package syvelio.im.chatkit.viewholders.messages.received;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.im.chatkit.viewholders.messages.base.CIM_AudioHolder;

public abstract class CIM_ReceivedAudioHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_AudioHolder<T1>
{

    /**
     * 子类必须实现并重写这一构造函数，在这一构造函数中完成必要的初始化，注意：
     * 在构造函数中，你在拿转换后的Activity的时候，应该用这种方法：(T1)getActivity()
     *
     * @param context 上下文对象
     * @param itemView item的HolderView对象
     */
    public CIM_ReceivedAudioHolder(@NonNull Activity context, @NonNull View itemView)
    {
        super(context,itemView);
    }

    @Override
    public void initAvatar(CircleImageView avatarView)
    {
        loadImage(avatarView,((CIM_ChatPanelBaseActivity)getActivity()).getConversation().getAvatar());
    }

    @Override
    public void initProgressBar(ProgressBar progressBarView)
    {
        // Status 1 both shows the spinner and calls downloadAttachment, so each call made while
        // the status stays at 1 sends another download request. Status 3 only shows the spinner,
        // and any other value hides it.
        if(getMessage().getAttachmentStatus() == 1)
        {
            progressBarView.setVisibility(View.VISIBLE);
            ((CIM_ChatPanelBaseActivity)getActivity()).downloadAttachment(getData());
        }
        else if(getMessage().getAttachmentStatus() == 3)
            progressBarView.setVisibility(View.VISIBLE);
        else
            progressBarView.setVisibility(View.GONE);
    }

    @Override
    public void initStatusFailImage(ImageView failImageView)
    {
        // Only status 2 shows the icon. For status 1 and 3 the spinner is shown instead, so the
        // icon and the spinner are never visible at the same time.
        if(getMessage().getAttachmentStatus() == 2)
            failImageView.setVisibility(View.VISIBLE);
        else
            failImageView.setVisibility(View.GONE);
    }

    @Override
    public void onStatusFailImageClicked(ImageView failImageView)
    {
        ((CIM_ChatPanelBaseActivity)getActivity()).downloadAttachment(getData());
    }
}
