/*
 * Builds every encrypted API request the app sends and delivers each typed result to a caller's
 * Observer on the Android main thread. A caller hands in a parameter map and an Observer:
 * createBody turns the map into a JSON object stamped with the time and the stored user_token,
 * passes it through encode and wraps the bytes as the request body. The matching method on
 * RetrofitHttpUtil.getApiService() is then called, and ApiSubscribe fixes the threads. Most calls
 * also map through ResponseBeanFunc, which unwraps the data field, turns any failed response into
 * an ApiException and, on a logout response, wipes the stored login and opens the login screen.
 * Calls whose Observer takes ResponseBean itself skip that step and get the whole wrapper,
 * failures included.
 */
package x2415.xiaohongshu.books.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.activity.LoginSplashActivity;
import x2415.xiaohongshu.books.bean.AuthedReviewBean;
import x2415.xiaohongshu.books.bean.BeforeLoginCheckBean;
import x2415.xiaohongshu.books.bean.BookCoinBuyBean;
import x2415.xiaohongshu.books.bean.BookCoinPageBean;
import x2415.xiaohongshu.books.bean.BoxIndexPageBean;
import x2415.xiaohongshu.books.bean.CheckNoticeBean;
import x2415.xiaohongshu.books.bean.CheckVersionBean;
import x2415.xiaohongshu.books.bean.CollectAlbumNoteList;
import x2415.xiaohongshu.books.bean.CommentBean;
import x2415.xiaohongshu.books.bean.ContactByBean;
import x2415.xiaohongshu.books.bean.DislikeReasonListBean;
import x2415.xiaohongshu.books.bean.ExchangeBookCoinPageBean;
import x2415.xiaohongshu.books.bean.FbReasonList;
import x2415.xiaohongshu.books.bean.FindTabBean;
import x2415.xiaohongshu.books.bean.FollowListBean;
import x2415.xiaohongshu.books.bean.FollowRecommendBean;
import x2415.xiaohongshu.books.bean.FunGroupByBean;
import x2415.xiaohongshu.books.bean.FunGroupByPageBean;
import x2415.xiaohongshu.books.bean.FunGroupList;
import x2415.xiaohongshu.books.bean.FunGroupReviewBean;
import x2415.xiaohongshu.books.bean.FunGroupUserList;
import x2415.xiaohongshu.books.bean.FunListBean;
import x2415.xiaohongshu.books.bean.GetSettingBean;
import x2415.xiaohongshu.books.bean.GmCinPageBean;
import x2415.xiaohongshu.books.bean.HelpListBean;
import x2415.xiaohongshu.books.bean.HomeAttentionBean;
import x2415.xiaohongshu.books.bean.ImInitBean;
import x2415.xiaohongshu.books.bean.ImShareUsers;
import x2415.xiaohongshu.books.bean.LoginBean;
import x2415.xiaohongshu.books.bean.MemberCollectNoteAlbumList;
import x2415.xiaohongshu.books.bean.MemberCollectNoteList;
import x2415.xiaohongshu.books.bean.MemberNoteList;
import x2415.xiaohongshu.books.bean.MessageComListBean;
import x2415.xiaohongshu.books.bean.MessageLikeListBean;
import x2415.xiaohongshu.books.bean.MessageNoteBean;
import x2415.xiaohongshu.books.bean.MsgIndexPageBean;
import x2415.xiaohongshu.books.bean.NoteAdBean;
import x2415.xiaohongshu.books.bean.NoteAlbumBean;
import x2415.xiaohongshu.books.bean.NoteCheckBean;
import x2415.xiaohongshu.books.bean.NoteDetailBean;
import x2415.xiaohongshu.books.bean.NoteFollowAlbumBean;
import x2415.xiaohongshu.books.bean.NoteFollowTopicBean;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.bean.NoteSliderViewBean;
import x2415.xiaohongshu.books.bean.NoteUserAlbumList;
import x2415.xiaohongshu.books.bean.PlacePageBean;
import x2415.xiaohongshu.books.bean.QueryOrderBean;
import x2415.xiaohongshu.books.bean.RecFriendBean;
import x2415.xiaohongshu.books.bean.RecInterestedBean;
import x2415.xiaohongshu.books.bean.RecUserAvatarBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.SearchUserBean;
import x2415.xiaohongshu.books.bean.SearchinitBean;
import x2415.xiaohongshu.books.bean.ShareInfoBean;
import x2415.xiaohongshu.books.bean.SigDataBean;
import x2415.xiaohongshu.books.bean.TagListBean;
import x2415.xiaohongshu.books.bean.TopicListBean;
import x2415.xiaohongshu.books.bean.TopicTypeBean;
import x2415.xiaohongshu.books.bean.UserAtListBean;
import x2415.xiaohongshu.books.bean.UserBlacklistBean;
import x2415.xiaohongshu.books.bean.UserInfoData;
import x2415.xiaohongshu.books.bean.UserLevelBean;
import x2415.xiaohongshu.books.bean.VipInfoBean;
import x2415.xiaohongshu.books.bean.VipPageBean;
import x2415.xiaohongshu.books.bean.VodActionListBean;
import x2415.xiaohongshu.books.bean.VodAdasBean;
import x2415.xiaohongshu.books.bean.VodCategoryBean;
import x2415.xiaohongshu.books.bean.VodExtendViewBean;
import x2415.xiaohongshu.books.bean.VodInitBean;
import x2415.xiaohongshu.books.bean.VodReBean;
import x2415.xiaohongshu.books.bean.VodStarListBean;
import x2415.xiaohongshu.books.bean.VodStarViewBean;
import x2415.xiaohongshu.books.bean.VodTopicBean;
import x2415.xiaohongshu.books.bean.VodTopicViewBean;
import x2415.xiaohongshu.books.bean.VpNoteBean;
import x2415.xiaohongshu.books.bean.WalletGoldCoinList;
import x2415.xiaohongshu.books.bean.WalletInfoBean;
import x2415.xiaohongshu.books.bean.WalletSettleAccountBean;
import x2415.xiaohongshu.books.bean.WalletWithdrawListBean;
import x2415.xiaohongshu.books.bean.WithdrawIndexPageBean;
import x2415.xiaohongshu.books.bean.appDomainBean;
import x2415.xiaohongshu.books.bean.appInitBean;
import x2415.xiaohongshu.books.bean.cinConfigBean;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.AESUtils;
import x2415.xiaohongshu.books.utils.SPUtils;

/**
 * One shared instance serves every screen, and no method keeps state per request. The only fields
 * are the singleton reference and the Handler used for the logout toast.
 */
public class RequestFactory {
    /**
     * Created lazily by getInstance on first use. From then on each caller gets this same object,
     * and with it the same Handler.
     */
    private static RequestFactory instance = null;

    /**
     * Double-checked lazy creation. The outer null test skips the lock once the instance exists,
     * and the inner test under the class lock keeps two threads that race past the outer test from
     * building two instances. The Handler field is built together with the instance, so it
     * attaches to the Looper of whichever thread makes this first call.
     */
    public static RequestFactory getInstance() {
        if (instance == null) {
            synchronized (RequestFactory.class) {
                // Re-checked under the lock, because another thread may have set instance between
                // the first test and taking the lock.
                if (instance == null) {
                    instance = new RequestFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes the prepared stream so the network work starts on the RxJava IO pool and the
     * Observer's onNext, onError and onComplete run on the main thread, where the caller can touch
     * views. The types are raw so that one helper accepts every typed stream built by the endpoint
     * methods below.
     */
    public void ApiSubscribe(Observable observable, Observer observer) {
        // subscribeOn moves the subscription, and with it the Retrofit call, to the IO pool, and
        // unsubscribeOn keeps disposal there too. observeOn is applied last, so any map step
        // already attached to the stream, such as ResponseBeanFunc, still runs before the switch
        // to the main thread.
        observable
                .subscribeOn(Schedulers.io()) //IO线程
                .unsubscribeOn(Schedulers.io())//IO线程
                .observeOn(AndroidSchedulers.mainThread())  //主线程
                .subscribe(observer);
    }


    /**
     * Builds the request payload as one JSON object and returns whatever AESUtils.encrypt produces
     * from its text. Exceptions from encrypt are passed up to createBody, while JSON errors are
     * caught here.
     */
    private byte[] encode(Map<String, ?> data) throws Exception {
        JSONObject params = new JSONObject();
        try {
            // Every payload carries the current epoch time in milliseconds under s_time, so two
            // otherwise equal requests still produce different payloads.
            params.put("s_time",System.currentTimeMillis());
            // The saved login token is added to every request, whether or not the caller's map
            // holds one. The second argument to SPUtils.get is the default used when no token has
            // been saved.
            params.put("user_token", SPUtils.get("user_token", ""));
            // A null or empty map is allowed and yields a payload holding only s_time and
            // user_token.
            if (data != null && data.size() > 0) {
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                    // Caller entries are written after the two fixed keys, and JSONObject.put
                    // replaces an existing key. So a map holding s_time or user_token overrides
                    // those values. For example, {"page": 2} gives {"s_time": <now>, "user_token":
                    // <saved>, "page": 2}.
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // A JSONException, for example from a non-finite double value, ends the loop early.
            // The entries written so far are still encoded and sent, and later entries are dropped
            // without the caller being told.
            e.printStackTrace();
        }
        // The JSON text, not a form encoding, is what gets encoded. The server must read these
        // bytes back as JSON.
        return AESUtils.encrypt(params.toString());
    }

    /**
     * Wraps the encoded payload as the raw request body that every endpoint method below passes to
     * its service call.
     */
    private RequestBody createBody(Map<String, ?> data) {
        RequestBody requestBody = null;
        try {
            // The body is sent as opaque bytes under the octet-stream type, because the payload is
            // the output of encrypt and not readable text.
            requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), encode(data));
        } catch (Exception e) {
            // Any failure in encode or in building the body is only printed, and requestBody stays
            // null.
            e.printStackTrace();
        }

        // The result can be null when encoding failed. What happens next is decided by the service
        // method that receives it.
        return requestBody;
    }


    /**
     * The pattern most methods below follow: build the body from the map, call the service method
     * of the same purpose, unwrap the ResponseBean with ResponseBeanFunc, and subscribe through
     * ApiSubscribe. The Observer then gets only the appInitBean data in onNext, or an ApiException
     * in onError when the server reports failure.
     */
    public void appInit(Map<String, ?> map, Observer<appInitBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().appInit(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * The Observer's type argument fixes the generic type of ResponseBeanFunc, so it has to match
     * the data type the service method declares inside its ResponseBean.
     */
    public void recommendInterested(Map<String, ?> map, Observer<RecInterestedBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().recommendInterested(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * The second pattern: no map step, so the Observer gets the whole ResponseBean even when the
     * server reports failure. It has to check the result itself, and a logout reply here does not
     * clear the session or open the login screen.
     */
    public void loginSendSms(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().loginSendSms(createBody(map)), subscriber);
    }

    public void recommendFriend(Map<String, ?> map, Observer<RecFriendBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().recommendFriend(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * phoneLogin, passwordLogin, thirdLogin and login_with_guest all return LoginBean. Each
     * request still includes whatever user_token is stored at the moment of the call, even an old
     * one.
     */
    public void phoneLogin(Map<String, ?> map, Observer<LoginBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().phoneLogin(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Same body construction as phoneLogin. Only the service method and the fields the caller puts
     * in the map differ.
     */
    public void passwordLogin(Map<String, ?> map, Observer<LoginBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().passwordLogin(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Calls the service method updateInfo, which is a different service method from the one used
     * by update_info further down. Both return the raw ResponseBean.
     */
    public void updateInfo(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().updateInfo(createBody(map)), subscriber);
    }

    /**
     * Raw-response call: success or failure is read from the ResponseBean fields by the Observer.
     */
    public void telbookUpdate(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().telbookUpdate(createBody(map)), subscriber);
    }

    /**
     * The LoginBean reaches the Observer only when the response succeeds. A failure with the
     * logout flag set also triggers the session wipe in ResponseBeanFunc.
     */
    public void thirdLogin(Map<String, ?> map, Observer<LoginBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().thirdLogin(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * The public name differs from the service method it calls, search_init. Keep that in mind
     * when tracing an endpoint from either side.
     */
    public void searchInit(Map<String, ?> map, Observer<SearchinitBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().search_init(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Despite the type-like name, this is an ordinary request method that calls search_user and
     * unwraps SearchUserBean.
     */
    public void SearchUserBean(Map<String, ?> map, Observer<SearchUserBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().search_user(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Calls search_note. The result type NoteListBean is shared with discover_note, nearby_note,
     * member_like_note_list and purchase_note_list, so one list adapter can take results from any
     * of them.
     */
    public void SearchNoteBean(Map<String, ?> map, Observer<NoteListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().search_note(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void discover_category(Map<String, ?> map, Observer<FindTabBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().discover_category(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void discover_note(Map<String, ?> map, Observer<NoteListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().discover_note(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps HomeAttentionBean. A failure, including an expired login, arrives in onError as an
     * ApiException.
     */
    public void attention_home(Map<String, ?> map, Observer<HomeAttentionBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().attention_home(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void nearby_note(Map<String, ?> map, Observer<NoteListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().nearby_note(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Like, follow and collect actions return the raw ResponseBean, so the caller reads success
     * from the wrapper and not from a data type.
     */
    public void do_like(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().do_like(createBody(map)), subscriber);
    }

    public void do_follow(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().do_follow(createBody(map)), subscriber);
    }

    /**
     * Unwraps NoteDetailBean for a single note. A success reply with no data field ends in onError
     * and not onNext, as described at ResponseBeanFunc's return.
     */
    public void note_view(Map<String, ?> map, Observer<NoteDetailBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_view(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps NoteSliderViewBean through the shared ResponseBeanFunc.
     */
    public void slider_view(Map<String, ?> map, Observer<NoteSliderViewBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().slider_view(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Raw-response collect action. A logout reply is passed to the Observer unchanged, with no
     * redirect.
     */
    public void note_do_collect(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_do_collect(createBody(map)), subscriber);
    }

    public void note_user_album_list(Map<String, ?> map, Observer<NoteUserAlbumList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_user_album_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * The result is a single comment entry of type CommentBean.ListBeanX, the same element type
     * note_comment_list returns inside CommentBean. This lets the caller add a new comment
     * straight into a list it has already loaded.
     */
    public void note_do_comment(Map<String, ?> map, Observer<CommentBean.ListBeanX> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_do_comment(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Returns one reply of the nested reply-list element type, matching the list that
     * comment_reply_list loads for a comment.
     */
    public void note_do_comment_reply(Map<String, ?> map, Observer<CommentBean.ListBeanX.ReplyDataBean.ListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_do_comment_reply(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Raw-response like on a comment. Nothing is unwrapped.
     */
    public void note_do_like_comment(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_do_like_comment(createBody(map)), subscriber);
    }

    /**
     * Loads the comment page as a CommentBean, whose nested types are the ones note_do_comment and
     * note_do_comment_reply return for single entries.
     */
    public void note_comment_list(Map<String, ?> map, Observer<CommentBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_comment_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void user_at_list(Map<String, ?> map, Observer<UserAtListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().user_at_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * member_user_info and mine_user_info both yield UserInfoData but call different service
     * methods. Which one is used decides which profile the server returns.
     */
    public void member_user_info(Map<String, ?> map, Observer<UserInfoData> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().member_user_info(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void mine_user_info(Map<String, ?> map, Observer<UserInfoData> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().mine_user_info(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Distinct from updateInfo above: this calls the service method update_info.
     */
    public void update_info(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().update_info(createBody(map)), subscriber);
    }

    /**
     * Unwraps FollowListBean, using the same body construction as every call in this class.
     */
    public void follow_list(Map<String, ?> map, Observer<FollowListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().follow_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void follow_recommend(Map<String, ?> map, Observer<FollowRecommendBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().follow_recommend(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * FunListBean is also the result type of message_follow_list, so both results can be shown
     * with the same list handling.
     */
    public void fun_list(Map<String, ?> map, Observer<FunListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().fun_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * simple_topic_list and simple_topic_search share TopicTypeBean and differ only in the service
     * method they call.
     */
    public void simple_topic_list(Map<String, ?> map, Observer<TopicTypeBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().simple_topic_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void simple_topic_search(Map<String, ?> map, Observer<TopicTypeBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().simple_topic_search(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void simple_tag_list(Map<String, ?> map, Observer<TagListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().simple_tag_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Member content lists: notes, collected notes and collected albums each have their own bean
     * type. Liked and purchased notes reuse NoteListBean.
     */
    public void member_note_list(Map<String, ?> map, Observer<MemberNoteList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().member_note_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void member_collect_note_list(Map<String, ?> map, Observer<MemberCollectNoteList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().member_collect_note_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void member_collect_album_list(Map<String, ?> map, Observer<MemberCollectNoteAlbumList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().member_collect_album_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void member_like_note_list(Map<String, ?> map, Observer<NoteListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().member_like_note_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void purchase_note_list(Map<String, ?> map, Observer<NoteListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().purchase_note_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void follow_note_topic_list(Map<String, ?> map, Observer<NoteFollowTopicBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().follow_note_topic_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void follow_note_album_list(Map<String, ?> map, Observer<NoteFollowAlbumBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().follow_note_album_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Follow actions on topics and albums return the raw ResponseBean.
     */
    public void do_follow_note_topic(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().do_follow_note_topic(createBody(map)), subscriber);
    }

    public void do_follow_note_album(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().do_follow_note_album(createBody(map)), subscriber);
    }

    public void collect_album_note_list(Map<String, ?> map, Observer<CollectAlbumNoteList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().collect_album_note_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps WalletInfoBean. Payment and wallet calls go through the same failure path, so any
     * server error reaches onError.
     */
    public void user_wallet(Map<String, ?> map, Observer<WalletInfoBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().user_wallet(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * note_check and note_buy both return NoteCheckBean. The caller can read the same fields
     * before and after buying.
     */
    public void note_check(Map<String, ?> map, Observer<NoteCheckBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_check(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void note_buy(Map<String, ?> map, Observer<NoteCheckBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().note_buy(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void book_coin_page(Map<String, ?> map, Observer<BookCoinPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().book_coin_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * book_coin_buy, vip_buy and gm_cim_by all yield BookCoinBuyBean, so one result handler can
     * serve all three purchase flows.
     */
    public void book_coin_buy(Map<String, ?> map, Observer<BookCoinBuyBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().book_coin_buy(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vip_page(Map<String, ?> map, Observer<VipPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vip_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void user_vip_info(Map<String, ?> map, Observer<VipInfoBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().user_vip_info(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps QueryOrderBean. A failed query arrives in onError and not as a bean with an error
     * field.
     */
    public void query_order(Map<String, ?> map, Observer<QueryOrderBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().query_order(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void withdraw_index_page(Map<String, ?> map, Observer<WithdrawIndexPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().withdraw_index_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vip_buy(Map<String, ?> map, Observer<BookCoinBuyBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vip_buy(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Reads settlement account data as WalletSettleAccountBean. The matching update below returns
     * only the raw wrapper.
     */
    public void wallet_settle_account_data(Map<String, ?> map, Observer<WalletSettleAccountBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wallet_settle_account_data(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Raw-response update, so the caller must read the ResponseBean to learn whether the change
     * succeeded.
     */
    public void wallet_settle_account_update(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wallet_settle_account_update(createBody(map)), subscriber);
    }

    /**
     * simple_send_sms and simple_verify_sms both return the raw ResponseBean. A failed
     * verification shows up in the wrapper's fields, not as an onError.
     */
    public void simple_send_sms(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().simple_send_sms(createBody(map)), subscriber);
    }

    public void simple_verify_sms(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().simple_verify_sms(createBody(map)), subscriber);
    }

    /**
     * Raw-response call for adding a withdrawal. The caller checks the wrapper.
     */
    public void wallet_withdraw_add(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wallet_withdraw_add(createBody(map)), subscriber);
    }

    /**
     * Unwraps WalletWithdrawListBean, the same type wat_withdraw_list returns.
     */
    public void wallet_withdraw_list(Map<String, ?> map, Observer<WalletWithdrawListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wallet_withdraw_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }


    /**
     * Unwraps WalletGoldCoinList, the type also used by wat_gm_cin_list and wat_book_cin_list.
     */
    public void wallet_gold_coin_list(Map<String, ?> map, Observer<WalletGoldCoinList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wallet_gold_coin_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }


    public void exchange_book_coin_page(Map<String, ?> map, Observer<ExchangeBookCoinPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().exchange_book_coin_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * The result type is WithdrawIndexPageBean, not a type of its own. The Observer receives the
     * same data shape as withdraw_index_page.
     */
    public void exchange_book_coin(Map<String, ?> map, Observer<WithdrawIndexPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().exchange_book_coin(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Album add, delete, move and note removal return the raw ResponseBean, while edit_note_album
     * returns the NoteAlbumBean.
     */
    public void add_note_album(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().add_note_album(createBody(map)), subscriber);
    }

    /**
     * Loads more replies for one comment as the nested ReplyDataBean type that sits inside each
     * CommentBean.ListBeanX.
     */
    public void comment_reply_list(Map<String, ?> map, Observer<CommentBean.ListBeanX.ReplyDataBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().comment_reply_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unlike the other album actions, this unwraps NoteAlbumBean, so a failure comes through
     * onError.
     */
    public void edit_note_album(Map<String, ?> map, Observer<NoteAlbumBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().edit_note_album(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void del_note_album(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().del_note_album(createBody(map)), subscriber);
    }

    public void change_note_album(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().change_note_album(createBody(map)), subscriber);
    }

    public void del_note_album_notes(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().del_note_album_notes(createBody(map)), subscriber);
    }

    /**
     * Unwraps TopicListBean for a topic view.
     */
    public void view_topic(Map<String, ?> map, Observer<TopicListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().view_topic(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps MsgIndexPageBean through ResponseBeanFunc.
     */
    public void message_index_page(Map<String, ?> map, Observer<MsgIndexPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().message_index_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void recommend_user_avatar(Map<String, ?> map, Observer<RecUserAvatarBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().recommend_user_avatar(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void message_like_list(Map<String, ?> map, Observer<MessageLikeListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().message_like_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void message_purchase_list(Map<String, ?> map, Observer<MessageNoteBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().message_purchase_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Returns FunListBean, the type fun_list also uses, and not a message-specific bean.
     */
    public void message_follow_list(Map<String, ?> map, Observer<FunListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().message_follow_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps MessageComListBean for comment messages.
     */
    public void message_comment_list(Map<String, ?> map, Observer<MessageComListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().message_comment_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * app_check_notice and app_check_version are unwrapped like any other call, so an expired
     * token on either triggers the logout flow.
     */
    public void app_check_notice(Map<String, ?> map, Observer<CheckNoticeBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().app_check_notice(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void app_check_version(Map<String, ?> map, Observer<CheckVersionBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().app_check_version(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Raw-response blacklist action. No logout handling and no exception on failure.
     */
    public void do_blacklist(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().do_blacklist(createBody(map)), subscriber);
    }

    /**
     * Feedback submit returns the raw wrapper. The reason list below is unwrapped as FbReasonList.
     */
    public void feedback_submit(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().feedback_submit(createBody(map)), subscriber);
    }

    public void feedback_reason_list(Map<String, ?> map, Observer<FbReasonList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().feedback_reason_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Dislike submit returns the raw wrapper. Its reason list is unwrapped separately.
     */
    public void dislike_submit(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().dislike_submit(createBody(map)), subscriber);
    }

    public void dislike_reason_list(Map<String, ?> map, Observer<DislikeReasonListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().dislike_reason_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Reads settings as GetSettingBean. update_setting writes them back and returns only the raw
     * wrapper.
     */
    public void get_setting(Map<String, ?> map, Observer<GetSettingBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().get_setting(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void update_setting(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().update_setting(createBody(map)), subscriber);
    }

    public void member_user_level(Map<String, ?> map, Observer<UserLevelBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().member_user_level(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void user_get_blacklist(Map<String, ?> map, Observer<UserBlacklistBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().user_get_blacklist(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps ImInitBean through the shared failure handling.
     */
    public void im_init(Map<String, ?> map, Observer<ImInitBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().im_init(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * The raw ResponseBean is the answer here: whether sending is allowed has to be read from the
     * wrapper, because a refusal does not reach onError.
     */
    public void can_send_message(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().can_send_message(createBody(map)), subscriber);
    }

    public void im_share_users(Map<String, ?> map, Observer<ImShareUsers> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().im_share_users(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Password, mobile and generic delete calls return the raw wrapper, so the caller reads the
     * outcome itself.
     */
    public void update_password(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().update_password(createBody(map)), subscriber);
    }

    public void update_mobile(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().update_mobile(createBody(map)), subscriber);
    }

    public void simple_delete(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().simple_delete(createBody(map)), subscriber);
    }

    public void app_help_submit(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().app_help_submit(createBody(map)), subscriber);
    }

    /**
     * Unwraps HelpListBean. The submit call above returns the raw wrapper.
     */
    public void app_help_list(Map<String, ?> map, Observer<HelpListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().app_help_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps BeforeLoginCheckBean. It is still sent with whatever token is stored at that moment.
     */
    public void before_login_check(Map<String, ?> map, Observer<BeforeLoginCheckBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().before_login_check(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Guest login yields the same LoginBean type as the other login methods.
     */
    public void login_with_guest(Map<String, ?> map, Observer<LoginBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().login_with_guest(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * The public name reverses the service method's name, view_get_ad. The result is NoteAdBean.
     */
    public void get_view_ad(Map<String, ?> map, Observer<NoteAdBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().view_get_ad(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps appDomainBean through ResponseBeanFunc.
     */
    public void app_domain(Map<String, ?> map, Observer<appDomainBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().app_domain(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }


    /**
     * Unwraps cinConfigBean, the same way as the other config reads.
     */
    public void simple_cin_config(Map<String, ?> map, Observer<cinConfigBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().simple_cin_config(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Each group call below has its own bean type, and all are unwrapped through ResponseBeanFunc.
     */
    public void fun_group_review(Map<String, ?> map, Observer<FunGroupReviewBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().fun_group_review(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void fun_group_by_page(Map<String, ?> map, Observer<FunGroupByPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().fun_group_by_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void fun_group_by(Map<String, ?> map, Observer<FunGroupByBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().fun_group_by(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void fun_group_user_list(Map<String, ?> map, Observer<FunGroupUserList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().fun_group_user_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void fun_group_list(Map<String, ?> map, Observer<FunGroupList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().fun_group_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps PlacePageBean.
     */
    public void place_page(Map<String, ?> map, Observer<PlacePageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().place_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vp_note(Map<String, ?> map, Observer<VpNoteBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vp_note(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps ShareInfoBean.
     */
    public void share_info(Map<String, ?> map, Observer<ShareInfoBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().share_info(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps BoxIndexPageBean.
     */
    public void box_index_page(Map<String, ?> map, Observer<BoxIndexPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().box_index_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void gm_cin_by_page(Map<String, ?> map, Observer<GmCinPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().gm_cin_by_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Shares BookCoinBuyBean with book_coin_buy and vip_buy, while the page data comes from
     * gm_cin_by_page as GmCinPageBean.
     */
    public void gm_cim_by(Map<String, ?> map, Observer<BookCoinBuyBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().gm_cim_by(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }


    /**
     * Reuses WithdrawIndexPageBean, the type withdraw_index_page and exchange_book_coin return,
     * but calls box_withdraw_index_page.
     */
    public void box_withdraw_index_page(Map<String, ?> map, Observer<WithdrawIndexPageBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().box_withdraw_index_page(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Raw-response withdrawal add for this path. The caller checks the wrapper.
     */
    public void box_wallet_withdraw_add(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().box_wallet_withdraw_add(createBody(map)), subscriber);
    }


    /**
     * Same bean types as wallet_settle_account_data and its update, but sent to the box_wat
     * service methods.
     */
    public void box_wat_settle_account_data(Map<String, ?> map, Observer<WalletSettleAccountBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().box_wat_settle_account_data(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }


    /**
     * Raw-response update. Success is read from the wrapper.
     */
    public void box_wat_settle_account_update(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().box_wat_settle_account_update(createBody(map)), subscriber);
    }

    public void wat_gm_cin_list(Map<String, ?> map, Observer<WalletGoldCoinList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wat_gm_cin_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void wat_withdraw_list(Map<String, ?> map, Observer<WalletWithdrawListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wat_withdraw_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps AuthedReviewBean.
     */
    public void authed_review(Map<String, ?> map, Observer<AuthedReviewBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().authed_review(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void contact_by(Map<String, ?> map, Observer<ContactByBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().contact_by(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * donate_by and contact_by both return ContactByBean.
     */
    public void donate_by(Map<String, ?> map, Observer<ContactByBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().donate_by(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Returns WalletGoldCoinList like wat_gm_cin_list, though it calls a different service method.
     */
    public void wat_book_cin_list(Map<String, ?> map, Observer<WalletGoldCoinList> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().wat_book_cin_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps VodInitBean.
     */
    public void vod_init(Map<String, ?> map, Observer<VodInitBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_init(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps VodReBean, the same type category_children returns.
     */
    public void vod_recommend(Map<String, ?> map, Observer<VodReBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_recommend(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vod_topic(Map<String, ?> map, Observer<VodTopicBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_topic(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps VodStarListBean. vod_star_view returns VodStarViewBean for a single entry.
     */
    public void vod_star_list(Map<String, ?> map, Observer<VodStarListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_star_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vod_star_view(Map<String, ?> map, Observer<VodStarViewBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_star_view(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * VodActionListBean is shared by action list, search, filter, rank list, type detail and topic
     * detail, so one list screen can be fed by any of them.
     */
    public void vod_action_list(Map<String, ?> map, Observer<VodActionListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_action_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }


    public void vod_search(Map<String, ?> map, Observer<VodActionListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_search(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vod_filter(Map<String, ?> map, Observer<VodActionListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_filter(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Returns only VodReBean.TypeListBean, one nested section of a VodReBean. The caller can swap
     * that section into a page already loaded by vod_recommend.
     */
    public void vod_recommend_change(Map<String, ?> map, Observer<VodReBean.TypeListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_recommend_change(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Returns one VodTopicBean.TopicListBean section, the same nested type a full vod_topic page
     * holds.
     */
    public void vod_topic_change(Map<String, ?> map, Observer<VodTopicBean.TopicListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_topic_change(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps VodTopicViewBean.
     */
    public void vod_topic_view(Map<String, ?> map, Observer<VodTopicViewBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_topic_view(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Raw-response collect action. The caller reads success from the wrapper.
     */
    public void vod_star_collect(Map<String, ?> map, Observer<ResponseBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_star_collect(createBody(map)), subscriber);
    }

    public void vod_rank_list(Map<String, ?> map, Observer<VodActionListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_rank_list(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps VodExtendViewBean.
     */
    public void vod_extend_view(Map<String, ?> map, Observer<VodExtendViewBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_extend_view(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vod_type_detail(Map<String, ?> map, Observer<VodActionListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_type_detail(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    public void vod_topic_detail(Map<String, ?> map, Observer<VodActionListBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_topic_detail(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps VodCategoryBean.
     */
    public void vod_category(Map<String, ?> map, Observer<VodCategoryBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vod_category(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Returns a full VodReBean, the type vod_recommend also returns.
     */
    public void category_children(Map<String, ?> map, Observer<VodReBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().category_children(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps VodAdasBean.
     */
    public void vodAdsInfo(Map<String, ?> map, Observer<VodAdasBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().vodAdsInfo(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Unwraps SigDataBean, the last endpoint. It is built and handled exactly like the others.
     */
    public void signData(Map<String, ?> map, Observer<SigDataBean> subscriber) {
        ApiSubscribe(RetrofitHttpUtil.getApiService().signData(createBody(map)).map(new ResponseBeanFunc<>()), subscriber);
    }

    /**
     * Map step shared by every unwrapped endpoint. It either returns the data field of a
     * successful ResponseBean or throws, so the Observer never sees the wrapper. It runs before
     * ApiSubscribe's observeOn, so it does not run on the main thread after the switch. That is
     * why the toast goes through the Handler, while the preference clearing and the activity start
     * happen right here.
     */
    class ResponseBeanFunc<T> implements Function<ResponseBean<T>, T> {
        @Override
        public T apply(ResponseBean<T> tResponseBean) throws Exception {
            // Only failed responses go further. A successful response goes straight to the return
            // of data.
            if (!tResponseBean.isSuccess()) {
                // The logout branch runs only when the failed response is also flagged as a
                // logout. Other failures just throw.
                if (tResponseBean.isLogout()) {
                    // Posted first so the toast is queued on the Handler's Looper before the local
                    // session data is removed.
                    handler.sendEmptyMessage(0);
                    // The token and hash keys are removed explicitly, and then SPUtils.clear is
                    // called on the same application context.
                    SPUtils.remove(BookApplication.getInstance(), "user_token");
                    SPUtils.remove(BookApplication.getInstance(), "user_hash");
                    SPUtils.clear(BookApplication.getInstance());
                    // The ACache store for the application context is cleared as well, so cached
                    // data tied to the old session is removed along with the preferences.
                    ACache.get(BookApplication.getInstance()).clear();
                    //跳转登陆
                    Intent intent = new Intent();
                    // The intent is built against the application context because this code has no
                    // Activity at hand.
                    intent.setClass(BookApplication.getInstance(), LoginSplashActivity.class);
                    // NEW_TASK is required when starting an Activity from a non-Activity context,
                    // and CLEAR_TASK discards the existing back stack, so the user cannot go back
                    // to screens of the expired session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The login screen is started before the exception is thrown, so the caller's
                    // onError runs after the redirect has been requested.
                    BookApplication.getInstance().startActivity(intent);
                }
                // Each failure, logout or not, ends here. RxJava turns the exception into an
                // onError call carrying the server's result code and message, and onNext is
                // skipped.
                throw new ApiException(tResponseBean.result, tResponseBean.message);
            }
            // RxJava 2 does not allow a map function to return null. A success response with no
            // data therefore ends in onError with a NullPointerException, not in onNext.
            return tResponseBean.data;
        }
    }


    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the singleton. The
     * toast works only if that thread has one, as the main thread does. Its only use is showing
     * the expired-login toast posted by ResponseBeanFunc.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message content is ignored. Any message that arrives shows the same short toast,
            // and ResponseBeanFunc only ever posts what 0.
            Toast.makeText(BookApplication.getInstance().getApplicationContext(), "登录失效", Toast.LENGTH_SHORT).show();
        }
    };


}
