/*
 * Serves as the base row holder for chat messages shown by JYChatRoomFragment. loadData caches the
 * hosting activity, stops on null data, and calls handOnStoredNames. It then hands off to mine()
 * or yours() depending on isMine(). Last, it fills the shared time labels and the send-status
 * indicators. The time and status views are looked up by id on every bind and skipped when absent,
 * so subclass layouts may leave them out.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.JYChatRoomActivity;
import com.cyvaza.libs.im.chatdetail.time.ChatTimeFormat;
import com.cyvaza.libs.im.chatdetail.fragment.JYChatRoomFragment;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

public abstract class ChatRoomBaseHolder extends MageViewHolderForFragment<JYChatRoomFragment, ChatMessage>{
    /**
     * This is set on every bind, before the null-data check, and subclasses use it in mine(),
     * yours() and click handlers. The fragment must be hosted in a JYChatRoomActivity, or the cast
     * fails.
     */
    public JYChatRoomActivity mActivity;

    public ChatRoomBaseHolder(@NonNull Fragment baseFragment, @NonNull View itemView) {
        super(baseFragment, itemView);
    }

    /**
     * Does nothing here, and subclasses override it to cache their own views.
     */
    @Override
    public void findViews() {

    }

    /**
     * These are package-private abstract methods, so only subclasses in this package can implement
     * them.
     */
    abstract void mine();

    abstract void yours();

    /**
     * Both time labels always get the formatted send time. They are visible only when timeTag is
     * non-empty, so a message with an empty timeTag has its time set but hidden.
     */
    private void formatTime(){
        TextView tv_time1 = (TextView)itemView.findViewById(R.id.tv_time1);
        TextView tv_time = (TextView)itemView.findViewById(R.id.tv_time);
        if( tv_time1 != null ){
            tv_time1.setText(ChatTimeFormat.formatChatTime( getData().sendTime ));
            if(StringUtil2.isEmpty(getData().timeTag)){
                tv_time1.setVisibility(View.GONE);
            }else{
                tv_time1.setVisibility(View.VISIBLE);
            }
        }
        if( tv_time != null ){
            tv_time.setText(ChatTimeFormat.formatChatTime( getData().sendTime ));
            if(StringUtil2.isEmpty(getData().timeTag)){
                tv_time.setVisibility(View.GONE);
            }else{
                tv_time.setVisibility(View.VISIBLE);
            }
        }
    }

    // 按发送状态切换进度条与失败图标
    private void msErrorStatus(){

        ImageView lib_ms_error1 = (ImageView)itemView.findViewById(R.id.lib_ms_error1);
        RelativeLayout lib_progress_area = (RelativeLayout)itemView.findViewById(R.id.lib_progress_area);
        ProgressBar progress_pro = (ProgressBar)itemView.findViewById(R.id.progress_pro);
        ImageView lib_ms_error2 = (ImageView)itemView.findViewById(R.id.lib_ms_error2);

        // The progress bar is used without a null check, so any layout with lib_ms_error2 must
        // also contain progress_pro. Status 2 shows the error icon, status 3 shows the progress
        // bar, and statuses 0, 1 and 4 hide both. Any other value leaves both as the recycled row
        // last had them.
        if(lib_ms_error2!=null){
            switch (getData().sendStatus){
                case 0:
                    progress_pro.setVisibility(View.GONE);
                    lib_ms_error2.setVisibility(View.GONE);
                    break;
                case 1:
                    progress_pro.setVisibility(View.GONE);
                    lib_ms_error2.setVisibility(View.GONE);
                    break;
                case 2:
                    progress_pro.setVisibility(View.GONE);
                    lib_ms_error2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    progress_pro.setVisibility(View.VISIBLE);
                    lib_ms_error2.setVisibility(View.GONE);
                    break;
                case 4:
                    progress_pro.setVisibility(View.GONE);
                    lib_ms_error2.setVisibility(View.GONE);
                    break;
            }
            // Tapping the error icon resends the message that is bound at click time through the
            // fragment's sendMessage.
            lib_ms_error2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragment().sendMessage(getData());
                }
            });
        }

        if(lib_ms_error1!=null){

            // Status 3 leaves lib_ms_error1 as it was.
            switch (getData().sendStatus){
                case 0:
                    lib_ms_error1.setVisibility(View.GONE);
                    break;
                case 1:
                    lib_ms_error1.setVisibility(View.GONE);
                    break;
                case 2:
                    lib_ms_error1.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    break;
                case 4:
                    lib_ms_error1.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    public void loadData() {
        mActivity = (JYChatRoomActivity)getFragment().getActivity();
        // On null data the row keeps whatever the previous bind displayed.
        if( getData() == null ){ return; }
        // This runs before mine() and yours(), so they read the message after it.
        getData().handOnStoredNames();

        Logger.debug("aaa","==MS==Data:"+getData().messageId+"_"+getData().content+"-"+getData().sendTime);

        if( getData().isMine() ){
            mine();
        }else{
            yours();
        }
        // These run after mine() and yours(), so their visibility settings win over any that a
        // subclass made on the same views.
        formatTime();
        msErrorStatus();
    }


}
