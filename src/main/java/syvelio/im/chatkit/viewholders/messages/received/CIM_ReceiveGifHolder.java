/*
 * Binds the received-side status views of a GIF message row. The avatar shows the open
 * conversation's avatar, and the progress bar and failure icon are hidden because this holder
 * tracks no send or download state.
 */
package syvelio.im.chatkit.viewholders.messages.received;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.im.chatkit.viewholders.messages.base.CIM_GifHolder;

public abstract class CIM_ReceiveGifHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_GifHolder<T1>
{
    /**
     * 子类必须实现并重写这一构造函数，在这一构造函数中完成必要的初始化，注意：
     * 在构造函数中，你在拿转换后的Activity的时候，应该用这种方法：(T1)getActivity()
     *
     * @param context 上下文对象
     * @param itemView item的HolderView对象
     */
    public CIM_ReceiveGifHolder(@NonNull Activity context, @NonNull View itemView)
    {
        super(context,itemView);
    }

    @Override
    public void initAvatar(CircleImageView avatarView)
    {
        // The picture comes from the conversation, not the message, so every received row in one
        // chat panel shows the same avatar; the cast gives access to getConversation on the base
        // chat activity.
        loadImage(avatarView,((CIM_ChatPanelBaseActivity)getActivity()).getConversation().getAvatar());
    }

    @Override
    public void initProgressBar(ProgressBar progressBarView)
    {
        // A null view is skipped, so a row layout without a progress bar can still bind here.
        if(progressBarView!=null)
            progressBarView.setVisibility(View.GONE);
    }

    @Override
    public void initStatusFailImage(ImageView failImageView)
    {
        // The failure icon is always hidden, and a null icon is tolerated.
        if(failImageView!=null)
            failImageView.setVisibility(View.GONE);
    }

    @Override
    public void onStatusFailImageClicked(ImageView failImageView)
    {

    }
}
