package x2415.xiaohongshu.books.language;

/**
 * One selectable language: its display name and its code from LanguageConstants.
 */
public class LanguageBean {
    private int id;
    private String fullName;
    private String shortName;

    public LanguageBean(int id, String fullName, String shortName) {
        this.id = id;
        this.fullName = fullName;
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }
}
