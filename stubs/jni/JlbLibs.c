/*
 * Stand-in for the native library JlbLibs that JlbApp loads (the original .so is not in the tree).
 * getMD5Key returns the value of the environment variable JLB_SIGN_KEY, or "" where it is unset.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_drasavia_mobile_module_common_base_JlbApp_getMD5Key(JNIEnv *env, jclass clazz)
{
    const char *key = getenv("JLB_SIGN_KEY");
    return (*env)->NewStringUTF(env, key ? key : "");
}
