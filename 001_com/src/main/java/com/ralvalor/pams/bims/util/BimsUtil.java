/*
 * Builds Oracle SQL text over the t_department tree, along with quoted id lists. The fixed
 * statements carry one ? placeholder for the caller to bind. The String-argument methods split a
 * comma list, quote each id with inner quotes doubled, and splice the result into an IN list.
 * checkLevel works out a level from a department code.
 */
package com.ralvalor.pams.bims.util;

public class BimsUtil {
    //-----------------------------查询机构树------------------------------------------
    /**
     * 
     * <p>Title: getChildDepsSql</p>
     * <p>Description: 查询机构下级树集合的sql语句</p>
     * @return String
     */
    public static String getChildDepsSql(){
        // CONNECT BY PRIOR id = parent_id walks downward, so the bound department and all its
        // descendants are returned.
        String sql = "select id from t_department connect by prior id = parent_id " +
                "start with id = ? ";
        return sql;
    }
    
    /**
     * 通过单位名称查找单位ID
     * @return
     */
    public static String getDepIdByName(){
        // No % is added here, so the caller decides whether LIKE matches exactly or by pattern.
        String sql = "select id from t_department where name like ? ";
        return sql;
    }
    
    /**
     * 通过单位名称查找单位ID以及该单位下级机构id集合
     */
    public static String getAllDepIdByName(){
        // DISTINCT drops repeats when one matched department lies inside another matched
        // department's subtree.
        String sql = "select distinct id from t_department connect by prior id = parent_id start with id in (select id from t_department where name like ? ) ";
        return sql;
    }

    
    public static String getChildDepsSql3(){
        // Returns direct children only, without the bound department itself.
        String sql = "select id from t_department where parent_id  = ? ";
        return sql;
    }
    
    /**
     * 
     * <p>Title: getChildDepsSql</p>
     * <p>Description: 查询下级机构树集合的sql语句</p>
     * @param controlDeps
     * @return String
     */
    public static String getChildDepsSql(String controlDeps){
        // Example: "a,b" becomes 'a','b' once the trailing comma is cut; an empty string gives '';
        // a null argument throws NullPointerException.
        String[] depsArray = controlDeps.split(",");
        String depIds = "";
        for(String depId : depsArray){
            depIds += ("'" + depId.replace("'", "''") + "'" + ",");
        }
        depIds = depIds.substring(0, depIds.length() - 1);
        // flag is tested in CONNECT BY, so a failing department is dropped together with its whole
        // subtree, while the start rows are returned regardless.
        String sql = "select id from t_department connect by prior id = parent_id and flag ='0' " +//显示被禁用的机构
                "start with id in (" + depIds + ") ";
        return sql;
    }
    
    public static String getChildDepsSqlDisplayFalse(String controlDeps){
        String[] depsArray = controlDeps.split(",");
        String depIds = "";
        for(String depId : depsArray){
            depIds += ("'" + depId.replace("'", "''") + "'" + ",");
        }
        depIds = depIds.substring(0, depIds.length() - 1);
        // A null DISPLAY_STATE counts as displayed.
        String sql = "select id from t_department connect by prior id = parent_id and flag ='0' and (DISPLAY_STATE='1' or DISPLAY_STATE is null) " +//只显示未被禁用的机构
                "start with id in (" + depIds + ") ";
        return sql;
    }
    
    /**
     * 
     * <p>Title: getChildDepsSql2</p>
     * <p>Description: 查询机构树集合中数据包含带引号的统一字符串</p>
     * @param controlDeps
     * @return String
     */
    public static String getChildDepsSql2(String controlDeps){
        String[] depsArray = controlDeps.split(",");
        String depIds = "";
        for(String depId : depsArray){
            depIds += ("'" + depId.replace("'", "''") + "'" + ",");
        }
        depIds = depIds.substring(0, depIds.length() - 1);
        // Returns the quoted list alone, for callers to embed in their own SQL.
        return depIds;
    }
    
    public static String getChildDepsSql4(String controlDeps){
        String[] depsArray = controlDeps.split(",");
        String depIds = "";
        for(String depId : depsArray){
            depIds += ("'" + depId.replace("'", "''") + "'" + ",");
        }
        depIds = depIds.substring(0, depIds.length() - 1);
        String sql = "select id from t_department where parent_id  in (" + depIds + ") ";
        return sql;
    }
    
     /**
     * 
     * <p>Title: getControlPoliceSql</p>
     * <p>Description: 将管控方案ID拼接为带引号的统一字符串</p>
     * @param controlPolices
     * @return String
     */
    public static String getControlPoliceSql(String controlPolices){
        String[] policesArray = controlPolices.split(",");
        String polices = "";
        for(String police : policesArray){
            polices += ("'" + police.replace("'", "''") + "'" + ",");
        }
        polices = polices.substring(0, polices.length() - 1);
        return polices;
    }
    

	/**
	 * 根据机构ID code，判断机构级别
	 * @param strDepartment
	 * @return Department的子类，1：部 2：省 3：市 5：县 6：所队
	 */
	public static int checkLevel(String strLevel,String strDepartment){
		// A non-blank level other than the text null wins and must parse as an integer.
		if(null != strLevel && !strLevel.equals("") && !strLevel.equalsIgnoreCase("null")){
			return Integer.parseInt(strLevel);
		}
		int type;
		// Example: "3201" pads and cuts to 320100000000; positions 2 to 11 are not all zero but 4
		// to 11 are, giving level 2. Codes longer than 12 characters are judged by their first 12.
		strDepartment = (strDepartment + "0000000000").substring(0,12);
		if (strDepartment.substring(2, 12).equals("0000000000")) {
			type = 1;
		} else if (strDepartment.substring(4, 12).equals("00000000")) {
			type = 2;
		} else if (strDepartment.substring(6, 12).equals("000000")) {
			type = 3;
		} else if (strDepartment.substring(8, 12).equals("0000")) {
			type = 5;
		}else if(strDepartment.substring(10, 12).equals("00")){
		    type = 6;
		} else {
			type = 6;
		}
		return type;
	}
}
