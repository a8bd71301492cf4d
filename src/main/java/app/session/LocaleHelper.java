/*
 * Copies the device's first system locale into Conf.country and Conf.localeLanguage, then derives
 * the SDK label Conf.languageLabel from them. Resources.getSystem() supplies the system
 * configuration rather than the app's own resources.
 */
package app.session;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

import mobi.zendanix.integrate.game.Conf;

import smwl.log.Logger;

public abstract class LocaleHelper {

    private static boolean firstLaunch = true;

    public static void initLocale(Context context) {
        LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        // When no locale is available, the Conf fields keep their earlier values.
        if (locales != null && locales.size() > 0) {
            Locale locale = locales.get(0);
            if (locale != null) {
                Conf.country = locale.getCountry();
                Conf.localeLanguage = locale.getLanguage();
            }
        }

        // 系统语言 -> SDK 语言标识
        if (Conf.localeLanguage.equals("zh")) {
            if (Conf.country.equals("CN")) {
                Conf.languageLabel = "ZH";
            } else {
                Conf.languageLabel = "TW";
            }
        } else if (Conf.localeLanguage.equals("th")) {
            Conf.languageLabel = "TH";
        } else if (Conf.localeLanguage.equals("vi")) {
            // Apart from Chinese, Vietnamese is the only listed language whose label differs from
            // its upper-cased code.
            Conf.languageLabel = "VN";
        }  else if (Conf.localeLanguage.equals("ko")) {
            Conf.languageLabel = "KO";
        }  else if (Conf.localeLanguage.equals("ja")) {
            Conf.languageLabel = "JA";
        }  else if (Conf.localeLanguage.equals("pt")) {
            Conf.languageLabel = "PT";
        }  else if (Conf.localeLanguage.equals("in")) {
            Conf.languageLabel = "IN";
        }  else if (Conf.localeLanguage.equals("it")) {
            Conf.languageLabel = "IT";
        }  else if (Conf.localeLanguage.equals("de")) {
            Conf.languageLabel = "DE";
        }  else if (Conf.localeLanguage.equals("es")) {
            Conf.languageLabel = "ES";
        }  else if (Conf.localeLanguage.equals("fr")) {
            Conf.languageLabel = "FR";
        } else {
            // Any other language is upper-cased, e.g. "en" becomes "EN".
            Conf.languageLabel = Conf.localeLanguage.toUpperCase();
        }

        // log
        if (firstLaunch) {
            firstLaunch = false;
            Logger.log(" ", "device language = " + Conf.localeLanguage);
            Logger.log(" ", "device country = " + Conf.country);
            Logger.log(" ", "SDK language: " + Conf.languageLabel);
        }
    }

}
