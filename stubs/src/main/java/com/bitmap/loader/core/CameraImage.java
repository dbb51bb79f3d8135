// Stand-in for the camera library's descriptor of a taken picture, handed to
// CameraCallbackBase.onImageLoaded beside the bitmap. The app reads nothing from it.
package com.bitmap.loader.core;

public class CameraImage {
}
