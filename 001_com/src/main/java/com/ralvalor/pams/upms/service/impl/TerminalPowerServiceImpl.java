/*
 * Manages terminal menu permission records (GprsMenu) through TerminalPowerDao, converting between
 * the DAO entity and the QueryTerminalPowerBean form bean. Save and update reject a name already
 * used under the same parent and a permission code already used elsewhere. Both checks run the
 * same list query with a partly filled bean and no page. Delete first checks, through
 * TerminalRoleService, that no role references the record and that no record names it as parent.
 * Failures are raised as RuntimeExceptions carrying text from the message source, which also roll
 * back the transactional methods.
 */
package com.ralvalor.pams.upms.service.impl;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryGprsConfigBean;
import com.ralvalor.pams.upms.bean.QueryTerminalPowerBean;
import com.ralvalor.pams.upms.dao.TerminalPowerDao;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.TerminalPowerService;
import com.ralvalor.pams.upms.service.TerminalRoleService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TerminalPowerServiceImpl implements TerminalPowerService {
	private static final Logger log = LoggerFactory.getLogger(TerminalPowerServiceImpl.class);
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private TerminalRoleService terminalRoleService;
	@Autowired
	private TerminalPowerDao terminalPowerDao;

	@Override
	public List<GprsMenu> queryTerminalPowerList(QueryTerminalPowerBean powerBean,
			Page page) {
		// Passes the filter bean and page straight to the DAO; the checks below use the same query
		// with a null page to get every match.
		return terminalPowerDao.queryTerminalPowerList(powerBean, page);
	}

	@Override
	public QueryTerminalPowerBean queryById(String id) {
		QueryTerminalPowerBean bean = new QueryTerminalPowerBean();
		GprsMenu power = terminalPowerDao.queryById(id);
		// Copies matching properties from the loaded entity into a fresh bean, so the caller gets
		// the form bean rather than the entity.
		BeanUtils.copyProperties(power, bean);
		return bean;
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void update(QueryTerminalPowerBean bean) {
		GprsMenu power = terminalPowerDao.queryById(bean.getN_id());
		// The record must exist before any check runs; this loaded instance is the one modified
		// and saved below.
		if (power == null) {
			throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.terminalpower.noSuchPower"));
		}
		// 重名校验，统一一层级目录名称不能相同
		QueryTerminalPowerBean tmpBean = new QueryTerminalPowerBean();
		tmpBean.setC_mc(bean.getC_mc());
		tmpBean.setC_fjcd(bean.getC_fjcd());
		// Lists records with the new name under the new parent; any hit other than this record
		// itself is a clash, so keeping the record's current name passes.
		List<GprsMenu> menus = terminalPowerDao.queryTerminalPowerList(tmpBean, null);
		if (menus != null) {
			for (GprsMenu menu : menus) {
				if (!menu.getN_id().equals(bean.getN_id())) {
					throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.terminalpower.hasSamePower"));
				}
			}
		}
		// 权限标识校验，不能重复
		QueryTerminalPowerBean tmpBeanForQx = new QueryTerminalPowerBean();
		tmpBeanForQx.setC_qx(bean.getC_qx());
		// Same rule for the permission code: the record may keep its own code, but any other
		// record holding it blocks the update.
		List<GprsMenu> menusQx = terminalPowerDao.queryTerminalPowerList(tmpBeanForQx, null);
		if (menusQx != null && menusQx.size() > 0) {
			for (GprsMenu menu : menusQx) {
				if (!menu.getN_id().equals(bean.getN_id())) {
					throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.terminalpower.hasSameQx"));					
				}
			}
		}
		// 修改节点
		power.setC_fjcd(bean.getC_fjcd());
		power.setC_mc(bean.getC_mc());
		power.setC_clct(bean.getC_clct());
		power.setC_jc(bean.getC_jc());
		power.setC_ljdz(bean.getC_ljdz());
		power.setC_qqlb(bean.getC_qqlb());
		power.setC_qx(bean.getC_qx());
		power.setC_tbbh(bean.getC_tbbh());
		power.setSeq(bean.getSeq());
		power.setC_zt(bean.getC_zt());
		// Fields are copied one by one onto the loaded entity rather than copying the whole bean,
		// so the id and any field not listed keep their stored values.
		terminalPowerDao.update(power);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public GprsMenu save(QueryTerminalPowerBean powerBean) {
		// 重名校验，统一一层级目录名称不能相同
		QueryTerminalPowerBean tmpBean = new QueryTerminalPowerBean();
		tmpBean.setC_mc(powerBean.getC_mc());
		tmpBean.setC_fjcd(powerBean.getC_fjcd());
		// Unlike update, there is no own record to exclude, so any existing match under the same
		// parent rejects the save.
		List<GprsMenu> menus = terminalPowerDao.queryTerminalPowerList(tmpBean, null);
		if (menus != null) {
			if (menus.size() > 0) {
				throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.terminalpower.hasSamePower"));
			}
		}
		
		// 权限标识校验，不能重复
		QueryTerminalPowerBean tmpBeanForQx = new QueryTerminalPowerBean();
		tmpBeanForQx.setC_qx(powerBean.getC_qx());
		List<GprsMenu> menusQx = terminalPowerDao.queryTerminalPowerList(tmpBeanForQx, null);
		if (menusQx != null && menusQx.size() > 0) {
			throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.terminalpower.hasSameQx"));
		}
		
		GprsMenu power = new GprsMenu();
		BeanUtils.copyProperties(powerBean, power);
		// New records always start with status "1" whatever the bean carried; updateStatus changes
		// it later.
		power.setC_zt("1");
		return terminalPowerDao.save(power);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void delete(QueryTerminalPowerBean powerBean) {
		boolean flag = false;
		GprsMenu tmpBean = terminalPowerDao.queryById(powerBean.getN_id());
		if (tmpBean == null) {
			throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.terminalpower.noSuchPower"));
		}
		Role roleBean = new Role();
		// Loads every role (empty filter, no page) and scans each role's terminal menu list for
		// this record's id.
		List<Role> rolelist = terminalRoleService.queryRoleList(roleBean, null);
		for (Role role : rolelist) {
			List<GprsMenu> gprslist = role.getGprsMenuSet();
			for (GprsMenu g : gprslist) {
				if (g.getN_id().equals(tmpBean.getN_id())) { //该权限绑定的角色
					flag = true;
					// The break leaves only the inner loop; the outer loop keeps scanning, but
					// flag stays true once set.
					break;
				}
			}
		}
		if (flag) {
			throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.terminalpower.hasRole"));
		}
		QueryTerminalPowerBean p = new QueryTerminalPowerBean();
		p.setC_fjcd(tmpBean.getN_id());
		// Records whose parent field holds this id are its children; a record with children cannot
		// be deleted, so leaves must be removed first.
		List<GprsMenu> childlist = queryTerminalPowerList(p, null); //该权限下已存在子节点
		if (childlist != null && childlist.size() > 0) {
			throw new RuntimeException(MessageManager.getProMessage(message,"upms.page.error.power.haschild"));
		}
		// Reached only when the record exists, no role holds it and it has no children.
		terminalPowerDao.delete(tmpBean);
	}

	@Override
	@Transactional
	public void updateStatus(QueryTerminalPowerBean bean) {
		GprsMenu menu = terminalPowerDao.queryById(bean.getN_id());
		// Only the status field changes; the rest of the stored record is kept.
		menu.setC_zt(bean.getC_zt());
		terminalPowerDao.update(menu);
	}

	@Override
	public List<QueryGprsConfigBean> queryGprsConfigByQqlb(String typeCode,Page page) {
		// Delegates to the DAO's SQL-based query with the type code and page.
		return terminalPowerDao.queryTerminalPowerListBySql(typeCode, page);
	}

}
