/*
 * Contract for collection columns: paged listing, create, detail, update, start and stop, reading
 * and updating a column's grab configuration, and building select-box options. Every method may
 * throw Exception. JxColumnServiceImpl fulfils each one by posting a named method call to a remote
 * server and returning its parsed reply.
 */
package pams.function.jingxin.jxgl.service;

import com.ralvalor.pams.common.bean.PageParam;

import java.util.List;
import java.util.Map;

import pams.function.jingxin.jxgl.bean.ColumnBean;
import pams.function.jingxin.jxgl.bean.ColumnGrabConfigBean;
import pams.function.jingxin.jxgl.bean.ColumnListBean;
import pams.function.jingxin.jxgl.bean.ResBean;

public interface JxColumnService{

    ResBean queryList(ColumnListBean columnListBean, PageParam page) throws Exception;

    ResBean saveColumn(ColumnBean columnBean) throws Exception;

    ColumnGrabConfigBean getColumnGrabConfigById(ColumnGrabConfigBean cgcb) throws Exception;

    ResBean updateColumnGrabConfig(ColumnGrabConfigBean cgcBean) throws Exception;

    ColumnBean getColumnDetail(ColumnBean columnBean) throws Exception;

    ResBean updateColumn(ColumnBean columnBean) throws Exception;

    /**
     * A newsSourceType of 0 keeps every column, and any other value keeps only columns of that
     * source type.
     */
    List<Map<String, Object>> queryColumnListForSelect(ColumnListBean columnListBean, PageParam page, int newsSourceType) throws Exception;

    ResBean startColumn(ColumnBean columnBean) throws Exception;

    ResBean stopColumn(ColumnBean columnBean) throws Exception;
}
