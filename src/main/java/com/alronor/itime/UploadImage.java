/*
 * Lets a user pick one or more files from the device, lists them, and passes them on one by one to
 * be uploaded against a meeting taken from the launching intent. Picks arrive in onActivityResult.
 * It resolves each URI to a filesystem path and that path's parent directory, then appends the
 * URI, path and directory to three parallel lists at the same index. Tapping upload starts a
 * main-thread Handler chain that builds an UploadFileWithoutParameter for the next index every
 * three seconds, until the field j reaches the count captured at the tap. onDestroy clears the
 * handler so pending steps stop. A separate Retrofit path, uploadImage, posts an attachment string
 * to insertAttachment.php and shows a confirmation dialog when the server answers with success
 * "1".
 */
package com.alronor.itime;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.session.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadImage extends AppCompatActivity {

    private static final String TAG = "UploadImage.java";
    Button btn_selectimage, btn_upload;
    RecyclerView img_list;
    /**
     * User_Id comes from the session, and meet_id and dateNew come from the Meet_Id and DateNew
     * intent extras; all three go with every upload step and with uploadImage.
     */
    String User_Id, meet_id, dateNew;
    Bitmap bitmap;
    Runnable runnable;
    /**
     * Request code passed to the picker and matched again in onActivityResult to recognise its
     * result.
     */
    private int PICK_IMAGE_REQUEST = 1;
    UserSession userSession;
    private static final int CAMERA_REQUEST = 1888;
    String attachment = "";
    String attachment1 = "";


    private String filePath = null;
    private String onlyPath = null;
    private String uploadFileName = null;
    private String upLoadServerUri = null;
    private String uploadFilePath = null;
    /**
     * FilesList, files and pathWithoutFile are parallel: index i in each refers to the same picked
     * file, and scheduleUploads reads FilesList and pathWithoutFile by the same j.
     */
    private ArrayList<Uri> FilesList = new ArrayList<>();
    /**
     * Index of the next file to upload; scheduleUploads advances it but does not reset it, so a
     * chain starts from whatever value it holds.
     */
    int j =0;
    int count = 0;
    private ArrayList<String> pathWithoutFile = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        userSession = new UserSession(getApplicationContext());
        HashMap<String, String> user = userSession.getUserDetails();
        // If the session map has no User_Id entry, HashMap.get yields null and that null is what
        // the uploads carry.
        User_Id = user.get("User_Id");

        btn_selectimage = (Button) findViewById(R.id.btn_selectimage);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        img_list = (RecyclerView) findViewById(R.id.img_list);

        // Requested at start so that access to shared storage is settled before the user picks
        // files.
        requestStoragePermission();

        upLoadServerUri = ApiService.APP_SERVER_URL + "abc.php";

        Intent intent = getIntent();
        meet_id = intent.getStringExtra("Meet_Id");
        dateNew = intent.getStringExtra("DateNew");

        btn_selectimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileChooser();
            }
        });

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size of files decides whether upload starts; FilesList grows with it in
                // onActivityResult, and the size is captured now, so files picked while a chain
                // runs don't extend it.
                if (files.size() > 0) {
                    scheduleUploads(files.size());
                } else {
                    Toast.makeText(getApplicationContext(), "Please select at least one file.", Toast.LENGTH_LONG).show();
                }

            }
        });
    }



    // Uploads the selected files one after another, one every 3 seconds.
    public void scheduleUploads(final int fileSize) {
        // The first step runs three seconds after the tap and each step reposts itself; with two
        // files and j at 0, index 0 goes at 3 s, index 1 at 6 s, and at 9 s j equals 2 and the
        // chain ends.
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.e("after value j", String.valueOf(j));
                if(j < fileSize) {
                    // The display name is read from the URI while the directory comes from
                    // pathWithoutFile, and the two are joined with a slash to form the full path
                    // handed on.
                    uploadFileName = FileUtilsNew.getFileName(getApplicationContext(), FilesList.get(j));
                    // Index and total travel as strings, e.g. "0" and "2" for the first of two
                    // files.
                    new UploadFileWithoutParameter(UploadImage.this, pathWithoutFile.get(j)+ "/" + uploadFileName,
                            User_Id, meet_id, dateNew, String.valueOf(j), String.valueOf(fileSize));

                    // Reposting before j++ still works: the next run happens on the same thread
                    // after this one returns, so it sees the incremented j.
                    handler.postDelayed(this, 3000);
                    j++;
                } else {
                    // Once j reaches fileSize this run does not repost itself, and that is what
                    // ends the chain.
                    handler.removeCallbacks(runnable);
                }
            }
        }, 3000);


    }

    final long period = 5 * 1000;
    /**
     * Built while the activity is constructed on the main thread, so it binds to the main looper
     * and every upload step runs on the UI thread, one at a time.
     */
    final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // Files not sent yet are not sent once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts img as the Attachment field, together with the user, meeting and date, through
     * getSingleImage, and hands the given button to the success dialog so it can be hidden.
     */
    private void uploadImage(final String img, final Button upload) {
        //Showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(this, "", "Uploading Image..", false, false);

        // Two-minute connect and read timeouts; the non-cancelable progress dialog shown just
        // before stays up until one of the callbacks dismisses it.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();
        // A new client and Retrofit instance are built on every call; the base URL must end in a
        // slash for the relative script names in AllApi to resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        AllApi service = retrofit.create(AllApi.class);
        Call<AllResponsePojo> call = service.getSingleImage(User_Id, meet_id, img, dateNew);
        // enqueue runs the request off the main thread and delivers the callbacks back on it, so
        // the dialog and toast calls below are made on the UI thread.
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                //Dismissing the progress dialog
                loading.dismiss();
                // body() is null for a non-2xx reply, which falls through both branches: the
                // progress dialog is gone and nothing else is shown.
                AllResponsePojo uploadResponse = response.body();
                // Only "1" leads to the dialog; "0" and any other value show nothing.
                if (uploadResponse != null && uploadResponse.success.equals("1")) {
                    showUploadedDialog(upload);
                } else if (uploadResponse != null && uploadResponse.success.equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                //Dismissing the progress dialog
                loading.dismiss();
                Log.e("login failure", " " + t);
                Toast.makeText(getApplicationContext(), "We are not able to connect right now. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Tells the user the files are in; OK hides the upload button.
     */
    void showUploadedDialog(final Button upload) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(UploadImage.this, R.style.myDialog);
        // Not cancelable, so Back or a tap outside won't close it and the dialog ends only through
        // Ok.
        builder.setCancelable(false);
        builder.setTitle("Alert!");
        builder.setMessage("Image uploaded successfully.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                upload.setVisibility(View.GONE);
            }
        });
        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Files "), PICK_IMAGE_REQUEST);
    }


    private void requestStoragePermission() {
        // Returns at once when access is already granted; otherwise the system prompt is shown
        // with request code 123.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
    }


    int serverResponseCode = 0;

    /**
     * Absolute paths of the picked files, parallel to FilesList; its size is what the upload
     * button checks.
     */
    private ArrayList<String> files = new ArrayList<>();



     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Only the request code and non-null data are tested; resultCode is not.
         if (requestCode == PICK_IMAGE_REQUEST && data != null) {
             try {
                 if (data.getClipData() != null) {
                     // This local count shadows the field of the same name, which stays untouched.
                     int count = data.getClipData().getItemCount();
                     for(int i = 0; i < count; i++) {
                         Uri imageUri = data.getClipData().getItemAt(i).getUri();
                         Log.d("Multiple File URI ", imageUri.toString());
                         // If getPath gives null, the new File call below throws
                         // NullPointerException before anything is appended, and the outer catch
                         // ends the loop, so later items of the same pick are dropped.
                         filePath=FileUtilsNew.getPath(getApplicationContext(),imageUri);
                        // Parent directory of the resolved path, kept so scheduleUploads can
                        // rebuild the full path as directory + "/" + display name.
                        onlyPath = String.valueOf(FileUtilsNew.getPathWithoutFilename(new File(filePath)));
                         Log.e("onlypath ", onlyPath);
                         try {
                             FilesList.add(imageUri);
                             Log.e("Uri list ", FilesList.toString());
                             files.add(filePath);
                             Log.e("String list ", files.toString());
                             pathWithoutFile.add(onlyPath);
                             // A fresh adapter over the same three lists is bound after each
                             // append, so the list shows every file picked so far, across repeated
                             // picks.
                             FileListAdapter mAdapter = new FileListAdapter(FilesList, files, pathWithoutFile, this);
                             RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                             img_list.setLayoutManager(mLayoutManager);
                             // The count check keeps repeated picks from stacking one more divider
                             // decoration each time.
                             if (img_list.getItemDecorationCount() == 0) img_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
                             img_list.setItemAnimator(new DefaultItemAnimator());
                             img_list.setAdapter(mAdapter);

                         } catch (Exception e) {
                             Log.e(TAG, "File select error in if " + e);
                         }


                     }

                 } else if (data.getData() != null) {
                     // Same steps as one pass of the multi-pick loop, for a single picked URI.
                     Uri imageUri = data.getData();
                     filePath=FileUtilsNew.getPath(getApplicationContext(),imageUri);
                     onlyPath = String.valueOf(FileUtilsNew.getPathWithoutFilename(new File(filePath)));
                     Log.e("Single file path ", filePath);
                     try {
                         FilesList.add(imageUri);
                         Log.e("In single Uri list ", FilesList.toString());
                         files.add(filePath);
                         Log.e("In single String list ", files.toString());
                         pathWithoutFile.add(onlyPath);
                         FileListAdapter mAdapter = new FileListAdapter(FilesList, files, pathWithoutFile, this);
                         RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                         img_list.setLayoutManager(mLayoutManager);
                         if (img_list.getItemDecorationCount() == 0) img_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
                         img_list.setItemAnimator(new DefaultItemAnimator());
                         img_list.setAdapter(mAdapter);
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
     * Shows one row per picked URI with its display name; it keeps references to the activity's
     * own lists rather than copies, so row positions match the upload indexes.
     */
    private class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.MyViewHolder> {
        private ArrayList<Uri> uriList;
        private ArrayList<String> filePathList;
        private ArrayList<String> pathList;
        private Context context;

        public FileListAdapter(ArrayList<Uri> uriList, ArrayList<String> filePathList, ArrayList<String> pathList, Context context) {
            this.uriList = uriList;
            this.filePathList = filePathList;
            this.pathList = pathList;
            this.context = context;
        }

        @NonNull
        @Override
        public FileListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.file_list_item, parent, false);

            return new FileListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FileListAdapter.MyViewHolder holder, int position) {
            // The name is read from the URI at bind time, not from the stored path.
            holder.imagePath.setText(FileUtilsNew.getFileName(context, uriList.get(position)));
        }

        @Override
        public int getItemCount() {
            // Counts URIs only; the other two lists match it in length because onActivityResult
            // appends to all three together.
            return uriList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView imagePath;
            public Button upload_btn;

            public MyViewHolder(View v) {
                super(v);
                imagePath = (TextView) v.findViewById(R.id.imagePath);
                upload_btn = (Button) v.findViewById(R.id.upload_btn);
            }
        }
    }

}
