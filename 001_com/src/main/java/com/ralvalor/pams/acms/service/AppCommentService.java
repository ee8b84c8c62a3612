package com.ralvalor.pams.acms.service;

import com.ralvalor.pams.acms.bean.AppCommentBean;
import com.ralvalor.pams.acms.bean.AppCommentQueryListRst;
import com.ralvalor.pams.acms.bean.AppCommentReplyBean;
import com.ralvalor.pams.acms.bean.AppCommentRst;
import com.ralvalor.pams.acms.bean.QueryBean;
import com.ralvalor.pams.common.bean.PageParam;

/**
 * Operations on comments for store resources and their replies. Deleting a comment in the
 * implementation disables it rather than removing it.
 */
public interface AppCommentService {
	
	/**
	 * 应用商店的资源信息的留言信息列表查询
	 * 
	 * @param param
	 *            查询参数
	 * @param page
	 *            分页信息
	 * @return 留言信息列表
	 */
	public AppCommentQueryListRst<AppCommentBean> queryAppCommentList(QueryBean param,
			PageParam page);

	/**
	 * 应用商店的资源信息的留言信息明细查询
	 * 
	 * @param appComment
	 *            查询参数
	 * @return 留言信息
	 */
	public AppCommentBean queryAppCommentDetail(QueryBean appComment);
	
	
	/**
	 * 应用商店的留言信息的留言回复列表查询
	 * 
	 * @param param
	 *            查询参数
	 * @param page
	 *            分页信息
	 * @return 留言回复列表
	 */
	public AppCommentQueryListRst<AppCommentReplyBean> queryAppCommentReplyList(QueryBean param,
			PageParam page);
	
	
	/**
	 * 新建应用评论回复
	 * @param appComentReplyBean
	 */
	public AppCommentRst addAppComentReply(AppCommentReplyBean appComentReplyBean);
	
	/**
	 * 删除应用评论回复
	 * @param appComentReplyBean
	 */
	public AppCommentRst delAppComentReply(AppCommentReplyBean appComentReplyBean);
	
	/**
	 * 删除应用评论
	 * @param appComentBean
	 */
	public AppCommentRst delAppComent(AppCommentBean appComentBean);
	
	
}
