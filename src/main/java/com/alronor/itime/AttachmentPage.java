/*
 * Shows the image attachments of one meeting and lets the user open one after entering a password.
 * onCreate reads the user id from the session and the meeting id and date from the launching
 * intent. It then calls getImageList, which fetches the list asynchronously and binds it to the
 * inner adapter. Each row's download link opens a password dialog whose OK button calls
 * checkPassword. checkPassword asks the server to verify the password for this user and meeting
 * and, on success, passes the attachment path to DownloadTask. The floating button forwards the
 * same meeting id and date to UploadImage.
 */
package com.alronor.itime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;
import com.alronor.itime.session.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AttachmentPage extends AppCompatActivity {
    RecyclerView attachment_list;
    FloatingActionButton fab;
    UserSession userSession;
    /**
     * meet_id and dateNew come from the launching intent's Meet_Id and DateNew extras. meet_id is
     * sent with both the list request and the password check.
     */
    String User_Id,meet_id,dateNew;
    private UploadImageListAdapter uploadImageListAdapter;
    /**
     * Replaced by a new list on each list response; the adapter reads the list it was built with.
     */
    private List<CommonPojo> ImageList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_page);

        userSession = new UserSession(getApplicationContext());
        // Read once and reused by both server requests; a missing session entry gives null.
        User_Id = userSession.getUserDetails().get("User_Id");

        attachment_list = (RecyclerView)findViewById(R.id.attachment_list);
        fab= (FloatingActionButton)findViewById(R.id.fab);

        Intent intent=getIntent();
        meet_id=intent.getStringExtra("Meet_Id");
        dateNew=intent.getStringExtra("DateNew");

        // The list is requested only here, so it loads once each time the activity is created, not
        // when returning from UploadImage.
        getImageList(meet_id);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same meeting id and date on, so the upload screen targets this
                // meeting.
                Intent i=new Intent(getApplicationContext(),UploadImage.class);
                i.putExtra("Meet_Id",meet_id);
                i.putExtra("DateNew",dateNew);
                startActivity(i);
            }
        });
    }

    private void getImageList(final String m_id){
        // Not cancelable, and dismissed only in onResponse or onFailure, so the screen stays
        // blocked for the whole request, up to the two-minute timeouts below.
        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait..", false, false);
        // A dedicated client with two-minute connect and read timeouts; checkPassword builds its
        // Retrofit without it, so that call uses default timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(2, TimeUnit.MINUTES).connectTimeout(2, TimeUnit.MINUTES).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
            Call<AllResponsePojo> call = retrofit.create(AllApi.class).getImage(User_Id, m_id);
        Log.e("meet id ",m_id);
            // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on
            // the main thread, so views are touched directly inside them.
            call.enqueue(new Callback<AllResponsePojo>() {

                @Override
                public void onResponse(Call<AllResponsePojo> call, retrofit2.Response<AllResponsePojo> response) {
                    // body() is null for a non-2xx reply, which leads to the empty-list branch
                    // below.
                    AllResponsePojo obPojo = response.body();

                    // Copies the download array into a mutable list; a null body or null array
                    // gives an empty list rather than null, so a 500 reply shows "No Image found".
                    ImageList = obPojo != null && obPojo.getDownload() != null
                            ? new ArrayList<CommonPojo>(Arrays.asList(obPojo.getDownload()))
                            : new ArrayList<CommonPojo>();
                    loading.dismiss();
                    if (ImageList != null && ImageList.size() > 0) {
                        // The adapter gets the application context, which is enough to inflate
                        // rows and load images with Glide, but not to host dialogs.
                        uploadImageListAdapter = new UploadImageListAdapter( ImageList,getApplicationContext());
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        attachment_list.setLayoutManager(mLayoutManager);
                        attachment_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
                        attachment_list.setItemAnimator(new DefaultItemAnimator());
                        attachment_list.setAdapter(uploadImageListAdapter);
                    } else {
                        Toast.makeText(AttachmentPage.this.getApplicationContext(), "No Image found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(AttachmentPage.this.getApplicationContext(), "Low internet connection", Toast.LENGTH_SHORT).show();
                }
            });

    }

    /**
     * Binds each CommonPojo to an image_list_item row: a thumbnail, its date, and a download link
     * that starts the password flow.
     */
    private class UploadImageListAdapter extends RecyclerView.Adapter<UploadImageListAdapter.MyViewHolder> {
        private Context context;
        private List<CommonPojo> attachmentList;

        public UploadImageListAdapter(List<CommonPojo> attachmentList, Context context) {
            this.attachmentList = attachmentList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_list_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {
            final CommonPojo attachment = attachmentList.get(i);

            // Substring tests: any path containing "NA" or ".pdf" gets the placeholder drawable
            // instead of being loaded, so "NA" and "minutes.pdf" both show no_img_available.
            if(attachment.getAttachment().contains("NA") || attachment.getAttachment().contains(".pdf")){
                Glide.with(context).load(R.drawable.no_img_available).into(holder.imageView1);
            }

            else{
                // Any other attachment string is passed to Glide as the image source.
                Glide.with(context).load(attachment.getAttachment()).into(holder.imageView1);

            }

            holder.date.setText(attachment.getDate());

            holder.download1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same "NA" substring test as the thumbnail, but PDF paths pass here, so they
                    // still reach the password dialog.
                    if(attachment.getAttachment().contains("NA"))
                        Toast.makeText(getApplicationContext(),"No attachment found",Toast.LENGTH_SHORT).show();
                    else {
                        final View v= LayoutInflater.from(UploadImageListAdapter.this.context).inflate(R.layout.prompt_password_alert, null);
                        // The dialog takes its context from the clicked view's root rather than
                        // the adapter's application context, because a dialog window needs an
                        // activity's window token.
                        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(view.getRootView().getContext(),R.style.myDialog);
                        alertDialogBuilderUserInput.setView(v);
                        final EditText userInput = (EditText) v.findViewById(R.id.inputPassword);

                        // Not cancelable, so the dialog closes only through OK or Cancel.
                        alertDialogBuilderUserInput.setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The typed password goes to the server; this row's
                                                // path is held only for use if the password is
                                                // accepted.
                                                checkPassword(userInput.getText().toString(),attachment.getAttachment());
                                                Log.e("In adapter",attachment.getAttachment());
                                            }
                                        })

                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                        alertDialog.show();


                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return attachmentList.size();
        }

        /**
         * Caches the three views of an image_list_item row, so binding does not look them up
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView download1,date;
            public ImageView imageView1;

            public MyViewHolder(View view) {
                super(view);
                download1 = (TextView) view.findViewById(R.id.download1);
                date = (TextView) view.findViewById(R.id.date);
                imageView1 = (ImageView) view.findViewById(R.id.imageView1);

            }
        }
    }
    /**
     * The server checks pass against the user and meeting only; the attachment path is not sent.
     * success "1" starts a DownloadTask with the path, a null body or success "0" shows "Try again
     * later", and any other success value shows nothing. A network failure logs the throwable and
     * shows a connection message.
     */
    private void checkPassword(String pass,final String att_path) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL).addConverterFactory(GsonConverterFactory.create()).build();
        Call<AllResponsePojo> call = retrofit.create(AllApi.class).checkPasswordAttachment(User_Id,meet_id,pass);

        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, retrofit2.Response<AllResponsePojo> response) {
                AllResponsePojo obPojo = response.body();
                if (obPojo != null && obPojo.success.equals("1")) {
                  // The activity itself is passed here, not the application context.
                  new DownloadTask(AttachmentPage.this, att_path);
                } else if (obPojo == null || obPojo.success.equals("0")) {

                    Toast.makeText(getApplicationContext(), "Try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                Log.e("login failure", " " + t);
                Toast.makeText(getApplicationContext(), "We are not able to connect right now. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
