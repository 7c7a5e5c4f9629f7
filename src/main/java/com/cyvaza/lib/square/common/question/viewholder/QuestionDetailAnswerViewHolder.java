/*
 * Binds one answer in a question's detail list and handles what a reader can do with it. loadData
 * fills in the author, like count, location, time, text or voice, and a preview of replies from
 * the AnswerBean. findViews wires long-press delete for the author's own answer, tap-to-reply,
 * profile opening for named authors, like toggling, the full-replies page and voice playback. Like
 * and delete run through request objects that take this holder as their callback, so
 * onDoPraiseSuccess and onDeleteSuccess update the same bean and views. Voice playback uses the
 * shared AudioPlayer instance and stores the playing row in QuestionCounter.counter.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.api.AnswerLikeRequest;
import com.cyvaza.lib.square.common.question.api.DeleteAnswerRequest;
import com.cyvaza.lib.square.common.question.bean.AnswerBean;
import com.cyvaza.lib.square.common.question.util.QuestionCounter;
import com.cyvaza.lib.square.common.question.callback.PraiseQuestionView;
import com.cyvaza.lib.square.common.question.callback.QuestionDeleteView;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.view.AnswerReplyLayout;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener.FragmentListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.Calendar;

public class QuestionDetailAnswerViewHolder extends VoiceMageViewHolderForActivity<QuestionDetailActivity, AnswerBean> implements QuestionDeleteView, PraiseQuestionView {

    public static int LAYOUT_ID = R.layout.lib_square_question_detail_item_answer;
    private ConstraintLayout rootView;
    private CircleImageView ivAvatar;
    private TextView tvNickname, tvLocation, tvPraise, tvTime, tvContent, tvAll, tvVoiceLength;
    private AnswerReplyLayout answerReplyLayout;
    private ConstraintLayout voiceLayout, replyParentLayout;

    public QuestionDetailAnswerViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // Anonymous answers show a fixed name string and a blurred avatar. An empty avatar url
        // skips loading, which leaves whatever image the recycled view last showed.
        if (getData().anonymous) {
            tvNickname.setText(R.string.lib_square_question_anonymous);
            if (!StringUtil2.isEmpty(getData().user.avatar)) {
                blurImage(getData().user.avatar);
            }
        } else {
            tvNickname.setText(getData().user.nickname);
            if (!StringUtil2.isEmpty(getData().user.avatar)) {
                loadImage(ivAvatar, getData().user.avatar);
            }
        }

        // A zero count shows no number instead of 0; onDoPraiseSuccess applies the same rule after
        // a toggle.
        if (getData().likeCount == 0) {
            tvPraise.setText("");
        } else {
            tvPraise.setText(String.valueOf(getData().likeCount));
        }
        tvPraise.setSelected(getData().isLiked);
        tvLocation.setText(getData().user.location);
        tvContent.setText(getData().text);

        // Both years are strings so they can be compared with equals. Answers from the current
        // year show only month, day and time. Older ones get a prefix made from the last two
        // digits of their four-digit year.
        String currentYear = Calendar.getInstance().get(Calendar.YEAR) + "";
        String year = DateUtil.format(getData().insertTime, "yyyy");
        Log.e("aaa", "year:" + currentYear + "---" + year);
        String time = DateUtil.format(getData().insertTime, "MM-dd HH:mm");
        if (currentYear.equals(year)) {
            tvTime.setText(time);
        } else {
            tvTime.setText(year.substring(2, 4) + "-" + time);
        }

        // Type 4 shows text and type 5 shows the voice bar; any other type leaves both views as
        // they were last bound.
        if (getData().answerType == 4) {
            voiceLayout.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(getData().text);
        } else if (getData().answerType == 5) {            //语音回答

            voiceLayout.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);

            // setVoiceLen receives the length together with the voice layout, while the label
            // prints the raw length followed by a quote mark.
            setVoiceLen(getActivity(), getData().voiceLength, voiceLayout);
            tvVoiceLength.setText(getData().voiceLength + "’’");
        }

        // With no replies the preview block is hidden. Otherwise the reply layout gets the replies
        // plus this row's position, and the link text shows reviewCount, which can differ from the
        // number of replies passed in.
        if (getData().replies.size() ==  0){
            replyParentLayout.setVisibility(View.GONE);
        } else {
            replyParentLayout.setVisibility(View.VISIBLE);

            answerReplyLayout.setReplies(getData().replies, getAdapterPosition());
            tvAll.setText(String.format(getString(R.string.lib_square_question_answer_reply_count), getData().reviewCount));
        }
    }

    @Override
    public void findViews() {
        rootView = findViewById(R.id.root_view);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvLocation = findViewById(R.id.tv_location);
        tvPraise = findViewById(R.id.tv_praise);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);


        voiceLayout = findViewById(R.id.voice_layout);
        ivVoice = findViewById(R.id.iv_voice);
        tvVoiceLength = findViewById(R.id.tv_voice_length);
        replyParentLayout = findViewById(R.id.reply_parent_layout);
        answerReplyLayout = findViewById(R.id.reply_layout);
        tvAll = findViewById(R.id.tv_all);

        rootView.setOnLongClickListener(new FragmentListener() {
            @Override
            public boolean onViewLongClick(View v) {
                // The one-item delete menu is built and the press consumed only when the session
                // key equals the author's uid. For anyone else it returns false, so the long press
                // is not consumed.
                if (LoginCache.getSessionKey().equals(getData().user.uid)) {
                    AlertDialogBuilder.from(getActivity()).setItems(new String[]{getString(R.string.cr_delete)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                deleteAnswer();
                            }
                        }
                    }).setWidth(300);
                    return true;
                }
                return false;
            }
        });

        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping the row starts a reply to this answer, passing the answer id and the
                // author's nickname.
                getActivity().getReplyHelper().reply(getData().aid, "0", getData().user.nickname);
            }
        });

        tvNickname.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {

                // Profile opening is skipped for anonymous answers, so the hidden author's uid is
                // not used to navigate; the avatar listener below has the same guard.
                if (!getData().anonymous) {
                    SpmReporter.reportClick(getActivity(), "100.442", "问答详情页-点击查看资料");
                    OtherInfoNavigator.openOtherInfo(getActivity(), getData().user.uid, getData().user.platform);
                }
            }
        });

        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (!getData().anonymous) {
                    SpmReporter.reportClick(getActivity(), "100.442", "问答详情页-点击查看资料");
                    OtherInfoNavigator.openOtherInfo(getActivity(), getData().user.uid, getData().user.platform);
                }
            }
        });

        tvPraise.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The current isLiked picks the request: a liked answer sends a cancel, an unliked
                // one sends a like.
                if (getData().isLiked) {
                    cancelPraise();
                } else {
                    doPraise();
                }
            }
        });

        tvAll.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The full-replies screen receives both the answer id and the whole AnswerBean.
                ActivityJumper.to("ReplyListActivity")
                        .put("aid", getData().aid)
                        .put("answer", getData())
                        .start(getActivity());
            }
        });

        voiceLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {

                Logger.d("AudioPlayer", "onViewClick=====");

                // A tap starts this item only when the shared player is idle. While anything is
                // playing, the tap calls stopPlay instead, so switching to another item takes a
                // second tap.
                if (!AudioPlayer.getInstance(getActivity()).isPlaying()) {

                    // remember which item is playing
                    QuestionCounter.counter = getAdapterPosition();

                    Logger.d("AudioPlayer", "startPlay=====");

                    startPlay(getData().voiceUri, getData().voiceLength);
                } else {

                    Logger.d("AudioPlayer", "stopPlay=====");

                    stopPlay();
                }
            }
        });

    }

    //点击点赞
    private void doPraise() {
        // Each tap creates a new request with this holder as its callback, so the result arrives
        // in onDoPraiseSuccess or onDoPraiseFail.
        AnswerLikeRequest request = new AnswerLikeRequest(this);
        request.likeAnswer(getActivity(), getData().aid);
    }


    //取消点赞
    private void cancelPraise() {
        AnswerLikeRequest request = new AnswerLikeRequest(this);
        request.cancelLikeAnswer(getActivity(), getData().aid);
    }

    @Override
    public void onDoPraiseSuccess() {
        // Both like and cancel report success here, so this method flips whatever state it finds.
        // A liked answer with 3 likes becomes unliked with 2, and an unliked one with 0 becomes
        // liked with 1. This relies on isLiked not changing while the request is in flight.
        if (getData().isLiked) {
            getData().isLiked = false;
            getData().likeCount = getData().likeCount - 1;
        } else {
            getData().isLiked = true;
            getData().likeCount = getData().likeCount + 1;
        }
        tvPraise.setSelected(getData().isLiked);
        if (getData().likeCount == 0) {
            tvPraise.setText("");
        } else {
            tvPraise.setText(String.valueOf(getData().likeCount));
        }
    }

    /**
     * On failure nothing changes, so the bean and views keep the state they had before the tap.
     */
    @Override
    public void onDoPraiseFail() {
    }

    @Override
    public void needShowLoading() {
        // Shows the activity's loading indicator for the requests this holder starts;
        // needDismissLoading hides it again.
        getActivity().showLoading2();
    }

    @Override
    public void needDismissLoading() {
        getActivity().hideLoading2();
    }

    private void deleteAnswer() {
        DeleteAnswerRequest request = new DeleteAnswerRequest(this);
        request.deleteAnswer(getActivity(), getData().aid);
    }

    @Override
    public void onDeleteSuccess(String msg) {
        // The null check skips the UI work when no activity is attached. On success the row is
        // removed from the list by answer id rather than by position.
        if (getActivity() != null) {
            getActivity().showMessage(msg, Toast.LENGTH_SHORT);
            getActivity().getContentPresenter().removeItemById(getData().aid);
        }
    }

    @Override
    public void onDeleteFail(String msg) {
        if (getActivity() != null) {
            getActivity().showMessage(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Used only for anonymous answers. It loads through Glide with a blur transformation into
     * the same avatar view.
     */
    private void blurImage(String url) {
        Glide.with(getActivity()).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(ivAvatar);
    }

}
