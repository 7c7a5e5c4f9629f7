/*
 * Stand-in for the native library "advertiselib" that com.cyvaza.libs.framework.util.AdUtil loads
 * (the ad SDK's device marks, not in the first commit). tools/android-build.sh compiles it into
 * target/native/libadvertiselib.so. getBoot gives the boot mark (this boot's id), getUpdate the
 * update mark (the system's kernel release); a file that can't be read gives "".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring readFirstLine(JNIEnv *env, const char *path) {
    char line[128] = "";
    FILE *file = fopen(path, "r");
    if (file) {
        if (fgets(line, sizeof line, file)) {
            line[strcspn(line, "\n")] = 0;
        }
        fclose(file);
    }
    return (*env)->NewStringUTF(env, line);
}

JNIEXPORT jstring JNICALL Java_com_cyvaza_libs_framework_util_AdUtil_getBoot(JNIEnv *env, jclass cls) {
    return readFirstLine(env, "/proc/sys/kernel/random/boot_id");
}

JNIEXPORT jstring JNICALL Java_com_cyvaza_libs_framework_util_AdUtil_getUpdate(JNIEnv *env, jclass cls) {
    return readFirstLine(env, "/proc/sys/kernel/osrelease");
}
