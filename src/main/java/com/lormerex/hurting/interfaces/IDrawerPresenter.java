package com.lormerex.hurting.interfaces;

/**
 * Presenter事件分发接口
 */
public interface IDrawerPresenter {
    /**
     * 事件分发
     *
     * @param eventID   eventID
     * @param extraData 扩展数据
     */
    void dispatchEvent(int eventID, int extraData);

    /**
     * 获取实例化对象
     *
     * @return 本类实例
     */
    IDrawerPresenter getInstance();
}
