/*
 * Checks how a dialog is built: shown and non-modal, title with and without a suffix, defaults for
 * a null help base and an empty book list, strings in the default locale, and how setHelpBase
 * rewrites its argument.
 */
package com.borland.primetime.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Locale;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

public class ViewerDialogTest {
  @After
  public void closeAll() throws Exception {
    Books.closeAll();
  }

  @Test
  public void createsShownNonModalDialogWithDefaults() throws Exception {
    ViewerDialog dialog = Books.open("qs/shortcuts.html");
    assertTrue(dialog.isShowing());
    assertFalse(dialog.isModal());
    // The suffix follows the table title after " - "; the four-argument form shows no suffix.
    assertEquals("JBuilder Help - Suffix", Books.onEdt(() -> ViewerDialog.createViewerDialog(null, Books.BASE, "book.jar", "qs/second.html", "Suffix")).getTitle());
    assertEquals("JBuilder Help", Books.onEdt(() -> ViewerDialog.createViewerDialog(null, Books.BASE, "book.jar", "qs/second.html")).getTitle());

    // A null help base becomes "/" and an empty book list the default list.
    ViewerDialog defaults = Books.onEdt(() -> ViewerDialog.createViewerDialog(null, null, "", null));
    assertEquals("/", defaults.getHelpBase());
    assertEquals(ViewerFrame.DefaultBookList, defaults.getBookList());
    // The shared viewer, made from the first dialog's help base, shows the default start page.
    assertTrue(Books.text(defaults).contains("Startpage"));
  }

  @Test
  public void stringsFollowTheDefaultLocale() throws Exception {
    Locale locale = Locale.getDefault();
    try {
      // Each locale is set before its dialog is opened, and the original is restored in finally
      // for later tests.
      Locale.setDefault(Locale.JAPAN);
      ViewerDialog dialog = Books.open(null);
      List<JButton> buttons = Books.buttons(dialog);
      assertEquals("JBuilder ヘルプ", dialog.getTitle());
      assertEquals("戻る", buttons.get(0).getToolTipText());
      assertEquals("進む", buttons.get(1).getToolTipText());

      // The English tooltips expected here mean the lookup for this locale ends at the base table.
      Locale.setDefault(Locale.GERMANY);
      buttons = Books.buttons(Books.open(null));
      assertEquals("Back", buttons.get(0).getToolTipText());
      assertEquals("Forward", buttons.get(1).getToolTipText());
    } finally {
      Locale.setDefault(locale);
    }
  }

  @Test
  public void helpBaseIsNormalised() throws Exception {
    ViewerDialog dialog = Books.onEdt(() -> new ViewerDialog(null));
    // Backslashes turn into slashes and a missing trailing slash is added.
    dialog.setHelpBase("C:\\help");
    assertEquals("C:/help/", dialog.getHelpBase());
    dialog.setHelpBase("");
    assertEquals("/", dialog.getHelpBase());
  }
}
