/*
 * Exercises the game Q&A pages against the shared test server: AuditGameQAListFragment lists a
 * game's questions under a header row, and AuditGameQADetailFragment shows one question and pages
 * its answers. Pages open through CommentTest.open. settle is called around each onLoadMore so
 * each load starts only after the previous one has finished. The ask test also posts questions
 * directly through QARepository to reach the daily limit, then checks that the limit shows both in
 * the ask button's toast and in the server's reply.
 */
package com.sy277.app.appstore.audit.view.qa;

import static com.sy277.app.appstore.audit.view.comment.CommentTest.idle;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.open;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.row;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.AnswerVo;
import com.bytedance.bdtracker.QuestionDetailTopVo;
import com.bytedance.bdtracker.vr;
import com.bytedance.bdtracker.QuestionVo;
import com.bytedance.bdtracker.QARepository;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QATest extends ServerTest {

    private static BaseRecyclerAdapter adapter(FragmentHolderActivity activity) {
        // Both pages keep their rows in a BaseRecyclerAdapter on recycler_view; the cast fails if
        // a page switches adapter type.
        return (BaseRecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void listPagesToAnEmptyPageAndOpensAQuestion() {
        FragmentHolderActivity activity = open(AuditGameQAListFragment.newInstance(101));
        BaseRecyclerAdapter adapter = adapter(activity);
        // Game 101 yields three rows: the header plus two questions.
        await(() -> adapter.getItemCount() == 3);
        assertEquals("游戏问答", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(adapter.getData().get(0) instanceof vr.a);
        assertEquals("有没有礼包？", ((QuestionVo) adapter.getData().get(1)).getContent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 is the header, and its count matches the two questions.
        assertEquals("共2个问题", ((TextView) row(list, 0).findViewById(R.id.tv_question_count)).getText().toString());

        AuditGameQAListFragment page = (AuditGameQAListFragment) activity.getTopFragment();
        settle();
        page.onLoadMore();
        settle();
        page.onLoadMore();
        settle();
        // After two onLoadMore calls the last request is still page 2, so the first asked for page
        // 2 and the second sent nothing.
        assertEquals("2", server.store.lastParams.get("page"));
        // Page 2 added no rows, so the count stays 3.
        assertEquals(3, adapter.getItemCount());

        // Row 2 is the second question; tapping it pushes the detail page.
        row(list, 2).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditGameQADetailFragment);
    }

    @Test
    public void askNeedsLoginThenChecksLengthPostsAndMeetsTheDailyLimit() {
        FragmentHolderActivity activity = open(AuditGameQAListFragment.newInstance(102));
        BaseRecyclerAdapter adapter = adapter(activity);
        await(() -> adapter.getItemCount() == 2);
        // Game 102 starts with no questions, so the list holds the header and an EmptyDataVo.
        assertTrue(adapter.getData().get(1) instanceof EmptyDataVo);
        // While logged out, the ask button starts the login activity instead of opening the
        // dialog.
        activity.findViewById(30583).performClick();
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login("asker", "pw");
        // Two questions go straight through the repository, so the one asked in the dialog below
        // is the third of the day.
        for (int i = 0; i < 2; i++) {
            Recorder<Object> r = new Recorder<>();
            new QARepository().a(102, "第" + i + "个问题问问", r);
            assertTrue(((BaseVo) r.await().data).isStateOK());
        }
        activity.findViewById(30583).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.et_answer_commit);
        TextView confirm = dialog.findViewById(R.id.tv_btn_confirm);
        // Blank input and four characters are each refused with their own toast.
        String[][] cases = {{" ", "请输入内容"}, {"abcd", "亲，字数不够，请描述详细一点"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            confirm.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        input.setText(new String(new char[520]).replace('\0', '问'));
        // 520 characters are typed but the field keeps 499 and toasts, so the cap applies as the
        // text changes, not on confirm.
        assertEquals(499, input.getText().length());
        assertEquals("亲，字数超过啦", ShadowToast.getTextOfLatestToast());

        input.setText("这个游戏好玩吗？");
        confirm.performClick();
        // Four rows are the header and the day's three questions with the empty row gone, so the
        // list reloads after a post, newest first.
        await(() -> adapter.getItemCount() == 4);
        assertFalse(dialog.isShowing());
        assertEquals("您的问题已经发出", ShadowToast.getTextOfLatestToast());
        assertEquals("这个游戏好玩吗？", ((QuestionVo) adapter.getData().get(1)).getContent());

        // Three questions today: the header now says no, and so does the server.
        assertEquals(0, ((vr.a) adapter.getData().get(0)).g());
        activity.findViewById(30583).performClick();
        // With three questions posted, the ask button gives the limit toast.
        assertEquals("今天的问题已经够多了，明天再来问问吧", ShadowToast.getTextOfLatestToast());
        Recorder<Object> r = new Recorder<>();
        new QARepository().a(102, "再问一个问题", r);
        // A fourth question sent straight to the server is refused with the same message in
        // getMsg.
        assertEquals("今天的问题已经够多了，明天再来问问吧", ((BaseVo) r.await().data).getMsg());
    }

    @Test
    public void detailShowsTheQuestionThenPagesAnswers() {
        FragmentHolderActivity activity = open(AuditGameQADetailFragment.newInstance("q1"));
        BaseRecyclerAdapter adapter = adapter(activity);
        // Question q1 yields a top row and two answers.
        await(() -> adapter.getItemCount() == 3);
        assertEquals("星际远征", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        QuestionDetailTopVo top = (QuestionDetailTopVo) adapter.getData().get(0);
        assertEquals("怎么快速升级？", top.getContent());
        assertEquals("新手", top.getNickname());
        assertEquals(2, top.getAnswerCount());
        assertEquals("多做主线任务", ((AnswerVo) adapter.getData().get(1)).getContent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 shows the answer count, 2.
        assertEquals("2个回答", ((TextView) row(list, 0).findViewById(R.id.tv_answer_count)).getText().toString());

        settle();
        ((AuditGameQADetailFragment) activity.getTopFragment()).onLoadMore();
        settle();
        // The load-more asks question_answers for the next page, which adds no rows, so the count
        // stays 3.
        assertEquals("question_answers", server.store.lastParams.get("api"));
        assertEquals(3, adapter.getItemCount());
    }
}
