/*
 * Shows one scheduled item (work, reminder, meeting, event or payment, travel or court case) from
 * values passed in the starting intent, and lets the user edit the item and send it back to the
 * server. onCreate binds the views, copies the intent extras into fields, fills the text boxes,
 * starts an asynchronous elapsed-time request through getTimeTracker, and picks which field groups
 * are visible from meet_type. The edit button calls EnableElement to unlock the boxes for that
 * type. The update button reads those boxes back and passes them to updateElement, which posts
 * them and closes the screen on success.
 */
package com.alronor.itime;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;
import com.alronor.itime.session.ServiceSession;
import com.alronor.itime.session.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationDetails extends AppCompatActivity {
    Button btn_complete, btn_cancel, btn_to_continue,btn_selectimage,btn_upload;
    EditText tv_date_time;
    EditText tv_meeting_type;
    EditText tv_title;
    EditText tv_stage;
    EditText tv_added_on;
    EditText tv_description;
    EditText tv_who;
    EditText tv_whom_meet;
    EditText tv_Court_Case_No;
    EditText tv_TypeofCourt;
    EditText tv_CourtName;
    EditText tv_Advocate_against;
    EditText tv_Petitioners;
    EditText tv_Respondents;
    EditText tv_Destination;
    EditText tv_TO;
    EditText tv_From;

    EditText  tv_DateOfFiling,tv_AlertType;
    EditText tv_desc_aftr, tv_stage_aftr, tv_status_aftr, tv_status;
    LinearLayout important_lay, status_after, desc_after, stage_after, whom_layout;
    /**
     * Shown while updateElement's request runs; both its success and failure callbacks dismiss it.
     */
    ProgressDialog mProgressDialog;
    /**
     * Starts as the session's user id, then onCreate overwrites it with the intent's "User_Id"
     * extra. That later value is what the time request, the update and every launched screen
     * receive.
     */
    String User_Id;
    String meet_id;
    String meet_type;
    String title;
    String stage;
    String descrip;
    String who;
    String important;
    /**
     * date is only displayed, joined with time. dateNew is sent as the update's date and handed to
     * the attachment screen.
     */
    String meet_status,added_on,date,dateNew;
    String time;
    String Reminder_Type,Meet_Whom,Meeting_from,Court_Case_No,Court_Type,Court_Name,advocate_against,Petitioners;
    String Date_Of_Filing,Respondents,Destination,Date_to;

    Button edit_button, update_button;
    LinearLayout CourtCaseNo_layout, history_layout, Type_of_Court_layout, Petitioners_layout, DateOfFiling_layout, Alert_Type_layout, Destination_layout, to_layout, from_layout, Court_Name_layout, Advocate_against_layout, Respondents_layout,attachment_layout;
    EditText textView_time;
    LinearLayout title_layout;

    /**
     * These defaults hold until onCreate replaces them from ServiceSession's map. A key missing
     * from that map yields null, because HashMap.get returns null for absent keys.
     */
    String sessionDay = "0", sessionHr = "00", sessionMin = "00",sessionSec = "00";
    UserSession userSession;
    ServiceSession serviceSession;

    /**
     * Filled by getTimeTracker's callback from the response's date-difference array; only its
     * first element is ever displayed.
     */
    private List<CommonPojo> time_tracker;
    RecyclerView attachment_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        userSession = new UserSession(getApplicationContext());
        HashMap<String, String> userMap = userSession.getUserDetails();
        User_Id = userMap.get("User_Id");

        serviceSession = new ServiceSession(getApplicationContext());
        HashMap<String, String> serviceMap = serviceSession.getServiceDetails();
        sessionDay = serviceMap.get("day");
        sessionHr = serviceMap.get("hr");
        sessionMin = serviceMap.get("min");
        sessionSec = serviceMap.get("sec");

        // textView_time is bound before getTimeTracker runs, because that request's callback
        // writes into it.
        textView_time = (EditText) findViewById(R.id.textView_time);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_to_continue = (Button) findViewById(R.id.btn_to_continue);
        tv_date_time = (EditText) findViewById(R.id.tv_date_time);
        tv_meeting_type = (EditText) findViewById(R.id.tv_meeting_type);
        tv_title = (EditText) findViewById(R.id.tv_title);
        tv_stage = (EditText) findViewById(R.id.tv_stage);
        history_layout = (LinearLayout) findViewById(R.id.history_layout);
        tv_added_on = (EditText) findViewById(R.id.tv_added_on);
        tv_description = (EditText) findViewById(R.id.tv_description);
        tv_status = (EditText) findViewById(R.id.tv_status);
        tv_who = (EditText) findViewById(R.id.tv_who);
        tv_whom_meet = (EditText) findViewById(R.id.tv_whom_meet);
        tv_Court_Case_No = (EditText) findViewById(R.id.tv_Court_Case_No);
        tv_TypeofCourt = (EditText) findViewById(R.id.tv_TypeofCourt);
        tv_CourtName = (EditText) findViewById(R.id.tv_CourtName);
        tv_Advocate_against = (EditText) findViewById(R.id.tv_Advocate_against);
        tv_Petitioners = (EditText) findViewById(R.id.tv_Petitioners);
        tv_DateOfFiling = (EditText) findViewById(R.id.tv_DateOfFiling);
        tv_Respondents = (EditText) findViewById(R.id.tv_Respondents);

        tv_AlertType = (EditText) findViewById(R.id.tv_AlertType);
        tv_Destination = (EditText) findViewById(R.id.tv_Destination);
        tv_TO = (EditText) findViewById(R.id.tv_TO);
        tv_From = (EditText) findViewById(R.id.tv_From);

        tv_status = (EditText) findViewById(R.id.tv_status);
        tv_status_aftr = (EditText) findViewById(R.id.tv_status_aftr);
        tv_desc_aftr = (EditText) findViewById(R.id.tv_desc_aftr);
        tv_stage_aftr = (EditText) findViewById(R.id.tv_stage_aftr);
        important_lay = (LinearLayout) findViewById(R.id.important_lay);
        status_after = (LinearLayout) findViewById(R.id.status_after);
        desc_after = (LinearLayout) findViewById(R.id.desc_after);
        stage_after = (LinearLayout) findViewById(R.id.stage_after);
        whom_layout = (LinearLayout) findViewById(R.id.whom_layout);

        CourtCaseNo_layout = (LinearLayout) findViewById(R.id.CourtCaseNo_layout);
        Type_of_Court_layout = (LinearLayout) findViewById(R.id.Type_of_Court_layout);
        Petitioners_layout = (LinearLayout) findViewById(R.id.Petitioners_layout);
        DateOfFiling_layout = (LinearLayout) findViewById(R.id.DateOfFiling_layout);
        Alert_Type_layout = (LinearLayout) findViewById(R.id.Alert_Type_layout);
        Destination_layout = (LinearLayout) findViewById(R.id.Destination_layout);
        to_layout = (LinearLayout) findViewById(R.id.To_layout);
        from_layout = (LinearLayout) findViewById(R.id.From_layout);
        Court_Name_layout = (LinearLayout) findViewById(R.id.Court_Name_layout);
        Advocate_against_layout = (LinearLayout) findViewById(R.id.Advocate_against_layout);
        Respondents_layout = (LinearLayout) findViewById(R.id.Respondents_layout);
        attachment_layout = (LinearLayout) findViewById(R.id.attachment_layout);

        // Created with the activity as its context, so it can be shown over this screen while an
        // update is in flight.
        mProgressDialog = new ProgressDialog(this);

        btn_selectimage=(Button) findViewById(R.id.btn_selectimage);
        btn_upload=(Button) findViewById(R.id.btn_upload);
        attachment_list = (RecyclerView) findViewById(R.id.attachment_list);

        edit_button = (Button) findViewById(R.id.edit_button);
        update_button = (Button) findViewById(R.id.update_button);

        // getStringExtra returns null for any absent key. meet_type must be present, because the
        // visibility chain, EnableElement and the update switch all call methods on it, and a
        // switch on a null String throws NullPointerException.
        Intent intent = getIntent();
        meet_id = intent.getStringExtra("Meet_Id");
        User_Id = intent.getStringExtra("User_Id");
        meet_type = intent.getStringExtra("Meet_Type");
        title = intent.getStringExtra("Title");
        stage = intent.getStringExtra("Stage");
        descrip = intent.getStringExtra("Description");
        who = intent.getStringExtra("Who");
        important = intent.getStringExtra("Important");
        meet_status = intent.getStringExtra("Meet_Status");
        added_on = intent.getStringExtra("Added_On");
        date = intent.getStringExtra("Date");
        dateNew = intent.getStringExtra("DateNew");
        time = intent.getStringExtra("Time");

         Reminder_Type = intent.getStringExtra("Reminder_Type");
         Meet_Whom = intent.getStringExtra("Meet_Whom");
         Meeting_from = intent.getStringExtra("Meeting_from");
         Court_Case_No = intent.getStringExtra("Court_Case_No");
         Court_Type = intent.getStringExtra("Court_Type");
         Court_Name = intent.getStringExtra("Court_Name");
         advocate_against = intent.getStringExtra("advocate_against");
         Petitioners = intent.getStringExtra("Petitioners");
         Respondents = intent.getStringExtra("Respondents");
         Date_Of_Filing = intent.getStringExtra("Date_Of_Filing");

         Destination=intent.getStringExtra("Destination");
         Date_to=intent.getStringExtra("Date_to");

        // The request is asynchronous, so the boxes below are filled before its answer arrives;
        // the callback later touches only textView_time or shows a toast.
        getTimeTracker();


        // Date and time are joined with " / ", so date D and time T display as "D / T". A null
        // part prints as the text null, by string concatenation.
        tv_date_time.setText(date + " / " + time);
        tv_meeting_type.setText(meet_type);
        tv_title.setText(title);
        tv_stage.setText(stage);
        tv_description.setText(descrip);
        tv_status.setText(meet_status);
        tv_added_on.setText(added_on);
        tv_who.setText(who);

        // The type-specific boxes are filled whatever the type; the visibility chain below decides
        // which of them can be seen.
        tv_whom_meet.setText(Meet_Whom);
        tv_Court_Case_No.setText(Court_Case_No);
        tv_TypeofCourt.setText(Court_Type);
        tv_CourtName.setText(Court_Name);
        tv_Advocate_against.setText(advocate_against);
        tv_Petitioners.setText(Petitioners);
        tv_Respondents.setText(Respondents);
        tv_DateOfFiling.setText(Date_Of_Filing);
        tv_Destination.setText(Destination);
        tv_From.setText(Meeting_from);
        tv_TO.setText(Date_to);


        // Opens the attachment screen for this item, passing its id and dateNew.
        attachment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AttachmentPage.class);
                intent.putExtra("Meet_Id", meet_id);
                intent.putExtra("DateNew", dateNew);

                startActivity(intent);
            }
        });

        // Opens the history screen for this item, keyed by the user id taken from the intent and
        // the item id.
        history_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EventHistoryPage.class);
                intent.putExtra("User_Id", User_Id);
                intent.putExtra("Meet_Id", meet_id);

                startActivity(intent);
            }
        });

        // Exact, case-sensitive type names choose the visible groups. A type that matches none
        // leaves every group as the layout file sets it. Every branch hides the three follow-up
        // groups (status, description, stage) and the alert-type group. Work also hides the
        // important group and every optional group.
        if (meet_type.equals("Work")) {
            important_lay.setVisibility(View.GONE);
            status_after.setVisibility(View.GONE);
            desc_after.setVisibility(View.GONE);
            stage_after.setVisibility(View.GONE);
            whom_layout.setVisibility(View.GONE);
            CourtCaseNo_layout.setVisibility(View.GONE);
            Type_of_Court_layout.setVisibility(View.GONE);
            Court_Name_layout.setVisibility(View.GONE);
            Advocate_against_layout.setVisibility(View.GONE);
            Petitioners_layout.setVisibility(View.GONE);
            DateOfFiling_layout.setVisibility(View.GONE);
            Respondents_layout.setVisibility(View.GONE);
            Alert_Type_layout.setVisibility(View.GONE);
            Destination_layout.setVisibility(View.GONE);
            to_layout.setVisibility(View.GONE);
            from_layout.setVisibility(View.GONE);


        } else if (meet_type.equals("Remainder")) {
            // A reminder shows the important group and nothing else of the optional groups.
            important_lay.setVisibility(View.VISIBLE);
            status_after.setVisibility(View.GONE);
            desc_after.setVisibility(View.GONE);
            stage_after.setVisibility(View.GONE);
            whom_layout.setVisibility(View.GONE);
            CourtCaseNo_layout.setVisibility(View.GONE);
            Court_Name_layout.setVisibility(View.GONE);
            Advocate_against_layout.setVisibility(View.GONE);
            Respondents_layout.setVisibility(View.GONE);
            Type_of_Court_layout.setVisibility(View.GONE);
            Petitioners_layout.setVisibility(View.GONE);
            DateOfFiling_layout.setVisibility(View.GONE);
            Alert_Type_layout.setVisibility(View.GONE);
            Destination_layout.setVisibility(View.GONE);
            to_layout.setVisibility(View.GONE);
            from_layout.setVisibility(View.GONE);

        } else if (meet_type.equals("Meeting")) {
            // A meeting adds only the whom-to-meet group to the important group.
            important_lay.setVisibility(View.VISIBLE);
            status_after.setVisibility(View.GONE);
            desc_after.setVisibility(View.GONE);
            stage_after.setVisibility(View.GONE);
            whom_layout.setVisibility(View.VISIBLE);
            CourtCaseNo_layout.setVisibility(View.GONE);
            Type_of_Court_layout.setVisibility(View.GONE);
            Petitioners_layout.setVisibility(View.GONE);
            DateOfFiling_layout.setVisibility(View.GONE);
            Alert_Type_layout.setVisibility(View.GONE);
            Destination_layout.setVisibility(View.GONE);
            to_layout.setVisibility(View.GONE);
            from_layout.setVisibility(View.GONE);
            Court_Name_layout.setVisibility(View.GONE);
            Advocate_against_layout.setVisibility(View.GONE);
            Respondents_layout.setVisibility(View.GONE);
        } else if (meet_type.equals("Event or Payment")) {
            // Event or Payment shows the same set as a reminder: the important group alone.
            important_lay.setVisibility(View.VISIBLE);
            status_after.setVisibility(View.GONE);
            desc_after.setVisibility(View.GONE);
            stage_after.setVisibility(View.GONE);
            whom_layout.setVisibility(View.GONE);
            CourtCaseNo_layout.setVisibility(View.GONE);
            Type_of_Court_layout.setVisibility(View.GONE);
            Petitioners_layout.setVisibility(View.GONE);
            DateOfFiling_layout.setVisibility(View.GONE);
            Alert_Type_layout.setVisibility(View.GONE);
            Destination_layout.setVisibility(View.GONE);
            Court_Name_layout.setVisibility(View.GONE);
            Advocate_against_layout.setVisibility(View.GONE);
            Respondents_layout.setVisibility(View.GONE);
            to_layout.setVisibility(View.GONE);
            from_layout.setVisibility(View.GONE);
        } else if (meet_type.equals("Travel")) {
            // Travel adds the destination, to and from groups, which the update's Travel case
            // reads back.
            important_lay.setVisibility(View.VISIBLE);
            status_after.setVisibility(View.GONE);
            desc_after.setVisibility(View.GONE);
            stage_after.setVisibility(View.GONE);
            whom_layout.setVisibility(View.GONE);
            CourtCaseNo_layout.setVisibility(View.GONE);
            Type_of_Court_layout.setVisibility(View.GONE);
            Petitioners_layout.setVisibility(View.GONE);
            DateOfFiling_layout.setVisibility(View.GONE);
            Alert_Type_layout.setVisibility(View.GONE);
            Destination_layout.setVisibility(View.VISIBLE);
            to_layout.setVisibility(View.VISIBLE);
            from_layout.setVisibility(View.VISIBLE);
            Court_Name_layout.setVisibility(View.GONE);
            Advocate_against_layout.setVisibility(View.GONE);
            Respondents_layout.setVisibility(View.GONE);

        } else if (meet_type.equals("Court case")) {
            // A court case shows all seven court groups: case number, court type, court name,
            // opposing advocate, petitioners, respondents and filing date.
            important_lay.setVisibility(View.VISIBLE);
            status_after.setVisibility(View.GONE);
            desc_after.setVisibility(View.GONE);
            stage_after.setVisibility(View.GONE);
            whom_layout.setVisibility(View.GONE);
            CourtCaseNo_layout.setVisibility(View.VISIBLE);
            Type_of_Court_layout.setVisibility(View.VISIBLE);
            Petitioners_layout.setVisibility(View.VISIBLE);
            DateOfFiling_layout.setVisibility(View.VISIBLE);
            Alert_Type_layout.setVisibility(View.GONE);
            Destination_layout.setVisibility(View.GONE);
            to_layout.setVisibility(View.GONE);
            from_layout.setVisibility(View.GONE);
            Court_Name_layout.setVisibility(View.VISIBLE);
            Advocate_against_layout.setVisibility(View.VISIBLE);
            Respondents_layout.setVisibility(View.VISIBLE);

        }

        // The three status buttons differ only in the Action extra: "Completed", "Cancelled" or
        // lowercase "continue". Each sends the same User_Id and Meet_Id extras.
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ContinueProcessPage.class);
                intent.putExtra("User_Id", User_Id);
                intent.putExtra("Meet_Id", meet_id);
                intent.putExtra("Action", "Completed");
                startActivity(intent);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ContinueProcessPage.class);
                intent.putExtra("User_Id", User_Id);
                intent.putExtra("Meet_Id", meet_id);
                intent.putExtra("Action", "Cancelled");
                startActivity(intent);
            }
        });

        btn_to_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ContinueProcessPage.class);
                intent.putExtra("User_Id", User_Id);
                intent.putExtra("Meet_Id", meet_id);
                intent.putExtra("Action", "continue");
                startActivity(intent);
            }
        });

        // Editing is unlocked per type by EnableElement, which also enables update_button for that
        // type.
        edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnableElement();
            }
        });

        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each case trims the boxes it owns and fills the rest of updateElement's 23
                // positional arguments with empty strings. In every case the date (dateNew), time,
                // importance, ids and status come from the intent fields, not from the boxes. A
                // type that matches no case sends nothing.
                switch (meet_type) {
                    case "Work": {
                        String tv_title_data = tv_title.getText().toString().trim();
                        String tv_stage_data = tv_stage.getText().toString().trim();
                        String tv_desc_data = tv_description.getText().toString().trim();
                        String tv_who_data = tv_who.getText().toString().trim();
                        updateElement(meet_type, tv_title_data, tv_stage_data, tv_who_data, tv_desc_data, dateNew, time, important, User_Id, meet_id, meet_status, "", "", "", "", "", "", "", "", "", "", "", "");
                        break;
                    }
                    case "Remainder": {
                        String tv_title_data = tv_title.getText().toString().trim();
                        String tv_stage_data = tv_stage.getText().toString().trim();
                        String tv_desc_data = tv_description.getText().toString().trim();
                        String tv_who_data = tv_who.getText().toString().trim();
                        // This is the only case that passes Reminder_Type, and it sends the value
                        // as received in the intent, since no box edits it.
                        updateElement(meet_type, tv_title_data, tv_stage_data, tv_who_data, tv_desc_data, dateNew, time, important, User_Id, meet_id, meet_status, Reminder_Type, "", "", "", "", "", "", "", "", "", "", "");
                        break;
                    }
                    case "Meeting": {
                        String tv_title_data = tv_title.getText().toString().trim();
                        String tv_stage_data = tv_stage.getText().toString().trim();
                        String tv_desc_data = tv_description.getText().toString().trim();
                        String tv_who_data = tv_who.getText().toString().trim();
                        String meetWhom = tv_whom_meet.getText().toString().trim();
                        // meetWhom fills the thirteenth argument, the meetWhom slot.
                        updateElement(meet_type, tv_title_data, tv_stage_data, tv_who_data, tv_desc_data, dateNew, time, important, User_Id, meet_id, meet_status, "", meetWhom, "", "", "", "", "", "", "", "", "", "");
                        break;
                    }
                    case "Event or Payment": {
                        String tv_title_data = tv_title.getText().toString().trim();
                        String tv_stage_data = tv_stage.getText().toString().trim();
                        String tv_desc_data = tv_description.getText().toString().trim();
                        String tv_who_data = tv_who.getText().toString().trim();
                        updateElement(meet_type, tv_title_data, tv_stage_data, tv_who_data, tv_desc_data, dateNew, time, important, User_Id, meet_id, meet_status, "", "", "", "", "", "", "", "", "", "", "", "");
                        break;
                    }
                    case "Travel": {
                        String tv_title_data = tv_title.getText().toString().trim();
                        String tv_stage_data = tv_stage.getText().toString().trim();
                        String tv_desc_data = tv_description.getText().toString().trim();
                        String tv_who_data = tv_who.getText().toString().trim();
                        String destination = tv_Destination.getText().toString().trim();
                        String to = tv_TO.getText().toString().trim();
                        String from = tv_From.getText().toString().trim();
                        // from fills the meetingFrom slot (fourteenth), and destination and to
                        // fill the last two. A shift here would still compile and would send
                        // values under the wrong fields.
                        updateElement(meet_type, tv_title_data, tv_stage_data, tv_who_data, tv_desc_data, dateNew, time, important, User_Id, meet_id, meet_status, "", "", from, "", "", "", "", "", "", "", destination, to);
                        break;
                    }
                    case "Court case": {
                        String tv_title_data = tv_title.getText().toString().trim();
                        String tv_stage_data = tv_stage.getText().toString().trim();
                        String tv_desc_data = tv_description.getText().toString().trim();
                        String tv_who_data = tv_who.getText().toString().trim();
                        String courtNo = tv_Court_Case_No.getText().toString().trim();
                        String courtType = tv_TypeofCourt.getText().toString().trim();
                        String courtName = tv_CourtName.getText().toString().trim();
                        String advocateAgainst = tv_Advocate_against.getText().toString().trim();
                        String petitioners = tv_Petitioners.getText().toString().trim();
                        String respondents = tv_Respondents.getText().toString().trim();
                        // Six court values come from the boxes. The filing date is the intent's
                        // Date_Of_Filing, so any text in tv_DateOfFiling is not what gets sent.
                        updateElement(meet_type, tv_title_data, tv_stage_data, tv_who_data, tv_desc_data, dateNew, time, important, User_Id, meet_id, meet_status, "", "", "", courtNo, courtType, courtName, advocateAgainst, petitioners, respondents, Date_Of_Filing, "", "");
                        break;
                    }
                }

            }
        });


    }

    /**
     * Fetches the elapsed-time record for User_Id and meet_id, then writes its first entry into
     * textView_time, or shows a toast when none comes back. A fresh Retrofit instance is built for
     * each call. Retrofit on Android runs the callbacks on the main thread, so they may update
     * views directly.
     */
    private void getTimeTracker() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AllApi allApi = retrofit.create(AllApi.class);

        Call<AllResponsePojo> call = allApi.getdatetraker(User_Id,meet_id);
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {

                AllResponsePojo allResponsePojo = response.body();

                // An answer without a body or without the list finds no details.
                time_tracker = allResponsePojo != null && allResponsePojo.getDate_diff() != null
                        ? new ArrayList<>(Arrays.asList(allResponsePojo.getDate_diff()))
                        : new ArrayList<CommonPojo>();
                // Only the first entry is shown. For example, days 2, hour 3, minutes 15 and
                // second 40 give "2 Day 3 H: 15 M: 40 S".
                if (time_tracker.size() > 0) {
                    textView_time.setText(time_tracker.get(0).getDays()+" Day " +
                            time_tracker.get(0).getHour() + " H: "+ time_tracker.get(0).getMinutes()+ " M: "+ time_tracker.get(0).getSecond()+ " S");
                } else {
                    Toast.makeText(getApplicationContext(), "No details found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                // On a network failure textView_time keeps whatever text the layout gave it.
                Toast.makeText(getApplicationContext(), "We are not able to connect right now. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Unlocks the boxes that the matching update case reads back for the current type, enables
     * update_button and focuses the title. Each case has to enable the same boxes its update case
     * reads, or the edits would go unsent or be impossible. An unmatched type changes nothing.
     */
    private void EnableElement() {
        switch (meet_type) {
            case "Work":
                tv_title.setEnabled(true);
                tv_title.requestFocus();
                tv_stage.setEnabled(true);
                tv_description.setEnabled(true);
                tv_who.setEnabled(true);
                update_button.setEnabled(true);
                break;
            case "Remainder":
                tv_title.setEnabled(true);
                tv_title.requestFocus();
                tv_stage.setEnabled(true);
                tv_description.setEnabled(true);
                tv_who.setEnabled(true);
                update_button.setEnabled(true);
                break;
            case "Meeting":
                tv_title.setEnabled(true);
                tv_title.requestFocus();
                tv_stage.setEnabled(true);
                tv_description.setEnabled(true);
                tv_who.setEnabled(true);
                tv_whom_meet.setEnabled(true);
                update_button.setEnabled(true);
                break;
            case "Event or Payment":
                tv_title.setEnabled(true);
                tv_title.requestFocus();
                tv_stage.setEnabled(true);
                tv_description.setEnabled(true);
                tv_who.setEnabled(true);
                update_button.setEnabled(true);
                break;
            case "Travel":
                tv_title.setEnabled(true);
                tv_title.requestFocus();
                tv_stage.setEnabled(true);
                tv_description.setEnabled(true);
                tv_who.setEnabled(true);
                tv_Destination.setEnabled(true);
                tv_TO.setEnabled(true);
                tv_From.setEnabled(true);
                update_button.setEnabled(true);
                break;
            // The filing-date box is left untouched here, in line with the update sending the
            // intent's filing date.
            case "Court case":
                tv_title.setEnabled(true);
                tv_title.requestFocus();
                tv_stage.setEnabled(true);
                tv_description.setEnabled(true);
                tv_who.setEnabled(true);
                tv_Court_Case_No.setEnabled(true);
                tv_TypeofCourt.setEnabled(true);
                tv_CourtName.setEnabled(true);
                tv_Advocate_against.setEnabled(true);
                tv_Petitioners.setEnabled(true);
                tv_Respondents.setEnabled(true);
                update_button.setEnabled(true);
                break;
        }
    }

    /**
     * Sends every field of the item in one request; callers pass empty strings for fields that
     * don't belong to the type. All 23 parameters are Strings, so their order must match
     * AllApi.getupdatedetails exactly: a swap still compiles and silently misfiles a value.
     */
    private void updateElement(String meetType, String titleElement, String stageElement, String whoElement, String descElement, String updated_date, String updated_time, String important_data, String user_Id, String meet_Id, String meet_Status, String Reminder_Type, String meetWhom, String meetingFrom, String courtCaseNo, String courtType, String courtName, String advocateAgainst, String petitioners, String respondants, String dateOfFiling, String destination, String to) {
        // The dialog is shown before the request is queued, so it covers the screen until one of
        // the callbacks dismisses it.
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AllApi allApi = retrofit.create(AllApi.class);
        // Unlike getTimeTracker, this request carries the edited values, and its answer decides
        // whether the screen closes.
        Call<AllResponsePojo> call = allApi.getupdatedetails(meetType, titleElement, stageElement, whoElement, descElement, updated_date, updated_time, important_data, user_Id, meet_Id, meet_Status, Reminder_Type, meetWhom, meetingFrom, courtCaseNo, courtType, courtName, advocateAgainst, petitioners, respondants, dateOfFiling, destination, to);

        Log.e("details", meetType+ titleElement+ stageElement+ whoElement+ descElement+ updated_date+ updated_time+ important_data+ user_Id+ meet_Id+ meet_Status+ Reminder_Type+ meetWhom+ meetingFrom+ courtCaseNo+ courtType+ courtName+ advocateAgainst+ petitioners+ respondants+ destination+ to);

        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                mProgressDialog.dismiss();
                // Only a body whose status is exactly "100" counts as success. Retrofit gives a
                // null body for a non-2xx answer, so that case, an empty body and any other status
                // all show the failure toast and keep the screen open for another try.
                if (response.body() != null && response.body().status.equals("100")) {
                    Toast.makeText(NotificationDetails.this, "updated successfully", Toast.LENGTH_SHORT).show();
                    // finish returns to the previous screen. The values shown here are not
                    // reloaded, so whatever opened this screen shows the change only if it fetches
                    // the item again.
                    finish();

                } else {
                    Toast.makeText(NotificationDetails.this, "updated Fail", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                // The dialog is dismissed here as well, so a failed connection doesn't leave it
                // blocking the screen.
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "We are not able to connect right now. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
