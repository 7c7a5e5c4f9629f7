/*
 * Lets the user type a keyword, shows suggestions while they type, and opens SearchResultActivity
 * for the chosen text. Each edit that leaves the field non-empty starts a new SuggestionLoader,
 * which reports back through showSuggestions to fill the ListView. Tapping a suggestion, the
 * banner's right text, or the keyboard action key with text entered all pass through jumpToResult.
 * That method closes the keyboard and launches the result page. The clear icon's visibility
 * follows whether the field has text.
 */
package com.cyvaza.search.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.search.R;
import com.cyvaza.search.callback.SuggestionListener;
import com.cyvaza.search.presenter.SuggestionLoader;

import java.util.ArrayList;

/**
 * 搜索关键词页面
 */

public class KeywordSearchActivity extends JY_Activity implements View.OnClickListener, BannerListener, SuggestionListener {

    /**
     * The single input field: its text feeds both the suggestion requests and every search started
     * from this page.
     */
    private EditText keywordInput;
    private ImageView clearIcon;
    private ListView resultList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept because the banner presenter below is built on it.
        View view = View.inflate(this, R.layout.jy_search_activity_keyword_search, null);
        setContentView(view);

        // 初始化顶部条
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);

        // 设置标题
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleRes(R.string.jy_framework_search);

        // 初始化相关控件
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        // 监听键盘软输入框搜索按钮
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's search key searches a non-empty keyword, as the banner's right
                // text does; with an empty field it only flips the keyboard.
                String keyword = keywordInput.getText().toString();
                if (!StringUtils.isEmpty(keyword)) {
                    jumpToResult(keyword);
                    return true;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 切换键盘显示状态
                imm.toggleSoftInput(0, 0);
                // Returning true in both branches consumes the editor action, so the default
                // action handling does not also run.
                return true;
            }
        });
        // 下拉列表
        resultList = (ListView) findViewById(R.id.list_view);
        // 列表点击
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast holds because showSuggestions only installs an ArrayAdapter of Strings,
                // so each row is the suggestion text.
                String name = (String) adapterView.getItemAtPosition(i);
                jumpToResult(name);
            }
        });
        // 清理图标
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        // Starts hidden because the field starts empty; the TextWatcher keeps it in step after
        // that.
        clearIcon.setVisibility(View.GONE);
        clearIcon.setOnClickListener(this);
        // 输入框输入状态监听
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every change, so deleting the last character hides the icon and typing
                // one shows it again.
                if (!StringUtils.isEmpty(keywordInput.getText().toString())) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input, such as the setText("") from the clear icon, starts no request; the
                // list is then emptied only by onClick removing the adapter.
                String input = s.toString();
                // 根据输入情况去加载提示
                if (!StringUtils.isEmpty(input)) {
                    startSearch(input);
                }
            }
        });

        // Focus in touch mode must be allowed before requestFocus, or the field would not take
        // focus and the keyboard would have no target.
        keywordInput.setFocusable(true);
        keywordInput.setFocusableInTouchMode(true);
        keywordInput.requestFocus();
        // 显示键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard at launch without the user tapping the field.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int clickIndex) {
        // Only the view id decides the action; the left icon and the right text are the two ids
        // handled.
        int viewId = view.getId();
        if (viewId == R.id.banner_btn_left1) {
            // 结束当前页面
            onBackPressed();
        } else if (viewId == R.id.banner_text_right1) {
            // 搜索
            String keyword = keywordInput.getText().toString();
            // An empty field makes the search text do nothing, with no message to the user.
            if (!StringUtils.isEmpty(keyword)) {
                jumpToResult(keyword);
            }
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onClick(View view) {
        // Clearing the text alone would leave old suggestions visible, because empty input
        // triggers no new load.
        if (view.getId() == R.id.iv_clear) {
            // 置空
            keywordInput.setText("");
            // 隐藏下拉列表
            resultList.setAdapter(null);
        }
    }

    /**
     * 开始搜索
     *
     * @param input 输入的关键词
     */
    private void startSearch(String input) {
        // A new loader is built for every keystroke, and this activity is passed as the listener
        // that receives its results.
        SuggestionLoader suggestionLoader = new SuggestionLoader(this);
        suggestionLoader.load(this, input);
    }

    /**
     * 显示下拉列表
     *
     * @param data 要显示的数据
     */
    @Override
    public void showSuggestions(ArrayList<String> data) {
        // Each delivery replaces the whole adapter, so the list shows only the most recently
        // delivered suggestions.
        resultList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, data));
    }

    /**
     * 根据输入选择获取具体结果
     *
     * @param name 选中的类型名称
     */
    private void jumpToResult(String name) {

        // 收起键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the field's window token before leaving. The launch below
        // sends rid "99" and no "jump" extra, so SearchResultActivity reads jumpType as -1. It
        // therefore loads through ResultLoader and uses this name as both keyword and title.
        inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);

        // 跳转到结果页面
        ActivityJump.create(SearchResultActivity.class)
                .putString("rid", "99")
                .putString("name", name)
                .go(this);
    }

    @Override
    public void onBackPressed() {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed before the default back handling; the banner's left icon also
        // routes here.
        imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        super.onBackPressed();
    }
}
