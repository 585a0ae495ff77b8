/*
 * Tests the home list of a logged-in user: which day it shows, picking other days, rescheduling
 * and cancelling rows, the star on important rows, and the empty state. Tests add their items
 * before calling showHome, so the first load already holds them; rows fill after the server
 * answers, so each test waits on the list before it acts. The reschedule dialog holds a date
 * picker, a time picker and an OK button, which reschedule fills by searching the dialog's view
 * tree with find.
 */
package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppScreens {
    HomePage home;
    RecyclerView list;

    @Before
    public void openHome() {
        loggedIn();
    }

    /**
     * Builds the home screen and keeps its list for the waits and taps that follow.
     */
    private void showHome() {
        home = start(HomePage.class, new Intent());
        list = home.findViewById(R.id.list_item);
    }

    @Test
    public void listsTodayThenAnotherScheduledDate() {
        addItem("Meeting", "Budget review", TODAY);
        addItem("Work", "Audit", "2027-01-15");
        showHome();
        // Only today's item is listed at first.
        waitFor(() -> texts(list).contains("Title: Budget review"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Meeting Type: Meeting", "Time: 10:30 AM", "Who: Asha")));
        assertFalse(texts(list).contains("Title: Audit"));

        ((Spinner) home.findViewById(R.id.spn_date)).setSelection(1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so month 0 is January, which matches the "Jan" text
        // checked below.
        picker.updateDate(2027, 0, 15);
        tap(picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE));
        waitFor(() -> texts(list).contains("Title: Audit"));
        // The picked date shows as separate day, month name and year texts.
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("15", "Jan", "2027")));
    }

    @Test
    public void aDateWithNothingShowsTheNoDataImage() {
        addItem("Meeting", "Budget review", TODAY);
        showHome();
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        // A date with no items hides the list and shows the no-data view.
        pickDate(home.findViewById(R.id.next_lay), 2027, 1, 1);
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void reschedulesARowThroughThePicker() {
        String id = addItem("Meeting", "Budget review", TODAY);
        showHome();
        waitFor(() -> list.getChildCount() == 1);
        // reschedule picks month index 2 at 9:15, which the server stores as that date and as
        // "09:15 AM".
        reschedule();
        waitFor(() -> "Details have been reschedule successfully.".equals(toast()));
        assertEquals("2027-03-10", server.item(id).get("Date"));
        assertEquals("09:15 AM", server.item(id).get("Time"));
        assertEquals("Reschedule", server.history(id).get(1).get("Meet_Status"));
        // Once the item has moved, today's list is empty and hidden.
        waitFor(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void aFailedRescheduleIsTold() {
        String id = addItem("Meeting", "Budget review", TODAY);
        server.fail("Reschedulemeeting.php");
        showHome();
        waitFor(() -> list.getChildCount() == 1);
        reschedule();
        waitFor(() -> "Try again later.".equals(toast()));
        // A failed reschedule leaves the item's date as it was.
        assertEquals(TODAY, server.item(id).get("Date"));
    }

    @Test
    public void aRescheduleAnsweredAfterLeavingIsDropped() {
        addItem("Meeting", "Budget review", TODAY);
        // Built directly instead of through showHome, so that the test holds the controller and
        // can pause, stop and destroy the screen.
        ActivityController<HomePage> left = Robolectric.buildActivity(HomePage.class).setup();
        list = left.get().findViewById(R.id.list_item);
        waitFor(() -> list.getChildCount() == 1);
        // The server answers nothing while the test holds its lock.
        synchronized (server) {
            // Rescheduling and destroying both happen while the server cannot answer, so its
            // answer arrives only after the screen is gone.
            reschedule();
            left.pause().stop().destroy();
        }
        // Once the lock is released the answer arrives; the test passes if handling it on the
        // destroyed screen throws nothing.
        letAnswersArrive();
    }

    @Test
    public void onlyTheImportantRowShowsTheStar() {
        // addMixed adds fourteen items of today: one important, one without the important field
        // and twelve more, enough to scroll.
        addMixed("Pending");
        showHome();
        assertStarOnlyOnStarred(list);
    }

    /** Picks 10 March 2027, 9:15 in the first row's reschedule picker. */
    private void reschedule() {
        tap(list.getChildAt(0).findViewById(R.id.reschedule));
        // The dialog's pickers have no ids known to the test, so they are found by type under its
        // content view.
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        find(content, DatePicker.class).updateDate(2027, 2, 10);
        find(content, TimePicker.class).setHour(9);
        find(content, TimePicker.class).setMinute(15);
        // The confirming button is matched by its text.
        tap(find(content, v -> v instanceof Button && ((Button) v).getText().toString().equals("OK")));
    }

    @Test
    public void cancelsARowThroughTheContinueScreen() {
        String id = addItem("Travel", "Trip", TODAY);
        showHome();
        waitFor(() -> list.getChildCount() == 1);
        // The row's delete button does not cancel at once; it starts the continue screen with the
        // Cancelled action.
        tap(list.getChildAt(0).findViewById(R.id.delete));
        Intent intent = started(home);
        assertEquals("Cancelled", intent.getStringExtra("Action"));

        ContinueProcessPage page = start(ContinueProcessPage.class, intent);
        type(page, R.id.edt_Stage, "Dropped");
        type(page, R.id.edt_Description, "Client called off");
        tap(page, R.id.btn_submit);
        // The server's status changes before the confirmation dialog is answered, so the test
        // waits for it first.
        waitFor(() -> "Cancelled".equals(server.item(id).get("Meet_Status")));
        ok();
        assertEquals(HomePage.class.getName(), started(page).getComponent().getClassName());
        assertEquals("Client called off", server.history(id).get(1).get("Description"));
    }

    /**
     * Casts the first view of the given type; type.cast passes null through when none is found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /**
     * Depth-first search that tests a view before its children, so the first match in child order
     * wins; it returns null when nothing matches.
     */
    static View find(View view, java.util.function.Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }
}
