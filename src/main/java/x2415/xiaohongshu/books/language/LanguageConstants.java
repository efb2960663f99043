/*
 * Language codes that the language utilities match to choose a Locale.
 */
package x2415.xiaohongshu.books.language;

public class LanguageConstants {

  /**
   * 简体中文
   */
  public static final String ZH_CN = "zh-cn";

  /**
   * 繁体中文
   */
  public static final String ZH_TW = "zh-tw";

}
