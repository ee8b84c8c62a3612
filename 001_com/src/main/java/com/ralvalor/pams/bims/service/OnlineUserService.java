package com.ralvalor.pams.bims.service;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.ServiceResultOut;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

/**
 * 在线用户服务层
 */
public interface OnlineUserService {
	
	/**
	 * 查询在线用户列表
	 * @param queryPersonBean	用户查询参数
	 * @param controlDepIds				用户控制部门
	 * @param name		用户中英文查询拼接字段
	 * @param page		分页参数
	 * @return
	 */
	public List<Person> queryOnlineUser(QueryPersonBean queryPersonBean,String controlDepIds,String name,Page page);
	
	/**
	 * 强制下线
	 * @param personId		用户Id
	 * @param token
	 * @return
	 * @throws Exception 
	 */
	public ServiceResultOut forceOffline(String personId, String token) throws Exception;
}
