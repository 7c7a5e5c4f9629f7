package syvelio.mage.codec.bytes;

/**
 * Bytes as Base64 text, as {@link syvelio.mage.codec.common.ByteTextCodec} makes it.
 */
public class ByteEncoder extends syvelio.mage.codec.common.ByteTextCodec {
}
