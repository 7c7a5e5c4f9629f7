package syvelio.mage.codec.common;

public class ByteTextCodec {
}
