/*
 * Decides a user's lock status in two ways: judgeIslock compares the login error count with the
 * configured maxLoginErrorTimes, and judgeIslock2 reads the stored lock state.
 */
package com.ralvalor.pams.login.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.login.service.LoginService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
* @ClassName: LoginServiceImpl 
* @Description:(登录处理)
*  
*/
@Service
public class LoginServiceImpl implements LoginService {

	
	@Autowired
	private SystemConfigPbService systemConfigPbService;
	 
	@Override
	public boolean judgeIslock(Person user)throws Exception{
		String maxStr = systemConfigPbService.getValueByCode("maxLoginErrorTimes");
		// A non-numeric config value throws NumberFormatException, which propagates through the
		// declared throws Exception. Example: max 5 gives locked at 5 errors and not locked at 4.
		int max = Integer.parseInt(maxStr);
		if(user.getLoginErrorTimes()>=max){
			return true;
		}else{
			return false;
		}
	}

	
	@Override
	public boolean judgeIslock2(Person user) {
		String islock = user.getLockState();
		// Only "0" counts as unlocked; null or any other value reports locked.
		if("0".equals(islock)){
			return false;
		}else{
			return true;
		}
	}
	
}
