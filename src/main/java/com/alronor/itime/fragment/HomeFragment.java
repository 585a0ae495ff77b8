/*
 * Lists the signed-in user's scheduled entries for one day and lets the user pick another day,
 * open an entry, reschedule it or start cancelling it. onCreateView reads the user id and name
 * from UserSession, fetches today's entries and wires up the date controls. Every fetch goes
 * through getNotification, whose callback swaps in a new SwipeRecyclerViewAdapter or shows the
 * empty image. The picked day lives in myCalendar, while dateSelected keeps today's date and is
 * the date reloaded after a delete or reschedule.
 */
package com.alronor.itime.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.alronor.itime.AddEvents;
import com.alronor.itime.ContinueProcessPage;
import com.alronor.itime.NotificationDetails;
import com.alronor.itime.R;
import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;
import com.alronor.itime.session.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener {
    Button logout;
    Toolbar toolbar;
    RecyclerView list_item;
    SwipeRecyclerViewAdapter mAdapter;
    /**
     * Each fetch assigns a new list here rather than changing this one in place, so an adapter
     * built from the old list never sees the new data.
     */
    List<CommonPojo> notificationList = new ArrayList<CommonPojo>();
    /**
     * UserId and UserName stay empty until onCreateView fills them from UserSession. UserId is
     * sent with every request and passed on to the detail and cancel screens.
     */
    String UserId = "";
    String UserName = "";
    ImageView no_data;
    UserSession userSession;
    TextView tvname, next_lay, prev_lay;
    Spinner spn_date;
    /**
     * Today's date as yyyy-MM-dd, set once in onCreateView. Dates picked later go straight to
     * getNotification and do not change this field.
     */
    String dateSelected;
    /**
     * Holds the last day picked, so each date dialog opens on that day. It starts at the current
     * date and time.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        userSession = new UserSession(getActivity());
        HashMap<String, String> user = userSession.getUserDetails();
        UserId = user.get("User_Id");
        UserName = user.get("User_Name");

        Date c = Calendar.getInstance().getTime();
        // Locale.US, as in dateFrom, so both produce "2024-03-05" style text with ASCII digits
        // for the same request parameter.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateSelected = df.format(c);

        next_lay = (TextView) view.findViewById(R.id.next_lay);
        prev_lay = (TextView) view.findViewById(R.id.prev_lay);
        spn_date = (Spinner) view.findViewById(R.id.spn_date);
        tvname = (TextView) view.findViewById(R.id.tvname);
        no_data = (ImageView) view.findViewById(R.id.no_data);
        tvname.setText(UserName);
        list_item = (RecyclerView) view.findViewById(R.id.list_item);

        list_item.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Retrofit delivers the callback on the main thread after onCreateView returns, so the
        // adapter set just below is already in place by then. The callback installs its own
        // adapter anyway.
        getNotification(dateSelected);
        // Starts with the empty list so the RecyclerView has an adapter before the first answer
        // arrives.
        mAdapter = new SwipeRecyclerViewAdapter(getActivity(), notificationList);

        // Single mode lets only one row be swiped open at a time. The adapter's mItemManger tracks
        // which row that is.
        mAdapter.setMode(Attributes.Mode.Single);
        list_item.setAdapter(mAdapter);
        // Only logs scroll state changes; scroll offsets are ignored.
        list_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("RecyclerView", "onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Shared by all three ways of opening the date dialog. Both DatePicker and Calendar.MONTH
        // count months from zero, so the value is stored unchanged: picking 5 March 2024 gives
        // monthOfYear 2, and dateFrom sends "2024-03-05".
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.DATE, dayOfMonth);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.YEAR, year);
                dateFrom();
            }

        };

        // next_lay and prev_lay both open the same dialog, starting at the last picked day.
        // Neither one moves the date by itself.
        next_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new android.app.DatePickerDialog(getActivity(), date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        prev_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new android.app.DatePickerDialog(getActivity(), date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Chooses by item text, so these strings must match the spinner's entries exactly, and any
        // other entry does nothing. "Today" reloads dateSelected, which stays today's date even
        // after another day was picked.
        spn_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String text = adapterView.getItemAtPosition(i).toString();
                if (text.equals("Today")) {
                    getNotification(dateSelected);
                } else if (text.equals("Other Schedule")) {
                    new android.app.DatePickerDialog(getActivity(), date1, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return view;
    }

    /**
     * Formats the day held in myCalendar and loads its entries. dateSelected is left unchanged.
     */
    private void dateFrom() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = sdf.format(myCalendar.getTime());
        getNotification(date);

    }



    /**
     * Builds a fresh OkHttp client and Retrofit instance on every call, with 2-minute read and
     * connect timeouts, then asks for UserId's entries on the given yyyy-MM-dd date. The parameter
     * hides the field of the same name, so the date passed in is the one sent.
     */
    private void getNotification(String dateSelected) {
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        okClientBuilder.readTimeout(2, TimeUnit.MINUTES);
        okClientBuilder.connectTimeout(2, TimeUnit.MINUTES);
        OkHttpClient client = okClientBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        AllApi api = retrofit.create(AllApi.class);
        Call<AllResponsePojo> call = api.getNotificationNew(UserId,dateSelected);
        Log.e("in frag", UserId + " " + dateSelected);
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                // body() is null when the server answers with a non-success status. That case,
                // like a missing list, ends in an empty list and the no-data image.
                AllResponsePojo notificationArray = response.body();
                if (notificationArray != null && notificationArray.getMeeting_Details_List() != null) {
                    // Arrays.asList gives a fixed-size view of the array, so it is copied into an
                    // ArrayList to get a resizable list.
                    notificationList = new ArrayList<CommonPojo>(Arrays.asList(notificationArray.getMeeting_Details_List()));
                } else {
                    notificationList = new ArrayList<CommonPojo>();
                }
                if (notificationList != null && notificationList.size() > 0) {
                    list_item.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    // A new adapter is needed because notificationList now refers to a new list
                    // object, while the previous adapter still holds the old one.
                    list_item.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mAdapter = new SwipeRecyclerViewAdapter(getActivity(), notificationList);
                    mAdapter.setMode(Attributes.Mode.Single);
                    list_item.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    list_item.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                // getActivity() is null if the fragment was detached before the callback arrives.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each menu item starts AddEvents with its "EventType" label and reports the item as handled.
     * The labels are the same ones BottomSheetFragment sends.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.remainder:
                Intent remainder = new Intent(getActivity(), AddEvents.class);
                remainder.putExtra("EventType", "Remainder");
                startActivity(remainder);
                return true;
            case R.id.meeting:
                Intent meeting = new Intent(getActivity(), AddEvents.class);
                meeting.putExtra("EventType", "Meeting");
                startActivity(meeting);
                return true;
            case R.id.event_or_payment:
                Intent event_or_payment = new Intent(getActivity(), AddEvents.class);
                event_or_payment.putExtra("EventType", "Event or Payment");
                startActivity(event_or_payment);
                return true;
            case R.id.travel:
                Intent travel = new Intent(getActivity(), AddEvents.class);
                travel.putExtra("EventType", "Travel");
                startActivity(travel);
                return true;
            case R.id.work:
                Intent work = new Intent(getActivity(), AddEvents.class);
                work.putExtra("EventType", "Work");
                startActivity(work);
                return true;
            case R.id.court_case:
                Intent court_case = new Intent(getActivity(), AddEvents.class);
                court_case.putExtra("EventType", "Court case");
                startActivity(court_case);
                return true;
            // Any other item goes to the fragment's options-menu handler, and its return value is
            // passed back.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks the server to delete entry id for UserId, using Retrofit's default client without
     * getNotification's longer timeouts. On success it reloads dateSelected, so the list shows
     * today's entries even if another day was on screen.
     */
    private void deleteNotification(String id) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AllApi api = retrofit.create(AllApi.class);
        Call<AllResponsePojo> call = api.deleteNotification(UserId, id);
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                // Returns early when the fragment is no longer attached, because the Toast needs a
                // context from getActivity().
                if (getActivity() == null) return;
                AllResponsePojo defaultResponse = response.body();
                // Only status "100" counts as success; an answer without a body does not.
                if (defaultResponse != null && defaultResponse.status.equals("100")) {
                    Toast.makeText(getActivity(), "Details have been deleted successfuly.", Toast.LENGTH_LONG).show();
                    getNotification(dateSelected);
                } else {
                    Toast.makeText(getActivity(), "Try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a "Reschedule" request with the entry id and the new date text, filling the remaining
     * four parameters of recheduleNotification with empty strings. As in deleteNotification, a
     * "100" status reloads dateSelected and anything else shows a retry message.
     */
    private void rescheduleNotification(String id, String date) {


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AllApi api = retrofit.create(AllApi.class);
        Call<AllResponsePojo> call = api.recheduleNotification("Reschedule", UserId, id, date,"","","","");
        Log.e("reschedule data", " " + id + " " + date);
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                if (getActivity() == null) return;
                AllResponsePojo defaultResponse = response.body();
                if (defaultResponse != null && defaultResponse.status.equals("100")) {
                    Toast.makeText(getActivity(), "Details have been reschedule successfully.", Toast.LENGTH_LONG).show();
                    getNotification(dateSelected);
                } else {
                    Toast.makeText(getActivity(), "Try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds CommonPojo rows to notification_item views. It is an inner, non-static class so its
     * listeners can reach the fragment's UserId, getActivity, startActivity, mAdapter and
     * rescheduleNotification.
     */
    public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {
        private Context context;
        /**
         * Keeps the list it was given by reference, so the rows reflect that list object only.
         */
        private List<CommonPojo> dataSet;

        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout viewBackground, viewForeground;
            TextView date, month, year, time, meeting_type, meeting_title, who, delete, reschedule;
            /**
             * Field initializers run after super(itemView) has set itemView, so this lookup sees
             * the inflated row.
             */
            public SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            ImageView imageView;
            CardView cv;


            public SimpleViewHolder(View itemView) {
                super(itemView);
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


        public SwipeRecyclerViewAdapter(Context context, List<CommonPojo> objects) {
            this.context = context;
            this.dataSet = objects;
        }

        @Override
        public SwipeRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);

            return new SwipeRecyclerViewAdapter.SimpleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final SwipeRecyclerViewAdapter.SimpleViewHolder viewHolder, final int position) {
            // position indexes dataSet directly. Day, month and year are shown as the server sent
            // them, while the other fields get a label prefix, for example "Time: " followed by
            // the time text.
            final CommonPojo serviceInfo = dataSet.get(position);
            viewHolder.date.setText(serviceInfo.getDay());
            viewHolder.month.setText(serviceInfo.getMonth());
            viewHolder.year.setText(serviceInfo.getYear());
            viewHolder.time.setText("Time: " + serviceInfo.getTime());
            viewHolder.meeting_type.setText("Meeting Type: " + serviceInfo.getMeeting_Type());
            viewHolder.meeting_title.setText("Title: " + serviceInfo.getTitle());
            viewHolder.who.setText("Who: " + serviceInfo.getWho());
            // A recycled row may hold the star of an earlier item, so rows that don't match, and
            // rows without the important field, hide it.
            if (serviceInfo.getImportant() != null && serviceInfo.getImportant().contains("Imp")) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.star)
                        .into(viewHolder.imageView);

            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }

            // Drag From Right
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The view_background child is the part uncovered when the row is dragged in from the
            // right edge. PullOut mode slides it in next to the moving surface.
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.view_background));

            // Handling different events when swiping
            viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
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

            // Click Event for the layout
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Tapping the visible part of a row opens NotificationDetails with every field of the
            // entry as a separate extra, plus UserId. A new CommonPojo field needs its own
            // putExtra here to reach that screen.
            viewHolder.viewForeground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NotificationDetails.class);
                    intent.putExtra("Meet_Id", serviceInfo.getMeet_Id());
                    intent.putExtra("User_Id", UserId);
                    intent.putExtra("Meet_Type", serviceInfo.getMeeting_Type());
                    intent.putExtra("Stage", serviceInfo.getStage());
                    intent.putExtra("Title", serviceInfo.getTitle());
                    intent.putExtra("Description", serviceInfo.getDescription());
                    intent.putExtra("Who", serviceInfo.getWho());
                    intent.putExtra("Important", serviceInfo.getImportant());
                    intent.putExtra("Meet_Status", serviceInfo.getMeet_Status());
                    intent.putExtra("Added_On", serviceInfo.getAddedOn());
                    intent.putExtra("Date", serviceInfo.getDate());
                    intent.putExtra("DateNew", serviceInfo.getDateNew());
                    intent.putExtra("Time", serviceInfo.getTime());
                    intent.putExtra("Reminder_Type", serviceInfo.getReminder_Type());
                    intent.putExtra("Meet_Whom", serviceInfo.getMeet_Whom());
                    intent.putExtra("Meeting_from", serviceInfo.getMeeting_from());
                    intent.putExtra("Court_Case_No", serviceInfo.getCourt_Case_No());
                    intent.putExtra("Court_Type", serviceInfo.getCourt_Type());
                    intent.putExtra("Court_Name", serviceInfo.getCourt_Name());
                    intent.putExtra("advocate_against", serviceInfo.getAdvocate_against());
                    intent.putExtra("Petitioners", serviceInfo.getPetitioners());
                    intent.putExtra("Respondents", serviceInfo.getRespondents());
                    intent.putExtra("Date_Of_Filing", serviceInfo.getDate_Of_Filing());
                    intent.putExtra("Destination", serviceInfo.getDestination());
                    intent.putExtra("Date_to", serviceInfo.getDate_to());
                    startActivity(intent);
                }
            });

            // Opens a bottom-sheet picker that only allows future moments. It shows hours, minutes
            // and AM/PM, plus day of month, month name and year.
            viewHolder.reschedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new SingleDateAndTimePickerDialog.Builder(getActivity())
                            .bottomSheet()
                            .mainColor(getResources().getColor(R.color.colorBlue))
                            .mustBeOnFuture()
                            .displayMinutes(true)
                            .displayHours(true)
                            .displayDays(false)
                            .displayMonth(true)
                            .displayYears(true)
                            .displayDaysOfMonth(true)
                            .displayMonthNumbers(false)
                            .displayAmPm(true)
                            .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                                @Override
                                public void onDisplayed(SingleDateAndTimePicker picker) {
                                }
                            })
                            .title("Select Reschedule Date")
                            .listener(new SingleDateAndTimePickerDialog.Listener() {
                                @Override
                                public void onDateSelected(Date date) {
                                    // The new date is sent as Date.toString() text, such as "Tue
                                    // Mar 05 14:30:00 GMT+05:30 2024", not in the yyyy-MM-dd form
                                    // used for fetching.
                                    rescheduleNotification(serviceInfo.getMeet_Id(), date.toString());
                                    // Rebinds the current rows at once, before the server has
                                    // answered. The list itself changes only when
                                    // rescheduleNotification's success path fetches again.
                                    mAdapter.notifyDataSetChanged();
                                    Log.e("Date selected ", date.toString());
                                }
                            }).display();
                }
            });

            // Deletes nothing here: it opens ContinueProcessPage with Action "Cancelled", the
            // entry id and UserId, and leaves the next step to that screen.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ContinueProcessPage.class);
                    intent.putExtra("Meet_Id", serviceInfo.getMeet_Id());
                    intent.putExtra("User_Id", UserId);
                    intent.putExtra("Action", "Cancelled");
                    startActivity(intent);
                }
            });

            // Records this row with the swipe item manager at its position, which is how Single
            // mode closes any other open row.
            mItemManger.bindView(viewHolder.itemView, position);
        }


        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        // Return the swipe layout resource id
        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Every position returns the same id because all rows use the notification_item
            // layout.
            return R.id.swipeLayout;
        }
    }
}
