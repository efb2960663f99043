package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * Stand-in backend: the in-memory state. Gson fills the plain fields from the seed files (one list
 * per key); the transient ones live only while the server runs. Every method is synchronized since
 * the HTTP handlers run on a pool.
 */
public class Store {
    public List<User> users = new ArrayList<>();
    public List<ChatMsg> messages = new ArrayList<>();
    public List<VipPlan> vipPlans = new ArrayList<>();
    public List<CoinPack> coinPacks = new ArrayList<>();
    public List<PayOrder> orders = new ArrayList<>();
    public List<Wallet> wallets = new ArrayList<>();
    public List<WalletLog> wallet_logs = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<SettleAccount> settle_accounts = new ArrayList<>();
    public List<VodAd> vodAds = new ArrayList<>();
    public List<VodType> vodTypes = new ArrayList<>();
    public List<VodTitle> vodTitles = new ArrayList<>();
    public List<VodTopic> vodTopics = new ArrayList<>();
    public List<VodStar> vodStars = new ArrayList<>();
    public List<Setting> settings = new ArrayList<>();
    public List<HelpType> helpTypes = new ArrayList<>();
    public List<HelpQuestion> helpQuestions = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Note> notes = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<AppDomain> domains = new ArrayList<>();
    public List<FanGroup> fan_groups = new ArrayList<>();
    public List<Reason> fbReasons = new ArrayList<>();
    public List<Reason> dislikeReasons = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<Feedback> dislikes = new ArrayList<>();
    public List<VodAd> noteAds = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();

    private final transient Map<String, Integer> tokens = new HashMap<>();     // user_token -> user_id
    private final transient Map<String, Integer> chatTokens = new HashMap<>(); // chat token -> user_id
    private final transient Map<String, String> smsCodes = new HashMap<>();    // phone -> code
    private final transient SecureRandom random = new SecureRandom();

    /** Loads every seed file beside this class (seed*.json, one per area of the app) into one store. */
    static Store load() {
        JsonObject all = new JsonObject();
        try (Stream<Path> files = Files.list(Paths.get(Store.class.getResource("seed.json").toURI()).getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.getFileName().toString().matches("seed.*\\.json"))::iterator) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend seed files", e);
        }
        return Json.GSON.fromJson(all, Store.class);
    }

    // ---- users and login

    public synchronized User user(int id) {
        for (User u : users) {
            if (u.user_id == id) return u;
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** The user with this phone, created (no name, no avatar, no password) when there is none. */
    public synchronized User userOrNew(String phone) {
        User u = userByPhone(phone);
        if (u != null) return u;
        u = new User();
        u.user_id = users.stream().mapToInt(x -> x.user_id).max().orElse(0) + 1;
        u.phone = phone;
        users.add(u);
        return u;
    }

    /** A new user_token for the user; earlier tokens stay valid. */
    public synchronized String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.user_id);
        return token;
    }

    public synchronized User userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : user(id);
    }

    /** Sets one profile column from its posted text. */
    public synchronized void setColumn(User u, String col, String value) {
        try {
            switch (col) {
                case "user_name": u.user_name = value; break;
                case "user_head_img": u.user_head_img = value; break;
                case "user_sex": u.user_sex = Integer.parseInt(value.trim()); break;
                case "user_intro": u.user_intro = value; break;
                case "user_birthday": u.user_birthday = value; break;
                default: throw new Fail("不支持修改该资料");
            }
        } catch (NumberFormatException e) {
            throw new Fail("资料格式错误");
        }
    }

    // ---- SMS stand-in: the code is printed to the log and kept here

    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " 验证码 " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code matches the last one sent; a matching code is used up. */
    public synchronized boolean useSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- chat

    public synchronized String chatToken(User u) {
        for (Map.Entry<String, Integer> e : chatTokens.entrySet()) {
            if (e.getValue() == u.user_id) return e.getKey();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        chatTokens.put(token, u.user_id);
        return token;
    }

    public synchronized User userByChatToken(String token) {
        Integer id = chatTokens.get(token);
        return id == null ? null : user(id);
    }

    public synchronized boolean blocked(User u, int other) {
        return u.blacklist.contains(other);
    }

    public synchronized ChatMsg addMessage(int from, int to, int type, String content, long time) {
        ChatMsg m = new ChatMsg();
        m.message_id = messages.stream().mapToLong(x -> x.message_id).max().orElse(0) + 1;
        m.sender_id = from;
        m.receiver_id = to;
        m.message_type = type;
        m.content = content;
        m.send_time = time;
        messages.add(m);
        return m;
    }

    /** The messages between two users, oldest first. */
    public synchronized List<ChatMsg> history(int a, int b) {
        List<ChatMsg> list = new ArrayList<>();
        for (ChatMsg m : messages) {
            if (m.sender_id == a && m.receiver_id == b || m.sender_id == b && m.receiver_id == a) list.add(m);
        }
        return list;
    }

    /** The receiver's ack of a message. */
    public synchronized void ackMessage(long id, int receiver, long time) {
        for (ChatMsg m : messages) {
            if (m.message_id == id && m.receiver_id == receiver) m.receive_time = time;
        }
    }
}
