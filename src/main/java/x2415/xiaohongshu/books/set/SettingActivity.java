/*
 * Settings menu screen. Each row's click goes through onViewClick, which opens the matching
 * settings screen or, for the logout row, runs logout. logout removes stored session data and
 * clears the cache, keeping only the cached "adurl" value, then starts LoginSplashActivity in a
 * fresh task.
 */
package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.HelpAndCustomeServiceActivity;
import x2415.xiaohongshu.books.activity.LoginSplashActivity;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.SPUtils;

/**
 * 设置
 */

public class SettingActivity extends BaseSwipeActivity {

    @BindView(R.id.logout_account_ll)
    TextView logout_account_ll;
    @BindView(R.id.about_red_book)
    TextView about_red_book;

    public static void action(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void init() {
        // The label is the about_red_book string followed directly by the app name, with nothing
        // between them.
        about_red_book.setText(getResources().getString(R.string.about_red_book)+""+getResources().getString(R.string.app_name));
    }

    @OnClick({R.id.account_and_security_ll, R.id.privacy_setting_ll,
            R.id.notification_settings_ll, R.id.general_settings_ll,
            R.id.help_service_ll, R.id.about_ll, R.id.logout_account_ll
    })
    public void onViewClick(View view) {
        // Only the seven ids listed in @OnClick reach here. Any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.account_and_security_ll://账号与安全
                AccountSecurityActivity.action(mContext);
                break;
            case R.id.privacy_setting_ll://隐私设置
                PrivacySettingActivity.action(mContext);
                break;
            case R.id.notification_settings_ll://系统通知
                NotifiSettingActivity.action(mContext);
                break;
            case R.id.general_settings_ll://通用设置
                GeneralSettingActivity.action(mContext);
                break;
            case R.id.help_service_ll://帮助中心
                HelpAndCustomeServiceActivity.action(mContext);
                break;
            case R.id.about_ll://关于小红书
                AboutUsActivity.action(mContext);
                break;
            case R.id.logout_account_ll://退出当前登录账户
                logout();
                break;
        }
    }

    private void logout() {
        //清除token andHash
        SPUtils.remove(mContext, "user_token");
        SPUtils.remove(mContext, "user_hash");
        SPUtils.clear(mContext);
        // Resets the static connection flag on BookApplication as part of ending the session.
        BookApplication.imConnected = false;
        // The ad URL is read before the cache is cleared and written back afterwards, so it is the
        // one cached value that survives logout.
        String adurl = ACache.get(mContext).getAsString("adurl");
        // 清除缓存
        ACache.get(mContext).clear();
        ACache.get(mContext).put("adurl", adurl);
        // 类似于手机中的decleartask,作用是清除掉这个Activity之前打开过的所有Activity
        Intent intent = new Intent();
        intent.setClass(mContext, LoginSplashActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop every activity
        // in the task, so Back cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
