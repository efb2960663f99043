/*
 * Collects card number, bank name, holder name, phone and SMS code, asks the server to text a
 * code, then submits every field to one of two bind endpoints picked by the isGold launch extra.
 * Each EditText watcher copies its text into a String field and calls changeGo, which only
 * recolours the submit button; onViewClick re-validates the same fields before any request. An
 * EventBus "number_success" event supplies a new area code and resets the phone field and its
 * length limit. A successful bind posts BIND_ACCOUNT_SUCCESS and finishes the screen.
 */
package x2415.xiaohongshu.books.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.NumberSelActivity;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;

public class BindAccountActivity extends BaseSwipeActivity {
    /**
     * Tag of the EventMessage posted after either bind endpoint succeeds; it is public so other
     * classes can match on it.
     */
    public static final String BIND_ACCOUNT_SUCCESS = "bind_account_success";
    @BindView(R.id.bank_account_ed)
    EditText bank_account_ed;
    @BindView(R.id.bank_name_ed)
    EditText bank_name_ed;
    @BindView(R.id.real_name_ed)
    EditText real_name_ed;
    @BindView(R.id.bank_account_phone_ed)
    EditText bank_account_phone_ed;
    @BindView(R.id.bank_account_code_ed)
    EditText bank_account_code_ed;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.bind_account_go)
    TextView bind_account_go;
    @BindView(R.id.tv_xyvg)
    TextView tv_xyvg;

    /**
     * These strings stay null until their field is first set; TextUtils.isEmpty treats null as
     * empty. The area code starts at "86" and changes only through a "number_success" event.
     */
    private String bank_account, bank_name, real_name, bank_account_phone, bank_account_code, phone_area_code = "86";
    /**
     * True while the resend countdown runs. The timer's ticks set it, so it turns true only after
     * a send succeeds, and get_code_tv taps are ignored while it holds.
     */
    private boolean mCountDownTill;
    /**
     * The running resend countdown, cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 根据启动时传入的 isGold 决定调用哪个绑定接口
     */
    private boolean mIsGold = true;

    /**
     * Passes the holder name and phone to pre-fill under "real_name" and "phone", plus isGold,
     * which picks update over gmUpdate on submit.
     */
    public static void action(Context context, String real_name, String bank_account_phone, boolean isGold) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("real_name", real_name);
        intent.putExtra("phone", bank_account_phone);
        intent.putExtra("isGold", isGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    protected void init() {
        // A missing extra defaults to true, so a launch that omits isGold uses the update
        // endpoint.
        mIsGold = getIntent().getBooleanExtra("isGold", true);
        // Paired with the unregister in onDestroy; noteEvent receives events only between the two.
        EventBus.getDefault().register(this);

        // All five watchers work alike: after every edit, including setText calls made by this
        // class, the full text goes into the matching String field and changeGo runs, so the
        // fields track the views.
        bank_account_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                bank_account = bank_account_ed.getText().toString();
                changeGo();
            }
        });

        bank_name_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                bank_name = bank_name_ed.getText().toString();
                changeGo();
            }
        });

        real_name_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                real_name = real_name_ed.getText().toString();
                changeGo();
            }
        });

        bank_account_phone_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                bank_account_phone = bank_account_phone_ed.getText().toString();
                changeGo();
            }
        });

        bank_account_code_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                bank_account_code = bank_account_code_ed.getText().toString();
                changeGo();
            }
        });
        // Pre-fills the name and phone passed by SettleAccountActivity; the watchers copy them.
        real_name_ed.setText(getIntent().getStringExtra("real_name"));
        bank_account_phone_ed.setText(getIntent().getStringExtra("phone"));
    }


    @OnClick({R.id.get_code_tv, R.id.bind_account_go, R.id.tv_xyvg})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv:
                // && binds tighter than ||, so the phone is rejected when empty, or when the area
                // code is "86" and it has fewer than 11 characters. A 7-character number fails
                // under "86" but passes under any other code.
                if (TextUtils.isEmpty(bank_account_phone) || "86".equals(phone_area_code) && bank_account_phone.length() < 11) {
                    toast(getString(R.string.p_input_phone));
                    return;
                }
                // The phone check above still runs first, so a tap during the countdown can still
                // show the toast.
                if (mCountDownTill) {
                    return;
                }
                AppUtils.showOrHide(mContext);
                getCode(phone_area_code);
                break;
            case R.id.bind_account_go:
                // Checks run in form order, so only the first gap is reported: card, bank, name,
                // phone, then code. Unlike changeGo, they accept a code of any non-empty length
                // and, outside "86", a phone of any length, so submitting works while the button
                // is grey.
                if (TextUtils.isEmpty(bank_account)) {
                    toast(getString(R.string.p_input_card));
                    return;
                }

                if (TextUtils.isEmpty(bank_name)) {
                    toast(getString(R.string.p_input_bank));
                    return;
                }

                if (TextUtils.isEmpty(real_name)) {
                    toast(getString(R.string.p_input_name));
                    return;
                }

                if (TextUtils.isEmpty(bank_account_phone) || "86".equals(phone_area_code) && bank_account_phone.length() < 11) {
                    toast(getString(R.string.p_input_phone));
                    return;
                }

                if (TextUtils.isEmpty(bank_account_code)) {
                    toast(getString(R.string.p_input_code));
                    return;
                }

                if (mIsGold){
                    update();
                } else {
                    gmUpdate();
                }
                break;
            case R.id.tv_xyvg:
                // This class takes a new area code only from the "number_success" event handled in
                // noteEvent.
                NumberSelActivity.action(mContext);
                break;
        }
    }

    /**
     * Changes only the button's background and blocks nothing. The form counts as complete when
     * every field is non-empty, the phone has exactly 11 characters whatever the area code, and
     * the code has exactly 6; a 10-character phone or a 5-character code leaves it grey.
     */
    private void changeGo() {
        if (!TextUtils.isEmpty(bank_account) && !TextUtils.isEmpty(bank_name) && !TextUtils.isEmpty(real_name)
                && !TextUtils.isEmpty(bank_account_phone) && bank_account_phone.length() == 11
                && !TextUtils.isEmpty(bank_account_code) && bank_account_code.length() == 6) {
            //信息填写完整，按钮高亮
            bind_account_go.setBackground(getDrawable(R.drawable.shape_21_ff2442));
            AppUtils.showOrHide(mContext);
        } else {
            bind_account_go.setBackground(getDrawable(R.drawable.shape_25_666666));
        }
    }

    /**
     * Request keys differ from the field names; for example bank_name is sent as bk_name and
     * bank_account_code as sms_code.
     */
    private void update() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("real_name", real_name);
        hashMap.put("bk_name", bank_name);
        hashMap.put("bk_account", bank_account);
        hashMap.put("phone_area_code", phone_area_code);
        hashMap.put("user_phone", bank_account_phone);
        hashMap.put("sms_code", bank_account_code);

        requestFactory.wallet_settle_account_update(hashMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean t) {
                // onSuccess receives any parsed reply, and isSuccess splits the outcomes: on
                // failure the server message is toasted and the screen stays open for another try.
                if (t.isSuccess()) {
                    toast(getString(R.string.bind_success));
                    EventBus.getDefault().post(new EventMessage<>(BIND_ACCOUNT_SUCCESS));
                    finish();
                } else {
                    toast(t.message);
                }
            }
        }, mContext, true));
    }

    /**
     * Same six parameters and reply handling as update, sent to box_wat_settle_account_update;
     * used when isGold was false.
     */
    private void gmUpdate() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("real_name", real_name);
        hashMap.put("bk_name", bank_name);
        hashMap.put("bk_account", bank_account);
        hashMap.put("phone_area_code", phone_area_code);
        hashMap.put("user_phone", bank_account_phone);
        hashMap.put("sms_code", bank_account_code);

        requestFactory.box_wat_settle_account_update(hashMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean t) {
                if (t.isSuccess()) {
                    toast(getString(R.string.bind_success));
                    EventBus.getDefault().post(new EventMessage<>(BIND_ACCOUNT_SUCCESS));
                    finish();
                } else {
                    toast(t.message);
                }
            }
        }, mContext, true));
    }

    /**
     * The parameter shadows the field of the same name; the only caller passes that field, so the
     * two hold the same value.
     */
    private void getCode(String phone_area_code) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone_area_code", phone_area_code);
        hashMap.put("user_phone", bank_account_phone);
        requestFactory.simple_send_sms(hashMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean t) {
                if (t.isSuccess()) {
                    // Counts 60 s in 1 s steps. l / 1000 truncates, so 59,400 ms left shows as
                    // (59s). A new timer replaces the field only after a successful send, and the
                    // mCountDownTill gate stops one from starting mid-countdown.
                    mCountDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            mCountDownTill = true;
                            get_code_tv.setText("(" + l / 1000 + "s)" + getString(R.string.send_code_btn_re));
                        }

                        @Override
                        public void onFinish() {
                            mCountDownTill = false;
                            get_code_tv.setText(getString(R.string.get_verification_code));
                        }
                    }.start();
                } else {
                    toast(t.message);
                }
            }
        }, mContext, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer keep noteEvent and onTick from writing to this
        // screen's views after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }


    /**
     * Delivered on the main thread because the handler edits views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage message) {
        // Only "number_success" is handled; any other tag, including the BIND_ACCOUNT_SUCCESS this
        // class posts, is ignored.
        if (message.getTag().equals("number_success")) {
            // A non-String object here throws ClassCastException.
            phone_area_code = (String) message.getObj();
            tv_xyvg.setText("+" + phone_area_code);
            // Clearing the text fires the phone watcher, so bank_account_phone becomes empty and
            // changeGo greys the button.
            bank_account_phone_ed.setText("");
            // Under "86" input is capped at 11 characters to match the length checks, and any
            // other code lifts the cap. setFilters replaces any filters set in the layout.
            if ("86".equals(phone_area_code)) {
                bank_account_phone_ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                bank_account_phone_ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            }
        }
    }
}
