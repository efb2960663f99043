package backend;

/**
 * Stand-in backend: a help question type, a row of "helpTypes" in seed-settings.json.
 */
public class HelpType {
    public int help_id;
    public String help_title;
}
