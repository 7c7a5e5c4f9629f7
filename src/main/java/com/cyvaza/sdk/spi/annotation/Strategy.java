package com.cyvaza.sdk.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标出策略实现所属的实验号与策略号，isDefault 为实验的默认策略
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Strategy {
    String caseId();

    String strategyId();

    boolean isDefault() default false;
}
