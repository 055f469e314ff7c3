/*
 * Drives the forum screens through Robolectric against posts seeded over the API. It covers the
 * category list, filtering by category, the my-posts toggle, creating a post, and a post's
 * comments and likes. The @Before method registers two users and writes three posts and one
 * comment. Each test reads the app's views and then reads the same data back through the API to
 * check what was stored. Only some tests call logIn, so the others cover the paths with no
 * session, which lead to the login screen or a login alert.
 */
package com.talteren.triumptech;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talteren.triumptech.Activity.ForumPostDetailActivity;
import com.talteren.triumptech.Activity.LoginActivity;
import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Response.ForumPostComment;
import com.talteren.triumptech.Response.UserDetails;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForumTest extends AppTestBase {

    private UserDetails hal, ivy;
    private String food, postId;

    @Before
    public void addPosts() {
        hal = register("Hal", "hal@example.org", "0811");
        ivy = register("Ivy", "ivy@example.org", "0822");
        // The tests rely on the order the API returns categories in: entry 0 takes both greeting
        // posts, and entry 1, kept as food, takes one post.
        List<com.talteren.triumptech.Response.CategoryList> categories = call(api.getForumCategories("")).getCategoryList();
        food = categories.get(1).getId();
        // postId is the first user's greeting. It gets the seeded comment, appears as row 1 of the
        // default list, and is the post openPost opens.
        postId = call(api.addForumPost(hal.getUserId(), categories.get(0).getId(), "Hello all")).getId();
        call(api.addForumPost(ivy.getUserId(), categories.get(0).getId(), "Hi Hal"));
        call(api.addForumPost(hal.getUserId(), food, "Where is good mohinga?"));
        // This single comment gives row 1 its "1 comments" label and gives the detail screen its
        // second row.
        call(api.addForumPostComments(ivy.getUserId(), postId, "Welcome"));
    }

    private MainActivity openForum() {
        MainActivity main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_forum);
        // The forum tab hides loadingView once its first load ends, so waiting for GONE keeps the
        // tests from reading a list that is still empty.
        waitUntil(() -> main.findViewById(R.id.loadingView) != null && main.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return main;
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText, else the first
     * EditText among its descendants, or null when there is none; it reaches the dialog's input
     * without using an id.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Because the instanceof check sits in the loop condition, a view that is not a group ends
        // the loop at once and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void forumShowsCategoriesPostsMyPostsAndANewPost() {
        logIn(ivy);
        MainActivity main = openForum();
        RecyclerView categories = main.findViewById(R.id.forumCategoriesRecyclerView);
        RecyclerView posts = main.findViewById(R.id.forumRecyclerView);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("Hi Hal", text(itemAt(posts, 0), R.id.postText));
        // Row 1 is the first user's greeting, the post that carries the one seeded comment.
        assertEquals("1 comments", text(itemAt(posts, 1), R.id.commentCount));

        // Category row 1 is the food category, which holds one post, so the list shrinks to that
        // single row.
        click(itemAt(categories, 1));
        waitUntil(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals("Where is good mohinga?", text(itemAt(posts, 0), R.id.postText));

        click(main.findViewById(R.id.myPost));
        // The my-posts view ignores the food filter: it shows the second user's only post, which
        // sits in category 0.
        waitUntil(() -> posts.getAdapter().getItemCount() == 1 && "Hi Hal".equals(text(itemAt(posts, 0), R.id.postText)));
        click(main.findViewById(R.id.myPost));
        // A second click turns my-posts off and brings back the food-filtered list.
        waitUntil(() -> "Where is good mohinga?".equals(text(itemAt(posts, 0), R.id.postText)));

        click(main.findViewById(R.id.createPost));
        Dialog dialog = ShadowDialog.getLatestDialog();
        editTextIn(dialog.getWindow().getDecorView()).setText("Try the market");
        click(((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        // Two rows means the new post went into the food category, which is still selected, beside
        // the existing post, and it is listed first.
        waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("Try the market", text(itemAt(posts, 0), R.id.postText));
        // Index 0 from the API is the new post, so the API also lists this category newest first.
        assertEquals("Try the market", call(api.getForumPosts(food, ivy.getUserId())).get(0).getPost());

        // itemTop is the part of the row whose click opens the post detail.
        click(itemAt(posts, 0).findViewById(R.id.itemTop));
        next(ForumPostDetailActivity.class);
    }

    @Test
    public void withoutASessionForumActionsAskToLogIn() {
        // With no logIn call, the create button is expected to open LoginActivity instead of the
        // post dialog.
        click(openForum().findViewById(R.id.createPost));
        next(LoginActivity.class);
    }

    /**
     * Row 1 of the default list is the seeded greeting; its detail holds two rows, the post itself
     * and its one comment.
     */
    private ForumPostDetailActivity openPost() {
        MainActivity main = openForum();
        RecyclerView posts = main.findViewById(R.id.forumRecyclerView);
        click(itemAt(posts, 1));
        ForumPostDetailActivity detail = next(ForumPostDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        return detail;
    }

    @Test
    public void postShowsCommentsTakesACommentAndALike() {
        logIn(hal);
        ForumPostDetailActivity detail = openPost();
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        assertEquals("Hello all", text(itemAt(rows, 0), R.id.postText));
        assertEquals("Welcome", text(itemAt(rows, 1), R.id.comment));

        // The like label updates on screen, and the API read afterwards shows the like was stored
        // on the seeded comment.
        click(itemAt(rows, 1).findViewById(R.id.likeButton));
        waitUntil(() -> "1".equals(text(itemAt(rows, 1), R.id.likeCount)));
        assertEquals("1", call(api.getForumPostComments(postId)).get(0).getLikeCount());

        // The new comment is appended as row 3, and the API stores it second, after the seeded
        // one, under the first user's name.
        type(detail, R.id.commentText, "Thanks");
        click(detail.findViewById(R.id.commentButton));
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Thanks", text(itemAt(rows, 2), R.id.comment));
        List<ForumPostComment> stored = call(api.getForumPostComments(postId));
        assertEquals("Hal", stored.get(1).getUserName());
    }

    @Test
    public void commentWithoutASessionShowsTheLoginAlert() {
        ForumPostDetailActivity detail = openPost();
        type(detail, R.id.commentText, "Anonymous");
        click(detail.findViewById(R.id.commentButton));
        // With no session, the comment button shows an alert instead of sending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // settle lets any pending request finish before the API is read, so a count of one shows
        // nothing was posted.
        settle();
        assertEquals(1, call(api.getForumPostComments(postId)).size());
    }
}
