package pams.function.jingxin.jxmsapi.service;

import com.ralvalor.pams.common.util.Page;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import pams.function.jingxin.jxmsapi.bean.JxQueryBean;
import pams.function.jingxin.jxmsapi.entity.JxDepartment;
import pams.function.jingxin.jxmsapi.entity.JxPerson;

/**
 * 精鑫定制化接口
 *
 */
public interface JxmsApiService {

    /**
     * 查询人员基本信息
     * @param jxQueryBean 查询条件
     * @param page 分页参数
     * @return List
     */
    List<JxPerson> queryPerson(JxQueryBean jxQueryBean, Page page);

    /**
     * 根据工号或者身份证号查询信息
     * @param codeOrIdentifier 工号或者身份证号
     * @return 人员基本信息
     */
    JxPerson queryPersonByCodeOrIdentifier(String codeOrIdentifier);

    /**
     * 根据人员id 查询人员基本信息
     * @param id 人员标识
     * @return 人员基本信息
     */
    JxPerson queryPersonById(String id);

    /**
     * Queries departments matching the conditions in queryBean, with page carrying the paging
     * parameters in the same way as queryPerson.
     */
    List<JxDepartment> queryDepartment(JxQueryBean queryBean, Page page);

	/**
	 * @param personIds 选择人员
	 * @param depIds 选择部门
	 * @return  选择人员对应的部门层级
	 */
	Collection<Map<String, Object>> getJXServiceNoDepPersonJson(
			String personIds, String depIds);

	/**
	 * 计算差集
	 */
	List<String> getJxServiceNOPersonId(String allDepIds, String allUserIds, String sDepIDs,
                                        String sPersonIds);
}
