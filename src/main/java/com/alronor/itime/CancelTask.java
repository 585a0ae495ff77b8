/*
 * Lists the user's meetings for a status value given by the launching activity, and opens a detail
 * screen when a row is tapped. onCreate reads the user id and name from the session and
 * Meet_Status from the intent. It then calls getNotification, which requests the meeting list
 * asynchronously. A non-empty result is bound to the inner swipe-enabled adapter, which shows date
 * parts, time, type, title, who, and an importance star. An empty result hides the list, and a
 * failed request shows a toast. Tapping a row's foreground copies the fields of its CommonPojo
 * into extras for NotificationDetails.
 */
package com.alronor.itime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;
import com.alronor.itime.session.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CancelTask extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView list_item;
    SwipeRecyclerViewAdapter mAdapter;
    UserSession userSession;
    /**
     * These start as empty strings but are overwritten from the session in onCreate, where a
     * missing entry becomes null.
     */
    String UserId="",UserName="";
    /**
     * Replaced as a whole by each response; the adapter built in onResponse holds this list.
     */
    List<CommonPojo> notificationList = new ArrayList<>();
    /**
     * Meet_Status comes from the launching intent and is sent with the request; homework_date is
     * only written to the log.
     */
    String homework_date,Meet_Status="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_task);

        userSession = new UserSession(getApplicationContext());
        HashMap<String, String> user = userSession.getUserDetails();
        UserId = user.get("User_Id");
        UserName = user.get("User_Name");

        list_item = (RecyclerView) findViewById(R.id.list_item);
        // The list gets a layout manager before any data arrives; onResponse sets another one when
        // it binds results.
        list_item.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Intent i=getIntent();
        // This is null if the extra is absent, and it is sent to the server as is.
        Meet_Status=i.getStringExtra("Meet_Status");
        getNotification();
    }
    private void getNotification(){
        // Two-minute connect and read timeouts allow slow replies before onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(2, TimeUnit.MINUTES).connectTimeout(2, TimeUnit.MINUTES).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        // getcomplete takes the user id and the intent's status; the reply's Meeting_Details_List
        // fills the list.
        Call<AllResponsePojo> call = retrofit.create(AllApi.class).getcomplete(UserId,Meet_Status);
        Log.e("in frag",UserId+" "+homework_date);
        call.enqueue(new Callback<AllResponsePojo>() {

            @Override
            public void onResponse(Call<AllResponsePojo> call, retrofit2.Response<AllResponsePojo> response) {
                AllResponsePojo obPojo = response.body();
                // A null body, as for a non-2xx reply, or a null array yields an empty list. That
                // hides the RecyclerView without any message.
                notificationList = obPojo != null && obPojo.getMeeting_Details_List() != null
                        ? new ArrayList<CommonPojo>(Arrays.asList(obPojo.getMeeting_Details_List()))
                        : new ArrayList<CommonPojo>();

                if (notificationList != null && notificationList.size() > 0) {
                    list_item.setVisibility(View.VISIBLE);
                    list_item.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // A new adapter is built for each response over the list just received.
                    mAdapter = new SwipeRecyclerViewAdapter(CancelTask.this.getApplicationContext(), notificationList);
                    // Single mode keeps at most one row's swipe layout open; opening another row
                    // closes the previous one.
                    mAdapter.setMode(Attributes.Mode.Single);
                    list_item.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                } else {
                    list_item.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                // Any transport failure, including a timeout, ends here; the list keeps whatever
                // it showed before, which is nothing on first load.
                Toast.makeText(CancelTask.this.getApplicationContext(), "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Each row is a SwipeLayout whose background view can be dragged out from the right. The
     * library's mItemManger tracks which rows are open, so Single mode can close the others.
     */
    public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {
        private Context context;
        private List<CommonPojo> singleMenuList;

        public SwipeRecyclerViewAdapter(Context context, List<CommonPojo> singleMenuList) {
            this.context = context;
            this.singleMenuList = singleMenuList;
        }

        @Override
        public SwipeRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
            return new SwipeRecyclerViewAdapter.SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SwipeRecyclerViewAdapter.SimpleViewHolder viewHolder, final int position) {
            final CommonPojo serviceInfo = singleMenuList.get(position);
            // Day, month and year are separate server fields, shown as received rather than split
            // from a date.
            viewHolder.date.setText(serviceInfo.getDay());
            viewHolder.month.setText(serviceInfo.getMonth());
            viewHolder.year.setText(serviceInfo.getYear());
            viewHolder.time.setText("Time: "+serviceInfo.getTime());
            viewHolder.meeting_type.setText("Meeting Type: "+serviceInfo.getMeeting_Type());
            viewHolder.meeting_title.setText("Title: "+serviceInfo.getTitle());
            viewHolder.who.setText("Who: "+serviceInfo.getWho());

            // Null-safe substring test: values such as "Imp" or "Important" show the star, and
            // anything else, including null, hides it. Both branches set visibility because a
            // recycled row keeps the state from its last bind.
            if(serviceInfo.getImportant() != null && serviceInfo.getImportant().contains("Imp")){
                viewHolder.imageView.setVisibility(View.VISIBLE) ;
                Glide.with(context).load(R.drawable.star).into(viewHolder.imageView);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }


            // PullOut slides the background in beside the surface as it moves, instead of
            // uncovering it underneath.
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // A drag from the right edge reveals view_background. This runs on every bind,
            // including rebinds of recycled rows.
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.view_background));


            // Every callback is empty, so swipe events cause nothing beyond the layout's own
            // motion.
            viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            });

            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Tapping the foreground opens NotificationDetails. Every extra comes from this row's
            // CommonPojo except User_Id, which comes from the session, and Input.
            viewHolder.viewForeground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), NotificationDetails.class);
                    i.putExtra("Meet_Id", serviceInfo.getMeet_Id());
                    i.putExtra("User_Id", UserId);
                    i.putExtra("Meet_Type",  serviceInfo.getMeeting_Type());
                    i.putExtra("Stage",serviceInfo.getStage());
                    i.putExtra("Description", serviceInfo.getDescription());
                    i.putExtra("Who", serviceInfo.getWho());
                    i.putExtra("Title", serviceInfo.getTitle());
                    i.putExtra("Important", serviceInfo.getImportant());
                    i.putExtra("Meet_Status", serviceInfo.getMeet_Status());
                    i.putExtra("Added_On", serviceInfo.getAddedOn());
                    i.putExtra("Date", serviceInfo.getDate());
                    i.putExtra("DateNew", serviceInfo.getDateNew());
                    i.putExtra("Time", serviceInfo.getTime());
                    i.putExtra("Reminder_Type", serviceInfo.getReminder_Type());
                    i.putExtra("Meet_Whom", serviceInfo.getMeet_Whom());
                    i.putExtra("Meeting_from", serviceInfo.getMeeting_from());
                    i.putExtra("Court_Case_No", serviceInfo.getCourt_Case_No());
                    i.putExtra("Court_Type",  serviceInfo.getCourt_Type());
                    i.putExtra("Court_Name", serviceInfo.getCourt_Name());
                    i.putExtra("advocate_against", serviceInfo.getAdvocate_against());
                    i.putExtra("Petitioners", serviceInfo.getPetitioners());
                    i.putExtra("Respondents", serviceInfo.getRespondents());
                    i.putExtra("Date_Of_Filing", serviceInfo.getDate_Of_Filing());
                    i.putExtra("Destination",serviceInfo.getDestination());
                    i.putExtra("Date_to",serviceInfo.getDate_to());
                    // Input is always sent as an empty string from this screen.
                    i.putExtra("Input","");
                    startActivity(i);
                }
            });


            // Lets the swipe library's item manager record and restore this position's open or
            // closed state on the recycled view, which Single mode relies on.
            mItemManger.bindView(viewHolder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return singleMenuList.size();
        }


        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipeLayout;
        }



        /**
         * Looks up every view of a notification_item row once, when the holder is created, so
         * binding only sets values.
         */
        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            public SwipeLayout swipeLayout;
            public LinearLayout viewForeground;
            public LinearLayout viewBackground;
            ImageView imageView;
            TextView reschedule,delete;
            TextView date,month,year,time,meeting_type,meeting_title,who;
            CardView cv;

            public SimpleViewHolder(View itemView) {
                super(itemView);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);

                date = (TextView) itemView.findViewById(R.id.date);
                month = (TextView) itemView.findViewById(R.id.month);
                year = (TextView) itemView.findViewById(R.id.year);
                time = (TextView) itemView.findViewById(R.id.time);
                meeting_type = (TextView) itemView.findViewById(R.id.meeting_type);
                meeting_title = (TextView) itemView.findViewById(R.id.meeting_title);
                who = (TextView) itemView.findViewById(R.id.who);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                delete = (TextView) itemView.findViewById(R.id.delete);
                reschedule = (TextView) itemView.findViewById(R.id.reschedule);

                viewBackground = (LinearLayout) itemView.findViewById(R.id.view_background);
                viewForeground = (LinearLayout) itemView.findViewById(R.id.view_foreground);

                cv = (CardView) itemView.findViewById(R.id.cv);
            }
        }
    }
}
