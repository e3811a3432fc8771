package com.borland.primetime.help.viewer;

/**
 * The help viewer's frame; the dialog reads only its default book list.
 */
public class ViewerFrame {
  /** Book JAR names in the help base, separated by semicolons. */
  public static final String DefaultBookList = "help.jar";
}
