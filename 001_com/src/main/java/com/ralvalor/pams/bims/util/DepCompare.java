/*
 * Orders ImpDepExcelBean items by their code, ignoring case; a null code throws
 * NullPointerException.
 */
package com.ralvalor.pams.bims.util;

import com.ralvalor.pams.bims.bean.ImpDepExcelBean;

import java.io.Serializable;
import java.util.Comparator;

public class DepCompare implements Comparator<ImpDepExcelBean>, Serializable{

    private static final long serialVersionUID = -6677155564327460399L;

    @Override
    public int compare(ImpDepExcelBean arg0, ImpDepExcelBean arg1) {
        int rtn=0;
        String j2 = arg0.getCode();
        String j1 = arg1.getCode();
        // The result is negative when arg0's code sorts first, giving ascending order.
        rtn = j2.compareToIgnoreCase(j1);
        
        return rtn;
    }

}
