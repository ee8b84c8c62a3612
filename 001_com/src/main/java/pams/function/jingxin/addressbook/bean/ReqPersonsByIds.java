/*
 * Request body that lists the person IDs whose full details are wanted; the list is stored as
 * given.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口参数：根据人员ID获取人员详细信息
 */
public class ReqPersonsByIds implements Serializable {

	private static final long serialVersionUID = 3319056725201946174L;

	/** 人员ID列表 */
	private List<String> list;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
