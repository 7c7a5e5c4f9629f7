package com.cyvaza.libs.file.chooser.options;

/**
 * 功能描述:图片选择选项基类
 */

public abstract class BaseOptions {

}
