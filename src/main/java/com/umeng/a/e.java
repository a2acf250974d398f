package com.umeng.a;

/**
 * 版本检测结果的回调接口。
 */
public interface e {
    /**
     * 处理版本检测后返回的结果
     * 
     * @param updateStatus 程序版本检测的返回值：<br>
     *            0 有更新<br>
     *            1 无更新或请求出错<br>
     *            3 没有得到检测结果
     * 
     * @param updateInfo 最新版本程序的信息
     */
    void a(int updateStatus, f updateInfo);

}
