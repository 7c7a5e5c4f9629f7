package com.cyvaza.lib.square.common.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.activity.ReplyListActivity;
import com.cyvaza.lib.square.common.question.bean.AnswerBean;
import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;
import com.cyvaza.lib.square.common.question.bean.ReplyBean;
import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** A question's detail page: an answer and a reply are sent from its reply bar; the answer's replies open in the reply list, whose bar replies too. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    private static void waitFor(RecyclerView list, BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
    }

    private static TextView replyCount(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        return row == null ? null : row.itemView.findViewById(R.id.tv_all);
    }

    private static View send(Activity page, String text) throws Exception {
        ((TextView) page.findViewById(R.id.edit_text)).setText(text);
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.tv_send).performClick();
        return page.findViewById(R.id.recycler_view);
    }

    /** Starts the backend for user 100001, with one question that user 100002 asked; gives its host. */
    private static String startWithAQuestion(BackendServer backend) throws Exception {
        String host = backend.start(0);
        System.setProperty("mage.http.host", host);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        new URL(host + "/wenda/question/api/publish?token=token-100002&title=%E5%8E%BB%E5%93%AA%E7%8E%A9").openStream().close();
        return host;
    }

    @Test
    public void answerAndReplyShowOnTheDetailPageAndTheReplyList() throws Exception {
        BackendServer backend = new BackendServer();
        startWithAQuestion(backend);

        QuestionDetailActivity page = Robolectric.buildActivity(QuestionDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "QuestionDetailActivity").putExtra("qid", "1"))
                .setup().get();
        RecyclerView list = (RecyclerView) send(page, "爬山");
        waitFor(list, () -> replyCount(list) != null);
        Thread.sleep(600);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // reply to this answer
        send(page, "同去");
        waitFor(list, () -> replyCount(list) != null && replyCount(list).isShown());
        TextView all = replyCount(list);
        assertEquals("查看全部1条回复 >", all.getText().toString());

        Thread.sleep(600);
        all.performClick();
        ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView replyList = replies.findViewById(R.id.recycler_view);
        waitFor(replyList, () -> replyList.getAdapter().getItemCount() == 2);
        assertEquals("1条回复", ((TextView) replies.findViewById(R.id.banner_title)).getText().toString());
        send(replies, "几点出发"); // the reply page's own bar replies to the answer
        TextView title = replies.findViewById(R.id.banner_title);
        waitFor(replyList, () -> title.getText().toString().equals("2条回复"));
        assertEquals("2条回复", title.getText().toString());
        replies.finish();
        page.finish();
        backend.stop();
    }

    /** The reply list of an answer that has no replies yet, loaded from the stand-in backend. */
    private static ReplyListActivity emptyReplyList(BackendServer backend) throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        AnswerBean answer = new AnswerBean();
        answer.aid = "9";
        answer.user = new JYFUser();
        ReplyListActivity page = Robolectric.buildActivity(ReplyListActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "ReplyListActivity")
                        .putExtra("answer", answer).putExtra("aid", "9")).setup().get();
        waitFor(page.findViewById(R.id.recycler_view), () -> !page.getContentHelper().refreshLayout.isRefreshing());
        return page;
    }

    @Test
    public void refreshingAnEmptyReplyListAgainShowsOneEmptyRow() throws Exception {
        BackendServer backend = new BackendServer();
        ReplyListActivity page = emptyReplyList(backend);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        page.getContentHelper().refreshLayout.autoRefresh();
        waitFor(list, () -> !page.getContentHelper().refreshLayout.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
        page.finish();
        backend.stop();
    }

    @Test
    public void anAnonymousReplyShowsTheAnonymousLabelNotItsAuthor() throws Exception {
        BackendServer backend = new BackendServer();
        ReplyListActivity page = emptyReplyList(backend);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        ReplyListGroup row = new ReplyListGroup();
        row.type = 1;
        row.reply = new ReplyBean();
        row.reply.anonymous = true;
        row.reply.user = new JYFUser();
        row.reply.user.nickname = "王小明";
        ArrayList<ReplyListGroup> page1 = new ArrayList<>();
        page1.add(row);
        page.getContentHelper().showReplyList(page1, "", 0, 1);
        waitFor(list, () -> list.findViewHolderForAdapterPosition(1) != null);
        TextView nickname = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_nickname);
        assertEquals("匿名用户", nickname.getText().toString());
        page.finish();
        backend.stop();
    }

    /** The red of the avatar shown in the first row of the view type: none on the black half of a sharp one. */
    private static int quarterRed(RecyclerView list, int viewType) throws Exception {
        ImageView[] avatar = new ImageView[1];
        waitFor(list, () -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && avatar[0] == null; i++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                avatar[0] = row != null && row.getItemViewType() == viewType ? row.itemView.findViewById(R.id.iv_avatar) : null;
            }
            return avatar[0] != null && avatar[0].getDrawable() instanceof BitmapDrawable;
        });
        Bitmap shown = ((BitmapDrawable) avatar[0].getDrawable()).getBitmap();
        return Color.red(shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnonymousAnswersAvatarIsShownBlurred() throws Exception {
        BackendServer backend = new BackendServer();
        startWithAQuestion(backend);
        QuestionDetailActivity page = Robolectric.buildActivity(QuestionDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "QuestionDetailActivity").putExtra("qid", "1"))
                .setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(list, () -> !page.getContentPresenter().refreshLayout.isRefreshing());
        QuestionDetailGroup row = new QuestionDetailGroup();
        row.type = 1;
        row.answer = new AnswerBean();
        row.answer.aid = "9";
        row.answer.anonymous = true;
        row.answer.answerType = 4;
        row.answer.user = new JYFUser();
        row.answer.user.avatar = PageTests.halfBlackPicture();
        ArrayList<QuestionDetailGroup> page1 = new ArrayList<>();
        page1.add(row);
        page.getContentPresenter().showDetailGroups(page1, "", 0);
        assertTrue(quarterRed(list, 1) > 40);
        page.finish();
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnonymousAnswersAvatarIsShownBlurredAtopItsReplies() throws Exception {
        BackendServer backend = new BackendServer();
        String host = startWithAQuestion(backend);
        new URL(host + "/wenda/answer/api/publish?token=token-100003&qid=1&type=0&text=a").openStream().close();
        new URL(host + "/wenda/review/api/publish?token=token-100001&aid=1&rid=0&type=0&text=b").openStream().close();
        AnswerBean answer = new AnswerBean(); // the answer, anonymous, that the detail page hands on
        answer.aid = "1";
        answer.anonymous = true;
        answer.user = new JYFUser();
        answer.user.avatarUrl = PageTests.halfBlackPicture();
        ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "ReplyListActivity")
                        .putExtra("answer", answer).putExtra("aid", "1")).setup().get();
        RecyclerView replyList = replies.findViewById(R.id.recycler_view);
        assertTrue(quarterRed(replyList, 0) > 40);
        replies.finish();
        backend.stop();
    }
}
