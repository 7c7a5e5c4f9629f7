/*
 * Runs a search screen where the user types a query, searches by the type passed in the intent,
 * and adds one result. search() hands the type and text to SearchVideoBookPresenter, and results
 * and errors come back through onSearchResult and onError. The adapter reads its rows from the
 * shared SearchVideoBookDataManager singleton, not from a list held here. A tap on a row reaches
 * addBook through the view holder, and AddVideoBookPresenter answers through onAddSuccess or
 * onAddFailed. The singleton is cleared by the clear button, after a successful add and in
 * onDestroy, so results do not outlive the screen.
 */
package com.cyvaza.profile.addVideoBook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.status.PageStatusHelper;
import com.syvelio.ui.template.status.PageStatusTemplate;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.addVideoBook.add.AddVideoBookPresenter;
import com.cyvaza.profile.addVideoBook.add.AddVideoBookView;
import com.cyvaza.profile.addVideoBook.search.SearchVideoBookAdapter;
import com.cyvaza.profile.addVideoBook.search.SearchVideoBookDataManager;
import com.cyvaza.profile.addVideoBook.search.SearchVideoBookPresenter;
import com.cyvaza.profile.addVideoBook.search.SearchVideoBookView;
import com.cyvaza.utils.KeyboardUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;

public class SearchAndAddVideoBookActivity extends JY_Activity implements
        BannerCallback,
        TextWatcher,
        SearchVideoBookView,
        AddVideoBookView,
        View.OnClickListener {

    /**
     * Intent extra key for the int type; the same number picks the title and hint and is sent with
     * every search.
     */
    public static final String TYPE_KEY = "key_type";

    private JY_BannerPresenter bannerPresenter;

    private RecyclerView recyclerView;
    private SearchVideoBookAdapter searchAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private PageStatusHelper pageStatusPresenter;


    private PageStatusLayout pageStatusLayout;

    private EditText searchInput;

    private ImageView clearButton;

    private TextView searchButton;

    private TextView descView;

    SearchVideoBookPresenter searchPresenter;

    private AddVideoBookPresenter addPresenter;

    private int bookType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.jy_my_home_activity_add_video_book, null);
        setContentView(view);

        // Read before initViews, which branches on it to pick the title and the hint.
        bookType = IntentHelper.getInt(TYPE_KEY, getIntent());

        // Created before initViews because registerPageStatus, called at its end, adds the empty
        // and bad-network views to this helper.
        pageStatusPresenter = new PageStatusHelper(view);
        searchPresenter = new SearchVideoBookPresenter(this);
        addPresenter = new AddVideoBookPresenter(this);

        initViews(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The results live in a shared singleton, so they are dropped here; otherwise the next
        // opening of this screen would show the old rows.
        SearchVideoBookDataManager.getInstance().clear();
    }

    /**
     * 手动初始化控件
     */
    private void initViews(View header) {
        bannerPresenter = new JY_BannerPresenter(this, header);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // Type 1 gives the movie title, 2 the music title, and every other value the book title;
        // the hint below follows the same rule.
        if (bookType == 1) {
            bannerPresenter.setTitle(R.string.jy_profile_add_favorite_movie);
        } else if (bookType == 2) {
            bannerPresenter.setTitle(R.string.jy_profile_add_favorite_music);
        } else {
            bannerPresenter.setTitle(R.string.jy_profile_add_favorite_book);
        }

        searchInput = findViewById(R.id.et_search);
        if (bookType == 1) {
            searchInput.setHint(R.string.jy_profile_search_favorite_movie);
        } else if (bookType == 2) {
            searchInput.setHint(R.string.jy_profile_search_favorite_music);
        } else {
            searchInput.setHint(R.string.jy_profile_search_favorite_book);
        }
        // afterTextChanged shows or hides the description, clear and search views as the text
        // becomes empty or not.
        searchInput.addTextChangedListener(this);
        //获取焦点
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        //键盘 弹出
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //2 强制显示
        inputManager.toggleSoftInput(2, 0);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchButton = findViewById(R.id.tv_search);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);

        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        descView = findViewById(R.id.tv_douban_desc);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        searchAdapter = new SearchVideoBookAdapter(this);
        // Load-more starts off and is switched on in onSearchResult only once a full page of 20
        // arrives.
        loadMoreAdapter = LoadMoreHelper.with(searchAdapter)
                .loadMoreEnabled(false)
                .setLoadMoreListener(new SearchLoadMoreListener(this))
                .into(recyclerView);
        //注册页面状态
        registerPageStatus();
    }

    /**
     * 注册页面状态
     */
    public void registerPageStatus() {
        // These tags must match the strings passed to showPageStatus in onSearchResult and
        // onError, because the helper shows the view registered under the given tag.
        addPageStatus("jy_a_page_status_empty", new EmptyPageStatusHandler(this, getActivity()));
        addPageStatus("jy_a_page_status_bad_network", new BadNetworkPageStatusHandler(this, getActivity()));
    }

    @Override
    public void onBannerClick(View itemView, int buttonType) {
        // Type 0 hides the keyboard and then closes the screen; all other button types are
        // ignored.
        switch (buttonType) {
            case 0:
                KeyboardUtils.hideSoftInput(this, searchInput);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text also fires afterTextChanged, which shows the description again; the
        // shared results are emptied and the list hidden so the old search disappears.
        if (id == R.id.iv_clear) {
            searchInput.setText("");
            searchInput.setFocusable(true);
            searchInput.requestFocus();
            clearButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            SearchVideoBookDataManager.getInstance().clear();
            recyclerView.setVisibility(View.GONE);
        } else if (id == R.id.tv_search) {
            search();
        }
    }

    ///////////////////////////////////////////  搜索输入框  /////////////////////////////////////////////////////////

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text brings back the description and hides the clear and search buttons; any other
        // text does the reverse.
        if (StringUtils.isEmpty(s.toString())) {
            descView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    //////////////////////////////////////////  搜索结果回调  ///////////////////////////////////////////////////////

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onSearchResult(ArrayList<DoubanVideoBookBean> books) {
        // A reply shorter than 20 items is taken as the last page: with 12 items load-more is
        // turned off and the no-more footer shown, while exactly 20 keeps load-more on for the
        // next page.
        if (books.size() < 20) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.setNoMoreVisible(true);
        } else {
            loadMoreAdapter.setLoadMoreEnabled(true);
            loadMoreAdapter.setNoMoreVisible(false);
        }
        // Emptiness is judged on the whole shared list, not on this reply, so an empty later page
        // keeps the rows already loaded and only redraws them.
        if (SearchVideoBookDataManager.getInstance().size() <= 0) {
            showPageStatus("jy_a_page_status_empty");
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchCancel() {

    }

    @Override
    public void onError(int code, String errorMsg) {
        // With nothing loaded yet, the bad-network page replaces the list; once rows exist, the
        // error is only toasted so they stay visible.
        if (SearchVideoBookDataManager.getInstance().size() <= 0) {
            showPageStatus("jy_a_page_status_bad_network");
        } else {
            ToastUtils.showToast(errorMsg, false);
        }
    }

    ///////////////////////////////////////////////  添加书籍  //////////////////////////////////////////////////////

    @Override
    public void onAddSuccess(DoubanVideoBookBean book, String msg) {
        ToastUtils.showToast(msg, true);
        // Clears the input and the shared results, reports the success to listeners through a
        // local broadcast with this action, then closes the screen.
        searchInput.setText("");
        SearchVideoBookDataManager.getInstance().clear();
        recyclerView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction("com.cyvaza.action.add.video.book.success");
        sendLocalBroadcast(intent);
        finish();
    }

    @Override
    public void onAddFailed(DoubanVideoBookBean book, int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg, false);
    }

    ///////////////////////////////////////////// ----  页面状态--- //////////////////////////////////////////////////////////


    public void addPageStatus(String tag, PageStatusTemplate pageStatusView) {
        pageStatusPresenter.addPageStatus(tag, pageStatusView.getView());
    }

    public void showPageStatus(@NonNull String tag) {
        pageStatusPresenter.showPageStatus(tag);
    }

    public void showLoading4() {
        pageStatusPresenter.showLoading();
    }

    /**
     * 真正搜索
     */
    final void search() {
        // Hides the keyboard, hides any no-more footer left by a previous search and shows the
        // list, then sends the type and the raw input text to the presenter.
        KeyboardUtils.hideSoftInput(this, searchInput);
        loadMoreAdapter.setNoMoreVisible(false);
        recyclerView.setVisibility(View.VISIBLE);
        searchPresenter.search(this, bookType, searchInput.getText().toString());
    }

    ///////////////////////////////////////////  添加书籍  ///////////////////////////////////////////////////////////

    /**
     * 添加电影、音乐或书籍
     */
    public void addBook(DoubanVideoBookBean bookBean) {
        // Called from a result row's click, which only reaches here for rows not yet added; the
        // outcome returns through onAddSuccess or onAddFailed.
        addPresenter.addVideoBook(this, bookBean);
    }
}
