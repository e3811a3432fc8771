/*
 * Fetches the bundle on every lookup, so a changed default locale applies to the next string.
 */
package com.borland.primetime.help.viewer;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The viewer's strings, by index, from the ResTable bundle of the default locale.
 */
class ViewerStrings {
  static String getString(int index) {
    return ResourceBundle.getBundle("com.borland.primetime.help.viewer.ResTable").getString(String.valueOf(index));
  }

  /**
   * The entry at that index with its {0}, {1}... filled in.
   */
  static String format(int index, Object... arguments) {
    // MessageFormat fills {0} with arguments[0] and treats single quotes as escapes, so an entry
    // needs '' for a literal apostrophe.
    return MessageFormat.format(getString(index), arguments);
  }
}
