// Stand-in for the Qiniu short-video SDK (a camera/encoder device): receives a captured preview frame, or null.
package com.qiniu.pili.droid.shortvideo;

public interface PLCaptureFrameListener {

    void onFrameCaptured(PLVideoFrame frame);
}
