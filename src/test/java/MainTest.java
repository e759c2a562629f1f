import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Class MainTest. Starts the built launcher in a child JVM against the stand-in under target/.
 */
public class MainTest {
	
	/** The Constant JAVA, the running JVM's java executable. */
	private static final String JAVA = System.getProperty("java.home") + "/bin/java";
	
	/** The temporary working folders. */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Starts the launcher in a fresh working folder and reads its output to the end.
	 *
	 * @param settings the settings file's text, or null for no settings file
	 * @return the output of the launcher and of what it started
	 * @throws Exception if the child cannot be started or read
	 */
	private String launch(String settings) throws Exception {
		// A fresh folder per call keeps one launch's settings file from reaching the next.
		File dir = folder.newFolder();
		if (settings != null) {
			new File(dir, "prop").mkdir();
			// The launcher reads its settings from prop/config-properties under its working
			// folder.
			try (Writer out = new FileWriter(new File(dir, "prop/config-properties"))) { out.write(settings); }
		}
		// user.home points at target, so the launched application's folder resolves to
		// target/MeCoSim; stderr is merged so error messages are read too.
		Process process = new ProcessBuilder(JAVA, "-Duser.home=" + new File("target").getAbsolutePath(),
				"-cp", new File("target/classes").getAbsolutePath(), "Main").directory(dir).redirectErrorStream(true).start();
		// The stand-in inherits the same output, so its end comes after the stand-in has printed.
		try (Scanner in = new Scanner(process.getInputStream()).useDelimiter("\\A")) { return in.next(); }
	}
	
	/**
	 * The launch job: the settings reach the launched application.
	 *
	 * @throws Exception on failure
	 */
	@Test
	public void launchesWithSettings() throws Exception {
		// The double space in mecosim-params checks that a run of spaces splits as one.
		String out = launch("java-max-memory=300\nmecosim-params=alpha  beta\njava-machine=" + JAVA + "\n");
		assertTrue(out, out.contains("Working directory: " + new File("target/MeCoSim").getCanonicalPath() + "\n"));
		assertTrue(out, out.contains("-Xmx300m") && out.contains("-Duser.language=en"));
		assertTrue(out, out.contains("Arguments: [alpha, beta]"));
	}
	
	/**
	 * The fallbacks: a missing settings file, a bad memory value and empty parameters and java-machine values.
	 *
	 * @throws Exception on failure
	 */
	@Test
	public void fallsBackToDefaults() throws Exception {
		String out = launch(null);
		assertTrue(out, out.contains("Properties file not found..."));
		assertTrue(out, out.contains("-Xmx512m") && out.contains("Arguments: [ce, 1]"));
		// Empty values are rejected like a missing file, each falling back to 512 MB and [ce, 1].
		out = launch("java-max-memory=abc\nmecosim-params=\njava-machine=\n");
		assertTrue(out, out.contains("java-max-memory is not an integer") && out.contains("mecosim-params inexistent value")
				&& out.contains("java-machine inexistent value"));
		assertTrue(out, out.contains("-Xmx512m") && out.contains("Arguments: [ce, 1]"));
	}
	
	/**
	 * The launch error: a java-machine that does not exist.
	 *
	 * @throws Exception on failure
	 */
	@Test
	public void reportsLaunchError() throws Exception {
		assertTrue(launch("java-machine=no-such-java-program\n").contains("Launching error."));
	}
	
}
