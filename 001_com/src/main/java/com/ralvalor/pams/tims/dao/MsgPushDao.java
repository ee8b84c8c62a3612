package com.ralvalor.pams.tims.dao;

import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryForm;
import com.ralvalor.pams.tims.entity.MsgPush;

import java.util.List;

/**
 *
 * 消息推送管理
 */
public interface MsgPushDao {

    //保存
    MsgPush save (MsgPush msgPush);

    /**
     * 查询消息推送记录
     * @param form 查询参数
     * @param page 分页参数
     * @return 消息推送记录列表
     */
    public List<MsgPush> query(QueryForm form, Page page);

    //根据user_id查询多种类型的imei列表
    List<String> queryAppUserImei(String userId);

    //根据user_id查询多种类型的ccid列表
    List<String> queryAppUserICCID(String userId);

    //根据部门和延伸部门查询包含的所有人员ID
    List<String> queryToPersonIdByDepId(String depId);

    //根据部门和延伸部门查询包含的所有人员在T_PAMS_SYS_APP_USER_LOGIN_HISTORY的imei
    List<String> queryToPersonImeiByDepId(String depId);

    //根据部门和延伸部门查询包含的所有人员在T_PAMS_SYS_APP_USER_LOGIN_HISTORY的iccid
    List<String> queryToPersonICCIDByDepId(String depId);
    
    //查询整个系统所有APP已登陆终端在T_PAMS_SYS_APP_USER_LOGIN_HISTORY里面的的imei
    List<String> queryToPersonImeiByPersonId(String type);

    //查询整个系统所有APP已登陆终端在T_PAMS_SYS_APP_USER_LOGIN_HISTORY里面的的iccid
    List<String> queryToPersonICCIDByPersonId(String type);
    
    //查询T_PAMS_SYS_APP_USER_LOGIN_HISTORY存在iccid或imei的人员个数
    PersonTerminal queryPTByPersonId(String type);

}
