/*
 * Shows the settings screen as four tappable rows: completed tasks, cancelled tasks, export and
 * logout. onCreateView reads the user id and name from UserSession once. The completed and
 * cancelled rows pass that id and a fixed Meet_Status to their screens. The export row opens its
 * page with no extras, and the logout row hands off to the session.
 */
package com.alronor.itime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alronor.itime.CancelTask;
import com.alronor.itime.CompletedTask;
import com.alronor.itime.ExpotWebViewPage;
import com.alronor.itime.R;
import com.alronor.itime.session.UserSession;

import java.util.HashMap;

public class SettingFragment extends Fragment {

    String UserId = "", UserName = "";
    UserSession userSession;
    Toolbar toolbar;
    LinearLayout logout_layout, complete_layout, cancel_layout, export_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        userSession = new UserSession(getActivity());
        HashMap<String, String> user = userSession.getUserDetails();
        // Read only here, so the listeners below keep sending this id until the view is created
        // again.
        UserId = user.get("User_Id");
        UserName = user.get("User_Name");

        complete_layout = (LinearLayout)rootView.findViewById(R.id.complete_layout);
        cancel_layout = (LinearLayout)rootView.findViewById(R.id.cancel_layout);
        export_layout = (LinearLayout)rootView.findViewById(R.id.export_layout);
        logout_layout = (LinearLayout)rootView.findViewById(R.id.logout_layout);

        complete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompletedTask.class);
                intent.putExtra("User_Id", UserId);
                // The status string is fixed for each row: "Completed" here, and "Cancelled" for
                // the cancel row.
                intent.putExtra("Meet_Status", "Completed");
                startActivity(intent);
            }
        });

        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CancelTask.class);
                intent.putExtra("User_Id", UserId);
                intent.putExtra("Meet_Status", "Cancelled");
                startActivity(intent);
            }
        });

        export_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExpotWebViewPage.class);
                startActivity(intent);
            }
        });

        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the session's logout runs here; what it clears or opens is up to
                // UserSession.
                userSession.logoutUser();
            }
        });

        return rootView;
    }

}
