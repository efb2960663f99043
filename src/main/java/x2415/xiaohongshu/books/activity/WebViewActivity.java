/*
 * Opens a web page in an embedded WebView with the title and address that the caller passed as
 * intent extras; init sets the title, enables JavaScript and loads the address.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * Web page: the title and address are given by the caller.
 */
public class WebViewActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.web_view)
    WebView web_view;

    /**
     * The title and url extras are read unchanged by init.
     */
    public static void action(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void init() {
        title_bar.setTitleText(getIntent().getStringExtra("title"));
        // JavaScript is off by default in a WebView and has to be turned on for script-driven
        // pages.
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
