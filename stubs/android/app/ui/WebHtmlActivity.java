// Stand-in for the maker's android.app.ui.WebHtmlActivity: shows a web page, an asset page or html/text in a WebView.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nil.sdk.ui.BaseAppCompatActivity;

public class WebHtmlActivity extends BaseAppCompatActivity {
    public static final String EXTRA_TITLE = "title", EXTRA_URL = "url", EXTRA_CONTENT = "content";

    /** Opens url; showTitle shows the title in the action bar. */
    public static void openPage(Activity act, boolean showTitle, String title, String url) {
        act.startActivity(new Intent(act, WebHtmlActivity.class)
                .putExtra(EXTRA_TITLE, showTitle ? title : null).putExtra(EXTRA_URL, url));
    }

    public static void openUrl(Activity act, String title, String url) {
        openPage(act, true, title, url);
    }

    /** Shows html, or plain text kept in its lines. */
    public static void openContent(Activity act, String title, String content) {
        act.startActivity(new Intent(act, WebHtmlActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CONTENT, content));
    }

    /** Shows the page assets/<assetHtmlName>. */
    public static void start(Activity act, String title, String assetHtmlName) {
        openPage(act, true, title, "file:///android_asset/" + assetHtmlName);
    }

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        setDisplayHomeAsUpEnabled(true);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (content != null) {
            if (!content.contains("<")) {
                content = TextUtils.htmlEncode(content).replace("\n", "<br>");
            }
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
