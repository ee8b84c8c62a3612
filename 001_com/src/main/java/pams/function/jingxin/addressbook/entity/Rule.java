/*
 * Persists one setting per rule code in t_jx_rule: code names a data-dictionary type, and value
 * holds the entry chosen from that type. For example, code addressBookRule with value 13 selects
 * that address-book rule. The id is a 32-character Hibernate uuid string.
 */
package pams.function.jingxin.addressbook.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 规则设置实体类(通讯录规则、警信群组规则等，按规则编码各一条)
 */
@Entity
@Table(name = "t_jx_rule")
public class Rule implements Serializable {

	private static final long serialVersionUID = 3208755117390216419L;

	/**
	 * 规则 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 规则编码(数据字典类型编码，如 addressBookRule、jxGroupRule)
	 */
	@Column(name = "code", length = 64)
	private String code;

	/**
	 * 选用的规则(该数据字典类型下的编码)
	 */
	@Column(name = "rule_value", length = 64)
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Read from the rule_value column, not a column named value.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
