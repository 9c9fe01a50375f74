/*
 * Static registry of activities: addActivity pushes onto a shared stack, and finishAllActivity
 * walks that stack and then empties it. getApplication returns MyApplication's instance.
 */
package cn.valririo.common.manager;

import air.com.zjwl.homedraw.MyApplication;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

/**
 * Keeps the open activities and hands out the application.
 */
public class AppManager {
    private static final Stack<Activity> activities = new Stack<>();

    public static Application getApplication() {
        return MyApplication.getInstance();
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Closes every open activity. */
    public static void finishAllActivity() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them again. The
            // stack is cleared afterwards either way, dropping every reference.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
