/*
 * Hands out the generated per-package factories used to build remote service objects. One shared
 * instance is created lazily by getInstance(), and each create method returns a new factory on
 * every call, so callers keep no factory between conversions.
 */
package com.ralvalor.pams.sms.util;

/**
 * 对象工厂，创建各个服务包中的对象工厂,用于构造新对象
 */
public class ObjectFactory {
    
    /**
     * Set on the first getInstance() call and reused after that.
     */
    private static ObjectFactory instance = null;
   
   private ObjectFactory(){
   }
   
   /**
    * Synchronized so that concurrent first calls cannot create two instances.
    */
   public static synchronized ObjectFactory getInstance(){
       if(null == instance){
           instance = new ObjectFactory();
       }
       return instance;
   }
   
   public com.ralvalor.common.ObjectFactory createCommonObjectFactory(){
       return new com.ralvalor.common.ObjectFactory();
   }
   
   public com.ralvalor.model.mtsms.ObjectFactory createMtSmsObjectFactory(){
       return new com.ralvalor.model.mtsms.ObjectFactory();
   }
   
   public com.ralvalor.model.cardinforevoke.ObjectFactory createAObjectFactory(){
       return new com.ralvalor.model.cardinforevoke.ObjectFactory();
   }
   
   public com.ralvalor.model.cardinfosync.ObjectFactory createCardInfoInfoObjectFactory(){
       return new com.ralvalor.model.cardinfosync.ObjectFactory();
   }
   
   public com.ralvalor.service.ObjectFactory createServiceObjectFactory(){
       return new com.ralvalor.service.ObjectFactory();
   }
   
   public com.ralvalor.model.mosms.ObjectFactory createMoSmsObjectFactory(){
       return new com.ralvalor.model.mosms.ObjectFactory();
   }
   
   public com.ralvalor.model.smsstatus.ObjectFactory createSmsStatusObjectFactory(){
       return new com.ralvalor.model.smsstatus.ObjectFactory();
   }
}
