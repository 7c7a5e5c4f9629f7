/*
 * Runs the screen for composing a vote: a title, a content text, between two and four options and
 * an anonymous flag. onCreate inflates the layout, wires the views and banner in initViews, then
 * builds the two presenters in initPresenters. The dice button shows titles one by one from a list
 * loaded through ReleaseHelper and loads a new list once the old one runs out. The banner's right
 * button runs publish, which checks the input, packs the options as JSON and hands everything to
 * PublishRequester. The banner's left button closes the activity.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_AvoidRepeatClickImageView;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.listeners.VoteReleaseListener;
import com.cyvaza.vote.presenters.PublishRequester;
import com.cyvaza.vote.presenters.ReleaseHelper;
import com.cyvaza.vote.views.VoteEditLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VoteReleaseActivity extends JY_Activity implements BannerCallback, View.OnClickListener, VoteReleaseListener {

    /**
     * Inflated in onCreate before setContentView and also handed to the banner presenter, so the
     * banner is bound to the same view tree the activity shows.
     */
    private View rootView;

    private Button addItemButton;
    private JY_AvoidRepeatClickImageView diceView;
    private VoteEditLinearLayout editLayout;
    LinearLayout rootLayout;
    int lastPosition;

    private EditText titleEdit;
    private ReleaseHelper titlePresenter;

    private EditText contentEdit;
    private CheckBox anonymousCheck;

    private PublishRequester releasePresenter;
    boolean keyboardShown;  //键盘是否已经打开

    /**
     * Last batch of titles from onGetDateSucess; it stays null until the first load, so the first
     * dice click always requests titles.
     */
    private List<String> randomTitles;
    private int randomIndex = 0; //随机标题的索引
    /**
     * publish sets this to 1 or 0 from the checkbox before sending, so the starting -1 is never
     * sent.
     */
    private int anonymousFlag = -1;  //匿名标示

    /**
     * Checks in this order: title, then content, then option count. It stops at the first failure
     * with a toast, so nothing is sent unless all three pass.
     */
    private void publish() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (anonymousCheck.isChecked()) {
            anonymousFlag = 1;
        } else {
            anonymousFlag = 0;
        }

        Logger.d("zzzzz title:" + title);
        Logger.d("zzzzz content:" + content);

        /*
         * 进行标题和内容的非空判断
         *******************************/
        if (title == null || title.equals("")) {
            ToastUtils.showToast(getString(R.string.jy_vote_release_title_empty), false);
            return;
        }

        if (content == null || content.equals("")) {
            ToastUtils.showToast(getString(R.string.jy_vote_release_content_empty), false);
            return;
        }

        List<String> voteContent = editLayout.getVoteContent();
        JSONArray array = new JSONArray();

        /*
         *选项的非空处理
         *********************************/
        for (int i = 0; i < voteContent.size(); i++) {
            // Blank options are dropped before counting, so five fields with two left blank give
            // three options and pass the two-to-four check below.
            String option = voteContent.get(i).trim();
            if (option != null && !option.equals("")) {
                array.put(option);
            }
        }

        /*
         * 选项数量限制
         ************************/
        if (array.length() > 4 || array.length() < 2) {
            ToastUtils.showToast(R.string.jy_vote_release_notion_choice);
            return;
        }

        // JSONArray.toString gives JSON text such as ["a","b"], and that string is what
        // PublishRequester receives as the options.
        String options = array.toString();
        Logger.d("zzzz options" + options);

        /*
         * 请求发布
         ********************/
        releasePresenter.publish(this, title.trim(), content.trim(), options, anonymousFlag);
    }

    /**
     * The result comes back through onGetDateSucess or onGetDateFail, because this activity is
     * passed as the listener.
     */
    private void requestRandomTitle() {
        titlePresenter.loadRandomTitles(this);
    }


    /**
     * Called after initViews in onCreate. Publish results go to a ReleaseCallback that wraps this
     * activity, not to the activity's listener methods.
     */
    private void initPresenters() {
        titlePresenter = new ReleaseHelper(this);
        releasePresenter = new PublishRequester(new ReleaseCallback(this));
    }

    private void initViews() {

        JY_BannerPresenter rl = new JY_BannerPresenter(this, rootView);

        rl.setBannerColor(Color.WHITE);
        rl.setProgressColor(getResources().getColor(R.color.deep_red));
        rl.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        rl.setRightText(R.string.jy_vote_release_title_right_txt);
        rl.setTitle(R.string.jy_vote_homepager_title);

        addItemButton = findViewById(R.id.vote_add_releaseItem);
        diceView = findViewById(R.id.vote_release_dice);
        editLayout = findViewById(R.id.vote_release_editLayout);
        rootLayout = findViewById(R.id.layout_root);
        titleEdit = findViewById(R.id.vote_releaseed_editTitle);
        contentEdit = findViewById(R.id.vote_releaseed_edit_content);
        anonymousCheck = findViewById(R.id.vote_release_anonymous);

        diceView.setOnClickListener(this);
        addItemButton.setOnClickListener(this);

        // A global layout listener is called after each layout pass of the root, including the
        // resize caused by the soft keyboard opening or closing.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWatcher(this));

        contentEdit.addTextChangedListener(new ContentWatcher(this));

        titleEdit.addTextChangedListener(new TitleWatcher(this));

    }

    private void showKeyboard() {
        //弹起键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput flips the keyboard's state, so calling it while the keyboard is already
        // open would close it; this flag guards against that.
        if (keyboardShown) {
            return;
        }
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vote_add_releaseItem) {
            StatUtils.onEvent(this, R.string.page_vote_release_additem_click);

            // Counts every option field, blank ones included, so four fields block adding a fifth
            // even if some of them are empty.
            if (editLayout.getVoteContent().size() >= 4) {
                ToastUtils.showToast(R.string.jy_vote_release_notion_choice, false);
                return;
            }

            editLayout.addEditItem();
            showKeyboard();

        } else if (v.getId() == R.id.vote_release_dice) {
            StatUtils.onEvent(this, R.string.page_vote_release_randomtitle_click);
            // With three cached titles, clicks show indexes 0, 1 and 2. A fourth click asks for a
            // new list, and its success handler shows that list's first title.
            if (randomTitles != null && randomTitles.size() > 0) {
                if (randomIndex < randomTitles.size()) {
                    fillTitle(randomTitles.get(randomIndex++));
                } else {
                    requestRandomTitle();
                }
            } else {
                requestRandomTitle();
            }
        }

    }

    /**
     * Puts the cursor after the last character so the user can keep typing at the end of the
     * filled title.
     */
    private void fillTitle(String title) {
        titleEdit.setText(title);
        titleEdit.setSelection(title.length());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated by hand instead of by layout id because initViews needs the root
        // view object for the banner presenter.
        rootView = View.inflate(this, R.layout.jy_vote_activity_release, null);
        setContentView(rootView);

        initViews();
        initPresenters();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerTitleClick() {

    }

    @Override
    public void needShowLoading() {

    }

    @Override
    public void needDismissLoading() {

    }

    @Override
    public void onNetWorkError(String msg) {
        ToastUtils.showToast(msg, false);
    }

    /**
     * Resets the cursor and shows the first title at once, leaving randomIndex at 1 for the next
     * dice click. It expects a non-empty list, because get(0) throws on an empty one.
     */
    @Override
    public void onGetDateSucess(ArrayList<String> tilteList) {

        randomTitles = tilteList;
        randomIndex = 0;
        fillTitle(randomTitles.get(randomIndex++));
    }

    @Override
    public void onGetDateFail(String msg) {
        ToastUtils.showToast(msg, false);
    }

    @Override
    public void onBannerClick(View v, int step) {
        // The publish statistic is recorded after publish returns, so it is counted even when
        // validation stops the request.
        if (step == 6) {
            //右侧按钮：发布
            publish();
            StatUtils.onEvent(this, R.string.page_vote_release_publish_click);
        } else if (step == 0) {
            //左侧按钮：返回
            finish();
        }
    }


}
