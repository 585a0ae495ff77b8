/*
 * Checks the details screen: which fields show for each item type, the running time counter,
 * editing and saving, and the messages when a call fails or the server lacks the item. Details are
 * opened as a user opens them, from the home list, the search tab or the completed and cancelled
 * lists of the settings tab. Each next screen is built from the intent the previous one started. A
 * successful update finishes the details screen, and tests wait for that before reading the
 * server's item.
 */
package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

public class DetailsTest extends AppScreens {
    /**
     * Kept in a field so that assertDetails can tap settings rows of the same home screen.
     */
    HomePage home;

    @Before
    public void logIn() {
        loggedIn();
    }

    /**
     * Opens home, waits for its single row, taps the row's foreground view and builds details from
     * the started intent; callers must first add exactly one item of today.
     */
    private NotificationDetails openFromHome() {
        home = start(HomePage.class, new Intent());
        RecyclerView list = home.findViewById(R.id.list_item);
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.view_foreground));
        return start(NotificationDetails.class, started(home));
    }

    @Test
    public void showsTheItemTracksItsTimeAndUpdatesIt() {
        // Trailing pairs set the travel fields, so From and To show origin and destination.
        String id = addItem("Travel", "Trip to Pune", TODAY, "Destination", "Pune", "Meeting_from", "Mumbai", "Date_to", "Pune station");
        NotificationDetails details = openFromHome();
        assertEquals("Trip to Pune", text(details, R.id.tv_title));
        assertEquals("Pending", text(details, R.id.tv_status));
        assertEquals("Mumbai", text(details, R.id.tv_From));
        assertEquals("Pune station", text(details, R.id.tv_TO));
        // A travel item shows the destination layout and hides the court case number.
        assertEquals(View.VISIBLE, details.findViewById(R.id.Destination_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.CourtCaseNo_layout).getVisibility());
        // The counter fills in later, so the test waits for its shape, for example "2 Day 3 H: 4
        // M: 5 S".
        waitFor(() -> text(details, R.id.textView_time).matches("\\d+ Day \\d+ H: \\d+ M: \\d+ S"));

        tap(details, R.id.edit_button);
        // The edit button makes the fields editable.
        assertTrue(details.findViewById(R.id.tv_title).isEnabled());
        type(details, R.id.tv_title, "Trip to Nashik");
        type(details, R.id.tv_TO, "Nashik road");
        tap(details, R.id.update_button);
        // The screen finishes only on a successful update, so finishing marks success.
        waitFor(details::isFinishing);
        assertEquals("updated successfully", toast());
        assertEquals("Trip to Nashik", server.item(id).get("Title"));
        assertEquals("Nashik road", server.item(id).get("Date_to"));
        // Fields left alone, such as the origin and the date, must come back unchanged.
        assertEquals("Mumbai", server.item(id).get("Meeting_from"));
        assertEquals(TODAY, server.item(id).get("Date"));
    }

    @Test
    public void courtCaseAndReminderShowAndKeepTheirOwnFields() {
        String id = addItem("Court case", "Hearing", TODAY, "Court_Case_No", "CC-12", "Court_Name", "High Court",
                "Date_Of_Filing", "2026-11-02");
        NotificationDetails details = openFromHome();
        assertEquals("CC-12", text(details, R.id.tv_Court_Case_No));
        assertEquals("High Court", text(details, R.id.tv_CourtName));
        assertEquals(View.VISIBLE, details.findViewById(R.id.Court_Name_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.To_layout).getVisibility());
        // Saving without edits must keep the court case's filing date.
        update(details);
        assertEquals("2026-11-02", server.item(id).get("Date_Of_Filing"));

        // Clearing the court case leaves one item of today again, which openFromHome needs.
        server.reset();
        id = addItem("Remainder", "Renew licence", TODAY, "Reminder_Type", "Weekly");
        update(openFromHome());
        assertEquals("Weekly", server.item(id).get("Reminder_Type"));
    }

    /**
     * Saves with no edits and waits for the screen to finish.
     */
    private static void update(NotificationDetails details) {
        tap(details, R.id.edit_button);
        tap(details, R.id.update_button);
        waitFor(details::isFinishing);
    }

    @Test
    public void failedTimeTrackerAndUpdateAreTold() {
        // Both the time counter call and the update call fail.
        server.fail("dateDiff.php");
        server.fail("updateMeeting.php");
        addItem("Work", "Audit", TODAY);
        NotificationDetails details = openFromHome();
        // A failed time counter call is told by a toast.
        waitFor(() -> "No details found".equals(toast()));
        tap(details, R.id.edit_button);
        tap(details, R.id.update_button);
        waitFor(() -> "updated Fail".equals(toast()));
        // A failed update keeps the screen open.
        assertFalse(details.isFinishing());
    }

    @Test
    public void searchCompletedAndCancelledOpenTheDetailsThatUpdateKeeps() {
        // This item lies on a later date, so it is not in today's list, yet search still finds it.
        String open = addItem("Work", "Audit", "2027-05-06");
        String done = addItem("Work", "Filing", TODAY);
        String dropped = addItem("Meeting", "Lunch", TODAY);
        server.item(done).put("Meet_Status", "Completed");
        server.item(dropped).put("Meet_Status", "Cancelled");
        home = start(HomePage.class, new Intent());

        showTab(home, R.id.navigation_search);
        RecyclerView found = home.findViewById(R.id.list_search);
        // Search lists all three items whatever their date or status; the test does not rely on
        // row order and finds the Audit row by its text.
        waitFor(() -> found.getChildCount() == 3);
        View audit = null;
        for (int i = 0; i < 3; i++) {
            if (texts(found.getChildAt(i)).contains("Title: Audit")) audit = found.getChildAt(i);
        }
        tap(audit.findViewById(R.id.layout_root));
        NotificationDetails details = start(NotificationDetails.class, started(home));
        assertEquals("Audit", text(details, R.id.tv_title));
        assertEquals("Pending", text(details, R.id.tv_status));
        tap(details, R.id.edit_button);
        type(details, R.id.tv_stage, "Reviewed");
        tap(details, R.id.update_button);
        waitFor(details::isFinishing);
        // Saving from search keeps the title and the later date and stores the new stage.
        assertEquals("Audit", server.item(open).get("Title"));
        assertEquals("2027-05-06", server.item(open).get("Date"));
        assertEquals("Reviewed", server.item(open).get("Stage"));

        // The settings tab has rows that open the completed and the cancelled lists.
        showTab(home, R.id.navigation_setting);
        assertDetails(R.id.complete_layout, CompletedTask.class, "Filing", "Completed");
        assertDetails(R.id.cancel_layout, CancelTask.class, "Lunch", "Cancelled");
    }

    @Test
    public void refusalsOfAnItemTheServerHasNotAreShown() {
        // Id 42 is not on the server, which the reset left empty, so update and postpone are
        // refused.
        NotificationDetails details = start(NotificationDetails.class, new Intent().putExtra("User_Id", "1")
                .putExtra("Meet_Id", "42").putExtra("Meet_Type", "Work").putExtra("DateNew", TODAY).putExtra("Title", "Gone"));
        tap(details, R.id.edit_button);
        tap(details, R.id.update_button);
        waitFor(() -> "updated Fail".equals(toast()));
        assertFalse(details.isFinishing());

        // Postpone from the same details screen is refused in the same way, and the continue
        // screen stays open.
        tap(details, R.id.btn_to_continue);
        ContinueProcessPage page = start(ContinueProcessPage.class, started(details));
        type(page, R.id.edt_date, "2027-06-01");
        tap(page, R.id.btn_submit);
        waitFor(() -> "Try again later.".equals(toast()));
        assertFalse(page.isFinishing());
    }

    /**
     * Taps a settings row, builds the list it starts, waits for that list's single row, opens it
     * and checks the title and status shown; exactly one item may have that status.
     */
    private void assertDetails(int settingsRow, Class<? extends Activity> screen, String title, String status) {
        tap(home, settingsRow);
        Activity list = start(screen, started(home));
        RecyclerView rows = list.findViewById(R.id.list_item);
        waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.view_foreground));
        NotificationDetails details = start(NotificationDetails.class, started(list));
        assertEquals(title, text(details, R.id.tv_title));
        assertEquals(status, text(details, R.id.tv_status));
    }
}
