package com.cyvaza.libs.txvideo.record.edit;

/**
 * The edit callback that the cut page keeps a field of (JYCutAndGenerateVideoActivity); nothing sets
 * or calls it yet.
 */
public interface VideoEditState {
}
