package com.ralvalor.pams.common.util.excel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
* 自定义导出注解 <br>
* 此注解加在 VO 上 <br>
*/
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExcelCell {
    /**
     * 列名
     * @return
     */
    String title() default "";
    /**
     * 列宽
     * @return
     */
    int width() default 20;
    /**
     * 是否是时间格式yyyy-mm-dd
     * @return
     */
    boolean isDate() default false;
}
