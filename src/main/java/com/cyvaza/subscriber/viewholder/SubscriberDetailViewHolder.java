/*
 * Holds a row whose root view is a SubscriberDetailItemView. loadData formats the group's
 * timestamp, clears the sub rows left from any previous group, and passes the messages to the
 * view, which then binds them.
 */
package com.cyvaza.subscriber.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.subscriber.R;
import com.cyvaza.subscriber.beans.MsgGroup;
import com.cyvaza.subscriber.view.SubscriberDetailItemView;
import com.cyvaza.utils.TimeFormatter;

public class SubscriberDetailViewHolder extends MageViewHolderForActivity<Activity, MsgGroup> implements View.OnClickListener {


    public  static  int LAYOUT_ID_VIEW = R.layout.jy_subscriber_details_item;

    private MsgGroup msgGroup;

    private SubscriberDetailItemView detailItemView;

    public SubscriberDetailViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        // The cast assumes the root element of LAYOUT_ID_VIEW is a SubscriberDetailItemView; any
        // other root throws a ClassCastException.
        detailItemView = (SubscriberDetailItemView) rootView;
    }

    @Override
    public void loadData() {
        msgGroup = getData();
        // The timestamp string holds seconds and is scaled to milliseconds, e.g. "60" becomes
        // 60000; a null or non-numeric value makes parseLong throw NumberFormatException.
        detailItemView.setStrTimestamp(TimeFormatter.formatTime(Long.parseLong(msgGroup.timestamp) * 1000L));
        // Must come before binding, because a reused view still holds the sub rows of the group it
        // showed before.
        detailItemView.clearSubMsgs();
        detailItemView.setSubMsgs(msgGroup.subMsgs);
        detailItemView.bindSubMsgs();
    }

    @Override
    public void onClick(View view) {

    }
}
