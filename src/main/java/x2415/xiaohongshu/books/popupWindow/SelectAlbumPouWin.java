/*
 * Builds a full-width popup that lists the given albums as tappable rows inside select_album_ll,
 * inflating one item_select_album row per album in list order. Each row's click handler captures
 * its own album, so the posted event carries that row's bean before the popup closes. The
 * new-album row is wired separately, and this code does not dismiss the popup for it, which leaves
 * closing to the caller's listener.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.NoteUserAlbumList;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * Album picker when collecting: tapping an album posts "select_album" (ListBean) and closes; the "新建专辑"
 * (new album) row is handed to the caller's listener.
 */
public class SelectAlbumPouWin extends PopupWindow {
    public SelectAlbumPouWin(Context context, List<NoteUserAlbumList.ListBean> albums, View.OnClickListener newAlbumListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_album_layout, null);
        LinearLayout select_album_ll = view.findViewById(R.id.select_album_ll);
        // An empty list leaves only the new-album row. A null list throws here, because for-each
        // dereferences it.
        for (final NoteUserAlbumList.ListBean album : albums) {
            // The container is passed as parent so the row gets its layout params, and
            // attachToRoot is false because addView below does the attaching.
            View item = LayoutInflater.from(context).inflate(R.layout.item_select_album, select_album_ll, false);
            ((TextView) item.findViewById(R.id.item_album_name_tv)).setText(album.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventMessage<>("select_album", album));
                    dismiss();
                }
            });
            select_album_ll.addView(item);
        }
        view.findViewById(R.id.select_new_album_ll).setOnClickListener(newAlbumListener);
        // Consuming every touch on the content view keeps taps on its blank areas from passing
        // through to the screen underneath.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.pop_anim);
        // The background is set, even though it is transparent, because PopupWindow relies on a
        // background for outside-touch and back-key dismissal on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
