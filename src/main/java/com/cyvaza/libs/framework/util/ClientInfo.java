package com.cyvaza.libs.framework.util;

/**
 * The client and channel ids under the name the register page reads; they are {@link AppConfig}'s.
 */
public class ClientInfo extends AppConfig {
}
