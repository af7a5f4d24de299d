/*
 * Exercises the comment screens end to end against the local ApiServer. It covers writing a
 * comment with picked pictures, showing an uploaded picture from its address, and the comment
 * detail with its picture tiles and reply-to-a-reply flow. It also covers the paging of replies
 * and the server's reply rules. Pages open the way the app opens them, inside
 * FragmentHolderActivity. The static helpers idle, settle, row and scrollToEnd are shared with
 * GameDetailTest. Tests first await the data they expect, then settle so that no answer is still
 * pending when they count rows.
 */
package com.sy277.app.appstore.audit.view.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.CommentDetailVo;
import com.bytedance.bdtracker.CommentRepository;
import com.bytedance.bdtracker.up;
import com.bytedance.bdtracker.uv;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.PreviewActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.comment.adapter.ThumbnailAdapter;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.ThumbnailBean;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends ServerTest {

    public static void idle() {
        // Advances the main looper's clock by 50 ms and runs whatever falls due, which covers
        // posted work and short delays such as fragment transactions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until no request is running and its answer has been handled. */
    public static void settle() {
        // First waits until OkGo's dispatcher has no running calls, then idles so the answers'
        // callbacks, posted to the main looper, run.
        await(() -> OkGo.getClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Opens the page as its callers do, in a FragmentHolderActivity. */
    public static FragmentHolderActivity open(SupportFragment page) {
        // A plain activity makes the start request, and the intent it started is read from its
        // shadow to build the holder, because Robolectric does not launch started activities by
        // itself.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInActivity(caller, page);
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return holder;
    }

    public static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 1080 x 4000 so that holders exist for the visible
        // rows. findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // callers ask only for rows within that height.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Flings the list to its end as a user would and lets it come to rest there. */
    public static void scrollToEnd(RecyclerView list) {
        // Flings at the highest allowed velocity, then runs 3 s of looper time so the fling ends
        // and any load-more it triggers is sent.
        list.fling(0, list.getMaxFlingVelocity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static JsonObject seededComment() {
        // Scans the store for the seed's comment 画面很棒 and fails if it is missing.
        for (JsonObject c : server.store.comments) {
            if (c.get("content").getAsString().equals("画面很棒")) return c;
        }
        throw new AssertionError();
    }

    @Test
    public void writesACommentWithPicturesForTheGame() throws Exception {
        login("player", "pw");
        SubmitCommentFragment page = SubmitCommentFragment.newInstance("102", "剑影江湖");
        FragmentHolderActivity activity = open(page);
        assertEquals("剑影江湖", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView pictures = activity.findViewById(R.id.rv_thumbnail);
        // Before any pick the list has one item at row 0, and tapping it opens the image picker
        // for at most 6 files.
        row(pictures, 0).findViewById(R.id.iv_thumbnail).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(6, pick.intent.getIntExtra(ImageSelectorActivity.MAX_SELECT_COUNT, 0));

        ArrayList<String> paths = new ArrayList<>();
        for (String name : Arrays.asList("one", "two", "three")) {
            File file = File.createTempFile(name, ".jpg");
            Files.write(file.toPath(), name.getBytes());
            paths.add(file.getPath());
        }
        // Delivers the picker's answer under select_result. Three files give four items, so one
        // item is not a picture.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(4, pictures.getAdapter().getItemCount());
        // Row 0 is file one. Deleting it leaves files two and three, which is why the posted
        // comment has two pictures and its first is file two.
        row(pictures, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(3, pictures.getAdapter().getItemCount());
        // Tapping a picture, rather than the extra item, opens the preview.
        row(pictures, 1).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("  很好玩  ");
        // The text is typed with spaces around it, and the stored content must be trimmed to 很好玩.
        activity.findViewById(R.id.tv_submit).performClick();
        await(activity::isFinishing);
        JsonObject posted = server.store.comments.get(server.store.comments.size() - 1);
        assertEquals(102, posted.get("gameid").getAsInt());
        assertEquals("很好玩", posted.get("content").getAsString());
        assertEquals(2, posted.getAsJsonArray("pics").size());
        Recorder<CommentDetailVo> detail = new Recorder<>();
        // Reads the comment back by its cid. Both addresses given for its first picture must serve
        // the bytes of file two.
        new CommentRepository().loadComments(posted.get("cid").getAsString(), detail);
        uv.b pic = detail.await().data.getData().getPics().get(0);
        assertEquals("two", new String(fetch(pic.b())));
        assertEquals("two", new String(fetch(pic.a())));
    }

    @Test
    public void anUploadedPictureShowsFromItsWebAddress() {
        // Builds a real 40 x 40 PNG and stores it under uploaded.png, so the thumbnail has an
        // image to decode from /pic/uploaded.png.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.store.pictures.put("uploaded.png", png.toByteArray());
        FragmentHolderActivity activity = open(SubmitCommentFragment.newInstance("102", "剑影江湖"));
        RecyclerView pictures = activity.findViewById(R.id.rv_thumbnail);
        ThumbnailAdapter adapter = (ThumbnailAdapter) pictures.getAdapter();
        // An item with imageType 1 and an httpUrl must load its thumbnail from that server
        // address.
        adapter.addItems(Collections.singletonList(new Gson().fromJson("{\"imageType\":1,\"httpUrl\":\"http://127.0.0.1:"
                + ApiServer.PORT + "/pic/uploaded.png\"}", ThumbnailBean.class)));
        adapter.notifyDataSetChanged();
        ImageView thumbnail = row(pictures, 0).findViewById(R.id.iv_thumbnail);
        await(() -> thumbnail.getDrawable() != null);
        activity.finish();
    }

    @Test
    public void detailShowsTheCommentAndRepliesToATappedReply() {
        login("player", "pw");
        String cid = seededComment().get("cid").getAsString();
        FragmentHolderActivity activity = open(AuditCommentDetailFragment.newInstance(cid));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        // Row 0 is the comment itself, so at least two rows means that replies have arrived.
        await(() -> adapter.getItemCount() >= 2);
        View comment = row(list, 0);
        assertEquals("路人甲", ((TextView) comment.findViewById(R.id.tv_user_nickname)).getText().toString());
        FlexboxLayout tiles = comment.findViewById(R.id.flex_box_layout);
        // The seeded comment has two picture tiles, and tapping the second opens the preview at
        // position 1.
        assertEquals(2, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));

        int seeded = 1;
        while (!"r1".equals(((up) adapter.getData().get(seeded)).a())) seeded++;
        int rows = adapter.getItemCount();
        TextView reply = row(list, seeded).findViewById(R.id.tv_comment_reply);
        Spanned text = (Spanned) reply.getText();
        // Clicks the first ClickableSpan in that row's reply text, which must aim the input at 路人乙
        // by setting the hint to 回复@路人乙.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(reply);
        EditText input = activity.findViewById(R.id.et_reply);
        assertEquals("回复@路人乙", input.getHint().toString());
        input.setText("谢谢");
        activity.findViewById(R.id.tv_send).performClick();
        // Sending must add exactly one row, at row 1 right after the comment, and then reset the
        // hint to 回复评论.
        await(() -> adapter.getItemCount() == rows + 1);
        up newest = (up) adapter.getData().get(1);
        assertEquals("路人乙", newest.f());
        assertTrue(((TextView) row(list, 1).findViewById(R.id.tv_comment_reply)).getText().toString().startsWith("回复@路人乙:谢谢"));
        assertEquals("回复评论", input.getHint().toString());
    }

    /** Fourteen replies: the first page comes alone, one scroll adds the second, in the server's order (newest first). */
    @Test
    public void repliesPageInTheServersOrder() {
        // A new comment c16 gets fourteen replies with rids 1 to 14, appended in that order.
        JsonObject c = new Gson().fromJson("{cid:'c16',gameid:102,user_nickname:'楼主',content:'长帖',time:1700000000,replies:[]}", JsonObject.class);
        for (int i = 1; i <= 14; i++) {
            c.getAsJsonArray("replies").add(new Gson().fromJson("{rid:'" + i + "',user_nickname:'路人" + i + "',content:'" + i + "',time:1700000000}", JsonObject.class));
        }
        server.store.comments.add(c);
        login("player", "pw");
        FragmentHolderActivity activity = open(AuditCommentDetailFragment.newInstance("c16"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The same check runs again after a reply is sent. Waiting for 13 rows a second time means
        // the list must reload from its first page rather than grow in place.
        showsRepliesInServerOrder(list, c);
        ((EditText) activity.findViewById(R.id.et_reply)).setText("新回复");
        activity.findViewById(R.id.tv_send).performClick();
        showsRepliesInServerOrder(list, c);
    }

    private static void showsRepliesInServerOrder(RecyclerView list, JsonObject comment) {
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        // 13 rows are the comment plus a first page of 12 replies. Counting again after settle
        // shows that no second page was added without a scroll.
        await(() -> adapter.getItemCount() == 13);
        settle();
        assertEquals(13, adapter.getItemCount());
        scrollToEnd(list);
        settle();
        StringBuilder shown = new StringBuilder(), order = new StringBuilder();
        // Skips row 0, the comment, and records each row's a().
        adapter.getData().stream().skip(1).forEach(r -> shown.append(((up) r).a()).append(' '));
        // Inserting each rid at the front reverses the stored order. With rids 1 to 14 the
        // expected text is "14 13 … 1 ", and after a new reply its rid comes first.
        comment.getAsJsonArray("replies").forEach(r -> order.insert(0, r.getAsJsonObject().get("rid").getAsString() + ' '));
        assertEquals(order.toString(), shown.toString());
    }

    @Test
    public void replyRules() {
        login("player", "pw");
        JsonObject comment = seededComment();
        String cid = comment.get("cid").getAsString();
        CommentRepository repository = new CommentRepository();
        // "-1" answers the comment itself; an unknown reply id and empty text are refused.
        assertTrue(((BaseVo) post(repository, cid, "-1", "顶").data).isStateOK());
        // The reply just stored is the last in the array, and it carries no reply_nickname.
        JsonObject last = comment.getAsJsonArray("replies").get(comment.getAsJsonArray("replies").size() - 1).getAsJsonObject();
        assertFalse(last.has("reply_nickname"));
        assertEquals("回复不存在", ((BaseVo) post(repository, cid, "nope", "顶").data).getMsg());
        // A single space counts as empty text.
        assertEquals("请输入回复内容", ((BaseVo) post(repository, cid, "-1", " ").data).getMsg());

        // A page shorter than 12 ends paging: no further request.
        FragmentHolderActivity activity = open(AuditCommentDetailFragment.newInstance(cid));
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        await(() -> adapter.getItemCount() > 1);
        settle();
        // lastParams is cleared so that a request made by onLoadMore would show; it must still be
        // null afterwards.
        server.store.lastParams = null;
        ((AuditCommentDetailFragment) activity.getTopFragment()).onLoadMore();
        settle();
        assertNull(server.store.lastParams);
    }

    private static Recorder<Object> post(CommentRepository repository, String cid, String rid, String text) {
        Recorder<Object> r = new Recorder<>();
        // Every reply is posted through the repository with its own Recorder, and the helper
        // returns once an answer arrives.
        repository.postComment(cid, rid, text, r);
        return r.await();
    }
}
