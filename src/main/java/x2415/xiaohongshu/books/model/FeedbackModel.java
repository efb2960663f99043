/*
 * Sends feedback reports and dislike choices to the server and fetches the reason lists shown for
 * them. Results come back through the default EventBus and short toasts, not through return
 * values. The two list methods and dislike_submit go through RequestFactory with a
 * ProgressObserver around one onSuccess handler. feedback_submit instead builds its own JSON body
 * with startEncode and getFeed_images and posts it with OkHttpClientManager.postJson. Each success
 * posts an EventMessage keyed by one of the string constants at the end of the class, and the
 * class holds no other state, so the calls do not depend on each other's order.
 */
package x2415.xiaohongshu.books.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.DislikeReasonListBean;
import x2415.xiaohongshu.books.bean.FbReasonList;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OkHttpClientManager;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.view.toast.Toaster;

public class FeedbackModel {

    /**
     * The parameter map is empty, so the request sends nothing of its own. A non-null FbReasonList
     * is posted under FB_REASON_LIST_SUCCESS with the bean as payload. A null result shows the
     * R.string.error_msg toast and posts no event, so receivers of this key never get a null list.
     */
    public void feedback_reason_list(Context context) {
        HashMap<String, String> paramsMap = new HashMap<>();
        RequestFactory.getInstance().feedback_reason_list(paramsMap, new ProgressObserver<>(new
                OnResponseListener<FbReasonList>() {
            @Override
            public void onSuccess(FbReasonList fbReasonList) {
                if (fbReasonList != null) {
                    EventBus.getDefault().post(new EventMessage<>(FB_REASON_LIST_SUCCESS, fbReasonList));
                } else {
                    Toaster.showShort(context, context.getResources().getString(R.string.error_msg));
                }
            }
        }, context, false));
    }

    /**
     * The report goes straight to http_url plus "/v2/app/feedback-submit" instead of through
     * RequestFactory. The body is built by startEncode when postJson's argument is evaluated,
     * before the request is sent, so s_time is the moment of this call. A transport failure and a
     * refused answer both show "舉報失敗". Only a success posts FB_SUBMIT_SUCCESS, and that event
     * carries no payload.
     */
    public void feedback_submit(Context context, int reason_id, int reason_type, int feed_parent_id, String content, List<String> feed_images) {
        String url = BookApplication.http_url + "/v2/app/feedback-submit";
        OkHttpClientManager.postJson(url, new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toaster.showShort(context, "舉報失敗");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The raw response string is parsed with a new Gson into ResponseBean, and
                        // isSuccess() alone picks the toast and whether the event is posted.
                        ResponseBean responseBean = new Gson().fromJson(response, ResponseBean.class);
                        if (responseBean.isSuccess()) {
                            Toaster.showShort(context, "舉報成功");
                            EventBus.getDefault().post(new EventMessage<>(FB_SUBMIT_SUCCESS));
                        } else {
                            Toaster.showShort(context, "舉報失敗");
                        }
                    }
                }, startEncode(reason_id, reason_type, feed_parent_id, content, feed_images)
        );
    }

    /**
     * Builds the submit body. s_time is epoch milliseconds, and user_token comes from SPUtils with
     * "" as the default. The three ids are always written, including 0. feed_content and
     * feed_images are left out entirely when empty rather than sent as empty values. For example,
     * content "" with one image gives the five fixed keys plus feed_images only.
     */
    private JSONObject startEncode(int reason_id, int reason_type, int feed_parent_id, String content, List<String> feed_images) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("s_time", System.currentTimeMillis());
            payload.put("user_token", (String) SPUtils.get("user_token", ""));
            payload.put("reason_id", reason_id);
            payload.put("reason_type", reason_type);
            payload.put("feed_parent_id", feed_parent_id);
            if (!TextUtils.isEmpty(content))
                payload.put("feed_content", content);
            if (feed_images != null && feed_images.size() != 0)
                payload.put("feed_images", getFeed_images(feed_images));

        } catch (JSONException e) {
            // The exception is only printed. The keys put before the failing one stay in payload,
            // and that partial object is still returned and sent.
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Copies the strings into a JSONArray in list order, so the server gets them in the caller's
     * order. startEncode only calls this after checking that the list is non-empty.
     */
    private JSONArray getFeed_images(List<String> feed_images) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < feed_images.size(); i++) {
            jsonArray.put(feed_images.get(i));
        }
        return jsonArray;
    }

    /**
     * Follows the same pattern as feedback_reason_list but for dislike reasons. A non-null
     * DislikeReasonListBean is posted under DISLIKE_REASON_LIST_SUCCESS, and a null one gives the
     * error_msg toast with no event.
     */
    public void dislike_reason_list(Context context) {
        HashMap<String, String> paramsMap = new HashMap<>();
        RequestFactory.getInstance().dislike_reason_list(paramsMap, new ProgressObserver<>(new
                OnResponseListener<DislikeReasonListBean>() {
            @Override
            public void onSuccess(DislikeReasonListBean dislikeReasonListBean) {
                if (dislikeReasonListBean != null) {
                    EventBus.getDefault().post(new EventMessage<>(DISLIKE_REASON_LIST_SUCCESS, dislikeReasonListBean));
                } else {
                    Toaster.showShort(context, context.getResources().getString(R.string.error_msg));
                }
            }
        }, context, false));
    }

    /**
     * The map mixes Integer and String values, which is why it is typed HashMap<String, Object>.
     * dislike_title goes in as given, even when null. On success the "已收到反饋" toast is shown first
     * and then DISLIKE_SUBMIT_SUCCESS is posted without payload. A refusal shows "反饋失敗" and posts
     * nothing.
     */
    public void dislike_submit(Context context, int dislike_type, int dislike_id, String dislike_title) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("dislike_type", dislike_type);
        paramsMap.put("dislike_id", dislike_id);
        paramsMap.put("dislike_title", dislike_title);
        RequestFactory.getInstance().dislike_submit(paramsMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    Toaster.showShort(context, "已收到反饋");
                    EventBus.getDefault().post(new EventMessage<>(DISLIKE_SUBMIT_SUCCESS));
                } else {
                    Toaster.showShort(context, "反饋失敗");
                }
            }
        }, context, false));
    }

    /**
     * Each key has a distinct value, so a single EventMessage type can carry all four outcomes and
     * receivers tell them apart only by these strings.
     */
    public static final String FB_REASON_LIST_SUCCESS = "fb_reason_list_success";
    public static final String DISLIKE_REASON_LIST_SUCCESS = "dislike_reason_list_success";
    public static final String FB_SUBMIT_SUCCESS = "fb_submit_success";
    public static final String DISLIKE_SUBMIT_SUCCESS = "dislike_submit_success";
}
