/*
 * Runs the note actions: collecting, following, liking, commenting and replying, buying, deleting,
 * and loading albums, replies and wallet data. Each call is fire-and-forget, and its outcome
 * returns as an EventBus post or a toast. Most methods put their arguments into a HashMap and call
 * the matching RequestFactory method with a ProgressObserver. The comment and reply methods
 * instead build a JSON body themselves through startEncode, startEncode2 and getAt_user_list, and
 * post it with OkHttpClientManager.postJson to the same do-comment URL. Most successes are posted
 * as an EventMessage keyed by a constant at the end, while getWalletData stores its result in
 * ACache. The class holds no fields, so calls do not depend on each other.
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
import x2415.xiaohongshu.books.bean.AtBean;
import x2415.xiaohongshu.books.bean.CommentBean;
import x2415.xiaohongshu.books.bean.CommentSuccessBean;
import x2415.xiaohongshu.books.bean.NoteCheckBean;
import x2415.xiaohongshu.books.bean.NoteUserAlbumList;
import x2415.xiaohongshu.books.bean.ReplySuccessBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.WalletInfoBean;
import x2415.xiaohongshu.books.http.OkHttpClientManager;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.view.toast.Toaster;

public class NoteModel {

    /**
     * s_op is passed through unchanged to pick the collect operation. name is added only when
     * non-empty, so a null or "" name sends just note_id, s_op and note_album_id. A success posts
     * NOTE_DO_COLLECT_SUCCESS without payload, so the event does not say which note changed. A
     * refusal shows the server's own message text.
     */
    public void noteDoCollect(Context context, int note_id, int note_album_id, int s_op, String name) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("note_id", note_id);
        paramsMap.put("s_op", s_op);
        paramsMap.put("note_album_id", note_album_id);
        if (!TextUtils.isEmpty(name))
            paramsMap.put("name", name);
        RequestFactory.getInstance().note_do_collect(paramsMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess())
                    EventBus.getDefault().post(new EventMessage<>(NOTE_DO_COLLECT_SUCCESS));
                else
                    Toaster.showShort(context, responseBean.message);
            }
        }, context, false));
    }

    /**
     * Follows the same shape as noteDoCollect for a user: s_op is passed through unchanged. A
     * success posts NOTE_DO_FOLLOW_SUCCESS with no payload, and a refusal toasts
     * responseBean.message.
     */
    public void doFollow(Context context, int user_id, int s_op) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", user_id);
        paramsMap.put("s_op", s_op);
        RequestFactory.getInstance().do_follow(paramsMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess())
                    EventBus.getDefault().post(new EventMessage<>(NOTE_DO_FOLLOW_SUCCESS));
                else
                    Toaster.showShort(context, responseBean.message);
            }
        }, context, false));
    }

    /**
     * Works like doFollow but keyed by note_id. A success posts NOTE_DO_LIKE_SUCCESS without
     * payload, and a refusal toasts the server's message.
     */
    public void do_like(Context context, int note_id, int s_op) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("note_id", note_id);
        paramsMap.put("s_op", s_op);
        RequestFactory.getInstance().do_like(paramsMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess())
                    EventBus.getDefault().post(new EventMessage<>(NOTE_DO_LIKE_SUCCESS));
                else
                    Toaster.showShort(context, responseBean.message);
            }
        }, context, false));
    }

    /**
     * Always asks for page 1, so only the first page of albums ever reaches receivers. A null
     * result is dropped with neither event nor toast.
     */
    public void note_user_album_list(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", 1);
        RequestFactory.getInstance().note_user_album_list(paramsMap, new ProgressObserver<>(new OnResponseListener<NoteUserAlbumList>() {
            @Override
            public void onSuccess(NoteUserAlbumList noteUserAlbumList) {
                if (noteUserAlbumList != null)
                    EventBus.getDefault().post(new EventMessage<>(NOTE_USER_ALBUM_LIST_SUCCESS, noteUserAlbumList));
            }
        }, context, false));
    }

    /**
     * Posts a comment as JSON to http_url plus "/v2/note-comment/do-comment".
     * note_do_comment_reply uses the same URL and differs in the body it builds and the bean it
     * parses the answer into.
     */
    public void note_do_comment(Context context, int note_id, int parent_comment_id, String content,
                                List<AtBean> at_users) {
        String url = BookApplication.http_url + "/v2/note-comment/do-comment";
        OkHttpClientManager.postJson(url, new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toaster.showShort(context, "評論失敗");
                    }

                    @Override
                    public void onResponse(String response) {
                        CommentSuccessBean commentSuccessBean = new Gson().fromJson(response, CommentSuccessBean.class);
                        // Success here means getResult() == 1, not isSuccess(). Gson returns null
                        // for an empty response body, and that case falls through to the "評論失敗"
                        // toast. Only getData() is posted, not the whole bean.
                        if (commentSuccessBean != null && commentSuccessBean.getResult() == 1) {
                            Toaster.showShort(context, "評論成功");
                            EventBus.getDefault().post(new EventMessage<>(NOTE_DO_COMMENT_SUCCESS, commentSuccessBean.getData()));
                        } else {
                            Toaster.showShort(context, "評論失敗");
                        }
                    }
                }, startEncode(note_id, parent_comment_id, content, at_users)
        );
    }

    /**
     * s_time is epoch milliseconds, and user_token comes from SPUtils with "" as the default.
     * content is put even when null, and org.json's put with a null value drops the key, so a null
     * content sends no "content" field. at_user_list is added only for a non-empty list; for
     * example, two mentioned users give an array of two objects.
     */
    private JSONObject startEncode(int note_id, int parent_comment_id, String content, List<AtBean> at_users) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("s_time", System.currentTimeMillis());
            payload.put("user_token", (String) SPUtils.get("user_token", ""));
            payload.put("note_id", note_id);
            payload.put("parent_comment_id", parent_comment_id);
            payload.put("content", content);
            if (at_users != null && at_users.size() != 0)
                payload.put("at_user_list", getAt_user_list(at_users));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Turns each AtBean into an object with user_id and user_name, in list order. When a put
     * throws for one entry, that entry's object is never added, so the array can be shorter than
     * the input list.
     */
    private JSONArray getAt_user_list(List<AtBean> at_users) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < at_users.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", at_users.get(i).getUser_id());
                jsonObject.put("user_name", at_users.get(i).getUser_name());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Uses the same URL as note_do_comment, with "回復" toasts. The answer is parsed into
     * ReplySuccessBean, and only getData() is posted under NOTE_DO_COMMENT_REPLY_SUCCESS. A null
     * parse or any result other than 1 shows "回復失敗".
     */
    public void note_do_comment_reply(Context context, int note_id, int parent_comment_id, int parent_reply_id,
                                      int parent_reply_user_id, String content, List<AtBean> at_users) {
        String url = BookApplication.http_url + "/v2/note-comment/do-comment";
        OkHttpClientManager.postJson(url, new OkHttpClientManager.StringCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toaster.showShort(context, "回復失敗");
                    }

                    @Override
                    public void onResponse(String response) {
                        ReplySuccessBean replySuccessBean = new Gson().fromJson(response, ReplySuccessBean.class);
                        if (replySuccessBean != null && replySuccessBean.getResult() == 1) {
                            Toaster.showShort(context, "回復成功");
                            EventBus.getDefault().post(new EventMessage<>(NOTE_DO_COMMENT_REPLY_SUCCESS, replySuccessBean.getData()));
                        } else {
                            Toaster.showShort(context, "回復失敗");
                        }
                    }
                }, startEncode2(note_id, parent_comment_id, parent_reply_id, parent_reply_user_id, content, at_users)
        );
    }

    /**
     * Differs from startEncode only in the parent_reply_id and parent_reply_user_id pair. For
     * example, parent_reply_id 0 with parent_reply_user_id 42 omits both keys, so the user id is
     * never sent on its own.
     */
    private JSONObject startEncode2(int note_id, int parent_comment_id, int parent_reply_id, int
            parent_reply_user_id, String content, List<AtBean> at_users) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("s_time", System.currentTimeMillis());
            payload.put("user_token", (String) SPUtils.get("user_token", ""));
            payload.put("note_id", note_id);
            payload.put("parent_comment_id", parent_comment_id);
            // reply target fields are only sent when answering another reply
            if (parent_reply_id != 0) {
                payload.put("parent_reply_id", parent_reply_id);
                payload.put("parent_reply_user_id", parent_reply_user_id);
            }
            payload.put("content", content);
            if (at_users != null && at_users.size() != 0)
                payload.put("at_user_list", getAt_user_list(at_users));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Unlike startEncode2, this method always sends parent_reply_id, including 0. A success posts
     * NOTE_DO_LIKE_COMMENT_SUCCESS without payload, and a refusal toasts the server's message.
     */
    public void note_do_like_comment(Context context, int note_id, int parent_comment_id, int parent_reply_id, int s_op) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("note_id", note_id);
        paramsMap.put("parent_comment_id", parent_comment_id);
        paramsMap.put("parent_reply_id", parent_reply_id);
        paramsMap.put("s_op", s_op);
        RequestFactory.getInstance().note_do_like_comment(paramsMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess())
                    EventBus.getDefault().post(new EventMessage<>(NOTE_DO_LIKE_COMMENT_SUCCESS));
                else
                    Toaster.showShort(context, responseBean.message);
            }
        }, context, false));
    }

    public void note_check(Context context, int note_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("note_id", note_id);
        RequestFactory.getInstance().note_check(paramsMap, new ProgressObserver<>(new OnResponseListener<NoteCheckBean>() {
            @Override
            public void onSuccess(NoteCheckBean responseBean) {

            }
        }, context, false));
    }

    /**
     * No field of the NoteCheckBean is checked here. Any non-null bean is posted whole under
     * NOTE_BUY_SUCCESS, and receivers must read the outcome from it. A null result shows "購買失敗".
     */
    public void note_buy(Context context, int note_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("note_id", note_id);
        RequestFactory.getInstance().note_buy(paramsMap, new ProgressObserver<>(new OnResponseListener<NoteCheckBean>() {
            @Override
            public void onSuccess(NoteCheckBean noteCheckBean) {
                if (noteCheckBean != null)
                    EventBus.getDefault().post(new EventMessage<>(NOTE_BUY_SUCCESS, noteCheckBean));
                else {
                    Toaster.showShort(context, "購買失敗");
                }
            }
        }, context, false));
    }

    /**
     * Stores getUser_wallet() in ACache under the key "user_wallet" and posts no event. When the
     * bean or its wallet is null, nothing is written, so any value cached earlier stays in place.
     */
    public void getWalletData(Context context) {
        HashMap<String, String> paramsMap = new HashMap<>();
        RequestFactory.getInstance().user_wallet(paramsMap, new ProgressObserver<>(new OnResponseListener<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean walletInfoBean) {
                if (walletInfoBean != null && walletInfoBean.getUser_wallet() != null) {
                    ACache aCache = ACache.get(context);
                    aCache.put("user_wallet", walletInfoBean.getUser_wallet());
                }
            }
        }, context, false));
    }

    /**
     * page is passed through unchanged to pick one page of replies under parent_comment_id. The
     * result type is the nested CommentBean.ListBeanX.ReplyDataBean. A non-null result is posted
     * under COMMENT_REPLY_LIST_SUCCESS, and a null one gives the error_msg toast.
     */
    public void comment_reply_list(Context context, int note_id, int parent_comment_id, int page) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("note_id", note_id);
        paramsMap.put("parent_comment_id", parent_comment_id);
        paramsMap.put("page", page);
        RequestFactory.getInstance().comment_reply_list(paramsMap, new ProgressObserver<>(new OnResponseListener<CommentBean.ListBeanX.ReplyDataBean>() {
            @Override
            public void onSuccess(CommentBean.ListBeanX.ReplyDataBean replyDataBean) {
                if (replyDataBean != null) {
                    EventBus.getDefault().post(new EventMessage<>(COMMENT_REPLY_LIST_SUCCESS, replyDataBean));
                } else {
                    Toaster.showShort(context, context.getResources().getString(R.string.error_msg));
                }
            }
        }, context, false));
    }

    /**
     * Only a success is posted, with the whole bean; a refusal shows "刪除失敗".
     */
    public void simple_delete(Context context, int note_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("note_id", note_id);
        RequestFactory.getInstance().simple_delete(paramsMap, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    EventBus.getDefault().post(new EventMessage<>(SIMPLE_DELETE_SUCCESS, responseBean));
                } else {
                    Toaster.showShort(context, "刪除失敗");
                }
            }
        }, context, false));
    }

    /**
     * The keys tag EventMessage posts from this class and are matched by string value, so changing
     * a value changes which receivers react.
     */
    public static final String NOTE_DO_COLLECT_SUCCESS = "note_do_collect_success";
    public static final String NOTE_DO_COLLECT_FAIL = "note_do_collect_fail";
    public static final String NOTE_DO_FOLLOW_SUCCESS = "note_do_follow_success";
    public static final String NOTE_DO_FOLLOW_FAIL = "note_do_follow_fail";
    public static final String NOTE_DO_LIKE_SUCCESS = "note_do_like_success";
    public static final String NOTE_DO_LIKE_FAIL = "note_do_like_fail";
    public static final String NOTE_USER_ALBUM_LIST_SUCCESS = "note_user_album_list_success";
    public static final String NOTE_USER_ALBUM_LIST_FAIL = "note_user_album_list_fail";
    public static final String NOTE_DO_COMMENT_SUCCESS = "note_do_comment_success";
    public static final String NOTE_DO_COMMENT_FAIL = "note_do_comment_fail";
    /**
     * Unlike its neighbours, this value is the upper-case name itself, so a receiver must match on
     * the constant or on this exact upper-case string.
     */
    public static final String NOTE_DO_COMMENT_REPLY_SUCCESS = "NOTE_DO_COMMENT_REPLY_SUCCESS";
    public static final String NOTE_DO_LIKE_COMMENT_SUCCESS = "note_do_like_comment_success";
    public static final String NOTE_DO_LIKE_COMMENT_FAIL = "note_do_like_comment_fail";
    public static final String NOTE_CHANGE_POSITION = "note_change_position";
    public static final String NOTE_IS_GOOD = "note_is_good";
    public static final String NOTE_BUY_SUCCESS = "note_buy_success";
    public static final String COMMENT_REPLY_LIST_SUCCESS = "comment_reply_list_success";
    public static final String SIMPLE_DELETE_SUCCESS = "simple_delete_success";
}
