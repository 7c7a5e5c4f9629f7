package com.cyvaza.re.common;

/** Part re's dictionary ({@link com.cyvaza.re.dict.DictLookup}) under the package the report page imports. */
public class DictLookup extends com.cyvaza.re.dict.DictLookup {
}
