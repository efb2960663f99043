/*
 * Second step of a password reset: it shows the phone number passed to action, requests an SMS
 * code as soon as the screen initialises, and lets the user request it again or submit it with the
 * title bar's right button. After a successful send, getCode starts a 60-second CountDownTimer
 * whose callbacks toggle mCountDownTill, and the resend handler checks that flag. verifyCode sends
 * the entered code with the same area code and number, and when the server accepts it the screen
 * moves on to SetPasswordActivity.
 */
package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * 重置密码一
 */

public class SetPasswordOneActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.code_ed)
    EditText  code_ed;
    @BindView(R.id.get_code_tv)
    TextView  get_code_tv;

    private String phone_area_code = "86";
    private String phone = "";
    private String code = "";

    /**
     * The extra keys "phone_code" and "phone" must match the ones init reads back.
     */
    public static void action(Context mContext, String phone_area_code,String phone) {
        Intent intent = new Intent(mContext, SetPasswordOneActivity.class);
        intent.putExtra("phone_code", phone_area_code);
        intent.putExtra("phone", phone);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_set_password_one);
    }

    @Override
    protected void init() {
        title_bar.setRightViewText("下一步");
        title_bar.showRightView(true);
        // Replaces the "86" default with the caller's area code, so area code 86 and number
        // 5551234 show as "+86 5551234".
        phone_area_code = getIntent().getStringExtra("phone_code");
        phone = getIntent().getStringExtra("phone");
        phone_tv.setText("+" + phone_area_code + " " + phone);

        // A code is requested as soon as the screen opens, before the user taps anything.
        getCode(phone_area_code, phone);
        get_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the countdown is running.
                if (mCountDownTill) {
                    return;
                }
                getCode(phone_area_code, phone);
            }
        });

        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = code_ed.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toast("請輸入驗證碼");
                    return;
                }
                // Codes must be exactly six characters. Empty and wrong-length input get the same
                // toast, and only a six-character code reaches verifyCode.
                if(code.length() != 6){
                    toast("請輸入驗證碼");
                    return;
                }
                verifyCode();
            }
        });
    }

    private void getCode(String phone_area_code, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        requestFactory.simple_send_sms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.isSuccess()) {
                    // Runs for 60000 ms with a tick every 1000 ms. The label shows whole seconds
                    // left by integer division, so 42500 ms reads "(42s)".
                    new CountDownTimer(1000 * 60, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The flag stays true for the whole countdown and is cleared only in
                            // onFinish, which lets resend work again.
                            mCountDownTill = true;
                            get_code_tv.setText(getString(R.string.send_code_btn_re) + "(" + millisUntilFinished / 1000 + "s)"
                            );
                            get_code_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
                        }

                        @Override
                        public void onFinish() {
                            mCountDownTill = false;
                            get_code_tv.setText(getString(R.string.send_code_btn_re));
                            get_code_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                        }
                    }.start();
                } else {
                    // A failed send shows the server's message and starts no countdown, so resend
                    // stays available.
                    toast(data.message);
                }
            }
        }, mContext, false));
    }

    private void verifyCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        // Uses the code field that the click handler stores just before calling this method.
        map.put("sms_code", code);
        requestFactory.simple_verify_sms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if(data.isSuccess()){
                    SetPasswordActivity.action(mContext);
                    // Finishing removes this step from the back stack, so Back from
                    // SetPasswordActivity does not return here.
                    finish();
                }else{
                    toast(data.message);
                }
            }
        }, mContext, false));
    }

    /**
     * False until the first countdown tick. Only the resend click handler reads it.
     */
    private boolean mCountDownTill; //发送验证码倒数
}
