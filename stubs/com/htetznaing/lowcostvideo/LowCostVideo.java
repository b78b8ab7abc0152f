/*
 * Stand-in for the video-link extractor (KhunHtetzNaing's LowCostVideo), which is not served, with
 * the members the app calls. A small working replacement: it fetches the page at the URL on a
 * background thread, collects the video links in it (the src of <source> and <video> tags with
 * their label/res/size quality, and absolute http(s) URLs to .mp4, .m3u8 or .webm), and answers on
 * the main thread. A URL that is itself a video is answered as it is.
 */
package com.htetznaing.lowcostvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.htetznaing.lowcostvideo.Model.XModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LowCostVideo {
    /** Callback. */
    public interface OnTaskCompleted {
        /** Nothing could be found, or the page could not be fetched. */
        void onError();

        /** The links found, in page order; hasQuality is true when there is more than one. */
        void onTaskCompleted(ArrayList<XModel> list, boolean hasQuality);
    }

    private static final int TIMEOUT_MS = 15000;

    private static final Pattern VIDEO_EXTENSION =
            Pattern.compile("\\.(mp4|m3u8|webm)(?![a-z0-9])", Pattern.CASE_INSENSITIVE);
    private static final Pattern ABSOLUTE_URL =
            Pattern.compile("https?://[^\\s\"'<>\\\\`]+", Pattern.CASE_INSENSITIVE);
    private static final Pattern MEDIA_TAG =
            Pattern.compile("<(?:source|video)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE =
            Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    private static final Pattern QUALITY_IN_URL =
            Pattern.compile("(?<![0-9])([0-9]{3,4}p)(?![a-z0-9])", Pattern.CASE_INSENSITIVE);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnTaskCompleted callback;

    public LowCostVideo(Context context) {
        // The context is not needed: the page is fetched with HttpURLConnection.
    }

    /** Registers the callback that gets the answer. */
    public void onFinish(OnTaskCompleted callback) {
        this.callback = callback;
    }

    /** Looks for the video links at the URL; the answer comes to the callback on the main thread. */
    public void find(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<XModel> links;
                try {
                    links = linksAt(url);
                } catch (IOException | RuntimeException e) {
                    links = null;
                }
                answer(links);
            }
        }, "video-link-resolver").start();
    }

    private void answer(final ArrayList<XModel> links) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnTaskCompleted target = callback;
                if (target == null) {
                    return;
                }
                if (links == null || links.isEmpty()) {
                    target.onError();
                } else {
                    target.onTaskCompleted(links, links.size() > 1);
                }
            }
        });
    }

    static ArrayList<XModel> linksAt(String url) throws IOException {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            URL current = connection.getURL();
            if (isVideoType(connection.getContentType())) {
                ArrayList<XModel> single = new ArrayList<>();
                single.add(new XModel(qualityFromUrl(current.toString()), current.toString()));
                return single;
            }
            return extract(read(connection.getInputStream()), current);
        } finally {
            connection.disconnect();
        }
    }

    /** The video links in a page, de-duplicated, in page order; relative links resolved against base. */
    static ArrayList<XModel> extract(String page, URL base) {
        String text = page.replace("\\/", "/").replace("\\u0026", "&");
        Map<String, String> links = new LinkedHashMap<>();

        Matcher tag = MEDIA_TAG.matcher(text);
        while (tag.find()) {
            Map<String, String> attributes = attributes(tag.group());
            String src = attributes.get("src");
            if (src == null || src.trim().isEmpty()) {
                continue;
            }
            String type = attributes.get("type");
            boolean videoType = type != null && isVideoType(type);
            if (!videoType && !VIDEO_EXTENSION.matcher(src).find()) {
                continue;
            }
            String link = absolute(base, unescape(src.trim()));
            if (link != null && !links.containsKey(link)) {
                String quality = firstNonEmpty(attributes.get("label"), attributes.get("res"), attributes.get("size"));
                if (quality == null) {
                    quality = qualityFromUrl(link);
                } else if (quality.matches("[0-9]{3,4}")) {
                    quality = quality + "p";
                }
                links.put(link, quality);
            }
        }

        Matcher url = ABSOLUTE_URL.matcher(text);
        while (url.find()) {
            String link = trimTrailingPunctuation(unescape(url.group()));
            if (VIDEO_EXTENSION.matcher(link).find() && !links.containsKey(link)) {
                links.put(link, qualityFromUrl(link));
            }
        }

        ArrayList<XModel> result = new ArrayList<>();
        for (Map.Entry<String, String> entry : links.entrySet()) {
            result.add(new XModel(entry.getValue(), entry.getKey()));
        }
        return result;
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(tag);
        while (matcher.find()) {
            String value = matcher.group(2) != null ? matcher.group(2)
                    : matcher.group(3) != null ? matcher.group(3) : matcher.group(4);
            String name = matcher.group(1).toLowerCase(Locale.ROOT);
            if (!attributes.containsKey(name)) {
                attributes.put(name, value);
            }
        }
        return attributes;
    }

    private static boolean isVideoType(String type) {
        if (type == null) {
            return false;
        }
        String lower = type.toLowerCase(Locale.ROOT);
        return lower.startsWith("video/") || lower.contains("mpegurl");
    }

    /** "720p" when the URL names one, otherwise the format: "MP4", "M3U8" or "WEBM". */
    private static String qualityFromUrl(String link) {
        Matcher quality = QUALITY_IN_URL.matcher(link);
        if (quality.find()) {
            return quality.group(1).toLowerCase(Locale.ROOT);
        }
        Matcher extension = VIDEO_EXTENSION.matcher(link);
        if (extension.find()) {
            return extension.group(1).toUpperCase(Locale.ROOT);
        }
        return "Video";
    }

    private static String absolute(URL base, String link) {
        try {
            URL resolved = new URL(base, link);
            String protocol = resolved.getProtocol();
            return "http".equals(protocol) || "https".equals(protocol) ? resolved.toString() : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private static String unescape(String link) {
        return link.replace("&amp;", "&");
    }

    private static String trimTrailingPunctuation(String link) {
        int end = link.length();
        while (end > 0 && "),;.]}".indexOf(link.charAt(end - 1)) >= 0) {
            end--;
        }
        return link.substring(0, end);
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder page = new StringBuilder();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                page.append(buffer, 0, count);
            }
        }
        return page.toString();
    }
}
