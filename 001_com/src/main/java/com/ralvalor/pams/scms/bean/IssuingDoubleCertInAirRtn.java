/*
 * Result object for a double-certificate issuing request: a string flag code plus, on success, the
 * DN, the P10 choice and the certificates. Callers build instances through the static rtn
 * factories. The three-argument rtn always sets flag "0", while the one-argument rtn sets only the
 * flag and leaves the other fields null. The flag constants are grouped by comment into parameter,
 * device and person, DN, certificate, HSM, serial-number and permission errors. Their values are
 * not ordered within a group; for example "75" is declared after "77" among the device codes.
 */
package com.ralvalor.pams.scms.bean;

public class IssuingDoubleCertInAirRtn {

    public final static String FLAG_SUCCESS = "0";
    public final static String FLAG_FAIL = "101";
    public final static String FLAG_SYS_ERR = "100";

    //参数异常
    public final static String FLAG_PARAM_ERR = "60";
    public final static String FLAG_PARAM_HARDNO_ERR = "61";
    public final static String FLAG_PARAM_IDENTITY_ERR = "62";
    public final static String FLAG_PARAM_CARDTYPE_ERR = "63";
    public final static String FLAG_PARAM_IMSI_ERR = "64";
    public final static String FLAG_PARAM_IMEI_ERR = "65";
    public final static String FLAG_PARAM_P10_ERR = "66";
    public final static String FLAG_PARAM_PUBKEY_ERR = "67";

    //设备有关异常
    public final static String FLAG_PERSON_NULL = "70";
    public final static String FLAG_PERSON_HASNOT_CODE = "71";
    public final static String FLAG_PERSON_DEP_ERR = "72";
    public final static String FLAG_PERSON_DEVIE_ERR = "73";
    public final static String FLAG_DEVICE_NULL = "74";
    public final static String FLAG_DEVICE_FLAG_PUSHUSE = "76";
    public final static String FLAG_DEVICE_STATE_ERR = "77";
    public final static String FLAG_PERSON_CARD_CONUNT_ERR = "75";
    public final static String FLAG_CARD_HAVE = "78";


    //dn相关错误
    public final static String FLAG_DN_ERR="80";

    //证书相关错误
    public final static String FLAG_APPLY_ERR = "81";
    public final static String FLAG_APPLY_STATE_WAITE = "82";
    public final static String FLAG_APPLY_STATE_ERR = "83";
    public final static String FLAG_APPLY_NULL = "84";


    //hsm
    public final static String FLAG_D_ERR = "50";


    //序列号提供异常
    public final static String FLAG_SN_NULL = "90";

    //权限异常
    public final static String FLAG_REVOKE_NOAUTH = "102";

    private String flag;
    private String isUseP10;
    private String dn;
    private String certs;


    /**
     * Maps an incoming code: "0" becomes FLAG_REVOKE_NOAUTH ("102"), and any other value, null
     * included, is kept. So covRtn("84") gives flag "84" and covRtn("0") gives flag "102".
     */
    public static IssuingDoubleCertInAirRtn covRtn(String errCode) {
        if(FLAG_SUCCESS.equals(errCode)){
            errCode = FLAG_REVOKE_NOAUTH;
        }

        return rtn(errCode);
    }

    public IssuingDoubleCertInAirRtn() {
    }

    /**
     * Private, so error results are created through rtn(String), which sets only the flag.
     */
    private IssuingDoubleCertInAirRtn(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsUseP10() {
        return isUseP10;
    }

    public void setIsUseP10(String isUseP10) {
        this.isUseP10 = isUseP10;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getCerts() {
        return certs;
    }

    public void setCerts(String certs) {
        this.certs = certs;
    }


    /**
     * Values for isUseP10: "0" means the P10 is used and "1" means it is not.
     */
    public final static String USE_P10 = "0";
    public final static String UNUSE_P10 = "1";

    public static IssuingDoubleCertInAirRtn rtnParamErr() {
        return rtn(FLAG_PARAM_ERR);
    }

    public static IssuingDoubleCertInAirRtn rtnSysErr() {
        return rtn(FLAG_SYS_ERR);
    }

    public static IssuingDoubleCertInAirRtn rtn(String flag) {
        return new IssuingDoubleCertInAirRtn(flag);
    }

    /**
     * Builds a success result: the flag is forced to FLAG_SUCCESS whatever the arguments are, and
     * the three values are stored as given, nulls included.
     */
    public static IssuingDoubleCertInAirRtn rtn(String dn, String isUseP10, String certs) {
        IssuingDoubleCertInAirRtn iss = new IssuingDoubleCertInAirRtn();
        iss.setFlag(FLAG_SUCCESS);
        iss.setCerts(certs);
        iss.setDn(dn);
        iss.setIsUseP10(isUseP10);
        return iss;
    }

    @Override
    public String toString() {
        return "IssuingDoubleCertInAirRtn{" +
                "flag='" + flag + '\'' +
                ", isUseP10='" + isUseP10 + '\'' +
                ", dn='" + dn + '\'' +
                ", certs='" + certs + '\'' +
                '}';
    }
}
