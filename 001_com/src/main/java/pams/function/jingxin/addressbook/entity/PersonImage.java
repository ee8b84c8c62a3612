/*
 * Persists one picture-summary record per person in t_person_image, with the current and previous
 * summary and a last-update time in epoch milliseconds. The key is a Hibernate uuid string of 32
 * hex characters that fits the id column. A new instance gets its timestamp from the construction
 * time.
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
 * 人员头像实体类(通讯录同步的头像摘要)
 */
@Entity
@Table(name = "t_person_image")
public class PersonImage implements Serializable {

	private static final long serialVersionUID = -7436113560211942875L;

	/**
	 * 头像 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 人员 ID
	 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * 头像摘要
	 */
	@Column(name = "c_img_summary", length = 256)
	private String imgSummary;

	/**
	 * 上一次的头像摘要
	 */
	@Column(name = "c_old_img_summary", length = 256)
	private String oldImgSummary;

	/**
	 * 最后更新时间戳(毫秒)
	 */
	@Column(name = "n_last_update_time")
	private long timestamp = System.currentTimeMillis();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getImgSummary() {
		return imgSummary;
	}

	public void setImgSummary(String imgSummary) {
		this.imgSummary = imgSummary;
	}

	/**
	 * Together with imgSummary this keeps the previous and current summary values side by side, so
	 * a reader can compare them.
	 */
	public String getOldImgSummary() {
		return oldImgSummary;
	}

	public void setOldImgSummary(String oldImgSummary) {
		this.oldImgSummary = oldImgSummary;
	}

	/**
	 * Defaults to the construction time in epoch milliseconds. On load, the provider replaces it
	 * with the stored column value.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Set this explicitly after changing the summaries if the stored time must reflect the update
	 * and not object creation.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
