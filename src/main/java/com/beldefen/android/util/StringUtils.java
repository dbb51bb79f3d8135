/*
 * String checks for blank input, list index letters and digit-only text; none of them change their
 * argument.
 */
package com.beldefen.android.util;

import java.util.regex.Pattern;

/**
 * 
 * String工具类
 */
public class StringUtils {
	public static final byte[] CRLF = { 13, 10 };

	/**
	 * 检查string是否为空
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0)
			return true;
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i)))
				return false;
		}
		return true;
	}
	
	/**
	 * 获取首字母
	 * @param strName
	 * @return
	 */
	public static String getIndexLetter(String strName) {
		// Null, empty and whitespace-only names map to "#". Otherwise the first non-space
		// character is tested: " bob" gives "B", and a leading digit or non-Latin letter gives
		// "#".
		if (strName == null) {
			return "#";
		}
		if (strName.trim().length() == 0) {
			return "#";
		}
		char c = strName.trim().charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}
	
	/**
	 * 检查是否为数字
	 * @param sNum
	 * @return
	 */
	public static boolean isNumeric(String sNum){
		// Only ASCII digits pass: "42" is true, "-4" and "4 2" are false. sNum must not be null.
		if (sNum.trim().length() == 0) {
			return false;
		}
		int len = sNum.length();
		for (int i=len;--i>=0;)
		{
		  	char c=sNum.charAt(i);
		   if (c<'0' || c>'9')
		      return false;
		}
       return true;
	}
}
