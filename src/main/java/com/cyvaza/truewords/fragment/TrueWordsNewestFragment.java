/*
 * Lists the newest tab's entries, requested as list type 2 into NewestTrueWordsCache and shown by
 * TrueWordsNewestAdapter. Setup in initViews clears the cache, attaches the adapter and empty
 * view, starts the loader and creates the request presenter. The first page and refresh start the
 * list over, while paging appends. Event bus handlers copy changes from the detail screen into the
 * cached entry and redraw that one row.
 */
package com.cyvaza.truewords.fragment;

import com.cyvaza.widget.empty.EmptyPageBuilder;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.adapter.TrueWordsNewestAdapter;
import com.cyvaza.truewords.cache.NewestTrueWordsCache;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.presenter.request.GetTrueWordsListPresenter;

import org.simple.eventbus.Subscriber;

public class TrueWordsNewestFragment extends TrueWordsListFragment {

    private GetTrueWordsListPresenter listPresenter;
    private TrueWordsNewestAdapter adapter;

    @Override
    public void onReady() {
        super.onReady();
        // A request goes out only when nothing is cached yet; listPresenter must already exist,
        // which initViews ensures.
        if(NewestTrueWordsCache.getInstance().getCount() == 0){
            listPresenter.requestList(2,NewestTrueWordsCache.getInstance(),false);
        }
    }

    @Override
    public void initViews() {

        // The singleton cache outlives this view, so it is emptied here before the adapter starts
        // reading it.
        NewestTrueWordsCache.getInstance().clear();

        adapter = new TrueWordsNewestAdapter(this);
        setAdapter(adapter);

        setEmptyView(new EmptyPageBuilder().setShowButton(false).setTipText(getResString(R.string.jy_truewords_list_nodata_tip)).build(getActivity(),null));

        initLoader();

        listPresenter = new GetTrueWordsListPresenter(this);

    }

    @Override
    public void loadInitialData() {
        // Passing true starts the list over; loadData passes false to fetch the next page after
        // what is cached.
        listPresenter.requestList(2,NewestTrueWordsCache.getInstance(),true);
    }

    @Override
    public void onRefreshData() {
        listPresenter.requestList(2,NewestTrueWordsCache.getInstance(),true);
    }

    @Override
    public void loadData() {
        listPresenter.requestList(2,NewestTrueWordsCache.getInstance(),false);
    }

    @Subscriber(tag = "TrueWordsDetailActivity.update.beexposed.data")
    public void updateListExposedData(TrueWordsBean item) {
        // Events from the same tags reach every list fragment, and listType 2 marks the ones
        // belonging to this list.
        if(item.listType == 2) {
            NewestTrueWordsCache.getInstance().updateExposed(item);
            // Only the changed row is redrawn, using item.position as both the cache index and the
            // adapter position.
            adapter.notifyItemChanged(item.position);
        }
    }

    @Subscriber(tag = "TrueWordsDetailActivity.update.likecount.data")
    public void updateListLikeData(TrueWordsBean item) {
        if(item.listType == 2) {
            // The count updates pass just the position to the cache, while the exposed update
            // above passes the whole item.
            NewestTrueWordsCache.getInstance().updateLikeCount(item.position);
            adapter.notifyItemChanged(item.position);
        }
    }

    @Subscriber(tag = "TrueWordsDetailActivity.update.listenercount.data")
    public void updateListListenerData(TrueWordsBean item) {
        if(item.listType == 2) {
            NewestTrueWordsCache.getInstance().updateListenerCount(item.position);
            adapter.notifyItemChanged(item.position);
        }
    }

    @Subscriber(tag = "TrueWordsDetailActivity.update.reviewcount.data")
    public void updateListReviewData(TrueWordsBean item) {
        if(item.listType == 2) {
            NewestTrueWordsCache.getInstance().updateReviewCount(item.position);
            adapter.notifyItemChanged(item.position);
        }
    }
}
