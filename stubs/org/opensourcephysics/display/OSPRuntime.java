package org.opensourcephysics.display;

/** Stand-in for the Open Source Physics runtime: holds the flags that switch its optional tools. */
public class OSPRuntime {
  public static boolean loadTranslatorTool, loadVideoTool, loadDataTool, loadFourierTool, loadExportTool;
}
