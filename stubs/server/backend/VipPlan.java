package backend;

/**
 * Stand-in backend: one VIP or SVIP plan, a row of "vipPlans" in seed-vip.json. vp_type is unique
 * over both kinds.
 */
public class VipPlan {
    public int vp_type;
    public int svip;            // 1 SVIP, 0 VIP
    public String vp_type_name = "";
    public int vp_pic;          // price
    public int vp_pic_raw;      // price before the discount
    public int vp_points_add;   // book coins given with the plan
    public int days;            // SVIP days added
    public int is_default;
    public int is_recommend;
}
