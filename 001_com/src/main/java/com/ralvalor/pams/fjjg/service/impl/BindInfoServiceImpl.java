/*
 * Manages which fj persons are bound to which mj person. assign takes the full desired set of
 * fjIds for one mj. For fjIds dropped from it, it deletes bindings, module power, bind applies and
 * input applies; for new ones, it adds bindings and initial module power after checking none is
 * bound elsewhere. unBind resets one binding to state "0" and deletes that fj's input applies and
 * the Bklx and Kkbh rows keyed by the fj's code. The list methods page over persons: mj rows carry
 * a per-mj bound-fj count, and fj rows come from a native SQL join to their binding and mj.
 * getPersonsJsonByCodeOrName feeds a text/personId picker of fj persons.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.BindInfoBean;
import com.ralvalor.pams.fjjg.bean.FjBindInfoBean;
import com.ralvalor.pams.fjjg.bean.MjBindInfoBean;
import com.ralvalor.pams.fjjg.dao.BindApplyDao;
import com.ralvalor.pams.fjjg.dao.BindInfoDao;
import com.ralvalor.pams.fjjg.dao.BklxDao;
import com.ralvalor.pams.fjjg.dao.KkbhDao;
import com.ralvalor.pams.fjjg.dao.ModulePowerDao;
import com.ralvalor.pams.fjjg.dao.impl.InputApplyDaoImpl;
import com.ralvalor.pams.fjjg.entity.BindInfo;
import com.ralvalor.pams.fjjg.service.BindInfoService;
import com.ralvalor.pams.fjjg.service.ModulePowerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/***
 * 绑定信息业务实现类
 */
@Service
public class BindInfoServiceImpl implements BindInfoService{

	@Autowired
	private UserManageService userManageService;
	@Autowired
	private BindApplyDao bindApplyDao;
	@Autowired
	private InputApplyDaoImpl inputApplyDao;
	@Autowired
	private BindInfoDao bindInfoDao;
	@Autowired
	private ModulePowerDao modulePowerDao;
	@Autowired
	private ModulePowerService modulePowerService;
	@Autowired
	private BklxDao bklxDao;
	@Autowired
	private KkbhDao kkbhDao;

	/**
	 * 管辖民警绑定辅警信息列表查询
	 * 
	 */
	@Override
	public List<MjBindInfoBean> getMjBindList(MjBindInfoBean queryBean,String controlDepsIds,String controlPolices, Page page) throws Exception {
		List<MjBindInfoBean>  forResult = new ArrayList<MjBindInfoBean>();
		QueryPersonBean queryPersonBean = new QueryPersonBean();
		BeanUtils.copyProperties(queryBean, queryPersonBean);
		queryPersonBean.setCode(queryBean.getMjCode());
		queryPersonBean.setName(queryBean.getMjName());
		// The shared fields are copied first, then code and name are overwritten with the mj
		// values, and person type "1" limits the page to mj persons.
		queryPersonBean.setPersonType("1");
		List<QueryPersonBean> personList = userManageService.queryPersonList2(queryPersonBean,controlDepsIds,controlPolices,page);
		MjBindInfoBean mjViewBindInfoBean = null;
		// One bean is reused across the loop; only mjId changes, so each count uses the current
		// row's mj.
		BindInfoBean bindInfoBean = new BindInfoBean();
		for (QueryPersonBean person : personList) {
			mjViewBindInfoBean = new MjBindInfoBean();
			mjViewBindInfoBean.setMjId(person.getId());
			mjViewBindInfoBean.setMjName(person.getName());
			mjViewBindInfoBean.setMjDepName(person.getDepName());
			mjViewBindInfoBean.setMjCode(person.getCode());
			mjViewBindInfoBean.setMjMobile(person.getMobile());
			bindInfoBean.setMjId(person.getId());
			// One count query per mj on the page.
			mjViewBindInfoBean.setFjNum(bindInfoDao.queryBindInfoCount(bindInfoBean));
			forResult.add(mjViewBindInfoBean);
		}
		return forResult;
	}
	
	/**
	 * 辅警绑定民警信息列表查询
	 * 
	 */
	@Override
	public List<FjBindInfoBean> getFjBindList(FjBindInfoBean queryBean,String controlDepsIds,String controlPolices, Page page) throws Exception {
    	
		// The left joins keep fj persons with no binding; those rows come back with null mjId and
		// state. Because p2.flag='0' sits in the join condition, an mj with another flag yields
		// null mj columns instead of dropping the row.
		StringBuilder selectSql = new StringBuilder("select p1.id as fjId,p2.id as mjId,b.state from t_person p1 "
				+ "left join t_fjjg_bind_info b on p1.id=b.fj_id "
        		+ "left join t_person p2 on p2.id=b.mj_id and p2.flag='0' "
        		+ "where p1.flag='0' ");

		// Uses the same joins as the select, so the total matches the rows paged.
		StringBuilder countSql = new StringBuilder("select count(p1.id) from t_person p1 "
				+ "left join t_fjjg_bind_info b on p1.id=b.fj_id "
				+ "left join t_person p2 on p2.id=b.mj_id and p2.flag='0' "
        		+ "where p1.flag='0' ");

		// whereSql is appended to both statements, so paramList serves both in the same order.
		StringBuilder whereSql = new StringBuilder("");
		ArrayList<String> paramList = new ArrayList<String>();

    	// Person type "2" limits the rows to fj persons.
    	whereSql.append("and p1.PERSON_TYPE = ? ");
    	paramList.add("2");

	    // Code and name filters are substring matches; for example, mjCode "12" becomes "%12%".
	    if(StringUtils.hasText(queryBean.getMjCode())){
	    	whereSql.append("and p2.code like ? ");
	    	paramList.add("%" + queryBean.getMjCode() + "%");
	    }
	    if(StringUtils.hasText(queryBean.getFjCode())){
	    	whereSql.append("and p1.code like ? ");
	    	paramList.add("%"+queryBean.getFjCode()+"%");
	    }
	    if(StringUtils.hasText(queryBean.getMjName())){
	    	whereSql.append("and p2.name like ? ");
	    	paramList.add("%"+queryBean.getMjName()+"%");
	    }
	    if(StringUtils.hasText(queryBean.getFjName())){
	    	whereSql.append("and p1.name like ? ");
	    	paramList.add("%"+queryBean.getFjName()+"%");
	    }  
	    if(StringUtils.hasText(queryBean.getState())){
	    	whereSql.append(" and b.state = ? ");
	    	paramList.add(queryBean.getState());
	    }  
	    // An isContain value containing "true" widens the department filter to child departments:
	    // of depId when one is given, otherwise of controlDepsIds.
	    if(queryBean.getIsContain() != null && queryBean.getIsContain().contains("true")){
	    	if (StringUtils.hasText(queryBean.getDepId())) {
	
				whereSql.append("and p1.dep_Id in ("
								+ BimsUtil.getChildDepsSql()
								+ ")"
								);
				paramList.add(queryBean.getDepId());
			} else {
	
				whereSql.append("and p1.dep_Id in ("
								+ BimsUtil.getChildDepsSql(controlDepsIds)
								+ ") ");
			}
	    }else{
	    	// Without isContain, a given depId is matched exactly; otherwise the controlled
	    	// department set applies.
	    	if(StringUtils.hasText(queryBean.getDepId())){
				whereSql.append("and p1.dep_Id = ? ");
		    	paramList.add(queryBean.getDepId());
			}else{
				whereSql.append("and p1.dep_Id in (" + BimsUtil.getChildDepsSql(controlDepsIds) + ") ");
			}
	    }
	    // The value "all" skips the police restriction entirely.
	    if(!"all".equals(controlPolices)){
	    	whereSql.append("and p1.police in (" + BimsUtil.getControlPoliceSql(controlPolices) + ") ");
	    }  
		List<Map> list = bindInfoDao.queryNativeByPage(countSql.append(whereSql).toString(), selectSql.append(whereSql).toString(), paramList.toArray(),page);
		return bindInfo2FjBindInfo(list);
	}


	/**
	 * bindInfo2FjBindInfo
	 * @param list
	 * @return
	 */
	private List<FjBindInfoBean> bindInfo2FjBindInfo(List<Map> list) {
		List<FjBindInfoBean> result = new ArrayList<FjBindInfoBean>();
		if(CollectionUtils.isEmpty(list)){
			return result;
		}
		FjBindInfoBean bean = null;
		for (Map map : list) {
			bean = new FjBindInfoBean();
			// Map keys are read in upper case. A null value concatenates to the string "null", so
			// an unbound fj shows state "null".
			bean.setState(map.get("STATE")+"");
			Person fj = userManageService.queryPersonById(map.get("FJID")+"");
			// For an unbound fj, MJID also becomes "null"; the null check on mj lets such a row
			// still carry the fj's details.
			Person mj = userManageService.queryPersonById(map.get("MJID")+"");
			if(mj != null){
			    bean.setMjName(mj.getName());
			    bean.setMjDepName(mj.getDepartment().getName());
			}
			bean.setFjName(fj.getName());
			bean.setFjDepName(fj.getDepartment().getName());
			bean.setFjCode(fj.getCode());
			bean.setFjMobile(fj.getMobile());
			result.add(bean);
		}
		return result;
	}


	/**
	 * 获取所有辅警
	 */
	@Override
	public List<BindInfo> getAllFjList(String mjId) throws Exception {
		BindInfoBean bean = new BindInfoBean();
		bean.setMjId(mjId);
		// A null page returns every bind row of this mj, in any state.
		return bindInfoDao.query(bean, null);
	}

	/**
	 * 分派辅警 
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void assign(String mjId,String fjIds) throws Exception {
		//原始辅警id信息
		BindInfoBean bindInfoBean = new BindInfoBean();
		bindInfoBean.setMjId(mjId);
		List<BindInfo> oldList = bindInfoDao.query(bindInfoBean, null);
		List<String> oldFjIdList = getIdList(oldList);
		//新辅警id信息
		String[] userNameArray = new String[0];
		// fjIds is expected as a bracketed comma list. The first and last characters are stripped
		// and the rest is split without trimming: "[a,b]" gives a and b. Text of length two or
		// less, such as "[]", yields no ids, which removes every current binding of this mj.
		if(StringUtils.hasText(fjIds) && fjIds.length()>2){
			fjIds = fjIds.substring(1,fjIds.length()-1);
			userNameArray = fjIds.split(",");
		}
		// Arrays.asList gives a fixed-size list, so both difference lists below are built as new
		// ArrayLists before removeAll.
		List<String> newFjIdList = Arrays.asList(userNameArray);
		 List<String> removeAssignList = new ArrayList<String>(oldFjIdList);
	        //取消绑定辅警
	        removeAssignList.removeAll(newFjIdList);          
	        if(!CollectionUtils.isEmpty(removeAssignList)){
	        	// Module power, bind applies and input applies are deleted by fjId alone, for each
	        	// fj removed from this mj.
	        	bindInfoDao.remove(mjId,removeAssignList);       
		           // 删除权限维护信息
	        	modulePowerDao.removeAll(removeAssignList);
		           // 删除申请
	        	bindApplyDao.removeAll(removeAssignList);
		           // 删除录入申请
	        	inputApplyDao.removeAll(removeAssignList);
	        }
	        
	        List<String> addAssignList = new ArrayList<String>(newFjIdList);
	        //新增辅警绑定数据
	        addAssignList.removeAll(oldFjIdList); 
	        if(!CollectionUtils.isEmpty(addAssignList)){
	        	//被绑定辅警校验
	        	BindInfoBean queryBean = new BindInfoBean();
	        	// The query bean is reused with fjId overwritten each time. Any existing binding
	        	// of a new fj, to any mj, throws the exception and rolls back the removals above.
	        	for (String id : addAssignList) {
					queryBean.setFjId(id);
					int len = bindInfoDao.query(queryBean, null).size();
					if(len>0){
						Person p = userManageService.queryPersonById(id);
						throw new Exception("辅警:"+p.getCode()+"已经被其他民警管辖");
					}
				}
	        	bindInfoDao.add(mjId, addAssignList); 
	        	// Only newly added fjs get initial module power; kept fjs keep what they have.
	        	modulePowerService.initModulePower(addAssignList);
	        }
	}
	
	
	/**
     * 根据人员警号/姓名，获取辅警id
     */
    @Override
    public List<Map<String, Object>> getPersonsJsonByCodeOrName(
            String nameOrCode, String limit,String controlDepsIds, String controlPolices) throws Exception {
        //分页信息
        Page page = new Page("1", limit);

        //查询参数信息
        QueryPersonBean queryPersonBean = new QueryPersonBean();
        queryPersonBean.setNameOrCode(nameOrCode);
        // Person type "2" limits matches to fj persons.
        queryPersonBean.setPersonType("2");

        //查询人员
        List<Person> personList = userManageService.queryPersonList(queryPersonBean, controlDepsIds, controlPolices, page);

        //数据封装
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();

        for (Person person : personList) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The picker reads the display name under "text" and the id under "personId".
            map.put("text", person.getName());
            map.put("personId", person.getId());
            mapList.add(map);
        }

        return mapList;
    }
    
    /***
	 * 取消绑定
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void unBind(BindInfoBean bean) throws Exception {
		//查询绑定信息
		List<BindInfo> list = bindInfoDao.query(bean, null);
		if(CollectionUtils.isEmpty(list) || list.size()!=1){
			throw new Exception("数据异常");
		}
		BindInfo info = list.get(0);
		// The row is kept with state "0" instead of deleted, unlike assign, which removes the
		// binding.
		info.setState("0");
		bindInfoDao.update(info);
		// 删除录入申请
		List<String> fjId  = new ArrayList<String>();
		fjId .add(bean.getFjId());
		inputApplyDao.removeAll(fjId );
		Person fj = userManageService.queryPersonById(bean.getFjId());
		// Bklx and Kkbh rows are removed by the fj's code, the same value BklxServiceImpl.init
		// writes as jh.
		bklxDao.remove(fj.getCode());
		kkbhDao.remove(fj.getCode());
	}
    
	/**
     * 获取人员id信息
     * @param list
     * @return
     * @throws Exception
     */
    private static List<String> getIdList(List<BindInfo> list) throws Exception {
        List<String> result = new ArrayList<String>();
        if (!CollectionUtils.isEmpty(list)) {
            for (BindInfo bindInfo : list) {
                result.add(bindInfo.getFjId());
            }
        }
        return result;
    }
    
}
