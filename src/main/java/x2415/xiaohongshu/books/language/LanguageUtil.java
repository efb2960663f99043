/*
 * Switches the app's resource locale between simplified and traditional Chinese from a language
 * code. init must run once with a Context before getInstance or the below-N branch of
 * attachBaseContext, which otherwise throws IllegalStateException. On API 24 and up,
 * attachBaseContext builds a new Context whose configuration carries the locale. Below that, it
 * rewrites the locale on the resources of the Context passed to init and returns the given Context
 * unchanged.
 */
package x2415.xiaohongshu.books.language;

import static x2415.xiaohongshu.books.language.LanguageConstants.ZH_CN;
import static x2415.xiaohongshu.books.language.LanguageConstants.ZH_TW;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

  private static LanguageUtil instance;

  private Context mContext;

  //初始化
  public static void init(Context context) {
    // Only the first call creates the instance; later calls keep the first Context and ignore
    // their own.
    if (instance == null) {
      synchronized (LanguageUtil.class) {
        if (instance == null) {
          instance = new LanguageUtil(context);
        }
      }
    }
  }

  public static LanguageUtil getInstance() {
    if (instance == null) {
      throw new IllegalStateException("You must be init MultiLanguageUtil first");
    }

    return instance;
  }

  private LanguageUtil(Context context) {
    this.mContext = context;
  }

  public void applyLanguage(String language) {
    Locale targetLocale = getLanguageLocale(language);

    Configuration configuration = mContext.getResources().getConfiguration();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      configuration.setLocale(targetLocale);
    } else {
      configuration.locale = targetLocale;
    }

    Resources resources = mContext.getResources();
    // updateConfiguration applies the changed locale to this Resources object in place, so strings
    // loaded from it afterwards use the new locale.
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
  }

  /**
   * 支持语言类型
   * <p>
   * 如有新的语言类型需要支持，在此添加
   */
  private Locale getLanguageLocale(String language) {
    Locale targetLocale;
    // Example: "zh-cn" gives Locale.SIMPLIFIED_CHINESE, while "zh-tw" and any other code, such as
    // "en" or "", give Locale.TRADITIONAL_CHINESE. A null code throws NullPointerException from
    // equals.
    if (language.equals(ZH_CN)) {
      targetLocale = Locale.SIMPLIFIED_CHINESE;
    }else if (language.equals(ZH_TW)) {
      targetLocale = Locale.TRADITIONAL_CHINESE;
    }else {
      targetLocale = Locale.TRADITIONAL_CHINESE;
    }

    return targetLocale;
  }


  public static Context attachBaseContext(Context context,String language) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return createConfigurationResources(context,language);
    } else {
      getInstance().applyLanguage(language);
      return context;
    }
  }

  private static Context createConfigurationResources(Context context,String language) {
    Resources resources = context.getResources();

    Configuration configuration = resources.getConfiguration();

    configuration.setLocale(TextUtils.isEmpty(language) ?
        SupportLanguageUtil.getSystemPreferredLanguage() : SupportLanguageUtil.getSupportLanguage(language));

    return context.createConfigurationContext(configuration);
  }


}
