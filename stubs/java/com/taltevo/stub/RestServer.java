/*
 * Every route is registered in the constructor and handled under one lock on this object. api()
 * reads the uid header, treating a missing header as 0, and answers 401 when a route needs a user
 * and the uid is 0; otherwise it passes the uid and raw body to the handler and sends the result
 * as JSON. Topic routes first look up the post and answer "deleted" when it is absent. Comments
 * are keyed by owner token, which addPost sets to "post-" plus the id when none is given. A
 * comment page starts at the anchor id, holds 10 items unless a size is given, and carries the
 * next item's id as its anchor.
 */
package com.taltevo.stub;

import com.sun.net.httpserver.*;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.*;
import com.taltevo.rest.comment.*;
import com.taltevo.rest.forum.*;
import com.taltevo.rest.scene.*;
import com.taltevo.rest.share.*;
import com.taltevo.rest.upload.*;
import com.taltevo.rest.user.*;

import java.io.*;
import java.net.*;
import java.sql.Timestamp;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's REST server: its JSON POST APIs on an ephemeral 127.0.0.1 port,
 * answered from in-memory data.
 */
public class RestServer {
    private static final RestResponseBase DELETED = answer(10004, "the post has been deleted");
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final Map<Long, PostDTO> posts = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>(), favorites = new HashMap<>();
    private final Map<String, List<CommentDTO>> comments = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<Long, Integer> shares = new HashMap<>();
    private final Map<Long, List<SceneDTO>> scenes = new HashMap<>();
    private long nextCommentId = 1;

    private RestServer() throws IOException {
        for (var path : List.of("/forum/getTopic", "/forum/likeTopic", "/forum/cancelLikeTopic",
                "/user/favorite", "/user/cancelFavorite", "/forum/deleteTopic")) {
            api(path, !path.equals("/forum/getTopic"), (uid, body) -> topic(path, uid, body));
        }
        api("/comment/list", false, this::listComments);
        api("/comment/add", true, this::addComment);
        api("/upload", true, (uid, body) -> {
            var id = String.valueOf(files.size() + 1);
            files.put(id, Base64.getMimeDecoder().decode(parse(body, UploadCommand.class).getData()));
            return ok(new UploadRestResponse(), r -> r.setResponse(getUrl() + "/files/" + id));
        });
        api("/share/record", false, (uid, body) -> {
            Long id = parse(parse(body, ShareCommand.class).getShareData(), PostShareData.class).getPostId();
            if (!posts.containsKey(id)) {
                return DELETED;
            }
            shares.merge(id, 1, Integer::sum);
            return answer(200, null);
        });
        api("/user/getUserSystemInfo", true, (uid, body) -> {
            var info = new SystemInfoRestResponse.SystemInfo();
            info.setUid(uid);
            info.setAccessPoints(List.of(getUrl().substring(7) + "/push"));
            info.setContentServer(getUrl());
            return ok(new SystemInfoRestResponse(), r -> r.setResponse(info));
        });
        api("/scene/listUserScenes", true, (uid, body) -> ok(new ListUserScenesRestResponse(),
                r -> r.setResponse(scenes.getOrDefault(uid, List.of()))));
        server.createContext("/files/", ex -> send(ex, files.get(ex.getRequestURI().getPath().substring(7))));
        server.start();
    }

    public static RestServer start() {
        try {
            return new RestServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addPost(PostDTO post) {
        post.setOwnerToken(Objects.requireNonNullElse(post.getOwnerToken(), "post-" + post.getId()));
        posts.put(post.getId(), post);
    }

    public synchronized void addComment(String ownerToken, CommentDTO comment) {
        comment.setId(nextCommentId++);
        comment.setCreateTime(new Timestamp(System.currentTimeMillis()));
        comments.computeIfAbsent(ownerToken, k -> new ArrayList<>()).add(comment);
    }

    public synchronized void addScene(long uid, SceneDTO scene) {
        scenes.computeIfAbsent(uid, k -> new ArrayList<>()).add(scene);
    }

    public synchronized int getShareCount(long postId) {
        return shares.getOrDefault(postId, 0);
    }

    private void api(String path, boolean needUser, BiFunction<Long, String, RestResponseBase> api) {
        server.createContext(path, ex -> {
            synchronized (this) {
                var uid = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("uid"), "0");
                var response = needUser && uid.equals("0") ? answer(401, "not logged in")
                        : api.apply(Long.parseLong(uid), new String(ex.getRequestBody().readAllBytes(), UTF_8));
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, GsonHelper.toJson(response).getBytes(UTF_8));
            }
        });
    }

    private static void send(HttpExchange ex, byte[] out) throws IOException {
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        ex.getResponseBody().write(out == null ? new byte[0] : out);
        ex.close();
    }

    private RestResponseBase topic(String path, long uid, String body) {
        var cmd = parse(body, GetTopicCommand.class);
        var post = posts.get(cmd.getTopicId());
        if (post == null) {
            return DELETED;
        }
        var likers = likes.computeIfAbsent(post.getId(), k -> new HashSet<>());
        var fans = favorites.computeIfAbsent(post.getId(), k -> new HashSet<>());
        switch (path) {
            case "/forum/getTopic" -> {
                if (!Objects.equals(cmd.getForumId(), post.getForumId())) {
                    return answer(10006, "该帖子不在此论坛中");
                }
            }
            case "/forum/likeTopic" -> likers.add(uid);
            case "/forum/cancelLikeTopic" -> likers.remove(uid);
            case "/user/favorite" -> fans.add(uid);
            case "/user/cancelFavorite" -> fans.remove(uid);
            default -> {
                if (!Objects.equals(post.getCreatorUid(), uid)) {
                    return answer(403, "no permission");
                }
                posts.remove(post.getId());
                return answer(200, null);
            }
        }
        var view = GsonHelper.fromJson(GsonHelper.toJson(post), PostDTO.class);
        view.setLikeCount((long) likers.size());
        view.setLikeFlag((byte) (likers.contains(uid) ? 1 : 0));
        view.setFavoriteFlag((byte) (fans.contains(uid) ? 1 : 0));
        view.setChildCount((long) comments.getOrDefault(post.getOwnerToken(), List.of()).size());
        return ok(new GetTopicRestResponse(), r -> r.setResponse(view));
    }

    private RestResponseBase listComments(long uid, String body) {
        var cmd = parse(body, ListCommentCommand.class);
        var all = comments.getOrDefault(cmd.getOwnerToken(), List.of());
        int size = Objects.requireNonNullElse(cmd.getPageSize(), 10);
        var rest = all.stream().filter(c -> cmd.getPageAnchor() == null || c.getId() >= cmd.getPageAnchor()).toList();
        var page = new ListCommentRestResponse.Page();
        page.setList(rest.subList(0, Math.min(size, rest.size())));
        page.setNextPageAnchor(rest.size() > size ? rest.get(size).getId() : null);
        page.setTotalCount((long) all.size());
        return ok(new ListCommentRestResponse(), r -> r.setResponse(page));
    }

    private RestResponseBase addComment(long uid, String body) {
        var cmd = parse(body, AddCommentCommand.class);
        if (posts.values().stream().noneMatch(p -> p.getOwnerToken().equals(cmd.getOwnerToken()))) {
            return DELETED;
        }
        if (Objects.toString(cmd.getContent(), "").isEmpty()
                && (cmd.getAttachments() == null || cmd.getAttachments().isEmpty())) {
            return answer(400, "empty comment");
        }
        var comment = parse(body, CommentDTO.class);
        comment.setCreatorNickName("user" + uid);
        addComment(cmd.getOwnerToken(), comment);
        return ok(new AddCommentRestResponse(), r -> r.setResponse(comment));
    }

    private static <T> T parse(String json, Class<T> type) {
        return GsonHelper.fromJson(json == null || json.isBlank() ? "{}" : json, type);
    }

    private static <T extends RestResponseBase> T ok(T r, Consumer<T> fill) {
        r.setErrorCode(200);
        fill.accept(r);
        return r;
    }

    private static RestResponseBase answer(int code, String text) {
        var r = new RestResponseBase();
        r.setErrorCode(code);
        r.setErrorDescription(text);
        return r;
    }
}
