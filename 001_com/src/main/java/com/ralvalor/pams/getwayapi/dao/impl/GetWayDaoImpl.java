/*
 * Implements the gateway data access on top of BaseDao, with HQL for entity lookups and native SQL
 * for bulk updates of the on/off flow record table. Serial numbers are compared in upper case and
 * in two forms, so a stored serial that differs only by one leading character still matches.
 */
package com.ralvalor.pams.getwayapi.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.getwayapi.dao.GetWayDao;
import com.ralvalor.pams.getwayapi.entity.SafeClientOnOffRecord;
import com.ralvalor.pams.scms.entity.Device;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GetWayDaoImpl implements GetWayDao {

	@Autowired
	private BaseDao baseDao;
	
	@Override
	public List<Device> getBySn(String sn) {
		// For sn "A123", devices stored as "a123" or "123" both match; a null or empty sn throws
		// from substring(1) before any query runs.
		return (List<Device>) baseDao.getListByHQL("from Device where upper(sn)=upper(?) or upper(sn)=upper(?)", new String[]{sn,sn.substring(1)});
	}

	@Override
	public SafeClientOnOffRecord saveSafeClientOnOffRecord(SafeClientOnOffRecord record) {
		baseDao.create(record);
		return record;
	}
	
	public void deleteOffTimeIsNull(String personId){
		String sql="delete T_SAFECLIENT_ONOFF_FLOW_RECORD where person_id=? and off_time is null";
		baseDao.updateBySql(sql, new String[]{personId});
	}

	@Override
	public SafeClientOnOffRecord getSafeClientOnOffRecordOfOnlineLast(String personId, String sn) {
		// Here an open record is one with no off time, while the overloads below treat offlineFlag
		// '0' as online.
		return (SafeClientOnOffRecord) baseDao.getObjectByHQL("from SafeClientOnOffRecord where personId= ? and (upper(sn)=upper(?) or upper(sn)=upper(?)) and offTime is null  and rownum=1 order by onTime desc", new String[]{personId, sn, sn.substring(1)});
	}
	
	@Override
	public SafeClientOnOffRecord getSafeClientOnOffRecordOfOnlineLast(String personId, String sn, String ip, String port, String gatewayUrl){
		return (SafeClientOnOffRecord) baseDao.getObjectByHQL("from SafeClientOnOffRecord where personId= ? and (upper(sn)=upper(?) or upper(sn)=upper(?)) and "
				+ " ip=? and port=? and gatewayUrl = ? and offlineFlag = '0'  and rownum=1 order by onTime desc", 
				new String[]{personId, sn, sn.substring(1), ip, port, gatewayUrl});
	}

	@Override
	public SafeClientOnOffRecord getSafeClientOnOffRecordOfOnlineLast(String sn, String ip, String port, String gatewayUrl){
		return (SafeClientOnOffRecord) baseDao.getObjectByHQL("from SafeClientOnOffRecord where (upper(sn)=upper(?) or upper(sn)=upper(?)) and "
				+ " ip=? and port=? and gatewayUrl = ? and offlineFlag = '0'  and rownum=1 order by onTime desc", 
				new String[]{sn, sn.substring(1), ip, port, gatewayUrl});
	}
	@Override
	public SafeClientOnOffRecord updateSafeClientOnOffRecord(SafeClientOnOffRecord record) {
		baseDao.update(record);
		return record;
	}
	
	
	@Override
	public void updateOffLine(List<String> snList,Date reqDate, String gatewayUrl) {
		// An empty list would leave both IN lists empty, which SQL rejects, so one blank entry is
		// added; it goes into the caller's own list, which must therefore be mutable.
		if(snList.isEmpty()) snList.add(" ");
		String Sns0= "";
		List<Object> params = new ArrayList<Object>();
		params.add(gatewayUrl);
		params.add(reqDate);
		for(String sn : snList){
			// Two entries give "upper(?),upper(?)," and the trailing comma is cut below.
			Sns0=Sns0+"upper(?),";
		}
		// Entries are bound twice, once for each NOT IN list, after the gateway URL and the date.
		params.addAll(snList);
		params.addAll(snList);
		Sns0 = Sns0.substring(0,Sns0.length()-1);	
		String sql="update T_SAFECLIENT_ONOFF_FLOW_RECORD set off_time = sysdate , offline_flag = '1'  where offline_flag = '0' and gateway_url = ?"
				+ " and on_time < ? and upper(ip||','||port||','||sn) not in (" + Sns0 + ") and upper(ip||','||port||',0'||sn) not in (" + Sns0 + ")";
		baseDao.updateBySql(sql, params.toArray());
	}
	
	@Override
	public void updateOnLineFlow(String uploaded,String downloaded,String ip,String port,String sn, String gatewayUrl){
		// sn "0AB" updates records stored as "0AB" or as "AB", and every online match on that ip,
		// port and gateway gets the new counters.
		String sql = "update T_SAFECLIENT_ONOFF_FLOW_RECORD set uploaded=?,downloaded = ? where ip = ? and port = ? and (upper(sn)=upper(?) or upper('0'||sn)=upper(?)) and offline_flag = '0'  and gateway_url = ?";
		baseDao.updateBySql(sql, new Object[]{uploaded, downloaded, ip, port, sn, sn, gatewayUrl });
	}
}
