/*
 * Contract for information items: paged listing, add, view, edit, delete and publish, each
 * returning a ResBean and each allowed to throw Exception. JxInformationServiceImpl implements
 * every method by relaying it to the remote server configured under JXMS_SERVER_URL.
 */
package pams.function.jingxin.jxgl.service;

import com.ralvalor.pams.common.bean.PageParam;

import pams.function.jingxin.jxgl.bean.InformationBean;
import pams.function.jingxin.jxgl.bean.InformationListBean;
import pams.function.jingxin.jxgl.bean.ResBean;

public interface JxInformationService{

    /**
     * 获取信息列表
     * @param informationListBean
     * @return
     */
    ResBean queryList(InformationListBean informationListBean, PageParam page) throws Exception;

    ResBean addInformation(InformationBean informationBean) throws Exception;

    ResBean viewInformation(InformationBean informationBean) throws Exception;

    ResBean editInformation(InformationBean informationBean) throws Exception;

    ResBean delInformation(InformationBean informationBean) throws Exception;

    ResBean publishInformation(InformationBean informationBean) throws Exception;
}
