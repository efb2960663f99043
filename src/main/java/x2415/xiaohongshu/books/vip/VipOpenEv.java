/*
 * Immutable pair of a plan's price and vp_type, carried by the open_vp EventMessage both fragments
 * post.
 */
package x2415.xiaohongshu.books.vip;

public class VipOpenEv {
    private int price ;
    private int vp_type ;

    public VipOpenEv(int price, int vp_type) {
        this.price = price;
        this.vp_type = vp_type;
    }

    public int getPrice() {
        return price;
    }

    public int getVp_type() {
        return vp_type;
    }
}
