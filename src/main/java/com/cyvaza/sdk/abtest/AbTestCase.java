package com.cyvaza.sdk.abtest;

import java.io.Serializable;

/**
 * 一个AB实验：实验编号、用户所在的策略编号与策略的扩展数据
 */
public class AbTestCase implements Serializable {
    public String caseId;
    public String strategyId;
    public String ext;
}
