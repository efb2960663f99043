/*
 * Binds VideoPreviewActivity's views to its fields and sends clicks on three of them to
 * onViewClicked. The one-argument constructor searches from the window's decor view, so it needs
 * the content view to be set already. The two-argument constructor stores each found view in the
 * activity and attaches debouncing listeners. unbind clears the fields and listeners, and a second
 * call throws.
 */
package x2415.xiaohongshu.books.release;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  /**
   * Kept so unbind can remove the listeners from the three clickable views.
   */
  private View icBack3View;

  private View nextTvView;

  private View icReleasePhotoLabelEditLlView;

  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this string to name the field and
    // method that could not be bound.
    view = Utils.findRequiredView(source, R.id.ic_back3, "field 'icBack3' and method 'onViewClicked'");
    target.icBack3 = Utils.castView(view, R.id.ic_back3, "field 'icBack3'", ImageView.class);
    icBack3View = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // coverImg and container are assigned to fields only; container must be bound before the
    // activity's startPlay adds the player to it.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_release_photo_label_edit_ll, "field 'icReleasePhotoLabelEditLl' and method 'onViewClicked'");
    target.icReleasePhotoLabelEditLl = Utils.castView(view, R.id.ic_release_photo_label_edit_ll, "field 'icReleasePhotoLabelEditLl'", LinearLayout.class);
    icReleasePhotoLabelEditLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.icBack3 = null;
    target.nextTv = null;
    target.coverImg = null;
    target.container = null;
    target.icReleasePhotoLabelEditLl = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    icBack3View.setOnClickListener(null);
    icBack3View = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    icReleasePhotoLabelEditLlView.setOnClickListener(null);
    icReleasePhotoLabelEditLlView = null;
  }
}
