package com.velnetia.util;

import java.net.URL;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public final class ManifestReader {

	// -------------------------------------------------------------------------
	// The next methods return information contained in the jar-file manifest.
	// -------------------------------------------------------------------------
	public static String getComponentName(String packagename) {
		// Package.getPackage returns null when the package is unknown to the class loader, and the
		// method then returns "".
		Package pck=Package.getPackage(packagename);
		String name="";
		
		if((pck != null) && (pck.getSpecificationTitle() != null))
			name=pck.getSpecificationTitle();
			
		// Returns a string representing the name of the component
		return name;
	}

	// ---------------------------------------------------------------------
	public static String getComponentVendor(String packagename) {
		Package pck=Package.getPackage(packagename);
		String vendor="";
		
		if((pck != null) && (pck.getSpecificationVendor() != null))
			vendor=pck.getSpecificationVendor();
			
		// Returns a string representing the component's provider
		return vendor;
	}

	// ---------------------------------------------------------------------
	public static String getComponentVersion(String packagename) {
		Package pck=Package.getPackage(packagename);
		String version="";
		
		if((pck != null) && (pck.getSpecificationVersion() != null))
			version=pck.getSpecificationVersion();
			
		// Returns a string containing the component's version
		return version;
	}

	// ---------------------------------------------------------------------
	public static String getFullVersion(String packagename) {
		Package pck=Package.getPackage(packagename);
		String fullversion="";
		
		// Attributes missing from the manifest appear as the text "null" in this concatenation.
		if(pck != null)
			fullversion=pck.getImplementationTitle()
							+ "  "
							+ pck.getImplementationVersion()
							+ " - "
							+ pck.getSpecificationTitle()
							+ " release "
							+ pck.getSpecificationVersion();
			
		// Returns a string containing product name and version, component name and version
		return fullversion;
	}

	// ---------------------------------------------------------------------
	public static String getProductName(String packagename) {
		Package pck=Package.getPackage(packagename);
		String name="";
		
		if((pck != null) && (pck.getImplementationTitle() != null))
			name=pck.getImplementationTitle();
			
		// Returns a string representing the product name
		return name;
	}

	// ---------------------------------------------------------------------
	public static String getProductVendor(String packagename) {
		Package pck=Package.getPackage(packagename);
		String vendor="";
		
		if((pck != null) && (pck.getImplementationVendor() != null))
			vendor=pck.getImplementationVendor();
			
		// Returns a string representing the product's provider
		return vendor;
	}

	// ---------------------------------------------------------------------
	public static String getProductVersion(String packagename) {
		Package pck=Package.getPackage(packagename);
		String version="";
		
		if((pck != null) && (pck.getImplementationVersion() != null))
			version=pck.getImplementationVersion();
			
		// Returns a string containing the product's version
		return version;
	}

	// ---------------------------------------------------------------------
	public static String getProperty(String key, Class c) {
		String result = "";
    
		String path = c.getPackage().getName();
		// Per-entry manifest sections are named by the package path with a trailing slash:
		// "com.velnetia.util" becomes "com/velnetia/util/".
		String pathManifest = path.replace('.', '/') + "/";
		URL jarLocation = c.getProtectionDomain().getCodeSource().getLocation();

		// The class must have been loaded from a jar file whose location resolves to a local
		// path; the jar is closed whether its manifest is read or not.
		try (JarFile jarFile = new JarFile(jarLocation.getFile())) {
			Manifest manifest = jarFile.getManifest();
			Attributes attrib = manifest.getAttributes(pathManifest);
			Iterator it=attrib.entrySet().iterator(); 
			while(it.hasNext()) {
				System.out.println(it.next());
			}
        
			System.out.println(attrib.toString());
			// getValue returns null when the key is absent from the section.
			result = attrib.getValue(key);
        
		 } catch (Exception e){
			// Any failure, including a jar with no section for this package, is printed and
			// reported as "".
			e.printStackTrace();
			return "";
		}
		
		return(result) ;
	}
}
