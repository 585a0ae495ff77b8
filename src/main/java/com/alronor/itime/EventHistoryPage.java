/*
 * Reads User_Id and Meet_Id from the launching intent, asks the server for that item's history
 * through Retrofit, and turns each returned row into one multi-line string in a plain list. The
 * empty-state text shows only when that list ends up with no rows, whether the body was null, the
 * list was missing, or it had no entries.
 */
package com.alronor.itime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.pojo.CommonPojo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The steps one item went through: date, time, stage, description and status of each.
 */
public class EventHistoryPage extends AppCompatActivity {
    ListView history_list;
    TextView no_history;
    String User_Id, Meet_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_history_page);

        history_list = (ListView) findViewById(R.id.history_list);
        no_history = (TextView) findViewById(R.id.no_history);

        Intent intent = getIntent();
        User_Id = intent.getStringExtra("User_Id");
        Meet_Id = intent.getStringExtra("Meet_Id");
        getHistory();
    }

    private void getHistory() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL).addConverterFactory(GsonConverterFactory.create()).build();
        Call<AllResponsePojo> call = retrofit.create(AllApi.class).getHistoryList(User_Id, Meet_Id);
        // On Android, Retrofit delivers both callbacks on the main thread, so the views can be
        // changed directly inside them.
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                // body() is null for a non-2xx reply, so that case shows the empty state rather
                // than the error toast.
                AllResponsePojo historyPojo = response.body();
                List<String> steps = new ArrayList<>();
                if (historyPojo != null && historyPojo.getMeeting_Details_List() != null) {
                    for (CommonPojo step : historyPojo.getMeeting_Details_List()) {
                        // Each row becomes four lines; for example Date "2027-04-02", Time "11:00
                        // AM" and Stage "Filed" give "2027-04-02 11:00 AM", then "Stage: Filed",
                        // and so on. A missing field prints as "null".
                        steps.add(step.getDate() + " " + step.getTime() + "\nStage: " + step.getStage()
                                + "\nDescription: " + step.getDescription() + "\nStatus: " + step.getMeet_Status());
                    }
                }
                history_list.setAdapter(new ArrayAdapter<>(EventHistoryPage.this, android.R.layout.simple_list_item_1, steps));
                // Set after every reply, so the text and the list never show together.
                no_history.setVisibility(steps.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                // Only a transport or conversion failure lands here; the list and the empty text
                // are left as they were.
                Toast.makeText(getApplicationContext(), "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
