/*
 * Walks a student through onboarding, login, password recovery and change, the home screen,
 * avatars, chat and recently viewed videos, each against the backend. signedIn puts a student
 * straight into preferences for the screens that need one. The other helpers fill fields, tap
 * buttons and poll until dialogs or lists reach an expected state. Tests that add an endpoint to
 * failing check that every screen reports the HTTP error with the shared failure alert. Several
 * tests check that a new password really reached the server by logging in with it through a fresh
 * LoginPage.
 */
package com.ralnetor.smaterr.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ralnetor.smaterr.AppTest;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.activities.*;
import com.ralnetor.smaterr.adapters.OfferAdapter;
import com.ralnetor.smaterr.models.OfferModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.utilities.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Onboarding and the student's screens against the backend stand-in. */
public class StudentTest extends AppTest {

    /**
     * isPaid "0" makes paid-only content refuse. The stored password is what HomePage passes to
     * UpdatePassword as oldPass.
     */
    private static void signedIn() {
        prefs().edit().putString("STUDENTID", "1").putString("USERNAME", "asha").putString("FULLNAME", "Asha Rao")
                .putString("isPaid", "0").putString("PASSWORD", "asha123").commit();
    }

    /**
     * Sets the text directly, without key events. This works for any TextView, including EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Opens a fresh LoginPage on every call, so the earlier field errors or dialogs do not carry
     * over. The caller checks the outcome.
     */
    private static LoginPage login(String user, String password) {
        LoginPage a = open(LoginPage.class, intent(LoginPage.class));
        type(a, R.id.s_userName, user);
        type(a, R.id.s_password, password);
        click(a, R.id.s_login);
        return a;
    }

    /** Waits until the latest dialog shows this message. */
    private static void alert(String message) {
        // Returns false until a dialog exists, it has the standard message view, the text matches
        // and the dialog is still showing. A dialog without android.R.id.message never matches.
        waitFor(() -> {
            TextView t = ShadowDialog.getLatestDialog() == null ? null
                    : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return t != null && message.equals(t.getText().toString()) && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    private static RecyclerView list(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        // Waits for exactly count items, so a list that settles on another size fails in waitFor.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    @Test
    public void getStartedPagesAndButtons() throws Exception {
        GetStartedPage a = open(GetStartedPage.class, intent(GetStartedPage.class));
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Reads the private currentPage field to check that paging to item 2 updated it.
        Field page = GetStartedPage.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        assertEquals(2, page.getInt(a));
        // The parent login button starts nothing.
        click(a, R.id.parentLogin);
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.nextButton);
        assertEquals(LoginPage.class.getName(), nextClass(a));
        // Each button is tried on a newly opened page.
        a = open(GetStartedPage.class, intent(GetStartedPage.class));
        click(a, R.id.adminLoginpage);
        assertEquals(AdminLogin.class.getName(), nextClass(a));
        a = open(GetStartedPage.class, intent(GetStartedPage.class));
        click(a, R.id.skipButton);
        assertEquals(TutorLogin.class.getName(), nextClass(a));
        // With no button pressed at all, the page still goes on to TutorLogin.
        a = open(GetStartedPage.class, intent(GetStartedPage.class));
        assertEquals(TutorLogin.class.getName(), nextClass(a));
    }

    @Test
    public void loginForgotAndSignIn() {
        LoginPage a = open(LoginPage.class, intent(LoginPage.class));
        type(a, R.id.s_userName, "9000000001");
        // The forgot-password screen receives the number typed into the user name field.
        click(a, R.id.s_forgotPassword);
        Intent forgot = nextStarted(a);
        assertEquals(ForgotPassword.class.getName(), forgot.getComponent().getClassName());
        assertEquals("9000000001", forgot.getStringExtra("mobileNumber"));
        type(a, R.id.s_password, "asha123");
        click(a, R.id.s_login);
        // A successful login stores the profile in preferences, including the avatar and the paid
        // flag.
        assertEquals(HomePage.class.getName(), nextClass(a));
        assertEquals("1", prefs().getString("STUDENTID", null));
        assertEquals("asha", prefs().getString("USERNAME", null));
        assertEquals("Asha Rao", prefs().getString("FULLNAME", null));
        assertEquals("http://img.example/avatars/a1.png", prefs().getString("IMAGE", null));
        assertEquals("0", prefs().getString("isPaid", null));
        assertEquals("asha123", prefs().getString("PASSWORD", null));
        // inUrls must find no trace of the password.
        assertFalse(inUrls("asha123"));
    }

    @Test
    public void loginRefusesEmptyAndWrong() {
        // Validation runs in order: the empty user name is flagged first, then the empty password.
        // Only after both pass is the server asked, which answers with no_result and stores no
        // student id.
        LoginPage a = login("", "");
        assertEquals(Utils.email_empty, ((EditText) a.findViewById(R.id.s_userName)).getError().toString());
        type(a, R.id.s_userName, "asha");
        click(a, R.id.s_login);
        assertEquals(Utils.pass_empty, ((EditText) a.findViewById(R.id.s_password)).getError().toString());
        type(a, R.id.s_password, "wrong");
        click(a, R.id.s_login);
        alert(Utils.no_result);
        assertNull(prefs().getString("STUDENTID", null));
    }

    private static void otp(ForgotPassword a, String otp, String password, String confirm) {
        EditText pin = a.findViewById(R.id.pin_hidden_edittext);
        // Clears the field, then appends one character at a time so the screen handles each digit
        // as if typed.
        pin.setText("");
        for (char c : otp.toCharArray()) pin.append(String.valueOf(c));
        type(a, R.id.userNewPassword, password);
        type(a, R.id.userConfirmPassword, confirm);
        click(a, R.id.userSubmitPassword);
    }

    @Test
    public void forgotPasswordWithServerOtp() {
        ForgotPassword a = open(ForgotPassword.class, intent(ForgotPassword.class).putExtra("mobileNumber", "9000000001"));
        click(a, R.id.resendForgot);
        // Resend fetches an OTP from the server. The regex matches a single digit, so the test
        // waits until the fourth box is filled, then reads all four boxes back as the code.
        waitFor(() -> text(a, R.id.tvFourForgot).matches("\\d"));
        otp(a, text(a, R.id.tvFirstForgot) + text(a, R.id.tvSecondForgot) + text(a, R.id.tvThirdForgot)
                + text(a, R.id.tvFourForgot), "fresh1", "fresh1");
        // On success the screen finishes, and the new password then logs in.
        waitFor(a::isFinishing);
        assertEquals(HomePage.class.getName(), nextClass(login("asha", "fresh1")));
        assertFalse(inUrls("fresh1"));
    }

    @Test
    public void forgotPasswordRefusesMismatchAndWrongOtp() {
        ForgotPassword a = open(ForgotPassword.class, intent(ForgotPassword.class).putExtra("mobileNumber", "9000000001"));
        // The mismatch is caught locally with a toast. With matching passwords, the code 1234 is
        // refused by an alert since no OTP was requested, and the screen stays open.
        otp(a, "1234", "fresh1", "fresh2");
        assertEquals("New password and confirm password doesn't match", toast());
        otp(a, "1234", "fresh1", "fresh1");
        alert("Invalid OTP");
        assertFalse(a.isFinishing());
    }

    @Test
    public void homeListsAndOpensScreens() {
        signedIn();
        HomePage a = open(HomePage.class, intent(HomePage.class));
        // The home offers load as two rows.
        RecyclerView offerRV = list(a, R.id.offerRV, 2);
        // a row that showed an offer's picture is reused for an offer without one
        OfferAdapter offers = new OfferAdapter(a, new Gson().fromJson("{result: [{title: 'A', image: 'http://img.example/a.png'},"
                + " {title: 'B'}]}", OfferModel.class).getResult());
        // One holder is bound first to the offer with a picture and then to the one without. The
        // image must end up GONE, so a recycled row does not keep the old picture.
        OfferAdapter.ResultHolder row = offers.createViewHolder(offerRV, 0);
        offers.bindViewHolder(row, 0);
        offers.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.offerImage).getVisibility());
        RecyclerView popular = list(a, R.id.popularRV, 3);
        RecyclerView subjects = list(a, R.id.subjectRV, 3);
        // The second subject row opens chapters with that subject's id and name.
        tapRow(subjects, 1);
        assertEquals("Mathematics", ((TextView) subjects.getChildAt(1).findViewById(R.id.subName)).getText().toString());
        Intent next = nextStarted(a);
        assertEquals(SChapters.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("subId"));
        assertEquals("Mathematics", next.getStringExtra("subName"));
        // Unpaid, a popular video only brings up the paid-plan dialog. After isPaid becomes "1",
        // the same row opens FullVideo.
        tapRow(popular, 1);
        alert("This content needs a paid plan. Please upgrade to continue.");
        assertNull(shadowOf(a).getNextStartedActivity());
        prefs().edit().putString("isPaid", "1").commit();
        tapRow(popular, 1);
        next = nextStarted(a);
        assertEquals(FullVideo.class.getName(), next.getComponent().getClassName());
        assertEquals("V3", next.getStringExtra("topicId"));
        // Menu ids and screens pair by index, so the two arrays must stay in the same order.
        int[] items = {R.id.menuRecentlyViewed, R.id.menuAskMe, R.id.menuAvatar, R.id.menuChangePassword};
        Class<?>[] screens = {RecentlyView.class, ChatActivity.class, AvtarList.class, UpdatePassword.class};
        for (int i = 0; i < 4; i++) {
            shadowOf(a).clickMenuItem(items[i]);
            next = nextStarted(a);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // The last menu item opened UpdatePassword, which carries the stored password as oldPass.
        assertEquals("asha123", next.getStringExtra("oldPass"));
        // Feeding RESULT_OK back from the password change logs out: the login page opens, the
        // student id is removed and the home screen finishes.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(LoginPage.class.getName(), nextClass(a));
        assertNull(prefs().getString("STUDENTID", null));
        assertTrue(a.isFinishing());
    }

    private static UpdatePassword update(String old, String password, String confirm) {
        // oldPass is always the stored password, so typing anything else as the old password is
        // refused.
        UpdatePassword a = open(UpdatePassword.class, intent(UpdatePassword.class).putExtra("oldPass", "asha123"));
        type(a, R.id.updateOldPass, old);
        type(a, R.id.updateNewPass, password);
        type(a, R.id.updateConfirmPass, confirm);
        click(a, R.id.updatePaasBV);
        return a;
    }

    @Test
    public void updatePasswordOnServer() {
        signedIn();
        // After a successful change the screen finishes with RESULT_OK, and the new password logs
        // in.
        UpdatePassword a = update("asha123", "fresh1", "fresh1");
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(HomePage.class.getName(), nextClass(login("asha", "fresh1")));
        assertFalse(inUrls("fresh1"));
    }

    @Test
    public void updatePasswordRefusals() {
        signedIn();
        // Checks run in order: an empty field toasts field_empty, a wrong old password toasts
        // old_pass_wrong, and a mismatched confirmation toasts update_password and keeps the
        // screen open.
        update("", "fresh1", "fresh1");
        assertEquals(Utils.field_empty, toast());
        update("wrong", "fresh1", "fresh1");
        assertEquals(Utils.old_pass_wrong, toast());
        assertFalse(update("asha123", "fresh1", "fresh2").isFinishing());
        assertEquals(Utils.update_password, toast());
    }

    @Test
    public void avatarPickStored() {
        signedIn();
        AvtarList a = open(AvtarList.class, intent(AvtarList.class));
        // Picking the third of four avatars stores its image and finishes with RESULT_OK. Clearing
        // preferences and logging in again brings the same image back, so the choice was saved on
        // the server.
        tapRow(list(a, R.id.avtarList, 4), 2);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String image = "http://img.example/avatars/avatar3.png";
        assertEquals(image, prefs().getString("IMAGE", null));
        prefs().edit().clear().commit();
        assertEquals(HomePage.class.getName(), nextClass(login("asha", "asha123")));
        assertEquals(image, prefs().getString("IMAGE", null));
    }

    @Test
    public void paidStudentChats() {
        signedIn();
        prefs().edit().putString("isPaid", "1").commit();
        ChatActivity a = open(ChatActivity.class, intent(ChatActivity.class));
        View empty = a.findViewById(R.id.noChatLL);
        // With no chat history, the empty-state layout shows.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // An empty message is refused with a toast before any request.
        click(a, R.id.sendIcon);
        assertEquals("Please write your question", toast());
        type(a, R.id.chatInputET, "Why is the sky blue?");
        click(a, R.id.sendIcon);
        RecyclerView chat = list(a, R.id.chatList, 1);
        assertEquals(View.GONE, empty.getVisibility());
        // The list has no child views until measured and laid out, so getChildAt(0) needs these
        // two calls first.
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 1920);
        assertEquals("Why is the sky blue?", ((TextView) chat.getChildAt(0).findViewById(R.id.chatMessage)).getText().toString());
    }

    @Test
    public void unpaidStudentGetsPaidDialog() {
        signedIn();
        ChatActivity a = open(ChatActivity.class, intent(ChatActivity.class));
        type(a, R.id.chatInputET, "Hello");
        click(a, R.id.sendIcon);
        // An unpaid student's message brings up the paid-plan dialog. Reopening the chat still
        // shows the empty state, so nothing was stored.
        alert("This content needs a paid plan. Please upgrade to continue.");
        View empty = open(ChatActivity.class, intent(ChatActivity.class)).findViewById(R.id.noChatLL);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void httpErrorsShowTheFailureAlert() {
        signedIn();
        prefs().edit().putString("isPaid", "1").commit();
        // Each endpoint added to failing returns an HTTP error. Every action that calls it must
        // show the failure alert.
        failing.add(APIUrls.UPDATE_AVATAR_IMAGE);
        tapRow(list(open(AvtarList.class, intent(AvtarList.class)), R.id.avtarList, 4), 2);
        failedAlert();
        failing.add(APIUrls.POST_CHAT);
        ChatActivity chat = open(ChatActivity.class, intent(ChatActivity.class));
        type(chat, R.id.chatInputET, "Hello");
        click(chat, R.id.sendIcon);
        failedAlert();
        // Both the resend and the OTP submit fail, so each shows the alert.
        failing.addAll(Arrays.asList(APIUrls.FORGOTPASSWORD, APIUrls.SIGNUPORFORGOTURL));
        ForgotPassword forgot = open(ForgotPassword.class, intent(ForgotPassword.class).putExtra("mobileNumber", "9000000001"));
        click(forgot, R.id.resendForgot);
        failedAlert();
        otp(forgot, "1234", "fresh1", "fresh1");
        failedAlert();
        // These screens load their lists on opening, so a failing fetch alerts with no tap needed.
        failing.addAll(Arrays.asList(APIUrls.AVTAR_LIST, APIUrls.GET_CHAT, APIUrls.RECENT_VIDEOS));
        for (Class<? extends Activity> screen : Arrays.asList(AvtarList.class, ChatActivity.class, RecentlyView.class)) {
            open(screen, intent(screen));
            failedAlert();
        }
    }

    @Test
    public void recentlyViewedListsFetchedVideos() {
        signedIn();
        // Opening V1 and then V3 records both as viewed. The history lists V1 in row 1.
        for (String id : new String[]{"V1", "V3"}) {
            FullVideo v = open(FullVideo.class, intent(FullVideo.class).putExtra("topicId", id).putExtra("mSubjectId", "1"));
            waitFor(() -> text(v, R.id.videoTitle).length() > 0);
        }
        RecentlyView a = open(RecentlyView.class, intent(RecentlyView.class));
        tapRow(list(a, R.id.recentlyViewRV, 2), 1);
        Intent next = nextStarted(a);
        assertEquals(FullVideo.class.getName(), next.getComponent().getClassName());
        assertEquals("V1", next.getStringExtra("topicId"));
        a.onRefresh();
        // Lets the refreshed list settle. Tapping row 1 again opens V1, and only one activity
        // starts per tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow(list(a, R.id.recentlyViewRV, 2), 1);
        assertEquals("V1", nextStarted(a).getStringExtra("topicId"));
        assertNull(shadowOf(a).getNextStartedActivity());
        failing.add(APIUrls.RECENT_VIDEOS);
        // A failed refresh shows the alert. No remaining child view keeps an adapter position.
        a.onRefresh();
        failedAlert();
        RecyclerView rv = a.findViewById(R.id.recentlyViewRV);
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertEquals(RecyclerView.NO_POSITION, rv.getChildAdapterPosition(rv.getChildAt(i)));
        }
    }
}
