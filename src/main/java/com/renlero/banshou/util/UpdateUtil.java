package com.renlero.banshou.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renlero.banshou.base.BaseApplication;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import zlc.season.rxdownload3.RxDownload;

/**
 * The update check against the server's version, and the hand-over of the downloaded package to
 * the installer.
 */
public class UpdateUtil {
    private Context context;

    public UpdateUtil(Context context) {
        this.context = context;
    }

    /**
     * True when the server's version is newer than the app's, compared number by number
     * ("1.10" is newer than "1.9"; a missing part counts as 0).
     */
    public boolean checkVersion(String serverVersion) {
        String[] server = serverVersion.split("\\.");
        String[] local = getVersionName().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /**
     * Opens the installer on the package once RxDownload has it. RxDownload shares one download
     * per address, so the caller's own start(url) and this one fetch the file once.
     */
    public void download(String url) {
        RxDownload.INSTANCE.start(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
    }

    public static String getVersionName() {
        Context appContext = BaseApplication.getAppContext();
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
