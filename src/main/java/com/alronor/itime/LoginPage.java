/*
 * Checks the stored session first and, when a User_Id is present, forwards to HomePage and
 * finishes before any layout is set. Otherwise the button checks the trimmed name, then the
 * password, and login posts them with Retrofit behind a modal progress dialog. A reply with status
 * "100" stores the returned id and name in UserSession and forwards; any other reply, a null body
 * included, shows the invalid-credentials toast.
 */
package com.alronor.itime;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alronor.itime.api.AllApi;
import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.alronor.itime.session.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: logs the user in and keeps them in UserSession, or goes straight to HomePage when
 * a user is stored already.
 */
public class LoginPage extends AppCompatActivity {
    EditText edt_user_name, edt_password;
    Button btn_login;
    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserSession(getApplicationContext());
        // On this path the layout is never inflated, so the view fields stay null.
        if (userSession.getUserDetails().get("User_Id") != null) {
            openHomePage();
            // Without this return, onCreate would go on to inflate the layout and set listeners
            // for an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login_page);

        edt_user_name = (EditText) findViewById(R.id.edt_user_name);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_login = (Button) findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name made only of spaces counts as empty.
                String name = edt_user_name.getText().toString().trim();
                String pass = edt_password.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter the user name", Toast.LENGTH_SHORT).show();
                } else if (pass.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter the password", Toast.LENGTH_SHORT).show();
                } else {
                    login(name, pass);
                }
            }
        });
    }

    private void login(String name, String pass) {
        // The dialog is not cancelable, so Back cannot dismiss it; both callbacks dismiss it
        // before anything else.
        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait..", false, false);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.APP_SERVER_URL).addConverterFactory(GsonConverterFactory.create()).build();
        // The app has no push service, so no token is sent.
        Call<AllResponsePojo> call = retrofit.create(AllApi.class).login(name, pass, "");
        call.enqueue(new Callback<AllResponsePojo>() {
            @Override
            public void onResponse(Call<AllResponsePojo> call, Response<AllResponsePojo> response) {
                loading.dismiss();
                AllResponsePojo loginPojo = response.body();
                // Comparing from the constant keeps a null status from throwing; a status of "101"
                // falls to the else branch.
                if (loginPojo != null && "100".equals(loginPojo.status)) {
                    userSession.createUserSession(loginPojo.User_Id, loginPojo.User_Name);
                    openHomePage();
                } else {
                    // A non-2xx reply also has a null body and lands here, reported as bad
                    // credentials.
                    Toast.makeText(getApplicationContext(), "Invalid user name or password", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllResponsePojo> call, Throwable t) {
                loading.dismiss();
                // Reached only on transport or conversion failure, not on a refused login.
                Toast.makeText(getApplicationContext(), "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openHomePage() {
        startActivity(new Intent(getApplicationContext(), HomePage.class));
        // Finishing removes the login screen, so Back from HomePage does not return here.
        finish();
    }
}
