package com.borland.primetime.help.viewer;

import java.util.ResourceBundle;

/**
 * The viewer's strings, by index, from the ResTable bundle of the default locale.
 */
class ViewerStrings {
  static String getString(int index) {
    return ResourceBundle.getBundle("com.borland.primetime.help.viewer.ResTable").getString(String.valueOf(index));
  }
}
