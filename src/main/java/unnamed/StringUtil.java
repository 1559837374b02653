/*
 * Null-tolerant string checks used by the JSON readers.
 */
package unnamed;

public class StringUtil {

	public static boolean equalsIgnoreCaseSafe(final String s1, final String s2) {
		// Returns true when both arguments are null or the same reference, and false when only one
		// is null; otherwise it compares them without regard to case.
		return s1 == s2 || ((null != s1 && null != s2) && s1.equalsIgnoreCase(s2));
	}

	/**
	 * Only null and zero-length strings count as empty; whitespace does not.
	 */
	public static boolean isEmpty(final String s) {
		return null == s || s.length() == 0;
	}

}
