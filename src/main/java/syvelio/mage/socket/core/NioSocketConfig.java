package syvelio.mage.socket.core;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.prefixedstring.PrefixedStringCodecFactory;

import java.nio.charset.StandardCharsets;

/**
 * What a socket connection needs: the server's host and port, the connect timeout, and the frame
 * format (each frame is a 4-byte big-endian length followed by that many bytes of UTF-8 text).
 * The one setting that points the socket elsewhere: the system property "mage.socket.host"
 * ("host:port"), when set, replaces the host and port that the server lookup gave.
 */
public class NioSocketConfig {

    public static final String HOST_PROPERTY = "mage.socket.host";
    public static final int MAX_FRAME_LENGTH = 64 * 1024;

    private String host;
    private int port;
    private long connectTimeout = 15000L;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setConnectTimeout(long millis) {
        connectTimeout = millis;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public String getHost() {
        String override = System.getProperty(HOST_PROPERTY);
        if (override == null || override.isEmpty()) return host;
        return override.substring(0, override.lastIndexOf(':'));
    }

    public int getPort() {
        String override = System.getProperty(HOST_PROPERTY);
        if (override == null || override.isEmpty()) return port;
        return Integer.parseInt(override.substring(override.lastIndexOf(':') + 1));
    }

    public ProtocolCodecFactory createCodecFactory() {
        PrefixedStringCodecFactory factory = new PrefixedStringCodecFactory(StandardCharsets.UTF_8);
        factory.setDecoderMaxDataLength(MAX_FRAME_LENGTH);
        factory.setEncoderMaxDataLength(MAX_FRAME_LENGTH);
        return factory;
    }
}
