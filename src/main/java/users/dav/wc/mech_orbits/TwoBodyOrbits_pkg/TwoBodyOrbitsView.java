/*
 * Builds three windows from one block of element lines. The main window has the parameter fields
 * on top, the orbit drawing in the middle and the controls below. A 3D frame is visible while
 * show3D is true, and a customization dialog holds the display, scale and run settings. The
 * properties of each line tie its element to the model: variable names the field that a field or
 * check edits, visible names a flag that hides it, x, y, diameter and the like name the numbers a
 * drawing follows, and action names the method that a press calls.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import org.colos.ejs.library.View;

/** The view: its structure, layout and bindings; setViewLocale gives texts, formats, sizes, tooltips and images. */
class TwoBodyOrbitsView extends View {
  /**
   * add reads each line as type, name, parent and an optional list of prop=value pairs separated
   * by semicolons. Words are split on single spaces, so no value may contain one, and a parent
   * must be named on an earlier line. A parent of null makes a top-level window.
   */
  TwoBodyOrbitsView(TwoBodyOrbitsSimulation simulation, String modelRef, java.awt.Frame frame) {
    super(simulation, modelRef, frame);
    // The fields for the masses, r0 and v0 call initialize, so each edit restarts the run from the
    // new start. The reset-time button does the same without changing any parameter, while the
    // reset button on the last line calls reset, which restores the parameter defaults. The orbit
    // panel spans -rmax to rmax unless autoscale is on, trails keep at most trailPts points, and
    // each force arrow starts at its body and takes its size from fx and fy. The speed and angle
    // fields show v1, v2, theta1 and theta2 but call nothing, and the start/stop button names play
    // and pause for its two states.
    add("""
Frame mainWindow null title=title
Panel upperPanel mainWindow position=North
Panel blueMassPanel upperPanel visible=showMBlue
Label blueMassLabel blueMassPanel
Field blueMassField blueMassPanel variable=mBlue;action=initialize
Panel redMassPanel upperPanel visible=showMRed
Label redMassLabel redMassPanel
Field redMassField redMassPanel variable=mRed;action=initialize
Panel x0Panel upperPanel visible=showR0
Label xLabel x0Panel
Field x0Field x0Panel variable=r0;action=initialize
Panel v0Panel upperPanel visible=showV0
Label vyLabel v0Panel
Field v0Field v0Panel variable=v0;action=initialize
Button circularOrbitButton upperPanel action=circularOrbit
DrawingPanel orbitPanel mainWindow autoscale=autoscale;scale=rmax;message=tMsg
Shape mass1 orbitPanel x=x1;y=y1;diameter=size1;color=#0000FF
Shape mass2 orbitPanel x=x2;y=y2;diameter=size2;color=#FF0000
Trail trail1 orbitPanel x=x1;y=y1;maximum=trailPts;color=#0000FF
Trail trail2 orbitPanel x=x2;y=y2;maximum=trailPts;color=#FF0000
Arrow f1Arrow orbitPanel x=x1;y=y1;sizeX=fx1;sizeY=fy1;visible=showF;color=#0000FF
Arrow f2Arrow orbitPanel x=x2;y=y2;sizeX=fx2;sizeY=fy2;visible=showF;color=#FF0000
Panel controlPanel mainWindow position=South
Panel buttonPanel controlPanel layout=1,0
TwoStateButton startStopButton buttonPanel actionOn=play;actionOff=pause
Button stepButton buttonPanel action=step
Button resetTimeButton buttonPanel action=initialize
Button docButton buttonPanel action=showDoc
Panel parameterPanel controlPanel
Panel speedPanel parameterPanel layout=0,1;visible=showSpeed
Panel v1Panel speedPanel
Label v1Label v1Panel
Field v1Field v1Panel variable=v1
Panel v2Panel speedPanel
Label v2Label v2Panel
Field v2Field v2Panel variable=v2
Panel anglePanel parameterPanel layout=0,1;visible=showAngle
Panel theta1Panel anglePanel
Label theta1Label theta1Panel
Field theta1Field theta1Panel variable=theta1
Panel theta2Panel anglePanel
Label theta2Label theta2Panel
Field theta2Field theta2Panel variable=theta2
Panel checkPanel parameterPanel
Check vis3DPanel checkPanel variable=show3D;visible=show3DOption
Frame celestialViewFrame null visible=show3D
DrawingPanel drawingPanel3D celestialViewFrame autoscale=true
Group celestialGroup drawingPanel3D
Grid eclipticGrid celestialGroup visible=showGrid
Group precessionGroup celestialGroup
Points starPoints celestialGroup points=stars;visible=showStars;color=#808080
Cylinder eclipticCylinder celestialGroup visible=showEcliptic
Shape m1Sphere drawingPanel3D x=x1;y=y1;diameter=sphere1;color=#0000FF
Shape m2Sphere drawingPanel3D x=x2;y=y2;diameter=sphere2;color=#FF0000
Trail m1Trail3D drawingPanel3D x=x1;y=y1;maximum=trailPts;color=#0000FF
Trail m2Trail3D drawingPanel3D x=x2;y=y2;maximum=trailPts;color=#FF0000
Frame customizationDialog null
Panel teacherControlPanel customizationDialog
Panel viewPanel teacherControlPanel
Panel threeDParameters viewPanel
Check show3DCheck threeDParameters variable=show3DOption
Check starsCheck threeDParameters variable=showStars
Check eGridCheck threeDParameters variable=showGrid
Check eclipticCheck threeDParameters variable=showEcliptic
Panel variablesPanel viewPanel
Check fCheck variablesPanel variable=showF
Check speedCheck variablesPanel variable=showSpeed
Check angleCheck variablesPanel variable=showAngle
Check timeCheck variablesPanel variable=showTime
Panel displayPanel teacherControlPanel
Panel showInitalPanel displayPanel
Check initialRCheck showInitalPanel variable=showR0
Check initalVCheck showInitalPanel variable=showV0
Check redMassCheck showInitalPanel variable=showMRed
Check blueMassCheck showInitalPanel variable=showMBlue
Panel massParametersPanel displayPanel
Panel scale2DPanel massParametersPanel
Label massScaleLabel scale2DPanel
Field massScaleField scale2DPanel variable=massScale
Panel scale3DPanel massParametersPanel
Label scale3DLabel scale3DPanel
Field scaleField scale3DPanel variable=scale3D
Check pointMassCheck massParametersPanel variable=pointMass
Panel scalePanel teacherControlPanel layout=0,3
Panel xscalePanel scalePanel
Check autoscaleCheck xscalePanel variable=autoscale
Panel rscalePanel scalePanel
Label rscaleLabel rscalePanel
Field rmaxField rscalePanel variable=rmax
Panel dtPanel scalePanel
Label dtLabel dtPanel
Field dtField dtPanel variable=dt
Panel maxTimePanel scalePanel
Label maxTimeLabel maxTimePanel
Field maxTimeField maxTimePanel variable=maxTime
Panel trailPtsPanel scalePanel
Label trailPtsLabel trailPtsPanel
Field trailPtsField trailPtsPanel variable=trailPts
Panel spdPanel scalePanel
Label spdLabel spdPanel
Field spdField spdPanel variable=spd
Panel parametersPanel teacherControlPanel
Panel savePanel parametersPanel
Button saveButton savePanel action=saveState
Check studentCheck savePanel variable=student
Panel filePanel parametersPanel
Label fileLabel filePanel
Field fileField filePanel variable=docFile
Panel msgPanel parametersPanel
Label msgLabel msgPanel
Field msgField msgPanel variable=msg
Panel titlePanel parametersPanel
Label titleLabel titlePanel
Field titleField titlePanel variable=title
Button resetButton parametersPanel action=reset""");
  }
}
