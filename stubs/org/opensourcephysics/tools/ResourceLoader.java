package org.opensourcephysics.tools;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Open Source Physics resource loader: finds a name as a file, a class path resource or a URL. */
public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<>(List.of("")); // "": the name itself

  public static void addAppletSearchPath(String path) {
    addSearchPath(path);
  }

  public static void addSearchPath(String path) {
    searchPaths.add(path);
  }

  public static URL getURL(String name) {
    for (String path : searchPaths) {
      String s = path + name;
      try {
        if (new File(s).isFile()) return new File(s).toURI().toURL();
        URL url = ResourceLoader.class.getResource(s.startsWith("/") ? s : "/" + s);
        if (url == null) (url = new URL(s)).openStream().close();
        return url;
      } catch (Exception notThere) {
      }
    }
    return null;
  }
}
