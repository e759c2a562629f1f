/**
 * The Class OSValidator. Tells which operating system the launcher runs on.
 */
public class OSValidator {
	
	/**
	 * Checks if the operating system is Windows.
	 *
	 * @return true, if os.name starts with "windows", case aside
	 */
	public static boolean isWindows() {
		String os = System.getProperty("os.name");
		// The os.name property can be absent, so null gives false instead of throwing.
		return os != null && os.toLowerCase().startsWith("windows");
	}
	
}
