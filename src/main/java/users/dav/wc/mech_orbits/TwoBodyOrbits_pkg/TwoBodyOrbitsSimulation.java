/*
 * Builds the simulation that sits between the TwoBodyOrbits model and its TwoBodyOrbitsView and
 * drives user interaction. The constructor links the three objects to each other, and only then
 * sets the frame rate, steps per display, reset and autoplay order, description pages and locale.
 * Each step re-reads the model's preferred steps per display before the inherited step runs.
 * setViewLocale applies labels, number formats, sizes, tooltips and icons to view elements looked
 * up by name, then defers to the superclass. initEmersion extends the inherited setup with a
 * MoodleConnection, created only when the applet supplies all six parameters it checks.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

// This simulation is in charge of the interaction with the user
/**
 * Two Body Orbits Simulation
 */

class TwoBodyOrbitsSimulation extends Simulation {
  // * Constructor
  public TwoBodyOrbitsSimulation(TwoBodyOrbits model, String _modelRef, java.awt.Frame _frame, java.net.URL _codebase, boolean resetFirst) {
    // Created first so that a video helper exists before any of the later setup calls.
    videoUtil = new VideoUtil();
    // Reading a system property can throw a SecurityException inside a sandboxed applet, so the
    // lookup is guarded.
    try {
      // Comparing with the literal "true" stays null-safe: when osp_ejs is not set, getProperty
      // returns null and the result is simply false.
      setUnderEjs("true".equals( System.getProperty("osp_ejs")));
    } catch (Exception exc) {
      // Any failure while reading the property is treated as not running under EJS.
      setUnderEjs(false);
    }
    // Establish main classes
    setCodebase(_codebase);

    // The model is registered before the view is built, because the view constructor receives this
    // simulation and may reach the model through it.
    setModel(model);
    // The back-reference is set by hand so the model can return this simulation, for example
    // through _getSimulation() as the applet's init does right after construction.
    model._simulation = this;

    // The assignment inside the call stores the view in the model and registers it with the
    // simulation in one step. The _modelRef and _frame values are passed straight through: the
    // applet passes "mainWindow" and its parent frame, or two nulls when it has no parent frame.
    setView(model._view = new TwoBodyOrbitsView(this,_modelRef,_frame));
    // Captures mainWindow
    if (model._isApplet()) {
      // Only an applet can capture a window. The name "mainWindow" must match getMainWindow and
      // the first entry of getWindowsList.
      model._getApplet().captureWindow(model,"mainWindow");
    }

    // Specifies parameters
    setFPS(10);
    // The initial value comes from the model. step() refreshes it on every call, so a later change
    // in the model is picked up.
    setStepsPerDisplay(model._getPreferredStepsPerDisplay());
    // Both branches run the same two calls and differ only in order. When resetFirst is true,
    // autoplay is switched off before reset, so reset never runs with autoplay enabled.
    if (resetFirst) {
      setAutoplay(false);// Don't start until inits completed
      // The applet always passes true, so its launch takes this branch.
      reset();               // Here _reset and _initialization blocks are executed
    } else {
      // With resetFirst false, reset runs first, while autoplay still has whatever value it held
      // before.
      reset();               // Here _reset and _initialization blocks are executed
      // Autoplay is switched off only after the reset has finished.
      setAutoplay(false);// Don't start until _reset and _initialization blocks completed
    }
    // Include description pages (name and size)
    addDescriptionPage("Two Body Orbits", 1052, 622, true);
    // The page names "Two Body Orbits" and "Theory" match the names the applet's init registers
    // with _addHtmlPageInfo. Each page is given the same 1052 by 622 size.
    addDescriptionPage("Theory", 1052, 622, true);
    // Called after both pages are added so the rebuilt description panel includes them.
    recreateDescriptionPanel();

    // LocaleItem
    if (model._getApplet() != null && model._getApplet().getParameter("locale") != null) {  // Set the language from the applet parameter
      // The applet's locale parameter wins when it is present; the string is turned into a
      // LocaleItem before it is applied.
      setLocaleItem(LocaleItem.getLocaleItem(model._getApplet().getParameter("locale")),false);
    }
    else { // Nothing in the applet or just FrameLauncher
      // Without an applet or a locale parameter, the current locale item is applied again, so
      // setViewLocale still runs on its usual path.
      setLocaleItem(getLocaleItem(),false);
    }
  }

  // Overwritten methods
  public void step() {
    // Ask the model for the preferred steps per display in case it changed
    setStepsPerDisplay(model._getPreferredStepsPerDisplay());
    // The refresh comes before super.step so the new value applies to this step. For example, if
    // the model's preferred value changes from 1 to 5, this call already uses 5.
    super.step();
  }

  /**
   * Get the Frame titles in an ArrayList
   */
  public java.util.List<String> getWindowsList() {
    // Holds exactly three window names, in a fixed order. Each name is also an element that
    // setViewLocale configures, with a title or size.
    java.util.List<String> titles= new java.util.ArrayList<String>();
    // The main window comes first, matching the name returned by getMainWindow.
    titles.add("mainWindow");
    // This is the 3D frame, which setViewLocale titles "3D View".
    titles.add("celestialViewFrame");
    // This is the dialog that setViewLocale titles "Customization".
    titles.add("customizationDialog");
    // A new list is built on each call, so a caller that changes it does not affect later calls.
    return titles;
  }


  /**
   * Must stay equal to the name used for captureWindow and passed by the applet when it has a
   * parent frame.
   */
  public String getMainWindow() {
    // The same literal appears in the constructor and in getWindowsList, so renaming the window
    // means changing every copy.
    return "mainWindow";
  }

  // -------------------------------------------------------
  // Overwriting methods for selecting language in the view
  // -------------------------------------------------------
  protected void setViewLocale() {
    // Main window
    // mainWindow
    getView().getElement("mainWindow").setProperty("size","539,564");
    // upperPanel
    getView().getElement("upperPanel");
    // blueMassPanel
    getView().getElement("blueMassPanel");
    // blueMassLabel
    getView().getElement("blueMassLabel").setProperty("text"," M blue =");
    // blueMassField
    getView().getElement("blueMassField").setProperty("format","0.00#E0").setProperty("size","0,24").setProperty("tooltip","Sun  to blue mass ratio");
    // redMassPanel
    getView().getElement("redMassPanel");
    // redMassLabel
    getView().getElement("redMassLabel").setProperty("text"," M red =");
    // redMassField
    getView().getElement("redMassField").setProperty("format","0.00##E0").setProperty("size","0,24").setProperty("tooltip","Red  to Sun mass ratio");
    // x0Panel
    getView().getElement("x0Panel");
    // xLabel
    getView().getElement("xLabel").setProperty("text"," r(0) =");
    // x0Field
    getView().getElement("x0Field").setProperty("format","0.00#").setProperty("size","0,24").setProperty("tooltip","Intial separation");
    // v0Panel
    getView().getElement("v0Panel");
    // vyLabel
    getView().getElement("vyLabel").setProperty("text"," v(0) =");
    // v0Field
    getView().getElement("v0Field").setProperty("format","0.00#").setProperty("size","0,24").setProperty("tooltip","Initial tangential velocity");
    // circularOrbitButton
    getView().getElement("circularOrbitButton").setProperty("image","/org/opensourcephysics/resources/controls/images/power_on.png").setProperty("size","30,22").setProperty("tooltip","Circular orbit");
    // orbitPanel
    getView().getElement("orbitPanel");
    // mass1
    getView().getElement("mass1");
    // mass2
    getView().getElement("mass2");
    // trail1
    getView().getElement("trail1");
    // trail2
    getView().getElement("trail2");
    // f1Arrow
    getView().getElement("f1Arrow");
    // f2Arrow
    getView().getElement("f2Arrow");
    // controlPanel
    getView().getElement("controlPanel");
    // buttonPanel
    getView().getElement("buttonPanel").setProperty("size","200,24");
    // startStopButton
    getView().getElement("startStopButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
    // stepButton
    getView().getElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif");
    // resetTimeButton
    getView().getElement("resetTimeButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepback.gif").setProperty("tooltip","Resets the time");
    // docButton
    getView().getElement("docButton").setProperty("image","/org/opensourcephysics/resources/controls/images/value.gif").setProperty("tooltip","Load documentation file");
    // parameterPanel
    getView().getElement("parameterPanel");
    // speedPanel
    getView().getElement("speedPanel");
    // v1Panel
    getView().getElement("v1Panel");
    // v1Label
    getView().getElement("v1Label").setProperty("text"," v1 =");
    // v1Field
    getView().getElement("v1Field").setProperty("format","0.0#").setProperty("size","0,24").setProperty("tooltip","Speed of blue body");
    // v2Panel
    getView().getElement("v2Panel");
    // v2Label
    getView().getElement("v2Label").setProperty("text"," v2 =");
    // v2Field
    getView().getElement("v2Field").setProperty("format","0.0#").setProperty("size","0,24").setProperty("tooltip","Speed of red body");
    // anglePanel
    getView().getElement("anglePanel");
    // theta1Panel
    getView().getElement("theta1Panel");
    // theta1Label
    getView().getElement("theta1Label").setProperty("text"," $\\theta$1 =");
    // theta1Field
    getView().getElement("theta1Field").setProperty("format","0.0#").setProperty("size","0,24").setProperty("tooltip","Angular position of blue body");
    // theta2Panel
    getView().getElement("theta2Panel");
    // theta2Label
    getView().getElement("theta2Label").setProperty("text"," $\\theta$2 =");
    // theta2Field
    getView().getElement("theta2Field").setProperty("format","0.0#").setProperty("size","0,24").setProperty("tooltip","Angular position of red body");
    // checkPanel
    getView().getElement("checkPanel");
    // vis3DPanel
    getView().getElement("vis3DPanel").setProperty("text","3D").setProperty("tooltip","Shows 3D view");
    // celestialViewFrame
    getView().getElement("celestialViewFrame").setProperty("title","3D View").setProperty("size","542,466");
    // drawingPanel3D
    getView().getElement("drawingPanel3D");
    // celestialGroup
    getView().getElement("celestialGroup");
    // eclipticGrid
    getView().getElement("eclipticGrid");
    // precessionGroup
    getView().getElement("precessionGroup");
    // starPoints
    getView().getElement("starPoints");
    // eclipticCylinder
    getView().getElement("eclipticCylinder");
    // m1Sphere
    getView().getElement("m1Sphere");
    // m2Sphere
    getView().getElement("m2Sphere");
    // m1Trail3D
    getView().getElement("m1Trail3D");
    // m2Trail3D
    getView().getElement("m2Trail3D");
    // customizationDialog
    getView().getElement("customizationDialog").setProperty("title","Customization").setProperty("size","648,157");
    // teacherControlPanel
    getView().getElement("teacherControlPanel");
    // viewPanel
    getView().getElement("viewPanel");
    // threeDParameters
    getView().getElement("threeDParameters").setProperty("borderTitle","3D View");
    // show3DCheck
    getView().getElement("show3DCheck").setProperty("text","Show 3D");
    // starsCheck
    getView().getElement("starsCheck").setProperty("text","Stars");
    // eGridCheck
    getView().getElement("eGridCheck").setProperty("text","Grid");
    // eclipticCheck
    getView().getElement("eclipticCheck").setProperty("text","Ecliptic");
    // variablesPanel
    getView().getElement("variablesPanel").setProperty("borderTitle","Display");
    // fCheck
    getView().getElement("fCheck").setProperty("text","F arrows").setProperty("tooltip","Show force vectors");
    // speedCheck
    getView().getElement("speedCheck").setProperty("text","speed").setProperty("tooltip","Show pbject speeds");
    // angleCheck
    getView().getElement("angleCheck").setProperty("text","angle").setProperty("tooltip","Show angular positions");
    // timeCheck
    getView().getElement("timeCheck").setProperty("text","time").setProperty("tooltip","Show time");
    // displayPanel
    getView().getElement("displayPanel");
    // showInitalPanel
    getView().getElement("showInitalPanel").setProperty("borderTitle","Variables");
    // initialRCheck
    getView().getElement("initialRCheck").setProperty("text","r0").setProperty("tooltip","Show initial separation field");
    // initalVCheck
    getView().getElement("initalVCheck").setProperty("text","v0").setProperty("tooltip","Show intial velocity field");
    // redMassCheck
    getView().getElement("redMassCheck").setProperty("text","M red").setProperty("tooltip","Show mass ration field");
    // blueMassCheck
    getView().getElement("blueMassCheck").setProperty("text","M blue").setProperty("tooltip","Show mass ration field");
    // massParametersPanel
    getView().getElement("massParametersPanel").setProperty("borderTitle","Visualization parameters");
    // scale2DPanel
    getView().getElement("scale2DPanel");
    // massScaleLabel
    getView().getElement("massScaleLabel").setProperty("text"," 2D scale =");
    // massScaleField
    getView().getElement("massScaleField").setProperty("format","0.0#").setProperty("size","0,24").setProperty("tooltip","Scales the object drawing size");
    // scale3DPanel
    getView().getElement("scale3DPanel");
    // scale3DLabel
    getView().getElement("scale3DLabel").setProperty("text"," 3D scale =");
    // scaleField
    getView().getElement("scaleField").setProperty("format","0.0#").setProperty("tooltip","3D drawing scale");
    // pointMassCheck
    getView().getElement("pointMassCheck").setProperty("text","point").setProperty("tooltip","Draws point masses");
    // scalePanel
    getView().getElement("scalePanel");
    // xscalePanel
    getView().getElement("xscalePanel");
    // autoscaleCheck
    getView().getElement("autoscaleCheck").setProperty("text","Autoscale").setProperty("tooltip","Autoscale XY space view");
    // rscalePanel
    getView().getElement("rscalePanel");
    // rscaleLabel
    getView().getElement("rscaleLabel").setProperty("text"," Spatial scale =");
    // rmaxField
    getView().getElement("rmaxField").setProperty("format","0.0##");
    // dtPanel
    getView().getElement("dtPanel");
    // dtLabel
    getView().getElement("dtLabel").setProperty("text"," $\\Delta$t =");
    // dtField
    getView().getElement("dtField").setProperty("format","0.##").setProperty("tooltip","Time step");
    // maxTimePanel
    getView().getElement("maxTimePanel");
    // maxTimeLabel
    getView().getElement("maxTimeLabel").setProperty("text"," max t =");
    // maxTimeField
    getView().getElement("maxTimeField").setProperty("format","0.0#").setProperty("size","0,24").setProperty("tooltip","Maximum simulation time");
    // trailPtsPanel
    getView().getElement("trailPtsPanel");
    // trailPtsLabel
    getView().getElement("trailPtsLabel").setProperty("text"," trail =");
    // trailPtsField
    getView().getElement("trailPtsField").setProperty("format","0").setProperty("tooltip","Number of trail points");
    // spdPanel
    getView().getElement("spdPanel");
    // spdLabel
    getView().getElement("spdLabel").setProperty("text"," spd =");
    // spdField
    getView().getElement("spdField").setProperty("format","0").setProperty("tooltip","Steps per display");
    // parametersPanel
    getView().getElement("parametersPanel");
    // savePanel
    getView().getElement("savePanel");
    // saveButton
    getView().getElement("saveButton").setProperty("text","Save").setProperty("tooltip","Saves the state.");
    // studentCheck
    getView().getElement("studentCheck").setProperty("text","student").setProperty("tooltip","Save student mode state without customization option");
    // filePanel
    getView().getElement("filePanel");
    // fileLabel
    getView().getElement("fileLabel").setProperty("text"," doc: ");
    // fileField
    getView().getElement("fileField").setProperty("tooltip","Documentation file or URL");
    // msgPanel
    getView().getElement("msgPanel");
    // msgLabel
    getView().getElement("msgLabel").setProperty("text"," msg:");
    // msgField
    getView().getElement("msgField").setProperty("tooltip","Startup message");
    // titlePanel
    getView().getElement("titlePanel");
    // titleLabel
    getView().getElement("titleLabel").setProperty("text"," title:");
    // titleField
    getView().getElement("titleField").setProperty("size","0,24").setProperty("tooltip","Frame title");
    // resetButton
    getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("size","40,23").setProperty("tooltip","Reset all parameters");
    // Called last, after every element above has its properties set, so the inherited handling
    // works on the fully configured view.
    super.setViewLocale();

  }

  // ----------------------------
  // Emersion   Connection
  // ----------------------------
  public org.colos.ejs.library.LauncherApplet initEmersion(){
    // The superclass returns the launching applet, or null when none is available.
    org.colos.ejs.library.LauncherApplet applet = super.initEmersion();
    // With no applet there are no parameters to read, so no connection is attempted and null is
    // returned.
    if (applet!=null){
      // All six parameters must be present. If any one is missing, eMersion is left unchanged and
      // the applet is still returned.
      if (applet.getParameter("moodle_upload_file")!=null  && applet.getParameter("ejsapp_id")!=null &&
        applet.getParameter("user_id")!=null && applet.getParameter("context_id")!=null && applet.getParameter("language")!=null && applet.getParameter("username")!=null){
          // The connection gets both the applet, as the source of the parameters checked above,
          // and this simulation.
          eMersion = new org.colos.ejs.library.MoodleConnection(applet ,this);  // e-Mersion connection
      }
    }
    // The applet is returned whether or not a connection was made. The applet's init ignores the
    // return value and calls this once, after the model is built.
    return applet;
  }

}
