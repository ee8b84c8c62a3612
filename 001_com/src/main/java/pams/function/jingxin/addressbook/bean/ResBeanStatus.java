/*
 * Status part of an address-book response. The flag starts as 1 (failure), so a response whose
 * flag is never set reports failure; success needs an explicit setFlag("0").
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 通讯录接口结果状态
 */
public class ResBeanStatus {

	/** 结果标识：0 成功，1 失败 */
	private String flag = "1";

	/** 结果说明 */
	private String message;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
