/*
 * Holds a row that shows only text: findViews caches the text view, and loadData puts the bound
 * MsgGroup's text into it. LAYOUT_ID_TEXT is the layout this holder reads its text view from.
 */
package com.cyvaza.subscriber.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.subscriber.R;
import com.cyvaza.subscriber.beans.MsgGroup;

public class SubscriberDetailTextViewHolder extends MageViewHolderForActivity<Activity, MsgGroup>  implements View.OnClickListener {

    public  static  int LAYOUT_ID_TEXT = R.layout.jy_subscriber_details_item_text;

    private MsgGroup msgGroup;

    private TextView tv_context;

    public SubscriberDetailTextViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        tv_context = (TextView) findViewById(R.id.msg_details_item_text);
    }

    @Override
    public void loadData() {
        // Relies on findViews having run first, since that is where tv_context is set.
        msgGroup = getData();
        tv_context.setText(msgGroup.text);
    }

    @Override
    public void onClick(View view) {

    }


}
