/*
 * Holds a plist data value as bytes and converts between text and bytes through ByteCodec.
 * getValue reads with decoding. setValue stores the text's bytes unchanged. Both therefore use the
 * "already encoded" branches of getString and setString.
 */
package com.cyvaza.libs.framework.plist.domain;

import com.cyvaza.plist.codec.ByteCodec;
import com.cyvaza.plist.util.TextBuffer;

public class Data extends PListObject implements ValueHolder<java.lang.String> {
    private static final long serialVersionUID = -3101592260075687323L;
    protected byte[] bytes;//字节
    protected TextBuffer builder;
    public Data(){
        setType(PListObjectType.DATA);
        builder = new TextBuffer();
    }
    public java.lang.String getString(boolean isdecode){//返回String信息
        builder.writeBuffer();
        if(isdecode){
            return builder.getBuffer().append(new java.lang.String(
                    ByteCodec.decode(bytes))).toString();
        }else{
            return builder.getBuffer().append(bytes).toString();
        }
    }

    @Override
    public java.lang.String getValue() {//返回value
        return getString(true);
    }

    @Override
    public void setValue(java.lang.String val) {//设置value
        setString(val, true);
    }
    /**
     * With iscoding true, val's default-charset bytes are stored as given. With false, they go
     * through ByteCodec.encode first. A null val throws NullPointerException.
     */
    public void setString(java.lang.String val, boolean iscoding){//设置值
        if(!iscoding){
            this.bytes = ByteCodec.encode(val.getBytes(), false);
        }else{
            this.bytes = val.getBytes();
        }
    }
    public void setBytes(byte[] bytes, boolean iscoding){//设置字节
        if(!iscoding){
            this.bytes = ByteCodec.encode(bytes, false);
        }else{
            this.bytes = bytes;
        }
    }
}
