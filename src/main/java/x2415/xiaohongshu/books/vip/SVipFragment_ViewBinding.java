/*
 * Fills SVipFragment's five view fields from the inflated layout by id when ButterKnife.bind runs
 * in onCreateView. unbind nulls them again when onDestroyView calls it.
 */
package x2415.xiaohongshu.books.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class SVipFragment_ViewBinding implements Unbinder {
  private SVipFragment target;

  public SVipFragment_ViewBinding(SVipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change surfaces at bind time.
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.head_time_tv = Utils.findRequiredViewAsType(source, R.id.head_time_tv, "field 'head_time_tv'", TextView.class);
    target.pmt_notice_tv = Utils.findRequiredViewAsType(source, R.id.pmt_notice_tv, "field 'pmt_notice_tv'", TextView.class);
    target.price_rlv = Utils.findRequiredViewAsType(source, R.id.price_rlv, "field 'price_rlv'", RecyclerView.class);
    target.privilege_rlv = Utils.findRequiredViewAsType(source, R.id.privilege_rlv, "field 'privilege_rlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SVipFragment target = this.target;
    // Each binding may be unbound only once; a new one is created on every onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open = null;
    target.head_time_tv = null;
    target.pmt_notice_tv = null;
    target.price_rlv = null;
    target.privilege_rlv = null;
  }
}
