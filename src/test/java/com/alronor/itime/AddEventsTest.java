/*
 * Drives AddEvents for each of the six event types, reached from the bottom sheet, from the drawer
 * menu, and by an intent built directly, then checks what the test server stored. The three arrays
 * are index-aligned: TYPES[i] is both the title the form shows after SHEET_ROWS[i] is tapped and
 * the EventType extra that MENU_ITEMS[i] sends. fill puts a value in every visible field except
 * the one named by skip, so one helper serves the success paths and the missing-field cases.
 * Within a test, stored items are read back by ids counting from "1" in the order they were added.
 */
package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class AddEventsTest extends AppScreens {
    /**
     * Order matters: position i must match SHEET_ROWS and MENU_ITEMS at the same position.
     */
    static final String[] TYPES = {"Court case", "Travel", "Remainder", "Meeting", "Event or Payment", "Work"};
    static final int[] SHEET_ROWS = {R.id.add_court, R.id.add_travel, R.id.add_reminder, R.id.add_meeting, R.id.add_event, R.id.add_work};
    static final int[] MENU_ITEMS = {R.id.court_case, R.id.travel, R.id.remainder, R.id.meeting, R.id.event_or_payment, R.id.work};
    HomePage home;

    @Before
    public void openHome() {
        loggedIn();
        home = start(HomePage.class, new Intent());
    }

    /** Fills what each type asks for, leaving out the field named by skip. */
    static void fill(AddEvents form, int skip) {
        // Every field any type can show; hidden ones are passed over below, so one list serves all
        // six types.
        int[] ids = {R.id.edt_title, R.id.edt_Stage, R.id.edt_Who, R.id.edt_Description, R.id.edt_Court_Case_No,
                R.id.edt_Type_Of_Court, R.id.edt_Court_Name, R.id.edt_Advocate_Against, R.id.edt_Petitioners,
                R.id.edt_Respondents, R.id.edt_Date_Of_Filing, R.id.edt_Destination, R.id.edt_To, R.id.edt_From,
                R.id.edt_Meet_Whom, R.id.edt_date};
        for (int id : ids) {
            // Text gets "x" plus its id, so the asserts can rebuild what was typed; the date gets
            // a fixed "2027-04-02".
            if (id != skip && form.findViewById(id).getVisibility() == View.VISIBLE) type(form, id, id == R.id.edt_date ? "2027-04-02" : "x" + id);
        }
        // Typed whether or not it is visible, unless it is the skipped field.
        if (skip != R.id.edt_Time) type(form, R.id.edt_Time, "11:00 AM");
        Spinner types = form.findViewById(R.id.spn_Reminder_Type);
        if (types.getVisibility() == View.VISIBLE && skip != R.id.spn_Reminder_Type) {
            // The spinner's entries come from the server, so its count must reach 5 before a pick;
            // position 3 is stored as "Weekly", as the reminder assert shows.
            waitFor(() -> types.getCount() == 5);
            types.setSelection(3);
        }
        waitFor(() -> true);
    }

    private AddEvents submit(AddEvents form) {
        tap(form, R.id.btn_submit);
        ok();
        // A successful submit must start HomePage from the form.
        assertEquals(HomePage.class.getName(), started(form).getComponent().getClassName());
        return form;
    }

    @Test
    public void addsEachTypeFromTheBottomSheet() {
        for (int i = 0; i < TYPES.length; i++) {
            tap(home, R.id.fab);
            DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BottomSheet");
            tap(sheet.getView().findViewById(SHEET_ROWS[i]));
            AddEvents form = start(AddEvents.class, started(home));
            assertEquals(TYPES[i], form.getTitle());
            fill(form, 0);
            // Only the court case also goes through the pickers, which replace the typed values;
            // 14:05 comes back as "02:05 PM", and month 3 gives "-04-".
            if (i == 0) {
                pickDate(form.findViewById(R.id.edt_date), 2027, 3, 2);
                pickTime(form.findViewById(R.id.edt_Time), 14, 5);
            }
            submit(form);
        }
        // Ids follow the loop's order, from "1" for the court case to "6" for work.
        Map<String, String> court = server.item("1"), travel = server.item("2"), reminder = server.item("3"), meeting = server.item("4");
        assertEquals("2027-04-02", court.get("Date"));
        assertEquals("02:05 PM", court.get("Time"));
        assertEquals("x" + R.id.edt_Court_Case_No, court.get("Court_Case_No"));
        assertEquals("x" + R.id.edt_Destination, travel.get("Destination"));
        assertEquals("Weekly", reminder.get("Reminder_Type"));
        assertEquals("x" + R.id.edt_Meet_Whom, meeting.get("Meet_Whom"));
        assertEquals("Event or Payment", server.item("5").get("Meeting_Type"));
        assertEquals("Work", server.item("6").get("Meeting_Type"));
    }

    @Test
    public void drawerMenuOpensEachTypeThatThenSubmits() {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        for (int i = 0; i < TYPES.length; i++) {
            // Fires the drawer's listener, which HomePage set to homeFragment, as a tap would.
            drawer.getMenu().performIdentifierAction(MENU_ITEMS[i], 0);
            Intent intent = started(home);
            assertEquals(TYPES[i], intent.getStringExtra("EventType"));
            // Only index 4 is submitted, and since nothing else was added it becomes item "1".
            if (i == 4) {
                AddEvents form = start(AddEvents.class, intent);
                fill(form, 0);
                submit(form);
                assertEquals("Event or Payment", server.item("1").get("Meeting_Type"));
            }
        }
    }

    @Test
    public void eachTypeRefusesAMissingFieldAndSendsNothing() {
        // Each row holds the type, the field left empty, and the toast expected for it.
        Object[][] cases = {
                {"Court case", R.id.edt_Court_Case_No, "Please enter court case no"},
                {"Court case", R.id.edt_Date_Of_Filing, "Please select the date of filing"},
                {"Travel", R.id.edt_Destination, "Please enter the destination"},
                {"Travel", R.id.edt_From, "Please enter from destination"},
                {"Remainder", R.id.spn_Reminder_Type, "Please select reminder type"},
                {"Meeting", R.id.edt_Meet_Whom, "Please enter the details for meet whom"},
                {"Event or Payment", R.id.edt_title, "Please enter the title"},
                {"Work", R.id.edt_date, "Please select the date"},
                {"Work", R.id.edt_Time, "Please enter the time"}};
        for (Object[] c : cases) {
            AddEvents form = start(AddEvents.class, new Intent().putExtra("EventType", (String) c[0]));
            // The cast unboxes the id for fill's int parameter; 0 in other tests matches no field,
            // so nothing is skipped.
            fill(form, (Integer) c[1]);
            tap(form, R.id.btn_submit);
            waitFor(() -> true);
            assertEquals(c[0] + " without " + c[2], c[2], toast());
        }
        // No case may reach the server, so item "1" must have no history.
        assertEquals(0, server.history("1").size());
    }

    @Test
    public void reminderTypesNotInAndAFailedAddAreTold() {
        // The server answers nothing while the test holds its lock, so the types are not in yet.
        synchronized (server) {
            AddEvents early = start(AddEvents.class, new Intent().putExtra("EventType", "Remainder"));
            fill(early, R.id.spn_Reminder_Type);
            tap(early, R.id.btn_submit);
            // Without the types loaded the message is the same as for an unpicked type.
            assertEquals("Please select reminder type", toast());
        }
        // With the type list's page failing, the spinner settles at one entry and the type still
        // counts as missing.
        server.fail("Remainder.php");
        AddEvents form = start(AddEvents.class, new Intent().putExtra("EventType", "Remainder"));
        Spinner types = form.findViewById(R.id.spn_Reminder_Type);
        waitFor(() -> types.getCount() == 1);
        fill(form, R.id.spn_Reminder_Type);
        tap(form, R.id.btn_submit);
        assertEquals("Please select reminder type", toast());

        // With the add page failing, the form must tell the user and store nothing.
        server.fail("addmeet1.php");
        AddEvents work = start(AddEvents.class, new Intent().putExtra("EventType", "Work"));
        fill(work, 0);
        tap(work, R.id.btn_submit);
        waitFor(() -> "Try again later".equals(toast()));
        assertTrue(server.history("1").isEmpty());
    }

    @Test
    public void cancelClosesTheForm() {
        AddEvents form = start(AddEvents.class, new Intent().putExtra("EventType", "Work"));
        tap(form, R.id.btn_cancel);
        // isFinishing shows the cancel button ended the form without submitting.
        assertTrue(form.isFinishing());
    }
}
