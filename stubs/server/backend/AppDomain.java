package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: the app's domain settings (the watermark of saved pictures), the one row of "domains".
 */
public class AppDomain {
    public String watermark_title = "";
    public List<String> watermark_domains = new ArrayList<>();
}
