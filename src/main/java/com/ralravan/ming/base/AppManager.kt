/*
 * Keeps a process-wide stack of open activities, reached through the lazily created instance. Code
 * can use it to find the top activity, finish every activity or end the app.
 */
package com.ralravan.ming.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import java.util.Stack
import kotlin.system.exitProcess

class AppManager {
    private val activityStack: Stack<Activity> = Stack<Activity>()

    companion object {
        val instance by lazy { AppManager() }
    }

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activity.finish()
        activityStack.remove(activity)
    }

    fun currentActivity(): Activity {
        // Throws if nothing has been added or every activity has been finished.
        return activityStack.lastElement()
    }

    fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    fun exitApp(context: Context) {
        finishAllActivity()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.killBackgroundProcesses(context.packageName)
        // Ends the process directly once every tracked activity is finished.
        exitProcess(0)
    }
}
