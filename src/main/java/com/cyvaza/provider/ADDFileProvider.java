package com.cyvaza.provider;

import androidx.core.content.FileProvider;

/**
 * 未做任何扩展的 FileProvider 子类
 */

public class ADDFileProvider extends FileProvider {
}
