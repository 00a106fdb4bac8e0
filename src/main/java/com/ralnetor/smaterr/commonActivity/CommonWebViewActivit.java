/*
 * Full-screen web page whose toolbar title and address come from the "title" and "URL" extras. The
 * back key steps back through the pages visited here before it closes the screen.
 */
package com.ralnetor.smaterr.commonActivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.utilities.utils.Utils;

/**
 * Shows the page given by the "URL" extra under a toolbar titled with the "title" extra.
 */
public class CommonWebViewActivit extends AppCompatActivity {

    private WebView commonWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);

        Utils.setBackToolbar(this, R.id.commonToolbar, getIntent().getStringExtra("title"));

        commonWebView = findViewById(R.id.commonWebView);
        commonWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        commonWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("URL");
        // With no URL extra, the screen still opens and the page stays blank.
        if (url != null) {
            commonWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited here; only when there is no earlier page does it
        // finish the activity.
        if (commonWebView.canGoBack()) {
            commonWebView.goBack();
        } else {
            finish();
        }
    }
}
