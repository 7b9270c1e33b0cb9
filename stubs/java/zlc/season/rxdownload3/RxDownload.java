// Stand-in for RxDownload3's zlc.season.rxdownload3.RxDownload (no registry serves it): only
// INSTANCE.start(url), which MainActivity and UpdateUtil call. It really downloads the file over
// HTTP with OkHttp into the app's files, under download/<last path segment of the address>.
package zlc.season.rxdownload3;

import android.util.Log;

import com.renlero.banshou.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public enum RxDownload {
    INSTANCE;

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Observable<File>> downloads = new HashMap<>();

    /**
     * The download of this address, started on a background thread by the first subscriber and
     * shared with every later one (each gets the file once it is written). A failed download
     * completes without a file, is logged, and is forgotten, so the next start tries again.
     */
    public synchronized Observable<File> start(final String url) {
        Observable<File> download = downloads.get(url);
        if (download == null) {
            download = Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) {
                    String name = url.replaceFirst("[?#].*$", "");
                    File file = new File(new File(BaseApplication.getAppContext().getFilesDir(), "download"),
                            name.substring(name.lastIndexOf('/') + 1));
                    try {
                        fetch(url, file);
                        emitter.onNext(file);
                    } catch (IOException | IllegalArgumentException e) {
                        Log.e("RxDownload", "download of " + url + " failed", e);
                        file.delete();
                        forget(url);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).replay(1).autoConnect();
            downloads.put(url, download);
        }
        return download;
    }

    private synchronized void forget(String url) {
        downloads.remove(url);
    }

    private void fetch(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
