/*
 * Carries one person found by a search: the person id, the plain name, and a display text that
 * joins name and department; for example, A in department B gives "A_B".
 */
package pams.function.jingxin.moments.bean;

/**
 * 人员搜索结果节点
 */
public class SearchNodeBean {

	/** 人员ID */
	private String nodeId;

	/** 显示文本：姓名_部门 */
	private String text;

	/** 姓名 */
	private String name;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
