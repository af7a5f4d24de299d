/*
 * Singleton stack of activities that register and remove themselves. The top of the stack is the
 * current activity, and exitApp finishes every activity on the stack.
 */
package com.sy277.app.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开中的 Activity 栈
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        // Null when no activity is registered.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    public void exitApp() {
        while (!activities.isEmpty()) {
            // Each activity is popped before it finishes, so the loop ends once the stack is
            // empty, and a later removeActivity finds nothing to remove.
            activities.pop().finish();
        }
    }
}
