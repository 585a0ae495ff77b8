/*
 * Shows the signed-in user's meeting alerts as a list. onCreateView reads the user id from
 * UserSession, wires the logout button and starts getNotification, whose Retrofit callback later
 * fills the RecyclerView through the inner NotificationAdapter. The request is asynchronous, so
 * the screen shows no rows until the answer arrives. An empty or missing answer shows a toast
 * instead of an adapter. The adapter only reads the list handed to it and binds message, date and
 * time for each row.
 */
package com.alronor.itime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.itime.R;
import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;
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

public class NotificationFragment extends Fragment {

    Button logout;
    String User_Id = "";
    Toolbar toolbar;
    UserSession userSession;
    RecyclerView notification_list;

    /**
     * Replaced wholesale by each answer in onResponse; the adapter receives this same list object,
     * so the rows shown are whatever the latest answer held.
     */
    List<CommonPojo> notificationList = new ArrayList<>();
    NotificationAdapter notificationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("Notification");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        userSession = new UserSession(getActivity());
        HashMap<String, String> user = userSession.getUserDetails();
        // The id read here is the one every request from this fragment sends.
        User_Id = user.get("User_Id");

        logout = (Button)rootView.findViewById(R.id.logout);
        notification_list = (RecyclerView)rootView.findViewById(R.id.notification_list);

        // This only queues the request; Retrofit on Android runs the callback later on the main
        // thread, after the rest of onCreateView has finished.
        getNotification(User_Id);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSession.logoutUser();
            }
        });
        return rootView;
    }

    private void getNotification(String User_Id) {
        // A new Retrofit and service are built on each call; the base URL comes from ApiService,
        // and Gson turns the JSON body into AllResponsePojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final AllApi service = retrofit.create(AllApi.class);

        Call<AllResponsePojo> call = service.getNotificationList(User_Id);
        Log.e("in frag", User_Id);
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                // Nothing to show once the fragment has left its activity.
                if (getActivity() == null) return;
                AllResponsePojo allResponsePojo = response.body();
                // An answer without a body or without the list shows as an empty list.
                notificationList = allResponsePojo != null && allResponsePojo.getMst_Meeting_Alert() != null
                        ? new ArrayList<CommonPojo>(Arrays.asList(allResponsePojo.getMst_Meeting_Alert()))
                        : new ArrayList<CommonPojo>();

                // The list is never null here, so only the size decides: with at least one alert
                // the RecyclerView gets a vertical LinearLayoutManager and a fresh adapter; with
                // none it keeps whatever adapter it already had, if any, and a toast is shown.
                if (notificationList != null && notificationList.size() > 0) {
                    notificationAdapter = new NotificationAdapter(notificationList, getActivity());
                    notification_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // Tells RecyclerView that changes in the rows don't change its own size, so it
                    // can skip relaying itself out when rows change.
                    notification_list.setHasFixedSize(true);
                    notification_list.setAdapter(notificationAdapter);
                    notificationAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "Not found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                if (getActivity() == null) return;
                // Network and parsing failures end here, and the list is left as it was.
                Toast.makeText(getActivity(), "Try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds each CommonPojo to a notification_alert row; it keeps the list passed in rather than a
     * copy, so that list's size and contents are exactly the rows shown.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

        private Context context;
        private List<CommonPojo> singleMenuList;

        public NotificationAdapter(List<CommonPojo> singleMenuList, Context context) {
            this.singleMenuList = singleMenuList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_alert, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            // RecyclerView only asks for positions from 0 to getItemCount()-1, so get stays in
            // range while the list is unchanged.
            final CommonPojo manager = singleMenuList.get(position);
            holder.tv_messgae.setText(manager.getMeeting_Alert());
            holder.tv_date.setText(manager.getDate());
            holder.tv_time.setText(manager.getTime());

        }

        @Override
        public int getItemCount() {
            return singleMenuList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_messgae, tv_date, tv_time;

            public MyViewHolder(View view) {
                super(view);

                // Views are looked up once per holder, so binding only has to set text.
                tv_messgae = (TextView)view.findViewById(R.id.tv_messgae);
                tv_date = (TextView)view.findViewById(R.id.tv_date);
                tv_time = (TextView)view.findViewById(R.id.tv_time);
            }
        }
    }
}
