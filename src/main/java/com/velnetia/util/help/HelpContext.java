package com.velnetia.util.help;

import com.velnetia.util.trace.Tracer;

import java.awt.Window;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;

/**
 * Holds one JavaHelp HelpSet and its broker in static fields, so every caller shares one help
 * viewer.
 */
public class HelpContext {

  private static HelpSet hs = null;
  private static DefaultHelpBroker hb = null;
  private static Tracer ctracer = new Tracer(HelpContext.class);

  private static boolean isInitialized;

  /** Use initializeHelp before. */
  public HelpContext() {
    isInitialized = true;
  }

  /** Basic call. No current ID with the basic HelpSet name. */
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

    // Does nothing until initializeHelp has loaded the base HelpSet.
    if (!isInitialized) return;

    // The broker is created once and reused by every later call; only reinitializeHelp drops it.
    if (hb == null) {
      hb = (DefaultHelpBroker)hs.createHelpBroker();
      hb.initPresentation();
    }

    // Set current document
    if (currentID != null){
      try {
        // Tries the prefixed, lower-cased ID first: "rad" with "Project Editor" gives
        // "rad_project_editor". A null basicHelpSet yields the prefix "null_".
        hb.setCurrentID(basicHelpSet + "_" + currentID.replace(' ', '_').toLowerCase());
      }
      catch (Exception ex) {
        // If the prefixed ID is rejected, retries the ID with only spaces replaced, keeping its
        // case.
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

    // The activator is applied only when the viewer is not already shown. setDisplayed runs
    // whether or not activator is null.
    if (!hb.isDisplayed()) {
      if (activator != null) hb.setActivationWindow(activator);
        hb.setDisplayed(true);
    }
  }

  /** Load the Helpset <hsName>.hs from <hsName>.jar in the Javahelp directory as a basic HelpSet.
    * @param hsName : the name of the first helpSet to load. ex. "basicHelpSet" */
  public static void initializeHelp(String hsName) {
    initializeHelp(hsName, true);
  }

  /** Initialize the Helpset
    * @param explicit : the directory.
    * @param hsName : the name of the first helpSet to load. ex. "basicHelpSet"
    * @param parseAll : true if all the helpSets from the HelpSet directory are to be loaded */
  public static void initializeHelp(String explicit, String hsName, boolean parseAll) {
    // A null directory returns before the property is set, so nothing is loaded or changed.
    if (explicit == null) return;

    // HelpContext117 reads the same key, so this also sets its directory.
    System.setProperty("velnetia.gemxpresso.rad.home.resources.javahelp", explicit);
    initializeHelp(hsName, parseAll);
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
    final File dirList = new File(path);

    // locate first jar
    File firstJar = new File(path + File.separator + BasicHelpSet + ".jar");
    // Without the base jar, help stays disabled and the directory is not scanned.
    if (!firstJar.exists()) {
      ctracer.warning("Initialize Help", (firstJar + ("does not exist") + " - Help disabled"));
      return;
    }
    ctracer.notice("Opening javahelp", "Starting javahelp directory parsing : " + path);

    try {
      URL url;
      // The loader sees only the base jar, so findHelpSet looks for the .hs inside it. The HelpSet
      // keeps this loader for its resources.
      URLClassLoader cl = new URLClassLoader(new URL[] { firstJar.toURL() });
      url = HelpSet.findHelpSet(cl, BasicHelpSet + ".hs");
      if (url == null) {
        cl.close();
        ctracer.warning("Initialize Help", "Cannot set HelpSet URL");
        return;
      }
      hs = new HelpSet(cl, url);
      ctracer.debug("Parsing Help Directory", BasicHelpSet + ".hs helpset opened");
    }
    catch (MalformedURLException e) { ctracer.warning("Initialize Help", ("Cannot load : " + e.getMessage() + " - Help disabled")); return; }
    catch (Exception e) { ctracer.warning("Initialize Help", ("Cannot load " + firstJar + " - Help disabled")); return; }

    // Set once the base HelpSet loads; failures while merging other jars below do not clear it.
    isInitialized = true;

    if (parseAll) {
      // Fill hs with other jar files
      File[] files;
      // listFiles returns null when the path is not a readable directory, and the loop condition
      // allows for that.
      files = dirList.listFiles(new FilenameFilter() {
        public boolean accept(File dir, String name) {
          // The base jar is excluded so it is not merged twice. The name match is case-sensitive.
          if (name.endsWith(".jar") && !name.equals(BasicHelpSet + ".jar")) {
            return true;
          } else {
            return false;
          }
        }
      }
      );
      String partialName = null;
      for (int i = 0; ((files != null) && (i < files.length)); i++) {
        URLClassLoader cl2 = null;
        try {
          // extract the increment name and create the urls
          partialName = files[i].getName();
          // Drops the ".jar" suffix: "extras.jar" gives "extras", which is looked up as
          // "extras.hs".
          partialName = partialName.substring(0, (partialName.length() - 4));
          URL url;
          cl2 = new URLClassLoader(new URL[] { files[i].toURL() });
          url = HelpSet.findHelpSet(cl2, partialName + ".hs");
          ctracer.debug("Parsing Help Directory", (partialName + ".jar file found"));
          // A jar without a matching .hs is skipped. Any failure is logged, and the loop goes on
          // to the next file; the loader of a jar that gave no HelpSet is closed with its jar.
          if (url != null) { hs.add(new HelpSet(cl2, url)); cl2 = null; }
        } catch (MalformedURLException me) {
            ctracer.warning("Parsing Help Directory", ("Cannot find " + partialName + ".hs helpset"));
        } catch (Exception e) {
            ctracer.warning("Parsing Help Directory", partialName + ".jar is not a valid javahelp file");
        }
        if (cl2 != null) try { cl2.close(); } catch (IOException e) { }
      }
    }
  }

  public static boolean isInitialized() {
    return isInitialized;
  }

  /** Use this method only to test the Help Content */
  public static void main(String[] args) {
    System.setProperty("velnetia.gemxpresso.rad.home.resources.javahelp", "c:\\dev\\gemXpressoSDK.dev\\reference\\resources\\javahelp");
    initializeHelp("HelpGemXpressoRAD");
    DisplayHelp(null, "projecteditor_intro");
  }

  public static void reinitializeHelp(String explicit, String hsName, boolean parseAll) {
    // If explicit is null, initializeHelp returns early and help stays disabled after this reset.
    isInitialized = false;
    hs = null;
    hb = null;
    initializeHelp(explicit, hsName, parseAll);
  }
}
