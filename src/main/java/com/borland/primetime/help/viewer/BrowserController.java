/*
 * Callback interface through which the browser pushes status text, copy-menu state and
 * back/forward availability outward.
 */
package com.borland.primetime.help.viewer;

/**
 * What an HtmlBrowser reports to the window around it.
 */
public interface BrowserController {
  void updateStatus(String text);

  void updateCopyMenuState(boolean enabled);

  void updateControlStates(boolean canGoBack, boolean canGoForward);
}
