/*
 * Adds a BigDecimal row-number field to DepDetail, so a department query row can carry it with the
 * department data.
 */
package pams.function.jingxin.addressbook.entity;

import java.math.BigDecimal;

/**
 * 查询部门时多一个ROWNUM_字段
 *
 */
public class DepDetailSql extends DepDetail{
	private static final long serialVersionUID = 568537565406679128L;
	private BigDecimal ROWNUM_;

	public BigDecimal getROWNUM_() {
		return ROWNUM_;
	}

	public void setROWNUM_(BigDecimal rOWNUM_) {
		ROWNUM_ = rOWNUM_;
	}

}
