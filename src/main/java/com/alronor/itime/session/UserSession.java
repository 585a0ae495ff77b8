package com.alronor.itime.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alronor.itime.LoginPage;

import java.util.HashMap;

/**
 * The logged-in user, kept in SharedPreferences.
 */
public class UserSession {
    private static final String PREF_NAME = "UserSession";
    private final Context context;
    private final SharedPreferences pref;

    public UserSession(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createUserSession(String userId, String userName) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new user.
        pref.edit().putString("User_Id", userId).putString("User_Name", userName).apply();
    }

    /** User_Id and User_Name, each null when no user is stored. */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // The null default is how LoginPage tells that no user is stored.
        user.put("User_Id", pref.getString("User_Id", null));
        user.put("User_Name", pref.getString("User_Name", null));
        return user;
    }

    /** Forgets the user and opens the login screen as a new task, so Back does not return. */
    public void logoutUser() {
        // Clears every key in the UserSession file, not just the two set above.
        pref.edit().clear().apply();
        Intent intent = new Intent(context, LoginPage.class);
        // NEW_TASK lets a non-Activity context start the screen; CLEAR_TASK removes the task's
        // existing activities, so Back can't reach them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
