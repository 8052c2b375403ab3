/*
 * Waits for a boot-type broadcast and, four seconds later on the main looper, starts this
 * package's own launch activity. A null or other action, or a missing launch intent, ends the call
 * before anything is posted.
 */
package com.cytetec.tv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action ?: return

        // Solo acciones válidas de arranque
        if (action != Intent.ACTION_BOOT_COMPLETED &&
            action != Intent.ACTION_LOCKED_BOOT_COMPLETED &&
            action != "android.intent.action.QUICKBOOT_POWERON" &&
            action != Intent.ACTION_REBOOT) {
            return
        }

        val packageManager = context.packageManager
        val launchIntent =
            packageManager.getLaunchIntentForPackage(context.packageName)

        if (launchIntent == null) {
            Log.w("BootReceiver", "Launch intent is null for ${context.packageName}")
            return
        }

        // NEW_TASK is required to start an activity from a receiver's context, and SINGLE_TOP
        // avoids a second copy if the activity is already on top.
        launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        )

        // Lanzar la app tras 4 segundos
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                context.startActivity(launchIntent)
            } catch (e: Exception) {
                Log.e("BootReceiver", "Error launching app", e)
            }
        }, 4000)
    }
}
