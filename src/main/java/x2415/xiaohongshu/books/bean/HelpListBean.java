package x2415.xiaohongshu.books.bean;

public class HelpListBean {
    public static class ListBean {
        private String help_title;

        public String getHelp_title() {
            return help_title;
        }
    }
}
