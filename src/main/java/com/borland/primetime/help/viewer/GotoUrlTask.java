/*
 * Runnable holding a dialog and a url; run passes the url to that dialog's help viewer, which
 * takes a topic or a full URL.
 */
package com.borland.primetime.help.viewer;

/**
 * Queued by ViewerDialog.gotoUrl: sends the dialog's HelpViewer to the url.
 */
class GotoUrlTask implements Runnable {
  private final ViewerDialog dialog;
  private final String url;

  GotoUrlTask(ViewerDialog dialog, String url) {
    this.dialog = dialog;
    this.url = url;
  }

  public void run() {
    ViewerDialog.helpViewerOf(this.dialog).gotoTopic(this.url);
  }
}
