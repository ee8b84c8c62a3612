/*
 * Declares no methods; an empty DAO type that the implementation and the services reference.
 */
package com.ralvalor.pams.app.dao;

public interface AppManagerDao{
}
