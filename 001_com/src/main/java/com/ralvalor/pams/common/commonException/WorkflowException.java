/*
 * Unchecked business exception; its message sits in its own field and is returned by the
 * overridden getMessage.
 */
package com.ralvalor.pams.common.commonException;

/**
 * 自定义业务异常
 */
public class WorkflowException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String message;
	
	public WorkflowException(String message) {
		this.message = message;
	}
	
	@Override
    public String getMessage() {
		return message;
	}
}
