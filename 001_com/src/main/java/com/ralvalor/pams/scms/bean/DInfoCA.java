/*
 * Extends DInfo with one extra string setting, isUseSimpleCA; every other constructor argument is
 * passed straight to the DInfo constructor in the same order.
 */
package com.ralvalor.pams.scms.bean;

public class DInfoCA extends DInfo {

    private String isUseSimpleCA;

    public DInfoCA(String url, String password, String devCardNo, String devPassword, String gateCardNO,
                   String algType, String isSM2,String type,String isImsi,String getGWCertSwitch,
                   String isWritePersonInfo, String isUseSimpleCA) {
        super(url, password, devCardNo, devPassword, gateCardNO, algType, isSM2, type ,isImsi,getGWCertSwitch,isWritePersonInfo);
        // Stored as given, with no check on its value.
        this.isUseSimpleCA = isUseSimpleCA;
    }

    public String getIsUseSimpleCA() {
        return isUseSimpleCA;
    }

    public void setIsUseSimpleCA(String isUseSimpleCA) {
        this.isUseSimpleCA = isUseSimpleCA;
    }


}
