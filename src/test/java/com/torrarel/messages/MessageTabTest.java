/*
 * Robolectric tests of the messages tab of MainActivity and the notice screens it leads to. Chats
 * come from Im.deliver, and system notices come from Im.systemNotice under the likes and comments
 * senders. Other notices come from real collect and comment calls made as another user through
 * SecondHandSteps.call against a post added with LifestyleRoutes.addPost. Each test checks the
 * badges in collection_num and comment_num, the unread total from getMessageCount, and which
 * activity a tapped entry starts. messagesTab builds MainActivity for the user logged in last and
 * switches it to the message tab.
 */
package com.torrarel.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeCollectionActivity;
import com.torrarel.activity.NoticeCommentActivity;
import com.torrarel.activity.NoticeListActivity;
import com.torrarel.secondhand.SecondHandSteps;
import com.torrarel.server.LifestyleRoutes;
import com.torrarel.server.Store;
import com.torrarel.utils.fragment.FragmentTab;

import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageTabTest extends AppTest {

    @Test
    public void tabListsChatsAndNoticeBadgesAndTheUnreadTotal() {
        Store.User me = Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // One chat message plus three unread system notices, two from the likes sender and one
        // from the comments sender, give the counts asserted below.
        Im.deliver(ann.id, me.id, Im.text(ann, "Is the flat still available?"));
        Im.systemNotice(Im.LIKES_SENDER, TextMessage.obtain("liked"));
        Im.systemNotice(Im.LIKES_SENDER, TextMessage.obtain("collected"));
        Im.systemNotice(Im.COMMENTS_SENDER, TextMessage.obtain("commented"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        View root = main.getWindow().getDecorView();
        Screens.find(root, R.id.message, FragmentTab.class).performClick();
        Screens.settle(server);

        // 4 is the unread total: 1 chat message + 2 likes notices + 1 comments notice.
        assertEquals(4, main.getMessageCount());
        // The saved conversation list must be exactly a one-element JSON array holding Ann's id.
        assertTrue(server.requests().stream().anyMatch(q -> q.startsWith("user/saveConversationList") && q.contains("[\"" + ann.id + "\"]")));
        // Badges count per sender: 2 notices from the likes sender and 1 from the comments sender.
        assertEquals("2", Screens.find(root, R.id.collection_num, TextView.class).getText().toString());
        assertEquals("1", Screens.find(root, R.id.comment_num, TextView.class).getText().toString());
        assertTrue(Screens.texts(main).contains("Is the flat still available?"));

        Screens.find(root, R.id.rl_collection, View.class).performClick();
        Screens.settle(server);
        assertEquals(NoticeCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the likes notices clears their 2 unread, leaving 4 - 2 = 2.
        assertEquals(2, main.getMessageCount());
    }

    @Test
    public void noticeScreenShowsTheCommentBadgeAndOpensTheComments() {
        // Im.connect is called so the notices below are inserted for the signed-in user.
        Im.connect(Screens.login(server, "Me").id);
        Im.systemNotice(Im.COMMENTS_SENDER, TextMessage.obtain("commented"));
        Im.systemNotice(Im.COMMENTS_SENDER, TextMessage.obtain("answered"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        // before is read from the live total rather than a fixed number, so only the drop caused
        // by opening the comments is checked.
        int before = main.getMessageCount();

        Activity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        Screens.settle(server);
        // NoticeListActivity shows its own comment badge for the same two unread comment notices.
        assertEquals("2", ((TextView) notices.findViewById(R.id.comment_num)).getText().toString());

        notices.findViewById(R.id.rl_comment).performClick();
        Screens.settle(server);
        assertEquals(NoticeCommentActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // Opening the comments hides the badge and removes both notices from MainActivity's total,
        // before - 2.
        assertEquals(View.GONE, notices.findViewById(R.id.comment_num).getVisibility());
        assertEquals(before - 2, main.getMessageCount());
    }

    @Test
    public void anotherUsersCollectOfMyPostRaisesTheLikesBadgeAndIsListed() throws Exception {
        // Ann logs in first and Me last, so Me is the signed-in user when messagesTab builds the
        // main screen, while Ann's record is kept for the call.
        Store.User ann = Screens.login(server, "Ann");
        String post = myPost(Screens.login(server, "Me"));
        // The collect is made as Ann through the backend route, not from a screen, and must yield
        // the single likes notice counted below.
        SecondHandSteps.call(server, ann, "subject/collect", "subjectId=" + post + "&operateType=1");

        MainActivity main = messagesTab();
        View root = main.getWindow().getDecorView();
        assertEquals("1", Screens.find(root, R.id.collection_num, TextView.class).getText().toString());
        Screens.find(root, R.id.rl_collection, View.class).performClick();
        Activity likes = Robolectric.buildActivity(NoticeCollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.settle(server);
        // The expected text is read with getString, so it follows the app's own resources.
        assertTrue(Screens.texts(likes).contains(likes.getString(R.string.ad_notice_collect_lifestyle)));
    }

    @Test
    public void anotherUsersCommentOnMyPostRaisesTheCommentBadgeAndIsListed() throws Exception {
        Store.User ann = Screens.login(server, "Ann");
        String post = myPost(Screens.login(server, "Me"));
        // The comment is posted as Ann on Me's post; its content is URL-encoded, with + for the
        // space.
        SecondHandSteps.call(server, ann, "comment/store", "objId=" + post + "&type=1&content=Lovely+view");

        MainActivity main = messagesTab();
        View root = main.getWindow().getDecorView();
        assertEquals("1", Screens.find(root, R.id.comment_num, TextView.class).getText().toString());
        Screens.find(root, R.id.rl_comment, View.class).performClick();
        Activity comments = Robolectric.buildActivity(NoticeCommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.settle(server);
        // The row must show both the commenter's name and the app's commented string.
        assertTrue(Screens.texts(comments).toString(), Screens.texts(comments).containsAll(
                List.of("Ann", comments.getString(R.string.ad_notice_commented))));
    }

    /**
     * addPost creates the post for me and returns its record; only its id is used, as the target
     * of the calls.
     */
    private String myPost(Store.User me) {
        return LifestyleRoutes.addPost(server, me, "Pier", "Sea view #Travel", "Shanghai", List.of("Travel"), List.of("a.jpg"))
                .get("id").getAsString();
    }

    /** The main screen of the user logged in last, on its messages tab. */
    private MainActivity messagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        // Clicking the FragmentTab with id message switches tabs; each step is settled before the
        // next.
        Screens.find(main.getWindow().getDecorView(), R.id.message, FragmentTab.class).performClick();
        Screens.settle(server);
        return main;
    }
}
