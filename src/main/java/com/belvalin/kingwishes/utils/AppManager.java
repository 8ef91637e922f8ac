/*
 * Keeps a process-wide stack of live activities behind a lazily created singleton. Every instance
 * method locks on the instance, so adds, removals and finishAllActivity never interleave. An
 * activity stays referenced here until removeActivity is called for it.
 */
package com.belvalin.kingwishes.utils;

import android.app.Activity;

import com.belvalin.kingwishes.controller.MainActivity;

import java.util.Stack;

/**
 * Activity栈管理：BaseActivity创建时入栈，销毁时出栈
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * Synchronized on the class, so two threads cannot each create an instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束栈中所有Activity
     */
    public synchronized void finishAllActivity() {
        // Copying and clearing before finishing means removeActivity calls made while activities
        // shut down find nothing to remove and cannot alter this loop; null and already-finishing
        // entries are skipped.
        Activity[] activities = activityStack.toArray(new Activity[activityStack.size()]);
        activityStack.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 主界面是否还在栈中
     */
    public synchronized boolean isContainsMainActivity() {
        for (Activity activity : activityStack) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }
}
