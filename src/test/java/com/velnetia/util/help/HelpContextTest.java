/*
 * Tests HelpContext and HelpContext117, which load a JavaHelp help set from an archive named after
 * a base name in a folder and show pages in a help viewer window. helpSet builds small archives on
 * the fly, shownPage reads the page id of the showing viewer, and closeViewers disposes viewers
 * after each test and between steps. The tests cover page lookup from a prefix and topic, falling
 * back to the home page, merging other archives in the folder, and a missing archive leaving help
 * uninitialized.
 */
package com.velnetia.util.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.help.JHelp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpContextTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Writes a help set named name, whose map holds home plus the given ids, into an archive. */
  private File helpSet(String archive, String name, String[] ids) throws Exception {
    // The archive holds the .hs help set, its .jhm map, home.html and one page per id; the map
    // ties name_home to home.html, which the help set names as its home id.
    File file = new File(tmp.getRoot(), archive);
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
    String map = "<?xml version='1.0' encoding='ISO-8859-1' ?>\n<map version=\"2.0\">\n"
        + "<mapID target=\"" + name + "_home\" url=\"home.html\"/>\n";
    for (int i = 0; i < ids.length; i++) {
      map += "<mapID target=\"" + ids[i] + "\" url=\"" + ids[i] + ".html\"/>\n";
      entry(zip, ids[i] + ".html", "<html><body>" + ids[i] + "</body></html>");
    }
    entry(zip, name + ".jhm", map + "</map>\n");
    entry(zip, "home.html", "<html><body>home</body></html>");
    entry(zip, name + ".hs", "<?xml version='1.0' encoding='ISO-8859-1' ?>\n<helpset version=\"2.0\">\n"
        + "<title>" + name + "</title>\n<maps><homeID>" + name + "_home</homeID>"
        + "<mapref location=\"" + name + ".jhm\"/></maps>\n</helpset>\n");
    zip.close();
    return file;
  }

  private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    // Entries are written in ISO-8859-1 to match the encoding the XML declarations state.
    zip.write(text.getBytes("ISO-8859-1"));
    zip.closeEntry();
  }

  private static JHelp find(Component c) {
    if (c instanceof JHelp) return (JHelp) c;
    if (c instanceof Container) {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        JHelp h = find(children[i]);
        if (h != null) return h;
      }
    }
    return null;
  }

  /** The page the shown help viewer is at. */
  private static String shownPage() {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      // Only showing windows count, so a viewer that has been disposed is not read.
      JHelp help = windows[i].isShowing() ? find(windows[i]) : null;
      if (help != null) return help.getModel().getCurrentID().id;
    }
    throw new AssertionError("no help viewer shown");
  }

  @After
  public void closeViewers() {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      // Any window holding a JHelp is disposed, whether it is showing or not.
      if (find(windows[i]) != null) windows[i].dispose();
    }
  }

  @Test
  public void showsPagesFromTheBaseJarAndTheMergedOnes() throws Exception {
    helpSet("base.jar", "base", new String[] {"base_project_editor", "Intro_Page"});
    helpSet("extra.jar", "extra", new String[] {"extra_topic"});
    String dir = tmp.getRoot().getPath();
    // With the last argument true, the other archive in the folder is merged, as the extra_topic
    // lookup below shows.
    HelpContext.reinitializeHelp(dir, "base", true);
    assertTrue(HelpContext.isInitialized());

    HelpContext.DisplayHelp("base", "Project Editor", null);
    // Prefix base and topic Project Editor lead to the id base_project_editor.
    assertEquals("base_project_editor", shownPage());
    HelpContext.DisplayHelp("other", "Intro Page");
    // With prefix other, the topic Intro Page still reaches Intro_Page.
    assertEquals("Intro_Page", shownPage());
    HelpContext.DisplayHelp("base", "no such page");
    // An unknown topic falls back to the base set's home page.
    assertEquals("base_home", shownPage());
    HelpContext.DisplayHelp(null, "extra_topic");
    assertEquals("extra_topic", shownPage());

    closeViewers();
    HelpContext.reinitializeHelp(dir, "base", false);
    HelpContext.DisplayHelp(null, "extra_topic");
    // Reloaded with false, the extra archive is not merged, so the same lookup ends on base_home.
    assertEquals("base_home", shownPage());
  }

  @Test
  public void aMissingJarLeavesHelpDisabled() throws Exception {
    HelpContext.reinitializeHelp(tmp.getRoot().getPath(), "absent", true);
    assertFalse(HelpContext.isInitialized());
    // With help uninitialized, DisplayHelp returns without throwing.
    HelpContext.DisplayHelp();
  }

  @Test
  public void loadsTheBaseHelpSetFromAZip() throws Exception {
    helpSet("zipped.zip", "zipped", new String[] {"zipped_start"});
    // HelpContext117 loads the base set from the zipped.zip archive.
    HelpContext117.reinitializeHelp(tmp.getRoot().getPath(), "zipped", true);
    assertTrue(HelpContext117.isInitialized());
    HelpContext117.DisplayHelp("zipped", "Start");
    assertEquals("zipped_start", shownPage());
    HelpContext117.DisplayHelp();
    // DisplayHelp with no arguments shows the home page.
    assertEquals("zipped_home", shownPage());

    HelpContext117.reinitializeHelp(tmp.getRoot().getPath(), "absent", true);
    // Reloading with a base name that has no archive turns help off again.
    assertFalse(HelpContext117.isInitialized());
  }
}
