/*
 * A list line that either shows an empty-result prompt with a button to the search-condition
 * screen or hides its JYErrorView. loadData chooses from the bean's showError flag. setShowError
 * writes that flag on the bound bean, so it only takes effect at the next loadData. setEmpty
 * applies the same display at once without touching the flag.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.ActivityJumper2;

import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.activity.SearchConditionActivity;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;

public class SearchMainListLineViewholder extends MageViewHolderForFragment<SearchFragment, SearchDataBean> {

    public static final int LAYOUT_ID = R.layout.lib_search_list_line_layout;

    private JYErrorView jyErrorView;

    public SearchMainListLineViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }


    /**
     * Needs bound data. It changes nothing on screen until loadData runs again.
     */
    public void setShowError(boolean show) {
        getData().showError = show;
    }

    @Override
    public void loadData() {
        // GONE in the else branch removes the view from layout, so the line takes no space when
        // there is nothing to show.
        if (getData().showError) {
            jyErrorView.setVisibility(View.VISIBLE);
            jyErrorView.setTextString("暂无符合异性，您可尝试放宽择偶条件或进行搜索");
            jyErrorView.setButton2Visible(true);
            jyErrorView.setButtonVisible(false);
            jyErrorView.setButton2String("去搜索");
            jyErrorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // Jumps from the fragment's activity, not from the fragment itself.
                    ActivityJumper2.of(SearchConditionActivity.class).jump(getFragment().getActivity());
                }
            });
        } else {
            jyErrorView.setVisibility(View.GONE);
        }

    }

    /**
     * Does not update showError, so a later loadData reapplies the flag. For example,
     * setEmpty(true) followed by loadData with showError false hides the view again.
     */
    public void setEmpty(boolean isEmpty) {
        if (isEmpty) {
            jyErrorView.setVisibility(View.VISIBLE);
            jyErrorView.setTextString("暂无符合异性，您可尝试放宽择偶条件或进行搜索");
            jyErrorView.setButton2Visible(true);
            jyErrorView.setButtonVisible(false);
            jyErrorView.setButton2String("去搜索");
            jyErrorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    ActivityJumper2.of(SearchConditionActivity.class).jump(getFragment().getActivity());
                }
            });
        } else {
            jyErrorView.setVisibility(View.GONE);
        }


    }

    @Override
    public void findViews() {
        // Must run before loadData or setEmpty, since both use jyErrorView.
        jyErrorView = (JYErrorView) findViewById(R.id.jy_error_view);

    }
}
