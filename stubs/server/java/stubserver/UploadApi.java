package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

/**
 * Uploads: the wallet host's image upload (base64 or multipart), and the picture cloud the Qiniu
 * SDK talks to (its zone query on uc.qbox.me and its form upload on upload.qiniup.com), pointed
 * here by the hosts file. Files are kept in stub.uploads (default target/stub-uploads) and served
 * back at http://uploads.example/<name>.
 */
public class UploadApi {
    private static final String BASE = "http://uploads.example/";

    public static void register(StubServer s) {
        File dir = new File(System.getProperty("stub.uploads", "target/stub-uploads"));
        s.on("api/index/get_uptoken", req -> Reply.ok(upToken()));
        s.on("app/upload/get_uptoken", req -> Reply.ok(upToken()));
        s.on("v2/query", req -> {
            JsonObject hosts = new JsonObject();
            JsonArray main = new JsonArray();
            main.add("upload.qiniup.com");
            hosts.add("main", main);
            hosts.add("backup", new JsonArray());
            JsonObject up = new JsonObject();
            for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) up.add(kind, hosts);
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            return Reply.raw("application/json", zone.toString().getBytes(StandardCharsets.UTF_8));
        });
        // The Qiniu form upload: fields token and key, the picture in file.
        s.on("", req -> {
            String key = req.p("key").isEmpty() ? UUID.randomUUID() + ".jpg" : req.p("key");
            keep(dir, key, req.files.get("file"));
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            return Reply.raw("application/json", out.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.on("uploads.example/*", req -> file(dir, req.path));
        s.on("index.php/Api/upload/upload_img", req -> {
            byte[] img = req.files.isEmpty() ? Base64.getMimeDecoder().decode(req.p("path").replaceAll("^data:[^,]*,", ""))
                    : req.files.values().iterator().next();
            if (img.length == 0) return Reply.fail("图片不能为空");
            String name = UUID.randomUUID() + ".jpg";
            keep(dir, name, img);
            JsonObject out = new JsonObject();
            out.addProperty("url", BASE + name);
            return Reply.ok("上传成功", out);
        });
    }

    /** Serves a kept file back, for uploads.example/<name>. */
    static Reply file(File dir, String name) throws IOException {
        File f = new File(dir, new File(name).getName());
        return f.isFile() ? Reply.raw("image/jpeg", Files.readAllBytes(f.toPath())) : Reply.fail("文件不存在");
    }

    private static void keep(File dir, String name, byte[] data) throws IOException {
        dir.mkdirs();
        Files.write(new File(dir, new File(name).getName()).toPath(), data == null ? new byte[0] : data);
        StubServer.log("kept upload " + name + " (" + (data == null ? 0 : data.length) + " bytes)");
    }

    /** A token in the cloud's form: access key, signature, and the encoded policy naming the bucket. */
    private static JsonObject upToken() {
        String policy = "{\"scope\":\"carthings\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        JsonObject meta = new JsonObject();
        meta.addProperty("uptoken", "stubak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
        return meta;
    }
}
