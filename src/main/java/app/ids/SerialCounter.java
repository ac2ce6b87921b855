/*
 * Lazy singleton holding one long, value; getInstance creates it under the class lock on the first
 * call.
 */
package app.ids;

/** 会话序号: 记录本次会话开始的时间 */
public class SerialCounter {
    public static SerialCounter instance;
    public long value;

    public static synchronized SerialCounter getInstance() {
        if (instance == null) {
            instance = new SerialCounter();
        }
        return instance;
    }
}
