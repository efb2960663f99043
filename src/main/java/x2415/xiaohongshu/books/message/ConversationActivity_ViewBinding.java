/*
 * Connects ConversationActivity's layout to its fields and click handler, and undoes both in
 * unbind. The constructor looks up thirteen views by id and stores them in the activity's fields.
 * It also attaches a click listener to ten views, four of which are stored in fields, and every
 * listener forwards the clicked view to target.onViewClick. The ten clickable views are kept here
 * as well, so unbind can detach their listeners after nulling the activity's fields. unbind may
 * run only once per instance.
 */
package x2415.xiaohongshu.books.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import x2415.xiaohongshu.books.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * One entry per view given a listener, kept so unbind can reach it; six of these views have no
   * field in the activity.
   */
  private View icTalkExpressionView;
  private View icTalkAddView;
  private View icSendTvView;
  private View ivMoreView;
  private View ivBackView;
  private View sendTvView;
  private View icTalkDeleteView;
  private View icTalkAlbumView;
  private View icTalkPhotographView;
  private View parentView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has another type;
    // the string names the field in that message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    // The field name differs from the id here: recyclerView is bound to chat_rlv, as editText is
    // to chat_ed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_rlv, "field 'recyclerView'", RecyclerView.class);
    target.face_rlv = Utils.findRequiredViewAsType(source, R.id.face_rlv, "field 'face_rlv'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.chat_ed, "field 'editText'", EditText.class);
    target.more_rl = Utils.findRequiredViewAsType(source, R.id.more_rl, "field 'more_rl'", RelativeLayout.class);
    target.face_rl = Utils.findRequiredViewAsType(source, R.id.face_rl, "field 'face_rl'", RelativeLayout.class);
    target.photo_rl = Utils.findRequiredViewAsType(source, R.id.photo_rl, "field 'photo_rl'", RelativeLayout.class);
    // Views with both a field and a handler are first found as a plain View and then cast, so the
    // same view object fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.ic_talk_expression, "field 'ic_talk_expression' and method 'onViewClick'");
    target.ic_talk_expression = Utils.castView(view, R.id.ic_talk_expression, "field 'ic_talk_expression'", ImageView.class);
    icTalkExpressionView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after a
    // click, any further click on these views is dropped until a posted runnable re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself; the same handler receives clicks from all ten views.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_talk_add, "field 'ic_talk_add' and method 'onViewClick'");
    target.ic_talk_add = Utils.castView(view, R.id.ic_talk_add, "field 'ic_talk_add'", ImageView.class);
    icTalkAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_send_tv, "field 'ic_send_tv' and method 'onViewClick'");
    target.ic_send_tv = Utils.castView(view, R.id.ic_send_tv, "field 'ic_send_tv'", TextView.class);
    icSendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These six views are needed only for their clicks, so no activity field is set and the
    // description string names only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onViewClick'");
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_talk_delete, "method 'onViewClick'");
    icTalkDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_talk_album, "method 'onViewClick'");
    icTalkAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_talk_photograph, "method 'onViewClick'");
    icTalkPhotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The root view with id parent is also clickable and goes to the same handler.
    view = Utils.findRequiredView(source, R.id.parent, "method 'onViewClick'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind throw IllegalStateException at the
    // check above.
    this.target = null;

    target.refreshLayout = null;
    target.name_tv = null;
    target.recyclerView = null;
    target.face_rlv = null;
    target.editText = null;
    target.more_rl = null;
    target.face_rl = null;
    target.photo_rl = null;
    target.ic_talk_expression = null;
    target.ic_talk_add = null;
    target.bottom_ll = null;
    target.ic_send_tv = null;
    target.iv_more = null;

    // The listeners hold the final target captured in the constructor, so removing them drops
    // those references to the activity along with the views'.
    icTalkExpressionView.setOnClickListener(null);
    icTalkExpressionView = null;
    icTalkAddView.setOnClickListener(null);
    icTalkAddView = null;
    icSendTvView.setOnClickListener(null);
    icSendTvView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    icTalkDeleteView.setOnClickListener(null);
    icTalkDeleteView = null;
    icTalkAlbumView.setOnClickListener(null);
    icTalkAlbumView = null;
    icTalkPhotographView.setOnClickListener(null);
    icTalkPhotographView = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
