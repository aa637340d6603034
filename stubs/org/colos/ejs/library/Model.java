package org.colos.ejs.library;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the EJS runtime's Model: what Simulation asks of a model, and the description pages. */
public abstract class Model {
  static final Map<String, String> htmlPages = new HashMap<>();

  public static void _addHtmlPageInfo(String name, String locale, String title, String path) {
    htmlPages.put(name, path);
  }

  public Simulation getSimulation() { return _getSimulation(); }

  public abstract Simulation _getSimulation();

  public abstract View _getView();

  public abstract LauncherApplet _getApplet();

  public abstract int _getPreferredStepsPerDisplay();

  public abstract void reset();

  public abstract void initialize();

  public abstract void step();

  public abstract void update(); // what depends on the state
}
