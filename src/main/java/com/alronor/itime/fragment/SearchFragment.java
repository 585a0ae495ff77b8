/*
 * Loads every meeting of the signed-in user once and lets the user narrow the list by typing.
 * onCreateView reads the user id, starts getSearchList and hooks the search box to
 * SearchListAdapter's filter. The Retrofit callback later drops duplicate entries, enables the
 * search box and installs the adapter. The adapter keeps two lists: the full set from the answer
 * and the subset shown. Its Filter replaces the shown subset on each query by matching the text
 * against type, who, title and description. Tapping a row opens NotificationDetails with that
 * meeting's fields as extras.
 */
package com.alronor.itime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.itime.NotificationDetails;
import com.alronor.itime.R;
import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;
import com.alronor.itime.session.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchFragment extends Fragment {

    String UserId = "";
    UserSession userSession;
    /**
     * Refilled from each answer; after deduplication the same object becomes the adapter's full
     * list.
     */
    private ArrayList<CommonPojo> searchList = new ArrayList<>();
    Toolbar toolbar;
    Button logout;
    EditText edt_search;
    SearchListAdapter searchAdapter;
    RecyclerView list_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Search");

        userSession = new UserSession(getActivity());
        HashMap<String, String> user = userSession.getUserDetails();
        UserId = user.get("User_Id");

        logout = (Button)rootView.findViewById(R.id.logout);
        edt_search = (EditText)rootView.findViewById(R.id.edt_search);
        list_search = (RecyclerView)rootView.findViewById(R.id.list_search);

        // This only queues the request; searchAdapter stays null until the callback receives a
        // non-empty answer.
        getSearchList();

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSession.logoutUser();
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // searchAdapter is assigned only after a non-empty answer in getSearchList's
                // callback, so this line depends on that having happened. Filtering is
                // asynchronous: this notifyDataSetChanged runs before the new rows exist, and
                // publishResults notifies again once they are in place.
                searchAdapter.getFilter().filter(s);
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }
    private void getSearchList() {

        // Connecting and reading may each wait up to two minutes before the call ends in
        // onFailure.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();

        final Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(httpClient)
                .build();
        final AllApi service = retrofit.create(AllApi.class);

        Call<AllResponsePojo> call = service.getSearchList(UserId);

        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                // Nothing to show once the fragment has left its activity.
                if (getActivity() == null) return;
                AllResponsePojo allResponsePojo = response.body();
                // An answer without a body or without the list shows as an empty list.
                searchList = allResponsePojo != null && allResponsePojo.getMeeting_Details_List() != null
                        ? new ArrayList<CommonPojo>(Arrays.asList(allResponsePojo.getMeeting_Details_List()))
                        : new ArrayList<CommonPojo>();

                // drop duplicate entries
                Set<CommonPojo> hs = new HashSet<>();
                // Duplicates are judged by CommonPojo's equals and hashCode. A HashSet keeps no
                // order, so the rows come back in the set's iteration order, not in the order the
                // server sent them.
                hs.addAll(searchList);
                searchList.clear();
                searchList.addAll(hs);

                // With no meetings, the search box and list are left as they were and only a toast
                // is shown.
                if (searchList.size() > 0) {
                    edt_search.setEnabled(true);
                    searchAdapter = new SearchListAdapter(getActivity(), searchList);
                    list_search.setLayoutManager(new LinearLayoutManager(getActivity()));
                    list_search.setHasFixedSize(true);
                    list_search.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "No Info Found", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                if (getActivity() == null) return;
                // The throwable's own toString is shown to the user and written to the log.
                Toast.makeText(getActivity(), t + "", Toast.LENGTH_SHORT).show();
                Log.e("Search list page", " " + t);
            }
        });

    }

    /**
     * searchListPojo is the full list and is never reassigned after construction;
     * searchMeetingList is what RecyclerView shows. Both start as the same object, so all rows
     * show before any query. A non-empty query gives searchMeetingList a new list, and an empty
     * query points it back at the full one.
     */
    public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyViewHolder> {
        private final Context context;
        private List<CommonPojo> searchListPojo;
        private List<CommonPojo> searchMeetingList;
        /** One filter, so each query replaces the one still waiting and results come in order. */
        private Filter filter;

        public SearchListAdapter(Context context, List<CommonPojo> searchListItems) {
            this.context = context;
            this.searchListPojo = searchListItems;
            this.searchMeetingList = searchListItems;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Reads the shown subset, so positions refer to the filtered list, not the full one.
            final CommonPojo searchInfo = searchMeetingList.get(position);

            holder.tv_meeting_type.setText("Meeting Type: " + searchInfo.getMeeting_Type());
            holder.tv_date.setText("Date: " + searchInfo.getDate());
            holder.tv_meeting_title.setText("Title: " + searchInfo.getTitle());
            holder.tv_who.setText("Who: " + searchInfo.getWho());

            // A new listener is set on each bind and captures this row's searchInfo, so a recycled
            // holder opens the meeting it currently shows.
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NotificationDetails.class);
                    intent.putExtra("Meet_Id", searchInfo.getMeet_Id());
                    // This is the fragment's session id, not a field of the meeting.
                    intent.putExtra("User_Id", UserId);
                    intent.putExtra("Meet_Type", searchInfo.getMeeting_Type());
                    intent.putExtra("Stage", searchInfo.getStage());
                    intent.putExtra("Description", searchInfo.getDescription());
                    intent.putExtra("Who", searchInfo.getWho());
                    intent.putExtra("Title", searchInfo.getTitle());
                    intent.putExtra("Important", searchInfo.getImportant());
                    intent.putExtra("Meet_Status", searchInfo.getMeet_Status());
                    intent.putExtra("Added_On", searchInfo.getAddedOn());
                    intent.putExtra("Date", searchInfo.getDate());
                    intent.putExtra("DateNew", searchInfo.getDateNew());
                    intent.putExtra("Time", searchInfo.getTime());
                    intent.putExtra("Reminder_Type", searchInfo.getReminder_Type());
                    intent.putExtra("Meet_Whom", searchInfo.getMeet_Whom());
                    intent.putExtra("Meeting_from", searchInfo.getMeeting_from());
                    intent.putExtra("Court_Case_No", searchInfo.getCourt_Case_No());
                    intent.putExtra("Court_Type", searchInfo.getCourt_Type());
                    intent.putExtra("Court_Name", searchInfo.getCourt_Name());
                    intent.putExtra("advocate_against", searchInfo.getAdvocate_against());
                    intent.putExtra("Petitioners", searchInfo.getPetitioners());
                    intent.putExtra("Respondents", searchInfo.getRespondents());
                    intent.putExtra("Date_Of_Filing", searchInfo.getDate_Of_Filing());
                    intent.putExtra("Destination", searchInfo.getDestination());
                    intent.putExtra("Date_to", searchInfo.getDate_to());
                    intent.putExtra("Input", "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if(searchMeetingList == null) {
                Log.e("LOG", "Warning, null searchMeetingList");
                return 0;
            }
            else return searchMeetingList.size();
        }

        public Filter getFilter() {
            // Created on first use and reused for every later query.
            if (filter == null) filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    // Runs on the filter's thread: the rows are gathered here and reach the list
                    // the adapter shows only in publishResults, on the main thread.
                    List<CommonPojo> searchMeetingList = searchListPojo;
                    Log.e("charString data", " " + charString);
                    try {
                        // An empty query returns the full list object itself, which brings back
                        // every row.
                        if (charString.isEmpty() && charString.equals("")) {
                            searchMeetingList = searchListPojo;
                        } else {

                            searchMeetingList = new ArrayList<>();
                            // A row is kept if any of the four fields, lowercased, contains the
                            // lowercased query. For example, the query "Court" matches a title
                            // "High court hearing". A null field throws inside toLowerCase; the
                            // catch below absorbs that, and the rows gathered before that row are
                            // still returned.
                            for (CommonPojo row : searchListPojo) {

                                // keep rows whose type, who, title or description contains the query
                                if (row.getMeeting_Type().toLowerCase().contains(charString.toLowerCase()) || row.getWho().toLowerCase().contains(charString.toLowerCase()) || row.getTitle().toLowerCase().contains(charString.toLowerCase()) || row.getDescription().toLowerCase().contains(charString.toLowerCase())) {
                                    Log.e("menu name data", " " + row.getMeeting_Type());
                                    searchMeetingList.add(row);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // After an exception, the list built so far becomes the result, even if
                        // the loop did not finish.
                        e.printStackTrace();
                    }

                    Log.e("gallerylist data", " " + searchListPojo.size());
                    Log.e("searchlist data", " " + searchMeetingList.size());

                    // values carries the list to publishResults, which runs on the main thread.
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = searchMeetingList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast holds because performFiltering stores either the full list, which
                    // is the ArrayList built in getSearchList, or a new ArrayList.
                    searchMeetingList = (ArrayList<CommonPojo>) filterResults.values;
                    // All rows are rebound because the new shown list may differ entirely from the
                    // last one.
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_meeting_type, tv_date, tv_meeting_title, tv_who;
            LinearLayout layout_root;
            MyViewHolder(View itemView) {
                super(itemView);

                // Views are found once per holder; layout_root receives the row's click.
                tv_who = (TextView)itemView.findViewById(R.id.tv_who);
                tv_meeting_title = (TextView)itemView.findViewById(R.id.tv_meeting_title);
                tv_meeting_type = (TextView)itemView.findViewById(R.id.tv_meeting_type);
                tv_date = (TextView)itemView.findViewById(R.id.tv_date);
                layout_root = (LinearLayout)itemView.findViewById(R.id.layout_root);
            }
        }
    }
}
