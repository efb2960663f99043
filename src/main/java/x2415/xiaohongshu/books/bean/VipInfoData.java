/*
 * Read-only VIP state; svp_end seconds times 1000 give milliseconds, e.g. 3600 becomes 3600000.
 */
package x2415.xiaohongshu.books.bean;

/**
 * svp_end is in seconds.
 */
public class VipInfoData {
    private long svp_end;
    private int vip_status;

    public long getSvp_end() {
        return svp_end;
    }

    public int getVip_status() {
        return vip_status;
    }
}
