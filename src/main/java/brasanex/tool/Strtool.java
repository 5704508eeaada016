package brasanex.tool;

import java.util.regex.Pattern;

/**
 * String helpers; not instantiable.
 */
public class Strtool {
	private Strtool(){
	}

	public static boolean isEmpty(String str){
		return str == null || str.length() == 0;
	}

	/**
	 * Splits str on delim taken literally, not as a regular expression.
	 */
	public static String[] split(String str, String delim){
		// Trailing empty strings are dropped, so "a,b,," gives [a, b]; a null str throws
		// NullPointerException.
		return str.split(Pattern.quote(delim));
	}
}
