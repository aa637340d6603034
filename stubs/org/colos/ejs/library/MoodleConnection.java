package org.colos.ejs.library;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Stand-in for the EJS runtime's Moodle connection: posts the state to the applet's moodle_upload_file URL. */
public class MoodleConnection {
  private final LauncherApplet applet;

  public MoodleConnection(LauncherApplet applet, Simulation simulation) {
    this.applet = applet;
  }

  public void upload(String state) throws IOException {
    String body = "state=" + URLEncoder.encode(state, UTF_8);
    for (String p : new String[] {"ejsapp_id", "user_id", "context_id", "language", "username"})
      body += "&" + p + "=" + URLEncoder.encode(applet.getParameter(p), UTF_8);
    URLConnection c = new URL(applet.getParameter("moodle_upload_file")).openConnection();
    c.setDoOutput(true);
    c.getOutputStream().write(body.getBytes(UTF_8));
    c.getInputStream().close(); // throws when the server refuses
  }
}
