package org.colos.ejs.library.utils;

import java.util.Locale;

/** Stand-in for the EJS runtime's locale item: a locale chosen by its name, such as "de" or "en_US". */
public class LocaleItem {
  private final Locale locale;

  private LocaleItem(Locale locale) { this.locale = locale; }

  public static LocaleItem getLocaleItem(String name) { return new LocaleItem(Locale.forLanguageTag(name.replace('_', '-'))); }

  public Locale getLocale() { return locale; }
}
