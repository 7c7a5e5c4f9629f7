/*
 * Binds a user suggestion row by showing the label with its options highlighted. A tap reports the
 * click, saves the label to history and searches through the activity. It then opens a non-empty
 * value as a GoLink JSON link and resets the activity's search with a delay.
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

/**
 * 描述：用户
 */


public class InputSearchTagUserViewHolder extends MageViewHolderForActivity<AccurateSearchActivity, AccurateTagBean> {

    public static int LAYOUT_ID = R.layout.lib_input_search_user_item;

    private SearchKeyWordTextView mTvTitle;

    public InputSearchTagUserViewHolder(@NonNull Activity activity, @NonNull View containerView) {
        super(activity, containerView);
    }

    @Override
    public void loadData() {
        mTvTitle.setHighlightText(getData().getLabel(), getData().getOptions());
        // The whole row takes the tap, not only the title, and the listener is replaced on each
        // bind. An empty value stops after the search. Invalid JSON is printed, so neither the
        // link nor the reset runs.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmReporter.reportClickFromPipe(getActivity(), "搜索.精准搜索页.自主联想用户点击|33.214.807");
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
