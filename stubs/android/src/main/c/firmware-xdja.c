/*
 * Stand-in for libfirmware-xdja.so, the device's native library behind com.ralvalor.ver.Firmware, which
 * reads the SafeKey chip's firmware version from its mmcblk or spidev device. The stand-in asks the
 * device file itself: the version is the printable text at its start (at most 59 characters, what the
 * 0x99 answer holds), "" when the device can't be read. Built by 002_ralvalor's build with gcc.
 */
#include <jni.h>
#include <stdio.h>

static jstring version(JNIEnv *env, jstring dev)
{
	char buf[60] = "";
	size_t n = 0, i = 0;
	const char *path = (*env)->GetStringUTFChars(env, dev, NULL);
	FILE *f = fopen(path, "rb");
	(*env)->ReleaseStringUTFChars(env, dev, path);
	if (f) {
		n = fread(buf, 1, sizeof buf - 1, f);
		fclose(f);
	}
	while (i < n && buf[i] >= 0x20 && buf[i] < 0x7f)
		i++;
	buf[i] = 0;
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_ralvalor_ver_Firmware_GetMmcblkVersion(JNIEnv *env, jclass c, jstring dev)
{
	return version(env, dev);
}

JNIEXPORT jstring JNICALL Java_com_ralvalor_ver_Firmware_GetSpiVersion(JNIEnv *env, jclass c, jstring dev)
{
	return version(env, dev);
}
