/*
 * Declares the query contract behind the jx API. It covers paged person and department searches,
 * lookup by code or identifier, and department and person sets derived from comma-separated id
 * strings.
 */
package pams.function.jingxin.jxmsapi.dao;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

import pams.function.jingxin.jxmsapi.bean.JxQueryBean;
import pams.function.jingxin.jxmsapi.entity.JxDepartment;
import pams.function.jingxin.jxmsapi.entity.JxPerson;

public interface JxmsApiDao {

    public List<JxPerson> queryPerson(JxQueryBean queryBean, Page page);

    public List<JxPerson> queryPersonByCodeOrIdentifier(String codeOrIdentifier);

    public List<JxDepartment> queryDepartment(JxQueryBean queryBean, Page page);

    /**
     * personIds and depIds are comma-joined id strings. The result holds the matched departments
     * plus all their ancestors.
     */
    public List<Department> getParentDep(String personIds, String depIds);

    List<Person> getPersonByIds(String personIds, String depIds);

    public List<Department> getDepByIds(String depIds);

    /**
     * Persons matching both id sets, the service number's and the caller's.
     */
    List<String> getJxServiceNOPersonId(String depIds , String personIds , String sDepIDs , String sPersonIds);
}
