/*
 * Stand-in for the native decoder "pl_droidsonroids_gif" of the served android-gif-drawable, whose
 * own library is built for Android only and does not load in the JVM host. tools/android-build.sh
 * compiles it into target/native/libpl_droidsonroids_gif.so. It reads a GIF's metadata (size, frame
 * count, frame delays, loop count) from a file descriptor, a byte array or a file, so GifDrawable is
 * made with the GIF's own size; it decodes no pixels: a frame renders nothing and the animation
 * ends after its first frame.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <fcntl.h>

typedef struct {
    int width, height, frames, duration, loopCount, firstDelay;
} GifInfo;

static jlong parse(const unsigned char *d, long n) {
    if (n < 13 || memcmp(d, "GIF", 3) != 0) {
        return 0;
    }
    GifInfo *info = calloc(1, sizeof(GifInfo));
    info->width = d[6] | d[7] << 8;
    info->height = d[8] | d[9] << 8;
    long p = 13;
    if (d[10] & 0x80) p += 3L << ((d[10] & 7) + 1);
    int delay = 0;
    while (p < n && d[p] != 0x3B) {
        if (d[p] == 0x21 && p + 2 < n) {
            int label = d[p + 1];
            if (label == 0xF9 && p + 5 < n) delay = (d[p + 4] | d[p + 5] << 8) * 10;
            if (label == 0xFF && p + 16 < n && memcmp(d + p + 3, "NETSCAPE2.0", 11) == 0)
                info->loopCount = d[p + 16] | d[p + 17] << 8;
            p += 2;
        } else if (d[p] == 0x2C && p + 10 < n) {
            int flags = d[p + 9];
            p += 10;
            if (flags & 0x80) p += 3L << ((flags & 7) + 1);
            p++; /* LZW minimum code size */
            if (info->frames == 0) info->firstDelay = delay;
            info->frames++;
            info->duration += delay;
            delay = 0;
        } else {
            break;
        }
        while (p < n && d[p] != 0) p += d[p] + 1; /* data sub-blocks */
        p++;
    }
    if (info->frames == 0) info->frames = 1;
    return (jlong) (intptr_t) info;
}

static jlong parseFd(int fd, long offset) {
    long size = lseek(fd, 0, SEEK_END) - offset;
    if (size <= 0) return 0;
    unsigned char *buf = malloc(size);
    long got = pread(fd, buf, size, offset);
    jlong h = got > 0 ? parse(buf, got) : 0;
    free(buf);
    return h;
}

static void throwOpenError(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
    (*env)->ThrowNew(env, cls, "not a GIF");
}

#define GIF(name) Java_pl_droidsonroids_gif_GifInfoHandle_##name
#define INFO ((GifInfo *) (intptr_t) handle)

JNIEXPORT jint JNICALL GIF(extractNativeFileDescriptor)(JNIEnv *env, jclass c, jobject fd, jboolean close) {
    jclass cls = (*env)->GetObjectClass(env, fd);
    jfieldID f = (*env)->GetFieldID(env, cls, "fd", "I");
    if (f == NULL) {
        (*env)->ExceptionClear(env);
        f = (*env)->GetFieldID(env, cls, "descriptor", "I");
    }
    return dup((*env)->GetIntField(env, fd, f));
}

/*
 * On Android the library duplicates the source descriptor onto a descriptor it made
 * (createTempNativeFileDescriptor, then Os.dup2); the host's Os.dup2 does not duplicate, so when the
 * made descriptor holds no GIF, the newest open descriptor that holds one at the offset is read.
 */
static jlong parseOpenFd(long offset) {
    jlong h = 0;
    for (int fd = 1023; fd > 2 && !h; fd--) {
        if (fcntl(fd, F_GETFD) != -1) h = parseFd(fd, offset);
    }
    return h;
}

JNIEXPORT jlong JNICALL GIF(openNativeFileDescriptor)(JNIEnv *env, jclass c, jint fd, jlong offset) {
    jlong h = parseFd(fd, offset);
    if (!h) h = parseOpenFd(offset);
    close(fd);
    if (!h) throwOpenError(env);
    return h;
}

JNIEXPORT jlong JNICALL GIF(openByteArray)(JNIEnv *env, jclass c, jbyteArray bytes) {
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *d = (*env)->GetByteArrayElements(env, bytes, NULL);
    jlong h = parse((unsigned char *) d, n);
    (*env)->ReleaseByteArrayElements(env, bytes, d, JNI_ABORT);
    if (!h) throwOpenError(env);
    return h;
}

JNIEXPORT jlong JNICALL GIF(openFile)(JNIEnv *env, jclass c, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    jlong h = 0;
    if (file) {
        h = parseFd(fileno(file), 0);
        fclose(file);
    }
    if (!h) throwOpenError(env);
    return h;
}

JNIEXPORT jint JNICALL GIF(getWidth)(JNIEnv *env, jclass c, jlong handle) { return INFO->width; }
JNIEXPORT jint JNICALL GIF(getHeight)(JNIEnv *env, jclass c, jlong handle) { return INFO->height; }
JNIEXPORT jint JNICALL GIF(getNumberOfFrames)(JNIEnv *env, jclass c, jlong handle) { return INFO->frames; }
JNIEXPORT jint JNICALL GIF(getDuration)(JNIEnv *env, jclass c, jlong handle) { return INFO->duration; }
JNIEXPORT jint JNICALL GIF(getLoopCount)(JNIEnv *env, jclass c, jlong handle) { return INFO->loopCount; }
JNIEXPORT jint JNICALL GIF(getFrameDuration)(JNIEnv *env, jclass c, jlong handle, jint index) {
    return index == 0 ? INFO->firstDelay : 0;
}
JNIEXPORT jboolean JNICALL GIF(isOpaque)(JNIEnv *env, jclass c, jlong handle) { return JNI_FALSE; }
JNIEXPORT jint JNICALL GIF(getNativeErrorCode)(JNIEnv *env, jclass c, jlong handle) { return 0; }
JNIEXPORT jint JNICALL GIF(getCurrentFrameIndex)(JNIEnv *env, jclass c, jlong handle) { return 0; }
JNIEXPORT jint JNICALL GIF(getCurrentPosition)(JNIEnv *env, jclass c, jlong handle) { return 0; }
JNIEXPORT jint JNICALL GIF(getCurrentLoop)(JNIEnv *env, jclass c, jlong handle) { return 0; }
JNIEXPORT jboolean JNICALL GIF(isAnimationCompleted)(JNIEnv *env, jclass c, jlong handle) { return JNI_TRUE; }
JNIEXPORT jlong JNICALL GIF(getAllocationByteCount)(JNIEnv *env, jclass c, jlong handle) { return sizeof(GifInfo); }
JNIEXPORT jlong JNICALL GIF(getMetadataByteCount)(JNIEnv *env, jclass c, jlong handle) { return sizeof(GifInfo); }
JNIEXPORT jboolean JNICALL GIF(reset)(JNIEnv *env, jclass c, jlong handle) { return JNI_TRUE; }
JNIEXPORT void JNICALL GIF(setOptions)(JNIEnv *env, jclass c, jlong handle, jchar sample, jboolean opaque) {}
JNIEXPORT void JNICALL GIF(setSpeedFactor)(JNIEnv *env, jclass c, jlong handle, jfloat factor) {}
JNIEXPORT void JNICALL GIF(setLoopCount)(JNIEnv *env, jclass c, jlong handle, jchar count) { INFO->loopCount = count; }
JNIEXPORT void JNICALL GIF(saveRemainder)(JNIEnv *env, jclass c, jlong handle) {}
JNIEXPORT jlong JNICALL GIF(restoreRemainder)(JNIEnv *env, jclass c, jlong handle) { return -1; }
JNIEXPORT void JNICALL GIF(seekToTime)(JNIEnv *env, jclass c, jlong handle, jint ms, jobject bitmap) {}
JNIEXPORT void JNICALL GIF(seekToFrame)(JNIEnv *env, jclass c, jlong handle, jint frame, jobject bitmap) {}
/* No pixels are decoded; a negative delay tells the render task that no frame follows. */
JNIEXPORT jlong JNICALL GIF(renderFrame)(JNIEnv *env, jclass c, jlong handle, jobject bitmap) { return -1; }
JNIEXPORT void JNICALL GIF(free)(JNIEnv *env, jclass c, jlong handle) { free(INFO); }

JNIEXPORT jint JNICALL GIF(createTempNativeFileDescriptor)(JNIEnv *env, jclass c) {
    return open("/dev/null", O_RDONLY);
}
