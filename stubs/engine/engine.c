/*
 * Stand-in for the game engine's native side (the engine itself is not part of this project).
 * It implements every static native method of the shell and prints what each one received, one
 * line each, through Java's System.out (so test runs show it with the rest of the output). The
 * Maven build compiles it with gcc into target/libengine.so; com.telvinix.sf.MainActivity loads it.
 */
#include <jni.h>
#include <stdio.h>

static void print_line(JNIEnv *env, const char *line)
{
	char text[1200];
	snprintf(text, sizeof text, "ENGINE: %s", line);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system, (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jclass stream = (*env)->GetObjectClass(env, out);
	(*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, text));
}

static void print_string(JNIEnv *env, const char *what, jstring value, const char *rest)
{
	const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	char line[1100];
	snprintf(line, sizeof line, "%s(%s%s)", what, text ? text : "null", rest);
	if (text)
		(*env)->ReleaseStringUTFChars(env, value, text);
	print_line(env, line);
}

JNIEXPORT void JNICALL Java_com_telvinix_offers_manager_OffersManager_OnOfferInstalled(JNIEnv *env, jclass cls, jstring itemId, jdouble count)
{
	char rest[64];
	snprintf(rest, sizeof rest, ", %g", count);
	print_string(env, "OnOfferInstalled", itemId, rest);
}

JNIEXPORT void JNICALL Java_com_telvinix_resourcesmanager_ResourcesManager_setResourcesPaths(JNIEnv *env, jclass cls, jstring mainFile, jstring patchFile)
{
	const char *patch = patchFile ? (*env)->GetStringUTFChars(env, patchFile, NULL) : NULL;
	char rest[1024];
	snprintf(rest, sizeof rest, ", %s", patch ? patch : "null");
	if (patch)
		(*env)->ReleaseStringUTFChars(env, patchFile, patch);
	print_string(env, "setResourcesPaths", mainFile, rest);
}

JNIEXPORT void JNICALL Java_com_telvinix_facebook_FacebookCallback_onFacebookShared(JNIEnv *env, jclass cls, jint taskId, jobject tools)
{
	char line[64];
	snprintf(line, sizeof line, "onFacebookShared(%d)", (int) taskId);
	print_line(env, line);
}

JNIEXPORT void JNICALL Java_com_telvinix_twitter_TwitterWrapperCallback_onTweet(JNIEnv *env, jclass cls, jint code, jobject tools)
{
	char line[64];
	snprintf(line, sizeof line, "onTweet(%d)", (int) code);
	print_line(env, line);
}

JNIEXPORT void JNICALL Java_com_telvinix_alawarservices_AlawarFrameworkWrapper_onOfferComplete(JNIEnv *env, jclass cls, jstring offerId, jint amount, jobject tools)
{
	char rest[32];
	snprintf(rest, sizeof rest, ", %d", (int) amount);
	print_string(env, "onOfferComplete", offerId, rest);
}

JNIEXPORT void JNICALL Java_com_telvinix_FortumoBilling_onPaymentCanceled(JNIEnv *env, jclass cls)
{
	print_line(env, "onPaymentCanceled()");
}

JNIEXPORT void JNICALL Java_com_telvinix_FortumoBilling_onPaymentFailed(JNIEnv *env, jclass cls)
{
	print_line(env, "onPaymentFailed()");
}

JNIEXPORT void JNICALL Java_com_telvinix_FortumoBilling_onPaymentPending(JNIEnv *env, jclass cls)
{
	print_line(env, "onPaymentPending()");
}

JNIEXPORT void JNICALL Java_com_telvinix_FortumoBilling_onPaymentSuccess(JNIEnv *env, jclass cls)
{
	print_line(env, "onPaymentSuccess()");
}
