package backend;

/**
 * Stand-in backend: one switch of one user, a row of "settings" (value 1 on, 0 off). The rows of
 * user_id 0 (seed-settings.json) name every column and give its default.
 */
public class Setting {
    public int user_id;
    public String col_name;
    public int col_value;
}
