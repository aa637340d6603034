import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JFrame;

/** Stand-in applet host: runs an applet in a frame. Arguments: the applet class, then name=value parameters. */
public class AppletHost {
  public static void main(String[] args) throws Exception {
    start(args);
  }

  public static Applet start(String... args) throws Exception {
    Map<String, String> parameters = new HashMap<>();
    for (int i = 1; i < args.length; i++) parameters.put(args[i].split("=", 2)[0], args[i].split("=", 2)[1]);
    URL codeBase = new File("").getAbsoluteFile().toURI().toURL();
    Applet applet = (Applet) Class.forName(args[0]).getConstructor().newInstance();
    applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[] {AppletStub.class}, (p, m, a) ->
        switch (m.getName()) {
          // Names are looked up case-sensitively here, whereas a browser's Applet.getParameter
          // matches them regardless of case. Every other stub method, getAppletContext included,
          // gives null here.
          case "getParameter" -> parameters.get(a[0]);
          case "isActive" -> true;
          case "getCodeBase", "getDocumentBase" -> codeBase;
          default -> null;
        }));
    JFrame frame = new JFrame();
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        System.exit(0);
      }
    });
    applet.init();
    applet.start();
    frame.pack();
    frame.setVisible(true);
    return applet;
  }
}
