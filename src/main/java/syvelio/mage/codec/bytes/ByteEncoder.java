package syvelio.mage.codec.bytes;

public class ByteEncoder {
}
