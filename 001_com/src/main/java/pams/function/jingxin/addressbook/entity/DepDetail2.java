/*
 * Same organization record as DepDetail, but overriding the getter with @JsonIgnore(false) puts
 * nameAbbr back into Jackson output.
 */
package pams.function.jingxin.addressbook.entity;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 通讯录部门信息，带部门简称(getDepsAddAbbrByPersonId 接口返回)
 */
public class DepDetail2 extends DepDetail {

	private static final long serialVersionUID = 2417718016936473845L;

	@Override
	@JsonIgnore(false)
	public String getNameAbbr() {
		return super.getNameAbbr();
	}
}
