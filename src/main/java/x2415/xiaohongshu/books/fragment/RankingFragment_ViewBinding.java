/*
 * Finds the ten views RankingFragment marks with @BindView in the inflated layout and assigns them
 * to its fields; unbind clears those fields again. RankingFragment gets this object as its
 * Unbinder from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package x2415.xiaohongshu.books.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.SlidingTabLayout;

public class RankingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set; null once unbind has run.
   */
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, naming the field in the
    // message, so a mismatched layout fails at bind time.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.bg_iv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bg_iv'", ImageView.class);
    target.other_ranking_tv = Utils.findRequiredViewAsType(source, R.id.other_ranking_tv, "field 'other_ranking_tv'", TextView.class);
    target.ranking_tv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'ranking_tv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rank_vp, "field 'viewPager'", ViewPager.class);
    target.ic_classify_more = Utils.findRequiredViewAsType(source, R.id.ic_classify_more, "field 'ic_classify_more'", ImageView.class);
    target.ic_classify_ll = Utils.findRequiredViewAsType(source, R.id.ic_classify_ll, "field 'ic_classify_ll'", LinearLayout.class);
    target.ic_classify_packup = Utils.findRequiredViewAsType(source, R.id.ic_classify_packup, "field 'ic_classify_packup'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_categories_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old views go once the fragment's view is destroyed; any later
    // use of them finds null.
    target.pullRefresh = null;
    target.bg_iv = null;
    target.other_ranking_tv = null;
    target.ranking_tv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ic_classify_more = null;
    target.ic_classify_ll = null;
    target.ic_classify_packup = null;
    target.recyclerView = null;
  }
}
