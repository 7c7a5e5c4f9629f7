/*
 * Screen for starting a new topic: the user types a title and body, picks a board, then publishes.
 * On start it loads the board list through ClassifyPresenter, which hands back JSON via
 * cacheClassifyJson or restoreClassifyJson. A click on the board field opens
 * TopicsClassifyActivity with that JSON. The chosen name and id come back in onActivityResult,
 * which also turns on the banner's publish text. The publish click builds a broadcast intent and
 * calls PublishPresenter. On success, the handler sends that broadcast after a delay and closes
 * the screen, so TopicsListActivity can refresh.
 */
package com.cyvaza.fatecircle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.fatecircle.contract.TopicClassifyCallback;
import com.cyvaza.fatecircle.contract.TopicSponsorView;
import com.cyvaza.fatecircle.presenter.ClassifyPresenter;
import com.cyvaza.fatecircle.presenter.PublishPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.util.BroadcastUtil;
import com.cyvaza.util.KeyboardUtil;
import com.cyvaza.util.ProgressHelper;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

public class TopicSponsorActivity extends JY_Activity implements TopicSponsorView, TopicClassifyCallback, BannerListener
{

    private PublishPresenter publishPresenter;
    private ClassifyPresenter classifyPresenter;
    private JY_BannerPresenter bannerPresenter;

    private EditText titleInput;

    private EditText contentInput;

    private TextView contentCountView;

    private TextView classifyView;

    /**
     * Banner's right-hand publish text. It starts grey and not clickable, and turns deep red and
     * clickable only once a board name comes back from the picker.
     */
    private TextView rightTextView;

    /**
     * Id of the chosen board. It is sent back to the picker to preselect a tag and passed to
     * publish, and stays null until a board is picked.
     */
    private String classifyId;

    private String classifyName;

    /**
     * Built in onTopButtonClick before publishing and read later by the handler, so a publish
     * click must come before the success message.
     */
    private Intent resultIntent;

    private String tag = getClass().getSimpleName();

    /**
     * Message 500 is posted 800 ms after a successful publish so the toast can show before the
     * screen closes. It then broadcasts the intent built at publish time and finishes.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 500) {
                BroadcastUtil.sendBroadcast(resultIntent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.jy_fatecircle_activity_sponsor_topic, null);
        setContentView(rootView);

        // 创建发布Presenter
        publishPresenter = new PublishPresenter(this);
        // 创建板块分类presenter
        classifyPresenter = new ClassifyPresenter(this);

        // 自定义TopBanner
        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_fatecircle_topics_title);

        bannerPresenter.setRightText(R.string.jy_fatecircle_topics_sponsor);
        // Index 6 is the same value onTopButtonClick receives as type for the publish button.
        rightTextView = bannerPresenter.getTextView(6);
        rightTextView.setTextColor(getResources().getColor(R.color.secondary_text));
        rightTextView.setClickable(false);

        initViews();
    }

    // 初始化UI
    private void initViews() {

        titleInput = (EditText) findViewById(R.id.sponsor_topic_title_et);
        contentInput = (EditText) findViewById(R.id.sponsor_topic_content_et);
        contentCountView = (TextView) findViewById(R.id.sponsor_topic_content_count_tv);
        classifyView = (TextView) findViewById(R.id.sponsor_topic_classify_tv);

        // Shows a count of 0 before any typing; the content watcher keeps it equal to the content
        // length afterwards.
        contentCountView.setText(getString(R.string.jy_fatecircle_topics_comment_count, 0));

        KeyboardUtil.showSoftInput(this, titleInput);

        // 获取板块列表
        classifyPresenter.loadClassifies(this);

        bindListeners();
    }

    // 绑定监听
    private void bindListeners() {

        // 标题失去焦点时用#包裹，获得焦点时去掉#
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    String title = titleInput.getText().toString();
                    // The length of at least 2 keeps a lone "#" from counting as wrapped. For
                    // example, "#abc#" becomes "abc" while editing.
                    if (title.length() >= 2 && (title.startsWith("#") && title.endsWith("#"))) {
                        title = title.substring(1, title.length() - 1);
                        titleInput.setText(title);
                        // Raw editing is capped at 20 characters again after the # wrappers are
                        // removed.
                        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                } else {
                    String title = titleInput.getText().toString();
                    if (title.length() != 0) {
                        if (!(title.startsWith("#") && title.endsWith("#"))) {
                            // The limit is raised to 22 before setText because TextView applies
                            // its filters to setText too. A 20-character title plus two #
                            // characters would otherwise be cut.
                            titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                            titleInput.setText("#" + title + "#");
                        }
                    }
                }
                titleInput.setMaxLines(1);
            }
        });

        titleInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Toasts when the unwrapped title reaches exactly 20 characters, the cap set on
                // focus gain. Wrapped text such as "#...#" never triggers it.
                if (!(s.toString().startsWith("#") && s.toString().endsWith("#")) && s.length() == 20) {
                    showToastById(R.string.jy_fatecircle_topics_titile_notempty, 1);
                }
            }
        });

        contentInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the live character count of the body. For example, typing "hello" shows 5.
                contentCountView.setText(getString(R.string.jy_fatecircle_topics_comment_count, s.length()));
            }
        });

        classifyView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Filled by cacheClassifyJson or restoreClassifyJson. It is null if the presenter
                // has called neither yet.
                intent.putExtra("classifies_json", classifiesJson);
                intent.putExtra("classifyId", classifyId);
                intent.setClass(TopicSponsorActivity.this, TopicsClassifyActivity.class);
                // Request code 2 is the one onActivityResult checks for.
                startActivityForResult(intent, 2);
            }
        });

    }

    @Override
    public void needShowProgress() {
        ProgressHelper.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    @Override
    public void onPublishSuccess(String message) {
        showToast(message, 1);
        handler.sendEmptyMessageDelayed(500, 800);
        Logger.d(tag, "");
    }

    @Override
    public void onPublishFailed(String message) {
        showToast(message, 1);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 标题栏按钮的点击事件：0为返回，6为发布
    @Override
    public void onTopButtonClick(View v, int type) {

        // The keyboard is hidden for every banner button, before the type is checked.
        KeyboardUtil.hideSoftInput((Context) this, getWindow().getDecorView());

        if (type == 0) {
            finish();
        }

        if (type == 6) {
            String title = titleInput.getText().toString();

            resultIntent = new Intent();
            resultIntent.setAction("com.cyvaza.action.topic.sponsor.success");
            // Drops the first and last character, which are the # wrappers the focus listener
            // adds. Math.max keeps the end index from falling below the start: "#ab#" gives "ab",
            // and a single "x" gives "". An empty title is passed through unchanged. The same
            // expression is used for publish below.
            resultIntent.putExtra("title", title.length() != 0 ? titleInput.getText().toString().substring(1, Math.max(1, titleInput.getText().toString().length() - 1)) : title);
            resultIntent.putExtra("content", contentInput.getText().toString());
            // classifyId may still be null if no board has been picked.
            publishPresenter.publish(this, title.length() != 0 ? titleInput.getText().toString().substring(1, Math.max(1, titleInput.getText().toString().length() - 1)) : title, contentInput.getText().toString(), classifyId);
        }
    }

    @Override
    public void onBannerClosed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 2 is the board-picker request, and 3 is the result code TopicsClassifyActivity sets
        // when a tag is chosen. Any other result leaves the current choice untouched.
        if (requestCode == 2 && resultCode == 3) {
            if (data != null) {
                classifyName = data.getStringExtra("classify");
                classifyId = data.getStringExtra("classifyId");
                // Publishing is enabled and the label updated only when a non-empty name comes
                // back. An empty name still overwrites classifyId.
                if (!StringUtils.isEmpty(classifyName)) {
                    rightTextView.setTextColor(getResources().getColor(R.color.deep_red));
                    rightTextView.setClickable(true);
                    classifyView.setText(classifyName);
                }
            }

        }
    }

    private String classifiesJson;

    @Override
    public void cacheClassifyJson(String json) {
        // The JSON is kept in memory for the next board-picker click. Preferences are written only
        // when the value differs from the stored one, so an unchanged list causes no write. json
        // must be non-null, since equals is called on it.
        classifiesJson = json;
        SharedPreferences sharedPreferences = getSharedPreferences("classify_json", 0);
        if (!json.equals(sharedPreferences.getString("classify_json", "-1"))) {
            sharedPreferences.edit().putString("classify_json", json).apply();
        }

    }

    @Override
    public void restoreClassifyJson(String json) {
        SharedPreferences sharedPreferences = getSharedPreferences("classify_json", 0);
        // The parameter is ignored and the last cached JSON is read from preferences, or "-1" if
        // nothing was cached.
        classifiesJson = sharedPreferences.getString("classify_json", "-1");
    }

}
