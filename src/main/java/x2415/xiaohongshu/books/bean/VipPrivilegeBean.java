/*
 * Values are fixed at construction and have no setters, so a changed row means building a new
 * object.
 */
package x2415.xiaohongshu.books.bean;

/**
 * One privilege row: icon resource and text.
 */
public class VipPrivilegeBean {
    private int icon;
    private String name;

    public VipPrivilegeBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
