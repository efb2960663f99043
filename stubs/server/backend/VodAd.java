package backend;

/**
 * Stand-in backend: one video banner or ad, a row of "vodAds" in seed-vod.json. slot: "banner"
 * (vod_init), "category_up" (ad rows among a category's sections) or "play_down" (under the player).
 */
public class VodAd {
    public int id;
    public String slot = "";
    public String image = "";
    public String title = "";
    public String link = "";
    public int open_type;       // 1 in the app's web page, else the browser
}
