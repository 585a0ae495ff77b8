/*
 * Exercises an item's attachment list, password-checked download, file upload and history screens,
 * each reached by tapping a row of the details screen that the setup opens. Each test starts
 * logged in with one meeting of today added, so the server holds only that item's data.
 * Robolectric does not launch started screens, so each next screen is built from the intent the
 * previous one recorded. The download helper seeds one attachment before asking for the password,
 * and a downloaded file lands in the app's external downloads folder under the name the test
 * checks.
 */
package com.alronor.itime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** An item's attachments, uploads and history, reached from its details. */
public class AttachmentTest extends AppScreens {
    /**
     * Id the server returned for the added item; every later server query and intent extra uses
     * it.
     */
    String id;
    NotificationDetails details;

    /**
     * JUnit runs the base class's server reset before this method, so the item added here is the
     * only one.
     */
    @Before
    public void openDetails() {
        loggedIn();
        id = addItem("Meeting", "Budget review", TODAY);
        // The details screen is started directly with the item's ids, type and date as extras, not
        // through the home list.
        details = start(NotificationDetails.class, new Intent().putExtra("User_Id", "1").putExtra("Meet_Id", id)
                .putExtra("Meet_Type", "Meeting").putExtra("DateNew", TODAY));
    }

    /**
     * Taps the attachment row, then builds the attachments screen from the intent that the details
     * screen recorded.
     */
    private AttachmentPage attachments() {
        tap(details, R.id.attachment_layout);
        return start(AttachmentPage.class, started(details));
    }

    /**
     * Seeds one dated attachment, opens the list, waits for its single row and submits the given
     * password from that row; it returns the list so that a test can ask again.
     */
    private RecyclerView download(String password) {
        Map<String, String> form = new HashMap<>();
        form.put("Meet_Id", id);
        form.put("filename", "minutes.txt");
        form.put("date", "2026-12-01");
        server.attach(form, "the minutes".getBytes());
        AttachmentPage page = attachments();
        RecyclerView list = page.findViewById(R.id.attachment_list);
        // The rows arrive after the server answers, so the list is read only once it has one
        // child.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("2026-12-01"));
        askPassword(list, password);
        return list;
    }

    /**
     * Fills the password field of the dialog that the first row's download icon opens, then
     * confirms through ok, which skips progress dialogs.
     */
    private static void askPassword(RecyclerView list, String password) {
        tap(list.getChildAt(0).findViewById(R.id.download1));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.inputPassword)).setText(password);
        ok();
    }

    private File downloaded() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "0-minutes.txt");
    }

    @Test
    public void listsAttachmentsAndDownloadsWithThePassword() throws Exception {
        download("asha@123");
        // Success shows only in the toast, which comes after the server's answer.
        waitFor(() -> toast() != null && toast().startsWith("Downloaded to "));
        assertEquals("the minutes", new String(Files.readAllBytes(downloaded().toPath())));
    }

    @Test
    public void aWrongPasswordOrAFailedCheckDownloadsNothing() {
        RecyclerView list = download("guess");
        // A wrong password ends in the same toast as a failed check; after it, the password check
        // is made to fail as well.
        waitFor(() -> "Try again later".equals(toast()));
        server.fail("Password.php");
        // Clearing the toasts keeps the first identical toast from satisfying the next wait.
        ShadowToast.reset();
        askPassword(list, "asha@123");
        waitFor(() -> "Try again later".equals(toast()));
        // Neither attempt may leave a file behind.
        assertFalse(downloaded().exists());
    }

    @Test
    public void uploadsPickedFilesToTheItem() throws Exception {
        AttachmentPage page = attachments();
        // With no attachments yet, the screen says so in a toast.
        waitFor(() -> "No Image found".equals(toast()));
        tap(page, R.id.fab);
        UploadImage upload = start(UploadImage.class, started(page));
        // An upload with nothing picked is refused at once, so the toast is read without waiting.
        tap(upload, R.id.btn_upload);
        assertEquals("Please select at least one file.", toast());

        pick(upload, R.id.btn_selectimage, "photo.jpg", "bill.pdf");
        tap(upload, R.id.btn_upload);
        ok();
        // After the confirm dialog the upload button is hidden, and the second stored attachment
        // carries today's date.
        assertEquals(View.GONE, upload.findViewById(R.id.btn_upload).getVisibility());
        assertEquals(2, server.attachments(id).size());
        assertEquals(TODAY, server.attachments(id).get(1).get("Date"));
    }

    @Test
    public void showsTheItemsHistory() {
        tap(details, R.id.history_layout);
        EventHistoryPage history = start(EventHistoryPage.class, started(details));
        ListView steps = history.findViewById(R.id.history_list);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1);
        // The single history entry joins date and time, stage, description and status on separate
        // lines; a newly added item is Pending.
        assertEquals(TODAY + " 10:30 AM\nStage: Filed\nDescription: About Budget review\nStatus: Pending", steps.getAdapter().getItem(0));
        assertEquals(View.GONE, history.findViewById(R.id.no_history).getVisibility());

        // An id with no item on the server shows the no-history view instead of a list.
        EventHistoryPage none = start(EventHistoryPage.class, new Intent().putExtra("User_Id", "1").putExtra("Meet_Id", "99"));
        waitFor(() -> none.findViewById(R.id.no_history).getVisibility() == View.VISIBLE);
    }
}
