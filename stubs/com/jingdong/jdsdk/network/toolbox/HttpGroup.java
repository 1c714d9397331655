// Stands in for the host app's request group: a request for functionId X reads <host>/X on a
// background thread and tells the listener onStart, then onEnd with the parsed JSON, or onError.
package com.jingdong.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {

    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    public void add(HttpSetting setting) {
        executor.execute(() -> request(setting));
    }

    private static void request(HttpSetting setting) {
        OnAllListener listener = setting.getListener();
        listener.onStart();
        try {
            String host = setting.getHost();
            if (host == null || host.isEmpty()) {
                throw new IOException("no host set (setting jd.ngw.host)");
            }
            URL url = new URL(new URL(host.endsWith("/") ? host : host + "/"), setting.getFunctionId());
            if (url.getProtocol().startsWith("http") && !setting.getJsonParams().isEmpty()) {
                url = new URL(url + "?body=" + URLEncoder.encode(setting.getJsonParams().toJSONString(), "UTF-8"));
            }
            JDJSONObject json = JDJSON.parseObject(read(url));
            if (json == null) {
                throw new IOException("empty body from " + url);
            }
            listener.onEnd(new HttpResponse(json));
        } catch (Exception e) {
            listener.onError(new HttpError(e));
        }
    }

    private static String read(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * onStart and onProgress are the host's start and progress calls; the stand-in calls onStart
     * before each request and never onProgress.
     */
    public interface OnAllListener {
        void onStart();

        void onEnd(HttpResponse response);

        void onError(HttpError error);

        void onProgress(int progress, int max);
    }
}
