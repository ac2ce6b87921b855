package sdk.lifecycle;

import android.content.Context;

public abstract class ExtensionPlugin {
    public boolean initialized;//初始化
    public boolean attached;//已调用 onAttach


    public abstract void onInit(Context ctx);

    public abstract void onAttach(Context ctx);


}
