/*
 * Serves system configuration from the local database through two service interfaces, and it is
 * where the remote client reads MDP_SERVER_URL. Reads go straight to SystemConfigDao. Every public
 * method runs in a transaction that rolls back on any exception. Updates enforce linked rules
 * among the codes terminalbindtype, addPersonDevice and cardcount before they write. Device and
 * card settings are built by reading many codes one by one, with an optional carrier and
 * person-type suffix, into DInfo, DInfoCA and TRInfo beans.
 */
package com.ralvalor.pams.syms.service.impl;

import com.ralvalor.pams.scms.bean.DInfo;
import com.ralvalor.pams.scms.bean.DInfoCA;
import com.ralvalor.pams.scms.bean.TRInfo;
import com.ralvalor.pams.scms.dao.DeviceDao;
import com.ralvalor.pams.syms.dao.SystemConfigDao;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SystemConfigServiceImpl implements SystemConfigService,SystemConfigPbService {
	@Autowired
	private SystemConfigDao systemConfigDao;
	@Autowired
	private DeviceDao deviceDao;

	@Override
	public List<SystemConfig> getByType(String type) {

		return  systemConfigDao.getByType(type);
	}

	@Override
	public String getValueByCode(String code) {

		// Returns null both when no row has the code and when the row's value is null.
		SystemConfig sys = systemConfigDao.getByCode(code);
		if(sys!=null){
			return sys.getValue();
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void update(SystemConfig systemConfig) {
		// A null config skips every rule and goes straight to the DAO.
		if(systemConfig!=null) {
			// Changing terminalbindtype rewrites the bind state of all devices with the new value
			// inside this same transaction.
			if("terminalbindtype".equals(systemConfig.getCode())) {
				deviceDao.updateBindStateAll(systemConfig.getValue());
			}
			// More than one comma-separated type forces cardcount to "many"; "1,2" splits into 2
			// parts and triggers this, while "1" does not. A cardcount row must exist.
			if("addPersonDevice".equals(systemConfig.getCode()) && StringUtils.isNotBlank(systemConfig.getValue())) {
				String[] types = systemConfig.getValue().split(",");
				if(types.length > 1) {
					SystemConfig onePersonCards = getByCode("cardcount");
					onePersonCards.setValue("many");
					systemConfigDao.update(onePersonCards);
				}
			}
			// The reverse rule rejects cardcount "one" while addPersonDevice lists more than one
			// type; it requires an addPersonDevice row, and a null value there disables the check.
			if("cardcount".equals(systemConfig.getCode())) {
				SystemConfig addPersonDeviceTypes = getByCode("addPersonDevice");
				String[] types = null;
				String typeStr = addPersonDeviceTypes.getValue();
				if(null != typeStr) {
					types = typeStr.split(",");
				}
				if(types != null && types.length>1 && "one".equals(systemConfig.getValue())) {
					throw new RuntimeException("添加人员默认添加安全卡配置为多卡，发卡数量只能配置为一人多卡");
				}
			}
		}
		// The write comes after all checks, so a rejected cardcount change writes nothing and the
		// whole transaction rolls back.
		systemConfigDao.update(systemConfig);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void update(String id ,String value){
		// An unknown id is ignored silently; the call goes through update(SystemConfig), so the
		// same linked rules apply inside this method's transaction.
		SystemConfig systemConfig = systemConfigDao.getById(id);
		if(systemConfig!=null){
			systemConfig.setValue(value);
			update(systemConfig);
		}
	}
	@Override
	public void updateLogo(){

	}
	
	public SystemConfigDao getSystemConfigDao() {
		return systemConfigDao;
	}

	public void setSystemConfigDao(SystemConfigDao systemConfigDao) {
		this.systemConfigDao = systemConfigDao;
	}
	
	@Override
	public void save(SystemConfig systemConfig) {
		systemConfigDao.save(systemConfig);
	}

	@Override
	public DInfo getDInfo() {
		// Reads eleven codes one at a time; a missing code passes null in that position, and the
		// argument order must match the DInfo constructor.
		DInfo dInfo = new DInfo(
				getValueByCode("D_URL"),
				getValueByCode("D_WRITE_CARD_PASSWORD"),
				getValueByCode("D_devCardNo"),
				getValueByCode("D_devPassword"),
				getValueByCode("D_gateCardNo"),
				getValueByCode("D_algType"),
				getValueByCode("D_isSM2"),
				getValueByCode("D_Type"),
				getValueByCode("D_isImsi"),
                getValueByCode("D_getGWCertSwitch"),
				getValueByCode("d_isWritePersonInfo"));
		return dInfo;
	}

	@Override
	public TRInfo getTRInfo(){
		// Each field comes from its own tr_ code and is null when that code is absent.
		TRInfo trInfo = new TRInfo();
		trInfo.setUrl(getValueByCode("tr_tURL"));
		trInfo.setTrSwitch(getValueByCode("tr_switch"));
		trInfo.setMmcode(getValueByCode("tr_mmpcode"));
		trInfo.setCardName(getValueByCode("tr_cardName"));
		trInfo.setCardVersion(getValueByCode("tr_cardVersion"));
		return trInfo;
	}

	@Override
	public SystemConfig getByCode(String code) {
		return systemConfigDao.getByCode(code);
	}

	@Override
	public SystemConfig getById(String id){
		return systemConfigDao.getById(id);
	}

	public DeviceDao getDeviceDao() {
		return deviceDao;
	}

	public void setDeviceDao(DeviceDao deviceDao) {
		this.deviceDao = deviceDao;
	}

	@Override
	public DInfo getDInfoByYYS(String yys,String personType) {
		// Reads the same codes as getDInfo with the suffix appended, and then two more settings;
		// for example, yys "3" with personType "2" reads D_URL_DX_FJ.
		String yysType = getyysType(yys, personType);
		DInfo dInfo = new DInfo(
				getValueByCode("D_URL"+yysType),
				getValueByCode("D_WRITE_CARD_PASSWORD"+yysType),
				getValueByCode("D_devCardNo"+yysType),
				getValueByCode("D_devPassword"+yysType),
				getValueByCode("D_gateCardNo"+yysType),
				getValueByCode("D_algType"+yysType),
				getValueByCode("D_isSM2"+yysType),
				getValueByCode("D_Type"+yysType),
				getValueByCode("D_isImsi"+yysType),
                getValueByCode("D_getGWCertSwitch"+yysType),
				getValueByCode("d_isWritePersonInfo"+yysType));
		dInfo.setUseThirdCert(getValueByCode("d_useThirdCert"+yysType));
        dInfo.setIsEmpowerKey(getValueByCode("d_isEmpowerKey"+yysType));
		return dInfo;
	}

	/**
	 * 获取 检验器 配置
	 * @param yys 运营商
	 * @param personType  人员类型
	 * @return
	 */
	@Override
	public DInfoCA getDInfoCAByYYS(String yys, String personType) {
		String yysType = getyysType(yys, personType);
		// Same keys as getDInfoByYYS, plus D_isUseSimple_CA as a twelfth constructor argument.
		DInfoCA dInfoCA = new DInfoCA(
				getValueByCode("D_URL"+yysType),
				getValueByCode("D_WRITE_CARD_PASSWORD"+yysType),
				getValueByCode("D_devCardNo"+yysType),
				getValueByCode("D_devPassword"+yysType),
				getValueByCode("D_gateCardNo"+yysType),
				getValueByCode("D_algType"+yysType),
				getValueByCode("D_isSM2"+yysType),
				getValueByCode("D_Type"+yysType),
				getValueByCode("D_isImsi"+yysType),
				getValueByCode("D_getGWCertSwitch"+yysType),
				getValueByCode("d_isWritePersonInfo"+yysType),
				getValueByCode("D_isUseSimple_CA"+yysType) );
		dInfoCA.setUseThirdCert(getValueByCode("d_useThirdCert"+yysType));
        dInfoCA.setIsEmpowerKey(getValueByCode("d_isEmpowerKey"+yysType));
		return dInfoCA;
	}

	/**
	 * 根据运营商 和 人员类型 找到对应 后  缀
	 * @param yys
	 * @param personType
	 * @return
	 */
	private String getyysType(String yys,String personType){
	// yys "2" maps to _LT and "3" maps to _DX, and any other value adds no carrier part;
	// personType "2" then appends _FJ, so yys "1" with personType "2" gives "_FJ".
	String yysType="";
		if("2".equals(yys)){
			yysType="_LT";
		}
		if("3".equals(yys)){
			yysType="_DX";
		}
		//当人员为 法金人员时 ，配置文件要单独配置
		if("2".equals(personType)){
			yysType=yysType+"_FJ";
		}
		return yysType;
	}
	
}
