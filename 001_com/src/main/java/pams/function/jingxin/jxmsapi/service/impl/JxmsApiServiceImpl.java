/*
 * Spring service that passes person and department queries to JxmsApiDao and reshapes the lists it
 * returns. The paged list queries go straight to the DAO. The single-person lookups keep only the
 * first row of a DAO list. getJXServiceNoDepPersonJson merges parent departments, selected
 * departments and persons into one flat node collection keyed by id.
 */
package pams.function.jingxin.jxmsapi.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.jingxin.jxmsapi.bean.JxQueryBean;
import pams.function.jingxin.jxmsapi.dao.JxmsApiDao;
import pams.function.jingxin.jxmsapi.entity.JxDepartment;
import pams.function.jingxin.jxmsapi.entity.JxPerson;
import pams.function.jingxin.jxmsapi.service.JxmsApiService;

@Service
public class JxmsApiServiceImpl implements JxmsApiService {

    @Autowired
    private JxmsApiDao jxmsApiDao;
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private DepManageService depManageService;

    @Override
    public List<JxPerson> queryPerson(JxQueryBean queryBean, Page page) {
        return jxmsApiDao.queryPerson(queryBean,page);
    }

    @Override
    public List<JxDepartment> queryDepartment(JxQueryBean queryBean, Page page) {
        return jxmsApiDao.queryDepartment(queryBean, page);
    }

    @Override
    public JxPerson queryPersonByCodeOrIdentifier(String codeOrIdentifier) {
        // A null or empty list gives null; when several people match, only the first row in DAO
        // order is returned and the rest are dropped.
        List<JxPerson> list = jxmsApiDao.queryPersonByCodeOrIdentifier(codeOrIdentifier);
        if(list!=null && !list.isEmpty()){
            return list.get(0);
        }
        return null;
    }

    @Override
    public JxPerson queryPersonById(String id) {
        // Reuses the general person query with a bean holding only the id, so any other filter
        // fields stay at their defaults.
        JxQueryBean queryBean = new JxQueryBean();
        queryBean.setId(id);
        // Passes null for the page, so the result depends on how the DAO treats a missing page;
        // only the first row is kept either way.
        List<JxPerson> list = jxmsApiDao.queryPerson(queryBean, null);
        if(list!=null && !list.isEmpty()){
            return list.get(0);
        }
        return null;
    }

	@Override
	public Collection<Map<String, Object>> getJXServiceNoDepPersonJson(
			String personIds, String depIds) {
		Map<String, Object> map;
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		// Insertion-ordered and keyed by id, so a later put with an existing id replaces that
		// node's map but keeps its first position in the output.
		LinkedHashMap<String,Map<String,Object>> mapdep = new LinkedHashMap<>();
		// Parent departments are added first, so ancestors come out ahead of the selected
		// departments and persons that point to them through pId.
		List<Department> parentDep = jxmsApiDao.getParentDep(personIds, depIds);
		List<Department> depList = jxmsApiDao.getDepByIds(depIds);
		List<Person> personList = jxmsApiDao.getPersonByIds(personIds, depIds);
		for(Department dep : parentDep){
			map = new HashMap<>();
			map.put("id", dep.getId());
			map.put("name", dep.getName());
			map.put("pId", dep.getParentID());
			map.put("type", "dep");
			map.put("code", dep.getCode());
			mapdep.put(dep.getId(), map);
		}
		// A selected department that is also in parentDep overwrites its earlier entry with an
		// identical map, so it appears once.
		for(Department dep : depList){
			map = new HashMap<>();
			map.put("id", dep.getId());
			map.put("name", dep.getName());
			map.put("pId", dep.getParentID());
			map.put("type", "dep");
			map.put("code", dep.getCode());
			mapdep.put(dep.getId(), map);
		}

		for(Person person : personList){
			map = new HashMap<>();
			map.put("id", person.getId());
			// The raw name and person type both go through Util.cvNameByPersonType, and the node
			// gets whatever name that call returns.
			map.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
			map.put("pId", person.getDepId());
			map.put("type", "person");
			map.put("iconSkin", "icon-person");
			map.put("code", person.getCode());
			// Persons share the id key space with departments, so a person whose id equals a
			// department id would replace that department's node.
			mapdep.put(person.getId(), map);
		}
		// Returns the map's live values view in insertion order: parents first, then departments,
		// then persons.
		return mapdep.values();
	}

	@Override
	public List<String> getJxServiceNOPersonId(String allDepIds,
			String allUserIds, String sDepIDs, String sPersonIds) {
		// The whole difference calculation is left to the DAO; nothing is checked or changed here.
		return jxmsApiDao.getJxServiceNOPersonId(allDepIds, allUserIds, sDepIDs, sPersonIds);
		
	}
    
}
