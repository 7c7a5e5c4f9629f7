/*
 * Displays a CIM_HongBaoMessage row. After the avatar row is bound, loadData fills the title and
 * subtitle from the message and makes the hongbao box clickable. A tap on that box sends a
 * "Hongbao1V1Open" event carrying the message's hongbao ID under "hbcode" and 1 under "isyou",
 * with the hosting activity as target.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_HongBaoMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.event.builder.EventBuilder;

public abstract class CIM_HongbaoHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_AvatarHolder<T1, CIM_HongBaoMessage> {

    ///////////////////////////////////////////////////////////////////////////
    // 红包消息框
    ///////////////////////////////////////////////////////////////////////////

    // 布局文件
    private LinearLayout hongbaoLayout;
    private TextView hongbaoTitle;
    private TextView hongbaoSubTitle;

    public CIM_HongbaoHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void findViews() {
        super.findViews();

        hongbaoLayout = findViewById(R.id.hongbao_layout);
        hongbaoTitle = findViewById(R.id.hongbao_title);
        hongbaoSubTitle = findViewById(R.id.hongbao_subtitle);
    }

    @Override
    public CIM_HongBaoMessage createMessage() {
        return new CIM_HongBaoMessage(this.getData());
    }

    @Override
    public void loadData() {
        super.loadData();

        ///////////////////////////////////////////////////////////////////////////
        // 将红包消息的数据显示到UI上
        ///////////////////////////////////////////////////////////////////////////
        hongbaoTitle.setText(this.getMessage().getTitle());
        hongbaoSubTitle.setText(this.getMessage().getSubtitle());
        // The listener is set on every bind rather than in findViews; it is always this holder, so
        // repeated calls leave the same listener in place.
        hongbaoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The avatar handling in the superclass runs first; only a click on the hongbao box's id
        // sends the event.
        super.onClick(v);

        if (v.getId() == R.id.hongbao_layout) {
            // The ID is read from the current message, so this relies on onSetDataFinish having
            // created the message for this row.
            EventBuilder.create("Hongbao1V1Open").put("hbcode", this.getMessage().getHongbaoID()).put("isyou", 1).send((Activity) this.getActivity());
        }

    }
}
