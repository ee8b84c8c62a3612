/*
 * Orders SysPower entries ascending by their ordernum string read as an integer.
 */
package com.ralvalor.pams.login.util;

import com.ralvalor.pams.upms.entity.SysPower;

import java.io.Serializable;
import java.util.Comparator;

public class FuncComparator implements Comparator<SysPower>, Serializable {
	
	private static final long serialVersionUID = 1L;

	@Override
	public int compare(SysPower o1, SysPower o2) {
		// Compares parsed integers, so "3" vs "10" gives -7 (numeric order, not text order); a
		// non-numeric ordernum throws NumberFormatException.
		return Integer.parseInt(o1.getOrdernum()) - Integer.parseInt(o2.getOrdernum());
	}

}
