package com.cyvaza.util;

/** The JSON field readers ({@link syvelio.mage.utils.JsonUtil}) under the package the verified estate page names. */
public class JsonUtils extends syvelio.mage.utils.JsonUtil {
}
