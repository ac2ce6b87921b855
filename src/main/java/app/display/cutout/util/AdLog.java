package app.display.cutout.util;

public class AdLog extends Logger2 {
}
