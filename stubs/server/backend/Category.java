package backend;

/**
 * Stand-in backend: a note category, a row of "categories" (image: the ranking's header picture).
 */
public class Category {
    public int id;
    public String name = "";
    public String image = "";
}
