/*
 * Stand-in for the game's native engine (renderer and game logic), which can't be had here.
 * It implements only the natives that the Java side calls: each call is printed to standard
 * error as one line, the method's name then its arguments, and kept so that the tests can read
 * the lines back through EngineLog.take().
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static char calls[65536];
static size_t used;

static void say(const char *format, ...)
{
	char line[1024];
	va_list args;
	va_start(args, format);
	int length = vsnprintf(line, sizeof line, format, args);
	va_end(args);
	fprintf(stderr, "%s\n", line);
	if (used + length + 2 < sizeof calls)
		used += sprintf(calls + used, "%s\n", line);
}

#define RENDERER(name) JNIEXPORT void JNICALL Java_com_brinolor_RealFishing_DemoRenderer_##name

RENDERER(nativeInit)(JNIEnv *env, jclass cls, jstring apkFilePath)
{
	const char *path = (*env)->GetStringUTFChars(env, apkFilePath, NULL);
	say("nativeInit %s", path);
	(*env)->ReleaseStringUTFChars(env, apkFilePath, path);
}

RENDERER(nativeResize)(JNIEnv *env, jclass cls, jint w, jint h) { say("nativeResize %d %d", w, h); }
RENDERER(nativeRender)(JNIEnv *env, jclass cls) { say("nativeRender"); }
RENDERER(nativeTouchDown)(JNIEnv *env, jclass cls, jfloat x, jfloat y) { say("nativeTouchDown %g %g", x, y); }
RENDERER(nativeTouchUp)(JNIEnv *env, jclass cls) { say("nativeTouchUp"); }
RENDERER(nativeTouchMove)(JNIEnv *env, jclass cls, jfloat x, jfloat y) { say("nativeTouchMove %g %g", x, y); }

RENDERER(nativeAccelerometerChange)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	say("nativeAccelerometerChange %g %g %g", x, y, z);
}

JNIEXPORT void JNICALL Java_com_brinolor_RealFishing_MyClass_setTextureSize(JNIEnv *env, jclass cls, jint w, jint h, jboolean isRGBA)
{
	say("setTextureSize %d %d %s", w, h, isRGBA ? "true" : "false");
}

/* For the tests: the calls since the last take, one line each. */
JNIEXPORT jstring JNICALL Java_com_brinolor_RealFishing_EngineLog_take(JNIEnv *env, jclass cls)
{
	jstring lines = (*env)->NewStringUTF(env, calls);
	used = 0;
	calls[0] = '\0';
	return lines;
}
