/*
 * Loads pages into a non-editable JEditorPane and keeps a list of visited URLs with a cursor into
 * it. gotoLocation truncates and appends, goBack and goForward only move the cursor, and all three
 * display through showPage, which then reports which moves remain. A message replaces the view but
 * leaves history and cursor as they were.
 */
package com.borland.primetime.help.viewer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;

/**
 * A read-only HTML view (a JEditorPane in a scroll pane) inside the panel it is given, with its own
 * history. Link addresses, selection changes and history moves go to the BrowserController.
 */
public class HtmlBrowser implements HyperlinkListener, CaretListener {
  private final JPanel panel;
  private final BrowserController controller;
  private final JEditorPane view = new JEditorPane();
  private final JScrollPane scrollPane = new JScrollPane(this.view);
  private final List<URL> history = new ArrayList<URL>();
  /**
   * Index of the shown entry; -1 before the first page, so the first gotoLocation makes it 0.
   */
  private int current = -1;
  private boolean selection;
  private String encoding = "UTF-8";
  private boolean printImage;

  public HtmlBrowser(JPanel panel, BrowserController controller) {
    this.panel = panel;
    this.controller = controller;
    this.view.setEditable(false);
    this.view.setContentType("text/html");
    // Pages without their own font are drawn in the view's font.
    this.view.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    this.view.addHyperlinkListener(this);
    this.view.addCaretListener(this);
    panel.add(this.scrollPane, BorderLayout.CENTER);
  }

  /**
   * Shows the page and records it in the history; a new page clears the forward list.
   */
  public void gotoLocation(String url) {
    URL page;
    try {
      // A malformed URL shows message 63 and returns before the history is touched.
      page = new URL(url);
    } catch (MalformedURLException e) {
      this.showMessage(ViewerStrings.format(63, url));
      return;
    }
    // With history [A, B, C] and current 0, going to D leaves [A, D] with current 1.
    this.history.subList(this.current + 1, this.history.size()).clear();
    this.history.add(page);
    this.showPage(++this.current);
  }

  public void goBack() {
    if(this.current > 0) {
      this.showPage(--this.current);
    }
  }

  public void goForward() {
    if(this.current < this.history.size() - 1) {
      this.showPage(++this.current);
    }
  }

  private void showPage(int index) {
    URL url = this.history.get(index);
    // Decoded with the current encoding setting; a missing page raises IOException here and shows
    // message 63, while its URL stays in the history.
    try (Reader reader = new InputStreamReader(url.openStream(), this.encoding)) {
      this.display(reader, url);
      if(url.getRef() != null) {
        // Queued rather than called, so scrolling to the anchor happens after the current event
        // has finished with the new document.
        SwingUtilities.invokeLater(() -> this.view.scrollToReference(url.getRef()));
      }
    } catch (IOException | BadLocationException e) {
      this.showMessage(ViewerStrings.format(63, url));
    }
    // Runs even after a failed load, so the buttons always follow the cursor: at index 0 of [A, B]
    // Back is off and Forward on.
    this.controller.updateControlStates(index > 0, index < this.history.size() - 1);
  }

  /**
   * Shows an HTML message in place of a page, without recording it in the history.
   */
  void showMessage(String html) {
    try {
      this.display(new StringReader(html), null);
    } catch (IOException | BadLocationException e) {
      // Rethrown unchecked, so callers such as HelpViewer need no throws clause.
      throw new IllegalStateException(e);
    }
  }

  private void display(Reader reader, URL url) throws IOException, BadLocationException {
    EditorKit kit = this.view.getEditorKit();
    // A fresh document per page, so nothing from the previous page carries over.
    HTMLDocument document = (HTMLDocument)kit.createDefaultDocument();
    // Relative links and images resolve against the page.
    document.setBase(url);
    // JEditorPane.getPage reads this property back, so it returns the shown page's URL, or null
    // while a message is shown.
    document.putProperty(Document.StreamDescriptionProperty, url);
    // The page is read in the browser's encoding, whatever charset its own meta tag names.
    document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    kit.read(reader, document, 0);
    this.view.setDocument(document);
  }

  public void hyperlinkUpdate(HyperlinkEvent event) {
    // getURL is null when the href could not be made into a URL; the raw href text is then used as
    // the address for both status and navigation.
    String address = event.getURL() != null ? event.getURL().toString() : event.getDescription();
    if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      this.gotoLocation(address);
    } else if(event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
      this.controller.updateStatus(address);
    } else {
      // Every other event type, EXITED included, resets the status to one space.
      this.controller.updateStatus(" ");
    }
  }

  public void caretUpdate(CaretEvent event) {
    // Dot and mark differ only while text is selected; the controller hears about changes, not
    // every caret move.
    boolean selection = event.getDot() != event.getMark();
    if(selection != this.selection) {
      this.selection = selection;
      this.controller.updateCopyMenuState(selection);
    }
  }

  public void setBrowserFont(Font font) {
    this.view.setFont(font);
  }

  /**
   * Applies from the next showPage; the page already on screen is not reloaded.
   */
  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  public void setPrintImage(boolean printImage) {
    this.printImage = printImage;
  }

  /**
   * Releases the view.
   */
  public void close() {
    this.panel.remove(this.scrollPane);
  }
}
