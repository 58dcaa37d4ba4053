package app.module.base;

/**
 * 模块生命周期接口。
 */
public interface ModuleLifecycle {

    /**
     * 释放模块资源。
     */
    void dispose();
}
