/*
 * Installs APK files through the system installer and starts installed apps. A single APK goes out
 * as a view intent on a FileProvider URI. An archive of several APKs is streamed entry by entry
 * into one PackageInstaller session. That session's outcome comes back to InstallResultReceiver,
 * which brings up the system confirmation when the session needs the user. isInstalled and openApp
 * query the package manager by package name.
 */
package com.bytedance.bdtracker;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installs downloaded games and opens installed ones (also called za: b = installSplitApk,
 * c(File) = installApk, c(String) = openApp).
 */
public class AppUtils {

    /** Hands one APK to the system installer. */
    public static void installApk(Context context, File file) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", or getUriForFile throws IllegalArgumentException; the read grant lets
        // the installer open the content URI, and NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Installs the APKs packed in one file (XAPK / split APKs) in one installer session. */
    public static void installSplitApk(Context context, File file) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try (ZipFile zip = new ZipFile(file)) {
            // A fresh full-install session per call; every APK of the archive goes into it, so
            // they install together on commit or not at all.
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    // Only entries whose names end in .apk are copied; anything else in the
                    // archive is skipped.
                    if (!entry.getName().endsWith(".apk")) continue;
                    // The entry name doubles as the file name inside the session; getSize can be
                    // -1 when the archive does not record it, which openWrite takes as an unknown
                    // length.
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream out = session.openWrite(entry.getName(), 0, entry.getSize())) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the entry, which ends the copy.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        // Flushes the written bytes to disk before the stream closes and the
                        // session is committed.
                        session.fsync(out);
                    }
                }
                Intent result = new Intent(context, InstallResultReceiver.class);
                // The session id as request code keeps the PendingIntents of different sessions
                // apart; FLAG_MUTABLE lets the installer add its status extras to the broadcast.
                session.commit(PendingIntent.getBroadcast(context, id, result,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
        } catch (IOException e) {
            // Any I/O failure, from opening the archive to committing, is only printed; the caller
            // gets no sign of it.
            e.printStackTrace();
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts an installed app; nothing happens when it has no launcher page. */
    public static void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null for a package with no launcher activity or one
        // that is not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Shows the system's install confirmation when a session asks for it. */
    public static class InstallResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status reads as 0, which is STATUS_SUCCESS, so it and every status other
            // than pending user action are ignored.
            if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // The installer's own confirmation intent; NEW_TASK is needed because a receiver's
                // context is not an activity.
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
