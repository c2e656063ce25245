/*
 * Checks that PushModule.openURL opens SubjectDesActivity for a post id, and that this page shows
 * the post, its author and comments made on the newer detail page. One user posts, and a second
 * logs in and comments through the LifestyleDetailTest helpers. The same post is then opened here
 * and a reply is sent, which must appear in the list and reach the server with the post id as
 * subjectId.
 */
package com.torrarel.lifestyle;

import static com.torrarel.lifestyle.LifestyleDetailTest.open;
import static com.torrarel.lifestyle.LifestyleDetailTest.post;
import static com.torrarel.lifestyle.LifestyleDetailTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.subject.SubjectDesActivity;
import com.torrarel.server.Store;
import com.torrarel.weexmodule.PushModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older subject page, as the Weex PushModule opens it, over the same posts and comments; a comment sent there. */
@RunWith(RobolectricTestRunner.class)
public class SubjectScreensTest extends AppTest {

    @Test
    public void pushModuleOpensTheSubjectWithItsCommentsAndACommentIsSent() {
        Store.User ann = Screens.login(server, "Ann");
        String id = post(server, ann, "Loft tour").get("id").getAsString();
        // A second account writes the comment, so the commenter's name can be checked apart from
        // the author's.
        Screens.login(server, "Jon");
        open(server, id).findViewById(R.id.ll_comment).performClick();
        type(server, "Is it quiet?");

        new PushModule().openURL(id);
        // openURL is called outside any activity, so the started intent is read from the
        // application's shadow. The post id travels as the sid extra.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubjectDesActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(id, start.getStringExtra("sid"));
        Activity page = Robolectric.buildActivity(SubjectDesActivity.class, start).setup().get();
        Screens.settle(server);
        List<String> shown = Screens.texts(page);
        assertTrue(shown.toString(), shown.contains("Loft tour") && shown.contains("Ann"));
        shown = LifestyleScreens.items(page.findViewById(R.id.subject_des_comment_rv));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Is it quiet?")) && shown.contains("Jon"));

        ((EditText) page.findViewById(R.id.subject_comment_et)).setText("Very quiet");
        page.findViewById(R.id.subject_comment_send_tv).performClick();
        Screens.settle(server);
        shown = LifestyleScreens.items(page.findViewById(R.id.subject_des_comment_rv));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Very quiet")));
        // The log entry starts with the path followed by a space, and the form body carries
        // subjectId.
        assertTrue(LifestyleScreens.last(server, "subject/comment ").contains("subjectId=" + id));
    }
}
