// Stand-in for the app's backend API server: answers every POST endpoint of the app's
// ApiInterface (users, places, ratings, forum, notifications) from in-memory data, as JSON made
// with Gson, and serves the uploaded pictures under /files/.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final List<String> TYPES = List.of("Burmese", "Chinese", "Thai", "Indian", "Fast food", "Cafe");
    private static final List<String> FORUM = List.of("General", "Food", "Travel", "Health");

    static class User { String id, name, fbId, email, password, phone, dob, gender, profile = ""; }
    static class Place {
        String id, name, type, address, facebook, lat, lng, cat, desc, addedById, moreDetails;
        List<String> images = new ArrayList<>();
        List<Map<String, Object>> menu = new ArrayList<>();
        List<Rating> ratings = new ArrayList<>();
        long addedAt;
    }
    record Rating(String userId, int stars, String review, String date) {}
    record Post(String id, String userId, String categoryId, String text, String date) {}
    static class Comment { String id, postId, userId, text, date; int likes; }
    record Note(String userId, String msg, String date) {}

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<User> users = new ArrayList<>();
    private final List<Place> places = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int fileSeq;

    private ApiServer(HttpServer server) {
        this.server = server;
    }

    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            api.server.createContext("/", api::handle);
            api.server.setExecutor(api.pool);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(api.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(7));
                }
                if (data != null) {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                    return;
                }
            }
            int code = 200;
            Object out;
            try {
                Forms f = Forms.read(ex);
                synchronized (this) {
                    out = path.startsWith("/api/") ? call(path.substring(5), f) : null;
                }
                if (out == null) {
                    code = 404;
                    out = obj("status", false, "msg", "Unknown endpoint");
                }
            } catch (IllegalArgumentException e) {
                // bad input: a broken %-escape or an invalid new forum post
                code = 400;
                out = obj("status", false, "msg", e.getMessage());
            } catch (RuntimeException e) {
                code = 500;
                out = obj("status", false, "msg", String.valueOf(e));
            }
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private Object call(String endpoint, Forms f) {
        return switch (endpoint) {
            case "login" -> login(f);
            case "register" -> register(f);
            case "changePassword" -> changePassword(f);
            case "updateProfilePic" -> updateProfilePic(f);
            case "dashboard" -> dashboard(f);
            case "restaurants" -> restaurants(f);
            case "restaurantDetails", "feedback" -> details(f);
            case "addRating" -> addRating(f);
            case "restaurantTypes" -> categories(TYPES);
            case "addRestaurant" -> addRestaurant(f);
            case "notifications" -> notifications(f);
            case "forumCategories" -> categories(FORUM);
            case "forumPosts" -> forumPosts(f);
            case "addForumPost" -> addForumPost(f);
            case "forumPostComments" -> forumPostComments(f);
            case "addForumPostComment" -> addForumPostComment(f);
            case "likeForumPostComment" -> likeComment(f);
            default -> null;
        };
    }

    // ---- users

    private Object register(Forms f) {
        String email = f.get("email").trim(), phone = f.get("phone").trim();
        if (email.isEmpty() && phone.isEmpty()) {
            return obj("status", false, "msg", "Email or phone required");
        }
        for (User u : users) {
            if (!email.isEmpty() && email.equalsIgnoreCase(u.email) || !phone.isEmpty() && phone.equals(u.phone)) {
                return obj("status", false, "msg", "Email or phone already registered");
            }
        }
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.name = f.get("name");
        u.fbId = f.get("fb_id");
        u.email = email;
        u.password = f.get("password");
        u.phone = phone;
        u.dob = f.get("dob");
        u.gender = f.get("gender");
        users.add(u);
        return userAnswer(u, "Registered");
    }

    private Object login(Forms f) {
        String id = f.get("email").trim();
        for (User u : users) {
            boolean match = !id.isEmpty() && (id.equalsIgnoreCase(u.email) || id.equals(u.phone));
            if (match && u.password.equals(f.get("password"))) {
                return userAnswer(u, "Logged in");
            }
        }
        return obj("status", false, "msg", "Wrong email/phone or password");
    }

    private Object changePassword(Forms f) {
        User u = user(f.get("user_id"));
        String old = f.get("old_password"), neu = f.get("new_password");
        if (u == null || !u.password.equals(old)) {
            return basic(false, 1247, "Old password is wrong");
        }
        if (neu.isEmpty() || neu.equals(old)) {
            return basic(false, 1246, "Password not changed");
        }
        u.password = neu;
        return basic(true, 1245, "Password changed");
    }

    private Object updateProfilePic(Forms f) {
        User u = user(f.get("user_id"));
        if (u == null || f.files.isEmpty()) {
            return obj("status", false, "msg", u == null ? "Unknown user" : "No picture sent");
        }
        u.profile = "http://127.0.0.1:" + getPort() + "/files/profile/" + store("profile", f.files.get(0));
        return userAnswer(u, "Profile picture updated");
    }

    private User user(String id) {
        return find(users, u -> u.id.equals(id));
    }

    /** The user of that id, or a nameless one without picture. */
    private User who(String id) {
        User u = user(id);
        return u == null ? new User() : u;
    }

    private Map<String, Object> userAnswer(User u, String msg) {
        return obj("status", true, "msg", msg, "userDetails", obj("userId", u.id, "name", u.name,
                "email", u.email, "phone", u.phone, "dob", u.dob, "gender", u.gender, "fbId", u.fbId,
                "profile", u.profile));
    }

    // ---- places

    private Object addRestaurant(Forms f) {
        User u = user(f.get("user_id"));
        if (u == null || f.get("name").isBlank()) {
            return basic(false, 0, u == null ? "Unknown user" : "Name required");
        }
        Place p = new Place();
        p.id = String.valueOf(places.size() + 1);
        p.name = f.get("name");
        p.type = f.get("type");
        p.address = f.get("address");
        p.facebook = f.get("facebook");
        p.lat = f.get("lat");
        p.lng = f.get("lng");
        p.cat = f.get("cat");
        p.desc = f.get("description");
        p.moreDetails = f.get("more_details");
        p.addedById = u.id;
        p.addedAt = System.currentTimeMillis();
        List<String> menuNames = jsonList(f.get("menu_names"));
        for (Forms.Upload up : f.files) {
            if (up.field().startsWith("rest")) {
                String name = store("restaurant", up);
                // a place's photo can also be a home banner, which the app asks for under slider/
                files.put("slider/" + name, up.data());
                p.images.add(name);
            } else if (up.field().startsWith("menus")) {
                int i = p.menu.size();
                p.menu.add(obj("menu", i < menuNames.size() ? menuNames.get(i) : "", "image", store("restaurant", up)));
            }
        }
        places.add(p);
        return basic(true, 0, "Place added");
    }

    private Object dashboard(Forms f) {
        String asker = f.get("user_id");
        List<Place> popular = newest(places);
        popular.sort(Comparator.comparingDouble((Place p) -> -average(p)).thenComparingInt(p -> -p.ratings.size()));
        double limit = toDouble(f.get("limit"));
        if (limit >= 0 && limit < popular.size()) {
            popular = popular.subList(0, (int) limit);
        }
        Map<Place, Double> near = new HashMap<>();
        double lat = toDouble(f.get("lat")), lng = toDouble(f.get("lng")), radius = toDouble(f.get("distance"));
        for (Place p : places) {
            double km = km(lat, lng, toDouble(p.lat), toDouble(p.lng));
            if (km <= radius || Double.isNaN(radius) && !Double.isNaN(km)) {
                near.put(p, km);
            }
        }
        List<String> banner = new ArrayList<>(), links = new ArrayList<>();
        for (Place p : newest(places)) {
            if (!p.images.isEmpty() && banner.size() < 5) {
                banner.add(p.images.get(0));
                links.add(p.id);
            }
        }
        return obj("status", true, "banner", banner, "bannerRestLink", links,
                "restaurantList", popular.stream().map(p -> placeJson(p, asker, null)).toList(),
                "nearest", newest(places).stream().filter(near::containsKey).sorted(Comparator.comparing(near::get))
                        .map(p -> placeJson(p, asker, near.get(p))).toList());
    }

    private Object restaurants(Forms f) {
        String cat = f.get("cat");
        List<Object> list = newest(places).stream().filter(p -> cat.isEmpty() || cat.equals(p.cat))
                .map(p -> (Object) placeJson(p, f.get("user_id"), null)).toList();
        return obj("status", true, "banner", List.of(), "bannerRestLink", List.of(), "restaurantList", list,
                "nearest", List.of());
    }

    private Object details(Forms f) {
        Place p = place(f.get("restaurant_id"));
        if (p == null) {
            return obj("status", false, "msg", "Place not found");
        }
        return obj("status", true, "info", placeJson(p, f.get("user_id"), null));
    }

    private Object addRating(Forms f) {
        User u = user(f.get("user_id"));
        Place p = place(f.get("restaurant_id"));
        long stars = Math.round(toDouble(f.get("stars")));
        if (u == null || p == null) {
            return basic(false, 0, u == null ? "Unknown user" : "Place not found");
        }
        if (stars < 1 || stars > 5) {
            return basic(false, 0, "Stars must be 1 to 5");
        }
        if (p.ratings.stream().anyMatch(r -> r.userId().equals(u.id))) {
            return basic(false, 0, "You have already rated this place");
        }
        p.ratings.add(new Rating(u.id, (int) stars, f.get("review"), now()));
        tell(p.addedById, u, u.name + " rated " + p.name + " " + stars + " stars");
        return basic(true, 0, "Rating added");
    }

    private Place place(String id) {
        return find(places, p -> p.id.equals(id));
    }

    private static double average(Place p) {
        return p.ratings.stream().mapToInt(Rating::stars).average().orElse(0);
    }

    private Map<String, Object> placeJson(Place p, String asker, Double km) {
        Map<String, Object> m = obj("id", p.id, "name", p.name, "type", p.type, "address", p.address,
                "images", p.images, "facebook", p.facebook, "lat", p.lat, "lng", p.lng, "cat", p.cat,
                "desc", p.desc, "addedBy", who(p.addedById).name, "addedById", p.addedById,
                "stars", BigDecimal.valueOf(average(p)).setScale(1, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString(),
                "rateCount", String.valueOf(p.ratings.size()));
        if (km != null) {
            m.put("distance", String.format(Locale.US, "%.2f", km));
        }
        m.put("moreDetails", p.moreDetails);
        m.put("alowRating", p.ratings.stream().noneMatch(r -> r.userId().equals(asker)));
        m.put("menu", p.menu);
        m.put("ratings", newest(p.ratings).stream().map(r -> obj("userName", who(r.userId()).name,
                "userImage", who(r.userId()).profile, "stars", String.valueOf(r.stars()), "review", r.review(),
                "date", r.date())).toList());
        int[] perStar = new int[6];
        p.ratings.forEach(r -> perStar[r.stars()]++);
        List<Object> counts = new ArrayList<>();
        for (int s = 1; s <= 5; s++) {
            if (perStar[s] > 0) {
                counts.add(obj("rate", String.valueOf(s), "noRates", String.valueOf(perStar[s])));
            }
        }
        m.put("rateCounts", counts);
        return m;
    }

    /** Great-circle distance in km; NaN when a coordinate is missing. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- forum and notifications

    private Object forumPosts(Forms f) {
        String cat = f.get("category_id"), author = f.get("user_id");
        return newest(posts).stream().filter(p -> (cat.isEmpty() || cat.equals(p.categoryId()))
                && (author.isEmpty() || author.equals(p.userId()))).map(this::postJson).toList();
    }

    private Object addForumPost(Forms f) {
        User u = user(f.get("user_id"));
        if (u == null || f.get("post").isBlank()) {
            throw new IllegalArgumentException(u == null ? "Unknown user" : "Empty post");
        }
        Post p = new Post(String.valueOf(posts.size() + 1), u.id, f.get("category_id"), f.get("post"), now());
        posts.add(p);
        return postJson(p);
    }

    private Object forumPostComments(Forms f) {
        String postId = f.get("post_id");
        return comments.stream().filter(c -> c.postId.equals(postId)).map(this::commentJson).toList();
    }

    private Object addForumPostComment(Forms f) {
        User u = user(f.get("user_id"));
        Post p = find(posts, x -> x.id().equals(f.get("post_id")));
        if (u == null || p == null || f.get("comment").isBlank()) {
            String why = u == null ? "Unknown user" : p == null ? "Post not found" : "Empty comment";
            return obj("status", false, "msg", why);
        }
        Comment c = new Comment();
        c.id = String.valueOf(comments.size() + 1);
        c.postId = p.id();
        c.userId = u.id;
        c.text = f.get("comment");
        c.date = now();
        comments.add(c);
        tell(p.userId(), u, u.name + " commented on your post");
        return obj("status", true, "result", commentJson(c));
    }

    private Object likeComment(Forms f) {
        Comment c = find(comments, x -> x.id.equals(f.get("comment_id")));
        if (c == null) {
            return basic(false, 0, "Comment not found");
        }
        c.likes++;
        return basic(true, 0, "Liked");
    }

    private Object notifications(Forms f) {
        return obj("status", true, "notificationItemArrayList", newest(notes).stream()
                .filter(n -> n.userId().equals(f.get("user_id")))
                .map(n -> obj("msg", n.msg(), "date", n.date())).toList());
    }

    /** Tells owner about what actor did, unless the actor is the owner. */
    private void tell(String ownerId, User actor, String msg) {
        if (!actor.id.equals(ownerId)) {
            notes.add(new Note(ownerId, msg, now()));
        }
    }

    private Map<String, Object> postJson(Post p) {
        long count = comments.stream().filter(c -> c.postId.equals(p.id())).count();
        return obj("id", p.id(), "userId", p.userId(), "userName", who(p.userId()).name,
                "userImage", who(p.userId()).profile, "post", p.text(), "date", p.date(),
                "commentCount", String.valueOf(count));
    }

    private Map<String, Object> commentJson(Comment c) {
        return obj("id", c.id, "userName", who(c.userId).name, "userImage", who(c.userId).profile, "comment", c.text,
                "date", c.date, "likeCount", String.valueOf(c.likes));
    }

    // ---- helpers

    private static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static <T> List<T> newest(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static Object categories(List<String> names) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            list.add(obj("id", String.valueOf(i + 1), "category_name", names.get(i)));
        }
        return obj("status", true, "categoryList", list);
    }

    /** Keeps an uploaded file under folder/, returning its stored name. */
    private String store(String folder, Forms.Upload up) {
        String base = up.filename().replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String name = ++fileSeq + "_" + (base.isEmpty() ? "file" : base);
        files.put(folder + "/" + name, up.data());
        return name;
    }

    private static List<String> jsonList(String json) {
        try {
            String[] items = GSON.fromJson(json, String[].class);
            return items == null ? List.of() : Arrays.asList(items);
        } catch (RuntimeException e) {
            return List.of();
        }
    }

    private static Map<String, Object> basic(boolean status, int code, String msg) {
        return obj("status", status, "messageCode", code, "msg", msg);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], Objects.requireNonNullElse(kv[i + 1], ""));
        }
        return m;
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }
}
