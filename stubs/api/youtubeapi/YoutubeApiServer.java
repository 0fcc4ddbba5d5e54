/*
 * Serves YouTube Data API answers built from the loaded data. handle parses the query and turns an
 * access_token into an account, giving 401 for an unknown token. It then dispatches on the last
 * path segment to a builder that returns JSON or null, and null, or an IllegalArgumentException
 * from paging, becomes a 400. The list calls share page, which slices by offset, and list, which
 * wraps items with pageInfo. Every snippet points at this server's own /thumbnail.png, a solid
 * 320x180 PNG made once in the constructor.
 */
package youtubeapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the YouTube Data API v3, which can't be reached here: a small HTTP server on
 * 127.0.0.1 that answers the calls RequestFactory makes from its own data file
 * (youtube-data.json), as JSON shaped the way the app's data classes read it. Point the app at it
 * with the system property youtube.api.url (see url()). Tokens are "token:" + an account's name.
 */
public class YoutubeApiServer {

    static class Channel { String id; String title; }
    static class Video { String id; String title; String channelId; String categoryId; String duration; long viewCount; }
    static class Account { String name; List<String> likes; List<String> watchLater; List<String> subscriptions; }
    static class Data { List<String> regions; List<Channel> channels; List<Video> videos; List<Account> accounts; }

    private final Data data;
    private final HttpServer server;
    private final byte[] thumbnail;

    public YoutubeApiServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                YoutubeApiServer.class.getResourceAsStream("youtube-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        }
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF, 0x98, 0x00));
        graphics.fillRect(0, 0, 320, 180);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        thumbnail = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give youtube.api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/thumbnail.png")) {
            send(exchange, 200, "image/png", thumbnail);
            return;
        }
        String call = path.substring(path.lastIndexOf('/') + 1);
        Account account = null;
        // Only the access_token query parameter is read, so a request that sends its token in an
        // Authorization Bearer header is treated as signed out, unlike the real API, which accepts
        // either.
        if (q.containsKey("access_token")) {
            account = account(q.get("access_token"));
            if (account == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", 401);
                error.addProperty("message", "Invalid Credentials");
                JsonObject body = new JsonObject();
                body.add("error", error);
                send(exchange, 401, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        JsonObject answer;
        try {
            switch (call) {
                case "videos": answer = videos(q); break;
                case "search": answer = search(q); break;
                case "channels": answer = channels(q, account); break;
                case "playlistItems": answer = playlistItems(q, account); break;
                case "subscriptions": answer = subscriptions(account); break;
                default: answer = null;
            }
        } catch (IllegalArgumentException e) {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 400, "application/json", "{\"error\":{\"code\":400,\"message\":\"Bad Request\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject videos(Map<String, String> q) {
        List<Video> found = new ArrayList<>();
        if (q.containsKey("id")) {
            for (String id : q.get("id").split(",")) {
                Video video = video(id.trim());
                if (video != null) {
                    found.add(video);
                }
            }
            return page(found, q, found.size(), this::videoItem);
        }
        if (!"mostPopular".equals(q.get("chart"))) {
            return null;
        }
        String category = q.getOrDefault("videoCategoryId", "0");
        if (data.regions.contains(q.getOrDefault("regionCode", ""))) {
            for (Video video : data.videos) {
                if (category.equals("0") || category.equals(video.categoryId)) {
                    found.add(video);
                }
            }
        }
        found.sort(Comparator.comparingLong((Video v) -> v.viewCount).reversed());
        return page(found, q, 5, this::videoItem);
    }

    private JsonObject search(Map<String, String> q) {
        String[] words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        String category = q.get("videoCategoryId");
        List<Video> found = new ArrayList<>();
        for (Video video : data.videos) {
            String title = video.title.toLowerCase(Locale.ROOT);
            boolean all = category == null || category.equals(video.categoryId);
            for (String word : words) {
                all &= title.contains(word);
            }
            if (all) {
                found.add(video);
            }
        }
        return page(found, q, 5, video -> {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video.id);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            item.add("snippet", snippet(video.title, channel(video.channelId).title));
            return item;
        });
    }

    private JsonObject channels(Map<String, String> q, Account account) {
        JsonObject playlists = new JsonObject();
        String id;
        if ("true".equals(q.get("mine")) && account != null) {
            id = "UC_" + local(account);
            playlists.addProperty("likes", "LL_" + local(account));
            playlists.addProperty("watchLater", "WL_" + local(account));
            playlists.addProperty("uploads", "UU_" + local(account));
        } else if (q.containsKey("id") && channel(q.get("id")) != null) {
            id = q.get("id");
            playlists.addProperty("uploads", "UU" + id.substring(2));
        } else {
            return list(new JsonArray(), "");
        }
        JsonObject details = new JsonObject();
        details.add("relatedPlaylists", playlists);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#channel");
        item.addProperty("id", id);
        item.add("contentDetails", details);
        JsonArray items = new JsonArray();
        items.add(item);
        return list(items, "");
    }

    private JsonObject playlistItems(Map<String, String> q, Account account) {
        String playlist = q.getOrDefault("playlistId", "");
        List<Video> found = new ArrayList<>();
        if (playlist.startsWith("UU")) {
            for (Video video : data.videos) {
                if (video.channelId.equals("UC" + playlist.substring(2))) {
                    found.add(video);
                }
            }
        } else if (account != null && (playlist.equals("LL_" + local(account)) || playlist.equals("WL_" + local(account)))) {
            for (String id : playlist.startsWith("LL") ? account.likes : account.watchLater) {
                Video video = video(id);
                found.add(video != null ? video : deleted(id));
            }
        }
        return page(found, q, 5, video -> {
            JsonObject snippet = video.channelId != null ? snippet(video.title, channel(video.channelId).title) : new JsonObject();
            snippet.addProperty("title", video.title);
            JsonObject resource = new JsonObject();
            resource.addProperty("kind", "youtube#video");
            resource.addProperty("videoId", video.id);
            snippet.add("resourceId", resource);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", playlist + "." + video.id);
            item.add("snippet", snippet);
            return item;
        });
    }

    private JsonObject subscriptions(Account account) {
        if (account == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (String id : account.subscriptions) {
            JsonObject snippet = snippet(channel(id).title, "");
            JsonObject resource = new JsonObject();
            resource.addProperty("kind", "youtube#channel");
            resource.addProperty("channelId", id);
            snippet.add("resourceId", resource);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#subscription");
            item.add("snippet", snippet);
            items.add(item);
        }
        return list(items, "");
    }

    interface ItemMaker { JsonObject make(Video video); }

    /** One page of found from the pageToken on, maxResults long; nextPageToken is "" on the last. */
    private JsonObject page(List<Video> found, Map<String, String> q, int defaultSize, ItemMaker maker) {
        int size = q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults")) : defaultSize;
        String token = q.getOrDefault("pageToken", "");
        // Page tokens are "PAGE" plus a numeric offset, unlike the opaque tokens the real API
        // issues. A token that is not a number throws NumberFormatException, a subclass of
        // IllegalArgumentException, and so ends as a 400.
        int start = token.isEmpty() ? 0 : Integer.parseInt(token.replaceFirst("^PAGE", ""));
        if (start < 0 || start > found.size() || (!token.isEmpty() && !token.startsWith("PAGE"))) {
            throw new IllegalArgumentException(token);
        }
        int end = Math.min(found.size(), start + size);
        JsonArray items = new JsonArray();
        for (Video video : found.subList(start, end)) {
            items.add(maker.make(video));
        }
        // On the last page nextPageToken is sent as an empty string, whereas the real API leaves
        // the field out.
        JsonObject answer = list(items, end < found.size() ? "PAGE" + end : "");
        answer.getAsJsonObject("pageInfo").addProperty("totalResults", found.size());
        return answer;
    }

    private JsonObject list(JsonArray items, String nextPageToken) {
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", items.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#listResponse");
        answer.addProperty("nextPageToken", nextPageToken);
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        return answer;
    }

    private JsonObject videoItem(Video video) {
        JsonObject details = new JsonObject();
        details.addProperty("duration", video.duration);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("viewCount", String.valueOf(video.viewCount));
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#video");
        item.addProperty("id", video.id);
        item.add("snippet", snippet(video.title, channel(video.channelId).title));
        item.add("contentDetails", details);
        item.add("statistics", statistics);
        return item;
    }

    private JsonObject snippet(String title, String channelTitle) {
        JsonObject high = new JsonObject();
        // Each item gets a single "high" thumbnail at 320x180, while the real API lists several
        // sizes and gives "high" as 480x360.
        high.addProperty("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/thumbnail.png");
        high.addProperty("width", 320);
        high.addProperty("height", 180);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("high", high);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", title);
        snippet.addProperty("channelTitle", channelTitle);
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    /** A video deleted after it was put in a playlist, which keeps it titled so, with no channel or thumbnails. */
    private static Video deleted(String id) {
        Video video = new Video();
        video.id = id;
        video.title = "Deleted video";
        return video;
    }

    private Video video(String id) {
        return data.videos.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
    }

    private Channel channel(String id) {
        return data.channels.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private Account account(String token) {
        return data.accounts.stream().filter(a -> token.equals("token:" + a.name)).findFirst().orElse(null);
    }

    private static String local(Account account) {
        return account.name.substring(0, account.name.indexOf('@'));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
