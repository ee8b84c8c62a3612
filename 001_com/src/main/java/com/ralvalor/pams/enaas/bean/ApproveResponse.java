/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.ralvalor.pams.enaas.bean;

public class ApproveResponse {
}
