package pams.function.jingxin.moments.bean;

/**
 * 人员姓名及所在部门(按人员ID从 t_person、t_department 查出，用于补全话题、评论的发布人)
 */
public class PersonDepBean extends UserBean {
}
