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
 * 账号与安全:账号绑定的手机号(get_setting 的 user_phone),修改密码入口
 */
public class AccountSecurityActivity extends BaseSwipeActivity {
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    /**
     * 区号与登录页一样固定为 86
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
        // 手机号还没取到时不能验证
        if (isEmpty(phone)) {
            return;
        }
        SetPasswordOneActivity.action(mContext, phone_area_code, phone);
    }
}
