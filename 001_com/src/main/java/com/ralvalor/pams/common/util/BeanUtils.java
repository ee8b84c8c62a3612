package com.ralvalor.pams.common.util;

import org.springframework.web.context.ContextLoader;

/**
 * Static bean lookup for code outside injection. It needs a web application context bound to the
 * current class loader.
 */
public class BeanUtils {

	/**
	 * 根据bean类型获取注册在spring中实例bean，spring中bean的名称无限制
	 * @param beanType bean类型
	 * @return Object 返回注册在spring管理中的bean，具体类型可强制转化为beanType对应的类型
	 */
	public final static Object getBean(Class<?> beanType) {
		return ContextLoader.getCurrentWebApplicationContext().getBean(beanType);
	}
	
	/**
	 * 根据bean名称获取注册在spring中实例bean，spring中bean的名称无限制
	 * @param beanName  bean名称
	 * @return Object 返回注册在spring管理中的bean，具体类型可强制转化为beanType对应的类型
	 */
	public final static Object getBean(String beanName) {
		return ContextLoader.getCurrentWebApplicationContext().getBean(beanName);
	}
	
}
