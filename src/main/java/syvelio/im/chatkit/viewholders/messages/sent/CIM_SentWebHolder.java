/*
 * Drives the delivery views of a sent web row from the message's send status. Status 1 shows the
 * spinner and resends during setup, and status 2 shows the failure icon. Tapping the icon swaps it
 * for the spinner and resends.
 */
package syvelio.im.chatkit.viewholders.messages.sent;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.im.chatkit.viewholders.messages.base.CIM_WebHolder;

public abstract class CIM_SentWebHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_WebHolder<T1>
{
    public CIM_SentWebHolder(@NonNull Activity context, @NonNull View itemView)
    {
        super(context,itemView);
    }

    @Override
    public void initProgressBar(ProgressBar progressBarView)
    {
        // Any status other than 1, including 3, hides the spinner. Repeated calls at status 1 each
        // ask for another send.
        if(getMessage().getMessageStatus() == 1)
        {
            progressBarView.setVisibility(View.VISIBLE);
            ((CIM_ChatPanelBaseActivity)getActivity()).resendMessage(getData());
        }
        else
            progressBarView.setVisibility(View.GONE);
    }

    @Override
    public void initStatusFailImage(ImageView failImageView)
    {
        // Only status 2 shows the icon.
        if(getMessage().getMessageStatus() == 2)
            failImageView.setVisibility(View.VISIBLE);
        else
            failImageView.setVisibility(View.GONE);
    }

    @Override
    public void onStatusFailImageClicked(ImageView failImageView)
    {
        // The views switch to sending before resendMessage runs with the row's bound data.
        failImageView.setVisibility(View.GONE);
        getProgressBar().setVisibility(View.VISIBLE);
        ((CIM_ChatPanelBaseActivity)getActivity()).resendMessage(getData());
    }
}
