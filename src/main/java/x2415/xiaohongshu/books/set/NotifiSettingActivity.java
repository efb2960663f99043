/*
 * Keeps six notification switches in step with settings held by SettingModel. init registers for
 * events, asks for the current settings and gives each switch a listener that passes the tapped
 * value to update_setting. onEvent treats six int fields as the confirmed state: a loaded settings
 * object fills them, a success for one key flips that key's field, and a failure leaves them
 * alone. In each of these cases the switches are then redrawn from the fields. The registration
 * made in init is undone in onDestroy.
 */
package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.GetSettingBean;
import x2415.xiaohongshu.books.model.SettingModel;
import x2415.xiaohongshu.books.utils.EventMessage;

public class NotifiSettingActivity extends BaseSwipeActivity{
    @BindView(R.id.notice_followed_sb)
    SwitchButton notice_followed_sb;
    @BindView(R.id.notice_commented_sb)
    SwitchButton notice_commented_sb;
    @BindView(R.id.notice_be_at_sb)
    SwitchButton notice_be_at_sb;
    @BindView(R.id.notice_chat_message_sb)
    SwitchButton notice_chat_message_sb;
    @BindView(R.id.notice_release_note_sb)
    SwitchButton notice_release_note_sb;
    @BindView(R.id.notice_recommend_note_sb)
    SwitchButton notice_recommend_note_sb;
    /**
     * The last settings object from a successful load; it is only read inside that event branch.
     */
    private GetSettingBean getSettingBean;

    public static void action(Context context) {
        Intent intent = new Intent(context, NotifiSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Confirmed value for each switch, where 1 means on and any other value off. All six start at
     * 0 and change only in onEvent.
     */
    private int notice_followed = 0;
    private int notice_commented = 0;
    private int notice_be_at = 0;
    private int notice_chat_message = 0;
    private int notice_release_note = 0;
    private int notice_recommend_note = 0;
    private SettingModel settingModel;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_notifi_set);
    }

    @Override
    protected void init() {
        // Registering before get_setting is called means a get_setting_success event posted for
        // that load can already be received.
        EventBus.getDefault().register(this);
        settingModel = new SettingModel();
        settingModel.get_setting(mContext);

        notice_followed_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only a tap calls this: with the slide effect off (layout), setChecked from
                // initViewData does not, so loading the server values does not write them back.
                settingModel.update_setting(mContext, "notice_followed", isChecked ? 1 : 0);
            }
        });
        notice_commented_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each listener passes 1 for on and 0 for off, under the same key that onEvent
                // matches in update_setting_success.
                settingModel.update_setting(mContext, "notice_commented", isChecked ? 1 : 0);
            }
        });
        notice_be_at_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settingModel.update_setting(mContext, "notice_be_at", isChecked ? 1 : 0);
            }
        });
        notice_chat_message_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settingModel.update_setting(mContext, "notice_chat_message", isChecked ? 1 : 0);
            }
        });
        notice_release_note_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settingModel.update_setting(mContext, "notice_release_note", isChecked ? 1 : 0);
            }
        });
        notice_recommend_note_sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settingModel.update_setting(mContext, "notice_recommend_note", isChecked ? 1 : 0);
            }
        });
    }

    /**
     * Copies the six local fields onto the switches. It runs after a load and after each
     * update, successful or failed.
     */
    private void initViewData() {
        // Only the exact value 1 checks a switch; 0 or any other number leaves it off.
        if (notice_followed == 1) {
            notice_followed_sb.setChecked(true);
        } else {
            notice_followed_sb.setChecked(false);
        }
        if (notice_commented == 1) {
            notice_commented_sb.setChecked(true);
        } else {
            notice_commented_sb.setChecked(false);
        }
        if (notice_be_at == 1) {
            notice_be_at_sb.setChecked(true);
        } else {
            notice_be_at_sb.setChecked(false);
        }
        if (notice_chat_message == 1) {
            notice_chat_message_sb.setChecked(true);
        } else {
            notice_chat_message_sb.setChecked(false);
        }
        if (notice_release_note == 1) {
            notice_release_note_sb.setChecked(true);
        } else {
            notice_release_note_sb.setChecked(false);
        }
        if (notice_recommend_note == 1) {
            notice_recommend_note_sb.setChecked(true);
        } else {
            notice_recommend_note_sb.setChecked(false);
        }
    }

    /**
     * MAIN delivery runs the handler on the main thread, where the switches may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // The tag must not be null, since a switch on a null String throws NullPointerException;
        // tags not listed here are ignored.
        switch (event.getTag()) {
            case "get_setting_success":
                // The event object is cast, so this tag has to carry a GetSettingBean. All six
                // fields are replaced before the switches are redrawn.
                getSettingBean = (GetSettingBean) event.getObj();
                notice_followed = getSettingBean.getNotice_followed();
                notice_commented = getSettingBean.getNotice_commented();
                notice_be_at = getSettingBean.getNotice_be_at();
                notice_chat_message = getSettingBean.getNotice_chat_message();
                notice_release_note = getSettingBean.getNotice_release_note();
                notice_recommend_note = getSettingBean.getNotice_recommend_note();
                initViewData();
                break;
            case "update_setting_success":
                // The object names the key that was saved. Flipping the stored field gives the
                // tapped value when the switch showed the confirmed field before the tap. For
                // example, with notice_followed at 0, a tap sends 1, success flips the field to 1,
                // and the redraw keeps the switch on. A key not listed changes no field, but the
                // switches are still redrawn.
                switch ((String) event.getObj()) {
                    case "notice_followed":
                        if (notice_followed == 1) {
                            notice_followed = 0;
                        } else {
                            notice_followed = 1;
                        }
                        break;
                    case "notice_commented":
                        if (notice_commented == 1) {
                            notice_commented = 0;
                        } else {
                            notice_commented = 1;
                        }
                        break;
                    case "notice_be_at":
                        if (notice_be_at == 1) {
                            notice_be_at = 0;
                        } else {
                            notice_be_at = 1;
                        }
                        break;
                    case "notice_chat_message":
                        if (notice_chat_message == 1) {
                            notice_chat_message = 0;
                        } else {
                            notice_chat_message = 1;
                        }
                        break;
                    case "notice_release_note":
                        if (notice_release_note == 1) {
                            notice_release_note = 0;
                        } else {
                            notice_release_note = 1;
                        }
                        break;
                    case "notice_recommend_note":
                        if (notice_recommend_note == 1) {
                            notice_recommend_note = 0;
                        } else {
                            notice_recommend_note = 1;
                        }
                        break;
                }
                // The redraw sets every switch back to its confirmed field, not only the one that
                // changed.
                initViewData();
                break;
            // A toast is shown and the switches go back to the unchanged local fields.
            case "update_setting_fail":
                toast(getString(R.string.privacy_setting_update_wrong));
                initViewData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The EventBus registration from init is released here, so the finished activity receives
        // no more events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
