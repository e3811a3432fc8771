/*
 * A single eagerly built instance, reached through getProperties, holds plain mutable fields that
 * readers pick up whenever they next ask. Bounds start at 640 by 480 at 50, 50, the font fields at
 * the decoded string-table entry, and printImage at true.
 */
package com.borland.primetime.help.viewer;

import java.awt.Font;

/**
 * The viewer's settings, held in memory: the dialog's bounds, which each dialog saves on close and
 * the next one opens at, and the browser settings, which the calling program may set before it
 * opens a dialog.
 */
public class ViewerProperties {
  /**
   * Built on first use of the class; if entry 40 is missing from the string table, that first use
   * fails with an initialisation error.
   */
  private static final ViewerProperties properties = new ViewerProperties();
  private int dialogWidth = 640;
  private int dialogHeight = 480;
  private int dialogX = 50;
  private int dialogY = 50;
  private String fontName;
  /**
   * Uses the java.awt.Font style constants, PLAIN or BOLD and ITALIC combined as bits.
   */
  private int fontStyle;
  private int fontSize;
  private String encoding;
  private boolean printImage = true;

  private ViewerProperties() {
    // The default font is the one entry 40 of the string table describes.
    Font font = Font.decode(ViewerStrings.getString(40));
    // Font.decode parses a name-style-size string, so "Serif-BOLD-14" would give name Serif, style
    // BOLD, size 14.
    this.fontName = font.getName();
    this.fontStyle = font.getStyle();
    this.fontSize = font.getSize();
  }

  public static ViewerProperties getProperties() {
    return properties;
  }

  public int getDialogWidth() {
    return this.dialogWidth;
  }

  /**
   * Taken as given; nothing here rejects zero or negative sizes.
   */
  public void setDialogWidth(int width) {
    this.dialogWidth = width;
  }

  public int getDialogHeight() {
    return this.dialogHeight;
  }

  public void setDialogHeight(int height) {
    this.dialogHeight = height;
  }

  public int getDialogX() {
    return this.dialogX;
  }

  public void setDialogX(int x) {
    this.dialogX = x;
  }

  public int getDialogY() {
    return this.dialogY;
  }

  public void setDialogY(int y) {
    this.dialogY = y;
  }

  public String getFontName() {
    return this.fontName;
  }

  public void setFontName(String name) {
    this.fontName = name;
  }

  public int getFontStyle() {
    return this.fontStyle;
  }

  public void setFontStyle(int style) {
    this.fontStyle = style;
  }

  public int getFontSize() {
    return this.fontSize;
  }

  public void setFontSize(int size) {
    this.fontSize = size;
  }

  /**
   * Null (the default) or all blank leaves the browser's own encoding.
   */
  public String getEncoding() {
    return this.encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  public boolean isPrintImage() {
    return this.printImage;
  }

  public void setPrintImage(boolean printImage) {
    this.printImage = printImage;
  }
}
