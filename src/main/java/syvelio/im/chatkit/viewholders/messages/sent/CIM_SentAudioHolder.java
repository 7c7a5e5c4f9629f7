/*
 * Drives the delivery views of a sent voice-message row from the message's send status. Status 1
 * shows the spinner and asks the chat activity to resend while the row is set up, status 3 shows
 * the spinner only, and status 2 shows the failure icon. Tapping that icon swaps it for the
 * spinner and resends. The avatar keeps its inherited behaviour.
 */
package syvelio.im.chatkit.viewholders.messages.sent;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.im.chatkit.viewholders.messages.base.CIM_AudioHolder;

public abstract class CIM_SentAudioHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_AudioHolder<T1>
{
    private AnimationDrawable animationDrawable;

    /**
     * 子类必须实现并重写这一构造函数，在这一构造函数中完成必要的初始化，注意：
     * 在构造函数中，你在拿转换后的Activity的时候，应该用这种方法：(T1)getActivity()
     *
     * @param context 上下文对象
     * @param itemView item的HolderView对象
     */
    public CIM_SentAudioHolder(@NonNull Activity context, @NonNull View itemView)
    {
        super(context,itemView);
    }

    @Override
    public void initProgressBar(ProgressBar progressBarView)
    {
        // Calling resendMessage here means each call while the message stays at status 1 requests
        // another send. Status 3 shows the spinner without sending, and any other value hides it.
        if(getMessage().getMessageStatus() == 1)
        {
            progressBarView.setVisibility(View.VISIBLE);
            ((CIM_ChatPanelBaseActivity)getActivity()).resendMessage(getData());
        }
        else if(getMessage().getMessageStatus() == 3)
            progressBarView.setVisibility(View.VISIBLE);
        else
            progressBarView.setVisibility(View.GONE);
    }

    @Override
    public void initStatusFailImage(ImageView failImageView)
    {
        // This mirrors initProgressBar: status 2 is the only state that shows the icon and hides
        // the spinner, and every other status hides the icon.
        if(getMessage().getMessageStatus() == 2)
            failImageView.setVisibility(View.VISIBLE);
        else
            failImageView.setVisibility(View.GONE);
    }

    @Override
    public void onStatusFailImageClicked(ImageView failImageView)
    {
        // The icon is hidden and the spinner shown before resending, for immediate feedback. The
        // spinner is reached through getProgressBar because only the icon is passed in.
        failImageView.setVisibility(View.GONE);
        getProgressBar().setVisibility(View.VISIBLE);
        ((CIM_ChatPanelBaseActivity)getActivity()).resendMessage(getData());
    }
}
