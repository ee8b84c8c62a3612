/*
 * Declares a pointcut over public methods of classes in any com.ralvalor.pams.*.service.impl
 * package and prints a marker line whenever one returns normally.
 */
package com.ralvalor.pams.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Aspect
public class LogAspect {
	Logger log = LoggerFactory.getLogger(LogAspect.class);
	/**
	 * 查询切点
	 */
	@Pointcut("execution(public * com.ralvalor.pams.*.service.impl.*.*(..))")
	public void queryServiceCall() {
	 // AspectJ does not run a pointcut method's body when the pointcut matches.
	 System.out.println("************查询******************");	
	}

	public void saveServiceCall() {
	}

	public void updateServiceCall() {
	}
	/**
	 * 返回后通知，目标方法的返回值通过rtv传入
	 * @param joinPoint
	 * @param rtv
	 */
	@AfterReturning(value = "queryServiceCall()", argNames = "rtv", returning = "rtv")
	public void insertServiceCallCalls(JoinPoint joinPoint, Object rtv) {
		System.out.println("************insertServiceCallCalls查询******************");
	}
}
