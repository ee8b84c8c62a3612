/*
 * Declares two lookups of person-and-department rows: by a list of person ids, or by name with a
 * row cap.
 */
package pams.function.jingxin.moments.dao;

import java.util.List;

import pams.function.jingxin.moments.bean.PersonDepBean;

public interface MomentDao {
	/**
     * 根据人员ID，获取人员名字、所在部门列表
     */
    List<PersonDepBean> queryPersonDepBeanList(List<String> personIdList);

    List<PersonDepBean> queryPersonDepBeanList(String name, int limit);
}
