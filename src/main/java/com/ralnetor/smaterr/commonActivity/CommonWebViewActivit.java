package com.ralnetor.smaterr.commonActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralnetor.smaterr.R;

/**
 * Shows the page given by the "URL" extra under a toolbar titled with the "title" extra.
 */
public class CommonWebViewActivit extends AppCompatActivity {

    private WebView commonWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);

        Toolbar toolbar = findViewById(R.id.commonToolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commonWebView = findViewById(R.id.commonWebView);
        commonWebView.getSettings().setJavaScriptEnabled(true);
        commonWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            commonWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (commonWebView.canGoBack()) {
            commonWebView.goBack();
        } else {
            finish();
        }
    }
}
