/*
 * Reuses VodActionFragment's list, paging and results, but always pages through vod_rank_list and
 * ignores any arguments.
 */
package x2415.xiaohongshu.books.vod;

import java.util.HashMap;

/**
 * Ranking: films sorted by play count.
 */
public class VodSortFragment extends VodActionFragment {

    @Override
    protected void getData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestFactory.vod_rank_list(map, observer(page));
    }
}
