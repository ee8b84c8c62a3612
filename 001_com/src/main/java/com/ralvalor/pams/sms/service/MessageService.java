package com.ralvalor.pams.sms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sms.entity.Message;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Service for message templates, keyed by id and looked up by mc for duplicate checks and select
 * lists.
 */
public interface MessageService {
   
    /**
     * 分页查询
     *
     * @param message 查询条件
     * @param page 分页对象
     * @return Message的集合
     */
    public List<Message> query(Message message,Page page);
    
    /**
     * 保存model
     * 
     * @param message
     * @return message
     */
    public Message save(Message message);
    
    /**
     * 更新数据
     *
     * @param message
     */
    public void update(Message message);
    
    /**
     * 删除数据
     *
     * @param id 实体main id
     */
    public void delete(Serializable id);
    
    /**
     * 查询一个实体
     * 
     * @param id 实体id
     * @return message
     */
    public Message get(Serializable id);
    
    /**
     * 验证名称的重复性
     * true:说明重复
     * false:不重复
     * @param mc
     * @param id
     * @return
     */
    public boolean  checkMessage(String mc,String id);
    
    /**
     * 查询短信模版为下拉列表选择
     * 
     * @param message
     * @return
     */
    public List<Map<String, Object>> queryMessageListForSelect(Message message);
}
