/*
 * Holds paging state: a 1-based page number, a page size rp and, once setTotal is called, the
 * total row count and the derived page count. Constructors clamp their inputs, getFirstResult
 * turns the page into a 0-based row offset, and the is* methods read the state that setTotal sets.
 */
package com.ralvalor.pams.common.util;

import java.io.Serializable;

/**
 * Page对象
 * 
 */
public class Page implements Serializable {
    private static final long serialVersionUID = 4329683329578284885L;
    
    public static final int DEFAULT_PAGE_SIZE = 30; //默认每页大小

    private int page;           //页码

    private int rp;            //每页显示条数

    private int total = 0;      //总共多少条

    private int pageCount = 0;  //总共多少页
    
    public Page(){
        // do nothing
    }
    
    /**
     * 客户端分页
     * @param page
     * @param rp
     */
    public Page(int page, int rp) {
    	// Only a negative page is replaced by 1, and a size below 1 becomes 1.
    	if(page<0){
    		page=1;
    	}
    	
    	if(rp<1){
    		rp=1;
    	}
    	
        this.page = page;
        this.rp = rp;
    }
    
    
    public Page(int pageIndex) {
        this(pageIndex, DEFAULT_PAGE_SIZE);
    }
    
    /**
     * 服务端接收参数分页
     * @param SpageIndex
     * @param SpageSize
     */
    public Page(String SpageIndex, String SpageSize) {
    	int pageIndex = 1;
    	int pageSize = DEFAULT_PAGE_SIZE;
        
    	// An unparsable or null index falls back to 1, an unparsable size keeps the default 30,
    	// and non-positive results are then clamped to 1. For example, ("0", "abc") gives page 1
    	// with 30 rows.
    	try{
    		pageIndex = Integer.parseInt(SpageIndex);
    	}catch(Exception e){
    		pageIndex = 1;
    	}
    	
    	try{
    		pageSize = Integer.parseInt(SpageSize);
    	}catch(Exception e){
    		// do nothing
    	}

    	if(pageIndex<=0){
    		pageIndex = 1;
    	}
    	
    	if(pageSize<1){
    		pageSize = 1;
    	}
        this.page = pageIndex;
        this.rp = pageSize;
    }
    
    /**
     * 总共有多少条数据
     * @param i
     */
    public void setTotal(int i) {
        int totalCount = i;

        if (totalCount < 0) {
            totalCount = 0;
        }

        this.total = totalCount;

        // Ceiling division: 61 rows at 30 per page gives 2, plus 1 for the remainder, so 3 pages.
        // rp must be set beforehand and be non-zero, and changing rp later leaves pageCount stale.
        this.pageCount = (totalCount / rp) + ((totalCount % rp == 0) ? 0 : 1);

        if (totalCount == 0) {   // 如果总数量为0的话, 以第一页为正确
            page = 1;
        } else if (page > this.pageCount) {
        }
    }
    
    // ----------------------------------------------------------------- GETTER SETTER---
    public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

    public void setRp(int rp) {
        this.rp = rp;
    }

	public int getRp() {
        return rp;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotal() {
        return total;
    }

	/**
	 * 取得当前页第一条记录的行号(从0开始).
	 */
	public int getFirstResult() {
		// Page 3 with 30 rows per page starts at row 60.
		return (page - 1) * rp;
	}
    
    public boolean isEmpty() {
        return (total == 0);
    }

    public boolean isLastPage() {
        // With no pages, as after setTotal(0), the single empty page counts as last.
        if (this.getPageCount() == 0) return true;
        return (this.page == this.getPageCount());
    }
    
    public boolean isFirstPage() {
        return (this.page <= 1);
    }
}
