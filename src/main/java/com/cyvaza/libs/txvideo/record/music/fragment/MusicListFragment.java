/*
 * Shows one music category as a paged list, plays previews and returns a chosen track to the
 * caller. fromPage and musicKindId come from the arguments on first creation, or from saved state
 * (falling back to CacheStore) after a restore. Refresh and load-more both go through one lazily
 * created MusicListFetcher, which calls back onMusicsLoaded. That method clears or appends to the
 * musics list the adapter was built with, advances page and decides hasMore. A selection is sent
 * as a local broadcast carrying the bean, then the host activity is finished, and playback stops
 * when the fragment is hidden or paused.
 */
package com.cyvaza.libs.txvideo.record.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.txvideo.record.music.adapter.MusicListAdapter;
import com.cyvaza.libs.txvideo.record.music.player.MusicPlayer;
import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.music.presenter.MusicDownloader;
import com.cyvaza.libs.txvideo.record.music.presenter.MusicListCallback;
import com.cyvaza.libs.txvideo.record.music.presenter.MusicListFetcher;
import com.cyvaza.libs.txvideo.record.music.presenter.MusicSelectCallback;

import java.util.ArrayList;

/**
 * 音乐列表展示子页
 */
public class MusicListFragment extends JYFFragmentListTemplate
        implements MusicSelectCallback, MusicListCallback {

    /**
     * Category id sent as the request's category parameter; 0 when the argument is absent.
     */
    private int musicKindId;
    private MusicListAdapter adapter;
    private MusicListFetcher fetcher;
    private MusicPlayer musicModel;
    public MusicDownloader downloader;
    private int fromPage;

    /**
     * Backing list handed to the adapter; it is mutated in place and never reassigned.
     */
    private ArrayList<MusicBean> musics = new ArrayList<>();
    /**
     * Next page to request, starting at 1 and advanced after each full page arrives.
     */
    private int page = 1;
    private boolean hasMore = true;

    public int getFromPage() {
        return fromPage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的参数
        if (!isRestored()) {
            // getArguments() must be non-null on first creation or this throws; missing keys
            // default to 0.
            fromPage = getArguments().getInt("fromPage", 0);
            musicKindId = getArguments().getInt("musicKindId", 0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        musicModel = new MusicPlayer();
        // Stops whatever musicModel is playing for this fragment whenever the page becomes
        // invisible.
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {

            }

            @Override
            public void onInvisible() {
                musicModel.stopCurrent(MusicListFragment.this);
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The bundle value wins; the CacheStore entry is keyed only by class name, so it holds
        // whichever instance saved last and serves as the fallback.
        fromPage = savedInstanceState.getInt("fromPage", CacheStore.getInstance().getInt(getClass().getName(), "fromPage"));
        musicKindId = savedInstanceState.getInt("musicKindId", CacheStore.getInstance().getInt(getClass().getName(), "musicKindId"));
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Each instance keeps its own values in its state bundle; the shared CacheStore entry is also written.
        outState.putInt("fromPage", fromPage);
        outState.putInt("musicKindId", musicKindId);
        CacheStore.getInstance().putInt(getClass().getName(), "fromPage", fromPage).putInt(getClass().getName(), "musicKindId", musicKindId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化
        resetPaging();
        Logger.debug("LLL", "musicKindId = " + musicKindId);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new MusicListAdapter(this, musics);
        return adapter;
    }

    @Override
    public View createEmptyView(PageStatusLayout v) {
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout v) {
        return null;
    }

    @Override
    public void initListContainer(FrameLayout v) {
        super.initListContainer(v);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Leaves 50dp below the list; the cast requires the container's layout params to be
        // FrameLayout params.
        params.bottomMargin = DensityUtil.dp2px(getContext(), 50.0F);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        // Created on first use so either refresh or load-more can run first.
        if (fetcher == null) {
            fetcher = new MusicListFetcher(this);
        }
        // Asks for the current page value, which onMusicsLoaded already advanced after the
        // previous full page.
        fetcher.fetch(false, musicKindId, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // A refresh restarts at page 1, so onMusicsLoaded drops the old items before adding the
        // new ones.
        page = 1;
        if (fetcher == null) {
            fetcher = new MusicListFetcher(this);
        }
        fetcher.fetch(true, musicKindId, page);
    }

    @Override
    public void initBottomContainer(FrameLayout v) {

    }


    /**
     * 刷新列表
     */
    public void notifyItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * 播放所选音乐
     */
    public void selectMusic(MusicBean data, int position) {
        musicModel.play(data, position, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preview playback when the fragment leaves the foreground.
        stopLoad();
    }

    public void stopLoad() {
        // Null check covers a pause before onViewCreated has created the player.
        if (musicModel != null) {
            musicModel.stopIfPlaying(MusicListFragment.this);
        }
    }

    public void resetPaging() {
        page = 1;
        hasMore = true;
        musics.clear();
    }

    @Override
    public void onMusicsLoaded(ArrayList<MusicBean> musicBeans) {

        // Page 1 means a first load or refresh, so earlier items and paging state are cleared
        // first.
        if (page == 1) {
            resetPaging();
        }

        if (musicBeans.size() == 0) {
            // 如果是第一页出现无数据，那么就是该分类下没有对应的音乐
            if (page != 1) {
                hasMore = false;
            }
        } else {
            // A full page holds the 20 tracks that MusicListFetcher asks for.
            if (musicBeans.size() >= 20) {
                // E.g. page 2 returns 20 items: page becomes 3 and the next load-more asks for 3;
                // 13 items instead would set hasMore false and leave page at 2.
                hasMore = true;
                page++;
            } else {
                hasMore = false;
            }
            musics.addAll(musicBeans);
        }

        if (!hasMore) {
            // Only ever sets the no-more flag to true; this method never passes false.
            setNoMoreData(true);
        }

        // A full data-set notify is used because items may have been cleared as well as appended.
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        showMessage(message, 0);
    }

    @Override
    public void onMusicSelected(MusicBean bean) {
        // Copies this fragment's fromPage into the bean before it is broadcast.
        bean.fromPage = fromPage;
        // 广播通信
        Intent intent = new Intent("com.cyvaza.action.record.use.music");
        intent.putExtra("music", bean);
        // LocalBroadcastManager delivers within this app's process; the bean travels as a
        // Serializable extra.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        // Finishes the host right after sending, so the fragment must still be attached here.
        getActivity().finish();
    }
}
