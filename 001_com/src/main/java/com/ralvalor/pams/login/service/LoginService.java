package com.ralvalor.pams.login.service;

import com.ralvalor.pams.bims.entity.Person;

/** 
* @ClassName: LoginService 
* @Description:(登录处理业务层)
*  
*/
public interface LoginService {

	/**
	 * 描述：判断当前用户是否被锁定
	 * @param user
	 * @return
	 * @throws Exception
	 */
	boolean judgeIslock(Person user) throws Exception;
	
	
	/** 
	* @Title: judgeIslock2 
	* @Description: (判断自动锁定是否生效)
	*/
	boolean judgeIslock2(Person user);
}
