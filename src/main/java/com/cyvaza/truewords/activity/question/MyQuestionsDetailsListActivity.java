/*
 * Shows one of the user's questions with its answers. The question id, title and answer count
 * arrive as intent extras under the keys that MyQuestionViewHolder puts them. onCreate resets the
 * shared QuestionDetailDataManager and starts the presenter's first load, and refresh, reload and
 * load more go back to the presenter with the same id. The adapter reads rows from that data
 * manager and maps view types 5, 1 and 0 to the header, audio and text holders. Audio answers play
 * through an AnswerListHelper that the audio holder reaches through playAnswerVoice.
 */
package com.cyvaza.truewords.activity.question;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;

import com.cyvaza.templates.list.list001.JY_TP_List001A;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.question.cache.QuestionDetailDataManager;
import com.cyvaza.truewords.activity.question.presenter.QuestionDetailPresenter;
import com.cyvaza.truewords.activity.question.viewholders.QuestionDetailsAudioViewHolder;
import com.cyvaza.truewords.activity.question.viewholders.QuestionDetailsHeaderViewHolder;
import com.cyvaza.truewords.activity.question.viewholders.QuestionDetailsTextViewHolder;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.helper.AnswerListHelper;
import com.cyvaza.ui.empty.EmptyPageBuilder;

public class MyQuestionsDetailsListActivity extends JY_TP_List001A {

    // view type of the question header row
    int headerViewType = 5;

    private QuestionDetailPresenter presenter;
    private String questionId;
    private String questionTitle;
    private int answerCount;
    private AnswerListHelper audioPlayer;

    @Override
    public void initListViews() {
        setPageTitle(R.string.jy_truewords_my_questions_details);
        setListAdapter(new QuestionDetailsAdapter(this, this).setDataSource(QuestionDetailDataManager.getInstance()).addViewHolder(headerViewType, QuestionDetailsHeaderViewHolder.class).addViewHolder(1, QuestionDetailsAudioViewHolder.class).addViewHolder(0, QuestionDetailsTextViewHolder.class).setListener(new QuestionDetailsListener(this)).build());
        setEmptyPage(new EmptyPageBuilder().setButtonVisible(false).setTipText(getResString(R.string.jy_truewords_my_questions_details_empty)).build(this, null));
        setupListView();
    }

    @Override
    public void onRefreshList() {
        // Refresh and reload pass true, while load more and the first load in onCreate pass false.
        this.presenter.loadDetail(this.questionId, true);
    }

    @Override
    public void onLoadMoreList() {
        this.presenter.loadDetail(this.questionId, false);
    }

    @Override
    public void onReloadList() {
        this.presenter.loadDetail(this.questionId, true);
    }

    /**
     * Builds the header row from the title and answer count taken from the intent and inserts it
     * at index 0. QuestionDetailsHeaderViewHolder reads the same two fields.
     */
    public void addQuestionToList() {
        TrueWordsBean trueWordsBean = new TrueWordsBean();
        trueWordsBean.setTitle(this.questionTitle);
        trueWordsBean.setAnswerCount(this.answerCount);
        QuestionDetailDataManager.getInstance().addItem(0, trueWordsBean);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.questionId = JumpParams.getString("zxhId", getIntent());
        this.questionTitle = JumpParams.getString("question", getIntent());
        this.answerCount = JumpParams.getInt("answerCount", getIntent());
        // The singleton outlives this activity, so it is reset before the presenter is made and
        // the new question's rows don't mix with rows kept from an earlier screen.
        QuestionDetailDataManager.getInstance().reset();
        this.presenter = new QuestionDetailPresenter(this);
        this.presenter.loadDetail(this.questionId, false);
        this.audioPlayer = new AnswerListHelper();
    }

    public void playAnswerVoice(TrueWordsBean data, int position) {
        this.audioPlayer.playVoice(data, position, this);
    }
}
