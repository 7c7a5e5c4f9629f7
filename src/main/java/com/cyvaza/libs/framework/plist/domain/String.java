/*
 * Holds a plist string in a TextBuffer: setValue writes through writeBuffer, and getValue reads
 * back what getBuffer holds. This class hides java.lang.String inside the package, which is why
 * the sibling classes spell that name out in full.
 */
package com.cyvaza.libs.framework.plist.domain;

import com.cyvaza.plist.util.TextBuffer;

//String类实现接口，类型为String
public class String extends PListObject implements ValueHolder<java.lang.String> {
    private static final long serialVersionUID = -8134261357175236382L;
    protected TextBuffer builder;//TextBuffer类型
    public String(){
        setType(PListObjectType.STRING);//枚举类型STRING
        builder = new TextBuffer();//新建一个TextBuffer类
    }
    @Override
    public java.lang.String getValue() {// 返回String类型
        return builder.getBuffer().toString();
    }

    @Override
    public void setValue(java.lang.String val) {//设置String类型
        builder.writeBuffer().append(val);//在缓冲区末尾追加指定的 String
    }

}
