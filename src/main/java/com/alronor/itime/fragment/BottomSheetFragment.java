/*
 * Shows a bottom sheet of six option rows. Tapping one starts AddEvents with an "EventType" extra
 * naming the kind of entry, then closes the sheet. Each label matches the one HomeFragment's
 * navigation menu sends for the same kind, so both entry points open AddEvents in the same mode.
 */
package com.alronor.itime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alronor.itime.AddEvents;
import com.alronor.itime.R;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Row views from fragment_bottom_sheet_dialog. Each is looked up once in onCreateView and
     * given its own click listener there, and none is used anywhere else.
     */
    LinearLayout add_court, add_travel, add_event, add_meeting, add_reminder, add_work;

    /**
     * The framework recreates fragments through a public no-argument constructor, for example
     * after a configuration change, so this constructor must stay.
     */
    public BottomSheetFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself, and
        // that view must not already have a parent.
        View v = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);

        add_court = (LinearLayout) v.findViewById(R.id.add_court);
        add_travel = (LinearLayout) v.findViewById(R.id.add_travel);
        add_event = (LinearLayout) v.findViewById(R.id.add_event);
        add_meeting = (LinearLayout) v.findViewById(R.id.add_meeting);
        add_reminder = (LinearLayout) v.findViewById(R.id.add_reminder);
        add_work = (LinearLayout) v.findViewById(R.id.add_work);

        // Every listener below follows one pattern: build an Intent for AddEvents, put the kind
        // under "EventType", start it, then dismiss. Only the label differs, so a new kind needs a
        // new row here and the same string in HomeFragment's menu handler.
        add_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),AddEvents.class);
                i.putExtra("EventType","Work");
                startActivity(i);
                // Dismissing after startActivity means the sheet is no longer open over the
                // fragment when the user comes back from AddEvents.
                dismiss();
            }
        });

        add_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),AddEvents.class);
                i.putExtra("EventType","Remainder");
                startActivity(i);
                dismiss();
            }
        });

        add_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),AddEvents.class);
                i.putExtra("EventType","Meeting");
                startActivity(i);
                dismiss();
            }
        });

        add_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),AddEvents.class);
                // The receiving side compares case-sensitively: "Event or Payment", as the
                // navigation menu in HomeFragment sends it.
                i.putExtra("EventType","Event or Payment");
                startActivity(i);
                dismiss();
            }
        });

        add_travel.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                    Intent i = new Intent(getActivity(),AddEvents.class);
                    i.putExtra("EventType","Travel");
                    startActivity(i);
                    dismiss();
                }
            });

        add_court.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),AddEvents.class);
                // Same label as the court_case item in HomeFragment's navigation menu.
                i.putExtra("EventType","Court case");
                startActivity(i);
                dismiss();
            }
        });

        return v;
    }

}
