/*
 * Simulates two bodies pulling on each other by gravity, keeping every parameter and state value
 * in public fields that the view reads and writes by name. reset only sets parameters, so
 * initialize must follow it to place the bodies. step advances them by one Runge-Kutta step, and
 * update derives what the view shows from the new state. circularOrbit overwrites v0 and restarts
 * through initialize.
 */
package users.dav.wc.mech_orbits.TwoBodyOrbits_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;

/** The model: two bodies under Newtonian gravity, in AU, years and solar masses, so that G = 4π². */
public class TwoBodyOrbits extends Model {
  static final double G = 4 * Math.PI * Math.PI;
  public Simulation _simulation;
  public View _view;
  private final LauncherApplet _applet;
  // Parameters, set by the user
  public double mBlue, mRed, r0, v0, dt, maxTime, rmax, massScale, scale3D;
  public int spd, trailPts;
  public boolean autoscale, pointMass, showF, showSpeed, showAngle, showTime, showR0, showV0, showMRed, showMBlue,
      show3DOption, show3D, showStars, showGrid, showEcliptic, student;
  public String docFile, msg, title;
  // State (body 1 is blue, body 2 red) and what the view shows of it
  public double t, x1, y1, vx1, vy1, x2, y2, vx2, vy2, v1, v2, theta1, theta2, fx1, fy1, fx2, fy2, size1, size2,
      sphere1, sphere2;
  public String tMsg;
  public double[][] stars;

  public TwoBodyOrbits(String _mainWindow, java.awt.Frame _frame, java.net.URL _codebase, LauncherApplet _anApplet,
      String[] _args, boolean _resetFirst) {
    _applet = _anApplet;
    new TwoBodyOrbitsSimulation(this, _mainWindow, _frame, _codebase, _resetFirst);
  }

  public Simulation _getSimulation() { return _simulation; }

  public View _getView() { return _view; }

  public boolean _isApplet() { return _applet != null; }

  public LauncherApplet _getApplet() { return _applet; }

  public int _getPreferredStepsPerDisplay() { return spd; }

  public void _reset() { _simulation.reset(); }

  public void _initialize() { _simulation.initialize(); }

  public void reset() {
    mBlue = massScale = scale3D = r0 = spd = 1;
    mRed = 0.5;
    rmax = 1.5;
    v0 = 6;
    dt = 0.01;
    maxTime = 10;
    trailPts = 500;
    autoscale = pointMass = show3D = student = false;
    showF = showSpeed = showAngle = showTime = showR0 = showV0 = showMRed = showMBlue = true;
    show3DOption = showStars = showGrid = showEcliptic = true;
    docFile = "TwoBodyOrbits/TwoBodyOrbits.html";
    title = "Two Body Orbits";
    msg = "";
  }

  /** Separation r0 along x, relative velocity v0 along y, the centre of mass at rest at the origin. */
  public void initialize() {
    double m = mBlue + mRed;
    t = y1 = y2 = vx1 = vx2 = 0;
    // Each body's distance is r0 times the other's mass fraction, and v0 splits the same way. With
    // masses 1 and 0.5 and r0 = 1 this gives x1 = -1/3, x2 = 2/3, vy1 = -2 and vy2 = 4, so the
    // centre of mass and the total momentum are both zero.
    x1 = -r0 * mRed / m;
    x2 = r0 * mBlue / m;
    vy1 = -v0 * mRed / m;
    vy2 = v0 * mBlue / m;
    // Seed 1 gives the same stars on every initialize, and a uniform z with a uniform angle
    // spreads them evenly over a sphere of radius 3 r0.
    java.util.Random random = new java.util.Random(1);
    stars = new double[300][];
    for (int i = 0; i < stars.length; i++) {
      double z = 2 * random.nextDouble() - 1, a = 2 * Math.PI * random.nextDouble(), s = 3 * r0 * Math.sqrt(1 - z * z);
      stars[i] = new double[] {s * Math.cos(a), s * Math.sin(a), 3 * r0 * z};
    }
  }

  /** One fourth-order Runge-Kutta step of dt; pauses at max t. */
  public void step() {
    // Half a step of slack absorbs rounding in the summed t: with dt = 0.01 and maxTime = 10, the
    // step from t ≈ 9.99 still runs and the next call pauses.
    if (t + dt / 2 > maxTime) {
      _simulation.pause();
      return;
    }
    // rate(s, s, 0) is the rate at s itself; each later k is taken at s moved h along the previous
    // k.
    double[] s = {x1, y1, x2, y2, vx1, vy1, vx2, vy2}, k1 = rate(s, s, 0), k2 = rate(s, k1, dt / 2),
        k3 = rate(s, k2, dt / 2), k4 = rate(s, k3, dt);
    for (int i = 0; i < 8; i++) s[i] += dt / 6 * (k1[i] + 2 * k2[i] + 2 * k3[i] + k4[i]);
    x1 = s[0]; y1 = s[1]; x2 = s[2]; y2 = s[3];
    vx1 = s[4]; vy1 = s[5]; vx2 = s[6]; vy2 = s[7];
    t += dt;
  }

  /** The rate of change of the state s + h k: the velocities, and the accelerations of the mutual attraction. */
  private double[] rate(double[] s, double[] k, double h) {
    double[] u = new double[8];
    for (int i = 0; i < 8; i++) u[i] = s[i] + h * k[i];
    // a = G/r³, so a·dx has size G/r²; each body accelerates toward the other, scaled by the
    // other's mass.
    double dx = u[2] - u[0], dy = u[3] - u[1], a = G / Math.pow(dx * dx + dy * dy, 1.5);
    return new double[] {u[4], u[5], u[6], u[7], a * mRed * dx, a * mRed * dy, -a * mBlue * dx, -a * mBlue * dy};
  }

  /** Speeds, angular positions, the force arrows (their length goes as 1/r², 0.3 r0 at r0) and drawing sizes. */
  public void update() {
    // f·dx has size 0.3 r0³/r², so at r = 2 r0 the arrow is 0.075 r0 long.
    double dx = x2 - x1, dy = y2 - y1, f = 0.3 * Math.pow(r0 / Math.hypot(dx, dy), 3);
    fx2 = -(fx1 = f * dx);
    fy2 = -(fy1 = f * dy);
    v1 = Math.hypot(vx1, vy1);
    v2 = Math.hypot(vx2, vy2);
    theta1 = Math.toDegrees(Math.atan2(y1, x1));
    theta2 = Math.toDegrees(Math.atan2(y2, x2));
    size1 = pointMass ? 3 : size(mBlue, massScale);
    size2 = pointMass ? 3 : size(mRed, massScale);
    sphere1 = size(mBlue, scale3D);
    sphere2 = size(mRed, scale3D);
    tMsg = showTime ? String.format("t = %.2f", t) : "";
  }

  private double size(double m, double scale) {
    // With the default masses, blue gets 4 + 16·∛(2/3) ≈ 18 and red 4 + 16·∛(1/3) ≈ 15, each times
    // scale.
    return scale * (4 + 16 * Math.cbrt(m / (mBlue + mRed)));
  }

  public void circularOrbit() {
    // This is √(G M / r0); with M = 1.5 and r0 = 1 it is 2π·√1.5 ≈ 7.70.
    v0 = Math.sqrt(G * (mBlue + mRed) / r0);
    _initialize();
  }

  public void showDoc() { _simulation.showDocument(docFile); }
}
