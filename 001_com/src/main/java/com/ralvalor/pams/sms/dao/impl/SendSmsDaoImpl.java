/*
 * Moves rows of T_JT_DXFSB and SMS_T_KHDX through status values with native SQL over BaseDao. A
 * batch method first switches up to n rows from '0' to '-1'. The query methods then read only the
 * rows at '-1', and per-message updates write a status by id. The other branch of each batch
 * method moves every row still at '-1' to '-2'.
 */
package com.ralvalor.pams.sms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.bean.SmsTempBean;
import com.ralvalor.pams.sms.dao.SendSmsDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 短信发送dao接口实现类
 */
@Repository
public class SendSmsDaoImpl implements SendSmsDao {  

	@Autowired
	private BaseDao baseDao;
	
	@Override
	public void updateSmsDXFSStatusByList(List<MtSms> mtSmsList) {
		for (int i = 0; i < mtSmsList.size(); i++) {
			try{
				this.updateSmsDXFSStatus(mtSmsList.get(i));
			}catch(Exception e){
				// 单条更新失败时忽略，继续处理其余短信
			}
		}
	}
	@Override
	public List<Integer> updateSmsKHDXStatusByList(List<MtSms> mtSmsList) {
		List<Integer> counts = new ArrayList<Integer>();
		// Unlike the DXFS variant, an exception here stops the loop and propagates to the caller.
		for (MtSms mtSms : mtSmsList) {
			counts.add(baseDao.updateBySql("update SMS_T_KHDX set C_FSBZ = ? where N_XLH = ?",
					new String[] { mtSms.getStatus(), String.valueOf(mtSms.getId()) }));
		}
		return counts;
	}

	/**
	 * 告警短信状态更新（C_YWZT）
	 * @param mtSms
	 */
	public void updateSmsDXFSStatus(MtSms mtSms) {
		List<String> list = new ArrayList<String>();
		StringBuilder sb = new StringBuilder("update T_JT_DXFSB set C_YWZT = ? where N_ID = ?");
		list.add(mtSms.getStatus());
		// The id is turned into a String because parameters go in a String array.
		list.add(String.valueOf(mtSms.getId()));
		String[] values = list.toArray(new String[0]);
		baseDao.updateBySql(sb.toString(), values);
	}

	
	@Override
	public List<SmsTempBean> queryDXFSForList() {
		List<String> list = new ArrayList<String>();
		// DT_SCSJ comes back as seconds. Oracle date subtraction gives days, so the query takes
		// 8/24 of a day and the 1970-01-01 date off the value and multiplies by 86400. A value one
		// day plus eight hours after that date gives 86400.
		StringBuilder sb = new StringBuilder("SELECT N_ID,C_DXNR,C_FSHM,C_JSHM,C_JMBS,C_YYSBH,C_YWZT,(DT_SCSJ-8/24-to_date('1970-01-01','yyyy-mm-dd'))*86400 DT_SCSJ FROM T_JT_DXFSB WHERE C_YWZT='-1'");
		String[] values = list.toArray(new String[0]);
		return (List<SmsTempBean>) baseDao.getListBySQL(
				sb.toString(), values, SmsTempBean.class);
	}


	@Override
	public List<SmsTempBean> queryKHDXForSend(int smsCount) {
		List<String> list = new ArrayList<String>();
		// Joins T_PERSON on C_JH = CODE to add its MOBILE column beside C_SJH. D_SCSJ is converted
		// to seconds the same way as in queryDXFSForList.
		StringBuilder sb = new StringBuilder("SELECT N_XLH,C_DXNR,t.MOBILE as MOBILE,C_SJH,C_YYSBH,C_FSBZ,(D_SCSJ-8/24-to_date('1970-01-01','yyyy-mm-dd'))*86400 D_SCSJ FROM SMS_T_KHDX,T_PERSON t WHERE C_FSBZ='-1' AND C_JH=t.CODE");
		String[] values = list.toArray(new String[0]);
		return (List<SmsTempBean>) baseDao.getListBySQL(sb.toString(),values,SmsTempBean.class);
	}

	
	@Override
	public void updateSmsDXFSStatus(String syzt, int i) {
		// A null syzt throws NullPointerException, and any value other than "-1" takes the second
		// branch.
		if(syzt.equals("-1")){
			List<String> list = new ArrayList<String>();
			// ROWNUM<=? caps the batch at i rows, picked in no specified order.
			StringBuilder sb = new StringBuilder("UPDATE T_JT_DXFSB SET C_YWZT='-1' WHERE  C_YWZT='0' AND  ROWNUM<=?");
			list.add(String.valueOf(i));
			String[] values = list.toArray(new String[0]);
			baseDao.updateBySql(sb.toString(), values);
		}else{
			List<String> list = new ArrayList<String>();
			StringBuilder sb = new StringBuilder("UPDATE T_JT_DXFSB SET C_YWZT='-2'\tWHERE C_YWZT='-1'");
			String[] values = list.toArray(new String[0]);
			baseDao.updateBySql(sb.toString(), values);
		}
	}


	@Override
	public void updateSmsKHDXStatus(String syzt, int i) {
		// Uses the same two-branch scheme as updateSmsDXFSStatus on C_FSBZ of SMS_T_KHDX, where
		// SmsDaoImpl.save inserts rows at '0'.
		if(syzt.equals("-1")){
			List<String> list = new ArrayList<String>();
			StringBuilder sb = new StringBuilder("UPDATE SMS_T_KHDX SET C_FSBZ='-1'\tWHERE C_FSBZ='0' AND ROWNUM<=?");
			list.add(String.valueOf(i));
			String[] values = list.toArray(new String[0]);
			baseDao.updateBySql(sb.toString(), values);
		}else{
			List<String> list = new ArrayList<String>();
			StringBuilder sb = new StringBuilder("UPDATE SMS_T_KHDX SET C_FSBZ='-2' WHERE C_FSBZ='-1'");
			String[] values = list.toArray(new String[0]);
			baseDao.updateBySql(sb.toString(), values);
		}
		
	}




}
