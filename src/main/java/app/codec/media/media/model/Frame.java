package app.codec.media.media.model;

/** One decoded media frame handed to a FrameListener. */
public class Frame {
}
