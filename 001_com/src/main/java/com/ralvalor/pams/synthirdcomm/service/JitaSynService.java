/*
 * Declares an empty public service class, with no fields, methods or constructors of its own.
 */
package com.ralvalor.pams.synthirdcomm.service;

public class JitaSynService {

}
