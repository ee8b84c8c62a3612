/*
 * Reads and writes SMS_T_KHDX rows, plus related person, department and keyword data, through
 * BaseDao. query builds a paged HQL search over Sms, and save inserts a row at status '0'. The
 * other methods run native Oracle SQL.
 */
package com.ralvalor.pams.sms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sms.bean.KeyBean;
import com.ralvalor.pams.sms.bean.QueryForm;
import com.ralvalor.pams.sms.dao.SmsDao;
import com.ralvalor.pams.sms.entity.Sms;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 短信查询Dao 实现
 */
@Repository
public class SmsDaoImpl implements SmsDao {
	
	@Autowired
	private BaseDao baseDao;
	
	@Override
	public List<Sms> query(QueryForm form, Page page) {
		// 1=1 lets each optional filter begin with and. Values go into list in the same order as
		// their placeholders.
		StringBuilder select = new StringBuilder("from Sms where 1=1 ");
		List<String> list = new ArrayList<String>();
		if (form != null) {
			if (StringUtils.isNotBlank(form.getContent())) {
				select.append(" and dxnr like ?");
				list.add("%"+form.getContent()+"%");
			}
			if (StringUtils.isNotBlank(form.getReceiver())) {
				select.append(" and sjh like ?");
				list.add("%"+form.getReceiver()+"%");
			}
			if (StringUtils.isNotBlank(form.getSender())) {
				select.append(" and jh like ?");
				list.add("%"+form.getSender()+"%");
			}
			
			// The date-only input gets a time appended, ' 000000' here and ' 235959' for the end
			// date, so both bounding days are covered in full under the 'YYYY-MM-DD hh24miss'
			// format.
			if (StringUtils.isNotBlank(form.getStartDate())) {
				select.append(" and scsj >= to_date(?, 'YYYY-MM-DD hh24miss')");
				list.add(form.getStartDate().trim() + " 000000");
			}
			
			if (StringUtils.isNotBlank(form.getEndDate())) {
				select.append(" and scsj <= to_date(?, 'YYYY-MM-DD hh24miss')");
				list.add(form.getEndDate().trim() + " 235959");
			}
			
			if (StringUtils.isNotBlank(form.getState())) {
				select.append(" and fsbz = ?");
				list.add(form.getState());
			}
		}
		
		// Built before order by is appended, so the count query carries no ordering.
		String selectCount = "select count(*) " + select.toString();
		
		String[] values = null;
		if (list.size() > 0) {
			values = list.toArray(new String[0]);
		}
		select.append(" order by scsj desc ");
		return (List<Sms>) baseDao.getListByHQL(selectCount, select.toString(),
				values, page);
	}

	@Override
	public List<String> querySjhByPersonId(String pid) {
		StringBuffer sb = new StringBuffer("select mobile from t_bims_mobile where person_id = ?");
		List<String> list = new ArrayList<>();
		list.add(pid);
		String[] values = list.toArray(new String[0]);
		// No bean class is passed here, unlike getKeyWord, which maps rows to KeyBean.
		return (List<String>)baseDao.getListBySQL(sb.toString(), values, null);
	}

	
	@Override
	public void save(Sms sms) {
		List<String> list = new ArrayList<String>();
		// Status is fixed at '0' and time at sysdate; the row then waits for
		// SendSmsDaoImpl.updateSmsKHDXStatus to move it to '-1'.
		StringBuilder sb = new StringBuilder("insert into sms_t_khdx(c_fsbz,d_scsj,c_dxnr,c_sjh,c_jh,c_dkh,c_yysbh) values('0',sysdate,?,?,?,?,?)");
		list.add(sms.getDxnr());
		list.add(sms.getSjh());
		list.add(sms.getJh());
		list.add(sms.getDkh());
		list.add(sms.getYysbh());
		String[] values = list.toArray(new String[0]);
		baseDao.updateBySql(sb.toString(), values);
	}

	@Override
	public List<String> queryPersonIdByDepId(String depId) {
		// The subquery walks the department tree down from depId with connect by, so people with
		// flag '0' in that department or any department under it are returned.
		String sql = "select p.id from t_person p where p.flag = '0' and p.dep_id in (select id from t_department connect by prior id = parent_id start with id = ?)";
		return (List<String>)baseDao.getListBySQL(sql, new String[]{depId}, null);
	}

	@Override
	public String[] getKeyWord() {
		String sql="SELECT * FROM SMS_T_FFGJZ";
		ArrayList<KeyBean> list=(ArrayList<KeyBean>) baseDao.getListBySQL(sql,null,KeyBean.class);
		// A null result gives null. Otherwise each KeyBean's C_FFGJZ is copied into the array in
		// row order.
		if(null!=list){
			String[] strKeyWord=new String[list.size()];
			int size=list.size();
			for(int i=0;i<size;i++){
				KeyBean Temp=list.get(i);
				strKeyWord[i]=Temp.getC_FFGJZ();
			}
			return strKeyWord;
		}
		return null;
	}
}
