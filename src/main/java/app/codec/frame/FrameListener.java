/*
 * Callback type that receives Frame objects one at a time, reports a frame count, and inherits
 * LegacyInfo's members.
 */
package app.codec.frame;

import app.codec.media.media.model.Frame;
import app.codec.media.media.model.LegacyInfo;

public interface FrameListener extends LegacyInfo {

    int getFrameCount();

    void onFrame(Frame frame);
}
