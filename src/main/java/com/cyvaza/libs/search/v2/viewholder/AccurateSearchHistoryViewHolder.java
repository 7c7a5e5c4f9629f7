/*
 * Binds the search-history block of the accurate search page. It shows or hides the header row
 * depending on whether the bound bean has any histories, then fills the history layout and wires
 * its show/hide and item-tap callbacks. Tapping an entry stamps it with the current time, saves it
 * through the fragment's cached record loader and reports a click. It then opens either the stored
 * jump JSON or a keyword search. The delete icon removes the records for the fragment's current
 * record position and empties both the view and the fragment's cached list. findViews must run
 * before loadData or onClick, because both use the views it looks up.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.lib.database.db.history.SearchHistoryEntity;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.AccurateSearchFragment;
import com.cyvaza.libs.search.v2.view.SearchHistoryLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精准搜索的历史记录Item的viewholder
 */
public class AccurateSearchHistoryViewHolder extends MageViewHolderForFragment<AccurateSearchFragment, SearchResultBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.lib_accurate_search_history;
    private SearchHistoryLayout mSearchHistoryLayout;
    //是否已经收起自定义搜索View
    private boolean searchLayoutHide;
    //head的Layout
    private LinearLayout mLlHead;
    //删除按钮
    private ImageView ivDelete;

    public AccurateSearchHistoryViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }


    @Override
    public void loadData() {
        //展示搜索历史
        if (getData().getSearchHistories() != null && getData().getSearchHistories().size() > 0) {
            mLlHead.setVisibility(View.VISIBLE);
        } else {
            mLlHead.setVisibility(View.GONE);
        }

        // The layout is cleared before the update, so a recycled holder does not keep items from
        // earlier data. The first argument of update is the inverse of the hidden flag (see the
        // listener below), so true here binds the list as not hidden.
        mSearchHistoryLayout.clearViews();
        mSearchHistoryLayout.update(true, getData().getSearchHistories());
        // The callback receives the new hidden state, stores it and rebuilds the layout with its
        // inverse. For example, hide=true leads to update(false, histories).
        mSearchHistoryLayout.setOnMoreClickListener(new SearchHistoryLayout.MoreClickListener() {
            @Override
            public void onMoreClick(boolean hide) {
                searchLayoutHide = hide;
                mSearchHistoryLayout.update(!searchLayoutHide, getData().getSearchHistories());
            }

        });

        mSearchHistoryLayout.setOnItemTitleClickListener(new SearchHistoryLayout.ItemTitleClickListener() {

            @Override
            public void onItemTitleClick(SearchHistoryEntity entity, int positions) {
                //更新记录时间
                entity.timestamp = System.currentTimeMillis();
                // The record is saved before the jump is attempted, so the new timestamp is kept
                // even if the detail JSON below fails to parse.
                getFragment().getCachedRecordLoader().updateRecord(entity);
                SpmReporter.reportClickFromPipe(getFragment().getActivity(),"搜索.精准搜索页.搜索历史点击|33.214.803");
                JSONObject object;
                try {
                    String detailsJson = entity.detail;
                    //判断刚才搜索，有没有跳转参数
                    if (!TextUtils.isEmpty(detailsJson)) {
                        // A non-empty detail string is parsed as a JSON jump description and
                        // handed to GoLink. Malformed JSON throws JSONException, which is only
                        // printed below, so no navigation happens.
                        object = new JSONObject(detailsJson);
                        GoLink.open(getFragment().getActivity(), object);
                    } else {
                        //如果没有，就带上关键词跳转
                        String type = "1";
                        // Maps the fragment's record position to searchType: 0 gives "1", 1 gives
                        // "2" and 2 gives "3". Any other position keeps the default "1".
                        if (getFragment().getRecordPosition() == 0) {
                            type = "1";
                        } else if (getFragment().getRecordPosition() == 1) {
                            type = "2";
                        } else if (getFragment().getRecordPosition() == 2) {
                            type = "3";
                        }

                        // With no stored details, opens this route with the fixed type "4", the
                        // mapped searchType and the entry's raw keyword.
                        ActivityJumper2.create("product_1709")
                                .put("type", "4")
                                .put("searchType",type)
                                .put("keys", entity.keyword)
                                .go(getFragment());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void findViews() {
        mSearchHistoryLayout = findViewById(R.id.search_layout);
        mLlHead = findViewById(R.id.ll_head_layout);
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //删除搜索记录
        if (v.getId() == R.id.iv_delete) {
            // When no user is logged in, nothing is deleted and the header and list stay as they
            // are.
            if (LoginCache.getCurrentUser() == null) {
                return;
            }
            // Stored records are deleted only for positions 0, 1 and 2. For any other position no
            // branch matches, but the views and cached list below are still cleared.
            if(getFragment().getRecordPosition() == 0 ){
                getFragment().getCachedRecordLoader().deleteRecords(0);
            }else if(getFragment().getRecordPosition() == 1 ){
                getFragment().getCachedRecordLoader().deleteRecords(1);
            }else if(getFragment().getRecordPosition() == 2 ){
                getFragment().getCachedRecordLoader().deleteRecords(2);
            }
            mLlHead.setVisibility(View.GONE);
            mSearchHistoryLayout.clearViews();
            // cachedRecords can be null, so it is checked before it is emptied along with the
            // views.
            if(getFragment().cachedRecords != null){
                getFragment().cachedRecords.clear();
            }


        }
    }

}
