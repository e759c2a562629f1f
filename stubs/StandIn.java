// Stand-in for the launched application, which cannot be had here: it reports what it was started with.
import java.lang.management.ManagementFactory;
import java.util.Arrays;

/**
 * The Class StandIn. Prints its working directory, JVM options and arguments.
 */
public class StandIn {
	
	/**
	 * The entry point of the stand-in.
	 *
	 * @param args the arguments it was started with
	 */
	public static void main(String[] args) {
		System.out.println("Working directory: " + System.getProperty("user.dir"));
		System.out.println("JVM options: " + ManagementFactory.getRuntimeMXBean().getInputArguments());
		System.out.println("Arguments: " + Arrays.toString(args));
	}
	
}
