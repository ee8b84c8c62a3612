/*
 * Spring registers this class as a repository bean that implements the empty JxTypeDao and
 * receives an injected BaseDao; it declares no methods of its own.
 */
package pams.function.jingxin.jxgl.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.jingxin.jxgl.dao.JxTypeDao;

@Repository
public class JxTypeDaoImpl implements JxTypeDao{

	@Autowired
	private BaseDao baseDao;
	

	

}
