/*
 * Serves Oracle database monitoring pages and an AJAX endpoint that reports one group of metrics
 * per request. The endpoint picks a query by the type parameter, runs it through BaseDao into
 * DBMonitorBean rows, collects the column values by label or by position, and writes the result as
 * comma-joined text or as JSON. The controller is session scoped. The IO metric keeps its previous
 * totals in the HTTP session, so each call reports the change since the last call in that same
 * session.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.bean.DBMonitorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 数据库监控Controller
 * 
 */
@Controller
@Scope("session")
public class DBMonitorController extends BaseControler{

    private static final Logger log = LoggerFactory.getLogger(DBMonitorController.class);


    /**
     * Resolves message keys such as common.error.exception through MessageManager for logs and the
     * error view.
     */
    @Autowired
    private ResourceBundleMessageSource message;

      
    /**
     * Runs the raw monitoring SQL and maps the result rows to DBMonitorBean.
     */
    @Autowired  
    private BaseDao baseDao;  
    
    /**
     * 页面跳转Controller
     */
    @RequestMapping("syms/dbmonitorcontroller/index.do")
    public String index(HttpServletRequest request, PageParam page, HttpServletResponse response,ModelMap map) {

        // The error view is the default and is kept only when setMenuInfo throws; in that case the
        // model also carries errMsg for that view.
        String sendUrl = "error/error";
        try{
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // 转向列表页面
            sendUrl = menuLinkPage;
        }catch(Exception e){
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }
    
    
    
    /**
     * 数据库实例监控页面
     * @return
     */
    @RequestMapping("syms/dbmonitorcontroller/todbmonitor.do")
    public String dbmonitor(){
        return "syms/monitor/default/dbmonitor";
    }
    
    @RequestMapping("syms/dbmonitorcontroller/tablespacemonitor.do")
    public String tablespacemonitor(){
        return "syms/monitor/default/tabsmonitor";
    }
    
    @RequestMapping("syms/dbmonitorcontroller/dbmonitor.do")
    public void dbMonitor(String type,HttpServletResponse response,HttpServletRequest request){
        HttpSession session = request.getSession();
        // This query is used when type matches none of the branches below; in that case no result
        // branch sets rst, and the response body is empty.
        String sql = "select status as rst,to_char(count(status)) as rst2 from v$session group by status";
        if("session".equals(type)){
            // lower() makes the status labels comparable with the lower-case "active" and
            // "inactive" checks in the loop.
            sql = "select lower(status) as rst,to_char(count(status)) as rst2 from v$session group by status";
        }
        if("IO".equals(type)){
            // Sums physical reads and writes over all data files; these are running totals, which
            // are turned into per-call deltas further down.
            sql = "select to_char(sum( b.phyrds)) as rst, to_char(sum(b.phywrts)) as rst2 from v$datafile a, v$filestat b where a.file# = b.file# ";
        }
        if("SGA".equals(type)){
            // Converts each SGA component from bytes to whole megabytes (divided by 1,000,000) and
            // lowers the names to match "fixed size", "variable size", "database buffers" and
            // "redo buffers".
            sql = "select lower(name) as rst,to_char(value/1000000,'9999') as rst2 from v$sga";
        }	
        if("tabsp".equals(type)){
            // Per tablespace, rst2 is the used percent as an integer and rst3 and rst7 are the
            // same value with two decimals. rst4 to rst6 are the total, used and free size in MB,
            // and rst8 is the free percent. Example: 200 MB total with 50 MB used gives rst3 =
            // 25.00.
            sql = "SELECT  A.TABLESPACE_NAME as rst,to_char((B.BYTES * 100 ) / A.BYTES ,'999') as rst2,"
                    +"to_char((B.BYTES * 100 ) / A.BYTES ,'90.99') as  rst3,"
                    + "to_char(A.BYTES/1024/1024,'99999999') as rst4,"
                    + "to_char(B.BYTES/1024/1024,'99999999') as rst5,"
                    + "to_char(C.BYTES/1024/1024,'99999999') as rst6,"
                    +"to_char((B.BYTES * 100 ) / A.BYTES ,'90.99') as  rst7,"
                    +"to_char((C.BYTES * 100 ) / A.BYTES,'90.99') as  rst8 "
                    + "FROM  SYS.SM$TS_AVAIL A,SYS.SM$TS_USED B,SYS.SM$TS_FREE C  "
                    + "WHERE  A.TABLESPACE_NAME = B.TABLESPACE_NAME  "
                    +"AND  a.tablespace_name=c.tablespace_name "
                    + "order by  A.TABLESPACE_NAME";
        }
        if("eventwait".equals(type)){
            // decode(wait_Time,0,1,0) yields 1 for each row whose wait time is 0, so rst counts
            // those rows and rst2 counts all rows; 3 of 40 gives "3,40".
            sql = "select to_char(sum(decode(wait_Time,0,1,0))) as rst,to_char(count(*)) as rst2 from v$session_Wait";
        }	
        if("online".equals(type)){
            sql = "select to_char(count(*)) as rst from t_person ";
        }
        // getStringArr is read by position below, as if index 0 holds rst, index 1 holds rst2, and
        // so on.
        List<DBMonitorBean> list = (List<DBMonitorBean>)baseDao.getListBySQL(sql, null, DBMonitorBean.class);
        List<Map<String,Object>> tabs = new ArrayList<Map<String,Object>>();
        String active="";
        String inactive="";
        String fixed_size="";
        String variable_size="";
        String database_buffers="";
        String redo_buffers="";
        String phyrds="";
        String phywrts="";
        String tabsp="";
        String waittime="";
        String events="";
        String countperson="";
        int countonline = 0;
        // The label checks run for every type but only match the session and SGA rows, whose first
        // column holds those names. The type branches then copy values by position; for the
        // single-row IO, eventwait and online results, the last row wins.
        for(DBMonitorBean dbMonitorBean : list){
            String[] arr = dbMonitorBean.getStringArr();
     
            if("active".equals(arr[0])){
                active=arr[1];
            }
            if("inactive".equals(arr[0])){
                inactive=arr[1];
            }
            if("fixed size".equals(arr[0])){
                fixed_size=arr[1];
            }
            if("variable size".equals(arr[0])){
                variable_size=arr[1];
            }
            if("database buffers".equals(arr[0])){
                database_buffers=arr[1];
            }
            if("redo buffers".equals(arr[0])){
                redo_buffers=arr[1];
            }
            if("IO".equals(type)){
                phyrds = arr[0];
                phywrts= arr[1];
            }
            if("tabsp".equals(type)){
                for(int i=0;i<arr.length;i++){
                    tabsp += arr[i]+",";
                }
                if(tabsp.endsWith(",")){
                    tabsp = tabsp.substring(0,tabsp.length()-1);
                }
                tabsp += "|";
                Map<String,Object> map = new HashMap<String,Object>();
                map.put("name", arr[0]);
                // usedpercent takes the two-decimal rst3, not the integer rst2. Index 4 goes under
                // the key "userd", and the page must read it by that spelling.
                map.put("usedpercent", arr[2]);
                map.put("total", arr[3]);
                map.put("userd", arr[4]);
                map.put("free", arr[5]);
                tabs.add(map);
            }
            if("eventwait".equals(type)){
                waittime=arr[0];
                events=arr[1];
            }
            if("online".equals(type)){
                countperson=arr[0];
            }
        }
        // Stays empty when type matches none of the branches below.
        String rst = "";
        if("session".equals(type)){
            rst = active+","+inactive;
        }
        if("IO".equals(type)){
            // The previous totals are read before the new ones overwrite them; both live only in
            // this HTTP session.
            String strLastPhyrds = (String)session.getAttribute("lastPhyrds");
            String strLastPhywrts = (String)session.getAttribute("lastPhywrts");
            session.setAttribute("lastPhyrds",phyrds);
            session.setAttribute("lastPhywrts",phywrts);
            long iLastPhyrds = 0;
            long iLastPhywrts = 0;
            long iPhyrds = 0;
            long iPhywrts = 0;
            // On the first IO call in a session the stored values are null, so parseLong throws
            // and rst becomes empty, but the call has still stored a baseline. Example: last reads
            // 1000 and now 1250 gives 250 for reads.
            try{
                iLastPhyrds = Long.parseLong(strLastPhyrds);
                iLastPhywrts = Long.parseLong(strLastPhywrts);
                iPhyrds = Long.parseLong(phyrds);
                iPhywrts = Long.parseLong(phywrts);
                rst = (iPhyrds - iLastPhyrds)+","+(iPhywrts - iLastPhywrts);
            }catch(Exception e){
                rst = "";
            }
            
        }
        if("SGA".equals(type)){
            rst = fixed_size+","+variable_size+","+database_buffers+","+redo_buffers;
        }
        if("tabsp".equals(type)){
            Map<String,Object> map = new HashMap<String,Object>();
            // The JSON answer sets total to the number of tablespace rows and puts the
            // per-tablespace maps under rows.
            map.put("total",tabs.size());
            map.put("rows",tabs);
             rst = Util.toJsonStr(map);
        }
        if("eventwait".equals(type)){
             rst = waittime+","+events;
        }
        if("online".equals(type)){
             rst = countperson+","+countonline;
        }
        // Every type's result, whether JSON or comma-joined text, goes out through this one
        // writer.
        Util.writeUtf8Text(response, rst);
    }
}
