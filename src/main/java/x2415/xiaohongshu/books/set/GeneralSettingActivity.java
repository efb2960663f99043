/*
 * Lets the user pick one of two display languages and save the choice. The stored code is read
 * into languageSp, and the list is built with the matching row marked. Tapping a row only moves
 * the mark and changes languageSp in memory. Tapping the title bar's right view writes languageSp
 * back under the same key and restarts from MainActivity.
 */
package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.language.LanguageBean;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.view.TitleBar;

public class GeneralSettingActivity extends BaseSwipeActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.Language_rlv)
    RecyclerView recyclerView;
    private List<LanguageBean> languageList = new ArrayList<>();
    private BaseQuickAdapter<LanguageBean, BaseViewHolder> adapter;
    /**
     * The language code that the right view saves. It holds the stored value until a row tap
     * replaces it.
     */
    String languageSp = "";
    /**
     * Index of the marked row; -1 marks no row until initList sets it.
     */
    int mPosition = -1;

    public static void action(Context context) {
        Intent intent = new Intent(context, GeneralSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_general_set);
    }

    @Override
    protected void init() {
        // With no stored value, zh-tw is the default.
        languageSp = (String) SPUtils.get("language", "zh-tw");
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put("language", languageSp);
                // Restart from the main page in a fresh task
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // initRecyclerView must come first, because initList hands its rows to the adapter that
        // initRecyclerView creates.
        initRecyclerView();
        initList();
    }

    private void initList() {
        // Both branches add the same two rows, zh-cn at index 0 and zh-tw at index 1, and differ
        // only in the marked row. A stored zh-tw marks row 1; any other value marks row 0.
        if (!TextUtils.isEmpty(languageSp) && languageSp.equals("zh-tw")) {
            languageList.add(new LanguageBean(0, "簡體中文", "zh-cn"));
            languageList.add(new LanguageBean(1, "繁體中文", "zh-tw"));
            mPosition = 1;
        } else {
            languageList.add(new LanguageBean(0, "簡體中文", "zh-cn"));
            languageList.add(new LanguageBean(1, "繁體中文", "zh-tw"));
            mPosition = 0;
        }
        adapter.setNewData(languageList);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        adapter = new BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.item_language_view) {
            @Override
            protected void convert(BaseViewHolder helper, LanguageBean item) {
                int position = helper.getLayoutPosition();
                helper.setText(R.id.language_full_name, item.getFullName());
                if (position == mPosition) {
                    // setGone with true shows the check image and false hides it, so only the row
                    // at mPosition shows it.
                    helper.setGone(R.id.selected_img, true);
                } else {
                    helper.setGone(R.id.selected_img, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LanguageBean bean = (LanguageBean) adapter.getItem(position);
                // A tap on the row that is already marked does nothing. Otherwise, e.g. with row 1
                // marked, tapping row 0 sets mPosition to 0 and languageSp to that row's short
                // name. The full redraw then moves the check image; nothing is saved yet.
                if (mPosition != position) {
                    mPosition = position;
                    languageSp = bean.getShortName();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
