/*
 * Maps language codes to Locales and reads the device's preferred locale. Only zh-cn and zh-tw are
 * known. isSupportLanguage checks the map, while getSupportLanguage compares strings directly and
 * returns traditional Chinese for anything unknown.
 */
package x2415.xiaohongshu.books.language;

import static x2415.xiaohongshu.books.language.LanguageConstants.ZH_CN;
import static x2415.xiaohongshu.books.language.LanguageConstants.ZH_TW;

import android.os.Build;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SupportLanguageUtil {

  private static Map<String, Locale> mSupportLanguages = new HashMap<String, Locale>(7) {
    {
      put(ZH_CN, Locale.SIMPLIFIED_CHINESE);
      put(ZH_TW, Locale.TRADITIONAL_CHINESE);
    }
  };


  /**
   * 是否支持语言类型
   *
   * @param language 语言类型
   */
  public static boolean isSupportLanguage(String language) {
    return mSupportLanguages.containsKey(language);
  }

  /**
   * 获取支持的语言类型
   *
   * @param language string like "zh-cn"
   */
  public static Locale getSupportLanguage(String language) {
    // As in LanguageUtil, "zh-cn" gives simplified Chinese and every other non-null code gives
    // traditional Chinese.
    if (language.equals(ZH_CN)) {
      return  Locale.SIMPLIFIED_CHINESE;
    }else if (language.equals(ZH_TW)) {
      return Locale.TRADITIONAL_CHINESE;
    }
    return Locale.TRADITIONAL_CHINESE;
  }

  /**
   * 将语言类型转换为String
   *
   * @param preferredLanguage 语言类型
   * @return a string like "zh_CN"
   */
  private static String getSystemLanguage(Locale preferredLanguage) {
    return preferredLanguage.getLanguage() + "_" + preferredLanguage.getCountry();
  }

  /**
   * 获取系统首选项的语言类型
   *
   */
  public static Locale getSystemPreferredLanguage() {
    // From API 24 the first entry of the user's ordered locale list is taken; older devices have
    // only the single default locale.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N? LocaleList.getDefault().get(0) :
        Locale.getDefault();
  }



}
