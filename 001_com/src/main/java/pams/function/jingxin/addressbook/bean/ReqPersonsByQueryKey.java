/*
 * Serializable request for a person search: the requesting person's id, the search text, and a
 * flag that controls whether mobile numbers are shown.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

public class ReqPersonsByQueryKey implements Serializable  {
	private static final long serialVersionUID = 576015227717411208L;
	private String personId;
	private String searchContent;
	/**
	 * Defaults to true, so a request that never calls setShowMobile shows mobile numbers.
	 */
	private boolean showMobile = true;//true 表示显示，false 表示不显示

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}
	
	public boolean getShowMobile() {
		return showMobile;
	}

	public void setShowMobile(boolean showMobile) {
		this.showMobile = showMobile;
	}
}
