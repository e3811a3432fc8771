/*
 * A non-modal Swing help dialog that puts an HtmlBrowser in a panel under a back/forward toolbar
 * and above a status label, and drives navigation through one HelpViewer held in a static field.
 * The constructor builds the components. The static factory sets the help base and book list, then
 * calls show(url). On its first call, show(url) creates or reuses the viewer, restores the saved
 * size, position and font settings, and queues navigation and display on the event thread. The
 * browser reports back through the BrowserController methods, and close or dispose writes the
 * bounds back to ViewerProperties.
 */
package com.borland.primetime.help.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ViewerDialog extends JDialog implements BrowserController, ActionListener {
  /**
   * Only the dialog that first finds this null creates the viewer, using its own help base and
   * book list. Later dialogs reuse that viewer, and their own base and book list are not applied
   * to it.
   */
  private static HelpViewer sharedViewer;
  private JToolBar toolBar;
  private JButton forwardButton;
  private JButton backButton;
  private boolean showNotFound;
  private Point location;
  private Dimension size;
  private String bookList;
  private HelpViewer helpViewer;
  private String fontName = new String();
  private String helpBase;
  private JPanel browserPanel;
  private JPanel containerPanel;
  private JLabel statusLabel;
  private BorderLayout borderLayout;
  private HtmlBrowser browser;

  // Accessors for the helper task classes in this package.
  static HelpViewer helpViewerOf(ViewerDialog dialog) {
    return dialog.helpViewer;
  }

  /**
   * Displays the dialog through the inherited no-argument show, so helper tasks can trigger
   * display without going back through show(String).
   */
  static void showNow(ViewerDialog dialog) {
    dialog.superShow();
  }

  /**
   * Only moves the shared viewer's history. Whether each button is enabled is decided later by
   * updateControlStates, when the browser reports what history exists.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if(source == this.backButton) {
      this.helpViewer.goBack();
    } else if(source == this.forwardButton) {
      this.helpViewer.goForward();
    }

  }

  /**
   * Adds the button to the toolbar first, then gives it a narrow horizontal margin and no painted
   * border, and routes its clicks to actionPerformed.
   */
  private void configureButton(JButton button) {
    this.toolBar.add(button);
    button.setMargin(new Insets(0, 2, 0, 2));
    button.setBorderPainted(false);
    button.addActionListener(this);
  }

  private void setFontName(String name) {
    this.fontName = name;
  }

  private void saveBounds() {
    ViewerProperties properties = ViewerProperties.getProperties();
    this.size = this.getSize();
    this.location = this.getLocation();
    properties.setDialogWidth(this.size.width);
    properties.setDialogHeight(this.size.height);
    properties.setDialogX(this.location.x);
    properties.setDialogY(this.location.y);
  }

  /**
   * Builds the browser font from the saved name, style and size. An encoding that is null or blank
   * after trimming (for example "  ") is skipped, so the browser keeps its current one.
   * NoSuchMethodError is caught so a browser class without setPrintImage does not stop the rest of
   * the setup.
   */
  private void applyBrowserSettings() {
    ViewerProperties properties = ViewerProperties.getProperties();
    String name = properties.getFontName();
    int style = properties.getFontStyle();
    int fontSize = properties.getFontSize();
    Font font = new Font(name, style, fontSize);
    this.browser.setBrowserFont(font);
    this.setFontName(name);
    String encoding = properties.getEncoding();
    if(encoding != null && encoding.trim().length() > 0) {
      this.browser.setEncoding(encoding);
    }

    try {
      this.browser.setPrintImage(properties.isPrintImage());
    } catch (NoSuchMethodError e) {
      System.out.println("ViewerFrame.init() " + e);
    }

  }

  /**
   * Both buttons start disabled because there is no history until the browser reports some.
   */
  private void createToolBar() {
    this.toolBar = new JToolBar();
    this.toolBar.setFloatable(false);
    this.toolBar.setBorder(BorderFactory.createTitledBorder(""));
    this.toolBar.setMargin(new Insets(0, 0, 0, 0));
    this.backButton = new JButton(new ImageIcon(this.getClass().getResource("image/back.gif")));
    this.configureButton(this.backButton);
    this.backButton.setToolTipText(ViewerStrings.getString(2));
    this.forwardButton = new JButton(new ImageIcon(this.getClass().getResource("image/forward.gif")));
    this.forwardButton.setToolTipText(ViewerStrings.getString(32));
    this.configureButton(this.forwardButton);
    this.backButton.setEnabled(false);
    this.forwardButton.setEnabled(false);
  }

  /**
   * Needs buildComponents to have run first, because setBrowser is given the browser created
   * there. Showing the status bar here is the step that puts the label into the container.
   */
  private void initViewer() throws Exception {
    this.helpViewer = this.obtainViewer();
    this.helpViewer.setBrowser(this.browser);
    this.showStatusBar(true);
  }

  private HelpViewer obtainViewer() {
    if(sharedViewer == null) {
      sharedViewer = new HelpViewer(this.getHelpBase(), this.getBookList());
      sharedViewer.openStore();
    }

    return sharedViewer;
  }

  /**
   * The status label is created but not placed here; showStatusBar adds it later.
   * BrowserConfig.setBrowserProperties runs before the HtmlBrowser is constructed over
   * browserPanel.
   */
  void buildComponents() throws Exception {
    this.statusLabel = (JLabel)Beans.instantiate(this.getClass().getClassLoader(), JLabel.class.getName());
    this.browserPanel = (JPanel)Beans.instantiate(this.getClass().getClassLoader(), JPanel.class.getName());
    this.containerPanel = (JPanel)Beans.instantiate(this.getClass().getClassLoader(), JPanel.class.getName());
    this.borderLayout = (BorderLayout)Beans.instantiate(this.getClass().getClassLoader(), BorderLayout.class.getName());
    this.statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    this.statusLabel.setText(" ");
    this.borderLayout.setVgap(0);
    this.containerPanel.setLayout(this.borderLayout);
    this.containerPanel.setDoubleBuffered(false);
    this.containerPanel.add(this.browserPanel, BorderLayout.CENTER);
    this.browserPanel.setLayout(new BorderLayout());
    this.browserPanel.setDoubleBuffered(false);
    BrowserConfig.setBrowserProperties();
    this.browser = new HtmlBrowser(this.browserPanel, this);
    this.getContentPane().add(this.containerPanel, BorderLayout.CENTER);
    this.createToolBar();
    this.getContentPane().add(this.toolBar, BorderLayout.NORTH);
  }

  public HelpViewer getHelpViewer() {
    return this.helpViewer;
  }

  public void updateStatus(String text) {
    this.statusLabel.setText(text);
  }

  /**
   * The dialog has no copy menu, so this callback does nothing.
   */
  public void updateCopyMenuState(boolean enabled) {
  }

  public void updateControlStates(boolean canGoBack, boolean canGoForward) {
    this.backButton.setEnabled(canGoBack);
    this.forwardButton.setEnabled(canGoForward);
  }

  /**
   * updateUI after the add or remove makes the container refresh its layout.
   */
  protected void showStatusBar(boolean visible) {
    if(visible) {
      this.containerPanel.add(this.statusLabel, BorderLayout.SOUTH);
    } else {
      this.containerPanel.remove(this.statusLabel);
    }

    this.containerPanel.updateUI();
  }

  /**
   * Navigation is queued on the event thread through GotoUrlTask rather than run inside the
   * caller.
   */
  protected void gotoUrl(String url) {
    SwingUtilities.invokeLater(new GotoUrlTask(this, url));
  }

  /**
   * Bounds are saved on every call, but the browser is closed only while it is still set. A second
   * call, such as dispose after close, therefore does not close it twice or clear the HelpSystem
   * entry again.
   */
  protected void close() {
    this.saveBounds();
    if(this.browser != null) {
      this.browser.close();
      this.browser = null;
      this.containerPanel = null;
      HelpSystem.getInstance().clearViewerD();
    }

  }

  /**
   * close runs first so saveBounds reads the size and location before the dialog is disposed.
   */
  public void dispose() {
    this.close();
    this.removeAll();
    super.dispose();
  }

  /**
   * A null helpViewer marks the first call. Setup order matters: the bounds must be loaded before
   * setSize and setLocation use them. Any exception is printed and the dialog carries on.
   */
  private void ensureOpened(String url) {
    if(this.helpViewer == null) {
      try {
        this.loadBounds();
        this.initViewer();
        this.applyBrowserSettings();
        this.setSize(this.size);
        this.setLocation(this.location);
        if(this.showNotFound) {
          this.browser.gotoLocation("file:///" + this.getHelpBase() + "HelpNotFound.html");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Fresh Dimension and Point objects are built from the stored width, height, x and y.
   */
  private void loadBounds() {
    ViewerProperties properties = ViewerProperties.getProperties();
    this.size = new Dimension();
    this.location = new Point();
    this.size.width = properties.getDialogWidth();
    this.size.height = properties.getDialogHeight();
    this.location.x = properties.getDialogX();
    this.location.y = properties.getDialogY();
  }

  /**
   * The finally block queues ShowCompleteTask even if setup throws. Because invokeLater runs tasks
   * in order, it runs after the GotoUrlTask queued by gotoUrl.
   */
  public void show(String url) {
    try {
      this.ensureOpened(url);
      this.gotoUrl(url);
      this.containerPanel.updateUI();
    } finally {
      SwingUtilities.invokeLater(new ShowCompleteTask(this));
    }

  }

  private void superShow() {
    super.show();
  }

  protected void setBookList(String bookList) {
    this.bookList = bookList;
  }

  protected void setHelpBase(String helpBase) {
    this.helpBase = helpBase.replace('\\', '/');
    if(!this.helpBase.endsWith("/")) {
      this.helpBase = this.helpBase + '/';
    }

  }

  protected String getBookList() {
    return this.bookList;
  }

  protected String getHelpBase() {
    return this.helpBase;
  }

  /**
   * Null or empty arguments get defaults: an empty help base (which setHelpBase turns into "/"),
   * the default book list and the shortcuts page. A null titleSuffix leaves the title unsuffixed.
   */
  public static ViewerDialog createViewerDialog(JDialog owner, String helpBase, String bookList, String startPage, String titleSuffix) {
    if(helpBase == null || helpBase.equals("")) {
      helpBase = "";
    }

    if(bookList == null || bookList.equals("")) {
      bookList = ViewerFrame.DefaultBookList;
    }

    if(startPage == null || startPage.equals("")) {
      startPage = "qs/shortcuts.html";
    }

    ViewerDialog dialog = titleSuffix == null?new ViewerDialog(owner):new ViewerDialog(owner, titleSuffix);
    dialog.setHelpBase(helpBase);
    dialog.setBookList(bookList);
    dialog.show(startPage);
    return dialog;
  }

  public static ViewerDialog createViewerDialog(JDialog owner, String helpBase, String bookList, String startPage) {
    return createViewerDialog(owner, helpBase, bookList, startPage, null);
  }

  /**
   * Appends " - " and the suffix to the localized title set by the other constructor.
   */
  public ViewerDialog(JDialog owner, String titleSuffix) {
    this(owner);
    this.setTitle(this.getTitle() + " - " + titleSuffix);
  }

  /**
   * Starts with an empty help base (stored as "/") and the default book list. A build failure is
   * printed, and the constructor still returns.
   */
  public ViewerDialog(JDialog owner) {
    super(owner, "", false);
    this.setTitle(ViewerStrings.getString(45));
    this.setHelpBase("");
    this.setBookList(ViewerFrame.DefaultBookList);

    try {
      this.buildComponents();
      this.pack();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
