/*
 * Checks that the shared settings carry between dialogs: bounds saved by one dialog's dispose
 * reach the next, and encoding and font settings change how a later dialog renders its page. Every
 * changed setting is restored in finally, since the singleton outlives each test.
 */
package com.borland.primetime.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JEditorPane;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

import org.junit.After;
import org.junit.Test;

public class ViewerPropertiesTest {
  private final ViewerProperties properties = ViewerProperties.getProperties();

  @After
  public void closeAll() throws Exception {
    Books.closeAll();
  }

  /** The font the view draws the page's first text in. */
  private static Font pageFont(ViewerDialog dialog) {
    JEditorPane pane = Books.view(dialog);
    View view = pane.getUI().getRootView(pane);
    // At each level takes the child holding document offset 1 until a leaf view is reached, whose
    // attributes describe that run of text.
    while(view.getViewCount() > 0) {
      view = view.getView(view.getViewIndex(1, Position.Bias.Forward));
    }
    // The style sheet turns those CSS attributes into the Font used for drawing.
    return ((HTMLDocument)pane.getDocument()).getStyleSheet().getFont(view.getAttributes());
  }

  @Test
  public void boundsAreSavedOnDisposeAndRestored() throws Exception {
    ViewerDialog first = Books.open("qs/shortcuts.html");
    Books.onEdt(() -> { first.setBounds(120, 90, 500, 400); first.dispose(); return null; });
    ViewerDialog next = Books.open("qs/shortcuts.html");
    assertEquals(new Rectangle(120, 90, 500, 400), next.getBounds());
    // Both dialogs use the same HelpViewer, so the second reuses the books the first opened.
    assertSame(first.getHelpViewer(), next.getHelpViewer());
  }

  @Test
  public void encodingIsApplied() throws Exception {
    try {
      this.properties.setEncoding("Shift_JIS");
      assertTrue(Books.text(Books.open("sjis.html")).contains("日本語のページ"));
      // An all-blank setting leaves the browser's own UTF-8, so the Shift_JIS bytes no longer
      // decode to the same text.
      this.properties.setEncoding("  ");
      assertFalse(Books.text(Books.open("sjis.html")).contains("日本語のページ"));
    } finally {
      this.properties.setEncoding(null);
    }
  }

  @Test
  public void fontIsApplied() throws Exception {
    Font standard = Font.decode(ViewerStrings.getString(40));
    Font font = pageFont(Books.open("qs/shortcuts.html"));
    // With default settings the page font comes from string entry 40.
    assertEquals(standard.getFamily(), font.getFamily());
    assertEquals(standard.getSize(), font.getSize());
    try {
      this.properties.setFontName("Serif");
      this.properties.setFontSize(20);
      font = pageFont(Books.open("qs/shortcuts.html"));
      assertEquals("Serif", font.getFamily());
      assertEquals(20, font.getSize());
    } finally {
      // Only name and size are restored, as the style was never changed.
      this.properties.setFontName(standard.getName());
      this.properties.setFontSize(standard.getSize());
    }
  }
}
