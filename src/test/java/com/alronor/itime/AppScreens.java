package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alronor.itime.session.UserSession;
import com.alronor.itime.stub.AppServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Drives the app's screens as a user does, against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    static {
        // As on a device, so that Retrofit hands its answers to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Fixed to the US locale so the digits stay ASCII whatever the default locale is. It is
     * computed once, when the class loads, in the form the server's Date fields and history use.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    AppServer server;

    @Before
    public void startServer() throws Exception {
        // One instance serves every test. Resetting it before each test means every test starts
        // from the same server state, with no items or failures left over from an earlier test.
        server = AppServer.shared();
        server.reset();
    }

    /** Logs in user 1 of the server's data file as the login screen does. */
    void loggedIn() {
        // User id "1" must match the User_Id that addItem sends, or the screens would list none of
        // the added items.
        new UserSession(RuntimeEnvironment.getApplication()).createUserSession("1", "Asha Rao");
    }

    /** Adds an item of user 1's through the stand-in; fields are name, value pairs. */
    String addItem(String type, String title, String date, String... fields) {
        Map<String, String> form = new HashMap<>();
        form.put("User_Id", "1");
        form.put("Meeting_Type", type);
        form.put("Title", title);
        form.put("date", date);
        form.put("Time", "10:30 AM");
        form.put("who", "Asha");
        form.put("Stage", "Filed");
        form.put("Description", "About " + title);
        // The pairs go in after the defaults, so a pair can override one, e.g. ("Time", "09:00
        // AM"). An odd count throws ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        return server.addItem(form);
    }

    /** Items of today: one important, one whose important field the server leaves out, and a screenful more. */
    void addMixed(String status) {
        List<String> ids = new ArrayList<>();
        ids.add(addItem("Meeting", "Starred", TODAY, "Important", "Imp"));
        ids.add(addItem("Work", "Unmarked", TODAY));
        // Twelve more rows, 14 in all, so the list is longer than a screen and scrolling reuses
        // row views.
        for (int i = 0; i < 12; i++) ids.add(addItem("Work", "Row " + i, TODAY));
        // Index 1 is "Unmarked". Removing the key after adding leaves its record with no Important
        // field at all, not an empty one.
        server.item(ids.get(1)).remove("Important");
        // Set after adding, so every item carries the status asked for, the first two included.
        for (String id : ids) server.item(id).put("Meet_Status", status);
    }

    /** Scrolls the list to its end, so that rows are reused, and checks that only the important item has the star. */
    static void assertStarOnlyOnStarred(RecyclerView list) {
        // The list fills only once the server answers.
        waitFor(() -> list.getChildCount() > 0);
        do {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The row's texts are the failure message, so a wrong star names the row it
                // appeared on.
                assertEquals(texts(row).toString(), texts(row).contains("Title: Starred"),
                        row.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
            }
            // Small steps, so each row is checked in some pass. The loop ends once the last added
            // row, "Row 11", is laid out.
            list.scrollBy(0, 50);
        } while (!texts(list).contains("Title: Row 11"));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, with the clock, until the condition holds or 10 s have passed. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the looper clock by 50 ms and runs whatever falls due, so delayed posts
            // fire as well as answers already posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                // Real time for the server and the app's worker threads to answer. Advancing the
                // looper clock alone does not wait for them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The app reports failures by toast, so the latest one usually says why the wait ended.
        fail("timed out; last toast: " + toast());
    }

    /** Runs the main looper for a second, so that answers still on their way arrive. */
    static void letAnswersArrive() {
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only after a second of wall time, well inside waitFor's 10 s.
        // So this never fails; it only keeps the looper running.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static void tap(View view) {
        view.performClick();
        // Runs what the click posted, with no clock advance and no wait for the network.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Shows a tab of the home screen, as tapping it in the bottom navigation does. */
    static void showTab(HomePage home, int tab) {
        ((android.support.design.widget.BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        // Runs the tab switch the selection posts, so the tab's views exist on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown in the view and its children. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity from) {
        // Each started intent is handed out once, so a second call for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    /** Picks files in the chooser that tapping the given view opens. */
    static void pick(Activity page, int row, String... names) throws IOException {
        tap(page, row);
        // Takes the request so the result can be delivered against that same intent, with its
        // request code.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("content of " + name).getBytes());
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file makes the clip and the rest are added to it, so several files arrive
            // as a multi-select chooser returns them, with no data Uri. With no names, the result
            // carries no clip.
            if (clip == null) clip = new ClipData("files", new String[]{"*/*"}, item);
            else clip.addItem(item);
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, picked);
    }

    /** Picks a date in the picker that tapping the field opens. */
    static void pickDate(View field, int year, int month, int day) {
        tap(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based: 1 is February.
        dialog.updateDate(year, month, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void pickTime(View field, int hour, int minute) {
        tap(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour is 0 to 23.
        dialog.updateTime(hour, minute);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Waits for a dialog that asks something, not a progress one, and taps its positive button. */
    static void ok() {
        // A progress dialog shown while a request runs would otherwise be taken for the question.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any dialog that is neither AlertDialog kind fails here with ClassCastException.
        View button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        tap(button);
    }
}
