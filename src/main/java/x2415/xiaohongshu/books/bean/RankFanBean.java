package x2415.xiaohongshu.books.bean;

/**
 * Payload of the ranking filter event: category id, sort and time range.
 */
public class RankFanBean {
    private int id;
    private int rank_sort;
    private int rank_time;

    public RankFanBean(int id, int rank_sort, int rank_time) {
        this.id = id;
        this.rank_sort = rank_sort;
        this.rank_time = rank_time;
    }

    public int getId() {
        return id;
    }

    public int getRank_sort() {
        return rank_sort;
    }

    public int getRank_time() {
        return rank_time;
    }
}
