/*
 * Runs the model on a Swing timer: each tick steps it stepsPerDisplay times, then updates the
 * model and view, and reset stops the timer and initializes both again. The description window
 * takes its tabs from the pages Model registered. State is saved as name=value lines of the
 * model's public primitive and String fields, uploaded when a Moodle connection is set, else
 * written to a chosen file.
 */
package org.colos.ejs.library;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.*;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

/** Stand-in for the EJS runtime's Simulation: runs the model on a Swing timer and keeps the view in step. */
public abstract class Simulation {
  protected Model model;
  protected MoodleConnection eMersion;
  protected VideoUtil videoUtil;
  private View view;
  private int stepsPerDisplay = 1;
  private LocaleItem localeItem = LocaleItem.getLocaleItem(Locale.getDefault().toString());
  final Timer timer = new Timer(100, e -> step());
  private final List<String> pages = new ArrayList<>();
  private final JFrame description = new JFrame("Description");

  public abstract List<String> getWindowsList();

  public abstract String getMainWindow();

  public void setUnderEjs(boolean underEjs) { }

  public void setCodebase(URL codebase) { }

  public void setModel(Model model) { this.model = model; }

  public void setView(View view) { this.view = view; }

  public View getView() { return view; }

  public void setFPS(int fps) { timer.setDelay(1000 / fps); }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  public void setAutoplay(boolean autoplay) { } // this program never asks for it

  public void play() {
    timer.start();
    view.update();
  }

  public void pause() {
    timer.stop();
    view.update();
  }

  public void step() {
    for (int i = 0; i < stepsPerDisplay; i++) model.step();
    update();
  }

  public void update() {
    model.update();
    view.update();
  }

  public void initialize() {
    model.initialize();
    view.initialize();
    update();
  }

  public void reset() {
    timer.stop();
    model.reset();
    initialize();
  }

  public void onExit() {
    timer.stop();
    view.closeWindows();
    description.dispose();
  }

  public LocaleItem getLocaleItem() { return localeItem; }

  public void setLocaleItem(LocaleItem item, boolean rebuild) {
    Locale.setDefault((localeItem = item).getLocale());
    setViewLocale();
  }

  /** Rebuilds the right-click menu with the windows' titles, then shows the view again. */
  protected void setViewLocale() {
    JPopupMenu menu = new JPopupMenu();
    for (String name : getWindowsList())
      menu.add(((JFrame) view.getElement(name).comp).getTitle()).addActionListener(e -> view.show(name));
    menu.add(description.getTitle()).addActionListener(e -> description.setVisible(true));
    ((JComponent) ((JFrame) view.getElement(getMainWindow()).comp).getContentPane()).setComponentPopupMenu(menu);
    update();
  }

  public void addDescriptionPage(String name, int width, int height, boolean show) {
    pages.add(name);
    description.setSize(width, height);
  }

  public void recreateDescriptionPanel() {
    JTabbedPane tabs = new JTabbedPane();
    for (String name : pages) tabs.add(name, htmlPane(Model.htmlPages.get(name)));
    description.setContentPane(tabs);
  }

  public void showDocument(String name) {
    JFrame frame = new JFrame(name);
    frame.add(htmlPane(name));
    frame.setSize(700, 500);
    frame.setVisible(true);
  }

  private static JComponent htmlPane(String name) {
    JEditorPane pane = new JEditorPane();
    try {
      pane.setPage(ResourceLoader.getURL(name));
    } catch (Exception e) {
      pane.setText("Cannot find " + name);
    }
    return new JScrollPane(pane);
  }

  public LauncherApplet initEmersion() { return model._getApplet(); }

  /** Sends the state through the Moodle connection when there is one, else writes it to a file the user picks. */
  public void saveState() throws Exception {
    JFileChooser chooser = new JFileChooser();
    if (eMersion != null) eMersion.upload(getState());
    else if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) saveState(chooser.getSelectedFile());
  }

  public void saveState(File file) throws Exception { Files.writeString(file.toPath(), getState()); }

  private String getState() throws Exception { // every variable of the model, a "name=value" line each
    String state = "";
    for (Field f : model.getClass().getFields())
      if (f.getType().isPrimitive() || f.getType() == String.class)
        state += f.getName() + "=" + f.get(model) + "\n";
    return state;
  }
}
