/*
 * Stand-in for the native library "jyn" that com.cyvaza.auth.Security loads (the maker's auth
 * code helpers, not in the first commit). tools/android-build.sh compiles it into
 * target/native/libjyn.so. The library loads, so Security's plain Java helpers (hex conversion,
 * device info, signature check) work; its native auth helpers are not available: each answers
 * null (no key, no algorithm, no code).
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL Java_com_cyvaza_auth_Security_getSendMsgAuthStr(JNIEnv *env, jobject self, jobject context, jstring shcp) {
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvaza_auth_Security_getNewCode(JNIEnv *env, jobject self, jstring code, jstring key) {
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvaza_auth_Security_getKey(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_cyvaza_auth_Security_getAlgorithm(JNIEnv *env, jobject self) {
    return NULL;
}
