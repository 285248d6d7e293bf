package com.velnetia.util.help;

import com.velnetia.util.trace.Tracer;

import java.awt.Window;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;

/**
 * Loads only the base HelpSet from a .zip archive; no other archives are merged.
 */
public class HelpContext117 {
  private static HelpSet hs = null;
  private static DefaultHelpBroker hb = null;
  /**
   * Traces are attributed to HelpContext.
   */
  private static Tracer ctracer = new Tracer(HelpContext.class);

  private static boolean isInitialized;

  /** Use initializeHelp before. */
  public HelpContext117() {
    isInitialized = true;
  }

  /** Basic call. No current ID with the GemXpressoRAD HelpSet name. */
  public static void DisplayHelp() {
    DisplayHelp(null, null);
  }

  /** Display a new viewer with the last parent of the current HelpSet if no currentID.
    * @param currentID : the current page ID */
  public static void DisplayHelp(String basicHelpSet, String currentID) {
    DisplayHelp(basicHelpSet, currentID, null);
  }

  /** Display Help.
    * @param activator : the activation window, left unchanged if null */
  public static void DisplayHelp(String basicHelpSet, String currentID, Window activator) {

    if (!isInitialized) return;

    // The broker is created on first display and reused; only reinitializeHelp drops it.
    if (hb == null) {
      hb = (DefaultHelpBroker)hs.createHelpBroker();
      hb.initPresentation();
    }

    // Set current document
    if (currentID != null){
      try {
        hb.setCurrentID(basicHelpSet + "_" + currentID.replace(' ', '_').toLowerCase());
      }
      catch (Exception ex) {
        // The fallback keeps the ID's case and replaces only spaces.
        try { hb.setCurrentID(currentID.replace(' ', '_')); }
        catch (Exception exc) {
          ctracer.notice("DisplayHelp", "Bad HelpID : " + basicHelpSet + "_" + currentID.replace(' ', '_').toLowerCase() + "/" + currentID.replace(' ', '_').toLowerCase());
          hb.setCurrentID((String)null);
        }
      }
    }
    else {
      hb.setCurrentID((String)null);
    }

    // The activator is used only while the viewer is hidden. setDisplayed runs even when the
    // activator is null.
    if (!hb.isDisplayed()) {
      if (activator != null) hb.setActivationWindow(activator);
        hb.setDisplayed(true);
    }
  }

  /** Load the Helpset <helpSetName>.hs from <helpSetName>.zip in the Javahelp directory as a basic HelpSet.
    * @param helpSetName : the name of the first helpSet to load. ex. "basicHelpSet" */
  public static void initializeHelp(String helpSetName) {
    // parseAll is passed along but never read.
    initializeHelp(helpSetName, true);
  }

  /** Initialize the Helpset
    * @param explicit : the directory.
    * @param helpSetName : the name of the first helpSet to load. ex. "basicHelpSet"
    * @param parseAll : not used by this implementation */
  public static void initializeHelp(String explicit, String helpSetName, boolean parseAll) {
    if (explicit == null) return;

    // This is the same property HelpContext uses, so both classes see this directory.
    System.getProperties().put("velnetia.gemxpresso.rad.home.resources.javahelp", explicit);
    initializeHelp(helpSetName, parseAll);
  }

  public static void initializeHelp(final String BasicHelpSet, boolean parseAll) {

    // Later calls do nothing until reinitializeHelp clears the flag.
    if (isInitialized) return;

    // Test JavaHelp
    try { Class.forName("javax.help.HelpSet"); }
    catch(ClassNotFoundException e) {
      ctracer.warning("Initialize Help", ("Cannot find class : " + e.getMessage() + " - Help disabled"));
      return;
    }

    // Get Javahelp path
    final String path = System.getProperty("velnetia.gemxpresso.rad.home.resources.javahelp", ".");
    ctracer.debug("Initialize Help", "Path to javahelp dir is " + path);

    // locate the helpset zip
    File fileList = new File(path + File.separator + BasicHelpSet + ".zip");
    // Without the zip, help stays disabled.
    if (!fileList.exists()) {
      ctracer.warning("Initialize Help", (fileList + ("does not exist") + " - Help disabled"));
      return;
    }
    ctracer.notice("Opening javahelp", "Starting javahelp directory parsing : " + path);

    try {
      // With path "/help" and name "rad", jarURL is "file:/help/rad.zip" and s is
      // "file:/help/rad.zip!/rad.hs". The "!/" separates the archive from the entry inside it.
      String jarURL = new URL("file", "", path + File.separator + BasicHelpSet + ".zip").toString();
      String s = jarURL + "!/" + BasicHelpSet + ".hs";
      // No class loader is given, so the HelpSet is located only through this URL.
      hs = new HelpSet(null, new URL("jar", "", s));
      ctracer.debug("Parsing Help Directory", BasicHelpSet + ".hs helpset opened");
    }
    catch (MalformedURLException e) { ctracer.warning("Initialize Help", ("Cannot load : " + e.getMessage() + " - Help disabled")); return; }
    catch (Exception e) { ctracer.warning("Initialize Help", ("Cannot load " + fileList + " - Help disabled")); return; }

    // Set only after the HelpSet is built; every failure above returns with help disabled.
    isInitialized = true;
  }

  public static boolean isInitialized() {
    return isInitialized;
  }

  public static void reinitializeHelp(String explicit, String hsName, boolean parseAll) {
    // A null explicit makes initializeHelp return early, leaving help disabled after this reset.
    isInitialized = false;
    hs = null;
    hb = null;
    initializeHelp(explicit, hsName, parseAll);
  }
}
