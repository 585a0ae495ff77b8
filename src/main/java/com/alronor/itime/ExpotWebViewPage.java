/*
 * Loads the server's export page for the stored user in an in-app WebView.
 */
package com.alronor.itime;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alronor.itime.api.ApiService;
import com.alronor.itime.session.UserSession;

/**
 * The server's export page of the stored user's items.
 */
public class ExpotWebViewPage extends AppCompatActivity {
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expot_web_view_page);

        String userId = new UserSession(getApplicationContext()).getUserDetails().get("User_Id");
        web_view = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps pages the export page opens inside this WebView instead of
        // handing them to a browser.
        web_view.setWebViewClient(new WebViewClient());
        // Uri.encode escapes the id, so characters such as & or spaces cannot break the query
        // string.
        web_view.loadUrl(ApiService.APP_SERVER_URL + "export.php?User_Id=" + Uri.encode(userId));
    }
}
