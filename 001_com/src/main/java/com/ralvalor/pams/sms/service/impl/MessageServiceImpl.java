/*
 * Transactional CRUD for message templates, handing each operation to MessageDao. It adds a
 * name-uniqueness check and a dropdown-ready list built from the first page of query results. The
 * class-level @Transactional rolls back on any Exception, checked ones included.
 */
package com.ralvalor.pams.sms.service.impl;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sms.dao.MessageDao;
import com.ralvalor.pams.sms.entity.Message;
import com.ralvalor.pams.sms.service.MessageService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class MessageServiceImpl  implements MessageService  {
    
    @Autowired
    private MessageDao messageDao;
    
    @Autowired
    private ResourceBundleMessageSource message;
    
    @Override
    public List<Message> query(Message msg,Page page) {
        return messageDao.queryPage(msg, page);
    }
    
    @Override
    public Message save(Message msg) {
        return messageDao.save(msg);
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void update(Message msg) {
        messageDao.update(msg);
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void delete(Serializable id) {
        // The entity is loaded first because the DAO deletes by object rather than by id.
        Message msg = messageDao.get(id);
        messageDao.delete(msg);
    }
    
    @Override
    public Message get(Serializable id) {
        return messageDao.get(id);
    }
    
    /**
     * Returns true when another template already uses the name mc. With a blank id (a new record),
     * any match counts. With an id (an edit), a match on the same record is ignored: mc "A" owned
     * by id "5" gives false for id "5" and true for id "7".
     */
    @Override
    public boolean checkMessage(String mc, String id) {
        Message msg = messageDao.getByMc(mc);
        if(StringUtils.isNotBlank(id)){
            if(msg == null){
                return false;
            }else{
                if(msg.getId().equals(id)){
                    return false;
                }else{
                    return true;
                }
            }
            
        }else{
            if(msg == null){
                return false;
            }else{
                return true;
            }
        }
    }
    
    @Override
    public List<Map<String, Object>> queryMessageListForSelect(Message msg) {
        // Only the first 50 matching templates are offered, as page 1 with 50 rows per page.
        Page page = new Page();
        page.setPage(1);
        page.setRp(50);
        List<Message> messageList = this.query(msg, page);
        List<Map<String, Object>> listmap = new ArrayList<Map<String,Object>>();
        // A placeholder entry with an empty id and code and a localized "select" label comes
        // first, so the returned list always has at least one element.
        Map<String, Object> msgMap0 = new HashMap<String, Object>();
        msgMap0.put("id", "");
        msgMap0.put("code", "");
        msgMap0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
        listmap.add(msgMap0);
        for (Message message : messageList) {
            Map<String, Object> messageMap = new HashMap<String, Object>();
            messageMap.put("id", message.getId());
            // code mirrors the id, and content also carries the template body from nr.
            messageMap.put("code", message.getId());
            messageMap.put("name", message.getMc());
            messageMap.put("content", message.getNr());
            listmap.add(messageMap);
        }
        return listmap;
    }
    
    public MessageDao getMessageDao() {
        return messageDao;
    }
    
    public void setMessageDao(MessageDao messageDao) {
        this.messageDao = messageDao;
    }
}
