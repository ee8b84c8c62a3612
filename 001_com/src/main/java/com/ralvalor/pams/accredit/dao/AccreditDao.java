/*
 * Empty repository contract for authorization data; declares no methods.
 */
package com.ralvalor.pams.accredit.dao;

public interface AccreditDao {
}
