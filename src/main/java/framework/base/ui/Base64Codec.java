package framework.base.ui;

// The same Activity base under another name.
public class Base64Codec extends host.ui.base.Base64Codec {
}
