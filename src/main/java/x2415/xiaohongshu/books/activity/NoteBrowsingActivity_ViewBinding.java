/*
 * Binds about forty views of NoteBrowsingActivity's layout to its fields, and points eighteen
 * clickable views at the activity's one onViewClick, which must switch on the view id. Plain views
 * are bound with findRequiredViewAsType. Clickable views go through findRequiredView, then
 * castView, then a copy stored in this object, then a debouncing listener. Eight clickable views
 * have no activity field at all; they are reachable only through this object's copies. unbind
 * nulls every activity field, then detaches and drops every listener view. It may run once only.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.InfiniteCirclePageIndicator;
import x2415.xiaohongshu.books.view.NoExceptionViewPager;
import x2415.xiaohongshu.books.view.SeekBarAndText;

public class NoteBrowsingActivity_ViewBinding implements Unbinder {
  private NoteBrowsingActivity target;

  /**
   * These eighteen View fields exist only so unbind can remove each click listener. For
   * collect_ll, like_ll, tv_comment, edit_ll, edit_tv, iv_back, comment_ll and no_like_ll, they
   * are the only reference kept.
   */
  private View unlockNoteIvTvView;

  private View ivAvatarView;

  private View tvFollowView;

  private View tvTagLlView;

  private View ivShareView;

  private View audioPlayIvView;

  private View unlockAudioTvView;

  private View imgAdLlView;

  private View audioAdLlView;

  private View ivNoteAdView;

  private View collectLlView;

  private View likeLlView;

  private View tvCommentView;

  private View editLlView;

  private View editTvView;

  private View ivBackView;

  private View commentLlView;

  private View noLikeLlView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public NoteBrowsingActivity_ViewBinding(NoteBrowsingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups are all-or-nothing. The first missing id or mismatched type throws
   * IllegalStateException and stops the constructor; fields assigned before that point stay set on
   * the activity.
   */
  public NoteBrowsingActivity_ViewBinding(final NoteBrowsingActivity target, View source) {
    this.target = target;

    View view;
    target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
    // The field and the id differ here (viewPager is bound from note_vp). The description names
    // the field, so an error message says viewPager, not note_vp.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.note_vp, "field 'viewPager'", NoExceptionViewPager.class);
    target.img_note_ll = Utils.findRequiredViewAsType(source, R.id.img_note_ll, "field 'img_note_ll'", LinearLayout.class);
    target.audio_note_rl = Utils.findRequiredViewAsType(source, R.id.audio_note_rl, "field 'audio_note_rl'", RelativeLayout.class);
    target.page_tv = Utils.findRequiredViewAsType(source, R.id.page_tv, "field 'page_tv'", TextView.class);
    // The cast targets the project's own indicator class, so the layout must declare that class or
    // a subclass at this id; a plain view of another class fails the cast with
    // IllegalStateException.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InfiniteCirclePageIndicator.class);
    // A clickable bound view is first found as a plain View, then cast for the field. The uncast
    // reference is kept so the listener can be cleared later without going through the activity's
    // field.
    view = Utils.findRequiredView(source, R.id.unlock_note_iv_tv, "field 'unlock_note_iv_tv' and method 'onViewClick'");
    target.unlock_note_iv_tv = Utils.castView(view, R.id.unlock_note_iv_tv, "field 'unlock_note_iv_tv'", TextView.class);
    unlockNoteIvTvView = view;
    // The debouncing listener drops a second tap that lands before clicks are re-enabled on the
    // main thread, so one unlock tap runs onViewClick once. Every listener in this constructor
    // forwards to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onViewClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.note_title_tv = Utils.findRequiredViewAsType(source, R.id.note_title_tv, "field 'note_title_tv'", TextView.class);
    target.note_content_tv = Utils.findRequiredViewAsType(source, R.id.note_content_tv, "field 'note_content_tv'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tag_ll, "field 'tv_tag_ll' and method 'onViewClick'");
    target.tv_tag_ll = Utils.castView(view, R.id.tv_tag_ll, "field 'tv_tag_ll'", LinearLayout.class);
    tvTagLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.end_tv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
    target.iv_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'iv_avatar2'", ImageView.class);
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
    target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
    target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
    // Two more fields whose names differ from their ids: nestedScrollView comes from ne_sv, and
    // recyclerView from detail_page_lv_comment_rlv.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ne_sv, "field 'nestedScrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.detail_page_lv_comment_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lottieLikeanim = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim, "field 'lottieLikeanim'", LottieAnimationView.class);
    target.audio_bg_iv = Utils.findRequiredViewAsType(source, R.id.audio_bg_iv, "field 'audio_bg_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.audio_play_iv, "field 'audio_play_iv' and method 'onViewClick'");
    target.audio_play_iv = Utils.castView(view, R.id.audio_play_iv, "field 'audio_play_iv'", ImageView.class);
    audioPlayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The seek bar must be the project's SeekBarAndText class or a subclass; any other view at
    // this id makes the cast throw.
    target.audio_seekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audio_seekBar'", SeekBarAndText.class);
    view = Utils.findRequiredView(source, R.id.unlock_audio_tv, "field 'unlock_audio_tv' and method 'onViewClick'");
    target.unlock_audio_tv = Utils.castView(view, R.id.unlock_audio_tv, "field 'unlock_audio_tv'", TextView.class);
    unlockAudioTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ad_ll, "field 'img_ad_ll' and method 'onViewClick'");
    target.img_ad_ll = Utils.castView(view, R.id.img_ad_ll, "field 'img_ad_ll'", LinearLayout.class);
    imgAdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_ad_ll, "field 'audio_ad_ll' and method 'onViewClick'");
    target.audio_ad_ll = Utils.castView(view, R.id.audio_ad_ll, "field 'audio_ad_ll'", LinearLayout.class);
    audioAdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ivNoteAd is the one clickable view whose field is camelCase while its id is snake_case, so
    // its description uses the field name.
    view = Utils.findRequiredView(source, R.id.iv_note_ad, "field 'ivNoteAd' and method 'onViewClick'");
    target.ivNoteAd = Utils.castView(view, R.id.iv_note_ad, "field 'ivNoteAd'", ImageView.class);
    ivNoteAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.advert_partner_ll = Utils.findRequiredViewAsType(source, R.id.advert_partner_ll, "field 'advert_partner_ll'", LinearLayout.class);
    target.advert_partner_tv = Utils.findRequiredViewAsType(source, R.id.advert_partner_tv, "field 'advert_partner_tv'", TextView.class);
    target.tvAdImg = Utils.findRequiredViewAsType(source, R.id.tv_ad_img, "field 'tvAdImg'", TextView.class);
    target.tvAdAudio = Utils.findRequiredViewAsType(source, R.id.tv_ad_audio, "field 'tvAdAudio'", TextView.class);
    // From here on, the views are bound for clicks only, so the description mentions just the
    // method. The activity cannot reach these views through a field, and detaching them in unbind
    // depends on these stored copies.
    view = Utils.findRequiredView(source, R.id.collect_ll, "method 'onViewClick'");
    collectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onViewClick'");
    likeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClick'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_ll, "method 'onViewClick'");
    editLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onViewClick'");
    editTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back icon is one of the click-only views, so back navigation runs through onViewClick
    // like every other tap here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onViewClick'");
    commentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_like_ll, "method 'onViewClick'");
    noLikeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor attached: first the activity's view fields, then the
   * listeners, so no view is left holding a reference that leads back to the activity.
   */
  @Override
  public void unbind() {
    NoteBrowsingActivity target = this.target;
    // A second call finds target null and throws, which also keeps it from calling
    // setOnClickListener on the listener fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All forty view fields on the activity are nulled, so any later read of them from the
    // activity gets null rather than a detached view.
    target.cl_empty = null;
    target.viewPager = null;
    target.img_note_ll = null;
    target.audio_note_rl = null;
    target.page_tv = null;
    target.indicator = null;
    target.unlock_note_iv_tv = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.iv_vip_icon = null;
    target.tv_follow = null;
    target.tv_address = null;
    target.note_title_tv = null;
    target.note_content_tv = null;
    target.tv_tag = null;
    target.tv_tag_ll = null;
    target.tv_time = null;
    target.tv_comment_count = null;
    target.end_tv = null;
    target.iv_avatar2 = null;
    target.like_iv = null;
    target.like_tv = null;
    target.collect_tv = null;
    target.comment_tv = null;
    target.collect_iv = null;
    target.nestedScrollView = null;
    target.recyclerView = null;
    target.iv_share = null;
    target.lottieLikeanim = null;
    target.audio_bg_iv = null;
    target.audio_play_iv = null;
    target.audio_seekBar = null;
    target.unlock_audio_tv = null;
    target.img_ad_ll = null;
    target.audio_ad_ll = null;
    target.ivNoteAd = null;
    target.advert_partner_ll = null;
    target.advert_partner_tv = null;
    target.tvAdImg = null;
    target.tvAdAudio = null;

    // Listeners are removed through this object's own copies, including the eight views with no
    // activity field; each copy is nulled right after its listener is cleared.
    unlockNoteIvTvView.setOnClickListener(null);
    unlockNoteIvTvView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvTagLlView.setOnClickListener(null);
    tvTagLlView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    audioPlayIvView.setOnClickListener(null);
    audioPlayIvView = null;
    unlockAudioTvView.setOnClickListener(null);
    unlockAudioTvView = null;
    imgAdLlView.setOnClickListener(null);
    imgAdLlView = null;
    audioAdLlView.setOnClickListener(null);
    audioAdLlView = null;
    ivNoteAdView.setOnClickListener(null);
    ivNoteAdView = null;
    collectLlView.setOnClickListener(null);
    collectLlView = null;
    likeLlView.setOnClickListener(null);
    likeLlView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    editLlView.setOnClickListener(null);
    editLlView = null;
    editTvView.setOnClickListener(null);
    editTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    commentLlView.setOnClickListener(null);
    commentLlView = null;
    noLikeLlView.setOnClickListener(null);
    noLikeLlView = null;
  }
}
