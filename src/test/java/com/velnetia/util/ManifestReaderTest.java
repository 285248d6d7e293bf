/*
 * Checks that ManifestReader finds the jar manifest for a given package and reads its version,
 * vendor and name attributes from it. When the attribute, the manifest or the package is missing,
 * it returns an empty string. The JavaHelp jar on the test class path serves as a known jar.
 */
package com.velnetia.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.help.HelpSet;

import org.junit.Test;

public class ManifestReaderTest {

	@Test
	public void readsTheManifestOfALoadedPackagesJar() {
		// This is the package of a class loaded from the JavaHelp jar, and the values below are
		// entries in that jar's own manifest. They are compared after trim, so whitespace around a
		// value doesn't count.
		String pck = HelpSet.class.getPackage().getName();
		assertEquals("2.0", ManifestReader.getComponentVersion(pck).trim());
		assertEquals("Sun Microsystems, Inc", ManifestReader.getComponentVendor(pck).trim());
		assertEquals("Sun Microsystems, Inc", ManifestReader.getProductVendor(pck).trim());
		assertEquals("2.0_03", ManifestReader.getProductVersion(pck).trim());
		assertEquals("", ManifestReader.getComponentName("no.such.pck"));
		// javahelp's manifest has no specification title, and this folder no manifest at all.
		assertEquals("", ManifestReader.getComponentName(pck));
		assertEquals("", ManifestReader.getProductVersion(ManifestReader.class.getPackage().getName()));
		assertEquals("", ManifestReader.getFullVersion("no.such.pck"));

		// Standard output and error are swapped for buffers while getProperty runs, and restored
		// in finally, so anything it prints stays out of the test output.
		PrintStream out = System.out;
		PrintStream err = System.err;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			assertEquals("true", ManifestReader.getProperty("Package-Sealed", HelpSet.class));
			// This class comes from a folder, not a jar.
			assertEquals("", ManifestReader.getProperty("Package-Sealed", ManifestReader.class));
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
	}
}
