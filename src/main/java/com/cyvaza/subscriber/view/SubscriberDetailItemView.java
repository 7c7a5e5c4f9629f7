/*
 * Shows one group of subscription messages. After inflation, findViews caches the child views by
 * id. A caller sets the text with setStrTimestamp and the list with setSubMsgs, then calls
 * bindSubMsgs: it fills the large main area from the first message and inflates one sub row for
 * each later message. Every clickable area is tagged with its SubMsg, and onClick opens a web
 * browser route with that message's url and title. Because bindSubMsgs only appends rows,
 * clearSubMsgs has to run before a reused view is bound again.
 */
package com.cyvaza.subscriber.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.builders.RouteBuilder;
import syvelio.mage.logging.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.subscriber.R;
import com.cyvaza.subscriber.beans.SubMsg;

import java.util.ArrayList;

public class SubscriberDetailItemView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_SPAN_COUNT = 3;

    private RelativeLayout mainArea = null;

    private TextView timeText = null;

    private ImageView mainImage = null;

    private TextView descText = null;

    private LinearLayout subContainer = null;

    private ArrayList<SubMsg> subMsgs;

    private String timestamp;

    private Context context;

    public SubscriberDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }


    /**
     * defStyleAttr is accepted but not passed to the superclass.
     */
    public SubscriberDetailItemView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
    }

    public SubscriberDetailItemView(Context context) {
        super(context);
        this.context = context;
    }

    private void findViews() {
        timeText = (TextView)findViewById(R.id.time);
        mainImage = (ImageView)findViewById(R.id.main_img);
        descText = (TextView)findViewById(R.id.main_desc);
        subContainer = (LinearLayout)findViewById(R.id.container);
        mainArea = (RelativeLayout)findViewById(R.id.main_area);
    }

    public void  bindSubMsgs() {

        // Returns without showing anything when there is no data or when findViews did not find
        // the container or main area; timeText, descText and mainImage are not checked.
        if (subMsgs == null || subMsgs.size() == 0 || subContainer == null || mainArea == null) return;

        timeText.setText(timestamp);
        // The first message fills the main area, and its tag is what onClick reads when that area
        // is tapped.
        mainArea.setTag(subMsgs.get(0));
        descText.setText(subMsgs.get(0).title);
        mainArea.setOnClickListener(this);
        // Casting the context to Activity requires the view to have been created with an Activity
        // context, otherwise a ClassCastException is thrown.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with((Activity)context).load(subMsgs.get(0).imageUrl).centerCrop();
        requestBuilder.into(mainImage);
        // Starts at 1 because index 0 is already shown in the main area; a list of one message
        // adds no sub rows.
        for(int i = 1; i < subMsgs.size(); i++) {
            final SubMsg subMsg = subMsgs.get(i);
            // Inflating with a null parent means the layout_ attributes on the row's root element
            // are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.jy_subscriber_details_sub_item, null);
            final ImageView subImg = (ImageView)view.findViewById(R.id.sub_img);

            TextView subDesc = (TextView)view.findViewById(R.id.sub_desc);
            subDesc.setText(subMsg.title);
            view.setTag(subMsg);
            view.setOnClickListener(this);
            subContainer.addView(view);
            RequestBuilder reBuilder = (RequestBuilder) Glide.with((Activity)context).load(subMsg.imageUrl).centerCrop();
            reBuilder.into(subImg);

        }
    }

    public int dpToPx(float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        return px;
    }

    public void  clearSubMsgs() {
        // Relies on findViews having set subContainer, otherwise this throws a
        // NullPointerException.
        subContainer.removeAllViews();
    }

    public void  setStrTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSubMsgs(ArrayList<SubMsg> subMsgs) {
        this.subMsgs = subMsgs;
    }

    @Override
    public void onClick(View view) {
        // Views without a SubMsg tag are ignored.
        if (view.getTag() == null) return;
        final SubMsg subMsg = (SubMsg) view.getTag();
        Logger.debug(subMsg.toString());
        RouteBuilder.forName("JY_WebBrowser")
                .withExtra("url", subMsg.url)
                .withExtra("title", subMsg.title)
                .withExtra("showShare", true)
                .navigate(context);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can only be found once inflation has finished, so they are looked up here
        // rather than in the constructors.
        findViews();
    }
}
