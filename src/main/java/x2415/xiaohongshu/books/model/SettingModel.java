/*
 * Loads the user's settings and updates one setting at a time, reporting both through EventBus.
 * get_setting posts the whole GetSettingBean on success. update_setting tags each of its outcome
 * events with the column name, so a receiver can tell which column the answer belongs to.
 */
package x2415.xiaohongshu.books.model;

import android.content.Context;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.bean.GetSettingBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.toast.Toaster;

public class SettingModel {

    /**
     * The parameter map is empty. A non-null GetSettingBean is posted under GET_SETTING_SUCCESS,
     * and a null one shows the "获取失败" toast with no event.
     */
    public void get_setting(Context context) {
        HashMap<String, String> paramsMap = new HashMap<>();
        RequestFactory.getInstance().get_setting(paramsMap, new ProgressObserver<>(new OnResponseListener<GetSettingBean>() {
            @Override
            public void onSuccess(GetSettingBean getSettingBean) {
                if (getSettingBean != null) {
                    EventBus.getDefault().post(new EventMessage<>(GET_SETTING_SUCCESS, getSettingBean));
                } else {
                    Toaster.showShort(context, "获取失败");
                }
            }
        }, context, false));
    }


    /**
     * col_name is final so that both callbacks can put it into their events. Only col_name travels
     * in an event, not col_value, so a receiver that needs the value must keep what it asked for.
     * For example, setting a column to 0 sends col_name with col_value 0 and gets back either
     * UPDATE_SETTING_SUCCESS or UPDATE_SETTING_FAIL carrying only that name.
     */
    public void update_setting(Context context, final String col_name, int col_value) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("col_name", col_name);
        paramsMap.put("col_value", col_value);
        RequestFactory.getInstance().update_setting(paramsMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The answer comes unmapped, so a refused update is told apart here by isSuccess().
                if (responseBean != null && responseBean.isSuccess()) {
                    EventBus.getDefault().post(new EventMessage<>(UPDATE_SETTING_SUCCESS, col_name));
                } else {
                    EventBus.getDefault().post(new EventMessage<>(UPDATE_SETTING_FAIL, col_name));
                }
            }
        }, context, false) {
            // This override makes no super call, so ProgressObserver's own onError does not run
            // for this request.
            @Override
            public void onError(Throwable e) {
                // A request that fails on the way is told as a failure too, so the screen shows
                // its own message and puts the switch back.
                EventBus.getDefault().post(new EventMessage<>(UPDATE_SETTING_FAIL, col_name));
            }
        });
    }

    public static final String GET_SETTING_SUCCESS = "get_setting_success";
    public static final String UPDATE_SETTING_SUCCESS = "update_setting_success";
    /**
     * UPDATE_SETTING_FAIL covers both a refused or null answer and a failed request, and receivers
     * cannot tell these apart from the event.
     */
    public static final String UPDATE_SETTING_FAIL = "update_setting_fail";
}
