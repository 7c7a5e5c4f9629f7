package com.cyvaza.libs.framework.beans;

import java.io.Serializable;

/**
 * 认证服务信息（位置、学历、照片、钱包、公司、视频等认证）
 */
public class JYFAuthServiceBean implements Serializable {
    public int status;          // 认证状态
    public int isShare;         // 是否公开
    public int share;           // 是否公开（isShare，工作认证页读的名字）
    public int privacy;         // 是否公开（isShare，职业信息页读的名字）
    public int showStatus;      // 是否公开（isShare，资料页认证行读的名字）
    public int publicFlag;      // 是否公开（isShare，工作证明页读的名字）
    public int publicState;     // 是否公开（isShare，房产信息页读的名字）
    public String identifier;   // id，学历认证页读的名字
    public String secondaryDetail; // school，同上
    public String idNumber;     // detail，身份证详情页读的名字
    public String idCardNumber; // id，activity 包的身份证详情页读的名字
    public String num;          // detail，车产上传页读的名字
    public String id;           // 认证项ID
    public String name;         // 认证名称
    public String detail;       // 认证详情
    public String school;       // 学校
    public String company;      // 认证单位（工作认证页读的名字）
    public String education;    // 学历（学历认证页读写）
    public String imageUrl;     // 认证图片
    public String pic;          // imageUrl，房产上传页读的名字
    public String videoUrl;     // 认证视频
    public int result;          // 认证结果，1为通过
    public int showDetail;      // 是否可看详情，1可看
}
