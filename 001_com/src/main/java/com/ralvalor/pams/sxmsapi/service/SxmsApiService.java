/*
 * Contract for PC login and for reading a user's terminal permissions.
 */
package com.ralvalor.pams.sxmsapi.service;

import com.ralvalor.pams.sxmsapi.bean.PCLoginReq;
import com.ralvalor.pams.sxmsapi.bean.SxmsResult;

public interface SxmsApiService {

	public SxmsResult pcLogin(PCLoginReq pcLoginReq) throws Exception;

	public SxmsResult getUserPower(String id);
}
