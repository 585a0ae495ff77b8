/*
 * Shows a list of meetings fetched from the server for the logged-in user and for a status passed
 * in by the launching screen. onCreate reads the user id from UserSession and the status from the
 * intent, then getNotification sends one asynchronous Retrofit request. The response callback
 * fills notificationList and installs a fresh SwipeRecyclerViewAdapter over it, or hides the list
 * when nothing came back. The adapter binds each meeting to a swipeable row, and a tap on a row's
 * foreground copies that meeting's fields into extras and opens NotificationDetails.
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen holding the meeting list; its fields are read both by the network callback and by the
 * inner adapter, which reaches UserId and startActivity through the enclosing instance.
 */
public class CompletedTask extends AppCompatActivity {
    /**
     * UserId and UserName come from the session map in onCreate; if the session has no entry for a
     * key, the value is null rather than the empty default.
     */
    String UserId = "", UserName = "", homework_date;
    UserSession userSession;
    Toolbar toolbar;
    RecyclerView list_item;
    SwipeRecyclerViewAdapter mAdapter;
    /**
     * Replaced by a new list on every response, so the adapter created in that callback holds the
     * only reference that matters afterwards.
     */
    List<CommonPojo> notificationList = new ArrayList<>();
    /**
     * Filled from the launching intent's "Meet_Status" extra; getStringExtra yields null when the
     * extra is absent, and the value goes to the server unchanged.
     */
    String Meet_Status="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_task);
        userSession = new UserSession(getApplicationContext());
        HashMap<String, String> user = userSession.getUserDetails();
        UserId = user.get("User_Id");
        UserName = user.get("User_Name");
        list_item = (RecyclerView) findViewById(R.id.list_item);
        list_item.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        Meet_Status=getIntent().getStringExtra("Meet_Status");
        getNotification();
    }

    /**
     * Builds its own OkHttp client and Retrofit instance on each call, then enqueues the request
     * so the network work happens off the UI thread.
     */
    private void getNotification() {
        // Connect and read timeouts are both two minutes, so a slow server delays the failure
        // toast by up to that long per phase.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        AllApi api = adapter.create(AllApi.class);
        // The server filters by both values; for example, UserId "12" and Meet_Status "Completed"
        // ask for that user's meetings with that status.
        Call<AllResponsePojo> call = api.getcomplete(UserId, Meet_Status);
        Log.e("in frag", UserId + " " + homework_date);
        call.enqueue(new Callback<AllResponsePojo>() {

            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                AllResponsePojo responsePojo = response.body();

                // An error response has no body; treat it as an empty list
                if (responsePojo != null && responsePojo.getMeeting_Details_List() != null) {
                    // Arrays.asList gives a fixed-size view of the array; wrapping it in a new
                    // ArrayList makes an independent, resizable list for the adapter.
                    notificationList = new ArrayList<>(Arrays.asList(responsePojo.getMeeting_Details_List()));
                } else {
                    notificationList = new ArrayList<>();
                }
                // Only a non-empty result shows the list; an empty or missing body hides the
                // RecyclerView entirely instead of showing an empty one.
                if (notificationList != null && notificationList.size() > 0) {
                    list_item.setVisibility(View.VISIBLE);
                    list_item.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // A new adapter is built per response over the same list object, not a copy,
                    // so later edits to that list show up in the rows.
                    mAdapter = new SwipeRecyclerViewAdapter(getApplicationContext(), notificationList);
                    // Single mode lets the swipe library keep at most one row open; opening
                    // another closes the previous one.
                    mAdapter.setMode(Attributes.Mode.Single);
                    list_item.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    list_item.setVisibility(View.GONE);
                }


            }


            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Non-static inner class, so each row's click handler can read the activity's UserId and call
     * its startActivity.
     */
    public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {

        private Context context;
        private List<CommonPojo> singleMenuList;

        // Provide a suitable constructor (depends on the kind of dataset)
        public SwipeRecyclerViewAdapter(Context context, List<CommonPojo> list) {
            this.context = context;
            this.singleMenuList = list;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            // create a new view

            LayoutInflater li = LayoutInflater.from(parent.getContext());
            View v = li.inflate(R.layout.notification_item, parent, false);
            return new SimpleViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(SimpleViewHolder holder,
                                     final int position) {


            // serviceInfo is final so the click listener below keeps the meeting for this bind; a
            // recycled row gets a new listener with the new meeting on its next bind.
            final CommonPojo serviceInfo = singleMenuList.get(position);
            holder.date.setText(serviceInfo.getDay());
            holder.month.setText(serviceInfo.getMonth());
            holder.year.setText(serviceInfo.getYear());
            // Labels are joined by string concatenation, so a time of "10:30" shows "Time: 10:30"
            // and a null field shows as "Time: null".
            holder.time.setText("Time: "+serviceInfo.getTime());
            holder.meeting_type.setText("Meeting Type: "+serviceInfo.getMeeting_Type());
            holder.meeting_title.setText("Title: "+serviceInfo.getTitle());
            holder.who.setText("Who: "+serviceInfo.getWho());

            // A row whose important field is missing has no star. The match is a substring
            // test, so any value containing "Imp" shows the star.
            if(serviceInfo.getImportant() != null && serviceInfo.getImportant().contains("Imp"))
            {
                holder.imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.star).into(holder.imageView);
            }
            else
            {
                // Views are recycled, so a row that doesn't match hides the star an earlier
                // important row may have left.
                holder.imageView.setVisibility(View.GONE);
            }

            // PullOut slides the background in alongside the surface; the drag is tied to the
            // right edge, so swiping left reveals view_background.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.view_background));

            // Handling different events when swiping
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                    //when the SurfaceView totally cover the BottomView.
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    //you are swiping.
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    //when the BottomView totally show.

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    //when user's hand released.
                }
            });

            holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            // Every detail field is passed as a separate string extra; the receiving screen reads
            // them by these exact keys, so renaming a key here breaks that lookup.
            holder.viewForeground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), NotificationDetails.class);
                    i.putExtra("Meet_Id", serviceInfo.getMeet_Id());
                    i.putExtra("User_Id", UserId);
                    i.putExtra("Meet_Type", serviceInfo.getMeeting_Type());
                    i.putExtra("Stage", serviceInfo.getStage());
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
                    i.putExtra("Court_Type", serviceInfo.getCourt_Type());
                    i.putExtra("Court_Name", serviceInfo.getCourt_Name());
                    i.putExtra("advocate_against", serviceInfo.getAdvocate_against());
                    i.putExtra("Petitioners", serviceInfo.getPetitioners());
                    i.putExtra("Respondents", serviceInfo.getRespondents());
                    i.putExtra("Date_Of_Filing", serviceInfo.getDate_Of_Filing());
                    i.putExtra("Destination", serviceInfo.getDestination());
                    i.putExtra("Date_to", serviceInfo.getDate_to());
                    // "Input" is always sent as an empty string from this screen.
                    i.putExtra("Input", "");

                    startActivity(i);
                }
            });


            // mItemManger is member in RecyclerSwipeAdapter Class
            mItemManger.bindView(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            // Count comes straight from the list passed to the constructor; an empty list gives
            // zero rows.
            return singleMenuList.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe library which view in each row is the SwipeLayout; it must match the
            // id used in notification_item, and the same id serves every position.
            return R.id.swipeLayout;
        }

        /**
         * Looks up each child view once when a row is inflated, so binding only sets values on
         * cached references.
         */
        public class SimpleViewHolder extends RecyclerView.ViewHolder {

            public SwipeLayout swipeLayout;
            TextView year, month, date, time, who, delete, reschedule, meeting_title, meeting_type;
            public LinearLayout viewBackground, viewForeground;
            ImageView imageView;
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
                cv=(CardView)itemView.findViewById(R.id.cv);
            }
        }


    }
}
