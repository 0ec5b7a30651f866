package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's card box: each user's scratch cards (postcards, in named packages), the
 * prize store they draw from, and the awards (types 1, 2) and coupons (type 3) they won, with the
 * claims of the awards. A card's prize is drawn when it is first scratched: the store's prizes in
 * order, each while in stock and with its chance; none won is type 0. Scratching it again answers
 * the same draw. Part of StandInBackend, in memory like the rest.
 *
 * GET  /lottery/cards: the user's box {awardCards, couponCards, postCardPackages}.
 * POST /lottery/cards/{id}/scratch: the card's prize {id, type, desc, tip, imageId, awardId, introLink}.
 * GET  /lottery/awards/{id}/apply: the award's claim page: a form, or the claim once made.
 * POST /lottery/awards/{id}/apply: the form (name, phone, address) claims it; 400 for a missing
 *      field or a phone not of 11 digits, 409 when claimed already.
 * GET  /lottery/awards/{id}/share-info: what sharing it sends; GET /lottery/awards/{id}/share, the shared page.
 * All but the shared page need the session (401); another user's card or award is 404.
 */
public final class Lottery {
    private static final Pattern PATH = Pattern.compile("/lottery/(cards|awards)/(\\d+)/(scratch|apply|share-info|share)");

    public static final class Prize {
        public final int type;
        public final String name;
        public final String imageId;
        public final String tip;
        public volatile int stock;
        public final double chance;

        Prize(int type, String name, String imageId, String tip, int stock, double chance) {
            this.type = type;
            this.name = name;
            this.imageId = imageId;
            this.tip = tip;
            this.stock = stock;
            this.chance = chance;
        }
    }

    public static final class Card {
        public final int id;
        public final int userId;
        public final String packageName;
        public final String name;
        public final String imageId;
        public boolean scratched;
        /** The prize drawn; null when the card won nothing (or is not scratched yet). */
        public Win win;

        Card(int id, int userId, String packageName, String name, String imageId) {
            this.id = id;
            this.userId = userId;
            this.packageName = packageName;
            this.name = name;
            this.imageId = imageId;
        }
    }

    /** A prize won; awards hold the claim once made (name, phone, address). */
    public static final class Win {
        public final int id;
        public final Card card;
        public final Prize prize;
        public volatile Map<String, String> claim;

        Win(int id, Card card, Prize prize) {
            this.id = id;
            this.card = card;
            this.prize = prize;
        }
    }

    private final Accounts accounts;
    private final AtomicInteger nextId = new AtomicInteger(1);
    public final List<Prize> prizes = new CopyOnWriteArrayList<Prize>();
    public final Map<Integer, Card> cards = new ConcurrentHashMap<Integer, Card>();
    public final Map<Integer, Win> wins = new ConcurrentHashMap<Integer, Win>();
    public volatile Random random = new Random();

    Lottery(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Puts a prize in the store: type 1 or 2 an award, 3 a coupon; tip is told on winning. */
    public Prize addPrize(int type, String name, String imageId, String tip, int stock, double chance) {
        Prize p = new Prize(type, name, imageId, tip, stock, chance);
        prizes.add(p);
        return p;
    }

    /** Gives a user an unscratched card of a package. */
    public Card addCard(int userId, String packageName, String name, String imageId) {
        Card c = new Card(nextId.getAndIncrement(), userId, packageName, name, imageId);
        cards.put(c.id, c);
        return c;
    }

    boolean handle(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m = PATH.matcher(path);
        boolean box = path.equals("/lottery/cards") && "GET".equals(method);
        if (!box && !m.matches()) {
            return false;
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (m.matches() && m.group(3).equals("share")) {
            Win w = wins.get(Integer.parseInt(m.group(2)));
            page(exchange, w == null ? 404 : 200, w == null ? "没有这个奖品" : "<p>我在卡包刮中了" + html(w.prize.name)
                    + "</p><img src=\"/images/" + html(w.prize.imageId) + "\">");
            return true;
        }
        Accounts.Account user = accounts.userOf(exchange);
        if (user == null) {
            Accounts.send(exchange, 401, "no session");
        } else if (box) {
            Accounts.send(exchange, 200, Json.write(box(user.id)));
        } else if (m.group(1).equals("cards") && m.group(3).equals("scratch") && "POST".equals(method)) {
            Card c = cards.get(Integer.parseInt(m.group(2)));
            if (c == null || c.userId != user.id) {
                Accounts.send(exchange, 404, "no such card");
            } else {
                Accounts.send(exchange, 200, Json.write(scratch(c, host)));
            }
        } else if (m.group(1).equals("awards")) {
            Win w = wins.get(Integer.parseInt(m.group(2)));
            if (w == null || w.card.userId != user.id || w.prize.type == 3) {
                Accounts.send(exchange, 404, "no such award");
            } else if (m.group(3).equals("share-info")) {
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("title", "我在卡包刮中了" + w.prize.name);
                info.put("description", "做题刮卡，" + w.prize.name + "等你来拿");
                info.put("shareUrl", host + "/lottery/awards/" + w.id + "/share");
                info.put("imageUrl", host + "/images/" + w.prize.imageId);
                Accounts.send(exchange, 200, Json.write(info));
            } else if (m.group(3).equals("apply") && "POST".equals(method)) {
                claim(exchange, w);
            } else if (m.group(3).equals("apply")) {
                page(exchange, 200, applyPage(w));
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private synchronized Map<String, Object> box(int userId) {
        List<Object> awards = new ArrayList<Object>();
        List<Object> coupons = new ArrayList<Object>();
        Map<String, List<Object>> packages = new LinkedHashMap<String, List<Object>>();
        for (Card c : sorted()) {
            if (c.userId != userId) {
                continue;
            }
            Map<String, Object> card = new LinkedHashMap<String, Object>();
            card.put("id", c.id);
            card.put("name", c.name);
            card.put("imageId", c.imageId);
            card.put("scratched", c.scratched);
            packages.computeIfAbsent(c.packageName, name -> new ArrayList<Object>()).add(card);
            if (c.win != null) {
                Map<String, Object> won = new LinkedHashMap<String, Object>();
                won.put("id", c.win.id);
                won.put("type", c.win.prize.type);
                won.put("name", c.win.prize.name);
                won.put("imageId", c.win.prize.imageId);
                won.put(c.win.prize.type == 3 ? "message" : "claimed", c.win.prize.type == 3 ? c.win.prize.tip : c.win.claim != null);
                (c.win.prize.type == 3 ? coupons : awards).add(won);
            }
        }
        List<Object> packageList = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : packages.entrySet()) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("name", e.getKey());
            p.put("cards", e.getValue());
            packageList.add(p);
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("awardCards", awards);
        result.put("couponCards", coupons);
        result.put("postCardPackages", packageList);
        return result;
    }

    private List<Card> sorted() {
        List<Card> list = new ArrayList<Card>(cards.values());
        list.sort((a, b) -> a.id - b.id);
        return list;
    }

    /** Scratches the card: its prize is drawn the first time; returns it (null for none). */
    public synchronized Win draw(Card c) {
        if (!c.scratched) {
            c.scratched = true;
            for (Prize p : prizes) {
                if (p.stock > 0 && random.nextDouble() < p.chance) {
                    p.stock--;
                    c.win = new Win(nextId.getAndIncrement(), c, p);
                    wins.put(c.win.id, c.win);
                    break;
                }
            }
        }
        return c.win;
    }

    private synchronized Map<String, Object> scratch(Card c, String host) {
        draw(c);
        Map<String, Object> card = new LinkedHashMap<String, Object>();
        card.put("id", c.id);
        Prize p = c.win == null ? null : c.win.prize;
        card.put("type", p == null ? 0 : p.type);
        card.put("desc", p == null ? "" : "恭喜你刮中了" + p.name);
        card.put("tip", p == null ? "" : p.tip);
        card.put("imageId", p == null ? c.imageId : p.imageId);
        card.put("awardId", p == null ? 0 : c.win.id);
        if (p != null && p.type == 3) {
            Map<String, Object> link = new LinkedHashMap<String, Object>();
            link.put("text", "了解星课堂");
            link.put("url", host + "/download/tutor");
            card.put("introLink", link);
        }
        return card;
    }

    private String applyPage(Win w) {
        StringBuilder b = new StringBuilder("<h1>").append(html(w.prize.name)).append("</h1><img src=\"/images/")
                .append(html(w.prize.imageId)).append("\">");
        Map<String, String> claim = w.claim;
        if (claim != null) {
            return b.append("<p>已领取，寄往：").append(html(claim.get("name"))).append(' ').append(html(claim.get("phone")))
                    .append(' ').append(html(claim.get("address"))).append("</p>").toString();
        }
        return b.append("<form method=\"post\" action=\"/lottery/awards/").append(w.id).append("/apply\">")
                .append("<input name=\"name\" placeholder=\"收件人\"><input name=\"phone\" placeholder=\"手机号\">")
                .append("<input name=\"address\" placeholder=\"地址\"><button type=\"submit\">领取</button></form>").toString();
    }

    private void claim(HttpExchange exchange, Win w) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String body = new String(StandInBackend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
            }
        }
        for (String field : new String[] {"name", "phone", "address"}) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                Accounts.send(exchange, 400, "missing " + field);
                return;
            }
        }
        if (!form.get("phone").matches("\\d{11}")) {
            Accounts.send(exchange, 400, "bad phone");
            return;
        }
        synchronized (this) {
            if (w.claim != null) {
                Accounts.send(exchange, 409, "claimed already");
                return;
            }
            w.claim = form;
        }
        page(exchange, 200, "<p>领取成功，奖品将寄往：" + html(form.get("address")) + "</p>");
    }

    private static void page(HttpExchange exchange, int status, String body) throws IOException {
        StandInBackend.send(exchange, status, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
