/*
 * JPA entity mapped to table T_YWBLZD, with its mappings on the getters, so the provider reads and
 * writes through the properties. The key comes from sequence SEQ_YWBLZD, and pid, stored in
 * MATTERID, links a row to its parent; the DAO's pid listing and subtree delete follow that link.
 * Every text column except MATTERID allows 1000 characters, and xh gives the sort order used by
 * listings.
 */
package com.ralvalor.pams.jwzs.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "T_YWBLZD")
public class BLLC implements Serializable{
	
	private static final long serialVersionUID = 1L;

    /***** 实体属性  ******/
    private int id;

    /***** 属性字段映射  ******/
    private String pid;

    private String xkqx;

    private String bldz;
    
    private String blsj;
    
    private String sldw;

    private String sfbz;
    
    private String xkcx;
    
    private String bz;
    
    private String xkyj;
    
    private String sqcl;
    
    private String lxdh;
    
    private String xktj;
    
    private String title;
    
    private int xh;
    
    /**
     * JPA needs this no-argument constructor to instantiate the entity when loading rows.
     */
    public BLLC() {
        super();
    }

    /**
     * allocationSize 1 makes each insert take the next SEQ_YWBLZD value directly instead of
     * reserving a block; because id is a primitive int, an unsaved entity holds 0 until it is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_ywblzd")
    @SequenceGenerator(name = "seq_ywblzd", sequenceName = "SEQ_YWBLZD", allocationSize = 1)
    @Column(name = "ID")
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * MATTERID stores the parent's id as text of up to 200 characters; queryByPid and the CONNECT
     * BY delete match it against parent ids.
     */
    @Column(name = "MATTERID", length = 200)
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Column(name = "BLDZ", length = 1000)
    public String getBldz() {
		return bldz;
	}
    
	public void setBldz(String bldz) {
		this.bldz = bldz;
	}
	@Column(name = "BLSJ", length = 1000)
	public String getBlsj() {
		return blsj;
	}

	public void setBlsj(String blsj) {
		this.blsj = blsj;
	}
	@Column(name = "SLDW", length = 1000)
	public String getSldw() {
		return sldw;
	}

	public void setSldw(String sldw) {
		this.sldw = sldw;
	}
	@Column(name = "SFBZ", length = 1000)
	public String getSfbz() {
		return sfbz;
	}

	public void setSfbz(String sfbz) {
		this.sfbz = sfbz;
	}
	@Column(name = "XKCX", length = 1000)
	public String getXkcx() {
		return xkcx;
	}

	public void setXkcx(String xkcx) {
		this.xkcx = xkcx;
	}
	@Column(name = "BZ", length = 1000)
	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}
	@Column(name = "XKYJ", length = 1000)
	public String getXkyj() {
		return xkyj;
	}

	public void setXkyj(String xkyj) {
		this.xkyj = xkyj;
	}
	@Column(name = "SQCL", length = 1000)
	public String getSqcl() {
		return sqcl;
	}

	public void setSqcl(String sqcl) {
		this.sqcl = sqcl;
	}
	@Column(name = "LXDH", length = 1000)
	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	@Column(name = "XKTJ", length = 1000)
	public String getXktj() {
		return xktj;
	}

	public void setXktj(String xktj) {
		this.xktj = xktj;
	}
	/**
	 * TITLE is the column that queryList filters with a substring like match.
	 */
	@Column(name = "TITLE", length = 1000)
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	@Column(name = "XKQX", length = 1000)
	public String getXkqx() {
		return xkqx;
	}

	public void setXkqx(String xkqx) {
		this.xkqx = xkqx;
	}
	/**
	 * XH is a primitive int, so an entity whose xh is never set is saved with 0 and sorts before
	 * positive values.
	 */
	@Column(name = "XH")
	public int getXh() {
		return xh;
	}

	public void setXh(int xh) {
		this.xh = xh;
	}
}
