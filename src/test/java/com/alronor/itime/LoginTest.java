/*
 * Tests the login screen: correct credentials lead to the home screen with the user's item and
 * display name, empty or wrong ones are refused by toast with no user id stored, and a stored user
 * skips the form.
 */
package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alronor.itime.session.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppScreens {

    @Test
    public void logsInAndSeesTheUsersItems() {
        addItem("Meeting", "Budget review", TODAY);
        LoginPage login = start(LoginPage.class, new Intent());
        type(login, R.id.edt_user_name, "asha");
        type(login, R.id.edt_password, "asha@123");
        tap(login, R.id.btn_login);
        // Waits for the page to close itself after the login succeeds, and only then starts the
        // home screen from the intent the page fired.
        waitFor(login::isFinishing);

        HomePage home = start(HomePage.class, started(login));
        RecyclerView list = home.findViewById(R.id.list_item);
        waitFor(() -> texts(list).contains("Title: Budget review"));
        // The expected display name differs from the typed user name, so this checks the name that
        // came back from the login.
        assertEquals("Asha Rao", text(home, R.id.tvname));
    }

    @Test
    public void refusesWrongOrMissingCredentials() {
        LoginPage login = start(LoginPage.class, new Intent());
        tap(login, R.id.btn_login);
        assertEquals("Please enter the user name", toast());
        type(login, R.id.edt_user_name, "asha");
        tap(login, R.id.btn_login);
        assertEquals("Please enter the password", toast());

        type(login, R.id.edt_password, "wrong");
        tap(login, R.id.btn_login);
        // The empty-field messages above are checked at once, but this refusal depends on the
        // server's answer, so the test waits for it.
        waitFor(() -> "Invalid user name or password".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(new UserSession(login).getUserDetails().get("User_Id"));
    }

    @Test
    public void storedUserGoesStraightHome() {
        loggedIn();
        LoginPage login = start(LoginPage.class, new Intent());
        assertTrue(login.isFinishing());
        assertEquals(HomePage.class.getName(), started(login).getComponent().getClassName());
    }
}
