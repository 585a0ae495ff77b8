/*
 * Checks the home screen's other tabs against the app server, each test starting with a stored
 * login from logIn. Search filters as text is typed, and alerts show only pending items from today
 * on. Settings opens the completed, cancelled and export screens. Failed answers, and answers that
 * arrive after the screen is gone, are also covered, as is logging out from every tab.
 */
package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.alronor.itime.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** Search, Notification and Settings, the home screen's other tabs. */
public class TabsTest extends AppScreens {
    /**
     * Set by list() and used afterwards by the tests to tap and read the screen that helper
     * opened.
     */
    HomePage home;

    @Before
    public void logIn() {
        loggedIn();
    }

    /**
     * Starts a fresh home screen on each call, replacing home, switches to the tab and returns the
     * view with the given id from that screen.
     */
    private <T extends android.view.View> T list(int tab, int list) {
        home = start(HomePage.class, new Intent());
        showTab(home, tab);
        return home.findViewById(list);
    }

    @Test
    public void searchListsAllItemsFilteredAsYouType() {
        addItem("Work", "Audit", "2027-05-06");
        addItem("Meeting", "Lunch with auditors", TODAY);
        addItem("Travel", "Trip", "2026-01-02");
        RecyclerView found = list(R.id.navigation_search, R.id.list_search);
        waitFor(() -> found.getChildCount() == 3);
        EditText search = home.findViewById(R.id.edt_search);
        // Matching ignores case and finds the text anywhere, so both Audit and Lunch with auditors
        // match.
        search.setText("AUDIT");
        waitFor(() -> found.getChildCount() == 2);
        // Trip matches only through its type Travel, so the type is searched as well as the title.
        search.setText("trav");
        waitFor(() -> found.getChildCount() == 1 && texts(found).contains("Title: Trip"));
        search.setText("");
        waitFor(() -> found.getChildCount() == 3);
    }

    @Test
    public void searchWithNothingSaysSo() {
        list(R.id.navigation_search, R.id.list_search);
        waitFor(() -> "No Info Found".equals(toast()));
    }

    @Test
    public void notificationsAlertPendingItemsFromToday() {
        addItem("Meeting", "Budget review", TODAY);
        addItem("Work", "Old audit", "2020-01-01");
        String done = addItem("Work", "Filed", "2027-01-01");
        // Marks the item completed directly in the server's store. The alert list holds only
        // pending items dated today or later, so of the three items only the first may appear.
        server.item(done).put("Meet_Status", "Completed");
        RecyclerView alerts = list(R.id.navigation_notification, R.id.notification_list);
        waitFor(() -> alerts.getChildCount() == 1);
        List<String> shown = texts(alerts.getChildAt(0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Meeting: Budget review", "10:30 AM")));
    }

    @Test
    public void settingsListCompletedAndCancelledItems() {
        String done = addItem("Work", "Filed", TODAY);
        addItem("Work", "Open", TODAY);
        server.item(done).put("Meet_Status", "Completed");
        list(R.id.navigation_setting, R.id.complete_layout);
        tap(home, R.id.complete_layout);
        CompletedTask completed = start(CompletedTask.class, started(home));
        RecyclerView rows = completed.findViewById(R.id.list_item);
        waitFor(() -> rows.getChildCount() == 1 && texts(rows).contains("Title: Filed"));

        tap(home, R.id.cancel_layout);
        CancelTask cancelled = start(CancelTask.class, started(home));
        RecyclerView none = cancelled.findViewById(R.id.list_item);
        // No item is cancelled, so the cancelled list is hidden rather than shown empty.
        waitFor(() -> none.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void completedAndCancelledStarOnlyTheImportantRow() {
        addMixed("Completed");
        list(R.id.navigation_setting, R.id.complete_layout);
        tap(home, R.id.complete_layout);
        assertStarOnlyOnStarred(start(CompletedTask.class, started(home)).findViewById(R.id.list_item));
        // Clears the completed items so that the cancelled screen is checked only against the
        // second set.
        server.reset();
        addMixed("Cancelled");
        tap(home, R.id.cancel_layout);
        assertStarOnlyOnStarred(start(CancelTask.class, started(home)).findViewById(R.id.list_item));
    }

    @Test
    public void failedSearchAndAlertsSaySo() {
        server.fail("search.php");
        server.fail("Mst_Meeting_Alert.php");
        list(R.id.navigation_search, R.id.list_search);
        // A failed search gives the same toast as an empty one, while failed alerts give a
        // different text.
        waitFor(() -> "No Info Found".equals(toast()));
        showTab(home, R.id.navigation_notification);
        waitFor(() -> "Not found".equals(toast()));
    }

    @Test
    public void answersAfterLeavingAreDropped() {
        // The server answers nothing while the test holds its lock.
        synchronized (server) {
            ActivityController<HomePage> left = Robolectric.buildActivity(HomePage.class).setup();
            showTab(left.get(), R.id.navigation_search);
            showTab(left.get(), R.id.navigation_notification);
            left.pause().stop().destroy();
        }
        // The test has no assertion; it passes as long as the delayed answers, handled after the
        // screen is gone, cause no error.
        letAnswersArrive();
    }

    @Test
    public void exportShowsTheUsersItemsPage() throws Exception {
        // The angle brackets in the title check that the exported page escapes it.
        addItem("Meeting", "Budget <review>", TODAY);
        list(R.id.navigation_setting, R.id.export_layout);
        tap(home, R.id.export_layout);
        ExpotWebViewPage export = start(ExpotWebViewPage.class, started(home));
        String url = shadowOf((WebView) export.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.url() + "export.php?User_Id=1", url);
        // The test fetches the loaded URL itself to read the table the WebView would show.
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<td>Budget &lt;review&gt;</td>") && html.contains("<td>Pending</td>"));
        }
    }

    @Test
    public void logsOutFromSearchNotificationAndSettings() {
        // Each pair is a tab and its logout control; the settings tab uses a different id from the
        // other two.
        int[][] logouts = {{R.id.navigation_search, R.id.logout}, {R.id.navigation_notification, R.id.logout},
                {R.id.navigation_setting, R.id.logout_layout}};
        for (int[] logout : logouts) {
            // Logs in again each round, because the previous round's logout cleared the stored
            // user.
            loggedIn();
            list(logout[0], R.id.frame_container);
            tap(home, logout[1]);
            Intent intent = started(home);
            assertEquals(LoginPage.class.getName(), intent.getComponent().getClassName());
            // The login screen must start with the task cleared, so the home screen cannot be
            // returned to.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertNull(new UserSession(home).getUserDetails().get("User_Id"));
        }
    }
}
