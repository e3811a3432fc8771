/*
 * Runnable holding one dialog; when the event queue reaches it, it calls ViewerDialog.showNow on
 * that dialog.
 */
package com.borland.primetime.help.viewer;

/**
 * Queued by ViewerDialog.show after the page: shows the dialog.
 */
class ShowCompleteTask implements Runnable {
  private final ViewerDialog dialog;

  ShowCompleteTask(ViewerDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    ViewerDialog.showNow(this.dialog);
  }
}
