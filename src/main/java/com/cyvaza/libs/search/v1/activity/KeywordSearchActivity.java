/*
 * Lets the user type a search keyword, shows suggestions for it, and opens SearchResultActivity
 * with the chosen keyword. Each text change updates the clear and confirm buttons and, for
 * non-empty text, asks a new KeywordLoader for suggestions, which fill the list through
 * showSuggestions. A search can start from the keyboard action, the confirm button or a tapped
 * suggestion. Each path sets fromSuggestion first, because openResult forwards it as isPrompt. The
 * soft keyboard is forced open on create and hidden before going to results or back.
 */
package com.cyvaza.libs.search.v1.activity;

import android.content.Context;
import android.os.Bundle;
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

import androidx.annotation.Nullable;

import syvelio.mage.jump.launcher.ActivityJumper2;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.callback.SuggestionListener;
import com.cyvaza.libs.search.v1.controller.KeywordLoader;

import java.util.ArrayList;

public class KeywordSearchActivity extends JYFActivityTemplate implements SuggestionListener {

    private ImageView backView;                 // 返回按钮
    private TextView confirmButton;             // 搜索按钮
    private EditText keywordInput;              // 搜索关键字
    private ListView suggestionList;            // 联想列表
    private ImageView clearButton;              // 清除文字按钮
    /**
     * Read only by openResult. It must be set just before each call so the result page knows
     * whether the keyword came from a suggestion.
     */
    private boolean fromSuggestion = false;     // 是否通过点击联想条目打开结果

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(-1);
        setContentView(R.layout.lib_search_activity_keyword);

        initViews();
        initListeners();
    }

    // 初始化view
    private void initViews() {
        backView = (ImageView) findViewById(R.id.banner_title_left_arrow);
        confirmButton = (TextView) findViewById(R.id.banner_title_right);
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        suggestionList = (ListView) findViewById(R.id.list_view);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        clearButton.setVisibility(View.GONE);

        clearButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        // Starts disabled because the input starts empty; the TextWatcher enables it once text
        // appears.
        confirmButton.setEnabled(false);
    }

    // 初始化事件
    private void initListeners() {
        // 点击键盘右下角搜索按钮，监听
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Every editor action is handled the same way, and true is always returned, so the
                // event counts as consumed. With empty input no search starts and the keyboard is
                // toggled instead.
                String keyword = keywordInput.getText().toString();
                if (!StringUtil2.isEmpty(keyword)) {
                    fromSuggestion = false;
                    openResult(keyword);
                } else {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
                }
                return true;
            }
        });

        // 点击联想列表条目事件
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击搜索，上报点击筛选
                SpmReporter.reportClickFromPipe(KeywordSearchActivity.this, "搜索主页-点击筛选|14.43");
                // The list is backed by an ArrayAdapter of strings from showSuggestions, so the
                // item is the suggestion text itself.
                String keyword = (String) parent.getItemAtPosition(position);
                fromSuggestion = true;
                openResult(keyword);
            }
        });

        // 输入文字，监听
        keywordInput.addTextChangedListener(new TextWatcher() {

            // 输入框中文字变化时回调
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = keywordInput.getText().toString();
                // Empty text hides the clear button and disables confirm; any other text shows the
                // one and enables the other.
                if (!StringUtil2.isEmpty(text)) {
                    clearButton.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            // 联想
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text sends no request, so the last suggestions stay in the list until the
                // clear button removes the adapter.
                if (!StringUtil2.isEmpty(text)) {
                    requestSuggestions(text);
                }
            }
        });

        // Focus is taken before the keyboard is forced open, so typing can begin at once.
        keywordInput.setFocusable(true);
        keywordInput.setFocusableInTouchMode(true);
        keywordInput.requestFocus();

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            // The ids are checked in turn; a clicked view matches at most one of them.
            if (v.getId() == R.id.banner_title_left_arrow) {
                onBackPressed();
            }

            if (v.getId() == R.id.banner_title_right) {
                String keyword = keywordInput.getText().toString();
                // Same rule as the keyboard action: an empty keyword opens nothing.
                if (!StringUtil2.isEmpty(keyword)) {
                    fromSuggestion = false;
                    openResult(keyword);
                }
            }

            if (v.getId() == R.id.iv_clear) {
                // Setting empty text fires the TextWatcher, which hides this button and disables
                // confirm. Dropping the adapter empties the suggestion list.
                keywordInput.setText("");
                suggestionList.setAdapter(null);
            }
        }
    };


    // 通过关键字，请求联想
    private void requestSuggestions(String keyword) {
        // A new loader is made for each text change. This activity, a SuggestionListener, is
        // handed to both the loader and the call.
        KeywordLoader loader = new KeywordLoader(this);
        loader.loadKeywordSuggestions(this, keyword);
    }


    // 显示联想
    @Override
    public void showSuggestions(ArrayList<String> suggestions) {
        // The adapter is replaced each time, so only the latest suggestion set is shown.
        suggestionList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, suggestions));
    }

    // 打开搜索结果页
    private void openResult(String keyword) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        // rid is always "99" from this screen. isPrompt carries fromSuggestion, and the result
        // page uses it to decide whether swipes are reported.
        ActivityJumper2.create(SearchResultActivity.class)
                .put("name", keyword)
                .put("rid", "99")
                .put("isPrompt", Boolean.valueOf(fromSuggestion))
                .jump(this);
    }

    // 点击返回时，关闭软键盘
    @Override
    public void onBackPressed() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        super.onRestoreData(savedInstanceState);


    }

    @Override
    public void onSaveData(Bundle outState) {
        super.onSaveData(outState);


    }

}
