package com.ralvalor.pams.syms.service;

import com.ralvalor.pams.scms.bean.DInfo;
import com.ralvalor.pams.scms.bean.DInfoCA;
import com.ralvalor.pams.scms.bean.TRInfo;
import com.ralvalor.pams.syms.entity.SystemConfig;

import java.util.List;

public interface SystemConfigService {
	
	/**
	 * Takes an organisation level, not a type code.
	 */
	List<SystemConfig> getByType(String orgLevel);
	
	SystemConfig getById(String id);
	
	SystemConfig getByCode(String code);
	/**
	 * 根据 policy key name 取value
	 * @param keyName
	 * @return
	 */
	String getValueByCode(String keyName);
	
	/**
	 * Writes the whole entity; update(name, value) changes a single value found by key name.
	 */
	void update(SystemConfig systemConfig);
	/**
	 * 根据 policy key name 修改value
	 * @param name
	 * @param value
	 */
	void update(String name,String value);
	
	void save(SystemConfig systemConfig);
	
	/**
	 * 更新logo
	 */
	void updateLogo();

	/**获取D证书的业务密钥*/
	DInfo getDInfo();
	
	/**根据业务主体号和业务应用号获取D证书的业务密钥*/
	DInfo getDInfoByYYS(String yywlId, String yywtId);
	
	/**获取TR证书业务密钥相关信息*/
	TRInfo getTRInfo();
	
	/**根据业务主体号和业务应用号获取DInfoCA信息*/
	DInfoCA getDInfoCAByYYS(String yywlId, String yywtId);
}
