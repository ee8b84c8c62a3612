/*
 * Contract for types: paged listing, add, detail, update, start and stop, and two select-box
 * option builders, one of them paged. It also covers manager assignment: listing the people for a
 * type id and person id, and saving managers. In saveTypeManager, type ids, the news source type
 * and person ids are each passed as a single string. Every method may throw Exception.
 */
package pams.function.jingxin.jxgl.service;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.bean.PageParam;

import java.util.List;
import java.util.Map;

import pams.function.jingxin.jxgl.bean.ChannelDetailAndSubRelationBean;
import pams.function.jingxin.jxgl.bean.ResBean;
import pams.function.jingxin.jxgl.bean.TypeBean;

public interface JxTypeService{


    ResBean queryList(TypeBean typeBean, PageParam page)throws Exception;

    ResBean addType(TypeBean typeBean) throws Exception;
    
    List<Map<String, Object>> queryTypeListForSelect(TypeBean typeBean) throws Exception;
    
	List<Map<String, Object>> queryTypeListForSelect(TypeBean typeBean, PageParam page) throws Exception;

    ChannelDetailAndSubRelationBean getTypeDetail(TypeBean typeBean) throws Exception;

    ResBean updateType(TypeBean typeBean) throws Exception;

    ResBean startType(TypeBean typeBean) throws Exception;

    ResBean stopType(TypeBean typeBean) throws Exception;

    List<Person> queryTypeManagerPersonList(String typeId, String personId) throws Exception;

    ResBean saveTypeManager(String typeIds, String newsSourceType, String personIds) throws Exception;
}
