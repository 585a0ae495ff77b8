/*
 * Lets the signed-in user create one calendar entry of the kind named by the "EventType" intent
 * extra, then posts it to the server. onCreate binds the form and shows only the extra fields that
 * kind needs. It wires three date pickers that share one Calendar, plus a time picker. For the
 * "Remainder" kind it also fetches reminder types into a spinner through getRemainderTypes and
 * populateRemainderSpinner. On submit, the same kind decides which fields are read and checked in
 * order for emptiness, then passed to addEvents. addEvents sends twenty-two values, with blanks
 * for unused slots, and on a "100" status returns to HomePage.
 */
package com.alronor.itime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;
import com.alronor.itime.session.UserSession;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Views are bound once in onCreate. The input strings below are overwritten by every submit tap,
 * so they only hold what the latest tap read. The listeners, the network callbacks and the spinner
 * code all share state through these fields.
 */
public class AddEvents extends AppCompatActivity {
    ImageButton icon_star;
    private static final String TAG = AddEvents.class.getSimpleName();
    EditText edt_title, edt_Stage, edt_Who, edt_Description;
    EditText edt_date, edt_Time, edt_End_Date;
    String title, stage, who, descri;
    String date, time, end_date;
    String reminderType, meetWhom;
    String destination, to, from;
    String court_case_no, typeofcourt, courtName, advocateAgainst, petitioners, respondents, dateofFiling;
    /**
     * Sent to the server unchanged. It is "Imp" while the star button is selected and the empty
     * string otherwise. The star listener is the only code here that changes it.
     */
    String isImportant = "";
    EditText edt_Court_Case_No, edt_Type_Of_Court, edt_Court_Name, edt_Advocate_Against;
    EditText edt_Petitioners, edt_Respondents, edt_Date_Of_Filing;
    TextView tv_Reminder_Type,tv_To,tv_From,tv_Destination;
    EditText edt_Meet_Whom;
    EditText edt_From,edt_To,edt_Destination;
    TextView tv_Meet_Whom, tv_Court_Case_No, tv_Type_Of_Court, tv_Court_Name, tv_Advocate_Against;
    TextView tv_Petitioners, tv_Respondents, tv_Date_Of_Filing;
    Button btn_submit, btn_cancel;
    Spinner spn_Reminder_Type;
    /**
     * Spinner labels. populateRemainderSpinner clears the list and refills it from remainderList,
     * and the adapter's insert then puts the placeholder in front. After one run it holds
     * "--Select Type--" followed by each fetched type in server order.
     */
    List<String> remainders = new ArrayList<>();
    /**
     * Stays null until the first successful getRemainderTypes response replaces it.
     * populateRemainderSpinner reads it and is only called right after that assignment, so the
     * list is never null when read.
     */
    private ArrayList<CommonPojo> remainderList;
    /**
     * Label the spinner should preselect. While it holds the text "null", populateRemainderSpinner
     * falls back to Classid or the placeholder row instead of looking up a named type.
     */
    String cls = "null";
    /**
     * Compared with its own starting text "clsid" in populateRemainderSpinner. While it still
     * holds that text, the placeholder label is the row that gets selected.
     */
    String Classid = "clsid";
    /**
     * Shared by all three date pickers. Each picker opens at whatever date the last pick stored,
     * so choosing a start date makes the end-date picker open on that same day. Only year, month
     * and day are written here; the time picker reads its own fresh Calendar.
     */
    final Calendar myCalendar = Calendar.getInstance();
    UserSession userSession;
    /**
     * Filled once in onCreate from the session and sent with every event as the userId argument of
     * addEvents.
     */
    String UserId = "";
    /**
     * Label of the spinner row last reported by onItemSelected. It stays null until the spinner
     * has an adapter, which only happens for the "Remainder" kind once the types arrive from the
     * server.
     */
    String selectedRemainderType;
    /**
     * Kind of entry passed in by the launching intent. It picks the visible fields in onCreate,
     * picks the validation branch on submit, and is sent to the server as the first value.
     */
    String eventType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, since they look views
        // up in it.
        setContentView(R.layout.activity_add_events);

        icon_star = (ImageButton) findViewById(R.id.icon_star);

        edt_title = (EditText) findViewById(R.id.edt_title);
        edt_Stage = (EditText) findViewById(R.id.edt_Stage);
        edt_Who = (EditText) findViewById(R.id.edt_Who);
        edt_Description = (EditText) findViewById(R.id.edt_Description);
        edt_date = (EditText) findViewById(R.id.edt_date);
        // TYPE_NULL keeps the soft keyboard from opening. These fields then change only through
        // the picker dialogs opened by their click listeners, which always write well-formed text.
        edt_date.setInputType(InputType.TYPE_NULL);
        edt_Time = (EditText) findViewById(R.id.edt_Time);
        edt_Time.setInputType(InputType.TYPE_NULL);
        edt_End_Date = (EditText) findViewById(R.id.edt_End_Date);
        edt_End_Date.setInputType(InputType.TYPE_NULL);

        tv_Court_Case_No = (TextView) findViewById(R.id.tv_Court_Case_No);
        tv_Type_Of_Court = (TextView) findViewById(R.id.tv_Type_Of_Court);
        tv_Court_Name = (TextView) findViewById(R.id.tv_Court_Name);
        tv_Advocate_Against = (TextView) findViewById(R.id.tv_Advocate_Against);
        tv_Petitioners = (TextView) findViewById(R.id.tv_Petitioners);
        tv_Respondents = (TextView) findViewById(R.id.tv_Respondents);
        tv_Date_Of_Filing = (TextView) findViewById(R.id.tv_Date_Of_Filing);
        tv_Date_Of_Filing.setInputType(InputType.TYPE_NULL);
        tv_Reminder_Type = (TextView) findViewById(R.id.tv_Reminder_Type);

        edt_Court_Case_No = (EditText) findViewById(R.id.edt_Court_Case_No);
        edt_Type_Of_Court = (EditText) findViewById(R.id.edt_Type_Of_Court);
        edt_Court_Name = (EditText) findViewById(R.id.edt_Court_Name);
        edt_Advocate_Against = (EditText) findViewById(R.id.edt_Advocate_Against);
        edt_Petitioners = (EditText) findViewById(R.id.edt_Petitioners);
        edt_Respondents = (EditText) findViewById(R.id.edt_Respondents);
        edt_Date_Of_Filing = (EditText) findViewById(R.id.edt_Date_Of_Filing);
        spn_Reminder_Type = (Spinner) findViewById(R.id.spn_Reminder_Type);
        tv_Meet_Whom = (TextView) findViewById(R.id.tv_Meet_Whom);
        edt_Meet_Whom = (EditText) findViewById(R.id.edt_Meet_Whom);
        tv_Destination = (TextView) findViewById(R.id.tv_Destination);
        edt_Destination = (EditText) findViewById(R.id.edt_Destination);
        tv_To = (TextView) findViewById(R.id.tv_To);
        edt_To = (EditText) findViewById(R.id.edt_To);
        edt_From = (EditText) findViewById(R.id.edt_From);
        tv_From = (TextView) findViewById(R.id.tv_From);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // Stores the chosen row's label as text. The setSelection calls in
        // populateRemainderSpinner also trigger this listener. Once the list loads, the stored
        // value is therefore the placeholder until the user picks a real type.
        spn_Reminder_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedRemainderType = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Fires when the spinner loses its selection, for example when its adapter becomes
                // empty. The stored label is left unchanged, so the submit check still decides
                // whether it is acceptable.
                Toast.makeText(AddEvents.this, "Please select proper reminder", Toast.LENGTH_LONG).show();
            }
        });

        // Both the switch below and the submit listener compare this value with exact,
        // case-sensitive strings. Any other value leaves the layout's own visibility in place and
        // makes the submit button do nothing.
        eventType = getIntent().getStringExtra("EventType");
        // The kind text also becomes the screen title.
        setTitle(eventType);
        userSession = new UserSession(getApplicationContext());
        // Reads the "User_Id" entry from the stored session details. The value is captured here
        // once and not read again on submit.
        UserId = userSession.getUserDetails().get("User_Id");

        // Copies the picked day into the shared calendar, then dateFrom writes it into the start
        // date field. DatePicker months are zero-based like Calendar.MONTH, so the index passes
        // through unchanged.
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.YEAR, year);
                dateFrom();
            }
        };

        edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the shared calendar's current date: today on first use, otherwise the
                // last date picked in any of the three pickers.
                new DatePickerDialog(AddEvents.this, date1,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Works like the start-date listener, except that dateFrom2 writes the result into the
        // date of filing field.
        final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.YEAR, year);
                dateFrom2();
            }
        };

        // The filing date is visible only for the "Court case" kind, which is also the only submit
        // branch that requires it.
        edt_Date_Of_Filing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddEvents.this, date2,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Works like the other date listeners, except that dateFrom3 writes the result into the
        // end date field.
        final DatePickerDialog.OnDateSetListener date3 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.YEAR, year);
                dateFrom3();
            }
        };

        // Every submit branch reads the end date but none checks it for emptiness, so it can reach
        // the server as an empty string.
        edt_End_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddEvents.this, date3,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        edt_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at the current wall-clock time rather than at the shared date
                // calendar. The false argument below asks for a 12-hour dial.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker = new TimePickerDialog(AddEvents.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Builds text such as "14:5" from a 24-hour pick of hour 14, minute 5.
                        // Parsing it with "HH:mm" gives a Date that "hh:mm aa" prints as "02:05
                        // PM"; the marker text follows the default locale. The single-digit minute
                        // still parses because the colon separates the fields.
                        String time = selectedHour + ":" + selectedMinute;
                        DateFormat readFormat = new SimpleDateFormat("HH:mm");
                        DateFormat writeFormat = new SimpleDateFormat("hh:mm aa");
                        Date date = null;
                        try {
                            date = readFormat.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String formattedTime = writeFormat.format(date);
                        edt_Time.setText(formattedTime);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }

        });

        // Each kind shows only the fields it needs. "Court case" shows the seven court fields,
        // "Travel" shows destination, to and from, "Meeting" shows the meet-whom field, and
        // "Remainder" shows the reminder-type spinner. "Event or Payment" and "Work" hide every
        // extra field. Every branch sets all twelve label and input pairs, so none depends on the
        // layout's defaults.
        switch (eventType) {
            case "Court case":
                tv_Reminder_Type.setVisibility(View.GONE);
                spn_Reminder_Type.setVisibility(View.GONE);
                tv_Court_Case_No.setVisibility(View.VISIBLE);
                edt_Court_Case_No.setVisibility(View.VISIBLE);
                tv_Meet_Whom.setVisibility(View.GONE);
                edt_Meet_Whom.setVisibility(View.GONE);
                tv_Type_Of_Court.setVisibility(View.VISIBLE);
                edt_Type_Of_Court.setVisibility(View.VISIBLE);
                tv_Court_Name.setVisibility(View.VISIBLE);
                edt_Court_Name.setVisibility(View.VISIBLE);
                tv_Advocate_Against.setVisibility(View.VISIBLE);
                edt_Advocate_Against.setVisibility(View.VISIBLE);
                tv_Petitioners.setVisibility(View.VISIBLE);
                edt_Petitioners.setVisibility(View.VISIBLE);
                tv_Respondents.setVisibility(View.VISIBLE);
                edt_Respondents.setVisibility(View.VISIBLE);
                tv_Date_Of_Filing.setVisibility(View.VISIBLE);
                edt_Date_Of_Filing.setVisibility(View.VISIBLE);
                tv_Destination.setVisibility(View.GONE);
                edt_Destination.setVisibility(View.GONE);
                tv_To.setVisibility(View.GONE);
                edt_To.setVisibility(View.GONE);
                tv_From.setVisibility(View.GONE);
                edt_From.setVisibility(View.GONE);
                break;

            case "Travel":
                tv_Reminder_Type.setVisibility(View.GONE);
                spn_Reminder_Type.setVisibility(View.GONE);
                tv_Court_Case_No.setVisibility(View.GONE);
                edt_Court_Case_No.setVisibility(View.GONE);
                tv_Meet_Whom.setVisibility(View.GONE);
                edt_Meet_Whom.setVisibility(View.GONE);
                tv_Type_Of_Court.setVisibility(View.GONE);
                edt_Type_Of_Court.setVisibility(View.GONE);
                tv_Court_Name.setVisibility(View.GONE);
                edt_Court_Name.setVisibility(View.GONE);
                tv_Advocate_Against.setVisibility(View.GONE);
                edt_Advocate_Against.setVisibility(View.GONE);
                tv_Petitioners.setVisibility(View.GONE);
                edt_Petitioners.setVisibility(View.GONE);
                tv_Respondents.setVisibility(View.GONE);
                edt_Respondents.setVisibility(View.GONE);
                tv_Date_Of_Filing.setVisibility(View.GONE);
                edt_Date_Of_Filing.setVisibility(View.GONE);
                tv_Destination.setVisibility(View.VISIBLE);
                edt_Destination.setVisibility(View.VISIBLE);
                tv_To.setVisibility(View.VISIBLE);
                edt_To.setVisibility(View.VISIBLE);
                tv_From.setVisibility(View.VISIBLE);
                edt_From.setVisibility(View.VISIBLE);
                break;

            case "Event or Payment":
                tv_Reminder_Type.setVisibility(View.GONE);
                spn_Reminder_Type.setVisibility(View.GONE);
                tv_Court_Case_No.setVisibility(View.GONE);
                edt_Court_Case_No.setVisibility(View.GONE);
                tv_Meet_Whom.setVisibility(View.GONE);
                edt_Meet_Whom.setVisibility(View.GONE);
                tv_Type_Of_Court.setVisibility(View.GONE);
                edt_Type_Of_Court.setVisibility(View.GONE);
                tv_Court_Name.setVisibility(View.GONE);
                edt_Court_Name.setVisibility(View.GONE);
                tv_Advocate_Against.setVisibility(View.GONE);
                edt_Advocate_Against.setVisibility(View.GONE);
                tv_Petitioners.setVisibility(View.GONE);
                edt_Petitioners.setVisibility(View.GONE);
                tv_Respondents.setVisibility(View.GONE);
                edt_Respondents.setVisibility(View.GONE);
                tv_Date_Of_Filing.setVisibility(View.GONE);
                edt_Date_Of_Filing.setVisibility(View.GONE);
                tv_Destination.setVisibility(View.GONE);
                edt_Destination.setVisibility(View.GONE);
                tv_To.setVisibility(View.GONE);
                edt_To.setVisibility(View.GONE);
                tv_From.setVisibility(View.GONE);
                edt_From.setVisibility(View.GONE);
                break;

            case "Meeting":
                tv_Reminder_Type.setVisibility(View.GONE);
                spn_Reminder_Type.setVisibility(View.GONE);
                tv_Court_Case_No.setVisibility(View.GONE);
                edt_Court_Case_No.setVisibility(View.GONE);

                tv_Meet_Whom.setVisibility(View.VISIBLE);
                edt_Meet_Whom.setVisibility(View.VISIBLE);

                tv_Type_Of_Court.setVisibility(View.GONE);
                edt_Type_Of_Court.setVisibility(View.GONE);
                tv_Court_Name.setVisibility(View.GONE);
                edt_Court_Name.setVisibility(View.GONE);
                tv_Advocate_Against.setVisibility(View.GONE);
                edt_Advocate_Against.setVisibility(View.GONE);
                tv_Petitioners.setVisibility(View.GONE);
                edt_Petitioners.setVisibility(View.GONE);
                tv_Respondents.setVisibility(View.GONE);
                edt_Respondents.setVisibility(View.GONE);
                tv_Date_Of_Filing.setVisibility(View.GONE);
                edt_Date_Of_Filing.setVisibility(View.GONE);
                tv_Destination.setVisibility(View.GONE);
                edt_Destination.setVisibility(View.GONE);
                tv_To.setVisibility(View.GONE);
                edt_To.setVisibility(View.GONE);
                tv_From.setVisibility(View.GONE);
                edt_From.setVisibility(View.GONE);
                break;

            case "Remainder":
                // The fetch runs asynchronously. The spinner has no adapter until the response
                // arrives, so a submit before then fails the reminder-type check.
                getRemainderTypes();
                tv_Reminder_Type.setVisibility(View.VISIBLE);
                spn_Reminder_Type.setVisibility(View.VISIBLE);
                tv_Court_Case_No.setVisibility(View.GONE);
                edt_Court_Case_No.setVisibility(View.GONE);
                tv_Meet_Whom.setVisibility(View.GONE);
                edt_Meet_Whom.setVisibility(View.GONE);
                tv_Type_Of_Court.setVisibility(View.GONE);
                edt_Type_Of_Court.setVisibility(View.GONE);
                tv_Court_Name.setVisibility(View.GONE);
                edt_Court_Name.setVisibility(View.GONE);
                tv_Advocate_Against.setVisibility(View.GONE);
                edt_Advocate_Against.setVisibility(View.GONE);
                tv_Petitioners.setVisibility(View.GONE);
                edt_Petitioners.setVisibility(View.GONE);
                tv_Respondents.setVisibility(View.GONE);
                edt_Respondents.setVisibility(View.GONE);
                tv_Date_Of_Filing.setVisibility(View.GONE);
                edt_Date_Of_Filing.setVisibility(View.GONE);
                tv_Destination.setVisibility(View.GONE);
                edt_Destination.setVisibility(View.GONE);
                tv_To.setVisibility(View.GONE);
                edt_To.setVisibility(View.GONE);
                tv_From.setVisibility(View.GONE);
                edt_From.setVisibility(View.GONE);
                break;

            case "Work":
                tv_Reminder_Type.setVisibility(View.GONE);
                spn_Reminder_Type.setVisibility(View.GONE);
                tv_Court_Case_No.setVisibility(View.GONE);
                edt_Court_Case_No.setVisibility(View.GONE);
                tv_Meet_Whom.setVisibility(View.GONE);
                edt_Meet_Whom.setVisibility(View.GONE);
                tv_Type_Of_Court.setVisibility(View.GONE);
                edt_Type_Of_Court.setVisibility(View.GONE);
                tv_Court_Name.setVisibility(View.GONE);
                edt_Court_Name.setVisibility(View.GONE);
                tv_Advocate_Against.setVisibility(View.GONE);
                edt_Advocate_Against.setVisibility(View.GONE);
                tv_Petitioners.setVisibility(View.GONE);
                edt_Petitioners.setVisibility(View.GONE);
                tv_Respondents.setVisibility(View.GONE);
                edt_Respondents.setVisibility(View.GONE);
                tv_Date_Of_Filing.setVisibility(View.GONE);
                edt_Date_Of_Filing.setVisibility(View.GONE);
                tv_Destination.setVisibility(View.GONE);
                edt_Destination.setVisibility(View.GONE);
                tv_To.setVisibility(View.GONE);
                edt_To.setVisibility(View.GONE);
                tv_From.setVisibility(View.GONE);
                edt_From.setVisibility(View.GONE);
                break;
        }

        icon_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the button's selected state on every tap, and the flag follows it. An odd
                // number of taps gives "Imp" and an even number gives the empty string.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    Log.e(TAG, "Clicked");
                    isImportant = "Imp";
                } else {
                    Log.e(TAG, " not Clicked");
                    isImportant = "";
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without sending anything; whatever was typed is discarded.
                finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each branch trims every field it uses, then checks them in a fixed order. The
                // first empty one shows a toast and stops the check, so only one message appears
                // per tap. Whitespace-only input counts as empty because of the trim. addEvents
                // runs only when every check passes.
                switch (eventType) {
                    case "Court case":
                        title = edt_title.getText().toString().trim();
                        stage = edt_Stage.getText().toString().trim();
                        who = edt_Who.getText().toString().trim();
                        descri = edt_Description.getText().toString().trim();
                        court_case_no = edt_Court_Case_No.getText().toString().trim();
                        typeofcourt = edt_Type_Of_Court.getText().toString().trim();
                        courtName = edt_Court_Name.getText().toString().trim();
                        advocateAgainst = edt_Advocate_Against.getText().toString().trim();
                        petitioners = edt_Petitioners.getText().toString().trim();
                        respondents = edt_Respondents.getText().toString().trim();
                        dateofFiling = edt_Date_Of_Filing.getText().toString().trim();
                        date = edt_date.getText().toString().trim();
                        time = edt_Time.getText().toString().trim();
                        end_date = edt_End_Date.getText().toString().trim();

                        // A court case needs every visible field filled, including the filing
                        // date. The common fields are checked first, then the court fields, then
                        // date and time.
                        if (title.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                        } else if (stage.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the stage", Toast.LENGTH_SHORT).show();
                        } else if (who.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter who details", Toast.LENGTH_SHORT).show();
                        } else if (descri.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the description", Toast.LENGTH_SHORT).show();
                        } else if (court_case_no.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter court case no", Toast.LENGTH_SHORT).show();
                        } else if (typeofcourt.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the type of court", Toast.LENGTH_SHORT).show();
                        } else if (courtName.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the court name", Toast.LENGTH_SHORT).show();
                        } else if (advocateAgainst.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the advocate against", Toast.LENGTH_SHORT).show();
                        } else if (petitioners.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the petitioners", Toast.LENGTH_SHORT).show();
                        } else if (respondents.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the respondents", Toast.LENGTH_SHORT).show();
                        } else if (dateofFiling.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select the date of filing", Toast.LENGTH_SHORT).show();
                        } else if (date.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select the date", Toast.LENGTH_SHORT).show();
                        } else if (time.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the time", Toast.LENGTH_SHORT).show();
                        } else {
                            // The call is positional. The three blanks after end_date fill
                            // reminderType, meetWhom and from, and the last two blanks fill
                            // destination and to. Any change to the addEvents parameter order has
                            // to be mirrored in every one of these calls.
                            addEvents(eventType, title, stage, who, descri, date, time, isImportant, UserId, end_date
                                    , "", "", "", court_case_no, typeofcourt, courtName, advocateAgainst, petitioners, respondents, dateofFiling, "", "");
                        }
                        break;

                    case "Travel":

                        title = edt_title.getText().toString().trim();
                        stage = edt_Stage.getText().toString().trim();
                        who = edt_Who.getText().toString().trim();
                        descri = edt_Description.getText().toString().trim();
                        destination = edt_Destination.getText().toString().trim();
                        to = edt_To.getText().toString().trim();
                        from = edt_From.getText().toString().trim();
                        date = edt_date.getText().toString().trim();
                        time = edt_Time.getText().toString().trim();
                        end_date = edt_End_Date.getText().toString().trim();
                        // Travel checks the common text fields first, then destination, to and
                        // from, then date and time.
                        if (title.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                        } else if (stage.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the stage", Toast.LENGTH_SHORT).show();
                        } else if (who.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter who details", Toast.LENGTH_SHORT).show();
                        } else if (descri.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the description", Toast.LENGTH_SHORT).show();
                        } else if (destination.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the destination", Toast.LENGTH_SHORT).show();
                        } else if (to.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter to destination", Toast.LENGTH_SHORT).show();
                        } else if (from.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter from destination", Toast.LENGTH_SHORT).show();
                        } else if (date.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select the date", Toast.LENGTH_SHORT).show();
                        } else if (time.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the time", Toast.LENGTH_SHORT).show();
                        } else {
                            // For travel, from takes the thirteenth slot and destination and to
                            // take the last two. Every reminder, meeting and court slot is blank.
                            addEvents(eventType, title, stage, who, descri, date, time, isImportant, UserId, end_date
                                    , "", "", from, "", "", "", "", "", "", "", destination, to);
                        }
                        break;

                    case "Remainder":

                        title = edt_title.getText().toString().trim();
                        stage = edt_Stage.getText().toString().trim();
                        who = edt_Who.getText().toString().trim();
                        descri = edt_Description.getText().toString().trim();
                        date = edt_date.getText().toString().trim();
                        time = edt_Time.getText().toString().trim();
                        end_date = edt_End_Date.getText().toString().trim();
                        if (title.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                        } else if (stage.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the stage", Toast.LENGTH_SHORT).show();
                        } else if (who.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter who details", Toast.LENGTH_SHORT).show();
                        } else if (descri.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the description", Toast.LENGTH_SHORT).show();
                        } else if (selectedRemainderType == null || selectedRemainderType.equals("--Select Type--")) {
                            Toast.makeText(getApplicationContext(), "Please select reminder type", Toast.LENGTH_SHORT).show();
                        } else if (date.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select the date", Toast.LENGTH_SHORT).show();
                        } else if (time.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the time", Toast.LENGTH_SHORT).show();
                        } else {
                            // The chosen label fills the reminderType slot, and every
                            // kind-specific slot after it is blank.
                            addEvents(eventType, title, stage, who, descri, date, time, isImportant, UserId, end_date
                                    , selectedRemainderType, "", "", "", "", "", "", "", "", "", "", "");
                        }
                        break;

                    case "Meeting":
                        title = edt_title.getText().toString().trim();
                        stage = edt_Stage.getText().toString().trim();
                        who = edt_Who.getText().toString().trim();
                        descri = edt_Description.getText().toString().trim();
                        meetWhom = edt_Meet_Whom.getText().toString().trim();
                        date = edt_date.getText().toString().trim();
                        time = edt_Time.getText().toString().trim();
                        end_date = edt_End_Date.getText().toString().trim();
                        if (title.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                        } else if (stage.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the stage", Toast.LENGTH_SHORT).show();
                        } else if (who.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter who details", Toast.LENGTH_SHORT).show();
                        } else if (descri.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the description", Toast.LENGTH_SHORT).show();
                        } else if (meetWhom.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the details for meet whom", Toast.LENGTH_SHORT).show();
                        } else if (date.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select the date", Toast.LENGTH_SHORT).show();
                        } else if (time.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the time", Toast.LENGTH_SHORT).show();
                        } else {
                            // The meet-whom text goes in the twelfth slot, right after the blank
                            // reminderType.
                            addEvents(eventType, title, stage, who, descri, date, time, isImportant, UserId, end_date
                                    , "", meetWhom, "", "", "", "", "", "", "", "", "", "");
                        }
                        break;

                    case "Event or Payment":
                        title = edt_title.getText().toString().trim();
                        stage = edt_Stage.getText().toString().trim();
                        who = edt_Who.getText().toString().trim();
                        descri = edt_Description.getText().toString().trim();
                        date = edt_date.getText().toString().trim();
                        time = edt_Time.getText().toString().trim();
                        end_date = edt_End_Date.getText().toString().trim();

                        // "Event or Payment" and "Work" share this validation: only the common
                        // fields, date and time are required.
                        if (title.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                        } else if (stage.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the stage", Toast.LENGTH_SHORT).show();
                        } else if (who.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter who details", Toast.LENGTH_SHORT).show();
                        } else if (descri.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the description", Toast.LENGTH_SHORT).show();
                        } else if (date.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select the date", Toast.LENGTH_SHORT).show();
                        } else if (time.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the time", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the common values are sent, and all twelve kind-specific slots
                            // are blank.
                            addEvents(eventType, title, stage, who, descri, date, time, isImportant, UserId, end_date
                                    , "", "", "", "", "", "", "", "", "", "", "", "");
                        }
                        break;

                    case "Work":
                        title = edt_title.getText().toString().trim();
                        stage = edt_Stage.getText().toString().trim();
                        who = edt_Who.getText().toString().trim();
                        descri = edt_Description.getText().toString().trim();
                        date = edt_date.getText().toString().trim();
                        time = edt_Time.getText().toString().trim();
                        end_date = edt_End_Date.getText().toString().trim();

                        if (title.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the title", Toast.LENGTH_SHORT).show();
                        } else if (stage.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the stage", Toast.LENGTH_SHORT).show();
                        } else if (who.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter who details", Toast.LENGTH_SHORT).show();
                        } else if (descri.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the description", Toast.LENGTH_SHORT).show();
                        } else if (date.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select the date", Toast.LENGTH_SHORT).show();
                        } else if (time.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter the time", Toast.LENGTH_SHORT).show();
                        } else {
                            // The same all-blank tail as "Event or Payment", so the server can
                            // tell these two kinds apart only by eventType.
                            addEvents(eventType, title, stage, who, descri, date, time, isImportant, UserId, end_date
                                    , "", "", "", "", "", "", "", "", "", "", "", "");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Formats the shared calendar as yyyy-MM-dd. Locale.US keeps digits and month numbers in ASCII
     * whatever the device language. A picked month index of 0 comes out as "01" in the middle
     * part.
     */
    private void dateFrom() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edt_date.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Same formatting as dateFrom, written into the date of filing field. Because the calendar is
     * shared, it reflects the pick that just happened.
     */
    private void dateFrom2() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edt_Date_Of_Filing.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Same formatting as dateFrom, written into the end date field.
     */
    private void dateFrom3() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edt_End_Date.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Sends one event and handles the reply. The twenty-two strings go to AllApi.addEvents in this
     * order, so callers pass blanks for the slots their kind does not use. The caller has already
     * checked the required fields; nothing is validated here.
     */
    private void addEvents(String eventType, String title, String stage, String who, String descri, String date, String time,
                           String isImportant, String userId, String end_date,
                           String reminderType, String meetWhom, String from, String courtcaseno,
                           String typeofcourt, String courtname, String advocateAgainst, String petitioners, String respondents,
                           String dateofFiling, String destination, String to) {

        // The arguments give an empty title and message, indeterminate off and not cancelable. The
        // user cannot dismiss it or tap submit again until one of the callbacks below dismisses
        // it.
        final ProgressDialog loading = ProgressDialog.show(this, "", "", false, false);
        // A new Retrofit client is built for each call, pointed at ApiService.APP_SERVER_URL, with
        // Gson turning the JSON reply into AllResponsePojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AllApi api = retrofit.create(AllApi.class);
        Call<AllResponsePojo> callEvents = api.addEvents(eventType, title, stage, who, descri, date,
                time, isImportant, userId, end_date, reminderType, meetWhom, from, courtcaseno, typeofcourt, courtname,
                advocateAgainst, petitioners, respondents, dateofFiling, destination, to);
        Log.e("Add Events", " " + eventType + " " + title + " " + stage + " " + who +
                " " + descri + " " + date + " " + time + " " + isImportant + " " + userId + " " + end_date +
                " " + reminderType + " " + meetWhom + " " + from + " " + courtcaseno + " " + typeofcourt + " " + courtname +
                " " + advocateAgainst + " " + petitioners + " " + respondents + " " + dateofFiling + " " + destination + " " + to);
        // enqueue runs the request off the main thread, and Retrofit delivers both callbacks on
        // the main thread on Android. That is why the callbacks can touch dialogs and toasts
        // directly.
        callEvents.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                loading.dismiss();
                // Retrofit gives a null body for non-2xx replies, so those replies also reach the
                // fallback below.
                AllResponsePojo responsePojo = response.body();
                // The status is trimmed before comparing, so surrounding whitespace from the
                // server is tolerated. An answer without a body counts as "101".
                String status = responsePojo != null ? responsePojo.status : "101";

                // A "100" status opens a success dialog that cannot be cancelled. Only its OK
                // button closes it, which opens HomePage and finishes this screen.
                if (status.trim().equals("100")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddEvents.this, R.style.myDialog);
                    builder.setCancelable(false);
                    builder.setTitle("Alert!");
                    builder.setMessage("Your event has been added successfully.");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), HomePage.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.create().show();
                }
                // A "101" status, which includes a missing body, shows a retry toast. Any other
                // status only closes the progress dialog and leaves the form filled in, so the
                // user can submit again.
                if (status.trim().equals("101")) {
                    Toast.makeText(AddEvents.this, "Try again later", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                // Network and conversion errors end up here. The toast appends the throwable's
                // string form to "Error".
                loading.dismiss();
                Toast.makeText(AddEvents.this, "Error" + t, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Fetches the reminder types and fills the spinner when they arrive. Only the "Remainder"
     * branch of onCreate calls it.
     */
    private void getRemainderTypes() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AllApi api = retrofit.create(AllApi.class);
        Call<AllResponsePojo> callhh = api.getRemainder();
        callhh.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                // As in addEvents, a non-2xx reply gives a null body, which the fallback below
                // turns into an empty list.
                AllResponsePojo responsePojo = response.body();
                // Replaces the whole list on each response, so repeated calls do not pile up
                // duplicates. An answer without the list leaves only the placeholder.
                remainderList = responsePojo != null && responsePojo.getRemainder() != null
                        ? new ArrayList<>(Arrays.asList(responsePojo.getRemainder()))
                        : new ArrayList<CommonPojo>();
                // Runs on every successful response, even an empty one. The spinner therefore
                // always gets at least the placeholder row.
                populateRemainderSpinner();


            }

            // Failures are ignored. The spinner keeps no adapter, selectedRemainderType stays
            // null, and submit keeps asking for a reminder type.
            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {

            }

        });
    }

    /**
     * Rebuilds the spinner from remainderList, one label per entry from getRemainder_type, with
     * "--Select Type--" inserted at index 0. It then selects a row by label. With cls and Classid
     * still at their initial values, the placeholder at position 0 ends up selected. Requires
     * remainderList to be non-null.
     */
    private void populateRemainderSpinner() {
        remainders.clear();
        for (int i = 0; i < remainderList.size(); i++) {
            remainders.add(remainderList.get(i).getRemainder_type());
        }
        // The adapter is built on the remainders list itself, so the insert below also adds the
        // placeholder to that list. The clear at the top removes it again on the next rebuild, so
        // the placeholder never appears twice.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, remainders);
        dataAdapter.insert("--Select Type--", 0);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_Reminder_Type.setAdapter(dataAdapter);
        // When cls names a type, its row is found by label and selected. Otherwise the placeholder
        // row is selected first.
        if (!cls.equals("null")) {
            int spinnerPosition = dataAdapter.getPosition(cls);
            spn_Reminder_Type.setSelection(spinnerPosition);
            if (!Classid.equals("clsid")) {
                String clsid = Classid;
            }
        } else {
            int spinnerPosition = dataAdapter.getPosition("--Select Type--");
            spn_Reminder_Type.setSelection(spinnerPosition);
        }
        // Also runs when cls is "null", after the branch above, so the selection can be set twice;
        // the later call wins. With Classid unchanged, both calls pick the placeholder.
        if (cls.equals("null")) {
            String clsid;
            // Classid still holding its sentinel means no type was chosen: the placeholder.
            if (Classid.equals("clsid")) {
                clsid = "--Select Type--";
            } else {
                clsid = Classid;
            }

            // The label is looked up in the adapter, which includes the inserted placeholder at
            // position 0.
            int spinnerPosition1 = dataAdapter.getPosition(clsid);
            spn_Reminder_Type.setSelection(spinnerPosition1);
        }
    }
}
