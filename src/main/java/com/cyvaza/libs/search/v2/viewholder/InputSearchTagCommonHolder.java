/*
 * Binds one suggestion row of the search page by showing the tag's label with its options
 * highlighted. A tap on the title reports the click, saves the label to history and starts a
 * search through the activity. If the tag's value is non-empty, it is then parsed as a JSON link
 * and opened with GoLink, after which the activity's search is reset with a delay.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.activity.AccurateSearchActivity;
import com.cyvaza.libs.search.v2.bean.AccurateTagBean;
import com.cyvaza.libs.search.v2.view.SearchKeyWordTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class InputSearchTagCommonHolder extends MageViewHolderForActivity<AccurateSearchActivity, AccurateTagBean> {

    public static int LAYOUT_ID = R.layout.lib_input_search_item;

    private SearchKeyWordTextView mTvTitle;

    public InputSearchTagCommonHolder(@NonNull Activity activity, @NonNull View containerView) {
        super(activity, containerView);
    }

    @Override
    public void loadData() {
        mTvTitle.setHighlightText(getData().getLabel(), getData().getOptions());
        // The listener is replaced on each bind but calls getData() when tapped, so it uses
        // whichever bean is bound at that moment. Invalid JSON is printed, and both the link and
        // the reset are skipped.
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmReporter.reportClickFromPipe(getActivity(), "搜索.精准搜索页.自主联想标签点击|33.214.805");
                getActivity().saveHistoryAndSearch(getActivity().getSearchType(), getData().getLabel(), getData().getValue(), "");
                try {
                    String action = getData().getValue();
                    if (!TextUtils.isEmpty(action)) {
                        JSONObject json = new JSONObject(action);
                        GoLink.open(getActivity(), json);
                        getActivity().resetSearchDelayed(getActivity().getSearchType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void findViews() {
        mTvTitle = (SearchKeyWordTextView) findViewById(R.id.tv_title);
    }
}
