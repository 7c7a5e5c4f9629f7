/*
 * Shows an error or empty state for the search main list through a JYErrorView, picking its text
 * and buttons from the bound SearchDataBean. A true hasService wins and gives the network-error
 * layout. Otherwise getPosition() decides: 901 shows the keyword text with a button to the
 * search-condition screen, 900 shows the keyword text with a retry button, and any other value
 * gives the network-error layout again. Every retry button calls resetPage, setRefreshState(false)
 * and isPreloadEnabled on the SearchFragment, in that order.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.content.Intent;
import android.provider.Settings;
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

public class SearchMainListEmptyViewholder extends MageViewHolderForFragment<SearchFragment, SearchDataBean> {

    public static final int LAYOUT_ID = R.layout.lib_search_list_error;

    private JYErrorView jyErrorView;

    public SearchMainListEmptyViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // When hasService is true, getPosition() is not checked at all.
        if (getData().hasService) {
            // Both buttons are shown: the first opens the system wireless settings, and the second
            // retries the load.
            jyErrorView.setButtonVisible(true);
            jyErrorView.setButton2Visible(true);
            jyErrorView.setButtonString("去检查");
            jyErrorView.setButton2String("重试");
            jyErrorView.setTextString("当前网络不可用，请检查您的网络设置");
            jyErrorView.setButtonClick(new JYErrorView.ButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // Uses the standard Settings.ACTION_WIRELESS_SETTINGS intent, started from the
                    // fragment.
                    getFragment().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
            jyErrorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // Retry: reset paging, set refresh state to false, then call isPreloadEnabled.
                    // The same three calls are used by every retry button here.
                    getFragment().resetPage();
                    getFragment().setRefreshState(false);
                    getFragment().isPreloadEnabled();
                }
            });
        } else {
            // Each branch sets both button visibilities, the text and a click listener, because
            // the same JYErrorView is reused across binds and would otherwise keep the last bind's
            // settings.
            if (getData().getPosition() == 901) {
                // The message comes from the bean's keyword field rather than a fixed string; only
                // the second button is shown, and it leads to the search-condition screen.
                jyErrorView.setTextString(getData().keyword);
                jyErrorView.setButton2Visible(true);
                jyErrorView.setButtonVisible(false);
                jyErrorView.setButton2String("去搜索");
                jyErrorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                    @Override
                    public void onButton2Click() {
                        // Opens SearchConditionActivity from the fragment.
                        ActivityJumper2.of(SearchConditionActivity.class).jump(getFragment());
                    }
                });
            } else if (getData().getPosition() == 900) {
                // Position 900: keyword text with a retry button only. For example, keyword "x"
                // shows "x" and one "重试" button.
                jyErrorView.setButtonVisible(false);
                jyErrorView.setButton2Visible(true);
                jyErrorView.setButton2String("重试");
                jyErrorView.setTextString(getData().keyword);
                jyErrorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                    @Override
                    public void onButton2Click() {
                        getFragment().resetPage();
                        getFragment().setRefreshState(false);
                        getFragment().isPreloadEnabled();
                    }
                });
            } else {
                // Fallback for any other position, the same layout as the hasService branch.
                jyErrorView.setButtonVisible(true);
                jyErrorView.setButton2Visible(true);
                jyErrorView.setButtonString("去检查");
                jyErrorView.setButton2String("重试");
                jyErrorView.setTextString("当前网络不可用，请检查您的网络设置");
                jyErrorView.setButtonClick(new JYErrorView.ButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        getFragment().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                });
                jyErrorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                    @Override
                    public void onButton2Click() {
                        getFragment().resetPage();
                        getFragment().setRefreshState(false);
                        getFragment().isPreloadEnabled();
                    }
                });
            }

        }

    }


    @Override
    public void findViews() {
        jyErrorView = (JYErrorView) findViewById(R.id.jy_error_view);
    }
}
