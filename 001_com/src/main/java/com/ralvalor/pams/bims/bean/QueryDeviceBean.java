/*
 * Carries device data as mutable String fields: card, terminal, IMEI, IMSI and ICCID identifiers,
 * state and binding values, each with a getter and setter and no logic. Several values come as a
 * code field plus a matching ...Name field, which are set separately and never checked against
 * each other. All fields start null, and nothing is validated, converted or derived.
 */
package com.ralvalor.pams.bims.bean;

public class QueryDeviceBean {
    private String cardId;//警员证ID          

    private String cardName;

    private String type;// 发放类型

    private String state;// 当前状态

    /**
     * Set independently of state, and nothing here keeps the two in step, so a caller that fills
     * one must fill the other.
     */
    private String stateName;


    private String imei;   //国际移动设备识别码

    private String imsi; //国际移动用户识别码
    
    private String useType;//使用类型
    
    /**
     * Stored as text, so leading zeros and long digit runs survive unchanged.
     */
    private String iccid;
    /**
     * The field name is capitalised, but the accessors getPhone and setPhone expose it as property
     * phone, so field-based mapping and getter-based mapping see different names.
     */
    private String Phone;
    /**
     * Uses the same code-and-name pairing as state and stateName, with bingDingTypeName set
     * through its own setter.
     */
    private String bingDingType;
    private String bingDingTypeName;
    private String terminalId;
    /**
     * terminalType, terminalBrand and terminalOs each have a matching ...Name field set through
     * its own setter, and neither field is ever filled from the other.
     */
    private String  terminalType;
    private String  terminalTypeName;
    private String  terminalBrand;
    private String  terminalBrandName;
    private String  terminalVersion;
    private String  terminalName;    
    private String  terminalOs;    
    private String  terminalOsName;    
    /**
     * A String rather than a boolean, so any text or null is accepted, and callers must interpret
     * it.
     */
    private String  editFlag; 
    /**
     * Public, unlike every other field, so code can read or write it directly as well as through
     * getCommType and setCommType, bypassing the accessors.
     */
    public String commType;


    
    public String getIccid() {
		return iccid;
	}
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
    public String getUseType() {
		return useType;
	}
	public void setUseType(String useType) {
		this.useType = useType;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	

	public String getTerminalType() {
	    return terminalType;
	}
	public void setTerminalType(String terminalType) {
	    this.terminalType = terminalType;
	}
	public String getTerminalBrand() {
	    return terminalBrand;
	}
	public void setTerminalBrand(String terminalBrand) {
	    this.terminalBrand = terminalBrand;
	}
	public String getTerminalVersion() {
	    return terminalVersion;
	}
	public void setTerminalVersion(String terminalVersion) {
	    this.terminalVersion = terminalVersion;
	}
	public String getTerminalName() {
	    return terminalName;
	}
	public void setTerminalName(String terminalName) {
	    this.terminalName = terminalName;
	}

	public String getTerminalOs() {
	    return terminalOs;
	}
	public void setTerminalOs(String terminalOs) {
	    this.terminalOs = terminalOs;
	}
	public String getPhone() {
            return Phone;
        }
        public void setPhone(String  phone) {
            Phone = phone;
        }
        
        
    public String getTerminalTypeName() {
            return terminalTypeName;
        }
        public void setTerminalTypeName(String terminalTypeName) {
            this.terminalTypeName = terminalTypeName;
        }
        public String getTerminalBrandName() {
            return terminalBrandName;
        }
        public void setTerminalBrandName(String terminalBrandName) {
            this.terminalBrandName = terminalBrandName;
        }
        public String getTerminalOsName() {
            return terminalOsName;
        }
        public void setTerminalOsName(String terminalOsName) {
            this.terminalOsName = terminalOsName;
        }
        public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getBingDingType() {
		return bingDingType;
	}
	public void setBingDingType(String bingDingType) {
		this.bingDingType = bingDingType;
	}
	public String getBingDingTypeName() {
		return bingDingTypeName;
	}
	public void setBingDingTypeName(String bingDingTypeName) {
		this.bingDingTypeName = bingDingTypeName;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
    public String getEditFlag() {
        return editFlag;
    }
    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }
    public String getCommType() {
        return commType;
    }
    public void setCommType(String commType) {
        this.commType = commType;
    }
	
}
