/*
 * Stand-in for the native image processing library that ImageEditingActivity loads in its static
 * block; the real one can't be had here. It holds no functions: the stand-in photo filters in
 * stubs/java do their pixel work in Java. The build compiles it into libNativeImageProcessor.so.
 */
#include <jni.h>
