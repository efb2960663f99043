package x2415.xiaohongshu.books.vod;

import java.util.HashMap;

/**
 * 排行榜:按播放次数排的影片
 */
public class VodSortFragment extends VodActionFragment {

    @Override
    protected void getData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestFactory.vod_rank_list(map, observer(page));
    }
}
