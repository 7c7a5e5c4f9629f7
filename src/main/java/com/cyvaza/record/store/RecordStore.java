package com.cyvaza.record.store;

/** {@link com.cyvaza.record.data.RecordStore} under the name the preview page reads it by. */
public class RecordStore extends com.cyvaza.record.data.RecordStore {
}
