package com.umeng.a;

/**
 * 用户与升级对话框交互的回调接口。
 */
public interface a {
    /**
     * 处理用户操作升级提示对话框的响应。
     * 
     * @param updateAction 用户与升级对话框交互的返回值<br>
     *            5 点击了确定<br>
     *            6 用户没有做出任何选择（取消或关闭）<br>
     *            7 忽略本次版本更新
     */
    void a(int updateAction);

}
