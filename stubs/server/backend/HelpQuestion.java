package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: a question a user sent from the help screen, with its uploaded pictures.
 */
public class HelpQuestion {
    public int id;
    public int user_id;
    public int help_id;
    public String content = "";
    public List<String> images = new ArrayList<>();
}
