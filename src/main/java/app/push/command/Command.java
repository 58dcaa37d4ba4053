package app.push.command;

/**
 * 业务命令。
 */
public interface Command {
    /**
     * 是否路由到该业务指令
     */
    boolean route() throws Exception;

    /**
     * 当前命令是否是异步
     */
    boolean isAsync() throws Exception;

    /**
     * 执行当前命令
     */
    void execute() throws Exception;

    /**
     * 释放当前命令资源
     */
    void release();
}
