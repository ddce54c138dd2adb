// Stand-in for the Qiniu short-video SDK (a camera/encoder device): the microphone setting.
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {

    private int channelConfig;

    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }
}
