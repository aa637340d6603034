/*
 * Runs the applet end to end through its Swing components, found by their visible text or tooltip,
 * and checks the model fields that the clicks and entries change. Every test runs on the event
 * thread. start opens the applet in AppletHost with locale=en plus any extra name=value
 * parameters.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.applet.AppletStub;
import java.awt.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.*;
import javax.swing.text.JTextComponent;
import org.colos.ejs.library.Simulation;
import org.junit.*;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import users.dav.wc.mech_orbits.TwoBodyOrbits_pkg.*;

public class TwoBodyOrbitsTest {
  @Rule
  public TestRule onEventThread = (test, description) -> new Statement() {
    public void evaluate() throws Throwable {
      Throwable[] thrown = {null};
      SwingUtilities.invokeAndWait(() -> {
        try {
          test.evaluate();
        } catch (Throwable t) {
          thrown[0] = t;
        }
      });
      if (thrown[0] != null) throw thrown[0];
    }
  };
  TwoBodyOrbitsApplet applet;
  TwoBodyOrbits model;

  void start(String... parameters) throws Exception {
    // The string is split on spaces, so no parameter value may contain one.
    applet = (TwoBodyOrbitsApplet) AppletHost.start((TwoBodyOrbitsApplet.class.getName() + " locale=en " + String.join(" ", parameters)).split(" "));
    model = (TwoBodyOrbits) applet._model;
  }

  @SuppressWarnings("unchecked") // the component with this tooltip or text
  static <T> T find(Container c, String s) {
    for (Component k : c.getComponents()) {
      String text = k instanceof JLabel l ? l.getText() : k instanceof AbstractButton b ? b.getText() : k instanceof JTextComponent t ? t.getText() : null;
      // The search is depth first in component order, and the first component whose text or
      // tooltip equals s wins. Because the cast is unchecked, a wrong T fails only where the
      // caller uses it.
      T t = s.equals(text) || k instanceof JComponent j && s.equals(j.getToolTipText()) ? (T) k : find((Container) k, s);
      if (t != null) return t;
    }
    return null;
  }

  static void enter(Container c, String tooltip, String value) {
    JTextField field = find(c, tooltip);
    field.setText(value);
    // Fires the field's action listeners as pressing Enter would.
    field.postActionEvent();
  }

  static JFrame window(String title) {
    JFrame found = null;
    // Keeps the last showing frame with that title, or null if there is none.
    for (Window w : Window.getWindows()) if (w instanceof JFrame f && f.getTitle().equals(title) && f.isShowing()) found = f;
    return found;
  }

  JFrame dialog() {
    ((JMenuItem) find(((JComponent) applet.getContentPane()).getComponentPopupMenu(), "Customization")).doClick();
    return window("Customization");
  }

  @Test
  public void startsInTheHostWithWhatSetViewLocaleSets() throws Exception {
    start();
    assertEquals("Two Body Orbits", ((Frame) SwingUtilities.getWindowAncestor(applet)).getTitle());
    assertEquals("6.00", ((JTextField) find(applet, "Initial tangential velocity")).getText());
    assertNotNull(find(applet, " θ1 ="));
  }

  @Test
  public void initWithNoParentFrameFormatsNumbersByTheLocaleParameter() {
    applet = new TwoBodyOrbitsApplet();
    // The proxy answers "de" to any call whose first argument is "locale" and null to everything
    // else, and the applet sits in no frame.
    applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[] {AppletStub.class}, (p, m, a) -> a != null && a[0].equals("locale") ? "de" : null));
    applet.init();
    assertEquals("1,00", ((JTextField) find(applet.getContentPane(), "Intial separation")).getText());
  }

  @Test
  public void circularOrbitComesBackAfterOneYear() throws Exception {
    start();
    // A step first moves t off zero, so the check below shows that entering a mass restarts the
    // run.
    applet._simulation.step();
    enter(applet, "Red  to Sun mass ratio", "0.001");
    assertEquals(0, model.t, 0);
    ((JButton) find(applet, "Circular orbit")).doClick();
    // With mRed = 0.001 the circular speed is √(4π²·1.001) ≈ 2π and the period is 1/√1.001 ≈
    // 0.9995 years. So 100 steps of 0.01 end almost where x2 began, at 1/1.001, with the
    // separation held at 1.
    for (int i = 0; i < 100; i++) {
      applet._simulation.step();
      assertEquals(1, Math.hypot(model.x2 - model.x1, model.y2 - model.y1), 1e-6);
    }
    assertEquals(1 / 1.001, model.x2, 0.01);
    assertEquals(0, model.y2, 0.01);
  }

  @Test
  public void docButtonShowsTheDocumentOrSaysItIsMissing() throws Exception {
    start();
    ((JButton) find(applet, "Load documentation file")).doClick();
    assertNull(find(window(model.docFile), "Cannot find " + model.docFile));
    model.docFile = "none.html";
    ((JButton) find(applet, "Load documentation file")).doClick();
    assertNotNull(find(window("none.html"), "Cannot find none.html"));
  }

  @Test
  public void threeDCheckShowsTheThreeDViewAndTheStarsToggle() throws Exception {
    start();
    ((JCheckBox) find(applet, "Shows 3D view")).doClick();
    assertNotNull(window("3D View"));
    ((JCheckBox) find(dialog(), "Stars")).doClick();
    assertFalse(model.showStars);
  }

  @Test
  public void customizationDialogActsOnTheMainWindowAndTheRun() throws Exception {
    start();
    JFrame dialog = dialog();
    ((JCheckBox) find(dialog, "speed")).doClick();
    assertFalse(((JTextField) find(applet, "Speed of blue body")).isShowing());
    enter(dialog, "Frame title", "Orbits");
    assertNotNull(window("Orbits"));
    enter(dialog, "Steps per display", "3");
    // Three model steps of dt = 0.01 in one simulation step give t = 0.03.
    applet._simulation.step();
    assertEquals(0.03, model.t, 1e-9);
  }

  @Test
  public void saveWritesTheStateToAFileOrWithAllSixParametersToMoodle() throws Exception {
    // Port 0 picks a free port, and the handler collects every request body.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    StringBuilder body = new StringBuilder();
    server.createContext("/", e -> {
      body.append(new String(e.getRequestBody().readAllBytes()));
      e.sendResponseHeaders(200, -1);
    });
    server.start();
    String[] moodle = {"ejsapp_id=7", "user_id=8", "context_id=9", "language=en", "username=ann", "moodle_upload_file=http://127.0.0.1:" + server.getAddress().getPort()};
    start(moodle);
    applet._simulation.saveState();
    server.stop(0);
    // %3D and %0A are the URL-encoded = and newline, and the five parameters must follow the state
    // in this order.
    assertTrue(body.toString().matches("state=.*r0%3D1.0%0Av0%3D6.0.*&ejsapp_id=7&user_id=8&context_id=9&language=en&username=ann"));
    // Without moodle_upload_file no connection is expected, and saving to a file writes plain
    // name=value lines.
    start(Arrays.copyOf(moodle, 5));
    java.lang.reflect.Field eMersion = Simulation.class.getDeclaredField("eMersion");
    eMersion.setAccessible(true);
    assertNull(eMersion.get(applet._simulation));
    File file = File.createTempFile("state", ".txt");
    applet._simulation.saveState(file);
    assertTrue(Files.readString(file.toPath()).contains("r0=1.0\nv0=6.0\n"));
  }

  @Test
  public void appletCallsResetInitializeAndStop() throws Exception {
    start();
    model.r0 = 2;
    applet._simulation.step();
    applet._initialize();
    assertEquals(2, model.x2 - model.x1, 1e-12);
    applet._reset();
    assertEquals("1.00", ((JTextField) find(applet, "Intial separation")).getText());
    JFrame dialog = dialog();
    applet.stop();
    // Stopping the applet disposes every window, the dialog included.
    assertFalse(dialog.isDisplayable());
  }
}
