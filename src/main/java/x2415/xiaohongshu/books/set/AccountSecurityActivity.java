package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.GetSettingBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;

/**
 * Account and security: the phone number bound to the account (user_phone from get_setting), and the entry for
 * changing the password.
 */
public class AccountSecurityActivity extends BaseSwipeActivity {
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    /**
     * The area code is fixed at 86, the same as on the login page.
     */
    private String phone_area_code = "86";
    private String phone = "";

    public static void action(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_account_security);
    }

    @Override
    protected void init() {
        requestFactory.get_setting(new HashMap<String, String>(), new ProgressObserver<>(new OnResponseListener<GetSettingBean>() {
            @Override
            public void onSuccess(GetSettingBean bean) {
                phone = bean.getUser_phone();
                phone_tv.setText("+" + phone_area_code + " " + phone);
            }
        }, mContext, true));
    }

    @OnClick(R.id.change_password_ll)
    public void onViewClick(View view) {
        // Cannot verify while the phone number has not been fetched yet.
        if (isEmpty(phone)) {
            return;
        }
        SetPasswordOneActivity.action(mContext, phone_area_code, phone);
    }
}
