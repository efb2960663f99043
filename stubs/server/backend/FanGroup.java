package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: a user's fan group, a row of "fan_groups" in seed-pay.json: the price of
 * joining in book coins and the members' ids. A member sees the owner's fan-group notes unlocked.
 */
public class FanGroup {
    public int user_id;             // the owner
    public int group_price;
    public List<Integer> members = new ArrayList<>();
}
