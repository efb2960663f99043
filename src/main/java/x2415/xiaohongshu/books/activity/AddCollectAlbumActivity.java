/*
 * Runs one album form in two modes, chosen by whether an album arrived in the launch intent:
 * create a new album, or edit and delete an existing one. Save reads the three inputs into one
 * parameter map and adds the album id only in edit mode. Create and delete close the screen only
 * when the response reports success, and otherwise show the server's message. Edit closes as soon
 * as its response is delivered.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.NoteAlbumBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * Create or edit an album: title (required), description, visible only to yourself; an album being edited
 * can be deleted.
 */
public class AddCollectAlbumActivity extends BaseSwipeActivity {
    TitleBar titleBar;
    EditText title_ed;
    EditText content_ed;
    SwitchButton switch_button;
    TextView del_tv;

    /**
     * The album to edit; null when creating a new one.
     */
    private NoteAlbumBean album;

    /**
     * @param album the album to edit; pass null to create a new one
     */
    public static void action(Context context, NoteAlbumBean album) {
        Intent intent = new Intent(context, AddCollectAlbumActivity.class);
        // The album travels as a Serializable extra; when null is passed, init reads the extra
        // back as null and enters create mode.
        intent.putExtra("album", album);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_add_collect_album);
    }

    @Override
    protected void init() {
        // A null result selects create mode for the rest of the screen's life.
        album = (NoteAlbumBean) getIntent().getSerializableExtra("album");
        if (album != null) {
            titleBar.setTitleText(getString(R.string.album_edit_title));
            title_ed.setText(album.getName());
            content_ed.setText(album.getDescription());
            // Only an is_private of 1 turns the switch on; any other value shows it off.
            switch_button.setChecked(album.getIs_private() == 1);
            del_tv.setVisibility(View.VISIBLE);
        } else {
            titleBar.setTitleText(getString(R.string.album_new));
            // Hiding delete in create mode keeps delete() from running with a null album.
            del_tv.setVisibility(View.GONE);
        }
        titleBar.showRightView(true);
        titleBar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    private void save() {
        // Trimming turns a whitespace-only name into an empty one, which is rejected before any
        // request.
        String name = title_ed.getText().toString().trim();
        if (isEmpty(name)) {
            toast(getString(R.string.album_name_empty));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("description", content_ed.getText().toString().trim());
        // Sent as 1 or 0, the same encoding init reads back from is_private.
        map.put("is_private", switch_button.isChecked() ? 1 : 0);
        if (album == null) {
            requestFactory.add_note_album(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean bean) {
                    if (bean.isSuccess()) {
                        toast("創建成功");
                        finish();
                    } else {
                        toast(bean.message);
                    }
                }
            }, mContext, true));
        } else {
            // Only edit requests carry the id; its presence is what separates them from a create.
            map.put("note_album_id", album.getNote_album_id());
            requestFactory.edit_note_album(map, new ProgressObserver<>(new OnResponseListener<NoteAlbumBean>() {
                @Override
                public void onSuccess(NoteAlbumBean bean) {
                    toast("保存成功");
                    finish();
                }
            }, mContext, true));
        }
    }

    private void delete() {
        HashMap<String, Object> map = new HashMap<>();
        // Needs album to be non-null, which holds because the delete button is visible only in
        // edit mode.
        map.put("note_album_id", album.getNote_album_id());
        requestFactory.del_note_album(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    toast("刪除成功");
                    finish();
                } else {
                    toast(bean.message);
                }
            }
        }, mContext, true));
    }
}
