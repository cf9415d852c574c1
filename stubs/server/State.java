package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's state, in memory, seeded from the class path resource /server/seed.json. Every
 * request runs under this object's lock (see AppServer); calls from elsewhere (tests) synchronize
 * on it too.
 *
 * Money is kept in fen (1/100 yuan) as long; the app sends and reads yuan.
 */
public final class State {

    /** Account roles of a member (WithdrawAccount.roleId): 11 consumption account (not withdrawable). */
    public static final int ROLE_MEMBER = 11;
    public static final int ROLE_MERCHANT = 21;
    public static final int ROLE_CITY_AGENT = 31;
    public static final int ROLE_CITY_PARTNER = 32;
    public static final int ROLE_PROMOTION = 33;

    /** One member (user) of the app. */
    public static final class Member {
        public long id;
        public String phone;
        /** The password in the form the app sends it (see README: the server compares that form). */
        public String password;
        /** The trade (withdraw / pay) password as the app sends it; null until set. */
        public String tradePassword;
        public String nickName;
        /** An image name this server serves, or an absolute URL. */
        public String headPortrait;
        /** 1 male, 0 female (as the app sends and shows it). */
        public int sex;
        /** Epoch millis, 0 when not set. */
        public long birthday;
        public String email;
        /** Interest ids, e.g. "3,7,". */
        public String hobbyIds = "";
        /** The referral code others register with. */
        public String rcode;
        public long recommenderId;
        public long createdTime;
        public String access;
        public long accessExpires;
        public String token;
        public long tokenExpires;
        /** Balance per account role, in fen. */
        public final Map<Integer, Long> balances = new LinkedHashMap<>();
        /** Bonus points (积分). */
        public long integral;
        public final Set<Long> collectedShops = new LinkedHashSet<>();
        public final Set<Long> follows = new LinkedHashSet<>();
        /** Merchant onboarding: UNAUDITED, AUDITING, AUDIT_PASSED, AUDIT_NOT_PASSED. */
        public String merchantStatus = "UNAUDITED";
        public String auditMessage;
        /** The shop this member owns (role 1) or assists in (role 2); 0 for none. */
        public long shopId;
        public int shopRole;
        /** 合伙人 / 城市发起人 / 推广经理 flags (MePageBean.agent / agents / rsr). */
        public int agent;
        public int agents;
        public int rsr;

        public long balance(int role) {
            Long v = balances.get(role);
            return v == null ? 0 : v;
        }
    }

    /** One shop. */
    public static final class Shop {
        public long id;
        public String name;
        public String address;
        /** City code (regionId) and district code. */
        public String cityCode;
        public String areaCode;
        public long categoryId;
        public long subCategoryId;
        public double lng;
        public double lat;
        public String phone;
        public String openTime;
        public String description;
        /** Image names served by this server (the first is the cover). */
        public List<String> images = new ArrayList<>();
        public String logo;
        public float score;
        /** Average spend per person, yuan. */
        public double avg;
        public List<String> tags = new ArrayList<>();
        public boolean recommended;
        public String contentUrl;
        public long ownerId;
        public long createdTime;
    }

    /** One order (a payment to a shop). */
    public static final class Order {
        public long id;
        public String orderNo;
        public long memberId;
        public long shopId;
        /** Fen. */
        public long amount;
        public String remark;
        public String contactPhone;
        /** 1 WeChat, 2 bank card, 3 Alipay, 4 balance. */
        public int payType;
        /** The account role (WithdrawAccount.roleId) the balance was taken from; 0 for none. */
        public int accountRole;
        /** UNPAID or PAID. */
        public String status = "UNPAID";
        public long createdTime;
        public long paidTime;
    }

    /** A bank card bound to one of a member's accounts (WithdrawAccount). */
    public static final class BankCard {
        public long id;
        public long memberId;
        /** The account role it withdraws from (WithdrawAccount.roleId). */
        public int roleId;
        public String bankCode;
        public String bankName;
        public String cardNo;
        public String holderName;
        public String idCardNo;
        public String phone;
        /** 1 mainland ID card; other values: the credential types of BindGAT / ChangeWithdrawBankCard. */
        public int certType = 1;
        public long createdTime;
    }

    /** A message to a member (HomeApi message/list, notify/detail). */
    public static final class Message {
        public long id;
        public long memberId;
        /** 1 notification, 2 reminder. */
        public int type;
        public String title;
        public String content;
        public long createdTime;
        public boolean read;
    }

    private final AppServer server;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    public final Map<Long, Member> members = new LinkedHashMap<>();
    public final Map<Long, Shop> shops = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<Long, Message> messages = new LinkedHashMap<>();
    public final Map<Long, BankCard> bankCards = new LinkedHashMap<>();
    /** Uploaded images by name (served at /img/up/name). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** phone -> last SMS code sent to it, and when it was sent. */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Long> smsTimes = new LinkedHashMap<>();

    /** Access tokens live this long; tokens (for renewing access) live tokenTtlMillis. */
    public long accessTtlMillis = 2 * 60 * 60 * 1000L;
    public long tokenTtlMillis = 30L * 24 * 60 * 60 * 1000L;
    public long smsTtlMillis = 10 * 60 * 1000L;
    /** Added to the clock (tests move time forward with it). */
    public long clockOffsetMillis;

    private long nextMemberId = 1000;
    private long nextShopId = 1000;
    private long nextOrderId = 1;
    private long nextUploadId = 1;
    private long nextMessageId = 1;
    private long nextBankCardId = 1;

    /**
     * Turns a seeded member's plain password into the form the app sends. The server compares
     * passwords in that form and never decodes them. When null, the seed's config "passwordForm"
     * decides: "plain" (as typed), or "md5" / "sha1" / "sha256" (lowercase hex of the UTF-8 text).
     * Set it before start() to match the app's PasswordUtils when that is none of these.
     */
    public static java.util.function.UnaryOperator<String> passwordEncoder;

    private State(AppServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    static State load(AppServer server) {
        InputStream in = State.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("class path resource /server/seed.json is missing");
        }
        JsonObject seed;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /server/seed.json", e);
        }
        State state = new State(server, seed);
        state.init();
        return state;
    }

    private void init() {
        JsonObject config = config();
        if (config.has("accessTtlMinutes")) {
            accessTtlMillis = config.get("accessTtlMinutes").getAsLong() * 60 * 1000L;
        }
        if (config.has("tokenTtlDays")) {
            tokenTtlMillis = config.get("tokenTtlDays").getAsLong() * 24 * 60 * 60 * 1000L;
        }
        for (JsonElement e : seedArray("shops")) {
            JsonObject o = e.getAsJsonObject();
            Shop s = new Shop();
            s.id = o.get("id").getAsLong();
            s.name = str(o, "name");
            s.address = str(o, "address");
            s.cityCode = str(o, "cityCode");
            s.areaCode = str(o, "areaCode");
            s.categoryId = o.has("categoryId") ? o.get("categoryId").getAsLong() : 0;
            s.subCategoryId = o.has("subCategoryId") ? o.get("subCategoryId").getAsLong() : 0;
            s.lng = o.get("lng").getAsDouble();
            s.lat = o.get("lat").getAsDouble();
            s.phone = str(o, "phone");
            s.openTime = str(o, "openTime");
            s.description = str(o, "description");
            s.images = strings(o, "images");
            s.logo = o.has("logo") ? str(o, "logo") : (s.images.isEmpty() ? null : s.images.get(0));
            s.score = o.has("score") ? o.get("score").getAsFloat() : 0;
            s.avg = o.has("avg") ? o.get("avg").getAsDouble() : 0;
            s.tags = strings(o, "tags");
            s.recommended = o.has("recommended") && o.get("recommended").getAsBoolean();
            s.contentUrl = str(o, "contentUrl");
            s.ownerId = o.has("ownerId") ? o.get("ownerId").getAsLong() : 0;
            s.createdTime = now();
            shops.put(s.id, s);
            nextShopId = Math.max(nextShopId, s.id + 1);
        }
        for (JsonElement e : seedArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = new Member();
            m.id = o.get("id").getAsLong();
            m.phone = str(o, "phone");
            m.password = seedPassword(str(o, "password"));
            m.tradePassword = seedPassword(str(o, "tradePassword"));
            m.nickName = str(o, "nickName");
            m.headPortrait = str(o, "headPortrait");
            m.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
            m.email = str(o, "email");
            m.rcode = o.has("rcode") ? str(o, "rcode") : newRcode();
            m.createdTime = now();
            if (o.has("balances")) {
                for (Map.Entry<String, JsonElement> b : o.getAsJsonObject("balances").entrySet()) {
                    m.balances.put(Integer.parseInt(b.getKey()), Math.round(b.getValue().getAsDouble() * 100));
                }
            }
            m.integral = o.has("integral") ? o.get("integral").getAsLong() : 0;
            if (o.has("shopId")) {
                m.shopId = o.get("shopId").getAsLong();
                m.shopRole = o.has("shopRole") ? o.get("shopRole").getAsInt() : 1;
                m.merchantStatus = "AUDIT_PASSED";
            }
            m.agent = o.has("agent") ? o.get("agent").getAsInt() : 0;
            m.agents = o.has("agents") ? o.get("agents").getAsInt() : 0;
            m.rsr = o.has("rsr") ? o.get("rsr").getAsInt() : 0;
            if (!m.balances.containsKey(ROLE_MEMBER)) {
                m.balances.put(ROLE_MEMBER, 0L);
            }
            members.put(m.id, m);
            nextMemberId = Math.max(nextMemberId, m.id + 1);
        }
    }

    private String seedPassword(String plain) {
        if (plain == null) {
            return null;
        }
        if (passwordEncoder != null) {
            return passwordEncoder.apply(plain);
        }
        String form = config().has("passwordForm") ? config().get("passwordForm").getAsString() : "plain";
        String algorithm;
        switch (form) {
            case "md5":
                algorithm = "MD5";
                break;
            case "sha1":
                algorithm = "SHA-1";
                break;
            case "sha256":
                algorithm = "SHA-256";
                break;
            default:
                return plain;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance(algorithm).digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public AppServer server() {
        return server;
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private final Map<String, Object> bags = new LinkedHashMap<>();

    /**
     * State a route file keeps for itself (per server), created by init on first use, e.g.
     * {@code st.bag("sns", ArrayList::new)}.
     */
    @SuppressWarnings("unchecked")
    public <T> T bag(String key, java.util.function.Supplier<T> init) {
        return (T) bags.computeIfAbsent(key, k -> init.get());
    }

    // ---- seed data -------------------------------------------------------------------------

    /** The "config" object of the seed (empty when absent). */
    public JsonObject config() {
        return seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
    }

    /** A top-level array of the seed, e.g. "regions", "categories", "banners" (empty when absent). */
    public JsonArray seedArray(String name) {
        return seed.has(name) && seed.get(name).isJsonArray() ? seed.getAsJsonArray(name) : new JsonArray();
    }

    /** A top-level object of the seed (empty when absent). */
    public JsonObject seedObject(String name) {
        return seed.has(name) && seed.get(name).isJsonObject() ? seed.getAsJsonObject(name) : new JsonObject();
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(name)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    // ---- members and tokens ------------------------------------------------------------------

    public Member memberByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (Member m : members.values()) {
            if (phone.trim().equals(m.phone)) {
                return m;
            }
        }
        return null;
    }

    public Member memberByRcode(String rcode) {
        if (rcode == null) {
            return null;
        }
        for (Member m : members.values()) {
            if (rcode.trim().equalsIgnoreCase(m.rcode)) {
                return m;
            }
        }
        return null;
    }

    public Member member(long id) {
        return members.get(id);
    }

    /** The member whose current access this is; code 407 when it is unknown, stale or expired. */
    public Member memberByAccess(String access) {
        if (access != null && !access.isEmpty()) {
            for (Member m : members.values()) {
                if (access.equals(m.access)) {
                    if (m.accessExpires > now()) {
                        return m;
                    }
                    break;
                }
            }
        }
        throw new ApiException(407, "登录已过期，请重新登录");
    }

    /** The member whose token this is, or null when it is unknown or expired. */
    public Member memberByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Member m : members.values()) {
            if (token.equals(m.token) && m.tokenExpires > now()) {
                return m;
            }
        }
        return null;
    }

    public Member newMember(String phone, String password) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.phone = phone;
        m.password = password;
        m.nickName = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
        m.rcode = newRcode();
        m.createdTime = now();
        m.balances.put(ROLE_MEMBER, 0L);
        members.put(m.id, m);
        return m;
    }

    /** Gives the member a fresh access and token (login, registration). */
    public void logIn(Member m) {
        m.token = randomHex(32);
        m.tokenExpires = now() + tokenTtlMillis;
        renewAccess(m);
    }

    /** A fresh access; the old one stops working. */
    public String renewAccess(Member m) {
        m.access = randomHex(24);
        m.accessExpires = now() + accessTtlMillis;
        return m.access;
    }

    public void logOut(Member m) {
        m.access = null;
        m.accessExpires = 0;
        m.token = null;
        m.tokenExpires = 0;
    }

    /** Tests: makes the member's current access stale, as if its time ran out. */
    public void expireAccess(String phone) {
        Member m = memberByPhone(phone);
        if (m != null) {
            m.accessExpires = 0;
        }
    }

    /** Adds (or with a negative amount takes) fen to a member's account of a role. */
    public void credit(Member m, int role, long fen) {
        m.balances.put(role, m.balance(role) + fen);
    }

    private String newRcode() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (memberByRcode(code) != null);
        return code;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- SMS codes ---------------------------------------------------------------------------

    /** Makes a random 6-digit code for the phone, prints "[sms] phone code" and keeps it. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, now());
        System.out.println("[sms] " + phone + " " + code);
        return code;
    }

    /** Whether the code is the last one sent to the phone and still fresh; a match uses it up. */
    public boolean checkSms(String phone, String code) {
        String expected = smsCodes.get(phone);
        Long sent = smsTimes.get(phone);
        if (expected == null || code == null || sent == null || !expected.equals(code.trim())
                || now() - sent > smsTtlMillis) {
            return false;
        }
        smsCodes.remove(phone);
        smsTimes.remove(phone);
        return true;
    }

    /** The last code sent to the phone that is not used yet (for tests), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- shops -------------------------------------------------------------------------------

    public Shop shop(long id) {
        return shops.get(id);
    }

    public long newShopId() {
        return nextShopId++;
    }

    /** Whether the shop lies in the region: its city or district code, or any region when blank. */
    public static boolean inRegion(Shop s, String regionId) {
        if (regionId == null || regionId.trim().isEmpty()) {
            return true;
        }
        String r = regionId.trim();
        return r.equals(s.cityCode) || r.equals(s.areaCode)
                || (r.endsWith("0000") && s.cityCode != null && s.cityCode.startsWith(r.substring(0, 2)));
    }

    /** Distance in metres between two points (haversine). */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Metres from the point to the shop, rounded; 0 when the point is missing or unreadable. */
    public static double distanceTo(Shop s, String lng, String lat) {
        try {
            double x = Double.parseDouble(lng);
            double y = Double.parseDouble(lat);
            if (x == 0 && y == 0) {
                return 0;
            }
            return Math.round(distance(x, y, s.lng, s.lat));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The name of a category or sub-category id from the seed, or "". */
    public String categoryName(long id) {
        for (JsonElement e : seedArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsLong() == id) {
                return str(c, "name");
            }
            if (c.has("children")) {
                for (JsonElement ch : c.getAsJsonArray("children")) {
                    if (ch.getAsJsonObject().get("id").getAsLong() == id) {
                        return str(ch.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return "";
    }

    /** The name of a region code from the seed, or "". */
    public String regionName(String code) {
        for (JsonElement e : seedArray("regions")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("code").getAsString().equals(code)) {
                return str(r, "name");
            }
        }
        return "";
    }

    // ---- orders ------------------------------------------------------------------------------

    public Order newOrder(Member m, Shop s, long fen, int payType) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.createdTime = now();
        o.orderNo = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new java.util.Date(o.createdTime), o.id % 10000);
        o.memberId = m.id;
        o.shopId = s.id;
        o.amount = fen;
        o.payType = payType;
        orders.put(o.id, o);
        return o;
    }

    /** The member's paid orders, newest first. */
    public List<Order> paidOrdersOf(long memberId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.memberId == memberId && "PAID".equals(o.status)) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** Paid orders of a shop, newest first. */
    public List<Order> paidOrdersOfShop(long shopId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.shopId == shopId && "PAID".equals(o.status)) {
                out.add(0, o);
            }
        }
        return out;
    }

    // ---- accounts and bank cards ------------------------------------------------------------

    /** The name of an account role. */
    public static String roleName(int roleId) {
        switch (roleId) {
            case ROLE_MEMBER:
                return "会员账户";
            case ROLE_MERCHANT:
                return "商家账户";
            case ROLE_CITY_AGENT:
                return "城市合伙人账户";
            case ROLE_CITY_PARTNER:
                return "城市发起人账户";
            case ROLE_PROMOTION:
                return "推广账户";
            default:
                return "账户";
        }
    }

    /** The app's accountRole (UiUtils.mapStatusCode: 1..5) back to a role id (11..33), or 0. */
    public static int roleOfAccountRole(int accountRole) {
        switch (accountRole) {
            case 1:
                return ROLE_MEMBER;
            case 2:
                return ROLE_MERCHANT;
            case 3:
                return ROLE_CITY_AGENT;
            case 4:
                return ROLE_CITY_PARTNER;
            case 5:
                return ROLE_PROMOTION;
            default:
                return 0;
        }
    }

    /** The account roles a member has: always 11, then 21 / 31 / 32 / 33 by status or balance. */
    public List<Integer> rolesOf(Member m) {
        List<Integer> roles = new ArrayList<>();
        roles.add(ROLE_MEMBER);
        if ((m.shopId != 0 && m.shopRole == 1 && "AUDIT_PASSED".equals(m.merchantStatus)) || m.balances.containsKey(ROLE_MERCHANT)) {
            roles.add(ROLE_MERCHANT);
        }
        if (m.agent == 1 || m.balances.containsKey(ROLE_CITY_AGENT)) {
            roles.add(ROLE_CITY_AGENT);
        }
        if (m.agents == 1 || m.balances.containsKey(ROLE_CITY_PARTNER)) {
            roles.add(ROLE_CITY_PARTNER);
        }
        if (m.rsr == 1 || m.balances.containsKey(ROLE_PROMOTION)) {
            roles.add(ROLE_PROMOTION);
        }
        return roles;
    }

    /** The card bound to the member's account of the role, or null. */
    public BankCard bankCardOf(Member m, int roleId) {
        for (BankCard card : bankCards.values()) {
            if (card.memberId == m.id && card.roleId == roleId) {
                return card;
            }
        }
        return null;
    }

    /** Binds (or replaces) the card of the member's account of the role. */
    public BankCard bindBankCard(Member m, int roleId, String bankCode, String cardNo, String holderName, String idCardNo) {
        BankCard card = bankCardOf(m, roleId);
        if (card == null) {
            card = new BankCard();
            card.id = nextBankCardId++;
            card.memberId = m.id;
            card.roleId = roleId;
            card.createdTime = now();
            bankCards.put(card.id, card);
        }
        card.bankCode = bankCode;
        card.bankName = bankName(bankCode);
        card.cardNo = cardNo;
        card.holderName = holderName;
        card.idCardNo = idCardNo;
        return card;
    }

    /** The bank's name from the seed's "banks", or the code. */
    public String bankName(String code) {
        for (JsonElement e : seedArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "code").equals(code)) {
                return str(b, "name");
            }
        }
        return code;
    }

    // ---- messages ----------------------------------------------------------------------------

    /** Sends a message to a member (type 1 notification, 2 reminder). */
    public Message addMessage(long memberId, int type, String title, String content) {
        Message msg = new Message();
        msg.id = nextMessageId++;
        msg.memberId = memberId;
        msg.type = type;
        msg.title = title;
        msg.content = content;
        msg.createdTime = now();
        messages.put(msg.id, msg);
        return msg;
    }

    /** The member's messages of a type (0 = all types), newest first. */
    public List<Message> messagesOf(long memberId, int type) {
        List<Message> out = new ArrayList<>();
        for (Message msg : messages.values()) {
            if (msg.memberId == memberId && (type == 0 || msg.type == type)) {
                out.add(0, msg);
            }
        }
        return out;
    }

    // ---- uploads -----------------------------------------------------------------------------

    /** Keeps an uploaded image and returns its absolute URL on this server. */
    public String storeUpload(byte[] data) {
        String name = "u" + (nextUploadId++);
        uploads.put(name, data);
        return server.getBaseUrl() + "/img/up/" + name;
    }

    /** Yuan text with two decimals, e.g. 1234 fen -> "12.34". */
    public static String yuan(long fen) {
        return String.format("%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    /** Yuan as a number, e.g. 1234 fen -> 12.34. */
    public static double yuanValue(long fen) {
        return fen / 100.0;
    }

    /** Points a yuan of payment brings, as the app counts them. */
    static final double POINTS_A_YUAN = 0.9;

    /** The whole points a payment brings. */
    public static long points(long fen) {
        return (long) (yuanValue(fen) * POINTS_A_YUAN);
    }

    /** The start (midnight, local time) of the day of the time. */
    static long startOfDay(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
