/*
 * Drives the delivery views of a sent image row from the message's send status. Status 1 shows the
 * spinner and triggers a resend during setup, status 3 shows the spinner only, and status 2 shows
 * the failure icon. A tap on the icon swaps it for the spinner and resends.
 */
package syvelio.im.chatkit.viewholders.messages.sent;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.im.chatkit.viewholders.messages.base.CIM_ImageHolder;

public abstract class CIM_SentImageHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_ImageHolder<T1>
{
    public CIM_SentImageHolder(@NonNull Activity context, @NonNull View itemView)
    {
        super(context,itemView);
    }

    @Override
    public void initProgressBar(ProgressBar progressBarView)
    {
        // Each call while at status 1 asks for another send. Status 3 shows the spinner without
        // sending, and every other value hides it.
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
        // Status 2 alone shows the failure icon.
        if(getMessage().getMessageStatus() == 2)
            failImageView.setVisibility(View.VISIBLE);
        else
            failImageView.setVisibility(View.GONE);
    }

    @Override
    public void onStatusFailImageClicked(ImageView failImageView)
    {
        // The icon is hidden and the spinner shown first, then the same bound data is resent.
        failImageView.setVisibility(View.GONE);
        getProgressBar().setVisibility(View.VISIBLE);
        ((CIM_ChatPanelBaseActivity)getActivity()).resendMessage(getData());
    }
}
