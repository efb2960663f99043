package x2415.xiaohongshu.books;

import android.app.Application;

import x2415.xiaohongshu.books.bean.VodInitBean;
import x2415.xiaohongshu.books.im.JWebSocketClient;
import x2415.xiaohongshu.books.im.JWebSocketClientService;
import x2415.xiaohongshu.books.language.LanguageUtil;

public class BookApplication extends Application {

    private static BookApplication instance;

    /**
     * 接口地址,不带结尾的 "/";取自设置 R.string.http_url
     */
    public static String http_url;
    /**
     * 聊天长连接:im_init 给出的令牌与地址
     */
    public static String token;
    public static String ws_link;
    public static boolean imConnected = false;
    public static boolean isOpenSVip = false;
    public static JWebSocketClient client;
    public static JWebSocketClientService jWebSClientService;
    /**
     * 影片配置(轮播图),视频页由 vod_init 加载后放在这里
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
