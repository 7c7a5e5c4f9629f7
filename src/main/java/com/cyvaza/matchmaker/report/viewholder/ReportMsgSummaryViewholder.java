/*
 * Binds the summary row of the report. loadData sets the report time and, when the item has
 * reasons, rebuilds the reason container with one TextView per reason, each made by addReasonItem.
 */
package com.cyvaza.matchmaker.report.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.report.MakeFriendsReportActivity;
import com.cyvaza.matchmaker.report.bean.ReportMessage;

/**
 * 包名:com.cyvaza.matchmaker.report.viewholder
 * 类名:ReportMsgSummaryViewholder
 * 描述:牵手报告总体概括数据Item
 */
public class ReportMsgSummaryViewholder extends MageViewHolderForActivity<MakeFriendsReportActivity, ReportMessage>
{

    public static int LAYOUT_ID = R.layout.jy_matchmaker_item_report_summary;

    private TextView tvReportTime;
    private LinearLayout reasonContainer;

    public ReportMsgSummaryViewholder(@NonNull Activity activity, @NonNull View itemView)
    {
        super(activity, itemView);
    }

    @Override
    public void findViews()
    {
        tvReportTime = findViewById(R.id.tv_report_time);
        reasonContainer = findViewById(R.id.ll_reasons);
    }

    @Override
    public void loadData()
    {
        tvReportTime.setText(getData().getReportTime());

        // If reasons is null or empty, the container is not touched. Otherwise it is cleared
        // first, so rows are not added twice when the holder is reused.
        if (getData().reasons != null && getData().reasons.size() > 0)
        {
            reasonContainer.removeAllViews();
            for (int i = 0; i < getData().reasons.size(); i++)
                addReasonItem(getData().reasons.get(i));
        }
    }

    private void addReasonItem(String reason)
    {
        TextView textView = new TextView(getActivity());
        // Each reason spans the full width of the container, with a height that fits its text.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding is in raw pixels (15 left and right, 10 top and bottom), not dp. The text
        // size of 15 is in sp, the unit that setTextSize uses by default.
        textView.setPadding(15, 10, 15, 10);
        textView.setTextColor(getColor(R.color.title_black));
        textView.setTextSize(15);
        textView.setText(reason);

        reasonContainer.addView(textView);
    }
}
