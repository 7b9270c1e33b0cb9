package com.renlero.banshou.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the application context and the screens that take part in clearing the back stack.
 */
public class BaseApplication extends Application {
    private static Context appContext;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void AddActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every added screen but the one the name stands for: "login" keeps LoginActivity,
     * "main" keeps MainActivity.
     */
    public static void exit(String name) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!activity.getClass().getSimpleName().equalsIgnoreCase(name + "Activity")) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
