/*
 * Drives the continue screen that the details screen opens to complete, postpone or cancel an
 * item, then checks the server's item, history and attachments. Each test adds one court case of
 * today. open builds the details screen, taps the chosen button and builds the continue screen
 * from the intent it started. A successful submit shows a confirmation dialog and then starts the
 * home screen, and each submit adds one history entry after the item's first one.
 */
package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

public class ContinueTest extends AppScreens {
    String id;

    @Before
    public void addItem() {
        loggedIn();
        id = addItem("Court case", "Hearing", TODAY);
    }

    /** The continue screen as the details screen's button opens it. */
    private ContinueProcessPage open(int button) {
        NotificationDetails details = start(NotificationDetails.class, new Intent()
                .putExtra("User_Id", "1").putExtra("Meet_Id", id).putExtra("Meet_Type", "Court case"));
        tap(details, button);
        return start(ContinueProcessPage.class, started(details));
    }

    /**
     * Fills stage and description, submits, confirms the dialog and checks that the next started
     * screen is home; callers set dates or pick files first.
     */
    private void submitAndConfirm(ContinueProcessPage page) {
        type(page, R.id.edt_Stage, "Arguments");
        type(page, R.id.edt_Description, "Next hearing fixed");
        tap(page, R.id.btn_submit);
        ok();
        assertEquals(HomePage.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void completesWithAnAttachedFile() throws IOException {
        ContinueProcessPage page = open(R.id.btn_complete);
        pick(page, R.id.attachment_layout, "order.txt");
        // Picking is done only once the file's name shows in the list, so the submit waits for it.
        waitFor(() -> texts(page.findViewById(R.id.file_list)).contains("order.txt"));
        submitAndConfirm(page);
        assertEquals("Completed", server.item(id).get("Meet_Status"));
        // History index 1 is the entry this submit added; index 0 is the one the item had from its
        // creation.
        assertEquals("Completed", server.history(id).get(1).get("Meet_Status"));
        assertEquals(1, server.attachments(id).size());
    }

    @Test
    public void failedCompleteAndPostponeAreTold() {
        // With both calls failing, complete and postpone each show their own toast.
        server.fail("updatemeetstatus1.php");
        server.fail("Reschedulemeeting.php");
        ContinueProcessPage page = open(R.id.btn_complete);
        // Complete is submitted with empty stage and description; only the server's failure is
        // checked.
        tap(page, R.id.btn_submit);
        waitFor(() -> "There is some technical issue. Please try again later.".equals(toast()));
        page = open(R.id.btn_to_continue);
        type(page, R.id.edt_date, "2027-06-01");
        tap(page, R.id.btn_submit);
        waitFor(() -> "Try again later.".equals(toast()));
        // A failed postpone keeps the screen open and the item Pending.
        assertFalse(page.isFinishing());
        assertEquals("Pending", server.item(id).get("Meet_Status"));
    }

    @Test
    public void postponesWithoutAndWithFiles() throws IOException {
        ContinueProcessPage page = open(R.id.btn_to_continue);
        type(page, R.id.edt_date, "2027-06-01");
        type(page, R.id.edt_Time, "03:00 PM");
        submitAndConfirm(page);
        // A postpone moves the item's date and logs Postpone in its history.
        assertEquals("2027-06-01", server.item(id).get("Date"));
        assertEquals("Postpone", server.history(id).get(1).get("Meet_Status"));

        page = open(R.id.btn_to_continue);
        pick(page, R.id.attachment_layout, "a.txt", "b.txt");
        type(page, R.id.edt_date, "2027-07-01");
        submitAndConfirm(page);
        assertEquals("2027-07-01", server.item(id).get("Date"));
        // A second postpone with two files keeps the item Pending, brings the history to three
        // entries and stores both files.
        assertEquals("Pending", server.item(id).get("Meet_Status"));
        assertEquals(3, server.history(id).size());
        assertEquals(2, server.attachments(id).size());
    }
}
