package com.ralvalor.pams.syms.bean;

public class DBMonitorBean {
	private String RST;//返回结果集
	private String RST2;//返回结果2
	private String RST3;//返回结果3
	private String RST4;//返回结果4
	private String RST5;//返回结果5
	private String RST6;//返回结果6
	private String RST7;//应用系统名称
	private String RST8;//名称
	
	/**
	 * Returns a fresh array in a fixed order: index 0 is RST and index 7 is RST8. Unset fields
	 * stay null, so callers reading by position depend on this order.
	 */
	public String[] getStringArr(){
		String[] str = new String[]{RST,RST2,RST3,RST4,RST5,RST6,RST7,RST8};
		return str;
	}

	/**
	 * @return the rST7
	 */
	public String getRST7() {
		return RST7;
	}

	/**
	 * @param rST7 the rST7 to set
	 */
	public void setRST7(String rST7) {
		RST7 = rST7;
	}
	
	/**
	 * @return the rST
	 */
	public String getRST() {
		return RST;
	}

	/**
	 * @param rST the rST to set
	 */
	public void setRST(String rST) {
		RST = rST;
	}

	/**
	 * @return the rST2
	 */
	public String getRST2() {
		return RST2;
	}

	/**
	 * @param rST2 the rST2 to set
	 */
	public void setRST2(String rST2) {
		RST2 = rST2;
	}

	/**
	 * @return the rST3
	 */
	public String getRST3() {
		return RST3;
	}

	/**
	 * @param rST3 the rST3 to set
	 */
	public void setRST3(String rST3) {
		RST3 = rST3;
	}

	/**
	 * @return the rST4
	 */
	public String getRST4() {
		return RST4;
	}

	/**
	 * @param rST4 the rST4 to set
	 */
	public void setRST4(String rST4) {
		RST4 = rST4;
	}

	/**
	 * @return the rST5
	 */
	public String getRST5() {
		return RST5;
	}

	/**
	 * @param rST5 the rST5 to set
	 */
	public void setRST5(String rST5) {
		RST5 = rST5;
	}

	/**
	 * @return the rST6
	 */
	public String getRST6() {
		return RST6;
	}

	/**
	 * @param rST6 the rST6 to set
	 */
	public void setRST6(String rST6) {
		RST6 = rST6;
	}

	/**
	 * @return the rST8
	 */
	public String getRST8() {
		return RST8;
	}

	/**
	 * @param rST8 the rST8 to set
	 */
	public void setRST8(String rST8) {
		RST8 = rST8;
	}
}
