/*
 * Hosts the four bottom tabs and switches between them: each tab's fragment is added on its first
 * selection, and afterwards one transaction shows it and hides the others. On start it looks up
 * fragments already restored under the tags "tab0" to "tab3", so a recreated activity reuses them
 * instead of adding second copies. It then shows tab 0, registers for EventBus events and fires
 * two background requests whose results go into ACache. The category panel state arrives as a
 * "find_classify_visible" event and is kept in classifyVisible, which the tab switch, the mask,
 * the back key and the search entry all consult.
 */
package x2415.xiaohongshu.books;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.activity.BaseActivity;
import x2415.xiaohongshu.books.activity.SearchActivity;
import x2415.xiaohongshu.books.bean.UserInfoData;
import x2415.xiaohongshu.books.bean.appDomainBean;
import x2415.xiaohongshu.books.fragment.MessageFragment;
import x2415.xiaohongshu.books.fragment.MineFragment;
import x2415.xiaohongshu.books.fragment.RankingFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.vod.VodFragment;

/**
 * Home screen: four bottom tabs (home ranking, videos, messages, me), one Fragment each, created the first
 * time the tab is selected and shown/hidden after that.
 * At startup it caches the user's own profile ("userInfoData") and the watermark config ("app_domain") that
 * the note pages use.
 * While the ranking's category panel is open (find_classify_visible) it covers the tab bar and hides the
 * search entry; tapping the mask or pressing back posts find_classify_click to close it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Slot i holds the fragment for the tab at child index i of the radio group; a slot stays null
     * until that tab is first shown.
     */
    private final Fragment[] tabs = new Fragment[4];
    private View main_search_iv;
    private View main_mask;
    private boolean classifyVisible;

    /**
     * Clearing the task makes the home screen the only activity left, so back from here does not
     * return to a login screen that called it.
     */
    public static void toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init() {
        main_search_iv = findViewById(R.id.main_search_iv);
        main_mask = findViewById(R.id.main_mask);
        main_search_iv.setOnClickListener(this);
        main_mask.setOnClickListener(this);
        // Fragments the system restored after recreation keep their "tab"+i tags; picking them up
        // here keeps showTab from adding a duplicate on top.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        RadioGroup main_tab_rg = findViewById(R.id.main_tab_rg);
        main_tab_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is turned into a position among the group's children, so the
                // button order in the layout must match the tab order 0 to 3.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Runs before registering for events, so classifyVisible is still false and the search
        // entry is shown.
        showTab(0);
        EventBus.getDefault().register(this);
        cacheForNotes();
    }

    /**
     * Every slot is visited: the chosen one is created and added if still null, otherwise shown;
     * every other non-null one is hidden; unchosen null slots are skipped. Example: on the first
     * visit to index 2 with only tab 0 created, tab 2 is added and tab 0 hidden.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index && tabs[i] == null) {
                tabs[i] = i == 0 ? new RankingFragment() : i == 1 ? new VodFragment() : i == 2 ? new MessageFragment() : new MineFragment();
                ft.add(R.id.main_container, tabs[i], "tab" + i);
            } else if (tabs[i] != null) {
                if (i == index) {
                    ft.show(tabs[i]);
                } else {
                    ft.hide(tabs[i]);
                }
            }
        }
        // commitNow applies the transaction at once, so the fragment is attached before this
        // method returns.
        ft.commitNow();
        // Search appears only on the ranking tab, and not while its category panel covers the
        // screen.
        main_search_iv.setVisibility(index == 0 && !classifyVisible ? View.VISIBLE : View.GONE);
    }

    private void cacheForNotes() {
        // Each result is written to the cache only in onSuccess, so nothing here overwrites what
        // is already cached under that key when a request does not succeed.
        requestFactory.mine_user_info(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {
                ACache.get(mContext).put("userInfoData", data);
            }
        }, mContext, false));
        requestFactory.app_domain(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<appDomainBean>() {
            @Override
            public void onSuccess(appDomainBean bean) {
                ACache.get(mContext).put("app_domain", bean);
            }
        }, mContext, false));
    }

    @Override
    public void onClick(View v) {
        // The mask is the only other view given this listener, so any other click comes from it;
        // the event asks the ranking screen to close its panel.
        if (v.getId() == R.id.main_search_iv) {
            SearchActivity.action(mContext);
        } else {
            EventBus.getDefault().post(new EventMessage<>("find_classify_click"));
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back closes it instead of leaving the activity.
        if (classifyVisible) {
            EventBus.getDefault().post(new EventMessage<>("find_classify_click"));
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if ("find_classify_visible".equals(message.getTag())) {
            // The event object must be a Boolean: any other type fails the cast, and a null fails
            // when unboxed.
            classifyVisible = (Boolean) message.getObj();
            main_mask.setVisibility(classifyVisible ? View.VISIBLE : View.GONE);
            main_search_iv.setVisibility(classifyVisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init so the bus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
