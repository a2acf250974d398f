package com.umeng.a;

/**
 * 下载升级包的回调接口。
 */
public interface b {
    /**
     * 下载成功时调用。
     */
    void a();

    /**
     * 下载失败时调用。
     * 
     * @param error 错误信息
     */
    void a(String error);

}
