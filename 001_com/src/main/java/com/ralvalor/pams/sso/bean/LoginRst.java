/*
 * Login outcome made of a Result carrying flag, message and optional id, plus the bill string, the
 * login type and an effective time, each held as a string.
 */
package com.ralvalor.pams.sso.bean;

public class LoginRst{

	/** 错误信息 **/
	private Result result ;
	/** 凭证 **/
	private String billStr ;
	/** 登录方式 **/
	private String loginType ;
	
	/**
	 * 有效时间
	 */
	private String effectivetime;
	
	public LoginRst(){}
	/**
	 * The no-argument constructor leaves result null, while this constructor and the
	 * three-argument one create a fresh Result.
	 */
	public LoginRst(String flag, String message){
		result = new Result();
		result.setFlag(flag);
		result.setMessage(message);
	}
	
	public LoginRst(String flag, String message,String id){
		result = new Result();
		result.setFlag(flag);
		result.setMessage(message);
		result.setId(id);
	}
	
	public String getEffectivetime() {
		return effectivetime;
	}
	public void setEffectivetime(String effectivetime) {
		this.effectivetime = effectivetime;
	}
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	
	/**
	 * Only fills an empty result: if one is already set, the new flag and message are ignored.
	 */
	public void setResult(String flag, String message) {
		if(result == null)
			result = new Result(flag, message);
	}
	public String getBillStr() {
		return billStr;
	}
	public void setBillStr(String billStr) {
		this.billStr = billStr;
	}
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	
}
