/*
 * Stand-in for the native library "AllPlayControllerSDK" of the AllPlay controller SDK, which
 * PlayerManager loads with System.loadLibrary. Each native method of PlayerManager is answered here
 * by handing it, with its arguments, to the Java stand-in
 * com.qualcomm.qce.allplay.controllersdk.AllPlayControllerSDK.dispatch(PlayerManager, String, Object[]),
 * which keeps the simulated speaker network. Built with gcc into target/native by the Maven build.
 */
#include <jni.h>
#include <stdarg.h>

static jobject dispatch(JNIEnv *env, jobject self, const char *name, int count, ...)
{
	jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
	jobjectArray args = (*env)->NewObjectArray(env, count, objectClass, NULL);
	va_list ap;
	int i;

	va_start(ap, count);
	for (i = 0; i < count; i++) {
		(*env)->SetObjectArrayElement(env, args, i, va_arg(ap, jobject));
	}
	va_end(ap);

	/* Called from a native method of PlayerManager, FindClass uses PlayerManager's class loader. */
	jclass sdk = (*env)->FindClass(env, "com/qualcomm/qce/allplay/controllersdk/AllPlayControllerSDK");
	if (sdk == NULL) {
		return NULL;
	}
	jmethodID method = (*env)->GetStaticMethodID(env, sdk, "dispatch",
			"(Lcom/qualcomm/qce/allplay/controllersdk/PlayerManager;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
	if (method == NULL) {
		return NULL;
	}
	return (*env)->CallStaticObjectMethod(env, sdk, method, self, (*env)->NewStringUTF(env, name), args);
}

static jboolean unbox(JNIEnv *env, jobject value)
{
	if (value == NULL) {
		return JNI_FALSE;
	}
	jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
	return (*env)->CallBooleanMethod(env, value, (*env)->GetMethodID(env, booleanClass, "booleanValue", "()Z"));
}

#define PM(name) Java_com_qualcomm_qce_allplay_controllersdk_PlayerManager_##name

JNIEXPORT void JNICALL PM(create)(JNIEnv *env, jobject self, jstring name)
{ dispatch(env, self, "create", 1, name); }

JNIEXPORT void JNICALL PM(setKeyStorePath)(JNIEnv *env, jobject self, jstring path)
{ dispatch(env, self, "setKeyStorePath", 1, path); }

JNIEXPORT jstring JNICALL PM(getKeyStorePath)(JNIEnv *env, jobject self)
{ return (jstring) dispatch(env, self, "getKeyStorePath", 0); }

JNIEXPORT void JNICALL PM(startManager)(JNIEnv *env, jobject self)
{ dispatch(env, self, "startManager", 0); }

JNIEXPORT void JNICALL PM(stopManager)(JNIEnv *env, jobject self)
{ dispatch(env, self, "stopManager", 0); }

JNIEXPORT jboolean JNICALL PM(isStartedNative)(JNIEnv *env, jobject self)
{ return unbox(env, dispatch(env, self, "isStartedNative", 0)); }

JNIEXPORT void JNICALL PM(refreshPlayerList)(JNIEnv *env, jobject self)
{ dispatch(env, self, "refreshPlayerList", 0); }

JNIEXPORT jobjectArray JNICALL PM(getAvailableZonesArray)(JNIEnv *env, jobject self)
{ return (jobjectArray) dispatch(env, self, "getAvailableZonesArray", 0); }

JNIEXPORT jobjectArray JNICALL PM(getPartyModeEnabledPlayersArray)(JNIEnv *env, jobject self)
{ return (jobjectArray) dispatch(env, self, "getPartyModeEnabledPlayersArray", 0); }

JNIEXPORT jobjectArray JNICALL PM(getAllPlayersArray)(JNIEnv *env, jobject self)
{ return (jobjectArray) dispatch(env, self, "getAllPlayersArray", 0); }

JNIEXPORT void JNICALL PM(createZoneWithLeadAsync)(JNIEnv *env, jobject self, jobject lead, jobjectArray players, jobject userData)
{ dispatch(env, self, "createZoneWithLeadAsync", 3, lead, players, userData); }

JNIEXPORT jobject JNICALL PM(createZoneWithLead)(JNIEnv *env, jobject self, jobject lead, jobjectArray players)
{ return dispatch(env, self, "createZoneWithLead", 2, lead, players); }

JNIEXPORT void JNICALL PM(createZoneAsync)(JNIEnv *env, jobject self, jobjectArray players, jobject userData)
{ dispatch(env, self, "createZoneAsync", 2, players, userData); }

JNIEXPORT jobject JNICALL PM(createZone)(JNIEnv *env, jobject self, jobjectArray players)
{ return dispatch(env, self, "createZone", 1, players); }

JNIEXPORT void JNICALL PM(editZoneAsync)(JNIEnv *env, jobject self, jobject zone, jobjectArray players, jobject userData)
{ dispatch(env, self, "editZoneAsync", 3, zone, players, userData); }

JNIEXPORT jobject JNICALL PM(editZone)(JNIEnv *env, jobject self, jobject zone, jobjectArray players)
{ return dispatch(env, self, "editZone", 2, zone, players); }

JNIEXPORT void JNICALL PM(deleteZoneAsync)(JNIEnv *env, jobject self, jobject zone, jobject userData)
{ dispatch(env, self, "deleteZoneAsync", 2, zone, userData); }

JNIEXPORT jobject JNICALL PM(deleteZone)(JNIEnv *env, jobject self, jobject zone)
{ return dispatch(env, self, "deleteZone", 1, zone); }

JNIEXPORT jboolean JNICALL PM(enableConnection)(JNIEnv *env, jobject self, jobject onboardee)
{ return unbox(env, dispatch(env, self, "enableConnection", 1, onboardee)); }
