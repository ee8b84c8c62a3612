/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.ralvalor.pams.syn.util;

public class DrsUtil {
}
