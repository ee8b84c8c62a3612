/*
 * Runs the bind-apply workflow between a fj person and the mj person they are already bound to.
 * applyBind records a pending apply in state "0" for a fj that already has a bind info row, sets
 * that bind info to state "1" and pushes a notice to the mj. doApplyBind then settles that single
 * pending apply, moves the bind info to "2" or back to "0", runs Bklx and Kkbh init on approval,
 * and pushes the result to the fj. getList turns paged apply rows into display beans, with names
 * and departments looked up per row. Both write methods roll back on any Exception, including one
 * thrown by the push.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.BindApplyBean;
import com.ralvalor.pams.fjjg.bean.BindInfoBean;
import com.ralvalor.pams.fjjg.bean.FjjgPushBean;
import com.ralvalor.pams.fjjg.bean.PushBindBean;
import com.ralvalor.pams.fjjg.dao.BindApplyDao;
import com.ralvalor.pams.fjjg.dao.BindInfoDao;
import com.ralvalor.pams.fjjg.entity.BindApply;
import com.ralvalor.pams.fjjg.entity.BindInfo;
import com.ralvalor.pams.fjjg.entity.Module;
import com.ralvalor.pams.fjjg.service.BindApplyService;
import com.ralvalor.pams.fjjg.service.BklxService;
import com.ralvalor.pams.fjjg.service.FjjgPnPushService;
import com.ralvalor.pams.fjjg.service.KkbhService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/***
 * 绑定申请业务实现类
 */
@Service
public class BindApplyServiceImpl implements BindApplyService{
  
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private BindInfoDao bindInfoDao;
	@Autowired
	private BindApplyDao bindApplyDao;
	@Autowired
	private BklxService bklxService;
	@Autowired
	private KkbhService kkbhService;
	@Autowired
	private FjjgPnPushService fjjgPnPushService;

	/**
	 * 绑定申请列表查询
	 * 
	 */
	@Override
	public List<BindApplyBean> getList(BindApplyBean queryBean,String controlDepsIds,String controlPolices, Page page) throws Exception {
		// Returned as-is when the DAO finds nothing, so callers get an empty list, never null.
		List<BindApplyBean> list = new ArrayList<BindApplyBean>();
		List<BindApply> bindApplyList = bindApplyDao.queryNativeByPage(queryBean,controlDepsIds,controlPolices,page);
		if(CollectionUtils.isEmpty(bindApplyList)){
			return list;
		}
		BindApplyBean bindApplyBean = null;
		Module module = null;
		for (BindApply bindApply : bindApplyList) {
			bindApplyBean = new BindApplyBean();
			// Copies the matching properties first, including fjId and mjId, which the two lookups
			// below read.
			BeanUtils.copyProperties(bindApply, bindApplyBean);
			// Two person lookups per row, so a page of n applies makes 2n lookups.
			Person fj = userManageService.queryPersonById(bindApplyBean.getFjId());
			Person mj = userManageService.queryPersonById(bindApplyBean.getMjId());
			bindApplyBean.setMjName(mj.getName());
			bindApplyBean.setMjDepName(mj.getDepartment().getName());
			bindApplyBean.setFjName(fj.getName());
			bindApplyBean.setFjDepName(fj.getDepartment().getName());
			bindApplyBean.setFjCode(fj.getCode());
			bindApplyBean.setFjMobile(fj.getMobile());
			// The same fixed text is set on every row, whatever the apply state.
			bindApplyBean.setApplyContent("申请绑定");
			list.add(bindApplyBean);
		}
		return list;
	}
	
	/***
	 * 绑定申请
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void applyBind(String fjId) throws Exception {
		//查询绑定信息
		BindInfoBean queryBindBean = new BindInfoBean();
		queryBindBean.setFjId(fjId);
		// A null page returns all bind rows of this fj. A fj with none throws, so a fj can only
		// apply after assign has bound them to an mj.
		List<BindInfo> bindInfoList = bindInfoDao.query(queryBindBean, null);
		if(CollectionUtils.isEmpty(bindInfoList)){
			throw new Exception("未分派管辖民警");
		}
		// Only the first row is used, and its mjId becomes the approver of the new apply.
		BindInfo bindInfo = bindInfoList.get(0);
		//查询绑定申请
		BindApplyBean queryApplyBean = new BindApplyBean();
		// State "0" marks a pending apply, the same state doApplyBind looks for. Rejecting a
		// second pending apply here keeps at most one per fj along this path, which doApplyBind's
		// size check depends on.
		queryApplyBean.setState("0");
		queryApplyBean.setFjId(fjId);
		List<BindApply> bindApplyList = bindApplyDao.query(queryApplyBean, null);
		if(!CollectionUtils.isEmpty(bindApplyList)){
			throw new Exception("已经提交过申请，请等待民警审批");
		}else{
			//新增绑定申请
			long currentTime = System.currentTimeMillis();
			BindApply bindApply = new BindApply();
			bindApply.setFjId(fjId);
			bindApply.setState("0");
			bindApply.setMjId(bindInfo.getMjId());
			bindApply.setCreateTime(currentTime);
			bindApply.setUpdateTime(currentTime);
			bindApplyDao.add(bindApply);
			//绑定状态改为申请中
			bindInfo.setState("1");
			bindInfoDao.update(bindInfo);
			
			//推送
			Person fj = userManageService.queryPersonById(bindInfo.getFjId());
			Person mj = userManageService.queryPersonById(bindInfo.getMjId());
			// The first argument is empty here, while doApplyBind passes the decision state in the
			// same position.
			PushBindBean pushBindBean = new PushBindBean("", fj.getName(), mj.getName());
			FjjgPushBean pushBean = new FjjgPushBean("2",Util.toJsonStr(pushBindBean));
			// Sent to the mj with push type "2". If the push throws, the apply insert and the bind
			// update are rolled back.
			fjjgPnPushService.push(bindInfo.getMjId(), pushBean);
		}
		
	}

	/***
	 * 处理申请绑定
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void doApplyBind(BindApplyBean bindApplyBean) throws Exception {
		//查询申请待审核
		BindApplyBean queryApplyBean = new BindApplyBean();
		// The pending apply is found by fjId alone; the mjId used later comes from the stored
		// apply, not from the caller's bean.
		queryApplyBean.setState("0");
		queryApplyBean.setFjId(bindApplyBean.getFjId());
		List<BindApply> bindApplyList = bindApplyDao.query(queryApplyBean, null);
		// Zero matches, or more than one, throw and roll back, so exactly one pending apply must
		// exist.
		if(CollectionUtils.isEmpty(bindApplyList) || bindApplyList.size()!=1){
			throw new Exception("数据异常");
		}
		BindApply bindApply = bindApplyList.get(0);
		// The caller's state is stored unchanged. Only "1" counts as approval in the branch below.
		bindApply.setState(bindApplyBean.getState());
		bindApply.setUpdateTime(System.currentTimeMillis());
		//申请状态更新
		bindApplyDao.update(bindApply);
		//查询申请中的辅警绑定信息
		BindInfoBean queryBindBean = new BindInfoBean();
		queryBindBean.setState("1");
		queryBindBean.setFjId(bindApplyBean.getFjId());
		// Matches the bind row against the apply's own mj, so the row must still be in state "1"
		// for that same pair.
		queryBindBean.setMjId(bindApply.getMjId());
		List<BindInfo> bindInfoList = bindInfoDao.query(queryBindBean, null);
        if(CollectionUtils.isEmpty(bindInfoList) || bindInfoList.size()!=1){
        	throw new Exception("数据异常");
        }
        BindInfo bindInfo = bindInfoList.get(0);
        // Example: state "1" moves the bind row to "2" and seeds data for the fj; a state of "2",
        // or any other value, sends it back to "0".
        if("1".equals(bindApplyBean.getState())){
        	bindInfo.setState("2");
		    // Bklx init copies the mj's Bklx entries to the fj. Kkbh init gets the same pair of
		    // ids.
		    bklxService.init(bindInfo.getFjId(), bindInfo.getMjId());
		    kkbhService.init(bindInfo.getFjId(), bindInfo.getMjId());
		    userManageService.queryPersonById(bindApplyBean.getFjId());
        }else{
        	bindInfo.setState("0");
        }
        //维护状态更新
	    bindInfoDao.update(bindInfo);
	    
	    //推送
	    Person fj = userManageService.queryPersonById(bindInfo.getFjId());
		Person mj = userManageService.queryPersonById(bindInfo.getMjId());
		// The decision state travels in the payload, and the message goes to the fj with push type
		// "0".
		PushBindBean pushBindBean = new PushBindBean(bindApplyBean.getState(), fj.getName(), mj.getName());
		FjjgPushBean pushBean = new FjjgPushBean("0", Util.toJsonStr(pushBindBean));
		fjjgPnPushService.push(bindInfo.getFjId(), pushBean);
	}

	
}
