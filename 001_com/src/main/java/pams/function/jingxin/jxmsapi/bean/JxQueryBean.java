/*
 * Holds the conditions for looking up persons or departments: a single id, a name to match
 * fuzzily, a unit, and id lists. Here the id lists are real Lists, unlike the comma-separated
 * strings of the service-number beans.
 */
package pams.function.jingxin.jxmsapi.bean;

import java.util.List;

/**
 * 警信查询人员、部门的条件
 */
public class JxQueryBean {

	/** 人员(部门)ID */
	private String id;

	/** 姓名(部门名称)，模糊匹配 */
	private String name;

	/** 单位ID：查该单位及下级部门的人员 */
	private String unitID;

	/** 人员ID列表 */
	private List<String> pids;

	/** 部门ID列表 */
	private List<String> deptIds;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnitID() {
		return unitID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public List<String> getPids() {
		return pids;
	}

	public void setPids(List<String> pids) {
		this.pids = pids;
	}

	public List<String> getDeptIds() {
		return deptIds;
	}

	public void setDeptIds(List<String> deptIds) {
		this.deptIds = deptIds;
	}
}
