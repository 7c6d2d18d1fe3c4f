/*
 * Switches the app's resource locale to a language code taken from a LanguageRegistry, with "auto"
 * meaning the device default. Codes are mapped to the bare language tags passed to
 * java.util.Locale, the code as given is kept in the static language field, and the resources'
 * Configuration is then updated in place.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import app.log.Logger;

import java.util.Locale;

public final class LocaleManager {
  private static String language = "auto";

  /**
   * Maps a fixed set of script or variant codes to a bare language: bs-Latn to bs, zh-CHS and
   * zh-CHT to zh, he to iw, mww to hmn, and sr-Latn or sr-Cyrl to sr; any other code is returned
   * unchanged.
   */
  private static String mapLocaleCode(String localeCode) {
    String[] specialCodes = new String[]{"bs-Latn", "zh-CHS", "zh-CHT", "he", "mww", "sr-Latn", "sr-Cyrl"};
    String result = localeCode;

    try {
      for (int i = 0; i < specialCodes.length; ++i) {
        if (localeCode.equals(specialCodes[i])) {
          if (i == 0) {
            return "bs";
          } else if (i != 1 && i != 2) {
            if (i == 3) {
              return "iw";
            } else if (i == 4) {
              return "hmn";
            } else {
              return i == 5 || i == 6 ? "sr" : result;
            }
          } else {
            return "zh";
          }
        }
      }

      return result;
    } catch (Exception e) {
      Logger.error("Error_MyLibG_Idiomas:ModCodIdio", Log.getStackTraceString(e));
      return localeCode;
    }
  }

  /**
   * Unlike applySavedLanguageOrDefault, a null or "auto" code only records "auto" and leaves the
   * current resource locale untouched.
   */
  public static void applySavedLanguage(Context context, int position, LanguageRegistry registry) {
    try {
      String localeCode = registry.getCode(position);
      if (localeCode != null && !localeCode.equals("auto")) {
        LocaleManager.applyLocale(context, localeCode);
      } else {
        language = "auto";
      }
    } catch (Exception e) {
      Logger.error("Error_MyLibG_Idiomas:CambiarIdiomaDisp", Log.getStackTraceString(e));
    }
  }

  private static void applyLocale(Context context, String locale) {
    try {
      language = locale;
      if (locale.equals("zh-CN") || locale.equals("zh-TW")) {
        locale = "zh";
      }

      String localeCode = LocaleManager.mapLocaleCode(locale);
      Locale newLocale = new Locale(localeCode);
      Resources resources = context.getResources();
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      Configuration configuration = resources.getConfiguration();
      configuration.locale = newLocale;
      resources.updateConfiguration(configuration, displayMetrics);
    } catch (Exception e) {
      Logger.error("Error_MyLibG_Idiomas:CambIdioma", Log.getStackTraceString(e));
    }
  }

  /**
   * Returns languageIndex when it names a real code and 0 for null, "auto" or a failure; the index
   * is returned even if applyLocale logged an error, because applyLocale catches its own
   * exceptions.
   */
  public static int applySavedLanguageOrDefault(Context context, int languageIndex, LanguageRegistry registry) {
    int selectedIndex = 0;

    try {
      String languageCode = registry.getCode(languageIndex);
      if (languageCode != null && !languageCode.equals("auto")) {
        applyLocale(context, languageCode);
        selectedIndex = languageIndex;
      } else {
        // applyLocale then replaces "auto" in language with the default locale's language code.
        language = "auto";
        applyLocale(context, Locale.getDefault().getLanguage());
      }

      return selectedIndex;
    } catch (Exception e) {
      Logger.error("Error_MyLibG_Idiomas:CambiarGuardarIdioma", Log.getStackTraceString(e));
      return 0;
    }
  }
}
