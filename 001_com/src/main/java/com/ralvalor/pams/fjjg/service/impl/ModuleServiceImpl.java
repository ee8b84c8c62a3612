/*
 * Turns the module table into a flat list for a tree widget: it queries the DAO with a filter bean
 * set only to the initial state, then maps each module to a two-key map holding its id under "id"
 * and its name under "text".
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.fjjg.bean.ModuleBean;
import com.ralvalor.pams.fjjg.dao.ModuleDao;
import com.ralvalor.pams.fjjg.entity.Module;
import com.ralvalor.pams.fjjg.service.ModuleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能模块库业务实现类
 */
@Service
public class ModuleServiceImpl implements ModuleService {

	@Autowired
	private ModuleDao moduleDao;

	/**
	 * 获取模块树形集合:未删除的模块,每项 id、text
	 */
	@Override
	public List<Map<String, Object>> getModuleJson() {
		ModuleBean bean = new ModuleBean();
		bean.setState(ModuleBean.STATE_INIT);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Module module : moduleDao.queryList(bean)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", module.getId());
			map.put("text", module.getName());
			list.add(map);
		}
		// Keeps the DAO's order; when nothing matches, the result is an empty list, not null.
		return list;
	}
}
