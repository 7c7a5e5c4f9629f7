package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.sdk.jy.ui.widget.GridSpacingItemDecoration;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.api.VoteRequest;
import com.cyvaza.lib.square.common.question.data.QuestionImageDataList;
import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;
import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.lib.square.common.question.callback.VoteQuestionView;
import com.cyvaza.lib.square.common.question.view.QuestionVoteResultLayout;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 问题详情-头部
 */
public class QuestionDetailHeaderViewHolder extends MageViewHolderForActivity<QuestionDetailActivity, QuestionDetailGroup> implements VoteQuestionView {

    public static int LAYOUT_ID = R.layout.lib_square_question_detail_item_header;

    private ConstraintLayout rootView;
    private AEExpressionSpanTextView tvTitle;
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvLocation;
    private TextView tvTime;
    private AEExpressionSpanTextView tvContent;
    private RecyclerView recyclerView;
    private ConstraintLayout voteLayout;
    private FrameLayout frameLayout;
    private RadioGroup radioGroup;
    private TextView tvVote;

    private QuestionImageDataList imgCache;
    private QuestionBean questionBean;
    private AdapterForActivity adapter;

    // 投票单选选中的按钮下标，voteIndex就是选项的编号
    private int selectRadioBtnIndex = 0;

    public QuestionDetailHeaderViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        questionBean = getData().question;

        tvTitle.setExpressionText(questionBean.title);

        if (questionBean.anonymous) {
            tvNickname.setText(R.string.lib_square_question_anonymous);
            if (!StringUtil2.isEmpty(questionBean.user.avatarUrl)) {
                blurImage(questionBean.user.avatarUrl);
            }
        } else {
            tvNickname.setText(questionBean.user.nickname);
            if (!StringUtil2.isEmpty(questionBean.user.avatarUrl)) {
                loadImage(ivAvatar, questionBean.user.avatarUrl);
            }
        }
        tvLocation.setText(questionBean.user.location);

        // 时间

        String nowYear = "" + Calendar.getInstance().get(Calendar.YEAR);
        String year = DateUtil.format(questionBean.insertTime, "yyyy");
        Log.e("aaa", "year:" + nowYear + "---" + year);
        String time = DateUtil.format(questionBean.insertTime, "MM-dd HH:mm");
        if (nowYear.equals(year)) {
            tvTime.setText(time);
        } else {
            tvTime.setText(year.substring(2, 4) + "-" + time);
        }


        if (StringUtil2.isEmpty(questionBean.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setExpressionText(questionBean.content);
            tvContent.setVisibility(View.VISIBLE);
        }


        // 图片
        if (questionBean.isDeleted) {
            imgCache.clear();
            recyclerView.setVisibility(View.VISIBLE);
            imgCache.addAll(questionBean.images);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }


        // 投票
        if (questionBean.isVoted) {
            voteLayout.setVisibility(View.VISIBLE);
            frameLayout.removeAllViews();

            if (questionBean.isLiked) {
                // 用户已经投过票
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_square_question_detail_vote_result_layout, frameLayout, false);
                QuestionVoteResultLayout questionVoteResultLayout = view.findViewById(R.id.vote_result_layout);
                questionVoteResultLayout.setData(questionBean.votes);

                frameLayout.addView(view);

                // 设置参与投票人数
                TextView tvVoterCount = view.findViewById(R.id.tv_voter_count);
                tvVoterCount.setText(String.format(getString(R.string.lib_square_question_voter_count), String.valueOf(questionBean.likeCount)));

                tvVote.setText(R.string.lib_square_question_have_voted);

                tvVote.setEnabled(false);

            } else {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_square_question_detail_vote_layout, frameLayout, false);
                radioGroup = view.findViewById(R.id.radio_group);

                frameLayout.addView(view);

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId 就是 radioGroup子view的id，我们再add item时，手动设置了id
                        // 将选中的数据，赋值给全局变量
                        selectRadioBtnIndex = checkedId;

                        tvVote.setEnabled(true);
                    }
                });

                for (int i = 0; i < questionBean.votes.size(); i++) {
                    View viewRadio = LayoutInflater.from(getActivity()).inflate(R.layout.lib_square_question_detail_item_vote, radioGroup, false);
                    VoteBean voteBean = questionBean.votes.get(i);
                    RadioButton radioButton = (RadioButton) viewRadio;
                    radioButton.setId(voteBean.voteIndex);
                    radioButton.setText(SmileyParser.getInstance().parseScaled(voteBean.text, DensityUtil.spToPx(getActivity(), 18), DensityUtil.spToPx(getActivity(), 18)));
                    radioGroup.addView(viewRadio, i);
                }

                tvVote.setText(R.string.lib_square_question_vote);
                tvVote.setEnabled(false);
            }


        } else {
            voteLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void findViews() {
        // 标题
        rootView = findViewById(R.id.root_view);
        tvTitle = findViewById(R.id.tv_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvLocation = findViewById(R.id.tv_location);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);

        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx(getActivity(), 6), DensityUtil.dpToPx(getActivity(), 6), false));
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        imgCache = new QuestionImageDataList();

        adapter = AdapterFactory.create(getActivity(), new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        }).setDataList(imgCache).addViewHolder(0, QuestionDetailImageViewHolder.class).build();
        recyclerView.setAdapter(adapter);


        // 投票
        voteLayout = findViewById(R.id.vote_layout);
        frameLayout = findViewById(R.id.frameLayout);
        radioGroup = findViewById(R.id.radio_group);
        tvVote = findViewById(R.id.tv_vote);


        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().getInputPresenter().hideInput();
            }
        });

        tvNickname.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (!questionBean.anonymous) {
                    SpmReporter.reportClick(getActivity(), "100.442", "问答详情页-点击查看资料");

                    OtherInfoNavigator.openOtherInfo(getActivity(), questionBean.user.uid, questionBean.user.platform);
                }
            }
        });

        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (!questionBean.anonymous) {
                    SpmReporter.reportClick(getActivity(), "100.442", "问答详情页-点击查看资料");
                    OtherInfoNavigator.openOtherInfo(getActivity(), questionBean.user.uid, questionBean.user.platform);
                }
            }
        });


        tvVote.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                doVote();
            }
        });
    }

    /**
     * 开始投票
     */
    private void doVote() {

        VoteRequest voteRequest = new VoteRequest(this);
        voteRequest.vote(getActivity(), getData().question.qid, selectRadioBtnIndex);
    }


    @Override
    public void onDoVoteSuccess(boolean isLiked, int likeCount, ArrayList<VoteBean> votes) {
        // 更新QuestionBean数据
        questionBean.votes = votes;
        questionBean.isLiked = isLiked;
        questionBean.likeCount = likeCount;

        // 刷新QuestionBean
        getActivity().getDetailPresenter().adapter.notifyItemChanged(getAdapterPosition());
    }

    @Override
    public void needShowLoading() {
        getActivity().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getActivity().dismissLoading();
    }


    // 图片显示模糊
    private void blurImage(String imgPath) {
        Glide.with(getActivity())
                .load(imgPath)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(ivAvatar);
    }

}
