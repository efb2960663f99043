/*
 * Binds TopicActivity's four annotated view fields by id when constructed, and nulls them on
 * unbind. No click handlers are bound, so unbind only clears the fields and the target.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.SlidingTabLayout;
import x2415.xiaohongshu.books.view.TitleBar;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  public TopicActivity_ViewBinding(TopicActivity target) {
    // Looks up the views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.topic_intro_tv = Utils.findRequiredViewAsType(source, R.id.topic_intro_tv, "field 'topic_intro_tv'", TextView.class);
    target.topic_tab = Utils.findRequiredViewAsType(source, R.id.topic_tab, "field 'topic_tab'", SlidingTabLayout.class);
    target.topic_vp = Utils.findRequiredViewAsType(source, R.id.topic_vp, "field 'topic_vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.topic_intro_tv = null;
    target.topic_tab = null;
    target.topic_vp = null;
  }
}
