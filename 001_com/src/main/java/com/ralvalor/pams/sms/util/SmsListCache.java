/*
 * Holds batches of outgoing messages waiting to be sent, in two first-in-first-out queues: one for
 * encrypted messages and one for plaintext. Callers pass the same flag to add, which appends a
 * batch, and to get, which takes the oldest batch from that queue. Both methods are synchronized
 * on the class, so one lock covers both queues.
 */
package com.ralvalor.pams.sms.util;

import com.ralvalor.pams.sms.bean.MtSms;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* @ClassName: SmsListCache
* @Description: 待发送短信列表缓存
*
*/
public class SmsListCache {
    
    private static LinkedList<List<MtSms>> smsCache = null;
    private static LinkedList<List<MtSms>> smsCacheEncry = null;
    
    private static final Logger log = LoggerFactory.getLogger(SmsListCache.class);

    static{
        if( null == smsCache ){
            smsCache = new LinkedList<List<MtSms>>();
        }
        
        if( null == smsCacheEncry ){
            smsCacheEncry = new LinkedList<List<MtSms>>();
        }
    }

    private SmsListCache() {

    }

    

    /**
     * The batch size is logged first, so a null list throws NullPointerException before anything
     * is queued.
     */
    public static synchronized boolean add(List<MtSms> list,boolean isEncry) {
        if(isEncry){
            log.info("向缓存添加["+list.size()+"]条待发送密信");
            return smsCacheEncry.add(list);
        }else{
            log.info("向缓存添加["+list.size()+"]条待发送明文短信");
            return smsCache.add(list);
        }
    }
    
    /**
     * Returns null when the chosen queue is empty and never falls back to the other queue.
     */
    public static synchronized List<MtSms> get(boolean isEncry){
        if (null != smsCacheEncry && smsCacheEncry.size() > 0 && isEncry) {
            return smsCacheEncry.removeFirst();
        } else if(null != smsCache && smsCache.size() > 0 && !isEncry) {
            return smsCache.removeFirst();
        }else{
            return null;
        }
    }
    
    /**
     * Counts batches, not messages: two batches of 50 messages give 2.
     */
    public static int size(){
        return smsCacheEncry.size() + smsCache.size();
    }
    
}
