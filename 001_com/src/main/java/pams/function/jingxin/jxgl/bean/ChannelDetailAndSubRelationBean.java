/*
 * Pairs a category's details with the IDs of the departments subscribed to it. ignoreUnknown lets
 * extra JSON fields pass without error.
 */
package pams.function.jingxin.jxgl.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信分类详情及其订阅关系
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelDetailAndSubRelationBean {

	/** 分类信息 */
	private TypeBean channelBean;

	/** 订阅部门ID列表 */
	private List<String> subscribers;

	public TypeBean getChannelBean() {
		return channelBean;
	}

	public void setChannelBean(TypeBean channelBean) {
		this.channelBean = channelBean;
	}

	public List<String> getSubscribers() {
		return subscribers;
	}

	public void setSubscribers(List<String> subscribers) {
		this.subscribers = subscribers;
	}
}
