package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * AppletLauncher for TwoBodyOrbitsModel
 */

public class TwoBodyOrbitsApplet extends LauncherApplet {
  static {
    // Runs once when the class loads, before any init call, so these optional OSP tools are
    // already switched off when the model and its view are built.
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadVideoTool = false;
    OSPRuntime.loadDataTool = false;
    OSPRuntime.loadFourierTool = false;
    OSPRuntime.loadExportTool = false;
  }

  public void init() {
    super.init();
    // Specific settings
    ResourceLoader.addAppletSearchPath("/users/dav/wc/mech_orbits/"); // Absolute jarpath for OSP applet
    ResourceLoader.addSearchPath(getCodeBase()+"users/dav/wc/mech_orbits/");    // URL path for remote applet (OSP)
    ResourceLoader.addSearchPath("users/dav/wc/mech_orbits/");        // Relative path for local FrameLauncher (OSP)

    TwoBodyOrbits._addHtmlPageInfo("Two Body Orbits", "_default_",
        "Two Body Orbits", "/users/dav/wc/mech_orbits/TwoBodyOrbits/TwoBodyOrbits.html");
    TwoBodyOrbits._addHtmlPageInfo("Theory", "_default_",
        "Theory", "/users/dav/wc/mech_orbits/TwoBodyOrbits/TwoBodyOrbitTheory.html");

    // With a parent frame the model gets the "mainWindow" name and that frame; without one both
    // are passed as null. Both branches then take the simulation and view from the model in the
    // same way.
    if (getParentFrame() != null) {
      _model = new TwoBodyOrbits("mainWindow", getParentFrame(), getCodeBase(), this, null, true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    } else { // No parent frame
      _model = new TwoBodyOrbits(null, null, getCodeBase(), this, null, true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    // Needs _simulation, which both branches above assign, so this call must stay after them.
    _simulation.initEmersion();            // Initializes eMersion
  }

  // _reset and _initialize delegate to the model
  public void _reset() {
      ((TwoBodyOrbits)_model)._reset();
  }

  public void _initialize() {
      ((TwoBodyOrbits)_model)._initialize();
  }

  /**
   * The stop method redefined
   */
  public void stop() {
    // Only hands the exit to the simulation; no super.stop() call is made here.
    _model.getSimulation().onExit();
  }

}
