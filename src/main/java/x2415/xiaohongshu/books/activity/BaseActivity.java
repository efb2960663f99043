/*
 * Base class for the app's screens. onCreate applies the saved language, locks portrait, sets the
 * subclass layout, binds views and calls the subclass init, then starts the chat connection when a
 * user token exists. Chat setup uses a cached or freshly fetched token and socket link, starts and
 * binds the socket service, and publishes the client to static fields on BookApplication. The
 * class also offers toasts, a loading dialog, a fixed font scale and fade transitions.
 */
package x2415.xiaohongshu.books.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.ImInitBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.im.JWebSocketClient;
import x2415.xiaohongshu.books.im.JWebSocketClientService;
import x2415.xiaohongshu.books.language.LanguageUtil;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.RxTimerUtil;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * 所有界面的父类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 初始化布局
     */
    protected abstract void bindLayout();

    /**
     * Runs after views are bound, so subclasses can use their bound fields here.
     */
    protected abstract void init();

    public BaseActivity mContext;
    /**
     * Taken once per activity from the shared factory used by all screens.
     */
    public RequestFactory requestFactory = RequestFactory.getInstance();
    private ACache aCache;
    private RxTimerUtil timerUtil;
    public Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        aCache = ACache.get(this);
        timerUtil = new RxTimerUtil();
        getWindow().setBackgroundDrawable(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The language code is read again in attachBaseContext. Both places default to "zh-tw"
        // when nothing is stored.
        String language = (String) SPUtils.get("language", "zh-tw");
        LanguageUtil.attachBaseContext(mContext, language);
        // Must come before ButterKnife.bind, which looks views up in the layout this sets; init
        // must come after it.
        bindLayout();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //绑定视图
        ButterKnife.bind(this);

        init();
        setOverride();

        // Runs on every screen creation. The imConnected check in connect keeps a running
        // connection from being set up again.
        connect();
    }

    protected void setOverride() {
        overridePendingTransition(R.anim.crop_fade_in, R.anim.crop_fade_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = (String) SPUtils.get("language", "zh-tw");
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, language));
    }

    /**
     * 检测空字符串
     */
    protected boolean isEmpty(String target) {
        return TextUtils.isEmpty(target);
    }

    /**
     * 显示短消息
     */
    protected void toast(String msg) {
        Toaster.showShort(this.getApplicationContext(), msg);
    }

    /**
     * 显示长消息
     */
    protected void longToast(String msg) {
        Toaster.showLong(this.getApplicationContext(), msg);
    }

    /**
     * 关闭activity
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.crop_fade_out);
    }

    // 固定字体缩放为1,不跟随系统字体大小
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Changes the shared configuration in place, so a system font scale of 1.3 is reset to 1.0
        // on the first call and later calls skip the update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unbinds when bindService reported success; unbinding a connection that was never
        // bound would throw.
        if (isBind) {
            unbindService(serviceConnection);
            isBind = false;
        }
    }

    /**
     * 显示加载中
     */
    public void showDialog(String msg) {
        // Each call builds a new dialog and replaces mDialog, so dismissDialog closes only the
        // latest one.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.view_tips_loading, null);

        if (!TextUtils.isEmpty(msg)) {
            TextView tv_hint = v.findViewById(R.id.tv_hint);
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(msg);
        }

        mDialog = new Dialog(mContext, R.style.LoadingDialog);//创建自定义样式dialog
        mDialog.setCanceledOnTouchOutside(false);// 不可以点击外部取消
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The key listener runs before cancelable is checked, so back still closes the
                // dialog even though it is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mDialog.cancel();
                    return true;
                }
                return false;
            }
        });
        mDialog.setCancelable(false);// 不可以用“返回键”取消
        mDialog.setContentView(v);// 设置布局
        mDialog.show();
    }

    /**
     * 隐藏加载中
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        timerUtil.timer(2L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
            }
        });
    }

    public JWebSocketClient client;
    public JWebSocketClientService jWebSClientService;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private boolean isBind = false;// record bind state

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("BaseActivity", "服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
            BookApplication.client = client;
            BookApplication.jWebSClientService = jWebSClientService;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("BaseActivity", "服务与活动成功断开");
        }
    };

    private void initIm() {
        // Started as well as bound, so the service can keep running after this activity unbinds in
        // onDestroy.
        startJWebSClientService();
        bindService();
    }

    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        try {
            // A thrown exception leaves isBind false, so onDestroy will not try to unbind.
            isBind = bindService(bindIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startJWebSClientService() {
        Intent intent = new Intent(mContext, JWebSocketClientService.class);
        startService(intent);
    }

    protected void connect() {
        // With no stored user token, or when chat is already connected, this does nothing.
        String token = (String) SPUtils.get("user_token", "");
        if (!TextUtils.isEmpty(token) && !BookApplication.imConnected) {
            Object imInit = aCache.getAsObject("imInit");
            if (imInit == null) {
                getImInit();
            } else {
                ImInitBean imInitBean = (ImInitBean) imInit;
                // A cached entry missing either the token or the socket link is treated like no
                // cache and fetched again.
                if (!TextUtils.isEmpty(imInitBean.getToken()) && !TextUtils.isEmpty(imInitBean.getWs_link())) {
                    BookApplication.token = imInitBean.getToken();
                    BookApplication.ws_link = imInitBean.getWs_link();
                    initIm();
                } else {
                    getImInit();
                }
            }

        }
    }


    private void getImInit() {
        HashMap<String, String> map = new HashMap<>();
        RequestFactory.getInstance().im_init(map, new ProgressObserver<>(new OnResponseListener<ImInitBean>() {
            @Override
            public void onSuccess(ImInitBean imInitBean) {
                // A successful reply is cached under "imInit" so later screens skip this request.
                // A null reply starts nothing.
                if (imInitBean != null) {
                    aCache.put("imInit", imInitBean);
                    BookApplication.token = imInitBean.getToken();
                    BookApplication.ws_link = imInitBean.getWs_link();
                    initIm();
                }
            }
        }, mContext, false));
    }
}
