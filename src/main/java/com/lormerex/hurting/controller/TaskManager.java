/*
 * Collects request handlers so an activity can cancel all of them at once, for example in
 * onDestroy. The instance is created on the first getInstance call and the list on the first
 * addTaskHandler call. releaseTask cancels each handler in the order it was added and then empties
 * the list.
 */
package com.lormerex.hurting.controller;

import com.lormerex.hurting.net.StudentTaskHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @name TaskManager
 * @description 任务管理类，用于管理Activity中的所有请求。
 *       <p/>
 *       在调用Activity类中
 *       <ul>
 *       <dd>1：定义static privateTaskManager tm = null;</dd>
 *       <dd>2：onCreat（）中添加 tm = TaskManager.getInstance();</dd>
 *       <dd>3: 在每个请求前添加 tm.addTaskHandler();</dd>
 *       <dd>4: onDestory中，释放全部任务</dd>
 *       </ul>
 *       特殊情况请在对应Activity中手动解除。
 *       </p>
 * 
 */
public class TaskManager {

    private static TaskManager instance;

    public static TaskManager getInstance() {
        if (instance == null)
            instance = new TaskManager();
        return instance;
    }

    /**
     * Static, so every caller of getInstance shares one list; it stays null until the first add,
     * and releaseTask allows for that.
     */
    private static List<StudentTaskHandler> requestList;

    /**
     * 添加请求
     */
    public final void addTaskHandler(StudentTaskHandler task) {
        if (requestList == null) {
            requestList = new ArrayList<StudentTaskHandler>();
        }
        requestList.add(task);
    }

    /**
     * 释放全部请求
     */
    public final void releaseTask() {
        if (requestList != null && requestList.size() > 0) {
            for (StudentTaskHandler request : requestList) {
                request.cancelTask();
            }
            requestList.clear();
        }
    }

}
