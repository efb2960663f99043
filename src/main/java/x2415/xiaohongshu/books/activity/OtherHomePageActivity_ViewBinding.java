/*
 * Binds OtherHomePageActivity's nine @BindView fields from its layout and sends taps on
 * user_fans_tv and user_follow_tv to the activity's onViewClick, which switches on those two ids.
 * The constructor throws IllegalStateException, naming the field, when an id is missing or its
 * view has the wrong type. The two clickable views are also kept in this object's fields so unbind
 * can detach their listeners after the activity's fields are nulled. unbind may be called once
 * only.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class OtherHomePageActivity_ViewBinding implements Unbinder {
  private OtherHomePageActivity target;

  private View userFansTvView;

  private View userFollowTvView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public OtherHomePageActivity_ViewBinding(OtherHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherHomePageActivity_ViewBinding(final OtherHomePageActivity target, View source) {
    this.target = target;

    View view;
    // The TitleBar cast requires the layout to use that class or a subclass at title_bar.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.user_avatar_iv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'user_avatar_iv'", ImageView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.user_id_tv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'user_id_tv'", TextView.class);
    target.user_intro_tv = Utils.findRequiredViewAsType(source, R.id.user_intro_tv, "field 'user_intro_tv'", TextView.class);
    target.user_follows_tv = Utils.findRequiredViewAsType(source, R.id.user_follows_tv, "field 'user_follows_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_fans_tv, "field 'user_fans_tv' and method 'onViewClick'");
    target.user_fans_tv = Utils.castView(view, R.id.user_fans_tv, "field 'user_fans_tv'", TextView.class);
    userFansTvView = view;
    // The debouncing listener ignores a repeat tap that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap on the fans count opens the follower list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_follow_tv, "field 'user_follow_tv' and method 'onViewClick'");
    target.user_follow_tv = Utils.castView(view, R.id.user_follow_tv, "field 'user_follow_tv'", TextView.class);
    userFollowTvView = view;
    // A double tap on follow likewise reaches onViewClick once, so a single tap sends one follow
    // request or opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The field name differs from the id: recyclerView is bound from user_note_rlv, and it has no
    // click listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_note_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherHomePageActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of calling
    // setOnClickListener on the already-null view copies.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.user_avatar_iv = null;
    target.user_name_tv = null;
    target.user_id_tv = null;
    target.user_intro_tv = null;
    target.user_follows_tv = null;
    target.user_fans_tv = null;
    target.user_follow_tv = null;
    target.recyclerView = null;

    // Listeners are removed through the stored copies, because the activity's own fields for these
    // views were nulled just above.
    userFansTvView.setOnClickListener(null);
    userFansTvView = null;
    userFollowTvView.setOnClickListener(null);
    userFollowTvView = null;
  }
}
