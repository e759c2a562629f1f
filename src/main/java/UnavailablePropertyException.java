/**
 * The Class UnavailablePropertyException. Thrown when a key is missing from the properties file.
 */
public class UnavailablePropertyException extends Exception {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Instantiates a new unavailable property exception.
	 *
	 * @param message the message
	 */
	public UnavailablePropertyException(String message) {
		// Keeps only the message; this constructor takes no cause to chain.
		super(message);
	}
	
}
