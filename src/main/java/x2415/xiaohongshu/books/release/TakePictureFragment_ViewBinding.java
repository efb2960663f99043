/*
 * Binds the views of a TakePictureFragment layout to the fragment and routes clicks on six of them
 * to its onViewClick. The constructor looks up each view by id under the source view. Where the
 * fragment has a field for that view, it stores the view there, cast to the field's type. For each
 * clickable view it keeps a private reference and attaches a debouncing listener. unbind reverses
 * all of this, and it can run only once, because it clears target before anything else.
 */
package x2415.xiaohongshu.books.release;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.camera.AutoFitTextureView;

public class TakePictureFragment_ViewBinding implements Unbinder {
  private TakePictureFragment target;

  /**
   * References to the clickable views are kept here so unbind can detach their listeners,
   * including the close, OK and delete views, which have no field on the fragment.
   */
  private View icReleaseVideo34View;

  private View rlCameraView;

  private View videoSwitchCameraView;

  private View icReleaseVideoCloseView;

  private View videoOkLlView;

  private View videoDeleteLlView;

  public TakePictureFragment_ViewBinding(final TakePictureFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method so that error points at what could not be bound.
    view = Utils.findRequiredView(source, R.id.ic_release_video_34, "field 'ic_release_video_34' and method 'onViewClick'");
    target.ic_release_video_34 = Utils.castView(view, R.id.ic_release_video_34, "field 'ic_release_video_34'", ImageView.class);
    icReleaseVideo34View = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // videoTexture, videoRecord and videoTime are only assigned to fields; they get no listener,
    // so no private reference is kept and unbind just nulls the fields.
    target.videoTexture = Utils.findRequiredViewAsType(source, R.id.video_texture, "field 'videoTexture'", AutoFitTextureView.class);
    view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rl_camera' and method 'onViewClick'");
    target.rl_camera = Utils.castView(view, R.id.rl_camera, "field 'rl_camera'", RelativeLayout.class);
    rlCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_switch_camera, "field 'video_switch_camera' and method 'onViewClick'");
    target.video_switch_camera = Utils.castView(view, R.id.video_switch_camera, "field 'video_switch_camera'", LinearLayout.class);
    videoSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.videoRecord = Utils.findRequiredViewAsType(source, R.id.video_record, "field 'videoRecord'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    // This view is bound for clicks only, so nothing is written to the fragment; the same holds
    // for the OK and delete views below.
    view = Utils.findRequiredView(source, R.id.ic_release_video_close, "method 'onViewClick'");
    icReleaseVideoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ok_ll, "method 'onViewClick'");
    videoOkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_delete_ll, "method 'onViewClick'");
    videoDeleteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and then nulled, so a second unbind finds null and throws
    // instead of touching views again.
    TakePictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of the layout being torn down.
    target.ic_release_video_34 = null;
    target.videoTexture = null;
    target.rl_camera = null;
    target.video_switch_camera = null;
    target.videoRecord = null;
    target.videoTime = null;

    // Each anonymous listener holds the fragment, so it is removed before the view reference is
    // cleared.
    icReleaseVideo34View.setOnClickListener(null);
    icReleaseVideo34View = null;
    rlCameraView.setOnClickListener(null);
    rlCameraView = null;
    videoSwitchCameraView.setOnClickListener(null);
    videoSwitchCameraView = null;
    icReleaseVideoCloseView.setOnClickListener(null);
    icReleaseVideoCloseView = null;
    videoOkLlView.setOnClickListener(null);
    videoOkLlView = null;
    videoDeleteLlView.setOnClickListener(null);
    videoDeleteLlView = null;
  }
}
