/*
 * Decides at launch whether to skip login: a stored user token sends the user straight to the home
 * screen. Otherwise it scrolls a background list and offers two login modes that share the phone
 * field and one success handler. passwordMode picks which inputs are shown and which request is
 * sent. Requesting a code starts a one-minute countdown on the code button, and mCountDownTill
 * blocks repeat requests while it runs. A successful login stores the token and user id, opens
 * either the first-time profile screen or the home screen, and closes this one.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.SplashAdapter;
import x2415.xiaohongshu.books.bean.LoginBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.SPUtils;

/**
 * Splash screen and login: the start screen when not logged in. Login is by phone number with a
 * verification code or a password.
 */
public class LoginSplashActivity extends BaseActivity {

    @BindView(R.id.splash_rlv)
    RecyclerView splash_rlv;
    @BindView(R.id.phone_ed)
    EditText phone_ed;
    @BindView(R.id.code_ed)
    EditText code_ed;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.password_ed)
    EditText password_ed;
    @BindView(R.id.login_mode_tv)
    TextView login_mode_tv;
    @BindView(R.id.login_go)
    TextView login_go;

    /**
     * Nothing on this screen changes the area code, so every request goes out with 86.
     */
    private String phone_area_code = "86";
    /**
     * false selects SMS-code login; each tap on the mode switch flips it.
     */
    private boolean passwordMode = false;
    /**
     * No verification code is sent again while the countdown runs.
     */
    private boolean mCountDownTill;

    public static void action(Context context) {
        Intent intent = new Intent(context, LoginSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_login_splash);
    }

    @Override
    protected void init() {
        // Already logged in: go straight to the home page.
        if (!TextUtils.isEmpty((String) SPUtils.get("user_token", ""))) {
            MainActivity.toMain(mContext);
            finish();
            return;
        }
        splash_rlv.setLayoutManager(new LinearLayoutManager(mContext));
        splash_rlv.setAdapter(new SplashAdapter(mContext));
        // Posting defers the first step until the list is attached; the runnable then re-posts
        // itself.
        splash_rlv.post(scroll);
    }

    /**
     * Scrolls the background list slowly.
     */
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // Each step moves the list 2 px and the next is posted 30 ms later, about 67 px a
            // second.
            splash_rlv.scrollBy(0, 2);
            splash_rlv.postDelayed(this, 30);
        }
    };

    @OnClick({R.id.get_code_tv, R.id.login_mode_tv, R.id.login_go})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // Taps during the countdown do nothing.
                if (mCountDownTill) {
                    return;
                }
                // Only emptiness is checked here; the number's format is left to the server.
                if (isEmpty(phone_ed.getText().toString())) {
                    toast(getString(R.string.please_input_phone));
                    return;
                }
                sendSms();
                break;
            case R.id.login_mode_tv:
                // Toggling swaps the code field and its button for the password field and sets the
                // label to offer the other mode.
                passwordMode = !passwordMode;
                code_ed.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
                get_code_tv.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
                password_ed.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
                login_mode_tv.setText(passwordMode ? R.string.login_with_sms : R.string.login_with_password);
                break;
            case R.id.login_go:
                login();
                break;
        }
    }

    private void sendSms() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone_ed.getText().toString());
        requestFactory.loginSendSms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // A failed send shows the server's message and starts no countdown, so the user
                // can try again at once.
                if (!data.isSuccess()) {
                    toast(data.message);
                    return;
                }
                // Sixty seconds with a tick each second; CountDownTimer calls onTick right after
                // start, so the flag blocks further sends almost immediately.
                new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mCountDownTill = true;
                        // Integer division truncates, so 59 900 ms left shows as "(59s)" after the
                        // resend text.
                        get_code_tv.setText(getString(R.string.send_code_btn_re) + "(" + millisUntilFinished / 1000 + "s)");
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the flag here is what lets the code button send again.
                        mCountDownTill = false;
                        get_code_tv.setText(getString(R.string.send_code_btn_re));
                    }
                }.start();
            }
        }, mContext, false));
    }

    private void login() {
        String phone = phone_ed.getText().toString();
        if (isEmpty(phone)) {
            toast(getString(R.string.please_input_phone));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        // One observer serves both login modes, so session storage and the next screen are the
        // same however the user signed in.
        ProgressObserver<LoginBean> observer = new ProgressObserver<>(new OnResponseListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // Stored before navigating, so the next launch of this screen finds the token and
                // skips login.
                SPUtils.put("user_token", loginBean.getUser_token());
                SPUtils.put("user_id", loginBean.getUser_id());
                // An expired token leaves the chat socket signed in as before: the next screen signs it in again.
                BookApplication.imConnected = false;
                // On first login, set the avatar and nickname first.
                if (loginBean.getIs_new() == 1) {
                    AvatarNickActivity.action(mContext);
                } else {
                    MainActivity.toMain(mContext);
                }
                // Finishing removes the login screen so back from the next screen does not return
                // to it.
                finish();
            }
        }, mContext, true);
        // Each mode validates only its own field, and only that field's value goes into the map.
        if (passwordMode) {
            String password = password_ed.getText().toString();
            if (isEmpty(password)) {
                toast(getString(R.string.please_input_password));
                return;
            }
            map.put("password", password);
            requestFactory.passwordLogin(map, observer);
        } else {
            String code = code_ed.getText().toString();
            // The code must be exactly six characters; only the length is checked, not that they
            // are digits.
            if (code.length() != 6) {
                toast(getString(R.string.please_input_code));
                return;
            }
            map.put("sms_code", code);
            requestFactory.phoneLogin(map, observer);
        }
    }
}
