// Stand-in for the JSky library's jsky.util.StringUtil: string replacement.
package jsky.util;

/**
 * String helpers of JSky; only replace is used.
 */
public class StringUtil
{
	/**
	 * s with every occurrence of target replaced by replacement.
	 */
	public static String replace(String s, String target, String replacement)
	{
		return s.replace(target, replacement);
	}
}
