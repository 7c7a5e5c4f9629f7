/*
 * A screen for publishing a new topic. The banner's right text, found as text view 6, acts as the
 * publish button. It stays greyed and not clickable until onActivityResult returns a
 * classification from TopicsClassifyActivity. When the views are initialised, the classification
 * list is requested. A loaded list is cached in SharedPreferences, and on failure the cached copy
 * is used instead. Publishing hides the keyboard, strips a surrounding # pair from the title and
 * calls sponsorTopic with the title, content and classifyId. On success a toast is shown and a
 * dismiss message is posted to SponsorHandler after 800 ms.
 */
package com.cyvaza.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.fatecircle.callback.ContextProvider;
import com.cyvaza.fatecircle.callback.SponsorView;
import com.cyvaza.fatecircle.presenter.ClassifyPresenter;
import com.cyvaza.fatecircle.presenter.SponsorPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.KeyboardUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.vote.R;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

/**
 * 话题发布页面
 */
public class TopicSponsorActivity extends JY_Activity implements SponsorView, BannerCallback, ContextProvider {

    /**
     * This request code is checked in onActivityResult together with
     * TopicsClassifyActivity.RESULT_CODE_SELECTED.
     */
    public static final int REQUEST_CODE_CLASSIFY = 2;
    /**
     * The same string serves as both the SharedPreferences file name and the key inside it.
     */
    public static final String CLASSIFY_JSON_KEY = "classify_json";

    private SponsorPresenter sponsorPresenter;
    private ClassifyPresenter classifyPresenter;

    EditText titleEdit;
    private EditText contentEdit;

    private TextView publishButton;
    TextView contentCountText;
    private TextView classifyText;
    /**
     * resultIntent is rebuilt on each publish tap with the sponsor-success action, the title and
     * the content.
     */
    Intent resultIntent;
    /**
     * savedClassifyJson holds the latest loaded classification JSON or the cached copy, and "-1"
     * when neither exists.
     */
    String savedClassifyJson;

    private JY_BannerPresenter bannerPresenter;

    private String TAG = TopicSponsorActivity.class.getSimpleName();
    /**
     * MSG_DISMISS is the message what-code posted after a successful publish; SponsorHandler
     * receives it.
     */
    private static final int MSG_DISMISS = 500;
    private Handler handler = new SponsorHandler(this);


    private void initViews() {
        titleEdit = (EditText) findViewById(R.id.sponsor_topic_title_et);
        contentEdit = (EditText) findViewById(R.id.sponsor_topic_content_et);
        contentCountText = (TextView) findViewById(R.id.sponsor_topic_content_count_tv);
        classifyText = (TextView) findViewById(R.id.sponsor_topic_classify_tv);
        // The content counter starts at 0 until the content watcher updates it.
        contentCountText.setText(getString(R.string.jy_fatecircle_topics_comment_count, 0));
        KeyboardUtils.showKeyboard(this, titleEdit);
        // classifyPresenter is created in onCreate before initViews runs, so it exists when this
        // request is made.
        classifyPresenter.requestClassifies(this);

        initListeners();
    }

    private void initListeners() {
        titleEdit.setOnFocusChangeListener(new SponsorFocusListener(this));
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        classifyText.setOnClickListener(new ClassifyClickListener(this));
    }

    @Override
    public void onSponsorFailed(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void onSponsorSuccess(String msg) {
        showToast(msg, 1);
        // The dismiss message is delivered 800 ms later, giving time for the toast to be seen.
        handler.sendEmptyMessageDelayed(MSG_DISMISS, 800);
        Logger.log(TAG, "发送广播");
    }

    @Override
    public void onClassifyLoaded(String json) {
        savedClassifyJson = json;
        SharedPreferences sp = getSharedPreferences(CLASSIFY_JSON_KEY, Context.MODE_PRIVATE);
        // The JSON is written only when it differs from the stored value. A missing entry reads as
        // "-1", so the first load is always saved unless the JSON is itself "-1".
        if (!json.equals(sp.getString(CLASSIFY_JSON_KEY, "-1"))) {
            //保存json
            sp.edit().putString(CLASSIFY_JSON_KEY, json).apply();
        }
    }

    @Override
    public void onClassifyFailed(String json) {
        SharedPreferences sp = getSharedPreferences(CLASSIFY_JSON_KEY, Context.MODE_PRIVATE);
        // The failure message is ignored, and with nothing cached savedClassifyJson becomes "-1".
        savedClassifyJson = sp.getString(CLASSIFY_JSON_KEY, "-1");
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    private String classifyName;
    /**
     * classifyId is null until a classification is returned from the picker.
     */
    String classifyId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must match. A null data intent, or an empty
        // classification name, leaves the publish button greyed and not clickable.
        if (requestCode == REQUEST_CODE_CLASSIFY && resultCode == TopicsClassifyActivity.RESULT_CODE_SELECTED) {
            if (data != null) {
                classifyName = data.getStringExtra("classify");
                classifyId = data.getStringExtra("classifyId");
                if (!StringUtils.isEmpty(classifyName)) {
                    publishButton.setTextColor(getResources().getColor(R.color.deep_red));
                    publishButton.setClickable(true);
                    classifyText.setText(classifyName);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.jy_fatecircle_activity_sponsor_topic, null);
        setContentView(root);
        sponsorPresenter = new SponsorPresenter(this);
        classifyPresenter = new ClassifyPresenter(this);

        bannerPresenter = new JY_BannerPresenter(this, root);
        //初始化Banner
        bannerPresenter.setBackgroundColor(Color.WHITE);
        bannerPresenter.setTitleColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleRes(R.string.jy_fatecircle_topics_title);
        bannerPresenter.setRightText(R.string.jy_fatecircle_topics_sponsor);
        // Index 6 is the same value onBannerItemClick checks to treat a tap as publish.
        publishButton = bannerPresenter.getTextView(6);
        publishButton.setTextColor(getResources().getColor(R.color.secondary_text));
        publishButton.setClickable(false);
        initViews();
    }

    @Override
    public void onBannerItemClick(View v, int right) {
        // The keyboard is hidden on every banner tap, before the position is checked.
        KeyboardUtils.hideKeyboard((Context) this, getWindow().getDecorView());
        if (right == 0) {
            finish();
        }

        if (right == 6) {
            String title = titleEdit.getText().toString();
            resultIntent = new Intent();
            // The same stripping rule applies at its edges: "#" keeps its single # because it is
            // shorter than 2, while "##" becomes an empty title.
            resultIntent.setAction("com.cyvaza.action.topic.sponsor.success");
                    // A title wrapped in # (added when the field loses focus) has them removed, e.g.
                    // "#abc#" becomes "abc". Any other title is passed on as typed. The same rule
                    // applies to the title given to sponsorTopic.
                    resultIntent.putExtra("title", title.length() >= 2 && title.startsWith("#") && title.endsWith("#") ?
                            title.substring(1, title.length() - 1) : title);

            // The content is sent exactly as typed, with no trimming or stripping.
            resultIntent.putExtra("content", contentEdit.getText().toString());
            sponsorPresenter.sponsorTopic(this,
                    title.length() >= 2 && title.startsWith("#") && title.endsWith("#") ?
                            title.substring(1, title.length() - 1) : title
                    , contentEdit.getText().toString(), classifyId);
        }
    }

    @Override
    public void onBannerAction() {

    }

    @Override
    public Context getContext() {
        // The activity returns itself as the Context that presenters use through ContextProvider.
        return this;
    }

}
