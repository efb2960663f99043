/*
 * Binds VideoFragment's view fields from an inflated view and wires six click targets to
 * target.onClick through debouncing listeners. The constructor must run before the fragment uses
 * those fields, and unbind clears them and detaches every listener. A second call to unbind
 * throws, because the cleared target is what marks the binding as finished.
 */
package x2415.xiaohongshu.books.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.VerticalViewPager;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and checked there, so it doubles as the flag that says whether the bindings
   * are still live.
   */
  private VideoFragment target;

  /**
   * Holds the iv_more view so unbind can detach its click listener; each view field below does the
   * same for one click target.
   */
  private View view7f08032f;

  private View view7f08034e;

  private View view7f08010a;

  private View view7f080117;

  private View view7f080614;

  private View view7f08023e;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the view is missing or not of the expected type.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
    // iv_more is both a field and a click target, so it is looked up once, then cast and kept for
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    view7f08032f = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
    target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
    target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
    target.unlock_note_ll = Utils.findRequiredViewAsType(source, R.id.unlock_note_ll, "field 'unlock_note_ll'", LinearLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    // like_ll has only a click handler and no field, so it is kept only in view7f08034e for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onClick'");
    view7f08034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_ll, "method 'onClick'");
    view7f08010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    view7f080117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // unlock_note_video_ll is a separate view from the unlock_note_ll field bound above; only this
    // one receives clicks.
    view = Utils.findRequiredView(source, R.id.unlock_note_video_ll, "method 'onClick'");
    view7f080614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_video_replay, "method 'onClick'");
    view7f08023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment stops referencing views after its view is gone.
    target.parent = null;
    target.like_iv = null;
    target.iv_more = null;
    target.like_tv = null;
    target.collect_iv = null;
    target.collect_tv = null;
    target.comment_tv = null;
    target.unlock_note_ll = null;
    target.bottom_ll = null;
    target.title_rl = null;
    target.mVerticalViewpager = null;

    // Removing each listener drops the view's reference to target, and nulling the field releases
    // the view itself.
    view7f08032f.setOnClickListener(null);
    view7f08032f = null;
    view7f08034e.setOnClickListener(null);
    view7f08034e = null;
    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
    view7f080117.setOnClickListener(null);
    view7f080117 = null;
    view7f080614.setOnClickListener(null);
    view7f080614 = null;
    view7f08023e.setOnClickListener(null);
    view7f08023e = null;
  }
}
