package app.core.base.common.registry;

import app.registry.SingletonBase;

/**
 * 单例管理器的基类（即 SingletonBase）.
 */
public abstract class ManagerBase extends SingletonBase {
}
