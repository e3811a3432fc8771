/*
 * Eagerly created singleton; clearViewerD drops the dialog reference it holds, leaving the field
 * null.
 */
package com.borland.primetime.help.viewer;

/**
 * The help system, which keeps a reference to its help dialog.
 */
public class HelpSystem {
  private static final HelpSystem instance = new HelpSystem();
  private ViewerDialog viewerD;

  public static HelpSystem getInstance() {
    return instance;
  }

  public void clearViewerD() {
    this.viewerD = null;
  }
}
