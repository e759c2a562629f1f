import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The Class Main. Reads the config properties file and tries to launch the application
 */
public class Main {
	
	/** The Constant CONFIG_FILE_PATH. */
	private static final String CONFIG_FILE_PATH = "prop/config-properties";
	
	/**
	 * The entry point of the program.
	 *
	 * @param args the command line parameters
	 */
	public static void main(String[] args) {
		
		// Initialize variables:
		String maxMemory = null; 
		String appParams = null; 
		String encoding = null;
		String language = null;
		String os = null;
		
		// Reads OS version:
		System.out.println("Reading operative system data..."); 
		// A null os.name makes toLowerCase throw, which leaves os null.
		try { os = System.getProperty("os.name").toLowerCase(); }
		catch (Exception ex) { os = null; }
		// Only Windows gets an encoding flag; the empty value elsewhere is skipped when the
		// command line is built.
		if (os == null || os.equals("")) { encoding = ""; }
		else {
			if (os.startsWith("linux")) { encoding = ""; }
			else if (os.startsWith("windows")) { encoding = "-Dfile.encoding=cp850 "; }
			else { encoding = ""; }
		}
		language = "-Duser.language=en ";
		
		// Reads external properties file:
		System.out.println("Accessing to properties file...");
		Properties properties = getProperties();
		
		// Get java-max-memory property:
		try {
			maxMemory = getProperty(properties, "java-max-memory");
			// The parsed value is discarded; parsing only checks that the text is an integer, so
			// "1024" becomes "-Xmx1024m " and "abc" or "" falls back to the default.
			Integer.parseInt(maxMemory);
			maxMemory = "-Xmx" + maxMemory + "m ";
		} catch (UnavailablePropertyException ex) { 
			System.out.println("Parse Params: java-max-memory not found. Taking default value.");
			maxMemory = "-Xmx512m ";
		}
		catch (NullPointerException ex) {
			System.out.println("Parse Params: java-max-memory is not an integer. Taking default value.");
			maxMemory = "-Xmx512m ";
		}
		catch (NumberFormatException ex) {
			System.out.println("Parse Params: java-max-memory is not an integer. Taking default value.");
			maxMemory = "-Xmx512m ";
		}
		catch (Exception ex) { 
			System.out.println("Parse Params: java-max-memory unexpected error. Taking default value.");
			maxMemory = "-Xmx512m ";
		}
		
		// Get mecosim-params property:
		try { 
			appParams = getProperty(properties, "mecosim-params");
			if (appParams == null || appParams.equals("")) {
				System.out.println("Parse Params: mecosim-params inexistent value. Taking default value.");
				appParams = "ce 1";
			}
		} catch (UnavailablePropertyException ex) { 
			System.out.println("Parse Params: mecosim-params not found. Taking default value.");
			appParams = "ce 1";
		}
		catch (Exception ex) { 
			System.out.println("Parse Params: mecosim-params unexpected error. Taking default value.");
			appParams = "ce 1";
		}
		
		// Get java-machine property (this is OS independent)
		String javaMachine = "java";
		try {
			javaMachine = getProperty(properties, "java-machine");
			if (javaMachine.equals("")) {
				System.out.println("Parse Params: java-machine inexistent value. Taking default value.");
				javaMachine = "java";
			}
		} catch (UnavailablePropertyException e) {
			System.out.println("Parse Params: java-machine unexpected error. Taking default value.");
			javaMachine = "java";
		}
		
		// Set up the needed paths:
		String mecosimDir = System.getProperty("user.home") + "/MeCoSim";
		String filename = "MeCoSim2.0.jar";
		String mecosimFile = "\"" + mecosimDir + "/" + filename + "\" ";
		
		// Build the command line:
		List<String> commandLine = new ArrayList<String>();	
		commandLine.add(javaMachine);
		commandLine.add("-jar");
		commandLine.add(maxMemory.trim());
		// An empty argument would be taken by the launcher as the jar file
		if (!encoding.trim().isEmpty()) { commandLine.add(encoding.trim()); }
		commandLine.add(language.trim());
		// On other systems the bare jar name is resolved against the working directory set on the
		// builder below.
		if (OSValidator.isWindows()) { commandLine.add(mecosimFile.trim()); }
		else { commandLine.add(filename.trim()); }		
		// Each space-separated token becomes its own argument, so "ce 1" is passed as "ce" and
		// "1"; runs of spaces count as one separator.
		for (String par: appParams.trim().split(" +")) { commandLine.add(par); }
		
		// Launch:
		System.out.println("Launching...");
		try { 
	        ProcessBuilder builder = new ProcessBuilder(commandLine);
	        builder.directory(new File(mecosimDir));
	        builder.inheritIO(); // This passes the process output to the main output, so no Scanner is needed to receive it.
	        // The child is not waited for; main returns as soon as the process has started.
	        builder.start();
		}
		catch (IOException e) {
			System.err.println("Launching error.");
			e.printStackTrace();
		}
        
	}
	
	/**
	 * Gets the properties.
	 *
	 * @return Properties
	 */
	private static Properties getProperties() {
		Properties properties = new Properties();
		InputStreamReader in = null; 
		try {
			try { in = new InputStreamReader(new FileInputStream(CONFIG_FILE_PATH)); }
			catch (FileNotFoundException e) { System.out.println("Properties file not found..."); }
			// If the file was missing, in is still null, so load throws a NullPointerException
			// that is caught here; the empty Properties then makes every key fall back to its
			// default.
			try { properties.load(in); }
			catch (IOException e) { System.out.println("Problem loading file properties..."); }
			catch (NullPointerException e) { System.out.println("Problem loading file properties..."); }
		} finally {
			if (in != null) {
				try {
					// A failure on close is ignored because the properties have already been read.
					in.close();
				} catch (IOException e) {}
			}
		}
		return properties;
	}
	
	/**
	 * Gets the property.
	 *
	 * @param properties the properties
	 * @param name the property name
	 * @return Property value
	 * @throws UnavailablePropertyException the unavailable property exception
	 */
	private static String getProperty(Properties properties, String name) throws UnavailablePropertyException {
		String value = (String) properties.get(name);
		// Only a missing key throws; an empty value is returned as it is, which is why callers
		// check for "" themselves.
		if (value == null) { throw new UnavailablePropertyException(value); }
		return value;
	}
	
}
