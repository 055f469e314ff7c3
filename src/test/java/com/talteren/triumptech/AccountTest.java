/*
 * Drives the account flows end to end through the real screens and the HTTP server: registering,
 * logging in from a place tap and out again, changing the password and language, uploading a
 * profile picture, and listing notifications. Each test creates users and places directly through
 * the API, then taps views and waits on toasts, field errors or the stored session. Results are
 * cross-checked by calling the API again, for example by logging in with the new password. Helpers
 * open the profile tab and follow the login-to-register chain, so every test starts from the
 * launcher as a user would.
 */
package com.talteren.triumptech;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderLayout;
import com.talteren.triumptech.Activity.LoginActivity;
import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Activity.NotificationActivity;
import com.talteren.triumptech.Activity.RegisterActivity;
import com.talteren.triumptech.Activity.RestaurantDetails;
import com.talteren.triumptech.Activity.SplashActivity;
import com.talteren.triumptech.Response.UserDetails;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Reads the same preferences file the app writes, so assertions see the app's own stored
     * session and language.
     */
    private SessionManager session() {
        return new SessionManager(app);
    }

    private static void type(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    /**
     * Accepts either an Activity or a Dialog, because the register form is a screen while the
     * password form is a dialog. The id must name a TextInputLayout or the cast fails.
     */
    private static CharSequence error(Object root, int id) {
        View layout = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        return ((TextInputLayout) layout).getError();
    }

    private MainActivity openTab(int tab) {
        MainActivity main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        // Only the profile tab is waited on. For any other tab the condition is already true,
        // while the profile tab must be inflated before callers look up its views.
        waitUntil(() -> main.findViewById(R.id.profileLayout) != null || tab != R.id.navigation_profile);
        return main;
    }

    /**
     * Reaches registration as a user does: the profile tab, its login button, then the register
     * link on LoginActivity.
     */
    private RegisterActivity openRegister() {
        click(openTab(R.id.navigation_profile).findViewById(R.id.login_button));
        LoginActivity login = next(LoginActivity.class);
        click(login.findViewById(R.id.register));
        return next(RegisterActivity.class);
    }

    @Test
    public void registerChecksTheFormPicksTheBirthDateAndStartsASession() {
        RegisterActivity register = openRegister();
        type(register, R.id.email, "ann@example.org");
        type(register, R.id.phone, "0933");
        type(register, R.id.password, "pass1");
        type(register, R.id.cpassword, "pass2");
        // The name is still empty on this first submit, so the name error is expected even though
        // the passwords also differ.
        click(register.findViewById(R.id.signUp));
        assertEquals("Enter Name", error(register, R.id.nameL));
        type(register, R.id.name, "Ann");
        // With the name filled in, the next check that fails is the password match.
        click(register.findViewById(R.id.signUp));
        assertEquals("Password does not match", error(register, R.id.cpasswordL));
        // Lets any request in flight finish, then proves through the API that the failed submits
        // created no account.
        settle();
        assertFalse(call(api.login("ann@example.org", "pass1")).isStatus());

        click(register.findViewById(R.id.dob));
        // Accepting the picker unchanged sets the field to the picker's starting date, in the
        // format asserted below.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("Jan 01, 1985", ((EditText) register.findViewById(R.id.dob)).getText().toString());
        type(register, R.id.cpassword, "pass1");
        click(register.findViewById(R.id.female));
        click(register.findViewById(R.id.signUp));
        // The test waits on the stored session rather than on a screen change, since that is what
        // marks a successful registration.
        waitUntil(() -> session().isLoggedIn());
        next(MainActivity.class);
        assertEquals("Ann", session().getSession().getName());
        // gender has no getter, so reflection reads it to show the chosen radio button reached the
        // stored session.
        assertEquals("female", ReflectionHelpers.getField(session().getSession(), "gender"));
        // Logging in with the phone number shows the new account accepts the phone as well as the
        // email.
        assertTrue(call(api.login("0933", "pass1")).isStatus());
    }

    @Test
    public void registeringAUsedEmailShowsTheServersMessage() {
        // Registering through the API first makes the email already taken when the form is
        // submitted.
        register("Bob", "bob@example.org", "0944");
        RegisterActivity register = openRegister();
        type(register, R.id.name, "Bobby");
        type(register, R.id.email, "bob@example.org");
        type(register, R.id.phone, "0955");
        type(register, R.id.password, "pw");
        type(register, R.id.cpassword, "pw");
        click(register.findViewById(R.id.signUp));
        waitUntil(() -> "Email or phone already registered".equals(ShadowToast.getTextOfLatestToast()));
        // From here every request gets a 503 with no body, so the same submit must show the app's
        // generic server error instead.
        serverFails();
        click(register.findViewById(R.id.signUp));
        waitUntil(() -> register.getString(R.string.serverError).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void aTapOnHomeAsksToLogInWithTheServersCheckThenLogOut() {
        addPlace(register("Cat", "cat@example.org", "0966"), "Tea Shop", "1", 16.8, 96.1);
        MainActivity main = startApp();
        // Nobody is logged in, so this tap starts LoginActivity and then RestaurantDetails; the
        // two intents are taken below in that order.
        click(itemAt(main.findViewById(R.id.popularRestaurant), 0));
        // Pauses and stops Main as it would be behind the login screen, so the later restart and
        // resume can refresh it.
        mainController.pause().stop();
        LoginActivity login = next(LoginActivity.class);
        assertEquals(RestaurantDetails.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        type(login, R.id.email, "cat@example.org");
        type(login, R.id.password, "wrong");
        click(login.findViewById(R.id.login));
        waitUntil(() -> "Wrong email/phone or password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the login screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.password, "secret1");
        click(login.findViewById(R.id.login));
        waitUntil(login::isFinishing);
        // Success closes the screen with RESULT_OK and stores the user returned by the server.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Cat", session().getSession().getName());

        mainController.restart().resume();
        // Waiting for the slider to fill gives Home's reload time to finish before switching tabs.
        waitUntil(() -> ((SliderLayout) main.findViewById(R.id.imageSlider)).getChildCount() == 1);
        settle();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // The logout button is visible only once the profile tab shows a logged-in user.
        waitUntil(() -> main.findViewById(R.id.logout) != null && main.findViewById(R.id.logout).isShown());
        assertEquals("0966", text(main, R.id.phone));
        click(main.findViewById(R.id.logout));
        // Logout clears the stored user at once and then starts MainActivity again.
        assertNull(session().getSession());
        next(MainActivity.class);
    }

    private Dialog openPasswordDialog(MainActivity main) {
        click(main.findViewById(R.id.changePassword));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void changePasswordChecksFieldsAndTheServersCodes() {
        // Stores the session directly, so no login screen is involved.
        logIn(register("Dan", "dan@example.org", "0977"));
        MainActivity main = openTab(R.id.navigation_profile);
        assertEquals("Dan", text(main, R.id.name));
        Dialog dialog = openPasswordDialog(main);
        type(dialog, R.id.npassword, "new1");
        type(dialog, R.id.cpassword, "new1");
        // The old password is left empty, so the form's own check fails and shows the field error.
        click(dialog.findViewById(R.id.changePassword));
        assertEquals(main.getString(R.string.old_password_error), error(dialog, R.id.opasswordL));

        type(dialog, R.id.opassword, "bad");
        click(dialog.findViewById(R.id.changePassword));
        // The server rejects a wrong old password, and the dialog stays open for another try.
        waitUntil(() -> main.getString(R.string.old_pass_err).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        type(dialog, R.id.opassword, "secret1");
        type(dialog, R.id.npassword, "secret1");
        type(dialog, R.id.cpassword, "secret1");
        // The new password equals the current one, so the server's answer is shown as the
        // not-changed message.
        click(dialog.findViewById(R.id.changePassword));
        waitUntil(() -> main.getString(R.string.password_not_changed).equals(ShadowToast.getTextOfLatestToast()));

        type(dialog, R.id.npassword, "new1");
        type(dialog, R.id.cpassword, "new1");
        click(dialog.findViewById(R.id.changePassword));
        // Only a successful change closes the dialog.
        waitUntil(() -> !dialog.isShowing());
        assertEquals(main.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // Logging in through the API with the new password confirms the change reached the server.
        assertTrue(call(api.login("dan@example.org", "new1")).isStatus());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeLanguageRestartsInBurmeseAndANewPictureIsUploaded() {
        logIn(register("Eve", "eve@example.org", "0988"));
        MainActivity main = openTab(R.id.navigation_profile);

        takePicture(main);
        // The user goes to Home before the upload's answer comes back.
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.navigation_home);
        // The upload's answer still lands after the tab switch: the stored profile is waited on
        // until it is no longer empty.
        waitUntil(() -> !session().getSession().getProfile().isEmpty());
        assertTrue(session().getSession().getProfile().startsWith("http://127.0.0.1:" + server.getPort() + "/files/profile/"));

        tabs.setSelectedItemId(R.id.navigation_profile);
        click(main.findViewById(R.id.changeLanguage));
        android.support.v7.app.AlertDialog languages = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the language list stores my, then the app finishes and restarts at the splash
        // screen.
        languages.getListView().performItemClick(null, 1, 1);
        assertEquals("my", session().getLang());
        assertTrue(main.isFinishing());
        next(SplashActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureTheServerRefusesShowsItsMessage() {
        // A session built straight from JSON for a userId the server answers with Unknown user, so
        // the upload is refused.
        logIn(new Gson().fromJson("{\"userId\":\"404\",\"name\":\"Hal\"}", UserDetails.class));
        MainActivity main = openTab(R.id.navigation_profile);
        takePicture(main);
        waitUntil(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        // An error status without a body shows the server error, in the context that the screen
        // toasts with.
        serverFails();
        takePicture(main);
        String serverError = FacebookSdk.getApplicationContext().getString(R.string.serverError);
        waitUntil(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Plays the camera round trip. It checks the app asked for ACTION_IMAGE_CAPTURE, writes a
     * picture to the file Uri the app passed as EXTRA_OUTPUT, then returns RESULT_OK with no data,
     * since the picture is already in that file.
     */
    private void takePicture(MainActivity main) {
        click(main.findViewById(R.id.profilePic));
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        imageFile(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void notificationsListWhatOthersDidAndShowTheMessage() {
        UserDetails fay = register("Fay", "fay@example.org", "0999");
        UserDetails gus = register("Gus", "gus@example.org", "0900");
        addPlace(fay, "Tea Shop", "1", 16.8, 96.1);
        // Gus rates Fay's place through the API; the first entry of the restaurant list is the
        // place just added.
        call(api.addRating(gus.getUserId(), call(api.restaurantList("", "1")).getRestaurantList().get(0).getId(), "5", "Good tea"));
        logIn(fay);
        click(openTab(R.id.navigation_profile).findViewById(R.id.notificationMenu));
        NotificationActivity notifications = next(NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rvItems);
        click(itemAt(list, 0));
        // Tapping a row shows the full message in a dialog.
        assertEquals("Gus rated Tea Shop 5 stars", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        // A comment by Gus on Fay's new post should add a second notification.
        String forumId = call(api.getForumCategories("")).getCategoryList().get(0).getId();
        String postId = call(api.addForumPost(fay.getUserId(), forumId, "Best tea?")).getId();
        call(api.addForumPostComments(gus.getUserId(), postId, "Mine"));
        SwipeRefreshLayout swipe = notifications.findViewById(R.id.swipeContainer);
        // Calls the private refresh listener directly, as a swipe gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Newest first, so the comment notification is now at row 0.
        assertEquals("Gus commented on your post", text(itemAt(list, 0), R.id.msg));
    }
}
