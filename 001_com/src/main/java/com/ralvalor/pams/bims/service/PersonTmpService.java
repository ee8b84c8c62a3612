/*
 * Service contract for temporary person records: saving, updating, approving and deleting them,
 * and reading them by id or by paged query, either as PersonTmp entities or as PersonTmpBean
 * views.
 */
package com.ralvalor.pams.bims.service;

import com.ralvalor.pams.bims.bean.PersonTmpBean;
import com.ralvalor.pams.bims.entity.PersonTmp;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

public interface PersonTmpService {

	public void save(PersonTmp entity);

	public void update(PersonTmp entity);

	public ReturnResult approve(PersonTmp entity);

	public void delete(String id);

	public PersonTmp getById(String id);

	public PersonTmpBean getBeanById(String id);

	public List<PersonTmp> queryList(PersonTmpBean bean, Page page);

	public List<PersonTmpBean> queryBeanList(PersonTmpBean bean, Page page);

}
