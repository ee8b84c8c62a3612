/*
 * Declares comment listing and deletion, which the implementation forwards to a remote server,
 * plus a step that fills names and departments into user beans from local person data.
 */
package pams.function.jingxin.moments.service;

import java.util.List;

import pams.function.jingxin.moments.bean.CommentBean;
import pams.function.jingxin.moments.bean.ParamBean;
import pams.function.jingxin.moments.bean.UserBean;
import pams.function.jingxin.moments.bean.result.ResponseBean;

public interface CommentService {
	ResponseBean<CommentBean> getPamsCommentList(ParamBean paramBean) throws Exception;

    void setUserBeanList(List<UserBean> userBeanList);

    ResponseBean<String> deleteComment(String commentId) throws Exception;
}
