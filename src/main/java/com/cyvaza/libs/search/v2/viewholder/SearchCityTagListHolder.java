/*
 * Shows a city suggestion as one row built from the first tag of the bound SearchAccurateTagBean,
 * or collapses the row when there are no tags. A shown row reports an exposure event on every
 * bind, highlights the label, and switches the button text and icon by the bean's selected flag.
 * Tapping it reports a click, saves history and searches with that tag, then opens its value as a
 * GoLink JSON link and resets the search with a delay. setItemViewVisibility hides and restores
 * the row.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.activity.AccurateSearchActivity;
import com.cyvaza.libs.search.v2.bean.AccurateTagBean;
import com.cyvaza.libs.search.v2.bean.SearchAccurateTagBean;
import com.cyvaza.libs.search.v2.view.SearchKeyWordTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市标签
 */
public class SearchCityTagListHolder extends MageViewHolderForActivity<AccurateSearchActivity, SearchAccurateTagBean> {

    public static int LAYOUT_ID = R.layout.lib_search_city_tag_list;

    private ConstraintLayout cityLayout;
    private ImageView icon;
    private TextView enterBtn;
    private SearchKeyWordTextView cityTitle;

    public SearchCityTagListHolder(@NonNull Activity activity, @NonNull View containerView) {
        super(activity, containerView);
    }

    @Override
    public void loadData() {
        // Tags after the first are ignored. A list of three tags shows and acts on only the first
        // one.
        ArrayList<AccurateTagBean> tags = getData().getTagList();
        if (tags != null && tags.size() > 0) {
            SpmReporter.reportCustomEventFromPipe(getActivity(), "搜索.精准搜索页.自主联想标签展示|33.214.804");
            List<String> options = tags.get(0).getOptions();
            String label = tags.get(0).getLabel();
            cityTitle.setHighlightText(label, options);
            setItemViewVisibility(true);
            // A selected city gets empty button text and the top icon. An unselected one gets the
            // enter-city text and the location icon.
            if (getData().isSelected()) {
                enterBtn.setText("");
                icon.setImageResource(R.drawable.lib_search_top_id_icon);
            } else {
                enterBtn.setText("进入城市");
                icon.setImageResource(R.drawable.lib_search_location_icon);
            }
            // The click uses the tags list captured at bind time, so it acts on that list's first
            // tag. Invalid JSON is printed, and the link and the reset are skipped.
            cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpmReporter.reportClickFromPipe(getActivity(), "搜索.精准搜索页.自主联想标签点击|33.214.805");
                    getActivity().saveHistoryAndSearch(getActivity().getSearchType(), tags.get(0).getLabel(), tags.get(0).getValue(), "");
                    try {
                        String action = tags.get(0).getValue();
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
        } else {
            //需要处理默认隐藏上一次的影响
            setItemViewVisibility(false);
        }
    }

    @Override
    public void findViews() {
        icon = (ImageView) findViewById(R.id.city_icon);
        enterBtn = (TextView) findViewById(R.id.city_enter_btn);
        cityTitle = (SearchKeyWordTextView) findViewById(R.id.city_title);
        cityLayout = (ConstraintLayout) findViewById(R.id.city_layout);
    }

    /**
     * Toggles visibility and also sets the row's size: zero width and height when hidden, and
     * match-parent by wrap-content when shown. The params are then reapplied so the change takes
     * effect. The cast requires the row to be laid out by a RecyclerView.
     */
    public void setItemViewVisibility(boolean visible) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
