/*
 * Runs a keyword search and shows the results on two pager pages: notes first, users second.
 * search() builds both result fragments and hands them to a fresh pager adapter. It fills the
 * sort, type and category filter rows and listens to the notes fragment, which reports whether
 * results exist and what the category list is. hasNotes and the current page together decide
 * whether the filter panel shows. A filter tap marks the item selected and posts an EventMessage
 * with the row's tag and the item's value.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.fragment.SearchResultNoteFragment;
import x2415.xiaohongshu.books.fragment.SearchResultUserFragment;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.SlidingTabLayout;

/**
 * Search: after a keyword is entered, the results are shown on two pages, notes and users.
 * Above the notes page are the filters: sort (note_sort 0 overall, 1 newest, 2 hottest), type (note_type 0 all,
 * 1 image-and-text, 2 video, 3 audio) and category (category_id, -1 for all, taken from the result's
 * category_list); a selection posts EventMessage(tag, value) so the notes page searches again.
 */
public class SearchActivity extends BaseSwipeActivity {

    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.search_result_ll)
    LinearLayout search_result_ll;
    @BindView(R.id.search_tab)
    SlidingTabLayout search_tab;
    @BindView(R.id.search_filter_ll)
    LinearLayout search_filter_ll;
    @BindView(R.id.note_sort_ll)
    LinearLayout note_sort_ll;
    @BindView(R.id.note_type_ll)
    LinearLayout note_type_ll;
    @BindView(R.id.note_classfy_ll)
    LinearLayout note_classfy_ll;
    @BindView(R.id.search_vp)
    ViewPager search_vp;

    /**
     * The filters are not shown when the unfiltered note result is empty.
     */
    private boolean hasNotes = true;
    /**
     * Category chosen in the category row, -1 for all; showTab rebuilds that row with this value
     * selected, so the choice survives a rebuild.
     */
    private int category_id = -1;

    /**
     * Starts the screen with an empty search box; no extras are passed.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void init() {
        // The keyboard's search action runs the same search as the search button; returning true
        // consumes only that action.
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Switching between the notes and users pages re-evaluates the filter panel, which belongs
        // to the notes page only.
        search_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFilter();
            }
        });
    }

    /**
     * Back closes the screen; the search text runs search().
     */
    @OnClick({R.id.iv_back, R.id.search_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.search_tv:
                search();
                break;
        }
    }

    /**
     * A blank or whitespace-only entry only shows a toast and leaves the current results
     * untouched.
     */
    private void search() {
        String search = search_et.getText().toString().trim();
        if (isEmpty(search)) {
            toast(getString(R.string.please_input_search));
            return;
        }
        AppUtils.closeKeyboard(search_et);
        // A new keyword starts with the filter panel allowed and the category reset to all, before
        // any response arrives.
        hasNotes = true;
        category_id = -1;
        SearchResultNoteFragment noteFragment = SearchResultNoteFragment.getInstance(search, true);
        // Must be set before the first response.
        noteFragment.setHideTopListener(new SearchResultNoteFragment.HideTopListener() {
            @Override
            public void hide() {
                // The notes fragment reports no results, so the panel hides even while the notes
                // page is current.
                hasNotes = false;
                showFilter();
            }

            @Override
            public void showTab(List<NoteListBean.CategoryListBean> titles) {
                hasNotes = true;
                // Arrays are one longer than the category list because slot 0 holds "all" with
                // value -1; for example two categories with ids 5 and 8 give values {-1, 5, 8}.
                String[] labels = new String[titles.size() + 1];
                int[] values = new int[titles.size() + 1];
                labels[0] = getString(R.string.search_all);
                values[0] = -1;
                for (int i = 0; i < titles.size(); i++) {
                    labels[i + 1] = titles.get(i).getName();
                    values[i + 1] = titles.get(i).getId();
                }
                // Selecting by category_id keeps the user's category highlighted when this row is
                // rebuilt; -1 selects the "all" item.
                fillFilter(note_classfy_ll, labels, values, SearchResultNoteFragment.NOTE_CLASSFY, category_id);
                showFilter();
            }
        });
        // Index 0 is the notes page and index 1 the users page; showFilter depends on notes being
        // item 0.
        final Fragment[] fragments = {noteFragment, SearchResultUserFragment.getInstance(search)};
        final String[] titles = {getString(R.string.search_tab_note), getString(R.string.search_tab_user)};
        // Each search sets a new adapter, and the old result pages are removed with it.
        search_vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the fragments created for this search, so the pager shows the new
                // results and not cached ones.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Re-attaching the tab strip makes it pick up the new adapter's two titles.
        search_tab.setViewPager(search_vp);
        // Sort and type rows use their indices as values, so 0 selects the first entry of each
        // string array as the default.
        fillFilter(note_sort_ll, getResources().getStringArray(R.array.search_note_sort), null, SearchResultNoteFragment.NOTE_SORT, 0);
        fillFilter(note_type_ll, getResources().getStringArray(R.array.search_note_type), null, SearchResultNoteFragment.NOTE_TYPE, 0);
        // The category row stays empty until the notes fragment supplies the category list through
        // showTab.
        note_classfy_ll.removeAllViews();
        // The result area becomes visible after the first valid search and stays visible
        // afterwards.
        search_result_ll.setVisibility(View.VISIBLE);
        showFilter();
    }

    /**
     * The filters are shown only on the notes page and only when it has results.
     */
    private void showFilter() {
        // Both conditions are needed: on the users page, or with an empty note result, the panel
        // is GONE.
        search_filter_ll.setVisibility(hasNotes && search_vp.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * One row of filter items; when values is null the value is the index. Tapping one posts
     * EventMessage(tag, value).
     */
    private void fillFilter(final LinearLayout row, String[] labels, final int[] values, final String tag, int selectedValue) {
        // Clearing first lets this row be rebuilt on every search or category update without
        // duplicate items.
        row.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            // With values null the item's value is its position, for example the third sort label
            // posts 2.
            final int value = values == null ? i : values[i];
            TextView item = new TextView(mContext);
            item.setText(labels[i]);
            item.setTextSize(13);
            item.setPadding(AppUtils.dip2px(10), AppUtils.dip2px(4), AppUtils.dip2px(10), AppUtils.dip2px(4));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item already selected posts nothing, so the notes page does not
                    // search again for an unchanged filter.
                    if (v.isSelected()) {
                        return;
                    }
                    select(row, v);
                    if (SearchResultNoteFragment.NOTE_CLASSFY.equals(tag)) {
                        // Only the category row updates category_id; sort and type choices are not
                        // stored in this activity.
                        category_id = value;
                    }
                    // Subscribers tell the rows apart by tag; the value is the index or category
                    // id computed above.
                    EventBus.getDefault().post(new EventMessage<>(tag, value));
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = AppUtils.dip2px(8);
            row.addView(item, lp);
            // If no value matches selectedValue, no item is selected; if several match, select()
            // leaves only the last one marked.
            if (value == selectedValue) {
                select(row, item);
            }
        }
    }

    /**
     * Marks one child as selected, with red text and its own background, and resets every other
     * child to grey; every child must be a TextView, as fillFilter adds.
     */
    private void select(LinearLayout row, View selected) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView item = (TextView) row.getChildAt(i);
            item.setSelected(item == selected);
            item.setTextColor(getResources().getColor(item == selected ? R.color.color_ff2442 : R.color.color_666666));
            item.setBackgroundResource(item == selected ? R.drawable.shape_15_ff4208_05 : R.drawable.shape_15_f0);
        }
    }
}
