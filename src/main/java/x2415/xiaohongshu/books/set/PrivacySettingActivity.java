package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.GetSettingBean;
import x2415.xiaohongshu.books.model.SettingModel;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * Privacy settings: two switches to make my collections / my follows public (get_setting/update_setting,
 * 1 is on), and the blacklist entry.
 */
public class PrivacySettingActivity extends BaseSwipeActivity {
    @BindView(R.id.show_collect_sb)
    SwitchButton show_collect_sb;
    @BindView(R.id.show_follow_sb)
    SwitchButton show_follow_sb;
    private SettingModel settingModel;
    private int show_collect = 0;
    private int show_follow = 0;

    public static void action(Context context) {
        context.startActivity(new Intent(context, PrivacySettingActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_privacy_setting);
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        settingModel = new SettingModel();
        settingModel.get_setting(mContext);
        // The switches have the slide effect turned off (layout); setChecked does not call back,
        // only a tap sends the update.
        show_collect_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settingModel.update_setting(mContext, "show_collect", isChecked ? 1 : 0);
            }
        });
        show_follow_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settingModel.update_setting(mContext, "show_follow", isChecked ? 1 : 0);
            }
        });
    }

    @OnClick(R.id.blacklist_ll)
    public void onViewClick(View view) {
        BlacklistActivity.action(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        switch (event.getTag()) {
            case SettingModel.GET_SETTING_SUCCESS:
                GetSettingBean bean = (GetSettingBean) event.getObj();
                show_collect = bean.getShow_collect();
                show_follow = bean.getShow_follow();
                break;
            case SettingModel.UPDATE_SETTING_SUCCESS:
                if ("show_collect".equals(event.getObj())) {
                    show_collect = 1 - show_collect;
                } else if ("show_follow".equals(event.getObj())) {
                    show_follow = 1 - show_follow;
                }
                break;
            case SettingModel.UPDATE_SETTING_FAIL:
                toast(getString(R.string.privacy_setting_update_wrong));
                break;
        }
        show_collect_sb.setChecked(show_collect == 1);
        show_follow_sb.setChecked(show_follow == 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
