/*
 * Turns topics into page URLs inside the listed book JARs and hands every outcome, page or
 * message, to the browser set by setBrowser. openStore must run first, since lookups search only
 * the books it found, and the browser must be set before gotoTopic. Books are searched in list
 * order, so the first one holding a path wins.
 */
package com.borland.primetime.help.viewer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

/**
 * Finds topics in the books (JAR files in the help base) and shows them in the current browser.
 */
public class HelpViewer {
  private final String helpBase;
  private final String bookList;
  private final List<File> books = new ArrayList<File>();
  private HtmlBrowser browser;

  /**
   * The help base ends in "/"; the book list names JAR files in it, separated by semicolons.
   */
  public HelpViewer(String helpBase, String bookList) {
    this.helpBase = helpBase;
    this.bookList = bookList;
  }

  /**
   * Opens the listed books that are present in the help base.
   */
  public void openStore() {
    // Missing files are skipped: with "missing.jar;book.jar" only book.jar is kept.
    for(String name : this.bookList.split(";")) {
      File book = new File(this.helpBase + name.trim());
      if(book.isFile()) {
        this.books.add(book);
      }
    }
  }

  public void setBrowser(HtmlBrowser browser) {
    this.browser = browser;
  }

  /**
   * A full URL goes as it is; a topic such as "qs/shortcuts.html#anchor" goes to that page in the
   * first listed book that holds it.
   */
  public void gotoTopic(String topic) {
    // A scheme of two or more characters marks a full URL, so "file:/x.html" goes through as it is
    // but "C:/x.html" counts as a topic.
    if(topic.matches("[A-Za-z][A-Za-z0-9+.-]+:.*")) {
      this.browser.gotoLocation(topic);
      return;
    }
    if(this.books.isEmpty()) {
      this.browser.showMessage(ViewerStrings.format(18, this.helpBase, this.bookList));
      return;
    }
    // The anchor is left out of the entry name and kept in the URL, so "qs/a.html#top" finds
    // qs/a.html and then scrolls to top.
    String path = topic.split("#")[0];
    for(File book : this.books) {
      try (JarFile jar = new JarFile(book)) {
        if(jar.getEntry(path) != null) {
          this.browser.gotoLocation("jar:" + book.toURI() + "!/" + topic);
          return;
        }
      } catch (IOException e) {
        // A book that cannot be read holds no topic.
      }
    }
    this.browser.showMessage(ViewerStrings.format(58, topic));
  }

  public void goBack() {
    this.browser.goBack();
  }

  public void goForward() {
    this.browser.goForward();
  }
}
