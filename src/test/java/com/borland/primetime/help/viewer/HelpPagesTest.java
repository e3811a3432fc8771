/*
 * Drives real dialogs over the temporary book to check page display, the history buttons, the
 * status label and the message pages shown for failures. Every action runs through Books.onEdt, so
 * each assertion sees the state after the queued work has finished. Texts are compared without
 * white space, which is why "Start page" is checked as "Startpage".
 */
package com.borland.primetime.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Test;

public class HelpPagesTest {
  @After
  public void closeAll() throws Exception {
    Books.closeAll();
  }

  private static void link(ViewerDialog dialog, HyperlinkEvent.EventType type) throws Exception {
    JEditorPane view = Books.view(dialog);
    // Resolved against the shown page's URL, giving the jar URL of qs/second.html, the same target
    // the start page's link has.
    URL url = new URL(view.getPage(), "second.html");
    Books.onEdt(() -> {
      // Goes straight to HtmlBrowser.hyperlinkUpdate, as a mouse action on the link would.
      view.fireHyperlinkUpdate(new HyperlinkEvent(view, type, url));
      return null;
    });
  }

  @Test
  public void startPageShowsWithNoHistory() throws Exception {
    ViewerDialog dialog = Books.open("qs/shortcuts.html");
    assertTrue(Books.text(dialog).contains("Startpage"));
    // A non-empty visible rectangle shows the pane was laid out in a showing dialog.
    assertFalse(Books.view(dialog).getVisibleRect().isEmpty());
    assertFalse(Books.buttons(dialog).get(0).isEnabled());
    assertFalse(Books.buttons(dialog).get(1).isEnabled());
  }

  @Test
  public void linksBackForwardAndShow() throws Exception {
    ViewerDialog dialog = Books.open("qs/shortcuts.html");
    List<JButton> buttons = Books.buttons(dialog);
    link(dialog, HyperlinkEvent.EventType.ACTIVATED);
    assertTrue(Books.text(dialog).contains("Secondpage"));
    // History is now [start, second] with the cursor at 1.
    assertTrue(buttons.get(0).isEnabled());

    Books.onEdt(() -> { buttons.get(0).doClick(); return null; });
    assertTrue(Books.text(dialog).contains("Startpage"));
    // The cursor is back at 0, so Back is off and Forward on.
    assertFalse(buttons.get(0).isEnabled());
    assertTrue(buttons.get(1).isEnabled());

    Books.onEdt(() -> { buttons.get(1).doClick(); return null; });
    assertTrue(Books.text(dialog).contains("Secondpage"));
    assertFalse(buttons.get(1).isEnabled());

    // The anchor is not part of the entry name, so the page is found; history becomes [start,
    // second, start#top], keeping Back on.
    Books.onEdt(() -> { dialog.show("qs/shortcuts.html#top"); return null; });
    assertTrue(Books.text(dialog).contains("Startpage"));
    assertTrue(buttons.get(0).isEnabled());
  }

  @Test
  public void statusBarShowsLinkAddress() throws Exception {
    ViewerDialog dialog = Books.open("qs/shortcuts.html");
    JLabel status = Books.find(dialog, JLabel.class).get(0);
    link(dialog, HyperlinkEvent.EventType.ENTERED);
    // The status label holds the link's full URL, not its href text.
    assertEquals(new URL(Books.view(dialog).getPage(), "second.html").toString(), status.getText());
    link(dialog, HyperlinkEvent.EventType.EXITED);
    assertEquals(" ", status.getText());
  }

  @Test
  public void mistakesShowTableMessages() throws Exception {
    ViewerDialog dialog = Books.open("no/such.html");
    assertTrue(Books.text(dialog).contains(Books.plain(MessageFormat.format(ViewerStrings.getString(58), "no/such.html"))));

    // A full file URL skips the book lookup and fails when opened, giving message 63.
    String missing = new File(Books.BASE, "missing.html").toURI().toString();
    Books.onEdt(() -> { dialog.show(missing); return null; });
    assertTrue(Books.text(dialog).contains(Books.plain(MessageFormat.format(ViewerStrings.getString(63), missing))));

    // A help base without the listed books.
    String empty = Files.createTempDirectory("empty").toString() + "/";
    // A bare panel takes the browser, with the dialog serving only as its controller.
    JPanel panel = new JPanel();
    Books.onEdt(() -> {
      // No listed book exists in the empty base, so gotoTopic shows message 18 before looking at
      // the topic.
      HelpViewer viewer = new HelpViewer(empty, "book.jar");
      viewer.openStore();
      viewer.setBrowser(new HtmlBrowser(panel, dialog));
      viewer.gotoTopic("qs/shortcuts.html");
      return null;
    });
    assertTrue(Books.text(panel).contains(Books.plain(MessageFormat.format(ViewerStrings.getString(18), empty, "book.jar"))));
  }
}
