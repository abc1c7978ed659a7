package com.lanvitor.watch.ui.activity;

import static com.lanvitor.watch.ui.activity.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.RongWebviewActivity;

/** Agreement pages, register, area code, reset password, forced sign-out and video-call sign-in. */
public class AccountTest extends StandInTest {

    /**
     * Resolves a string resource with the app context, so expected texts follow the app's
     * resources rather than copies of them.
     */
    private static String str(int id) {
        return App.getContext().getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** What the progress popup says now, without its tick or cross. */
    private static String shown() {
        // Trims the rest, so a result can be compared with the string resource for the same
        // message.
        return dialogText().replaceAll("[\u2714\u2716]", "").trim();
    }

    /**
     * Logs in directly without a RegId and returns the reply's State. In these tests that is 0 for
     * the current password and 1 for an old one.
     */
    private int loginState(String account, String password) {
        return post("User/Login", "{\"Name\":\"" + account + "\",\"Pass\":\"" + password + "\"}").get("State").getAsInt();
    }

    private LoginActivity login() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners are ready.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps a link of the login screen and starts the form it asks for a result. */
    private ActivityController<RegisterTwoActivity> form(LoginActivity login, int link) {
        click(login.findViewById(link));
        // Only peeks, leaving the entry in place; back() takes it later to match the result to the
        // request.
        Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RegisterTwoActivity.class, intent).setup();
    }

    /** Lets the login screen take the form's result once the form has closed. */
    private static void back(LoginActivity login, Activity form) {
        waitFor(form::isFinishing);
        // Passing the started intent back lets Robolectric find the request code the login screen
        // used, and the login screen then gets the form's result code and data.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private void sendCode(Activity form, String account) {
        type(form, R.id.phone_number_edt, account);
        click(form.findViewById(R.id.send_btn));
        waitForMessage("Verification code sent");
    }

    private static void submit(Activity form, String code, String password) {
        type(form, R.id.code_edt, code);
        type(form, R.id.pwd_edt, password);
        click(form.findViewById(R.id.register_sbt));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        LoginActivity login = login();
        TextView links = login.findViewById(R.id.text);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text has exactly two links; each one is clicked and checked below.
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            String label = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            span.onClick(links);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(RongWebviewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(label, page.getStringExtra("title"));
            // The link labelled with the protocol string must open the protocol URL, and the other
            // must open the privacy URL.
            assertEquals(str(label.equals(str(R.string.protocol)) ? R.string.protocol_url : R.string.privacy_url), page.getStringExtra("url"));
            // Opening the page for real checks that the title extra is what the web screen shows.
            assertTrue(texts(StartTest.launch(page)).contains(label));
        }
    }

    @Test
    public void registerByEmailFillsTheLoginForm() {
        LoginActivity login = login();
        RegisterTwoActivity form = form(login, R.id.register_tv).get();
        assertEquals(str(R.string.RegisterVC_Title), text(form, R.id.register_sbt));
        // The form opens on email, so the account field expects an email address.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((EditText) form.findViewById(R.id.phone_number_edt)).getInputType());
        sendCode(form, "kid@example.com");
        String code = server.lastCode("kid@example.com");

        // Each faulty submit is answered at once with a popup: first the empty code, then the
        // five-character password.
        submit(form, "", "secret1");
        assertEquals(str(R.string.RegisterVC_InputVerification), shown());
        submit(form, code, "12345");
        assertEquals(str(R.string.RegisterVC_InputPassword), shown());
        // Picks a code that cannot match: with code "000000" it sends "111111", and with any other
        // code it sends "000000".
        submit(form, code.equals("000000") ? "111111" : "000000", "secret1");
        waitForMessage("Wrong verification code");

        submit(form, code, "secret1");
        back(login, form);
        assertEquals("kid@example.com", text(login, R.id.phone_number_edt));
        assertEquals("secret1", text(login, R.id.password_edt));
        assertEquals(0, loginState("kid@example.com", "secret1"));
    }

    @Test
    public void registerByPhoneWithAChosenAreaCode() {
        LoginActivity login = login();
        ActivityController<RegisterTwoActivity> controller = form(login, R.id.register_tv);
        RegisterTwoActivity form = controller.get();
        click(form.findViewById(R.id.Phone_Tab));
        // The phone tab shows +86 until another code is picked.
        assertEquals("+86", text(form, R.id.AreaCode));

        click(form.findViewById(R.id.AreaCode));
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        AreaCodeActivity pick = Robolectric.buildActivity(AreaCodeActivity.class, pickIntent).setup().get();
        ListView list = pick.findViewById(R.id.listView);
        // The picker fills its list of 98 area codes from a call of its own, so the test waits for
        // the count, then finds the index of 44 by scanning the Integer items.
        waitFor(() -> list.getAdapter().getCount() == 98);
        assertEquals(1, list.getAdapter().getItem(0));
        int at = 0;
        while (!Integer.valueOf(44).equals(list.getAdapter().getItem(at))) at++;
        list.performItemClick(null, at, at);
        assertTrue(pick.isFinishing());
        // Pausing and resuming the form, as on return from the picker, is what makes it show the
        // picked +44.
        controller.pause().resume();
        assertEquals("+44", text(form, R.id.AreaCode));

        sendCode(form, "447700900123");
        submit(form, server.lastCode("447700900123"), "secret1");
        back(login, form);
        // The account on the login screen is the bare number, without the area code.
        assertEquals("447700900123", text(login, R.id.phone_number_edt));
        assertEquals(0, loginState("447700900123", "secret1"));
    }

    @Test
    public void resetAForgottenPasswordByEmailAndByPhone() {
        register("dad@example.com", "oldpass1");
        LoginActivity login = login();
        RegisterTwoActivity form = form(login, R.id.forget_pwd_tv).get();
        assertEquals(str(R.string.ForgotPasswordVC_Title), text(form, R.id.register_sbt));
        // Submitting with no account on the email tab is turned back with the request for an
        // email.
        submit(form, "123456", "newpass1");
        assertEquals(str(R.string.RegisterVC_InputEmail), shown());

        sendCode(form, "dad@example.com");
        submit(form, server.lastCode("dad@example.com"), "newpass1");
        back(login, form);
        assertEquals("newpass1", text(login, R.id.password_edt));
        // The old password now gets State 1 and the new one State 0, so the reset replaced the
        // password rather than adding one.
        assertEquals(1, loginState("dad@example.com", "oldpass1"));
        assertEquals(0, loginState("dad@example.com", "newpass1"));

        register("13900000001", "oldpass2");
        form = form(login, R.id.forget_pwd_tv).get();
        click(form.findViewById(R.id.Phone_Tab));
        sendCode(form, "13900000001");
        submit(form, server.lastCode("13900000001"), "newpass2");
        back(login, form);
        assertEquals("13900000001", text(login, R.id.phone_number_edt));
        assertEquals(0, loginState("13900000001", "newpass2"));
    }

    @Test
    public void aLoginOnAnotherPhoneSignsThisOneOut() throws Exception {
        signIn("gran@example.com", "secret1", "this-phone");
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        waitForCalls();
        // While this phone's login is the latest, opening the screen and letting its calls finish
        // must start nothing.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        post("User/Login", "{\"Name\":\"gran@example.com\",\"Pass\":\"secret1\",\"RegId\":\"another-phone\"}");
        // Resuming the screen after the other login is what leads to the sign-out; the login
        // screen is started through the App with Type LoginOut.
        about.pause().resume();
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("LoginOut", intent.getStringExtra("Type"));
        assertEquals("", SharedPref.getInstance(App.getContext()).getString("Access_Token", ""));
        // Launching that intent shows the sign-out notice in a dialog.
        StartTest.launch(intent);
        assertTrue(dialogText().contains(str(R.string.App_SignOut)));
    }

    @Test
    public void loginConnectsTheVideoCallService() {
        register("13800000009", "secret1");
        // Clears any video-call session left from signing in, so the check below can only pass if
        // the login itself connected.
        RongIM.getInstance().logout();
        LoginActivity login = login();
        type(login, R.id.phone_number_edt, "13800000009");
        type(login, R.id.password_edt, "secret1");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        int userId = SharedPref.getInstance(App.getContext()).getInt("UserId", -1);
        // The video-call user id is "u" followed by the UserId the login saved.
        assertEquals("u" + userId, RongIM.getInstance().getCurrentUserId());
    }
}
