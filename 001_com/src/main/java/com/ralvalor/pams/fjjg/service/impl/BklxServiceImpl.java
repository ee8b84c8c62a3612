/*
 * Copies Bklx entries from an mj to a fj. It queries Bklx by the mj's code as jh, then adds a new
 * Bklx with each entry's bhlx and the fj's code as jh. doApplyBind calls it on approval, and
 * unBind later removes rows by that fj code.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.fjjg.bean.BklxBean;
import com.ralvalor.pams.fjjg.dao.BklxDao;
import com.ralvalor.pams.fjjg.entity.Bklx;
import com.ralvalor.pams.fjjg.service.BklxService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/***
 * 类型业务实现类
 */
@Service
public class BklxServiceImpl implements BklxService{
	
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private BklxDao bklxDao;

	/***
	 * 按管辖民警的类型初始化辅警的类型
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void init(String fjId, String mjId) {
		//查询管辖民警的类型
		Person mj = userManageService.queryPersonById(mjId);
		BklxBean queryBean = new BklxBean();
		queryBean.setJh(mj.getCode());
		List<Bklx> list = bklxDao.query(queryBean);
		// An mj with no entries adds nothing, and the fj is then not looked up at all.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		//给辅警新增类型
		Person fj = userManageService.queryPersonById(fjId);
		Bklx b = null;
		// One add per mj entry; for example, two entries give the fj two rows.
		for (Bklx bklx : list) {
			b = new Bklx();
			b.setBhlx(bklx.getBhlx());
			b.setJh(fj.getCode());
			bklxDao.add(b);
		}
	}
	
}
