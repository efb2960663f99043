/*
 * Declares the Retrofit contract for the app's HTTP backend, where each abstract method binds one
 * POST endpoint under the v2 path prefix to a reactive call. Callers get an implementation from a
 * Retrofit instance, build an OkHttp RequestBody themselves, and subscribe to the returned RxJava
 * Observable, which sends the request and emits the parsed ResponseBean. The interface holds no
 * state; the base URL, response converter, call adapter and any shared headers come from whatever
 * Retrofit and OkHttp setup creates the implementation. The endpoints fall into groups by path:
 * user and login, app, userBox and mine wallets, pucha purchases, note and note-comment, search,
 * member, home, and vod.
 */
package x2415.xiaohongshu.books.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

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

public interface ApiService {
    /**
     * Returns the raw ResponseBean with no type argument, so no payload type is declared for the
     * converter and callers can only read the fields that ResponseBean itself defines. The same
     * holds for every raw ResponseBean method below, such as the update, delete and toggle calls.
     * This path is separate from simple_send_sms under v2/mine, so the login flow and the
     * account-settings flow each request their code from their own endpoint.
     */
    @POST("v2/user/login-send-sms")
    Observable<ResponseBean> loginSendSms(@Body RequestBody body);

    /**
     * Shares ResponseBean<LoginBean> with the SMS, auth and guest variants below. A single
     * response handler can therefore process the result of any of the login modes, and only the
     * request body and the path differ between them. If LoginBean changes, all four methods parse
     * the new shape, because they all name the same type.
     */
    @POST("v2/user/login-with-password")
    Observable<ResponseBean<LoginBean>> passwordLogin(@Body RequestBody body);

    /**
     * Sends the request to v2/user/login-with-sms and decodes the reply into the same LoginBean as
     * the password login. The body is built by the caller and presumably carries the code that
     * loginSendSms requested. That pairing is not enforced here, since both methods accept an
     * arbitrary RequestBody.
     */
    @POST("v2/user/login-with-sms")
    Observable<ResponseBean<LoginBean>> phoneLogin(@Body RequestBody body);

    /**
     * Posts to v2/user/login-with-auth and returns ResponseBean<LoginBean>, the same shape as the
     * other login calls. The interface adds no parameters of its own, so every credential or token
     * this endpoint expects has to already be present in the body that the caller encodes.
     */
    @POST("v2/user/login-with-auth")
    Observable<ResponseBean<LoginBean>> thirdLogin(@Body RequestBody body);

    /**
     * Guest login still takes a body and still returns LoginBean, so callers can store the result
     * exactly as they store the result of an account login. The declaration imposes no difference
     * between a guest session and a regular one.
     */
    @POST("v2/user/login-with-guest")
    Observable<ResponseBean<LoginBean>> login_with_guest(@Body RequestBody body);

    /**
     * Unlike the login calls, this one returns its own BeforeLoginCheckBean rather than LoginBean,
     * so its reply has a different shape. The interface does not order it before the login
     * methods. Any sequencing has to be done by the caller, for example by chaining Observables
     * with flatMap.
     */
    @POST("v2/user/before-login-check")
    Observable<ResponseBean<BeforeLoginCheckBean>> before_login_check(@Body RequestBody body);

    /**
     * Decodes into appInitBean, whose lower-case class name is used exactly as it is imported. The
     * same lower-case form appears for appDomainBean and cinConfigBean, so a rename of any of
     * those classes must also update the type argument here.
     */
    @POST("v2/app/init")
    Observable<ResponseBean<appInitBean>> appInit(@Body RequestBody body);

    /**
     * 设置用户信息
     */
    @POST("v2/user/update-info")
    Observable<ResponseBean> updateInfo(@Body RequestBody body);

    /**
     * 更新通讯录
     */
    @POST("v2/user/telbook-update")
    Observable<ResponseBean> telbookUpdate(@Body RequestBody body);

    /**
     * 获取群发礼金列表
     */
    @POST("v2/userBox/gm-cin-by-page")
    Observable<ResponseBean<GmCinPageBean>> gm_cin_by_page(@Body RequestBody body);

    /**
     * 群发礼金发布
     */
    @POST("v2/userBox/gm-cin-by")
    Observable<ResponseBean<BookCoinBuyBean>> gm_cim_by(@Body RequestBody body);

    /**
     * 群发礼金收益
     */
    @POST("v2/userBox/wat-gm-cin-list")
    Observable<ResponseBean<WalletGoldCoinList>> wat_gm_cin_list(@Body RequestBody body);

    /**
     * 获取红糖包消费页面
     */
    @POST("v2/pucha/book-cin-page")
    Observable<ResponseBean<BookCoinPageBean>> book_coin_page(@Body RequestBody body);

    /**
     * 红糖包消费
     */
    @POST("v2/pucha/book-cin-by")
    Observable<ResponseBean<BookCoinBuyBean>> book_coin_buy(@Body RequestBody body);

    /**
     * 红糖包收益
     */
    @POST("v2/mine/wat-book-cin-list")
    Observable<ResponseBean<WalletGoldCoinList>> wat_book_cin_list(@Body RequestBody body);

    /**
     * 兑换提币项目列表
     */
    @POST("v2/mine/exchange-book-cin-page")
    Observable<ResponseBean<ExchangeBookCoinPageBean>> exchange_book_coin_page(@Body RequestBody body);


    /**
     * 兑换提币
     */
    @POST("v2/mine/exchange-book-cin")
    Observable<ResponseBean<WithdrawIndexPageBean>> exchange_book_coin(@Body RequestBody body);

    /**
     * 背包提币页
     */
    @POST("v2/userBox/withdraw-index-page")
    Observable<ResponseBean<WithdrawIndexPageBean>> box_withdraw_index_page(@Body RequestBody body);

    /**
     * Lists withdrawals under the v2/userBox prefix. It returns the same WalletWithdrawListBean as
     * wallet_withdraw_list, which posts to v2/mine/wat-withdraw-list, so one list screen can
     * render the result of either endpoint. The choice between the two is made only by which
     * method the caller invokes.
     */
    @POST("v2/userBox/wat-withdraw-list")
    Observable<ResponseBean<WalletWithdrawListBean>> wat_withdraw_list(@Body RequestBody body);

    /**
     * 购买联系方式
     */
    @POST("v2/pucha/contact-by")
    Observable<ResponseBean<ContactByBean>> contact_by(@Body RequestBody body);

    /**
     * 打赏
     */
    @POST("v2/pucha/donate-by")
    Observable<ResponseBean<ContactByBean>> donate_by(@Body RequestBody body);

    /**
     * 支付查询
     */
    @POST("v2/pucha/query-odr")
    Observable<ResponseBean<QueryOrderBean>> query_order(@Body RequestBody body);


    /**
     * 获取VIP配置
     */
    @POST("v2/pucha/vp-page")
    Observable<ResponseBean<VipPageBean>> vip_page(@Body RequestBody body);


    /**
     * VIP专享
     */
    @POST("v2/home/vip-note")
    Observable<ResponseBean<VpNoteBean>> vp_note(@Body RequestBody body);

    /**
     * 购买VIP
     */
    @POST("v2/pucha/vp-by")
    Observable<ResponseBean<BookCoinBuyBean>> vip_buy(@Body RequestBody body);


    /**
     * 购买笔记
     */
    @POST("v2/pucha/note-by")
    Observable<ResponseBean<NoteCheckBean>> note_buy(@Body RequestBody body);

    /**
     * 笔记购买检查
     */
    @POST("v2/pucha/note-check")
    Observable<ResponseBean<NoteCheckBean>> note_check(@Body RequestBody body);


    /**
     * 检查公告
     */
    @POST("v2/app/check-notice")
    Observable<ResponseBean<CheckNoticeBean>> app_check_notice(@Body RequestBody body);

    /**
     * 获取广告
     */
    @POST("v2/note/get-view-ad")
    Observable<ResponseBean<NoteAdBean>> view_get_ad(@Body RequestBody body);


    /**
     * 获取域名
     */
    @POST("v2/app/domain")
    Observable<ResponseBean<appDomainBean>> app_domain(@Body RequestBody body);

    /**
     * 金币配置
     */
    @POST("v2/note/simple-cin-config")
    Observable<ResponseBean<cinConfigBean>> simple_cin_config(@Body RequestBody body);

    /**
     * 最新版本地址
     */
    @POST("v2/app/check-version")
    Observable<ResponseBean<CheckVersionBean>> app_check_version(@Body RequestBody body);

    /**
     * 获取推荐用户
     */
    @POST("v2/app/recommend-user")
    Observable<ResponseBean<RecFriendBean>> recommendFriend(@Body RequestBody body);

    /**
     * 获取感兴趣的内容
     */
    @POST("v2/app/recommend-content")
    Observable<ResponseBean<RecInterestedBean>> recommendInterested(@Body RequestBody body);

    /**
     * 获取背包页
     */
    @POST("v2/userBox/index-page")
    Observable<ResponseBean<BoxIndexPageBean>> box_index_page(@Body RequestBody body);

    /**
     * 设置结算账户
     */
    @POST("v2/userBox/wat-settle-account-update")
    Observable<ResponseBean> box_wat_settle_account_update(@Body RequestBody body);

    /**
     * 获取结算账户
     */
    @POST("v2/userBox/wat-settle-account-data")
    Observable<ResponseBean<WalletSettleAccountBean>> box_wat_settle_account_data(@Body RequestBody body);

    /**
     * Counterpart of wallet_withdraw_add, which has the same path suffix under v2/mine. This one
     * posts to v2/userBox and returns only the raw ResponseBean, so it reports the outcome but
     * declares no payload. If a withdrawal should show up in a list afterwards, the caller has to
     * fetch wat_withdraw_list again.
     */
    @POST("v2/userBox/wat-withdraw-add")
    Observable<ResponseBean> box_wallet_withdraw_add(@Body RequestBody body);

    /**
     * 黑名单添加或取消
     */
    @POST("v2/user/do-blacklist")
    Observable<ResponseBean> do_blacklist(@Body RequestBody body);

    /**
     * 黑名单列表
     */
    @POST("v2/user/get-blacklist")
    Observable<ResponseBean<UserBlacklistBean>> user_get_blacklist(@Body RequestBody body);

    /**
     * 帮助列表
     */
    @POST("v2/app/help-list")
    Observable<ResponseBean<HelpListBean>> app_help_list(@Body RequestBody body);

    /**
     * 帮助反馈
     */
    @POST("v2/app/help-submit")
    Observable<ResponseBean> app_help_submit(@Body RequestBody body);

    /**
     * 分类标签
     */
    @POST("v2/note/simple-tag-list")
    Observable<ResponseBean<TagListBean>> simple_tag_list(@Body RequestBody body);

    /**
     * 设置
     */
    @POST("v2/user/update-setting")
    Observable<ResponseBean> update_setting(@Body RequestBody body);


    /**
     * 获取设置
     */
    @POST("v2/user/get-setting")
    Observable<ResponseBean<GetSettingBean>> get_setting(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("v2/mine/update-password")
    Observable<ResponseBean> update_password(@Body RequestBody body);

    /**
     * 更换手机号
     */
    @POST("v2/mine/update-mobile")
    Observable<ResponseBean> update_mobile(@Body RequestBody body);

    /**
     * Requests a code through the v2/mine prefix, which keeps it apart from loginSendSms. Like
     * simple_verify_sms below it returns the raw ResponseBean, so callers learn only the status
     * and get no typed data back.
     */
    @POST("v2/mine/simple-send-sms")
    Observable<ResponseBean> simple_send_sms(@Body RequestBody body);

    /**
     * Verification is its own request. The interface does not link it to simple_send_sms or to
     * update_mobile and update_password, so any dependency between those calls has to come from
     * how the caller sequences its subscriptions.
     */
    @POST("v2/mine/simple-verify-sms")
    Observable<ResponseBean> simple_verify_sms(@Body RequestBody body);


    /**
     * 反馈原因列表
     */
    @POST("v2/app/feedback-reason-list")
    Observable<ResponseBean<FbReasonList>> feedback_reason_list(@Body RequestBody body);


    /**
     * 反馈
     */
    @POST("v2/app/feedback-submit")
    Observable<ResponseBean> feedback_submit(@Body RequestBody body);

    /**
     * 不喜欢原因列表
     */
    @POST("v2/app/dislike-reason-list")
    Observable<ResponseBean<DislikeReasonListBean>> dislike_reason_list(@Body RequestBody body);

    /**
     * 提交不喜欢原因
     */
    @POST("v2/app/dislike-reason-submit")
    Observable<ResponseBean> dislike_submit(@Body RequestBody body);

    /**
     * 首页-关注
     */
    @POST("v2/home/attention")
    Observable<ResponseBean<HomeAttentionBean>> attention_home(@Body RequestBody body);

    /**
     * 搜索初始化
     */
    @POST("v2/search/init")
    Observable<ResponseBean<SearchinitBean>> search_init(@Body RequestBody body);

    /**
     * 搜索笔记
     */
    @POST("v2/search/note-list")
    Observable<ResponseBean<NoteListBean>> search_note(@Body RequestBody body);
    /**
     * 搜索用户
     */
    @POST("v2/search/user-list")
    Observable<ResponseBean<SearchUserBean>> search_user(@Body RequestBody body);

    /**
     * mine 页面的用户信息
     */
    @POST("v2/mine/user-info")
    Observable<ResponseBean<UserInfoData>> mine_user_info(@Body RequestBody body);

    /**
     * 用户等级
     */
    @POST("v2/member/user-level")
    Observable<ResponseBean<UserLevelBean>> member_user_level(@Body RequestBody body);

    /**
     * 用户信息
     */
    @POST("v2/member/user-info")
    Observable<ResponseBean<UserInfoData>> member_user_info(@Body RequestBody body);

    /**
     * 会员账户信息
     */
    @POST("v2/mine/vp-info")
    Observable<ResponseBean<VipInfoBean>> user_vip_info(@Body RequestBody body);

    /**
     * 用户钱包信息
     */
    @POST("v2/mine/wat-info")
    Observable<ResponseBean<WalletInfoBean>> user_wallet(@Body RequestBody body);

    /**
     * 邀请好友
     */
    @POST("v2/mine/share-info")
    Observable<ResponseBean<ShareInfoBean>> share_info(@Body RequestBody body);

    /**
     * 消息首页
     */
    @POST("v2/mine/message-index-page")
    Observable<ResponseBean<MsgIndexPageBean>> message_index_page(@Body RequestBody body);

    /**
     * 评论消息列表
     */
    @POST("v2/mine/message-comment-list")
    Observable<ResponseBean<MessageComListBean>> message_comment_list(@Body RequestBody body);

    /**
     * 关注消息列表
     */
    @POST("v2/mine/message-follow-list")
    Observable<ResponseBean<FunListBean>> message_follow_list(@Body RequestBody body);

    /**
     * 点赞消息列表
     */
    @POST("v2/mine/message-like-list")
    Observable<ResponseBean<MessageLikeListBean>> message_like_list(@Body RequestBody body);

    /**
     * 交易消息列表
     */
    @POST("v2/mine/message-pucha-list")
    Observable<ResponseBean<MessageNoteBean>> message_purchase_list(@Body RequestBody body);

    /**
     * 会员笔记列表
     */
    @POST("v2/member/note-list")
    Observable<ResponseBean<MemberNoteList>> member_note_list(@Body RequestBody body);

    /**
     * 用户收藏笔记列表
     */
    @POST("v2/member/collect-note-list")
    Observable<ResponseBean<MemberCollectNoteList>> member_collect_note_list(@Body RequestBody body);

    /**
     * 用户收藏笔记夹列表
     */
    @POST("v2/member/collect-album-list")
    Observable<ResponseBean<MemberCollectNoteAlbumList>> member_collect_album_list(@Body RequestBody body);

    /**
     * 收藏笔记夹下的笔记列表
     */
    @POST("v2/member/collect-album-note-list")
    Observable<ResponseBean<CollectAlbumNoteList>> collect_album_note_list(@Body RequestBody body);

    /**
     * 用户喜欢笔记列表
     */
    @POST("v2/member/like-note-list")
    Observable<ResponseBean<NoteListBean>> member_like_note_list(@Body RequestBody body);

    /**
     * 交易笔记列表
     */
    @POST("v2/member/pucha-note-list")
    Observable<ResponseBean<NoteListBean>> purchase_note_list(@Body RequestBody body);

    /**
     * 关注列表
     */
    @POST("v2/member/follow-list")
    Observable<ResponseBean<FollowListBean>> follow_list(@Body RequestBody body);

    /**
     * 关注笔记夹列表
     */
    @POST("v2/member/follow-note-album-list")
    Observable<ResponseBean<NoteFollowAlbumBean>> follow_note_album_list(@Body RequestBody body);

    /**
     * 关注笔记话题列表
     */
    @POST("v2/member/follow-note-topic-list")
    Observable<ResponseBean<NoteFollowTopicBean>> follow_note_topic_list(@Body RequestBody body);

    /**
     * 笔记详情页面
     */
    @POST("v2/note/view")
    Observable<ResponseBean<NoteDetailBean>> note_view(@Body RequestBody body);

    /**
     * 笔记详情轮播图
     */
    @POST("v2/note/slider-view")
    Observable<ResponseBean<NoteSliderViewBean>> slider_view(@Body RequestBody body);

    /**
     * 笔记详情话题
     */
    @POST("v2/note/view-topic")
    Observable<ResponseBean<TopicListBean>> view_topic(@Body RequestBody body);

    /**
     * 获取用户带@信息
     */
    @POST("v2/user/at-list")
    Observable<ResponseBean<UserAtListBean>> user_at_list(@Body RequestBody body);

    /**
     * 点赞
     */
    @POST("v2/note/do-like")
    Observable<ResponseBean> do_like(@Body RequestBody body);

    /**
     * 收藏
     */
    @POST("v2/note/do-collect")
    Observable<ResponseBean> note_do_collect(@Body RequestBody body);

    /**
     * 发布评论
     */
    @POST("v2/note-comment/do-comment")
    Observable<ResponseBean<CommentBean.ListBeanX>> note_do_comment(@Body RequestBody body);

    /**
     * 笔记评论列表
     */
    @POST("v2/note-comment/comment-list")
    Observable<ResponseBean<CommentBean>> note_comment_list(@Body RequestBody body);

    /**
     * 评论列表中的回复
     */
    @POST("v2/note-comment/do-comment")
    Observable<ResponseBean<CommentBean.ListBeanX.ReplyDataBean.ListBean>> note_do_comment_reply(@Body RequestBody body);

    /**
     * 获取回复列表
     */
    @POST("v2/note-comment/comment-reply-list")
    Observable<ResponseBean<CommentBean.ListBeanX.ReplyDataBean>> comment_reply_list(@Body RequestBody body);

    /**
     * 评论点赞
     */
    @POST("v2/note-comment/do-like-comment")
    Observable<ResponseBean> note_do_like_comment(@Body RequestBody body);

    /**
     * 获取用户的笔记夹列表
     */
    @POST("v2/note/user-album-list")
    Observable<ResponseBean<NoteUserAlbumList>> note_user_album_list(@Body RequestBody body);


    /**
     * 添加笔记文件夹
     */
    @POST("v2/mine/add-note-album")
    Observable<ResponseBean> add_note_album(@Body RequestBody body);


    /**
     * 编辑笔记文件夹
     */
    @POST("v2/mine/edit-note-album")
    Observable<ResponseBean<NoteAlbumBean>> edit_note_album(@Body RequestBody body);

    /**
     * 更换笔记所在的文件夹
     */
    @POST("v2/mine/change-note-album")
    Observable<ResponseBean> change_note_album(@Body RequestBody body);

    /**
     * 删除笔记文件夹
     */
    @POST("v2/mine/del-note-album")
    Observable<ResponseBean> del_note_album(@Body RequestBody body);

    /**
     * 删除笔记文件下的笔记
     */
    @POST("v2/mine/del-note-album-notes")
    Observable<ResponseBean> del_note_album_notes(@Body RequestBody body);

    /**
     * 下单页
     */
    @POST("v2/pucha/place-page")
    Observable<ResponseBean<PlacePageBean>> place_page(@Body RequestBody body);

    /**
     * 分红群体
     */
    @POST("v2/pucha/fun-group-by")
    Observable<ResponseBean<FunGroupByBean>> fun_group_by(@Body RequestBody body);

    /**
     * 个人分红页
     */
    @POST("v2/pucha/fun-group-by-page")
    Observable<ResponseBean<FunGroupByPageBean>> fun_group_by_page(@Body RequestBody body);

    /**
     * 发现分类
     */
    @POST("v2/home/discover-category")
    Observable<ResponseBean<FindTabBean>> discover_category(@Body RequestBody body);

    /**
     * 发现笔记
     */
    @POST("v2/home/discover-note")
    Observable<ResponseBean<NoteListBean>> discover_note(@Body RequestBody body);

    /**
     * 附近笔记
     */
    @POST("v2/home/nearby-note")
    Observable<ResponseBean<NoteListBean>> nearby_note(@Body RequestBody body);

    /**
     * 查询分红群体
     */
    @POST("v2/member/fun-group-list")
    Observable<ResponseBean<FunGroupList>> fun_group_list(@Body RequestBody body);

    /**
     * 查询分红群体下成员
     */
    @POST("v2/member/fun-group-user-list")
    Observable<ResponseBean<FunGroupUserList>> fun_group_user_list(@Body RequestBody body);

    /**
     * 分红团队奖金流水
     */
    @POST("v2/member/fun-group-review")
    Observable<ResponseBean<FunGroupReviewBean>> fun_group_review(@Body RequestBody body);

    /**
     * 关注与粉丝
     */
    @POST("v2/member/fun-list")
    Observable<ResponseBean<FunListBean>> fun_list(@Body RequestBody body);

    /**
     * 审核情况
     */
    @POST("v2/member/authed-review")
    Observable<ResponseBean<AuthedReviewBean>> authed_review(@Body RequestBody body);

    /**
     * 关注或取消
     */
    @POST("v2/user/do-follow")
    Observable<ResponseBean> do_follow(@Body RequestBody body);

    /**
     * IM初始化
     */
    @POST("v2/user/im-init")
    Observable<ResponseBean<ImInitBean>> im_init(@Body RequestBody body);

    /**
     * IM分享用户列表
     */
    @POST("v2/user/im-share-users")
    Observable<ResponseBean<ImShareUsers>> im_share_users(@Body RequestBody body);

    /**
     * 提现记录
     */
    @POST("v2/mine/wat-withdraw-list")
    Observable<ResponseBean<WalletWithdrawListBean>> wallet_withdraw_list(@Body RequestBody body);

    /**
     * Posts a withdrawal through the v2/mine prefix and mirrors box_wallet_withdraw_add, which
     * uses v2/userBox. Both return the raw ResponseBean. To choose which wallet a request goes to,
     * pick the method with the matching prefix; nothing in the body or the return type tells the
     * two apart.
     */
    @POST("v2/mine/wat-withdraw-add")
    Observable<ResponseBean> wallet_withdraw_add(@Body RequestBody body);

    /**
     * 提币页
     */
    @POST("v2/mine/withdraw-index-page")
    Observable<ResponseBean<WithdrawIndexPageBean>> withdraw_index_page(@Body RequestBody body);

    /**
     * 结算账户
     */
    @POST("v2/mine/wat-settle-account-update")
    Observable<ResponseBean> wallet_settle_account_update(@Body RequestBody body);


    /**
     * Reads the settlement account through v2/mine. It returns the same WalletSettleAccountBean as
     * box_wat_settle_account_data under v2/userBox, so the two account views can share one model
     * class while each one still talks to its own endpoint.
     */
    @POST("v2/mine/wat-settle-account-data")
    Observable<ResponseBean<WalletSettleAccountBean>> wallet_settle_account_data(@Body RequestBody body);

    /**
     * 示范平台金币收益列表
     */
    @POST("v2/mine/wat-gold-cin-list")
    Observable<ResponseBean<WalletGoldCoinList>> wallet_gold_coin_list(@Body RequestBody body);
    /**
     * 设置昵称头像
     */
    @POST("v2/mine/update-info")
    Observable<ResponseBean> update_info(@Body RequestBody body);

    /**
     * 免登查询好友头像信息
     */
    @POST("v2/app/recommend-user-avatar")
    Observable<ResponseBean<RecUserAvatarBean>> recommend_user_avatar(@Body RequestBody body);

    /**
     * 检测用户是否还能发表消息到联系人
     */
    @POST("v2/user/can-send-message")
    Observable<ResponseBean> can_send_message(@Body RequestBody body);

    /**
     *  谈笑风生推荐好友
     */
    @POST("v2/member/follow-recommend")
    Observable<ResponseBean<FollowRecommendBean>> follow_recommend(@Body RequestBody body);

    /**
     * 关注夹
     */
    @POST("v2/user/do-follow-note-album")
    Observable<ResponseBean> do_follow_note_album(@Body RequestBody body);

    /**
     * 关注话题
     */
    @POST("v2/user/do-follow-note-topic")
    Observable<ResponseBean> do_follow_note_topic(@Body RequestBody body);

    /**
     * 标签所有话题
     */
    @POST("v2/note/simple-topic-list")
    Observable<ResponseBean<TopicTypeBean>> simple_topic_list(@Body RequestBody body);

    /**
     *  话题搜索
     */
    @POST("v2/note/simple-topic-search")
    Observable<ResponseBean<TopicTypeBean>> simple_topic_search(@Body RequestBody body);

    /**
     *  直播配置
     */
    @POST("v2/vod/init")
    Observable<ResponseBean<VodInitBean>> vod_init(@Body RequestBody body);

    /**
     *  直播广告配置
     */
    @POST("v2/vod/ads")
    Observable<ResponseBean<VodAdasBean>> vodAdsInfo(@Body RequestBody body);

    /**
     *  直播推荐
     */
    @POST("v2/vod/recommend")
    Observable<ResponseBean<VodReBean>> vod_recommend(@Body RequestBody body);

    /**
     *  换一批直播分类
     */
    @POST("v2/vod/recommend-change")
    Observable<ResponseBean<VodReBean.TypeListBean>> vod_recommend_change(@Body RequestBody body);

    /**
     *  直播分类
     */
    @POST("v2/vod/category")
    Observable<ResponseBean<VodCategoryBean>> vod_category(@Body RequestBody body);

    /**
     *  直播筛选
     */
    @POST("v2/vod/filter")
    Observable<ResponseBean<VodActionListBean>> vod_filter(@Body RequestBody body);

    /**
     *  直播类分类
     */
    @POST("v2/vod/category-children")
    Observable<ResponseBean<VodReBean>> category_children(@Body RequestBody body);

    /**
     *  主播列表
     */
    @POST("v2/vod/star-list")
    Observable<ResponseBean<VodStarListBean>> vod_star_list(@Body RequestBody body);

    /**
     *  主播信息
     */
    @POST("v2/vod/star-view")
    Observable<ResponseBean<VodStarViewBean>> vod_star_view(@Body RequestBody body);


    /**
     *  搜索主播
     */
    @POST("v2/vod/search")
    Observable<ResponseBean<VodActionListBean>> vod_search(@Body RequestBody body);

    /**
     * 主播收藏
     */
    @POST("v2/vod/star-collect")
    Observable<ResponseBean> vod_star_collect(@Body RequestBody body);

    /**
     *  热门专辑换一批
     */
    @POST("v2/vod/topic-change")
    Observable<ResponseBean<VodTopicBean.TopicListBean>> vod_topic_change(@Body RequestBody body);

    /**
     *  热门专辑
     */
    @POST("v2/vod/topic")
    Observable<ResponseBean<VodTopicBean>> vod_topic(@Body RequestBody body);

    /**
     *  热门专辑详情
     */
    @POST("v2/vod/topic-view")
    Observable<ResponseBean<VodTopicViewBean>> vod_topic_view(@Body RequestBody body);


    /**
     *  专辑详情列表
     */
    @POST("v2/vod/topic-detail-view")
    Observable<ResponseBean<VodActionListBean>> vod_topic_detail(@Body RequestBody body);


    /**
     *  分类详情列表
     */
    @POST("v2/vod/type-detail-view")
    Observable<ResponseBean<VodActionListBean>> vod_type_detail(@Body RequestBody body);


    /**
     *  排行榜列表
     */
    @POST("v2/vod/rank-list")
    Observable<ResponseBean<VodActionListBean>> vod_rank_list(@Body RequestBody body);

    /**
     *  关注直播
     */
    @POST("v2/vod/action-list")
    Observable<ResponseBean<VodActionListBean>> vod_action_list(@Body RequestBody body);


    /**
     *  直播扩展信息
     */
    @POST("v2/vod/extend-view")
    Observable<ResponseBean<VodExtendViewBean>> vod_extend_view(@Body RequestBody body);

    /***
     * 获取推流签名
     */
    @POST("v2/vod/sign-data")
    Observable<ResponseBean<SigDataBean>> signData(@Body RequestBody body);

    /**
     * Posts to v2/note/simple-delete and returns the raw ResponseBean, so the reply carries no
     * typed payload. The caller must put whatever identifies the item into the body itself and
     * refresh any cached lists after a successful result. Unlike the endpoints above it, this
     * method has no descriptive doc comment.
     */
    @POST("v2/note/simple-delete")
    Observable<ResponseBean> simple_delete(@Body RequestBody body);
}
