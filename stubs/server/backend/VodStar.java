package backend;

/**
 * Stand-in backend: a star whose titles are listed together, a row of "vodStars".
 */
public class VodStar {
    public int star_id;
    public String star_name = "";
    public String star_avatar = "";
}
