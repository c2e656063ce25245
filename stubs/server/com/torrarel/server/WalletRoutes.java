/*
 * The backend stand-in's wallet, withdrawal, coupon and brand account paths, standing in for the app's own
 * server. Tables: "funds" (a user's balance and coupon balance, by user id), "fund_records" (the wallet's
 * records), "cards" (a user's bank card and Alipay account), "coupons", "brand_auth" (brand papers, by user id),
 * "brand_accounts" (brand balance, by user id) and "brand_records". Nothing here pays: a brand top-up goes
 * through the billing stand-in, and raises the balance once its charge is reported paid (pay/notify, Routes).
 */
package com.torrarel.server;

import static com.torrarel.server.Store.map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class WalletRoutes {
    static final int PAGE = 10;

    static void register(BackendServer s) {
        Store st = s.store;
        Gson gson = new Gson();

        s.route("user/getMyFund", r -> {
            JsonObject f = fund(st, r.needUser().id);
            return map("balance", f.get("balance").getAsString(), "coupon_balance", f.get("coupon_balance").getAsString());
        });
        s.route("user/getRecordList", r -> {
            Store.User u = r.needUser();
            List<Object> page = page(mine(st, "fund_records", u.id), r.getInt("pn", 1), PAGE).stream()
                    .map(o -> map("title", str(o, "title"), "amount", str(o, "amount"), "create", str(o, "create")))
                    .collect(Collectors.toList());
            return map("list", page);
        });
        s.route("user/getCard", r -> {
            Store.User u = r.needUser();
            return map("bankCard", card(st, u.id, "1"), "alipay", card(st, u.id, "2"));
        });
        s.route("user/addCard", r -> {
            Store.User u = r.needUser();
            String type = r.need("type");
            if (!type.equals("1") && !type.equals("2")) throw new BackendServer.Fail(400, "type must be 1 or 2");
            String account = r.need("account"), name = r.need("name");
            String bank = type.equals("1") ? r.need("bank") : null;
            checkUserCode(st, u, r.need("code"));
            JsonObject old = card(st, u.id, type);
            JsonObject c = new JsonObject();
            c.addProperty("id", old != null ? old.get("id").getAsString() : st.nextId());
            c.addProperty("user_id", u.id);
            c.addProperty("type", type);
            c.addProperty("account", account);
            c.addProperty("name", name);
            if (bank != null) c.addProperty("bank", bank);
            st.table("cards").put(c.get("id").getAsString(), c);
            return null;
        });
        s.route("user/operationWithdrawals", r -> {
            Store.User u = r.needUser();
            JsonObject c = st.table("cards").get(r.need("cardId"));
            if (c == null || !u.id.equals(str(c, "user_id"))) throw new BackendServer.Fail(404, "no such account");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("amount").trim());
            } catch (NumberFormatException e) {
                throw new BackendServer.Fail(400, "amount is not a number");
            }
            if (amount.signum() <= 0) throw new BackendServer.Fail(400, "amount must be more than 0");
            synchronized (st) {
                JsonObject f = fund(st, u.id);
                BigDecimal balance = new BigDecimal(f.get("balance").getAsString());
                if (amount.compareTo(balance) > 0) throw new BackendServer.Fail(400, "insufficient balance");
                f.addProperty("balance", balance.subtract(amount).toPlainString());
                addRecord(st, "fund_records", u.id, map("title", "提现 " + str(c, "account"),
                        "amount", "-" + amount.toPlainString()));
            }
            return null;
        });
        s.route("user/getCoupon", r -> {
            Store.User u = r.needUser();
            return mine(st, "coupons", u.id).stream()
                    .map(o -> map("code", str(o, "code"), "describe", str(o, "describe"), "img", str(o, "img")))
                    .collect(Collectors.toList());
        });

        // Brand accounts: the papers, the balance and its records (type 1 top-ups, type 3 spending).
        s.route("brand/uploadAuthInfo", r -> {
            Store.User u = r.needUser();
            JsonObject a = new JsonObject();
            a.addProperty("id", u.id);
            a.addProperty("user_id", u.id);
            a.addProperty("cardFront", r.need("cardFront"));
            a.addProperty("license", r.need("license"));
            a.addProperty("status", "0");
            st.table("brand_auth").put(u.id, a);
            return null;
        });
        // isBrand once the papers are approved (brand_auth status 1), brandStatus the papers' review status (-1 when
        // none were sent), accountStatus the brand account's status (2 paused, else 1).
        s.route("brand/getStatus", r -> {
            Store.User u = r.needUser();
            JsonObject auth = st.table("brand_auth").get(u.id), account = st.table("brand_accounts").get(u.id);
            int status = auth == null ? -1 : auth.get("status").getAsInt();
            int accountStatus = account != null && account.has("status") ? account.get("status").getAsInt() : 1;
            return map("isBrand", status == 1 ? 1 : 0, "brandStatus", status, "accountStatus", accountStatus);
        });
        s.route("brand_account/getInfo", r -> {
            JsonObject a = st.table("brand_accounts").get(r.needUser().id);
            return map("balance", a == null ? "0" : str(a, "balance"));
        });
        s.route("brand_account/getRecord", r -> {
            Store.User u = r.needUser();
            String type = r.need("type");
            List<JsonObject> all = mine(st, "brand_records", u.id).stream()
                    .filter(o -> type.equals(str(o, "type"))).collect(Collectors.toList());
            List<Object> page = page(all, r.getInt("pn", 1), r.getInt("ps", PAGE)).stream()
                    .map(o -> map("amount", str(o, "amount"), "createTime", str(o, "createTime"), "remark", str(o, "remark")))
                    .collect(Collectors.toList());
            return map("count", all.size(), "list", page);
        });
        // A brand top-up's charge (BrandPriceActivity), handed to the payment stand-in: the charge stays unpaid and
        // the balance as it was until it is reported paid. Other kinds of charge go to the path's other handler.
        BackendServer.Handler other = s.routes.get("tools/getCharge");
        s.route("tools/getCharge", r -> {
            if (!"brand".equals(r.get("type"))) {
                if (other == null) throw new BackendServer.Fail(400, "unknown charge type");
                return other.handle(r);
            }
            Store.User u = r.needUser();
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("money").trim());
            } catch (NumberFormatException e) {
                throw new BackendServer.Fail(400, "money is not a number");
            }
            if (amount.signum() <= 0) throw new BackendServer.Fail(400, "money must be more than 0");
            return addRecord(st, "charges", u.id, map("type", "brand", "amount", amount.toPlainString(), "paid", false));
        });
    }

    /** The user's fund record, made with a zero balance on first use. */
    static JsonObject fund(Store st, String userId) {
        return st.table("funds").computeIfAbsent(userId, k -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", userId);
            f.addProperty("balance", "0");
            f.addProperty("coupon_balance", "0");
            return f;
        });
    }

    /** Adds a record with a new id, the user and the time to a table. */
    static JsonObject addRecord(Store st, String table, String userId, Map<String, Object> fields) {
        JsonObject o = new Gson().toJsonTree(fields).getAsJsonObject();
        String id = st.nextId();
        o.addProperty("id", id);
        o.addProperty("user_id", userId);
        o.addProperty("create", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        st.table(table).put(id, o);
        return o;
    }

    /** The user's records of a table, newest (highest id) first. */
    static List<JsonObject> mine(Store st, String table, String userId) {
        return st.table(table).values().stream().filter(o -> userId.equals(str(o, "user_id")))
                .sorted(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "id"))).reversed())
                .collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, int pn, int ps) {
        int from = Math.max(0, (pn - 1) * ps);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + ps)));
    }

    static JsonObject card(Store st, String userId, String type) {
        for (JsonObject c : st.table("cards").values()) {
            if (userId.equals(str(c, "user_id")) && type.equals(str(c, "type"))) return c;
        }
        return null;
    }

    /** Checks the SMS code last sent to the user's own phone (the prefix with or without its "+"). */
    static void checkUserCode(Store st, Store.User u, String code) {
        String bare = u.phonePrefix == null ? "" : u.phonePrefix.replace("+", "").trim();
        String prefix = st.smsCodes.containsKey(bare + " " + u.phone) ? bare : "+" + bare;
        st.checkCode(prefix, u.phone, code);
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
