package x2415.xiaohongshu.books;

import android.app.Application;

import x2415.xiaohongshu.books.bean.VodInitBean;
import x2415.xiaohongshu.books.im.JWebSocketClient;
import x2415.xiaohongshu.books.im.JWebSocketClientService;
import x2415.xiaohongshu.books.language.LanguageUtil;

public class BookApplication extends Application {

    private static BookApplication instance;

    /**
     * API base address without the trailing "/". Taken from the setting R.string.http_url.
     */
    public static String http_url;
    /**
     * Chat long connection: the token and address given by im_init.
     */
    public static String token;
    public static String ws_link;
    public static boolean imConnected = false;
    public static boolean isOpenSVip = false;
    public static JWebSocketClient client;
    public static JWebSocketClientService jWebSClientService;
    /**
     * Film configuration (banner images). The video page loads it with vod_init and keeps it here.
     */
    public static VodInitBean vodInitBean;

    public static BookApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        http_url = getString(R.string.http_url);
        LanguageUtil.init(this);
    }
}
