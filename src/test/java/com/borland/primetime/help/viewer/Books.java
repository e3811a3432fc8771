/*
 * Test helpers: a temporary help base with one book is built once, when the class loads, and
 * dialogs are created and inspected through calls run on the event dispatch thread. open lists an
 * absent book before the real one, so openStore's skipping of absent files is always exercised.
 * find walks the component tree depth first, and the helpers take the first toolbar or editor pane
 * it meets.
 */
package com.borland.primetime.help.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * A help base holding book.jar, whose pages are stored in Shift_JIS, and dialogs driven on the
 * event dispatch thread.
 */
class Books {
  static final String BASE = build();

  private static String build() {
    try {
      File base = Files.createTempDirectory("help").toFile();
      try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(base, "book.jar")))) {
        // The start page's relative link resolves to qs/second.html in the same book.
        put(jar, "qs/shortcuts.html", "Start page<a href=\"second.html\">next</a>");
        put(jar, "qs/second.html", "Second page");
        put(jar, "sjis.html", "日本語のページ");
      }
      return base.getPath();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static void put(JarOutputStream jar, String name, String body) throws Exception {
    jar.putNextEntry(new ZipEntry(name));
    // Every page is encoded as Shift_JIS; the ASCII-only pages read the same in UTF-8, so only
    // sjis.html depends on the encoding setting.
    jar.write(("<html><body><p>" + body + "</p></body></html>").getBytes("Shift_JIS"));
  }

  static ViewerDialog open(String startPage) throws Exception {
    return onEdt(() -> ViewerDialog.createViewerDialog(null, BASE, "missing.jar;book.jar", startPage, null));
  }

  /** Runs the call on the event dispatch thread, then lets the tasks it queued run. */
  static <T> T onEdt(Callable<T> call) throws Exception {
    FutureTask<T> task = new FutureTask<T>(call);
    SwingUtilities.invokeAndWait(task);
    // This empty task queues behind anything the call queued, such as the page and show tasks, so
    // those have run when it returns.
    SwingUtilities.invokeAndWait(() -> { });
    return task.get();
  }

  static void closeAll() throws Exception {
    onEdt(() -> {
      // Covers every window still known, so dialogs from one test do not remain for the next.
      for(Window window : Window.getWindows()) {
        window.dispose();
      }
      return null;
    });
  }

  static <T> List<T> find(Component component, Class<T> type) {
    List<T> found = new ArrayList<T>();
    if(type.isInstance(component)) {
      found.add(type.cast(component));
    }
    if(component instanceof Container) {
      for(Component child : ((Container)component).getComponents()) {
        found.addAll(find(child, type));
      }
    }
    return found;
  }

  /** Back and Forward. */
  static List<JButton> buttons(Component dialog) {
    // Tests rely on Back being index 0 and Forward index 1 in the toolbar's child order.
    return find(find(dialog, JToolBar.class).get(0), JButton.class);
  }

  static JEditorPane view(Component component) {
    return find(component, JEditorPane.class).get(0);
  }

  /** The page's text, without white space, to compare with plain(message). */
  static String text(Component component) throws Exception {
    JEditorPane view = view(component);
    return plain(view.getDocument().getText(0, view.getDocument().getLength()));
  }

  static String plain(String html) {
    // Strips tags and all white space: "<p>Start page</p>" becomes "Startpage", so texts and
    // message templates compare regardless of markup and spacing.
    return html.replaceAll("<[^>]+>|\\s", "");
  }
}
