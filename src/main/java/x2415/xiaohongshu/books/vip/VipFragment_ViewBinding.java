/*
 * Fills VipFragment's six view fields by id when ButterKnife.bind runs in onCreateView, and unbind
 * nulls them when onDestroyView calls it. head_time_tv is not looked up, even though the layout is
 * shared with the SVIP page, because VipFragment has no such field.
 */
package x2415.xiaohongshu.books.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.pmt_notice_tv = Utils.findRequiredViewAsType(source, R.id.pmt_notice_tv, "field 'pmt_notice_tv'", TextView.class);
    target.price_rlv = Utils.findRequiredViewAsType(source, R.id.price_rlv, "field 'price_rlv'", RecyclerView.class);
    target.privilege_rlv = Utils.findRequiredViewAsType(source, R.id.privilege_rlv, "field 'privilege_rlv'", RecyclerView.class);
    // The banner and newcomer block must exist in the layout with these types, or binding throws
    // before initView can hide them.
    target.ic_vip_privilege_banner = Utils.findRequiredViewAsType(source, R.id.ic_vip_privilege_banner, "field 'ic_vip_privilege_banner'", ImageView.class);
    target.newcomer_discount_ll = Utils.findRequiredViewAsType(source, R.id.newcomer_discount_ll, "field 'newcomer_discount_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    // A binding can be cleared only once; onCreateView makes a fresh one for each new view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open = null;
    target.pmt_notice_tv = null;
    target.price_rlv = null;
    target.privilege_rlv = null;
    target.ic_vip_privilege_banner = null;
    target.newcomer_discount_ll = null;
  }
}
