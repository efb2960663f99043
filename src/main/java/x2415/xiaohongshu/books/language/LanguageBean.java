package x2415.xiaohongshu.books.language;

/**
 * 一种可选语言:显示名与 LanguageConstants 中的代码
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
