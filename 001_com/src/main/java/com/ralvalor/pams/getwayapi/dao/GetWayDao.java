/*
 * Declares the data access the gateway API uses: finding devices by serial number, saving and
 * updating client on/off records, finding a client's open record, and bulk updates that close
 * stale records or store traffic counters.
 */
package com.ralvalor.pams.getwayapi.dao;

import com.ralvalor.pams.getwayapi.entity.SafeClientOnOffRecord;
import com.ralvalor.pams.scms.entity.Device;

import java.util.Date;
import java.util.List;

public interface GetWayDao {

	List<Device> getBySn(String sn);
	
	SafeClientOnOffRecord saveSafeClientOnOffRecord(SafeClientOnOffRecord record);

	SafeClientOnOffRecord getSafeClientOnOffRecordOfOnlineLast(String personId, String sn);
	
	SafeClientOnOffRecord getSafeClientOnOffRecordOfOnlineLast(String personId, String sn, String ip, String port, String gatewayUrl);

	SafeClientOnOffRecord getSafeClientOnOffRecordOfOnlineLast(String sn, String ip, String port, String gatewayUrl);

	SafeClientOnOffRecord updateSafeClientOnOffRecord(SafeClientOnOffRecord record);
	
	/**
	 * The implementation closes online records on the given gateway that began before reqDate and
	 * whose ip, port and serial key is not in sns.
	 */
	void updateOffLine(List<String> sns,Date reqDate, String gatewayUrl);
	
	void updateOnLineFlow(String uploaded,String downloaded,String ip,String port,String sn, String gatewayUrl);


}
