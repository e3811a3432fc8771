package com.borland.primetime.help.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * A help base holding book.jar (two linked pages and a Shift_JIS page), and dialogs driven on the
 * event dispatch thread.
 */
class Books {
  static final String BASE = build();

  private static String build() {
    try {
      File base = Files.createTempDirectory("help").toFile();
      try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(base, "book.jar")))) {
        put(jar, "qs/shortcuts.html", "<html><body><p>Start page</p><a href=\"second.html\">next</a></body></html>", "UTF-8");
        put(jar, "qs/second.html", "<html><body><p>Second page</p></body></html>", "UTF-8");
        put(jar, "sjis.html", "<html><body><p>日本語のページ</p></body></html>", "Shift_JIS");
      }
      return base.getPath();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static void put(JarOutputStream jar, String name, String text, String charset) throws Exception {
    jar.putNextEntry(new ZipEntry(name));
    jar.write(text.getBytes(Charset.forName(charset)));
  }

  /** Opens a dialog on this help base, after the pages it queued have shown. */
  static ViewerDialog open(String startPage) throws Exception {
    return onEdt(() -> ViewerDialog.createViewerDialog(null, BASE, "missing.jar;book.jar", startPage, null));
  }

  /** Runs the call on the event dispatch thread, then lets the tasks it queued run. */
  static <T> T onEdt(Callable<T> call) throws Exception {
    List<T> result = new ArrayList<T>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.add(call.call());
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    SwingUtilities.invokeAndWait(() -> { });
    return result.get(0);
  }

  static void closeAll() throws Exception {
    onEdt(() -> {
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

  /** Back and Forward, from the toolbar. */
  static List<JButton> buttons(Component dialog) {
    return find(find(dialog, JToolBar.class).get(0), JButton.class);
  }

  static JEditorPane view(Component component) {
    return find(component, JEditorPane.class).get(0);
  }

  /** The page's text, without tags or white space, so that it compares with a table message. */
  static String text(Component component) throws Exception {
    JEditorPane view = view(component);
    return plain(view.getDocument().getText(0, view.getDocument().getLength()));
  }

  static String plain(String html) {
    return html.replaceAll("<[^>]+>|\\s", "");
  }
}
