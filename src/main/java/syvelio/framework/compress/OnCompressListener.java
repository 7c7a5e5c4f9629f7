package syvelio.framework.compress;

/** {@link CompressListener} under the name some callers use. */
public interface OnCompressListener extends CompressListener {
}
