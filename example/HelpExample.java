/*
 * Starts the help dialog from the command line; main returns as soon as the dialog is built on the
 * event dispatch thread. Arrays.copyOf pads the arguments to four with nulls, so each one left off
 * reaches createViewerDialog as null.
 */
import com.borland.primetime.help.viewer.ViewerDialog;

import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Plays the calling program's part: opens the help dialog and ends when it is closed.
 * Arguments: help base, book list, start page, title suffix (a missing one takes the default).
 */
public class HelpExample {
  public static void main(String[] args) throws Exception {
    String[] values = Arrays.copyOf(args, 4);
    SwingUtilities.invokeAndWait(() -> {
      ViewerDialog dialog = ViewerDialog.createViewerDialog(null, values[0], values[1], values[2], values[3]);
      // Closing the window runs the dialog's own dispose(); the program ends with its last window.
      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    });
  }
}
