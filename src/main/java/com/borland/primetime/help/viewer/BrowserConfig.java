/*
 * Turns off default caching for jar: URL connections, a static switch that affects every later
 * such connection in the JVM.
 */
package com.borland.primetime.help.viewer;

import java.net.URLConnection;

/**
 * Process-wide settings for the HTML view, made before the first browser exists.
 */
class BrowserConfig {
  /**
   * Book pages are read without the JAR cache, so a closed dialog holds no book open and a rebuilt
   * book shows its new pages.
   */
  static void setBrowserProperties() {
    URLConnection.setDefaultUseCaches("jar", false);
  }
}
