/*
 * Records how a meeting turned out or postpones it, from a form opened with the User_Id, Meet_Id
 * and Action intent extras. The user picks a date and time, types a stage and description, and may
 * attach files through the system chooser, which fills three lists that are kept index-aligned and
 * listed by the inner adapter. On submit, an Action of "Completed" or "Cancelled" goes the update
 * way and any other Action goes the postpone way. With no attachments, the update way makes one
 * Retrofit call itself and the postpone way makes another. With attachments, a Handler chain hands
 * one file every three seconds to UploadFile or UploadPostpone, counted by the shared uploadIndex
 * field.
 */
package com.alronor.itime;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContinueProcessPage extends AppCompatActivity {

    RecyclerView file_list, img_list;
    LinearLayout select_file_lay, select_img_lay, attachment_layout;
    Button btn_selectfile, btn_selectimg, btn_submit, btn_cancel;
    EditText edt_date, edt_Time, edt_Stage, edt_Description;
    /**
     * Holds the date chosen in the picker. It starts at the current moment, so the picker first
     * opens on today and later reopens on the last date chosen.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private static final String TAG = "ContinuePage.java";
    /**
     * FileList, files and pathWithoutFile are parallel: position i in each refers to the same
     * picked item (its content Uri, its resolved path, its folder). onActivityResult appends to
     * all three together, and the upload runnables read all three at uploadIndex.
     */
    private ArrayList<Uri> FileList = new ArrayList<>();
    private ArrayList<String> pathWithoutFile = new ArrayList<>();
    private ArrayList<String> files = new ArrayList<>();
    private String filePath = null;
    private String onlyPath = null;
    ProgressDialog dialog = null;
    private String upLoadServerUri = null;
    private String uploadFilePath = null;
    private String uploadFileName = null;
    String Action;
    /**
     * uploadIndex is the next attachment position to send. Both upload chains read and advance it,
     * and nothing in this class sets it back to zero.
     */
    int serverResponseCode = 0, uploadIndex = 0, count = 0;
    private int res_code;
    String User_Id, Meet_Id;
    boolean stop = false;

    final long period = 5000;
    /**
     * Created while the activity is built on the main thread, so every runnable posted here runs
     * on the UI thread and may read the EditTexts directly.
     */
    final Handler handler = new Handler();
    Runnable runnable;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_process_page);

         edt_Stage = findViewById(R.id.edt_Stage);
       edt_Description= findViewById(R.id.edt_Description);
       edt_date =  findViewById(R.id.edt_date);
       // TYPE_NULL keeps the soft keyboard from opening, so the date field is filled only by the
       // picker wired up below; the time field gets the same treatment.
       edt_date.setInputType(InputType.TYPE_NULL);
        edt_Time =  findViewById(R.id.edt_Time);
        edt_Time.setInputType(InputType.TYPE_NULL);

        requestStoragePermission();
       upLoadServerUri=ApiService.APP_SERVER_URL + "insertMeetingStatus.php";
       btn_submit = findViewById(R.id.btn_submit);
       btn_cancel = findViewById(R.id.btn_cancel);
       attachment_layout = findViewById(R.id.attachment_layout);
       file_list = findViewById(R.id.file_list);
       btn_selectfile = findViewById(R.id.btn_selectfile);

        final Intent intent = getIntent();

        // These extras are read without defaults. Action picks the submit branch later, and
        // User_Id and Meet_Id go into every request.
        User_Id = intent.getStringExtra("User_Id");
        Meet_Id = intent.getStringExtra("Meet_Id");
        Action = intent.getStringExtra("Action");

        Log.e("Action oncreate",Action);
        Log.e("Meet_Id oncreate",Meet_Id);

       // Tapping the attachment area opens the chooser; the picked items come back in
       // onActivityResult with request code 1.
       attachment_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               showFileChooser();
           }
       });


       //DateFrom
       final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
           @Override
           public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
               // monthOfYear from the picker and Calendar.MONTH are both zero-based, so it is
               // stored unchanged; January arrives as 0 and dateFrom prints it as "01".
               myCalendar.set(Calendar.DATE, dayOfMonth);
               myCalendar.set(Calendar.MONTH, monthOfYear);
               myCalendar.set(Calendar.YEAR, year);
               dateFrom();
           }
       };
       edt_date.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Opens on the date held in myCalendar rather than a fresh one, so an earlier
               // choice is kept.
               new DatePickerDialog(ContinueProcessPage.this, dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
           }
       });


       //TimeFrom
       edt_Time.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The time picker opens on the current time each time, not on the last value
               // chosen; false selects the 12-hour picker layout.
               Calendar mcurrentTime = Calendar.getInstance();
               int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
               int minute = mcurrentTime.get(Calendar.MINUTE);
               TimePickerDialog mTimePicker;
               mTimePicker = new TimePickerDialog(ContinueProcessPage.this, new TimePickerDialog.OnTimeSetListener() {
                   @Override
                   public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                       // The picker gives plain ints, so 14 and 5 become "14:5". The HH:mm parser
                       // still reads that as 14:05, and the hh:mm aa writer turns it into "02:05
                       // PM" (the AM/PM marker follows the default locale).
                       String ourTime = selectedHour+":"+selectedMinute;

                       SimpleDateFormat readFormat = new SimpleDateFormat("HH:mm");
                       SimpleDateFormat writeFormat = new SimpleDateFormat("hh:mm aa");
                       Date date = null;
                       try {
                           date = readFormat.parse(ourTime);
                       } catch (ParseException e) {
                           e.printStackTrace();
                       }
                       String New_Time = writeFormat.format(date);
                       edt_Time.setText(New_Time);

                   }
               }, hour, minute, false);
               mTimePicker.setTitle("Select Time");
               mTimePicker.show();

           }
       });
        // "Completed" and "Cancelled" take the same steps and differ only in the Action value that
        // gets sent. Any other Action is treated as a postponement.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Action.equals("Completed")) {
                    if (files.size() > 0) {

                        Log.e("sizeeee", String.valueOf(files.size()));

                        scheduleUploads(files.size());
                        Log.e("before value j", String.valueOf(uploadIndex));

                    } else {
                        // With no attachments there is a single request, with the current
                        // uploadIndex as index and an empty path.
                        getUpdateDetails(String.valueOf(uploadIndex), "");
                    }
                }
                else if (Action.equals("Cancelled")){
                    if (files.size() > 0) {
                        Log.e("sizeeee", String.valueOf(files.size()));

                        scheduleUploads(files.size());
                        Log.e("before value j", String.valueOf(uploadIndex));

                    } else {
                        getUpdateDetails(String.valueOf(uploadIndex), "");
                    }
                }
                else {
                    // For postponements the files go through insertPostpone, and a postponement
                    // without files goes through rescheduleNotification.
                    if (files.size() > 0) {
                        Log.e("sizeeee", String.valueOf(files.size()));
                        insertPostpone(files.size());
                        Log.e("before value j", String.valueOf(uploadIndex));

                    } else {
                        rescheduleNotification();
                    }
                }

            }
        });
        // Goes back to HomePage without calling finish(), unlike the OK buttons of the success
        // dialogs, so this page stays on the back stack.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(),HomePage.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Files not sent yet are not sent once the page is gone.
        handler.removeCallbacksAndMessages(null);
        // Clearing the handler first stops any pending upload runnable from firing against a
        // destroyed activity.
        super.onDestroy();
    }



    /**
     * For fileSize 3, the runnable fires at 3 s, 6 s and 9 s and sends positions 0, 1 and 2. At 12
     * s the check fails and it stops reposting. Counting starts from the current uploadIndex, so
     * the first delay is the only pause before the first file goes out.
     */
    public void scheduleUploads(final int fileSize) {

        // uploads one selected file every 3 seconds until all have been sent
        handler.postDelayed(new Runnable() {
            public void run() {

                Log.e("after value j", String.valueOf(uploadIndex));

                // FileList and pathWithoutFile must hold at least fileSize entries. fileSize is
                // fixed when submit is pressed, so files picked afterwards are not part of this
                // run.
                if(uploadIndex<fileSize) {
                        uploadFileName = FileUtilsNew.getFileName(getApplicationContext(),FileList.get(uploadIndex));
                        Log.e("filename continue", " "+pathWithoutFile.get(uploadIndex)+"/"+ uploadFileName);

                        // Each upload carries the form fields as they read at the moment it fires,
                        // plus its own position and the total count as strings, so the receiver
                        // can tell which file of how many it is.
                        new UploadFile(ContinueProcessPage.this, pathWithoutFile.get(uploadIndex) + "/" + uploadFileName,User_Id,Meet_Id,edt_date.getText().toString().trim(),edt_Time.getText().toString().trim(),edt_Stage.getText().toString().trim(),edt_Description.getText().toString().trim(),String.valueOf(uploadIndex),String.valueOf(fileSize),Action);
                        // The index is advanced before the next post, so each run moves on to the
                        // next position even though the upload started above may still be in
                        // progress.
                        uploadIndex++;
                        // Reposting the same runnable is what keeps the chain going. Without it
                        // only the first file would be sent.
                        handler.postDelayed(this,3000);
                } else {
                    // The chain actually stops because this branch does not repost; runnable is
                    // the field, not this anonymous instance.
                    handler.removeCallbacks(runnable);
                }

            }
        }, 3000);

    }

    /**
     * This is the postpone version of scheduleUploads. It uses the same timing and the same
     * shared uploadIndex, but it always sends the action "Postpone" instead of Action.
     */
    public void insertPostpone(final int fileSize) {

        // The three-second spacing and the shared index work exactly as in scheduleUploads, so
        // running both chains at once would interleave on the same uploadIndex.
        handler.postDelayed(new Runnable() {
            public void run() {

                Log.e("after value j", String.valueOf(uploadIndex));

                // Same rule as in scheduleUploads: FileList and pathWithoutFile must hold at
                // least fileSize entries at matching positions.
                if(uploadIndex<fileSize) {
                    uploadFileName = FileUtilsNew.getFileName(getApplicationContext(),FileList.get(uploadIndex));

                    new UploadPostpone(ContinueProcessPage.this, pathWithoutFile.get(uploadIndex) + "/" + uploadFileName,User_Id,Meet_Id,edt_date.getText().toString().trim(),edt_Time.getText().toString().trim(),edt_Stage.getText().toString().trim(),edt_Description.getText().toString().trim(),String.valueOf(uploadIndex),String.valueOf(fileSize),"Postpone");
                    uploadIndex++;
                    handler.postDelayed(this,3000);
                } else {
                    handler.removeCallbacks(runnable);
                }

            }
        }, 3000);

    }

    /**
     * Asks for read access to external storage only when it is not already granted. The request is
     * asynchronous, so onCreate carries on building the form while the system dialog is showing.
     */
    private void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //The app has the permission.
            return;
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The request code 123 is handed back to the permission result callback. Picking files
        // does not wait for the answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);

    }

    /**
     * Sends the form for the update way with the page's Action. index and path let a caller place
     * one attachment. The no-attachment submit passes the current uploadIndex and an empty path.
     */
    private void getUpdateDetails(final String index,String path) {

        // The dialog is not cancelable, so the screen is blocked until one of the two callbacks
        // below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this,"","Please wait..",false,false);
        // A new Retrofit instance with a Gson converter is built for each call against
        // ApiService.APP_SERVER_URL.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL).addConverterFactory(GsonConverterFactory.create()).build();
        AllApi api = retrofit.create(AllApi.class);
        Call<AllResponsePojo> call = api.updatedetails(User_Id,Meet_Id,edt_date.getText().toString().trim(),edt_Time.getText().toString().trim(),edt_Stage.getText().toString().trim(),edt_Description.getText().toString().trim(),Action,index,path);

        Log.e("before re",User_Id +" "+Meet_Id+" "+edt_date.getText().toString().trim()+" "+edt_Time.getText().toString().trim()+" "+edt_Stage.getText().toString().trim()+" "+edt_Description.getText().toString().trim()+" "+Action);

        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                // Dismissed before the body is checked, so the blocking dialog goes away on every
                // response.
                loading.dismiss();
                AllResponsePojo insertionPojo = response.body();
                // An answer without a body is a failure, told as onFailure tells it.
                if (insertionPojo == null) {
                    Toast.makeText(getApplicationContext(),"There is some technical issue. Please try again later.",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only status "100" leads to the success dialog and the way back home. "101" and
                // any other status leave the form open with no message.
                if (insertionPojo.status.equals("100"))
                {
                    showUpdatedDialog();

                } else if (insertionPojo.status.equals("101"))
                {
                }

            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                loading.dismiss();
                Log.e("login failure"," "+t);
                Toast.makeText(getApplicationContext(),"There is some technical issue. Please try again later.",Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Ends an update, with or without files: OK opens HomePage and finishes this page.
     */
    void showUpdatedDialog() {
        // Built from the support AlertDialog with the app's myDialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(ContinueProcessPage.this,R.style.myDialog);
        // Not cancelable, so back or an outside tap cannot close it; OK is the only way out, and
        // it leads to HomePage.
        builder.setCancelable(false);
        builder.setTitle("Alert!");
        builder.setMessage("Details have been updated successfully.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(getApplicationContext(),HomePage.class);
                startActivity(intent);
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Ends a postponement, with or without files, the same way.
     */
    void showPostponedDialog() {
        // Uses the framework android.app.AlertDialog rather than the support one used in
        // showUpdatedDialog, with the same style and the same non-cancelable OK flow.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ContinueProcessPage.this, R.style.myDialog);
        builder.setCancelable(false);
        builder.setTitle("Alert!");
        builder.setMessage("Details have been postponed successfuly.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(getApplicationContext(),HomePage.class);
                startActivity(intent);
                finish();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The postponement with no attachments. Unlike getUpdateDetails it shows no progress dialog,
     * so the form stays usable while the call runs.
     */
    private void rescheduleNotification() {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL).addConverterFactory(GsonConverterFactory.create()).build();
        AllApi api = retrofit.create(AllApi.class);
        // The action is fixed to "Postpone" whatever the page's Action is, and the trailing
        // argument is an empty string.
        Call<AllResponsePojo> call = api.recheduleNotification("Postpone",User_Id,Meet_Id,edt_date.getText().toString().trim(),edt_Time.getText().toString().trim(),edt_Stage.getText().toString().trim(),edt_Description.getText().toString().trim(),"");
        Log.e("reschedule data"," "+User_Id +" "+Meet_Id+" "+edt_date.getText().toString().trim()+" "+edt_Time.getText().toString().trim()+" "+edt_Stage.getText().toString().trim()+" "+edt_Description.getText().toString().trim());

        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                AllResponsePojo reSchedulePojo = response.body();
                // Any status other than "100", or no answer body, shows a retry toast and keeps the
                // form so the user can submit again.
                if(reSchedulePojo != null && reSchedulePojo.status.equals("100")) {
                    showPostponedDialog();
                }
                else {
                    Toast.makeText(getApplicationContext(),"Try again later.",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"There is some technical issue. Please try again later.",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Writes myCalendar into the date field as year-month-day with zero padding. Locale.US keeps
     * the digits Western whatever the device language.
     */
    private void dateFrom() {
        String myFormat="yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edt_date.setText(sdf.format(myCalendar.getTime()));
    }

    private void showFileChooser() {

        Intent mediaIntent = new Intent();
        // The wildcard type lets any kind of file be picked, and EXTRA_ALLOW_MULTIPLE allows
        // several at once, which come back as ClipData.
        mediaIntent.setType("*/*"); //set mime type as per requirement
        mediaIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        mediaIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value onActivityResult checks to recognise this chooser's result.
        startActivityForResult(Intent.createChooser(mediaIntent, "Select Pictures"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled chooser normally returns null data, and that case
        // is skipped here.
        if (requestCode == 1 && data != null)
        {
            try {
                // Multi-select results arrive in ClipData. A single pick may arrive only through
                // getData, so both are handled.
                if (data.getClipData() != null)
                {
                    int count = data.getClipData().getItemCount();

                    for (int i = 0; i < count; i++)
                    {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        Log.d("Multiple File URI ", imageUri.toString());

                        // If resolving the path or building the File throws, the outer catch ends
                        // the loop. Items already added stay in the lists, and the rest of this
                        // pick is dropped.
                        filePath = FileUtilsNew.getPath(getApplicationContext(), imageUri);
                        File file = new File(filePath);

                        // The folder is stored apart from the name. The upload chains later
                        // rebuild the full path as folder + "/" + the display name from
                        // FileUtilsNew.getFileName.
                        onlyPath = String.valueOf(FileUtilsNew.getPathWithoutFilename(file));
                        Log.e("onlypath ", onlyPath);

                        try {

                            // The three lists are appended in the same order so their positions
                            // stay aligned. If one add fails, the inner catch logs it, and the
                            // lists could end up different lengths.
                            FileList.add(imageUri);
                            Log.e("Uri list ", FileList.toString());

                            files.add(filePath);
                            Log.e("String list ", files.toString());

                            pathWithoutFile.add(onlyPath);

                            // A new adapter is set for every picked item; the divider decoration
                            // is added only once, so dividers don't pile up over repeated picks.
                            FileListAdapter fileListAdapter = new FileListAdapter(FileList,files,pathWithoutFile,ContinueProcessPage.this);

                            LinearLayoutManager mLayoutManager=new LinearLayoutManager(getApplicationContext());
                            file_list.setLayoutManager(mLayoutManager);
                            if (file_list.getItemDecorationCount() == 0) file_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
                            file_list.setItemAnimator(new DefaultItemAnimator());
                            file_list.setAdapter(fileListAdapter);


                        } catch (Exception e) {
                            Log.e(TAG, "File select error in if " + e);
                        }
                    }

                }
                else if (data.getData() != null) {

                    // The single-pick path does the same steps as one loop iteration above.
                    final Uri imageUri = data.getData();
                    filePath = FileUtilsNew.getPath(getApplicationContext(), imageUri);
                    File file = new File(filePath);

                    onlyPath = String.valueOf(FileUtilsNew.getPathWithoutFilename(file));

                    Log.e("Single file path ", filePath);

                    try {

                        FileList.add(imageUri);
                        Log.e("In single Uri list ", FileList.toString());
                        files.add(filePath);
                        Log.e("In single String list ", files.toString());
                        pathWithoutFile.add(onlyPath);
                        FileListAdapter fileListAdapter = new FileListAdapter(FileList,files,pathWithoutFile,ContinueProcessPage.this);

                        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getApplicationContext());
                        file_list.setLayoutManager(mLayoutManager);
                        // Same once-only divider check as in the loop, for the single-pick path.
                        if (file_list.getItemDecorationCount() == 0) file_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
                        file_list.setItemAnimator(new DefaultItemAnimator());
                        file_list.setAdapter(fileListAdapter);

                    } catch (Exception e) {
                        Log.e(TAG, "File select error in if " + e);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the display name of each picked item. It keeps references to the activity's own lists,
     * not copies, so later appends show up whenever a new adapter is set or the list redraws.
     */
    private class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.MyViewHolder> {

        private ArrayList<Uri> uriList;
        private ArrayList<String> filePathList,pathList;
        private Context context;

        public FileListAdapter(ArrayList<Uri> uriList, ArrayList<String> filePathList, ArrayList<String> pathList, Context context) {
            this.uriList = uriList;
            this.filePathList = filePathList;
            this.pathList = pathList;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView imagePath;
            public Button upload_btn;
            public ImageView uploaded;

            public MyViewHolder(View view) {
                super(view);
                imagePath =  view.findViewById(R.id.imagePath);
                upload_btn = view.findViewById(R.id.upload_btn);
                uploaded = view.findViewById(R.id.uploaded);
            }
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.continue_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FileListAdapter.MyViewHolder holder, final int position) {

            // Names come from the Uri through FileUtilsNew.getFileName, the same call the upload
            // chains use, so the list shows the same name the upload uses.
            holder.imagePath.setText(FileUtilsNew.getFileName(context,uriList.get(position)));
        }

        @Override
        public int getItemCount() {
            // The count follows the Uri list alone, which relies on the three lists being appended
            // together.
            return uriList.size();
        }

    }

}
