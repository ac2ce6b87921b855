// Stands in for the game-centre app's service interface (AIDL).
package com.xiaomi.gamecenter.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGameCenterSDK extends IInterface {
    String userAntiInfo() throws RemoteException;
}
