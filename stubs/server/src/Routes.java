// Stand-in for the app's backend: the routing table. Each path maps to a handler that reads the
// request and the in-memory state (StubServer.db) and computes its answer in the shape the app parses.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.*;
import java.util.function.Predicate;

class Routes extends StubServer {

	/**
	 * Handlers are keyed by the exact path string. Two paths that should behave the same, such as
	 * the voice and SMS code requests, each need their own call, even when they share one lambda.
	 */
	static void on(String path, Route route) {
		ROUTES.put(path, route);
	}

	/**
	 * Each handler takes the parsed request and returns the JSON answer. A rejection is thrown as
	 * Refused, which ends the handler at that point. Handlers mostly run their checks before their
	 * first write, so a refused request leaves the rows of db as they were. Rows are changed in
	 * place through the JsonObject references that find, rows and where hand out.
	 */
	static void register() {
		// ------------------------------------------------------------ the stand-in's own
		on("/call.json", r -> {
			// Built from a fresh JsonObject rather than ok(), so it sets its own status. Every
			// service URI the app asks for points back at this same server's base.
			JsonObject o = new JsonObject();
			o.addProperty("status", "successful");
			o.addProperty("bizUri", base + "/biz");
			o.addProperty("userUri", base + "/user");
			o.addProperty("imageUri", base + "/images");
			return o;
		});
		on("/stub/lastCode", r -> {
			// Gives back the code that newCode last stored for the phone, so register and code
			// login can be completed without any SMS. When no code was issued, the value comes
			// from CODES.get as null and Gson stores it as JSON null.
			JsonObject o = ok();
			o.addProperty("phone", r.text("phone"));
			o.addProperty("code", CODES.get(r.text("phone")));
			return o;
		});
		// The merchant's side, which the app lacks: moves a sign-up to a status (and sets its wage or refusal reason);
		// a sign-up marked paid (SIGN_COMPLETE) with its actualWage credits the wage to the user.
		on("/stub/setSignStatus", r -> {
			JsonObject s = find("signups", "signNo", r.text("signNo"));
			if (s == null) {
				throw new Refused("报名记录不存在");
			}
			// The old status is kept so statusPoints can tell a real change from a repeat. Setting
			// REVIEWED twice awards the ten points only once.
			String was = str(s, "status");
			s.addProperty("status", r.text("status"));
			statusPoints(s, was);
			// A wage is credited only when actualWage arrives in the same request and the status
			// moves into SIGN_COMPLETE from some other status. For example, a sign-up that is
			// already SIGN_COMPLETE and is sent again with actualWage 80 has its stored wage
			// overwritten but is not paid a second time.
			if (r.has("actualWage")) {
				s.addProperty("actualWage", r.decimal("actualWage"));
				if ("SIGN_COMPLETE".equals(r.text("status")) && !"SIGN_COMPLETE".equals(was)) {
					// The amount is read back from the value just stored, and the bill is named
					// after the position's title followed by 工资.
					credit(find("users", "id", str(s, "userId")), s.get("actualWage").getAsBigDecimal(), str(position(str(s, "postId")), "title") + "工资", "WORK_INCOME");
				}
			}
			if (r.has("reason")) {
				s.addProperty("reason", r.text("reason"));
			}
			if (r.has("insureId")) {
				s.addProperty("insureId", r.text("insureId"));
			}
			return ok();
		});

		// ------------------------------------------------------------ codes, register, login
		Route sendCode = r -> {
			String phone = r.text("phone");
			// An accepted phone has 11 digits and begins with 1, e.g. 13800001234; a 12-digit or
			// +86-prefixed number is refused.
			if (!phone.matches("1\\d{10}")) {
				throw new Refused("手机号格式不正确");
			}
			String category = r.text("category");
			boolean known = find("users", "phone", phone) != null;
			// REGISTER and UPDATE_PHONE need a phone that no user has, while FORGOT_PASSWORD and
			// TRADE_PASSWORD need one that exists. Any other category, such as a login code, is
			// issued either way.
			if (("REGISTER".equals(category) || "UPDATE_PHONE".equals(category)) && known) {
				throw new Refused("该手机号已注册");
			}
			if (("FORGOT_PASSWORD".equals(category) || "TRADE_PASSWORD".equals(category)) && !known) {
				throw new Refused("该手机号未注册");
			}
			newCode(phone);
			JsonObject o = ok();
			// One lambda serves both code paths, and the reply wording is chosen by whether the
			// request path contains Voice.
			o.addProperty("message", r.path.contains("Voice") ? "语音验证码已拨出，请注意接听" : "验证码已发送");
			// Tells the app whether the phone belongs to no account yet. It is reported for every
			// category, not only for registration.
			o.addProperty("isNewUser", !known);
			return o;
		};
		on("/sendVerification.json", sendCode);
		on("/sendVoiceVerification.json", sendCode);
		on("/register.json", r -> {
			String phone = r.text("phone");
			// The duplicate check comes before checkCode, so a phone that is already registered is
			// refused without its code being examined.
			if (find("users", "phone", phone) != null) {
				throw new Refused("该手机号已注册");
			}
			checkCode(phone, r.text("phoneCode"));
			JsonObject u = new JsonObject();
			u.addProperty("phone", phone);
			u.addProperty("logonPassword", r.text("logonPassword"));
			// The default nickname is 用户 plus the phone's last four digits, so 13800001234 becomes
			// 用户1234.
			u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
			u.addProperty("headPicture", "/head/new.png");
			// An empty tradePassword means "not set". The withdrawal handler refuses until one is
			// set, and account() reports it as "" rather than Y.
			u.addProperty("tradePassword", "");
			u.addProperty("assetsAmount", 0);
			u.addProperty("freezeWage", 0);
			u.addProperty("alipayAccount", "");
			u.addProperty("alipayName", "");
			// Starts empty. resetTradePassword refuses while this array has no entries.
			u.add("secureQuestions", new JsonArray());
			u.addProperty("integrateTotal", 0);
			// The invite code is optional, and a code that matches no user is ignored rather than
			// refused; only a match records inviteBy.
			JsonObject inviter = r.has("inviteCode") ? find("users", "inviteCode", r.text("inviteCode")) : null;
			if (inviter != null) {
				u.add("inviteBy", inviter.get("id"));
			}
			// the app tells users by the first digit of their id: 7 a talent (8 a merchant)
			long id = 7000001;
			for (JsonObject o : rows("users")) {
				id = Math.max(id, o.get("id").getAsLong() + 1);
			}
			u.addProperty("id", id);
			// The id is set before points runs, so the history row that points writes carries this
			// user's id.
			insert("users", u);
			points(u, 50, "成功注册账户");
			// The invite code is derived from the id: 7000005 gives 1000 + 7000005 = 7001005, so
			// the code is A7001005.
			u.addProperty("inviteCode", "A" + (1000 + u.get("id").getAsLong()));
			JsonObject welcome = new JsonObject();
			welcome.add("userId", u.get("id"));
			welcome.addProperty("messageContent", "欢迎使用");
			welcome.addProperty("category", "SYS");
			// readStatus N makes the welcome message count as unread. queryUserMessage turns it
			// into isread 0.
			welcome.addProperty("readStatus", "N");
			welcome.addProperty("createTime", System.currentTimeMillis());
			insert("messages", welcome);
			// logon issues the session token and builds the same answer shape that the login
			// routes return.
			JsonObject o = logon(u);
			o.addProperty("message", "注册成功");
			return o;
		});
		on("/logon.json", r -> {
			// The login phone may come under either phone or account.
			String phone = r.has("phone") ? r.text("phone") : r.text("account");
			JsonObject u = find("users", "phone", phone);
			// Code login checks the code before looking at whether the user exists, and it never
			// looks at the password.
			if ("true".equals(r.text("isExpress"))) {
				checkCode(phone, r.text("phoneCode"));
				if (u == null) {
					throw new Refused("该手机号未注册");
				}
			} else if (u == null || !str(u, "logonPassword").equals(r.text("logonPassword"))) {
				throw new Refused("手机号或密码错误");
			}
			// daily runs before the answer is built, so a user's first login of the day writes its
			// points row first.
			daily(u);
			JsonObject o = logon(u);
			o.addProperty("message", "登录成功");
			o.add("update", update(r));
			return o;
		});
		on("/logonWithoutUP.json", r -> {
			// user(r) resolves the session token. daily then awards the day's points here as well,
			// so token login and password login share the once-a-day rule.
			JsonObject o = logon(daily(user(r)));
			o.addProperty("message", "登录成功");
			return o;
		});
		on("/logout.json", r -> {
			// user(r) is called only so that a request without a valid login is turned away before
			// its token is dropped.
			user(r);
			TOKENS.remove(r.token);
			JsonObject o = ok();
			o.addProperty("message", "已退出登录");
			return o;
		});
		on("/resetLogonPassword.json", r -> {
			JsonObject u = find("users", "phone", r.text("account"));
			// The account must exist before its code is checked, so an unknown phone is refused
			// with that message even if the code is right.
			if (u == null) {
				throw new Refused("该手机号未注册");
			}
			checkCode(r.text("account"), r.text("code"));
			u.addProperty("logonPassword", r.text("logonPassword"));
			return msg("密码已重置");
		});
		on("/setLogonPassword.json", r -> {
			// Needs only a logged-in session; no old password is asked for.
			user(r).addProperty("logonPassword", r.text("logonPassword"));
			return msg("登录密码已设置");
		});
		on("/updateLogonPassword.json", r -> {
			JsonObject u = user(r);
			// Passwords are stored and compared as plain request strings.
			if (!str(u, "logonPassword").equals(r.text("oldLogonPassword"))) {
				throw new Refused("原密码错误");
			}
			u.addProperty("logonPassword", r.text("newLogonPassword"));
			return msg("密码修改成功");
		});
		on("/updatePhone.json", r -> {
			JsonObject u = user(r);
			// The order is login password, then the new phone must be unused, then the code that
			// was sent to the new phone.
			if (!str(u, "logonPassword").equals(r.text("logonPassword"))) {
				throw new Refused("登录密码错误");
			}
			if (find("users", "phone", r.text("newPhone")) != null) {
				throw new Refused("该手机号已注册");
			}
			checkCode(r.text("newPhone"), r.text("newPhoneCode"));
			u.addProperty("phone", r.text("newPhone"));
			return msg("手机号已更换");
		});
		on("/im/refreshToken.json", r -> {
			JsonObject o = ok();
			// Each call gives a new IM token of the form im-<id>-<hex of nanoTime>. logon's
			// imToken is im-<id> with no suffix.
			o.addProperty("token", "im-" + user(r).get("id").getAsString() + "-" + Long.toHexString(System.nanoTime()));
			return o;
		});
		on("/user/collectLocation.json", r -> {
			JsonObject u = user(r);
			// Both coordinates are stored as strings. distance later parses longitude and
			// dimensions back with Double.parseDouble.
			u.addProperty("longitude", r.text("longitude"));
			u.addProperty("dimensions", r.text("dimensions"));
			if (r.has("cityId")) {
				// cityId is stored only when it is sent; number falls back to 0.
				u.addProperty("cityId", r.number("cityId", 0));
			}
			return msg("位置已记录");
		});

		// ------------------------------------------------------------ dictionary data
		on("/queryCategoryTree.json", r -> ok("datas", categoryTree(0)));
		on("/getOpenCityList.json", r -> {
			List<JsonObject> cities = rows("cities");
			// The same city rows go out under both datas and openCityList, together with every
			// province.
			JsonObject o = ok("datas", cities);
			o.add("openCityList", GSON.toJsonTree(cities));
			o.add("provinces", GSON.toJsonTree(rows("provinces")));
			return o;
		});
		on("/queryBanners.json", r -> {
			// The banners are narrowed by the request's cityId and category through filter. The
			// same list is then sent under datas and banners.
			List<JsonObject> banners = filter(rows("banners"), r, "cityId", "category");
			JsonObject o = ok("datas", banners);
			o.add("banners", GSON.toJsonTree(banners));
			for (String k : new String[]{"fullJobImage", "normalJobImage", "prepaidJobImage", "femousCompanyImage"}) {
				// Each entry image URL is built from its key name under base's /images/entry/,
				// e.g. fullJobImage.png.
				o.addProperty(k, base + "/images/entry/" + k + ".png");
			}
			o.add("indexTitle", db.get("indexTitle"));
			o.add("homeArticles", db.get("homeArticles"));
			o.add("categoryImage", new JsonObject());
			return o;
		});
		// Answers with the same banner rows and the same filter as queryBanners, but without its
		// extra fields.
		on("/queryConfigMessage.json", r -> ok("datas", filter(rows("banners"), r, "cityId", "category")));
		on("/queryHotSearch.json", r -> ok("datas", db.get("hotSearches")));
		on("/versionCall.json", r -> {
			// update compares the stored version with the request's version. Every field of that
			// result is then copied to the top level as well as under datas and data.
			JsonObject v = update(r);
			boolean update = v.get("isUpdate").getAsBoolean();
			JsonObject o = ok("datas", v);
			o.add("data", v);
			for (Map.Entry<String, JsonElement> e : v.entrySet()) {
				o.add(e.getKey(), e.getValue());
			}
			o.addProperty("message", update ? str(v, "versionMessage") : "已是最新版本");
			// the app (utils.UpdateUtils) reads status "fail" as "this version is out of date"
			o.addProperty("status", update ? "fail" : "successful");
			return o;
		});
		on("/getReviewTagList.json", r -> ok("datas", rows("reviewTags")));

		// ------------------------------------------------------------ positions
		on("/postion/queryIndexPostion.json", r -> {
			// Keeps only PARTTIME positions. A postCategory parameter matches the same
			// postCategory, except that SINGLE also takes CLASS positions. Because && binds
			// tighter than ||, the request SINGLE returns both SINGLE and CLASS rows.
			List<JsonObject> list = positions(r, p -> "PARTTIME".equals(str(p, "kind"))
					&& (!r.has("postCategory") || r.text("postCategory").equals(str(p, "postCategory"))
					|| "SINGLE".equals(r.text("postCategory")) && "CLASS".equals(str(p, "postCategory"))));
			return page(views(list, r), r);
		});
		// The 24-hour list is paged under the key dats instead of page's default.
		on("/postion/hour24/queryByPage.json", r -> page(views(positions(r, p -> "HOUR_24".equals(str(p, "model"))), r), r, "dats"));
		on("/postion/guessYouLike.json", r -> page(views(positions(r, p -> "PARTTIME".equals(str(p, "kind"))), r), r));
		on("/postion/parttime/queryParttimeByPage.json", r -> page(views(positions(r, p -> "PARTTIME".equals(str(p, "kind"))), r), r));
		on("/postion/work/queryPostionIndex.json", r -> page(views(positions(r, p -> "WORK".equals(str(p, "kind"))), r), r));
		// famous reads the publishing merchant's femousCompany flag, so these lists depend on
		// merchants rather than on the positions alone.
		on("/postion/work/queryFemousPostionIndex.json", r -> page(views(positions(r, p -> "WORK".equals(str(p, "kind")) && famous(p)), r), r));
		on("/postion/work/queryFemousPostionWorkIndex.json", r -> page(views(positions(r, p -> "WORK".equals(str(p, "kind")) && famous(p)), r), r));
		on("/postion/work/queryFemousPostionParttimeIndex.json", r -> page(views(positions(r, p -> "PARTTIME".equals(str(p, "kind")) && famous(p)), r), r));
		// The hid must match. The optional postCategory is compared with the position's kind here,
		// not with its postCategory.
		on("/back/queryHomePostListById.json", r -> page(views(positions(r, p -> r.text("hid").equals(str(p, "hid"))
				&& (!r.has("postCategory") || r.text("postCategory").equals(str(p, "kind")))), r), r));
		// Starts from where rather than positions(r, ...), so none of the list filters or the
		// sorting apply. A filter of WORK also matches any WORK-kind position whatever its own
		// filter is.
		on("/postion/merchantPublishPostion.json", r -> page(views(where("positions", p -> r.text("merchantId").equals(str(p, "merchantId"))
				&& (!r.has("filter") || r.text("filter").equals(str(p, "filter")) || "WORK".equals(r.text("filter")) && "WORK".equals(str(p, "kind")))), r), r));
		// Searches title and workDesc over all positions, with no city filter, unlike
		// /search.json.
		on("/postion/search.json", r -> page(views(search(rows("positions"), r.text("search"), "title", "workDesc"), r), r));
		on("/search.json", r -> {
			String word = r.text("keyword");
			List<JsonObject> found = search(filter(rows("positions"), r, "cityId"), word, "title", "workDesc");
			List<JsonObject> merchants = new ArrayList<>();
			// Merchants are searched by name and companyName with no city filter, and each is
			// reduced to merchantItem's four fields.
			for (JsonObject m : search(rows("merchants"), word, "name", "companyName")) {
				merchants.add(merchantItem(m));
			}
			List<JsonObject> works = where(found, p -> "WORK".equals(str(p, "kind")));
			List<JsonObject> prepaid = where(found, p -> "PRE_PAY".equals(str(p, "filter")));
			List<JsonObject> noPrepaid = where(found, p -> "COMMON".equals(str(p, "filter")));
			String method = r.text("method");
			// With currPage present, one page of one list is returned, chosen by method: merchant,
			// works, prepaid or noPrepaid. Any other method pages every position found. Without
			// currPage, all four lists go out unpaged.
			if (r.has("currPage")) {
				List<JsonObject> one = "merchant".equals(method) ? merchants : "works".equals(method) ? views(works, r)
						: views("prepaid".equals(method) ? prepaid : "noPrepaid".equals(method) ? noPrepaid : found, r);
				return page(one, r);
			}
			JsonObject o = ok();
			o.add("merchants", GSON.toJsonTree(merchants));
			o.add("works", GSON.toJsonTree(views(works, r)));
			o.add("prepaid", GSON.toJsonTree(views(prepaid, r)));
			o.add("noPrepaid", GSON.toJsonTree(views(noPrepaid, r)));
			return o;
		});
		on("/postion/detail.json", r -> {
			JsonObject p = position(r.text("postId"));
			JsonObject o = ok("data", view(p, r));
			// attention is repeated at the top level. view is run a second time to get it.
			o.addProperty("attention", view(p, r).get("attention").getAsBoolean());
			return o;
		});
		on("/postion/queryPostionInfo.json", r -> {
			// This route reads the id from postionId, unlike detail.json, which reads postId.
			JsonObject p = position(r.text("postionId"));
			JsonObject me = optUser(r);
			// A guest gets no sign-up, so signUp below is true and the three status flags are
			// false.
			JsonObject s = me == null ? null : signup(me, p);
			JsonObject o = ok("data", detail(p, me));
			// This screen reads signUp as "may still sign up": false once the user has signed up.
			o.addProperty("signUp", s == null);
			o.addProperty("isEnroll", s != null && "ENROLL".equals(str(s, "status")));
			o.addProperty("isRefuse", s != null && "REFUSE".equals(str(s, "status")));
			o.addProperty("noPromise", s != null && "NO_PROMISE".equals(str(s, "status")));
			return o;
		});
		on("/back/homePost.json", r -> ok("datas", filter(rows("homePosts"), r, "cityId")));
		on("/red/queryCanSharePostList.json", r -> {
			// A guest has no red packages to share.
			JsonObject u = optUser(r);
			long me = u == null ? -1 : u.get("id").getAsLong();
			// A guest's id becomes -1, which matches no package row.
			return ok("datas", where("redPackages", p -> p.get("userId").getAsLong() == me && !p.get("unlocked").getAsBoolean()));
		});
		on("/red/shareRedCallBack.json", r -> {
			JsonObject me = user(r);
			// Marks every package of this user for the given postId as shared, and answers success
			// even when no package matched.
			for (JsonObject p : rows("redPackages")) {
				if (str(p, "postId").equals(r.text("postId")) && p.get("userId").equals(me.get("id"))) {
					p.addProperty("shared", true);
				}
			}
			return msg("分享成功");
		});
		on("/readPackage/unlock.json", r -> {
			JsonObject me = user(r);
			JsonObject p = find("redPackages", "id", r.text("redPackageId"));
			if (p == null || !p.get("userId").equals(me.get("id"))) {
				throw new Refused("红包不存在");
			}
			// Each successful call also credits a fixed 5 to the balance, with a RED_PACKAGE bill
			// that bill files as RED_IN_DETAIL.
			p.addProperty("unlocked", true);
			credit(me, new BigDecimal("5"), "红包", "RED_PACKAGE");
			return msg("红包已解锁");
		});
		on("/readPackage/receiveList.json", r -> {
			long me = user(r).get("id").getAsLong();
			return page(where("redPackages", p -> p.get("userId").getAsLong() == me), r);
		});
		on("/postion/queryInviteRecord.json", r -> {
			long me = user(r).get("id").getAsLong();
			// A row passes when no date is sent, when the sent date is all digits, or when it
			// equals the row's date exactly.
			return page(where("invitations", p -> p.get("userId").getAsLong() == me && (!r.has("date") || r.text("date").matches("\\d+") || r.text("date").equals(str(p, "date")))), r);
		});

		// ------------------------------------------------------------ sign-ups and their states
		on("/postion/sign/sign.json", r -> signUp(user(r), position(r.text("postionId")), r.text("resumeNo"), r.text("requestContent")));
		on("/postion/sign/signUp.json", r -> signUp(user(r), position(r.text("postId")), "", ""));
		// move allows only one source status. CANCEL is reached only from SIGN_UP, and NO_PROMISE
		// only from ENROLL, which costs 20 points through statusPoints.
		on("/postion/sign/cancel.json", r -> move(r, "SIGN_UP", "CANCEL", "已取消报名"));
		on("/postion/sign/noPromise.json", r -> move(r, "ENROLL", "NO_PROMISE", "已放鸽子"));
		on("/postion/sign/askWage.json", r -> {
			JsonObject s = mySign(r);
			// A reminder is allowed after the work is done, after an earlier reminder, or after
			// the suggested wage was refused. Each accepted reminder adds one to askCount, which
			// signUp starts at 0.
			if (!Arrays.asList("WORK_COMPLETE", "ASK", "REFUSE_ASK_WAGE").contains(str(s, "status"))) {
				throw new Refused("当前状态不能催工资");
			}
			s.addProperty("status", "ASK");
			s.addProperty("askCount", s.get("askCount").getAsInt() + 1);
			s.addProperty("maxAskWage", r.decimal("wages"));
			return msg("已提醒商家发放工资");
		});
		on("/postion/sign/confirmSuggestWage.json", r -> {
			JsonObject s = mySign(r);
			// Moves to SIGN_COMPLETE whatever the current status is. It credits actualWage, or
			// zero when the merchant set none; zero still writes a bill row.
			s.addProperty("status", "SIGN_COMPLETE");
			BigDecimal wage = s.has("actualWage") ? s.get("actualWage").getAsBigDecimal() : BigDecimal.ZERO;
			credit(user(r), wage, str(position(str(s, "postId")), "title") + "工资", "WORK_INCOME");
			return msg("已确认工资");
		});
		on("/postion/sign/refuseSuggestWage.json", r -> {
			// Keeps the user's reason and the wage the user asks for. askWage accepts
			// REFUSE_ASK_WAGE again afterwards.
			JsonObject s = mySign(r);
			s.addProperty("status", "REFUSE_ASK_WAGE");
			s.addProperty("myReason", r.text("reason"));
			s.addProperty("maxAskWage", r.decimal("wage"));
			return msg("已拒绝建议工资");
		});
		on("/demension/create.json", r -> {
			JsonObject s = mySign(r);
			// The sign-up moves to DEMENSION, and a rights row in DEAL_ING is added. It holds the
			// position title and the merchant's company name at this moment.
			s.addProperty("status", "DEMENSION");
			JsonObject p = position(str(s, "postId"));
			JsonObject row = new JsonObject();
			row.add("userId", user(r).get("id"));
			row.add("signNo", s.get("signNo"));
			row.addProperty("type", r.text("type"));
			row.addProperty("reason", r.text("reason"));
			row.addProperty("title", str(p, "title"));
			row.addProperty("companyName", str(merchant(p), "companyName"));
			row.addProperty("status", "DEAL_ING");
			row.addProperty("createTime", System.currentTimeMillis());
			row.addProperty("modifyTime", System.currentTimeMillis());
			insert("rights", row);
			return msg("维权已提交");
		});
		// The user's rights rows are paged under the key demensionList.
		on("/demension/queryByPage.json", r -> page(mine(r, "rights"), r, "demensionList"));
		on("/createComplaint.json", r -> {
			JsonObject s = mySign(r);
			// The complaint text goes onto the sign-up's reason as well as into its own complaints
			// row.
			s.addProperty("status", "COMPLAINT");
			s.addProperty("reason", r.text("complaintContent"));
			JsonObject row = new JsonObject();
			row.add("userId", user(r).get("id"));
			row.add("signNo", s.get("signNo"));
			row.addProperty("complaintContent", r.text("complaintContent"));
			row.addProperty("wage", r.text("wage"));
			insert("complaints", row);
			return msg("投诉已提交");
		});
		on("/postion/mySignUpPostionParttime.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject s : mySigns(me)) {
				JsonObject p = position(str(s, "postId"));
				// The part-time tab needs PARTTIME kind and, when sent, a matching filter. The tab
				// is matched by inGroup against the status parameter.
				if ("PARTTIME".equals(str(p, "kind")) && (!r.has("filter") || r.text("filter").equals(str(p, "filter")))
						&& inGroup(s, r.text("status"), false)) {
					out.add(signView(s, p));
				}
			}
			return page(out, r);
		});
		on("/postion/mySignUpPostionWork.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject s : mySigns(me)) {
				JsonObject p = position(str(s, "postId"));
				if ("WORK".equals(str(p, "kind")) && inGroup(s, r.text("status"), true)) {
					JsonObject v = signView(s, p);
					v.addProperty("postionId", p.get("id").getAsLong());
					v.addProperty("title", str(p, "title"));
					v.addProperty("headPicture", str(merchant(p), "headPicture"));
					v.add("signTime", s.get("createTime"));
					v.addProperty("name", str(merchant(p), "companyName"));
					v.addProperty("status", str(s, "status"));
					v.addProperty("phone", str(p, "linkPhone"));
					// Only a hired (ENROLL) sign-up gets the reply text; every other status gets
					// "".
					v.addProperty("replyContent", "ENROLL".equals(str(s, "status")) ? "请按时到岗" : "");
					out.add(v);
				}
			}
			return page(out, r);
		});
		on("/postion/mySignUpPostionCount.json", r -> {
			JsonObject me = user(r);
			boolean work = "WORK".equals(r.text("method"));
			JsonObject o = ok();
			// Each pair maps an answer key to a group for inGroup. NOT_SELECT counts SIGN_UP like
			// NO_ENROLL, and SELECT counts ENROLL or WORK_ING like PROCESSING.
			String[][] keys = {{"noEnrollCount", "NO_ENROLL"}, {"processingCount", "PROCESSING"}, {"noGiveWageCount", "NO_GIVE_WAGE"},
					{"noEvaluationCount", "NO_EVALUATION"}, {"noSelectCount", "NOT_SELECT"}, {"selectCount", "SELECT"}};
			for (String[] k : keys) {
				int n = 0;
				for (JsonObject s : mySigns(me)) {
					JsonObject p = position(str(s, "postId"));
					// This reads as work ? WORK : (PARTTIME && method check). In part-time mode a
					// sent method, such as PRE_PAY, must equal the position's filter, while in
					// WORK mode method has already chosen the kind.
					boolean kindOk = work ? "WORK".equals(str(p, "kind")) : "PARTTIME".equals(str(p, "kind"))
							&& (!r.has("method") || r.text("method").equals(str(p, "filter")));
					if (kindOk && inGroup(s, k[1], work)) {
						n++;
					}
				}
				o.addProperty(k[0], n);
			}
			// inviteCount counts this user's invitation rows, not users whose inviteBy names them.
			o.addProperty("inviteCount", where("invitations", p -> p.get("userId").equals(me.get("id"))).size());
			return o;
		});
		on("/querySignUpPost.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject s : mySigns(me)) {
				JsonObject p = position(str(s, "postId"));
				// A category parameter matches either the position's kind or its filter, so WORK
				// and PRE_PAY both work as values.
				if (!r.has("category") || r.text("category").equals(str(p, "kind")) || r.text("category").equals(str(p, "filter"))) {
					JsonObject v = signView(s, p);
					v.addProperty("postId", p.get("id").getAsLong());
					v.add("workDate", p.get("workDate"));
					out.add(v);
				}
			}
			return page(out, r);
		});
		on("/postion/parttime/record.json", r -> {
			// The user is taken from the userId parameter, else the logged-in user, else 0, which
			// matches no sign-ups. optUser is resolved a second time when the parameter is absent.
			long uid = r.number("userId", optUser(r) == null ? 0 : optUser(r).get("id").getAsLong());
			List<JsonObject> out = new ArrayList<>();
			// Only finished jobs are listed: done but unpaid, paid, or reviewed.
			for (JsonObject s : where("signups", s -> s.get("userId").getAsLong() == uid
					&& Arrays.asList("SIGN_COMPLETE", "REVIEWED", "WORK_COMPLETE").contains(str(s, "status")))) {
				JsonObject p = position(str(s, "postId"));
				JsonObject v = new JsonObject();
				v.addProperty("title", str(p, "title"));
				v.addProperty("companyName", str(merchant(p), "companyName"));
				v.addProperty("headPicture", str(merchant(p), "headPicture"));
				v.add("workStartTime", p.get("workStartTime"));
				v.add("workStopTime", p.get("workStopTime"));
				// A sign-up that was never rated shows a score of 0.
				v.addProperty("score", s.has("rating") ? s.get("rating").getAsFloat() : 0);
				v.addProperty("reviewContent", str(s, "review"));
				out.add(v);
			}
			return page(out, r);
		});

		// ------------------------------------------------------------ collections, follows, merchants
		on("/user/attention.json", r -> {
			JsonObject me = user(r);
			String m = r.text("toUserId");
			// The method add or 1 follows; any other value unfollows. The old row is always
			// deleted first, so following twice still leaves one row.
			boolean add = "add".equals(r.text("method")) || "1".equals(r.text("method"));
			delete("attentions", a -> a.get("userId").equals(me.get("id")) && str(a, "merchantId").equals(m));
			if (add) {
				JsonObject a = new JsonObject();
				a.add("userId", me.get("id"));
				// Parsed to a number so that it equals the merchants' numeric ids when compared
				// with equals. A non-numeric toUserId makes parseLong throw.
				a.addProperty("merchantId", Long.parseLong(m));
				db.getAsJsonArray("attentions").add(a);
			}
			JsonObject o = msg(add ? "关注成功" : "已取消关注");
			o.add("datas", new JsonPrimitive(add));
			return o;
		});
		on("/user/queryUserAttentionByPage.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject a : where("attentions", a -> a.get("userId").equals(me.get("id")))) {
				JsonObject m = find("merchants", "id", str(a, "merchantId"));
				JsonObject b = new JsonObject();
				b.add("toUserId", m.get("id"));
				b.add("nickName", m.get("name"));
				b.add("headPicture", m.get("headPicture"));
				// The count covers all of this merchant's positions, whatever their kind.
				b.addProperty("publishCount", where("positions", p -> p.get("merchantId").equals(m.get("id"))).size());
				b.addProperty("averageRating", rating(m));
				out.add(b);
			}
			return page(out, r);
		});
		on("/user/deleteCollect.json", r -> {
			JsonObject me = user(r);
			// Removes this user's collect rows for the postId, and answers success even when none
			// existed.
			delete("collects", c -> c.get("userId").equals(me.get("id")) && str(c, "postId").equals(r.text("postId")));
			return msg("已取消收藏");
		});
		on("/user/queryUserCollectByPage.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : where("collects", c -> c.get("userId").equals(me.get("id")))) {
				// Each collected position is shown in view's list shape, so a collect naming a
				// removed position makes position() refuse the whole page.
				out.add(view(position(str(c, "postId")), r));
			}
			return page(out, r);
		});
		on("/merchant/info.json", r -> {
			JsonObject m = find("merchants", "id", r.text("merchantId"));
			if (m == null) {
				throw new Refused("商家不存在");
			}
			// The same object goes out under data and datas. isAttention inside it is false for a
			// guest.
			JsonObject info = merchantInfo(m, optUser(r));
			JsonObject o = ok("data", info);
			o.add("datas", info);
			return o;
		});
		on("/addUserPersonalReview.json", r -> {
			JsonObject me = user(r);
			JsonObject row = new JsonObject();
			// The appraisal row is always inserted. It holds the user's nickname, or 匿名用户 when
			// anonymity is Y.
			row.addProperty("merchantId", r.number("merchantId", 0));
			row.add("userId", me.get("id"));
			row.addProperty("userName", "Y".equals(r.text("anonymity")) ? "匿名用户" : str(me, "nickname"));
			row.addProperty("rating", r.decimal("rating"));
			row.addProperty("content", r.text("message"));
			row.addProperty("signNo", r.number("signNo", 0));
			row.addProperty("postId", r.number("postId", 0));
			row.addProperty("anonymity", r.text("anonymity"));
			row.addProperty("createTime", System.currentTimeMillis());
			insert("appraisals", row);
			JsonObject s = find("signups", "signNo", r.text("signNo"));
			// The sign-up is updated only when it belongs to this user. Moving it to REVIEWED
			// earns ten points once, because statusPoints compares against the old status.
			if (s != null && s.get("userId").equals(me.get("id"))) {
				String was = str(s, "status");
				s.addProperty("status", "REVIEWED");
				statusPoints(s, was);
				s.addProperty("rating", r.decimal("rating"));
				s.addProperty("review", r.text("message"));
			}
			return msg("评价成功");
		});
		on("/queryUserMerchantReviewList.json", r -> {
			JsonObject m = find("merchants", "id", r.text("merchantId"));
			List<JsonObject> all = where("appraisals", a -> str(a, "merchantId").equals(r.text("merchantId")));
			List<JsonObject> high = where(all, a -> a.get("rating").getAsDouble() >= 4);
			List<JsonObject> low = where(all, a -> a.get("rating").getAsDouble() < 4);
			String scope = r.text("ratingScope");
			// The scope picks the list: text containing LESS or LOW gives ratings below 4, FOUR or
			// HIGH gives 4 and above, and anything else gives all. A rating of exactly 4.0 counts
			// as high.
			List<JsonObject> list = scope.contains("LESS") || scope.contains("LOW") ? low : scope.contains("FOUR") || scope.contains("HIGH") ? high : all;
			JsonObject o = page(list, r);
			// These three counts always describe every appraisal of the merchant, whichever list
			// was paged.
			o.addProperty("totalCount", all.size());
			o.addProperty("fourAndFiveCount", high.size());
			o.addProperty("lessFourCount", low.size());
			if (m != null) {
				o.add("merchant", merchantInfo(m, optUser(r)));
			}
			return o;
		});
		on("/insertUserRecommend.json", r -> {
			JsonObject row = new JsonObject();
			row.add("userId", user(r).get("id"));
			// Every request parameter is copied into the row as a string.
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				row.addProperty(e.getKey(), e.getValue());
			}
			insert("recommends", row);
			return msg("推荐成功，感谢你的推荐");
		});
		on("/postion/report.json", r -> {
			JsonObject row = new JsonObject();
			row.add("userId", user(r).get("id"));
			row.addProperty("postId", r.text("postId"));
			row.addProperty("reportReason", r.text("reportReason"));
			insert("reports", row);
			return msg("举报成功");
		});

		// ------------------------------------------------------------ discover, questions, activities
		on("/activity/queryActivityList.json", r -> page(filter(rows("activities"), r, "cityId"), r));
		on("/activity/checkCanGetPrize.json", r -> {
			// A guest gets a plain "fail" (no login code): the detail screen then shares the link without a user.
			JsonObject me = optUser(r);
			if (me == null) {
				return fail("请先登录");
			}
			// A prize is granted once per user and activity. The second request finds the row
			// stored by the first and answers fail.
			boolean got = !where("prizes", p -> p.get("userId").equals(me.get("id")) && str(p, "activityId").equals(r.text("activityId"))).isEmpty();
			if (got) {
				return fail("你已领取过该活动奖励");
			}
			JsonObject row = new JsonObject();
			row.addProperty("activityId", r.number("activityId", 0));
			row.add("userId", me.get("id"));
			db.getAsJsonArray("prizes").add(row);
			return msg("领取成功");
		});
		on("/queryFindImageList.json", r -> ok("datas", filter(rows("discover"), r, "cityId")));
		// One stories table holds three lists, split by kind: STORY, CAMP and SCENE. The scene
		// list is the only one not narrowed by city.
		on("/queryParttimeStoryList.json", r -> ok("datas", filter(where("stories", s -> "STORY".equals(str(s, "kind"))), r, "cityId")));
		on("/queryFindPostCampList.json", r -> ok("datas", filter(where("stories", s -> "CAMP".equals(str(s, "kind"))), r, "cityId")));
		on("/back/queryJobSceneList.json", r -> ok("datas", where("stories", s -> "SCENE".equals(str(s, "kind")))));
		on("/homeQuestionList", r -> page(questionViews(rows("questions")), r));
		on("/back/searchQuestionAndAnswer.json", r -> {
			// When nothing matches, the empty list is still returned, with a message added.
			JsonObject o = ok("datas", questionViews(search(rows("questions"), r.text("search"), "question", "answer")));
			if (o.getAsJsonArray("datas").size() == 0) {
				o.addProperty("message", "没有找到相关问答");
			}
			return o;
		});
		on("/askQuestion", r -> {
			if (!r.has("title")) {
				throw new Refused("请输入问题");
			}
			JsonObject row = new JsonObject();
			row.add("userId", user(r).get("id"));
			row.addProperty("question", r.text("title"));
			row.addProperty("desc", r.text("desc"));
			row.addProperty("answer", "");
			row.addProperty("answerNickName", "");
			row.addProperty("createTime", System.currentTimeMillis());
			insert("questions", row);
			return msg("提问成功");
		});
		on("/createConsultRecord.json", r -> {
			JsonObject me = user(r);
			JsonObject row = new JsonObject();
			// The id is the current row count plus one, so three consults give the new one id 4.
			row.addProperty("consultRecordId", rows("consults").size() + 1);
			row.addProperty("postJobId", r.number("postJobId", 0));
			row.add("consultUserId", me.get("id"));
			row.add("nickname", me.get("nickname"));
			row.add("headPicture", me.get("headPicture"));
			row.addProperty("consultContent", r.text("consultContent"));
			row.addProperty("answerState", "WAIT");
			row.addProperty("answerContent", "");
			row.addProperty("createTime", System.currentTimeMillis());
			db.getAsJsonArray("consults").add(row);
			return msg("咨询已提交");
		});
		on("/queryConsultRecordListByPage.json", r -> {
			// The consults of one position. When the position exists, its detail is attached under
			// data.
			JsonObject o = page(where("consults", c -> str(c, "postJobId").equals(r.text("postJobId"))), r);
			JsonObject p = find("positions", "id", r.text("postJobId"));
			if (p != null) {
				o.add("data", detail(p, optUser(r)));
			}
			return o;
		});
		on("/feedback.json", r -> {
			JsonObject row = new JsonObject();
			JsonObject me = optUser(r);
			// A guest's row gets JSON null as userId, since JsonObject.add stores null as
			// JsonNull.
			row.add("userId", me == null ? null : me.get("id"));
			row.addProperty("content", r.text("content"));
			insert("feedback", row);
			return msg("感谢你的反馈");
		});

		// ------------------------------------------------------------ the user, resumes, points
		on("/user/personalInfo.json", r -> {
			// With personalId, any user's profile is shown; without it, the logged-in user's.
			JsonObject u = r.has("personalId") ? find("users", "id", r.text("personalId")) : user(r);
			if (u == null) {
				throw new Refused("用户不存在");
			}
			JsonObject o = ok("data", logonUser(u));
			List<JsonObject> records = new ArrayList<>();
			int company = 0, none = 0;
			for (JsonObject s : where("signups", s -> s.get("userId").equals(u.get("id")) && Arrays.asList("SIGN_COMPLETE", "REVIEWED").contains(str(s, "status")))) {
				JsonObject p = position(str(s, "postId"));
				JsonObject v = signView(s, p);
				v.addProperty("merchantLogo", str(merchant(p), "headPicture"));
				v.addProperty("rating", s.has("rating") ? s.get("rating").getAsFloat() : 0);
				records.add(v);
				// A record counts as company experience only when the position's experience is
				// COMPANY_WORK_ECPERIENCE; every other value counts under notWorkExperience.
				if ("COMPANY_WORK_ECPERIENCE".equals(str(p, "experience"))) {
					company++;
				} else {
					none++;
				}
			}
			JsonObject rec = page(records, r);
			o.add("pluralismRecords", rec);
			o.addProperty("rating", str(u, "averageRating"));
			o.addProperty("companyWorkEcperience", company);
			o.addProperty("notWorkExperience", none);
			o.addProperty("workExperience", company + none);
			return o;
		});
		on("/user/editPersonalInfo.json", r -> {
			JsonObject u = user(r);
			// Each pair maps a request parameter to the stored user field. Only parameters that
			// are present overwrite, so fields that are left out keep their values.
			String[][] map = {{"userHeadImg", "headPicture"}, {"nickName", "nickname"}, {"signature", "signature"}, {"userRealName", "realName"},
					{"idNum", "numberId"}, {"userHeight", "bodyHeight"}, {"userWeight", "bodyWeight"}, {"schoolId", "schoolId"},
					{"userSpecial", "specName"}, {"eduBackground", "eduBackground"}};
			for (String[] k : map) {
				if (r.params.containsKey(k[0])) {
					u.addProperty(k[1], r.text(k[0]));
				}
			}
			// The school name is copied from schools whenever the stored schoolId matches a
			// school.
			JsonObject school = find("schools", "id", str(u, "schoolId"));
			if (school != null) {
				u.add("schoolName", school.get("name"));
			}
			// sex, birthday and age follow from an 18-digit ID number, as EditPersonInfoActivity.syncToLocal derives them
			String idNum = str(u, "numberId");
			// The ID must be 17 digits plus a digit or X. Characters 6 to 13 are read as yyyyMMdd,
			// and character 16 gives the sex: odd is MALE, even is FEMALE, so a 3 there gives
			// MALE.
			if (idNum.matches("\\d{17}[\\dXx]")) {
				java.time.ZoneId zone = java.time.ZoneId.of("Asia/Shanghai");
				java.time.LocalDate birth = java.time.LocalDate.parse(idNum.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
				u.addProperty("sex", (idNum.charAt(16) - '0') % 2 == 0 ? "FEMALE" : "MALE");
				// The birthday is stored as the epoch millis of that date's midnight in
				// Asia/Shanghai, written as a string. The age is in whole years, with a floor of
				// 0.
				u.addProperty("birthday", String.valueOf(birth.atStartOfDay(zone).toInstant().toEpochMilli()));
				u.addProperty("age", String.valueOf(Math.max(0, java.time.Period.between(birth, java.time.LocalDate.now(zone)).getYears())));
			}
			// The 50 points for completing the profile are given once, only while this user has no
			// history row with that description.
			if (where(mine(r, "integrateHistory"), h -> "完善个人资料".equals(str(h, "describes"))).isEmpty()) {
				points(u, 50, "完善个人资料");
			}
			JsonObject o = msg("资料已保存");
			o.add("logonUser", logonUser(u));
			return o;
		});
		on("/uploadResource.json", r -> {
			// Takes the first uploaded file whatever its field name is; which one is first follows
			// the map's iteration order.
			byte[] data = r.files.isEmpty() ? null : r.files.values().iterator().next();
			if (data == null || data.length == 0) {
				throw new Refused("请选择图片");
			}
			// The path is /upload/<category in lower case>/<first 8 characters of a random
			// UUID>.png, so HEAD goes under /upload/head/. The bytes are stored under the same
			// path with /images in front.
			String path = "/upload/" + r.text("category").toLowerCase() + "/" + UUID.randomUUID().toString().substring(0, 8) + ".png";
			FILES.put("/images" + path, data);
			JsonObject me = optUser(r);
			// A HEAD upload replaces the user's head picture. A RESUME upload becomes one of the
			// user's skill photos. Other categories are only stored.
			if (me != null && "HEAD".equals(r.text("category"))) {
				me.addProperty("headPicture", path);
			}
			if (me != null && "RESUME".equals(r.text("category"))) {
				JsonObject photo = new JsonObject();
				photo.addProperty("image", path);
				photo.add("userId", me.get("id"));
				db.getAsJsonArray("skillPhotos").add(photo);
			}
			JsonObject o = msg("上传成功");
			o.addProperty("path", path);
			o.addProperty("datas", path);
			return o;
		});
		on("/resume/queryUserResumeLite.json", r -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject res : mine(r, "resumes")) {
				if (!r.has("category") || r.text("category").equals(str(res, "category"))) {
					out.add(resumeInfo(res));
				}
			}
			return ok("datas", out);
		});
		on("/resume/queryUserResume.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject res : mine(r, "resumes")) {
				// The stored resume is copied so that the added info and person fields never reach
				// the db row.
				JsonObject v = res.deepCopy();
				v.add("info", resumeInfo(res));
				JsonObject person = new JsonObject();
				for (String k : new String[]{"realName", "sex", "birthday", "bodyHeight", "bodyWeight", "phone", "schoolName", "eduBackground", "headPicture"}) {
					person.add(k, me.get(k));
				}
				v.add("person", person);
				// The resume's own skills: those its skillList names.
				Set<String> skillIds = new HashSet<>();
				// A resume with no skillList yields an empty set and so no skill configs.
				for (JsonElement e : res.has("skillList") ? res.getAsJsonArray("skillList") : new JsonArray()) {
					skillIds.add(str(e.getAsJsonObject(), "skillId"));
				}
				v.add("skillConfigList", GSON.toJsonTree(where("skillConfigs", s -> skillIds.contains(str(s, "id")))));
				// The photos are every skill photo of the user, not only those of this resume.
				v.add("skillPhotoConfigList", GSON.toJsonTree(where("skillPhotos", s -> s.get("userId").equals(me.get("id")))));
				out.add(v);
			}
			return ok("datas", out);
		});
		on("/resume/saveResume.json", r -> {
			JsonObject me = user(r);
			JsonObject res = GSON.fromJson(r.text("resume"), JsonObject.class);
			// An existing resume counts as the same one only when both resumeNo and owner match.
			List<JsonObject> mine = where("resumes", o -> str(o, "resumeNo").equals(str(res, "resumeNo")) && o.get("userId").equals(me.get("id")));
			JsonObject old = mine.isEmpty() ? null : mine.get(0);
			// A new resume number is one more than the highest across all resumes, with a floor of
			// 7000. No resumes gives 7000, and an existing 7000 gives 7001.
			long no = 7000;
			for (JsonObject o : rows("resumes")) {
				no = Math.max(no, lng(o, "resumeNo") + 1);
			}
			// info and person are only parts of the answer (see queryUserResume), so they are
			// stripped before the resume is stored.
			res.remove("info");
			res.remove("person");
			res.addProperty("resumeNo", old == null ? no : lng(old, "resumeNo"));
			res.add("userId", me.get("id"));
			res.addProperty("name", r.text("name"));
			res.addProperty("category", r.text("category"));
			res.addProperty("isOpenForAll", old == null ? "Y" : str(old, "isOpenForAll"));
			for (String k : new String[]{"intentionList", "cityList"}) {
				// Each list comes from its parameter when sent, else from the old resume, else
				// starts empty.
				res.add(k, r.has(k) ? GSON.fromJson(r.text(k), JsonArray.class) : old == null ? new JsonArray() : old.get(k));
			}
			// Deletes by reference, so only the matched old row goes. When old is null, nothing is
			// removed. The new row then takes its place at the end of the table.
			delete("resumes", o -> o == old);
			db.getAsJsonArray("resumes").add(res);
			JsonObject o = msg("简历已保存");
			o.add("datas", resumeInfo(res));
			return o;
		});
		on("/resume/deleteResume.json", r -> {
			JsonObject me = user(r);
			// The existence check looks at every user's resumes, but the delete removes only rows
			// owned by this user.
			if (find("resumes", "resumeNo", r.text("resumeNo")) == null) {
				throw new Refused("简历不存在");
			}
			delete("resumes", res -> str(res, "resumeNo").equals(r.text("resumeNo")) && res.get("userId").equals(me.get("id")));
			return msg("简历已删除");
		});
		on("/resume/queryResumeSkillAndPhotoConfig.json", r -> {
			JsonObject me = user(r);
			// The skill list holds the shared configs, those with JSON-null userId, plus this
			// user's own.
			JsonObject o = ok("skillConfigList", skillConfigs(me));
			o.add("datas", GSON.toJsonTree(where("skillPhotos", s -> s.get("userId").equals(me.get("id")))));
			return o;
		});
		on("/resume/addResumeSkillConfig.json", r -> {
			JsonObject me = user(r);
			if (!r.has("skillName")) {
				throw new Refused("请输入技能名称");
			}
			JsonObject row = new JsonObject();
			row.addProperty("name", r.text("skillName"));
			row.add("userId", me.get("id"));
			insert("skillConfigs", row);
			JsonObject o = ok("datas", row);
			o.addProperty("message", "已添加");
			return o;
		});
		on("/resume/deleteResumeSkillConfig.json", r -> {
			JsonObject me = user(r);
			// Only the user's own configs are removed. A shared config's JSON-null userId never
			// equals an id.
			delete("skillConfigs", s -> str(s, "id").equals(r.text("id")) && me.get("id").equals(s.get("userId")));
			return msg("已删除");
		});
		on("/integrate/queryUserIntegrateTotal.json", r -> {
			JsonObject me = user(r);
			JsonObject t = new JsonObject();
			t.add("id", me.get("id"));
			t.add("userId", me.get("id"));
			t.add("integrateTotal", me.get("integrateTotal"));
			// everyDayTakeState is always Y, and loginDate is the time of this request.
			t.addProperty("everyDayTakeState", "Y");
			t.addProperty("loginDate", System.currentTimeMillis());
			return ok("data", t);
		});
		on("/integrate/queryIntegrateHistoryList.json", r -> page(mine(r, "integrateHistory"), r));
		on("/invite/list.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject u : where("users", u -> me.get("id").equals(u.get("inviteBy")))) {
				JsonObject v = new JsonObject();
				v.add("phone", u.get("phone"));
				v.add("nickName", u.get("nickname"));
				v.add("headPicture", u.get("headPicture"));
				// An invitee counts as having done part-time work once they have any sign-up row,
				// even a cancelled one.
				v.addProperty("inviteStatusCH", where("signups", s -> s.get("userId").equals(u.get("id"))).isEmpty() ? "已注册" : "已完成兼职");
				out.add(v);
			}
			return page(out, r);
		});

		// ------------------------------------------------------------ money
		on("/account/userAccount.json", r -> {
			// account is built twice, once for each key, from the same user.
			JsonObject o = ok("account", account(user(r)));
			o.add("datas", account(user(r)));
			return o;
		});
		on("/account/info.json", r -> {
			JsonObject me = user(r);
			BigDecimal given = BigDecimal.ZERO;
			for (JsonObject b : mine(r, "bills")) {
				// giveSumAmount adds only positive bills, so withdrawals, which bill writes
				// negative, are left out.
				if (b.get("tradeAmount").getAsBigDecimal().signum() > 0) {
					given = given.add(b.get("tradeAmount").getAsBigDecimal());
				}
			}
			JsonObject b = new JsonObject();
			b.add("attestAmount", me.get("assetsAmount"));
			b.addProperty("giveSumAmount", given);
			b.add("freeSumAmount", me.get("freezeWage"));
			return ok("datas", b);
		});
		on("/message/noReadCount.json", r -> {
			JsonObject me = user(r);
			JsonObject counts = new JsonObject();
			String[][] groups = {{"signUp", "NO_ENROLL"}, {"conduct", "PROCESSING"}, {"wage", "NO_GIVE_WAGE"}, {"complete", "NO_EVALUATION"}};
			for (String[] g : groups) {
				// The unread counts are the user's sign-ups per my-jobs tab, grouped as inGroup
				// does in part-time mode.
				counts.addProperty(g[0], where(mySigns(me), s -> inGroup(s, g[1], false)).size());
			}
			JsonObject o = ok("datas", counts);
			o.add("account", account(me));
			return o;
		});
		on("/queryInAndExDetailByPage.json", r -> {
			List<JsonObject> list = mine(r, "bills");
			if (r.has("billType") && !"ALL".equals(r.text("billType"))) {
				list = where(list, b -> r.text("billType").equals(str(b, "billType")));
			}
			// Newest first. tradeTimeStr keeps only the year and month, formatted in the server's
			// default time zone.
			list.sort((a, b) -> Long.compare(b.get("tradeTime").getAsLong(), a.get("tradeTime").getAsLong()));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject b : list) {
				JsonObject v = b.deepCopy();
				v.addProperty("tradeTimeStr", new java.text.SimpleDateFormat("yyyy-MM").format(new Date(b.get("tradeTime").getAsLong())));
				out.add(v);
			}
			return page(out, r);
		});
		on("/queryPlatformSubsidyByPage.json", r -> {
			List<JsonObject> list = mine(r, "subsidies");
			JsonObject o = page(list, r);
			BigDecimal invite = BigDecimal.ZERO, subsidy = BigDecimal.ZERO;
			for (JsonObject s : list) {
				// INVITE subsidies are summed apart from all other categories, and both sums go
				// out as plain decimal strings.
				if ("INVITE".equals(str(s, "category"))) {
					invite = invite.add(s.get("subsidyAmount").getAsBigDecimal());
				} else {
					subsidy = subsidy.add(s.get("subsidyAmount").getAsBigDecimal());
				}
			}
			o.addProperty("invite", invite.toPlainString());
			o.addProperty("subsidy", subsidy.toPlainString());
			return o;
		});
		Route payTypes = r -> ok("datas", mine(r, "payAccounts"));
		on("/pay/getPayTypeList.json", payTypes);
		on("/pay/bindPay.json", r -> {
			JsonObject me = user(r);
			if (!r.has("payAccount") || !r.has("payType")) {
				throw new Refused("请填写账号");
			}
			// Each user keeps at most one account per pay type: the old row is deleted before the
			// new one is added.
			delete("payAccounts", a -> a.get("userId").equals(me.get("id")) && str(a, "payType").equals(r.text("payType")));
			JsonObject a = new JsonObject();
			a.add("userId", me.get("id"));
			a.addProperty("payType", r.text("payType"));
			a.addProperty("payAccount", r.text("payAccount"));
			a.addProperty("accountName", r.text("accountName"));
			db.getAsJsonArray("payAccounts").add(a);
			// A ZFB binding is mirrored into the user's alipay fields, which account() reports.
			if ("ZFB".equals(r.text("payType"))) {
				me.addProperty("alipayAccount", r.text("payAccount"));
				me.addProperty("alipayName", r.text("accountName"));
			}
			return msg("绑定成功");
		});
		on("/pay/disBindPay.json", r -> {
			JsonObject me = user(r);
			delete("payAccounts", a -> a.get("userId").equals(me.get("id")) && str(a, "payType").equals(r.text("payType")));
			if ("ZFB".equals(r.text("payType"))) {
				me.addProperty("alipayAccount", "");
				me.addProperty("alipayName", "");
			}
			return msg("已解除绑定");
		});
		on("/account/bindAlipay.json", r -> {
			JsonObject me = user(r);
			if (!str(me, "logonPassword").equals(r.text("logonPassword"))) {
				throw new Refused("登录密码错误");
			}
			me.addProperty("alipayAccount", r.text("alipayAccount"));
			me.addProperty("alipayName", r.text("alipayName"));
			// Writes the Alipay account to both the user fields and the payAccounts table, so
			// withdrawal finds a ZFB account afterwards.
			delete("payAccounts", a -> a.get("userId").equals(me.get("id")) && "ZFB".equals(str(a, "payType")));
			JsonObject a = new JsonObject();
			a.add("userId", me.get("id"));
			a.addProperty("payType", "ZFB");
			a.addProperty("payAccount", r.text("alipayAccount"));
			a.addProperty("accountName", r.text("alipayName"));
			db.getAsJsonArray("payAccounts").add(a);
			return msg("支付宝账号已绑定");
		});
		Route extract = r -> {
			JsonObject me = user(r);
			// The checks run in this order: trade password set, trade password right, amount
			// parsable, amount in range, account bound. The balance is deducted only after all of
			// them pass.
			if (str(me, "tradePassword").isEmpty()) {
				throw new Refused("请先设置交易密码");
			}
			if (!str(me, "tradePassword").equals(r.text("tradePassword"))) {
				throw new Refused("交易密码错误");
			}
			BigDecimal amount;
			try {
				amount = new BigDecimal(r.text("amount"));
			} catch (Exception e) {
				throw new Refused("请输入提现金额");
			}
			BigDecimal balance = me.get("assetsAmount").getAsBigDecimal();
			// The amount must be above zero and no more than the balance. With a balance of 50, an
			// amount of 50 passes and 50.01 is refused.
			if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
				throw new Refused("余额不足");
			}
			// Without payType, the withdrawal goes to ZFB, which needs a bound ZFB row in
			// payAccounts.
			String payType = r.has("payType") ? r.text("payType") : "ZFB";
			if (where(mine(r, "payAccounts"), a -> payType.equals(str(a, "payType"))).isEmpty()) {
				throw new Refused("请先绑定提现账号");
			}
			// The balance is lowered at once. The withdrawal row stays PROCESSING and charges no
			// fee.
			me.addProperty("assetsAmount", balance.subtract(amount));
			JsonObject w = new JsonObject();
			w.add("userId", me.get("id"));
			w.addProperty("payType", payType);
			w.addProperty("status", "PROCESSING");
			w.addProperty("amount", amount);
			w.addProperty("extractFeeAmount", 0);
			w.addProperty("createTime", System.currentTimeMillis());
			insert("withdrawals", w);
			// The bill records the amount as negative, which keeps it out of giveSumAmount in
			// /account/info.json.
			bill(me, amount.negate(), "提现", "EXTRACT");
			JsonObject o = msg("提现申请已提交");
			o.add("account", account(me));
			return o;
		};
		on("/extractAmount.json", extract);
		on("/account/extract.json", extract);
		on("/account/extractRecord.json", r -> {
			List<JsonObject> list = mine(r, "withdrawals");
			JsonObject o = page(list, r);
			BigDecimal sum = BigDecimal.ZERO;
			// The sums count every withdrawal of the user, whatever its status.
			for (JsonObject w : list) {
				sum = sum.add(w.get("amount").getAsBigDecimal());
			}
			o.addProperty("sumAmount", sum.toPlainString());
			o.addProperty("sumCount", String.valueOf(list.size()));
			return o;
		});
		on("/setTradePassword.json", r -> {
			JsonObject me = user(r);
			// SettingTradePasswordActivity sends the login password under "logonPassword"
			if (!str(me, "logonPassword").equals(r.text("logonPassword"))) {
				throw new Refused("登录密码错误");
			}
			// The trade password must be exactly six digits.
			if (!r.text("tradePassword").matches("\\d{6}")) {
				throw new Refused("交易密码为6位数字");
			}
			JsonArray qs = new JsonArray();
			for (int i = 1; i <= 2; i++) {
				if (r.has("securityQuestionId" + i)) {
					JsonObject q = new JsonObject();
					// Question ids are the user id times ten plus the slot, so user 7000005 gets
					// 70000051 and 70000052.
					q.addProperty("id", me.get("id").getAsLong() * 10 + i);
					q.addProperty("questionId", r.number("securityQuestionId" + i, 0));
					q.addProperty("answer", r.text("securityQuestionAnswer" + i));
					qs.add(q);
				}
			}
			// The whole question list is replaced, so questions that are left out of this request
			// are dropped.
			me.add("secureQuestions", qs);
			me.addProperty("tradePassword", r.text("tradePassword"));
			return msg("交易密码设置成功");
		});
		on("/updateTradePassword.json", r -> {
			JsonObject me = user(r);
			if (!str(me, "tradePassword").equals(r.text("oldTradePassword"))) {
				throw new Refused("原交易密码错误");
			}
			me.addProperty("tradePassword", r.text("newTradePassword"));
			return msg("交易密码修改成功");
		});
		on("/queryLogonUserSecureQuestion.json", r -> {
			JsonObject o = ok();
			JsonArray qs = new JsonArray();
			for (JsonElement e : user(r).getAsJsonArray("secureQuestions")) {
				// The answer is removed from copies, so the stored answers stay in place for
				// resetTradePassword.
				JsonObject q = e.getAsJsonObject().deepCopy();
				q.remove("answer");
				qs.add(q);
			}
			o.add("userSecureQuestion", qs);
			o.add("datas", qs);
			return o;
		});
		on("/resetTradePassword.json", r -> {
			JsonObject me = user(r);
			for (int i = 1; i <= 2; i++) {
				String key = r.text("keyId" + i);
				for (JsonElement e : me.getAsJsonArray("secureQuestions")) {
					JsonObject q = e.getAsJsonObject();
					// For each of the two slots, a question whose id or questionId equals the sent
					// key must have the matching answer.
					if ((str(q, "id").equals(key) || str(q, "questionId").equals(key)) && !str(q, "answer").equals(r.text("securityQuestionAnswer" + i))) {
						throw new Refused("密保答案错误");
					}
				}
			}
			// This runs after the answer loop, so a user with no questions gets this message only
			// once the loop has passed.
			if (me.getAsJsonArray("secureQuestions").size() == 0) {
				throw new Refused("尚未设置密保问题");
			}
			me.addProperty("tradePassword", r.text("tradePassword"));
			return msg("交易密码已重置");
		});

		// ------------------------------------------------------------ messages
		on("/message/queryUserMessage.json", r -> {
			// the app sends the time of its last load as yyyy-MM-dd HH:mm:ss
			long since;
			try {
				since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.text("lastLoadTime")).getTime();
			} catch (java.text.ParseException e) {
				// A lastLoadTime that does not parse as a date is read as epoch millis, defaulting
				// to 0, which returns every message.
				since = r.number("lastLoadTime", 0);
			}
			final long after = since;
			// Only messages created strictly after that moment are sent. isread turns readStatus Y
			// into 1 and anything else into 0.
			List<JsonObject> list = where(mine(r, "messages"), m -> m.get("createTime").getAsLong() > after);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject m : list) {
				JsonObject v = m.deepCopy();
				v.addProperty("isread", "Y".equals(str(m, "readStatus")) ? 1 : 0);
				out.add(v);
			}
			return ok("datas", out);
		});
		on("/message/delete.json", r -> {
			JsonObject me = user(r);
			// ids is a comma-separated list compared with each message id as text. Only the user's
			// own messages are removed.
			List<String> ids = Arrays.asList(r.text("ids").split(","));
			delete("messages", m -> m.get("userId").equals(me.get("id")) && ids.contains(str(m, "id")));
			return msg("已删除");
		});

		// ------------------------------------------------------------ friends and groups
		on("/friend/list.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject f : where("friends", f -> f.get("sourceUserId").equals(me.get("id")))) {
				JsonObject u = find("users", "id", str(f, "destUserId"));
				JsonObject v = f.deepCopy();
				v.add("headPicture", u.get("headPicture"));
				v.addProperty("sex", sexCode(str(u, "sex")));
				v.add("schoolName", u.get("schoolName"));
				// noteName falls back to the friend's nickname when empty. numPart and postCount
				// both hold the friend's finished-job count.
				v.addProperty("noteName", str(f, "noteName").isEmpty() ? str(u, "nickname") : str(f, "noteName"));
				v.addProperty("numPart", doneCount(u));
				v.addProperty("postCount", doneCount(u));
				out.add(v);
			}
			JsonObject o = ok("fridendList", out);
			o.addProperty("incrementalTimestamp", String.valueOf(System.currentTimeMillis()));
			return o;
		});
		on("/friend/search.json", r -> {
			JsonObject me = optUser(r);
			List<JsonObject> out = new ArrayList<>();
			// Matches an exact phone, or any nickname containing the same text when it is not
			// empty. The searcher's own account is left out.
			for (JsonObject u : where("users", u -> str(u, "phone").equals(r.text("phone")) || !r.text("phone").isEmpty() && str(u, "nickname").contains(r.text("phone")))) {
				if (me != null && u.get("id").equals(me.get("id"))) {
					continue;
				}
				out.add(friendCard(u));
			}
			return ok("datas", out);
		});
		on("/friend/ask.json", r -> {
			JsonObject me = user(r);
			String to = r.text("toUserId");
			if (find("users", "id", to) == null) {
				throw new Refused("用户不存在");
			}
			// The friendship check looks only at the direction from this user to the target.
			if (isFriend(me.get("id").getAsString(), to)) {
				throw new Refused("你们已经是好友了");
			}
			JsonObject q = new JsonObject();
			q.add("fromUserId", me.get("id"));
			q.addProperty("toUserId", Long.parseLong(to));
			q.addProperty("message", r.text("message"));
			q.addProperty("status", "ASK");
			q.addProperty("createTime", System.currentTimeMillis());
			db.getAsJsonArray("friendRequests").add(q);
			return msg("好友请求已发送");
		});
		on("/friend/askList.json", r -> {
			JsonObject me = user(r);
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject q : where("friendRequests", q -> q.get("toUserId").equals(me.get("id")))) {
				JsonObject from = find("users", "id", str(q, "fromUserId"));
				JsonObject v = new JsonObject();
				v.addProperty("fromUserId", str(q, "fromUserId"));
				v.addProperty("toUserId", str(q, "toUserId"));
				v.add("fromUserName", from.get("nickname"));
				v.add("headPcture", from.get("headPicture"));
				v.add("message", q.get("message"));
				v.add("status", q.get("status"));
				out.add(v);
			}
			return page(out, r, "friendMessageList");
		});
		on("/friend/agree.json", r -> {
			JsonObject me = user(r);
			String from = r.text("fromUserId"), to = r.has("toUserId") ? r.text("toUserId") : me.get("id").getAsString();
			// toUserId defaults to the logged-in user. A request acting for anyone else is
			// refused.
			if (!to.equals(me.get("id").getAsString())) {
				throw new Refused("无权操作");
			}
			JsonObject q = null;
			// The loop does not stop at the first match, so the last matching request is the one
			// marked AGREED.
			for (JsonObject x : rows("friendRequests")) {
				if (str(x, "fromUserId").equals(from) && str(x, "toUserId").equals(to)) {
					q = x;
				}
			}
			if (q == null) {
				throw new Refused("好友请求不存在");
			}
			q.addProperty("status", "AGREED");
			// Friendship is stored as two rows, one for each direction. Both are added only when
			// the asker's direction is missing.
			if (!isFriend(from, to)) {
				addFriend(from, to);
				addFriend(to, from);
			}
			return msg("已添加好友");
		});
		on("/friend/delete.json", r -> {
			JsonObject me = user(r);
			String other = r.text("destUserId"), self = me.get("id").getAsString();
			// Removes both direction rows, so neither side keeps the other.
			delete("friends", f -> str(f, "sourceUserId").equals(self) && str(f, "destUserId").equals(other)
					|| str(f, "sourceUserId").equals(other) && str(f, "destUserId").equals(self));
			return msg("已删除好友");
		});
		on("/friend/remark.json", r -> {
			JsonObject me = user(r);
			String dest = r.has("destUserId") ? r.text("destUserId") : r.text("friendId");
			JsonObject f = null;
			for (JsonObject x : rows("friends")) {
				if (x.get("sourceUserId").equals(me.get("id")) && str(x, "destUserId").equals(dest)) {
					f = x;
				}
			}
			if (f == null) {
				throw new Refused("对方不是你的好友");
			}
			// The new note comes from noteName, else from remark.
			f.addProperty("noteName", r.has("noteName") ? r.text("noteName") : r.text("remark"));
			return msg("备注已修改");
		});
		on("/friend/noDisturb.json", r -> {
			// Needs no login. The first row with matching source and destination ids is updated,
			// and no match is refused.
			for (JsonObject x : rows("friends")) {
				if (str(x, "sourceUserId").equals(r.text("sourceUserId")) && str(x, "destUserId").equals(r.text("destUserId"))) {
					x.addProperty("noDisturb", r.text("noDisturb"));
					return msg("设置成功");
				}
			}
			throw new Refused("对方不是你的好友");
		});
		on("/group/list.json", r -> {
			// Lists the groups of the userId parameter when sent, else those of the logged-in
			// user. Member lists are dropped from the copies.
			String uid = r.has("userId") ? r.text("userId") : user(r).get("id").getAsString();
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject g : rows("groups")) {
				for (JsonElement m : g.getAsJsonArray("members")) {
					if (m.getAsString().equals(uid)) {
						JsonObject v = g.deepCopy();
						v.remove("members");
						out.add(v);
					}
				}
			}
			return ok("datas", out);
		});
		on("/group/members.json", r -> {
			JsonObject g = find("groups", "id", r.text("groupId"));
			if (g == null) {
				throw new Refused("群组不存在");
			}
			List<JsonObject> out = new ArrayList<>();
			for (JsonElement m : g.getAsJsonArray("members")) {
				JsonObject u = find("users", "id", m.getAsString());
				// Each member is shown as a friend card, with the group id and the member's
				// nickname added.
				JsonObject v = friendCard(u);
				v.add("groupId", g.get("id"));
				v.add("nickName", u.get("nickname"));
				out.add(v);
			}
			return ok("datas", out);
		});
		on("/group/noDisturb.json", r -> {
			JsonObject me = user(r);
			JsonObject g = find("groups", "id", r.text("groupId"));
			if (g == null) {
				throw new Refused("群组不存在");
			}
			JsonArray quiet = g.getAsJsonArray("noDisturb");
			// The user id is removed first and then added back only for Y, so the array never
			// holds the user twice. Any other value leaves the user out.
			quiet.remove(me.get("id"));
			if ("Y".equals(r.text("noDisturb"))) {
				quiet.add(me.get("id"));
			}
			return msg("设置成功");
		});
	}

	// ---------------------------------------------------------------- helpers for the answers

	static JsonObject msg(String message) {
		JsonObject o = ok();
		o.addProperty("message", message);
		return o;
	}

	/**
	 * Keeps the order of the input and returns a new list, so callers can sort the result without
	 * reordering the input.
	 */
	static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : list) {
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	/**
	 * Turns only NeedLogin into null, for routes that a guest may call. Other failures of user(r)
	 * still propagate.
	 */
	static JsonObject optUser(Req r) {
		try {
			return user(r);
		} catch (NeedLogin e) {
			return null;
		}
	}

	/** The rows of a table that belong to the user of the request. */
	static List<JsonObject> mine(Req r, String table) {
		JsonObject me = user(r);
		// userId is matched by JsonElement equals, which for JSON numbers compares values, so the
		// stored numeric ids match.
		return where(table, o -> me.get("id").equals(o.get("userId")));
	}

	/** The newest version, with isUpdate telling whether it is newer than the version the request names. */
	static JsonObject update(Req r) {
		// The stored version is copied so that the request-specific fields never reach db. A
		// request with no version always gets isUpdate false.
		JsonObject v = db.getAsJsonObject("version").deepCopy();
		v.addProperty("isUpdate", r.has("version") && newer(str(v, "version"), r.text("version")));
		v.addProperty("url", base + "/images" + str(v, "url"));
		v.add("message", v.get("versionMessage"));
		return v;
	}

	/**
	 * Compares dotted versions part by part as integers. Missing parts count as 0, and each
	 * non-digit character becomes 0. For example, 1.10 against 1.9 is newer, 1.2 against 1.2.0 is
	 * not, and a part 2a reads as 20.
	 */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	static List<JsonObject> categoryTree(long parent) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : where("categories", c -> c.get("parentId").getAsLong() == parent)) {
			JsonObject v = c.deepCopy();
			// Recurses on each row's id, so the whole subtree under parent comes back nested in
			// copies.
			List<JsonObject> children = categoryTree(c.get("id").getAsLong());
			// a leaf has an empty list: the app walks the children of each second-level entry
			v.add("categorys", GSON.toJsonTree(children));
			out.add(v);
		}
		return out;
	}

	/** True when category id is the given one or one of its descendants. */
	static boolean underCategory(String id, String ancestor) {
		// Walks up the parentId chain for at most five steps, stopping at an empty id or 0. With
		// category 12 under 3, and 3 under 0, the ancestor 3 is found on the second step. An
		// ancestor more than five levels up gives false.
		for (int guard = 0; guard < 5 && !id.isEmpty() && !"0".equals(id); guard++) {
			if (id.equals(ancestor)) {
				return true;
			}
			JsonObject c = find("categories", "id", id);
			// A missing category ends the walk with false.
			id = c == null ? "" : str(c, "parentId");
		}
		return false;
	}

	static boolean famous(JsonObject p) {
		return merchant(p).get("femousCompany").getAsBoolean();
	}

	static JsonObject merchant(JsonObject p) {
		return find("merchants", "id", str(p, "merchantId"));
	}

	static JsonObject position(String id) {
		JsonObject p = find("positions", "id", id);
		if (p == null) {
			throw new Refused("岗位不存在");
		}
		return p;
	}

	/**
	 * The list index of a band is the key that the full-time screens send and read, from 0 to 5. A
	 * band not in the list gives -1.
	 */
	static final List<String> SALARY_BANDS = Arrays.asList("BELOW", "TWO_THREE", "THREE_FIVE", "FIVE_EIGHT", "EIGHT_TWEEN", "TWEEN");

	/** Positions of one kind, filtered by the list parameters the screens send, newest first or as ordered. */
	static List<JsonObject> positions(Req r, Predicate<JsonObject> kind) {
		// Filters run one after another, each narrowing the list. Sorting comes last on the
		// result.
		List<JsonObject> list = where("positions", kind);
		list = filter(list, r, "eduClaim", "workYearClaim", "model");
		if (r.has("cityId")) {
			// the lists send the city, or one of its districts that the filter offers
			list = where(list, p -> r.text("cityId").equals(str(p, "cityId")) || r.text("cityId").equals(str(p, "districtId")));
		}
		if (r.has("wageCategory")) {
			// the full-time lists send the salary band as its key (0 to 5)
			list = where(list, p -> String.valueOf(SALARY_BANDS.indexOf(str(p, "wageCategory"))).equals(r.text("wageCategory")));
		}
		// classId wins over categoryId. Empty, 0 or -1 means no category filter. Otherwise a
		// position matches when its category sits anywhere under the sent one.
		String category = r.has("classId") ? r.text("classId") : r.has("categoryId") ? r.text("categoryId") : "";
		if (!category.isEmpty() && !"0".equals(category) && !"-1".equals(category)) {
			list = where(list, p -> underCategory(str(p, "categoryId"), category));
		}
		if (r.has("filter") && !"ALL".equals(r.text("filter"))) {
			list = where(list, p -> r.text("filter").equals(str(p, "filter")));
		}
		if (r.has("category") && !"ALL".equals(r.text("category"))) {
			// the advanced filter's merchant type: B a company, P a person
			list = where(list, p -> ("B".equals(r.text("category")) ? "COMPANY" : "PERSONAL").equals(str(merchant(p), "merchantCategory")));
		}
		if (r.has("sex") && !"ALL".equals(r.text("sex"))) {
			// A position that asks for ALL passes any sex. Otherwise the request's M or W must
			// equal sexCode of the position's claim.
			list = where(list, p -> "ALL".equals(str(p, "sexClaim")) || r.text("sex").equals(sexCode(str(p, "sexClaim"))));
		}
		if ("SINGLE".equals(r.text("time"))) {
			list = where(list, p -> "SINGLE".equals(str(p, "postCategory")));
		} else if ("WEEKEND".equals(r.text("time"))) {
			// the work starts on a Saturday or Sunday and ends by the Monday after
			list = where(list, p -> {
				int day = java.time.Instant.ofEpochMilli(lng(p, "workDate")).atZone(java.time.ZoneId.of("Asia/Shanghai")).getDayOfWeek().getValue();
				// Day is ISO (6 Saturday, 7 Sunday). The stop time must fall before workDate plus
				// 8 - day days: two days after a Saturday, one day after a Sunday.
				return day >= 6 && lng(p, "workStopTime") < lng(p, "workDate") + (8 - day) * 86400000L;
			});
		}
		if (r.has("welfares")) {
			// Every requested welfare must be in the position's comma-separated list. A request
			// for A,B passes a position with A,B,C and fails one with A only.
			list = where(list, p -> Arrays.asList(str(p, "welfares").split(",")).containsAll(Arrays.asList(r.text("welfares").split(","))));
		}
		if (r.has("edu")) {
			list = where(list, p -> r.text("edu").equals(str(p, "eduClaim")));
		}
		// A week from 1 to 7 picks a day of the week, Monday to Sunday, in Asia/Shanghai. Any
		// other value sets no filter.
		int week = (int) r.number("week", 0);
		if (week >= 1 && week <= 7) {
			list = where(list, p -> java.time.Instant.ofEpochMilli(lng(p, "workDate")).atZone(java.time.ZoneId.of("Asia/Shanghai")).getDayOfWeek().getValue() == week);
		}
		// WORK_EXPERIENCE takes every experience except NOT_WORK_EXPERIENCE. Any other sent value
		// must match exactly.
		if ("WORK_EXPERIENCE".equals(r.text("experience"))) {
			list = where(list, p -> !"NOT_WORK_EXPERIENCE".equals(str(p, "experience")));
		} else if (r.has("experience")) {
			list = where(list, p -> r.text("experience").equals(str(p, "experience")));
		}
		String order = r.text("order");
		// An order containing WAGE sorts by wage, highest first. EXPEDITED sorts by earliest
		// start, DISTANCE by nearest to the request's point, and anything else by newest
		// createTime.
		if (order.contains("WAGE")) {
			list.sort((a, b) -> Double.compare(b.get("wage").getAsDouble(), a.get("wage").getAsDouble()));
		} else if ("EXPEDITED".equals(order)) {
			list.sort((a, b) -> Long.compare(lng(a, "workStartTime"), lng(b, "workStartTime")));
		} else if ("DISTANCE".equals(order)) {
			list.sort((a, b) -> Double.compare(distance(a, r), distance(b, r)));
		} else {
			list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
		}
		return list;
	}

	/** Metres from the point the request names (longitude / dimensions or latitude) to the position. */
	static double distance(JsonObject p, Req r) {
		// A request with no point, read as 0 and 0, puts every position at distance 0.
		double lng = r.decimal("longitude"), lat = r.has("dimensions") ? r.decimal("dimensions") : r.decimal("latitude");
		if (lng == 0 && lat == 0) {
			return 0;
		}
		// A latitude above 90 in absolute value cannot be valid, so the two values are read as
		// swapped and exchanged.
		if (Math.abs(lat) > 90) {
			double t = lat;
			lat = lng;
			lng = t;
		}
		// Uses a flat approximation: 111320 m per degree of longitude scaled by cos(latitude), and
		// 110540 m per degree of latitude. A difference of 0.01° in latitude alone gives 1105.4 m.
		double dx = (Double.parseDouble(str(p, "longitude")) - lng) * 111320 * Math.cos(Math.toRadians(lat));
		double dy = (Double.parseDouble(str(p, "dimensions")) - lat) * 110540;
		return Math.sqrt(dx * dx + dy * dy);
	}

	static List<JsonObject> views(List<JsonObject> list, Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : list) {
			out.add(view(p, r));
		}
		return out;
	}

	/** One position in the flat shape that OfficeMessage, PositionBean and PartTimePositionBean all read. */
	static JsonObject view(JsonObject p, Req r) {
		JsonObject me = optUser(r);
		JsonObject m = merchant(p);
		JsonObject v = p.deepCopy();
		long id = p.get("id").getAsLong();
		v.addProperty("postionId", id);
		v.addProperty("postId", id);
		v.add("publishUserId", m.get("id"));
		v.add("headPicture", m.get("headPicture"));
		v.add("companyName", m.get("companyName"));
		v.addProperty("merchantCategory", str(p, "model"));
		v.add("femousCompany", m.get("femousCompany"));
		v.addProperty("category", str(p, "postCategory"));
		v.addProperty("sexClaim", sexCode(str(p, "sexClaim")));
		v.add("requireNumber", p.get("personalNumber"));
		if ("WORK".equals(str(p, "kind"))) {
			// the full-time lists show the wage as a key of their salary bands
			v.addProperty("wage", SALARY_BANDS.indexOf(str(p, "wageCategory")));
		}
		// Counts every sign-up of the position except cancelled ones, and sends the count under
		// both names that the app reads.
		int signed = where("signups", s -> s.get("postId").getAsLong() == id && !"CANCEL".equals(str(s, "status"))).size();
		v.addProperty("signUpNumber", signed);
		v.addProperty("signNumber", signed);
		v.add("publishDate", p.get("createTime"));
		v.add("replyTime", p.get("replyHour"));
		v.addProperty("averageRating", rating(m));
		// Seconds until the work starts, never below 0. A start 90 s away gives 90, and one
		// already past gives 0.
		v.addProperty("surplusSeconds", Math.max(0, (lng(p, "workStartTime") - System.currentTimeMillis()) / 1000));
		// Truncated to whole metres.
		v.addProperty("distance", (int) distance(p, r));
		v.addProperty("attention", me != null && !where("attentions", a -> a.get("userId").equals(me.get("id")) && a.get("merchantId").equals(m.get("id"))).isEmpty());
		// These flags follow the user's non-cancelled sign-up, so after a cancel the position
		// reads as not signed up again.
		v.addProperty("signUp", me != null && signup(me, p) != null);
		v.addProperty("refuse", me != null && signup(me, p) != null && "REFUSE".equals(str(signup(me, p), "status")));
		v.addProperty("noPromise", me != null && signup(me, p) != null && "NO_PROMISE".equals(str(signup(me, p), "status")));
		JsonObject address = new JsonObject();
		address.add("addressName", p.get("address"));
		address.add("address", p.get("address"));
		address.add("longitude", p.get("longitude"));
		address.add("dimensions", p.get("dimensions"));
		v.add("addressDto", address);
		JsonObject info = new JsonObject();
		info.addProperty("postId", id);
		info.add("companyName", m.get("companyName"));
		info.add("linkMan", p.get("linkName"));
		info.add("experience", p.get("experience"));
		info.add("linkPhone", p.get("linkPhone"));
		info.add("workStartTime", p.get("workStartTime"));
		info.add("workStopTime", p.get("workStopTime"));
		info.add("workDesc", p.get("workDesc"));
		v.add("postInfoDto", info);
		// A deep copy, so the two keys hold separate objects rather than one element placed twice
		// in the tree.
		v.add("pluralismPostDto", info.deepCopy());
		JsonObject claim = new JsonObject();
		claim.addProperty("sex", sexCode(str(p, "sexClaim")));
		v.add("postClaimDto", claim);
		return v;
	}

	/** The PostionInfo shape of the detail screen. */
	static JsonObject detail(JsonObject p, JsonObject me) {
		JsonObject m = merchant(p);
		long id = p.get("id").getAsLong();
		JsonObject o = new JsonObject();
		JsonObject addr = new JsonObject();
		addr.add("address", p.get("address"));
		addr.add("longitude", p.get("longitude"));
		addr.add("latitude", p.get("dimensions"));
		addr.add("linkName", p.get("linkName"));
		addr.add("linkPhone", p.get("linkPhone"));
		o.add("workAddress", addr);
		JsonObject info = new JsonObject();
		info.addProperty("id", id);
		info.add("publishUserId", m.get("id"));
		info.add("title", p.get("title"));
		info.addProperty("category", str(p, "postCategory"));
		info.add("status", p.get("status"));
		info.add("companyName", m.get("companyName"));
		info.add("headPicture", m.get("headPicture"));
		info.add("wage", p.get("wage"));
		info.add("personalNumber", p.get("personalNumber"));
		o.add("postionInfo", info);
		JsonObject claim = new JsonObject();
		claim.addProperty("sex", sexCode(str(p, "sexClaim")));
		o.add("claim", claim);
		JsonArray users = new JsonArray();
		int valid = 0;
		// Lists each non-cancelled applicant. signValidNumber is the number of them.
		for (JsonObject s : where("signups", s -> s.get("postId").getAsLong() == id && !"CANCEL".equals(str(s, "status")))) {
			JsonObject u = find("users", "id", str(s, "userId"));
			JsonObject e = new JsonObject();
			e.add("userId", u.get("id"));
			e.add("nickname", u.get("nickname"));
			e.add("headPicture", u.get("headPicture"));
			e.addProperty("sex", sexCode(str(u, "sex")));
			e.addProperty("schoolName", str(u, "schoolName"));
			e.addProperty("completeWorkCount", doneCount(u));
			users.add(e);
			valid++;
		}
		o.add("signUsers", users);
		JsonArray lables = new JsonArray();
		// Each label id is wrapped as an object, so [3,5] becomes [{lableId:3},{lableId:5}].
		for (JsonElement l : p.getAsJsonArray("lables")) {
			JsonObject x = new JsonObject();
			x.add("lableId", l);
			lables.add(x);
		}
		o.add("lables", lables);
		JsonObject part = new JsonObject();
		part.addProperty("postionId", id);
		for (String k : new String[]{"unit", "experience", "workDesc", "replyHour", "workStartTime", "workStopTime"}) {
			part.add(k, p.get(k));
		}
		o.add("parttimeInfo", part);
		JsonObject work = new JsonObject();
		work.addProperty("postionId", id);
		for (String k : new String[]{"workDesc", "eduClaim", "sexClaim", "workYearClaim", "ageClaim", "otherClaim", "welfare"}) {
			work.add(k, p.get(k));
		}
		// The full-time detail reads the wage and the years of work as keys of its salary and work-year lists.
		if ("WORK".equals(str(p, "kind"))) {
			info.addProperty("wage", Arrays.asList("BELOW", "TWO_THREE", "THREE_FIVE", "FIVE_EIGHT", "EIGHT_TWEEN", "TWEEN").indexOf(str(p, "wageCategory")));
			// For example, THIRD gives "2" and a value not in the list gives "-1".
			work.addProperty("workYearClaim", String.valueOf(Arrays.asList("FIRST", "SECOND", "THIRD", "FFOURCE", "FIVETH").indexOf(str(p, "workYearClaim"))));
		}
		work.addProperty("sexClaim", sexCode(str(p, "sexClaim")));
		o.add("workDetail", work);
		o.addProperty("signValidNumber", valid);
		o.addProperty("score", rating(m));
		o.addProperty("isAttention", me != null && !where("attentions", a -> a.get("userId").equals(me.get("id")) && a.get("merchantId").equals(m.get("id"))).isEmpty());
		o.addProperty("reviewCount", where("appraisals", a -> a.get("merchantId").equals(m.get("id"))).size());
		o.add("femousCompany", m.get("femousCompany"));
		return o;
	}

	/** The app's sex codes: M, W, or empty for no requirement. */
	static String sexCode(String sex) {
		// MALE gives M, FEMALE gives W, and any other value, ALL included, gives "".
		return "MALE".equals(sex) ? "M" : "FEMALE".equals(sex) ? "W" : "";
	}

	static float rating(JsonObject m) {
		List<JsonObject> all = where("appraisals", a -> a.get("merchantId").equals(m.get("id")));
		double sum = 0;
		for (JsonObject a : all) {
			sum += a.get("rating").getAsDouble();
		}
		// The mean is rounded to one decimal place: ratings 4, 5 and 5 give 14 / 3 = 4.67, then
		// round(46.7) = 47, then 4.7. No appraisals gives 0.
		return all.isEmpty() ? 0 : (float) (Math.round(sum / all.size() * 10) / 10.0);
	}

	static JsonObject merchantItem(JsonObject m) {
		JsonObject v = new JsonObject();
		v.add("merchantId", m.get("id"));
		v.add("headPicture", m.get("headPicture"));
		v.add("companyName", m.get("companyName"));
		v.addProperty("score", rating(m));
		return v;
	}

	static JsonObject merchantInfo(JsonObject m, JsonObject me) {
		JsonObject v = m.deepCopy();
		List<JsonObject> posts = where("positions", p -> p.get("merchantId").equals(m.get("id")));
		v.add("merchantId", m.get("id"));
		v.addProperty("postionCount", posts.size());
		v.addProperty("parttimeCount", where(posts, p -> "PARTTIME".equals(str(p, "kind"))).size());
		v.addProperty("workCount", where(posts, p -> "WORK".equals(str(p, "kind"))).size());
		// These proportions and speeds are fixed numbers, the same for every merchant.
		v.addProperty("wageGiveProportion", 100);
		v.addProperty("signSuccessProportion", 80);
		v.addProperty("parttimeReplySpeed", 2);
		v.addProperty("giveWageSpeed", 3);
		v.addProperty("resumeReplySpeed", 24);
		v.addProperty("notWorkExperienceCount", where(posts, p -> "NOT_WORK_EXPERIENCE".equals(str(p, "experience"))).size());
		// Counts every position whose experience is not NOT_WORK_EXPERIENCE, so
		// companyWorkEcperience is a part of it.
		v.addProperty("workExperienceCount", where(posts, p -> !"NOT_WORK_EXPERIENCE".equals(str(p, "experience"))).size());
		v.addProperty("companyWorkEcperience", where(posts, p -> "COMPANY_WORK_ECPERIENCE".equals(str(p, "experience"))).size());
		v.addProperty("rating", rating(m));
		v.addProperty("reviewCount", where("appraisals", a -> a.get("merchantId").equals(m.get("id"))).size());
		v.addProperty("isAttention", me != null && !where("attentions", a -> a.get("userId").equals(me.get("id")) && a.get("merchantId").equals(m.get("id"))).isEmpty());
		v.add("companySummary", m.get("summary"));
		v.add("companyAddress", m.get("address"));
		return v;
	}

	static List<JsonObject> questionViews(List<JsonObject> list) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject q : list) {
			JsonObject v = q.deepCopy();
			// answerCount is 1 when any answer text exists, else 0. The list is sorted newest
			// first.
			v.addProperty("answerCount", str(q, "answer").isEmpty() ? 0 : 1);
			v.addProperty("url", base + "/page/question/" + str(q, "id"));
			out.add(v);
		}
		out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
		return out;
	}

	// ---------------------------------------------------------------- sign-ups

	static List<JsonObject> mySigns(JsonObject me) {
		// Cancelled sign-ups are left out, so they never show in the tabs and never block signing
		// up again.
		return where("signups", s -> s.get("userId").equals(me.get("id")) && !"CANCEL".equals(str(s, "status")));
	}

	static JsonObject signup(JsonObject me, JsonObject p) {
		for (JsonObject s : mySigns(me)) {
			if (s.get("postId").equals(p.get("id"))) {
				return s;
			}
		}
		return null;
	}

	static JsonObject mySign(Req r) {
		JsonObject me = user(r);
		JsonObject s = find("signups", "signNo", r.text("signNo"));
		// A sign-up that belongs to someone else gets the same message as one that does not exist.
		if (s == null || !s.get("userId").equals(me.get("id"))) {
			throw new Refused("报名记录不存在");
		}
		return s;
	}

	static JsonObject move(Req r, String from, String to, String message) {
		JsonObject s = mySign(r);
		if (!from.equals(str(s, "status"))) {
			throw new Refused("当前状态不能进行此操作");
		}
		s.addProperty("status", to);
		statusPoints(s, from);
		return msg(message);
	}

	/** Which tab of "my jobs" a sign-up belongs to, by its status. */
	static boolean inGroup(JsonObject s, String group, boolean work) {
		String st = str(s, "status");
		switch (group) {
			case "":
			case "ALL":
				return true;
			case "NO_ENROLL":
			case "NOT_SELECT":
				return "SIGN_UP".equals(st);
			case "PROCESSING":
			case "SELECT":
				return "ENROLL".equals(st) || "WORK_ING".equals(st);
			case "NO_GIVE_WAGE":
				return "WORK_COMPLETE".equals(st) || "ASK".equals(st) || "REFUSE_ASK_WAGE".equals(st);
			case "NO_EVALUATION":
				return "SIGN_COMPLETE".equals(st);
			default:
				return group.equals(st);
		}
	}

	static final Map<String, String> STATUS_CN = new HashMap<>();

	static {
		// Flat pairs of status and its Chinese label, read two at a time by the loop below.
		String[] pairs = {"SIGN_UP", "待录用", "ENROLL", "已录用", "WORK_ING", "工作中", "WORK_COMPLETE", "待发工资", "ASK", "已催工资",
				"REFUSE_ASK_WAGE", "已拒绝建议工资", "SIGN_COMPLETE", "待评价", "REVIEWED", "已评价", "REFUSE", "未录用", "NO_PROMISE", "已放鸽子",
				"COMPLAINT", "投诉中", "DEMENSION", "维权中"};
		for (int i = 0; i < pairs.length; i += 2) {
			STATUS_CN.put(pairs[i], pairs[i + 1]);
		}
	}

	/** A sign-up in the MySignUpPluralismPostInfoDto / ExperienceBean shape. */
	static JsonObject signView(JsonObject s, JsonObject p) {
		JsonObject m = merchant(p);
		String st = str(s, "status");
		JsonObject v = new JsonObject();
		v.add("signNo", s.get("signNo"));
		v.add("workStartTime", p.get("workStartTime"));
		v.add("workStopTime", p.get("workStopTime"));
		v.add("companyName", m.get("companyName"));
		v.add("merchantHeadPicture", m.get("headPicture"));
		v.add("workTitle", p.get("title"));
		v.add("postCategory", p.get("postCategory"));
		v.add("desc", p.get("workDesc"));
		v.addProperty("signStatus", st);
		// A status with no label is shown as its own code.
		v.addProperty("signStatusCN", STATUS_CN.getOrDefault(st, st));
		v.add("signUpTime", s.get("createTime"));
		v.add("replyHour", p.get("replyHour"));
		v.add("askCount", s.get("askCount"));
		v.addProperty("enrollSeconds", Math.max(0, (lng(p, "workStartTime") - System.currentTimeMillis()) / 1000));
		v.addProperty("rating", s.has("rating") ? s.get("rating").getAsFloat() : 0);
		v.addProperty("myReason", str(s, "myReason"));
		v.addProperty("reason", str(s, "reason"));
		// Each action button is shown only for the statuses whose handlers accept that action,
		// such as cancel from SIGN_UP and no-show from ENROLL.
		v.addProperty("cancelSignButton", "SIGN_UP".equals(st));
		v.addProperty("noPromiseButton", "ENROLL".equals(st));
		v.addProperty("complaintButton", "WORK_COMPLETE".equals(st) || "ASK".equals(st));
		v.addProperty("demensionButton", "WORK_COMPLETE".equals(st) || "ASK".equals(st) || "REFUSE_ASK_WAGE".equals(st));
		v.addProperty("selectReasonButton", "REFUSE".equals(st));
		v.addProperty("insureButton", s.has("insureId"));
		v.add("insureId", s.get("insureId"));
		v.addProperty("reviewButton", "SIGN_COMPLETE".equals(st));
		v.add("publishUserId", m.get("id"));
		// Until the merchant sets an actual wage, the position's listed wage is shown.
		v.add("actualWage", s.has("actualWage") ? s.get("actualWage") : p.get("wage"));
		v.add("maxAskWage", s.has("maxAskWage") ? s.get("maxAskWage") : null);
		v.add("postionId", p.get("id"));
		v.add("postId", p.get("id"));
		v.addProperty("shareUrl", base + "/page/share/" + str(p, "id"));
		v.addProperty("unlockRedPackage", false);
		v.addProperty("sharedGetRedButton", false);
		return v;
	}

	static JsonObject signUp(JsonObject me, JsonObject p, String resumeNo, String content) {
		// A second active sign-up for the same position is refused. A cancelled one does not
		// count.
		if (signup(me, p) != null) {
			throw new Refused("你已报名该岗位");
		}
		long id = p.get("id").getAsLong();
		int signed = where("signups", s -> s.get("postId").getAsLong() == id && !"CANCEL".equals(str(s, "status"))).size();
		// Sign-ups are capped at three times the openings: with personalNumber 2, six active
		// sign-ups fill the position and the seventh is refused.
		if (signed >= p.get("personalNumber").getAsInt() * 3) {
			throw new Refused("报名人数已满");
		}
		// The sign number is one more than the highest across all sign-ups, cancelled ones
		// included, with a floor of 5001.
		long no = 5001;
		for (JsonObject s : rows("signups")) {
			no = Math.max(no, s.get("signNo").getAsLong() + 1);
		}
		JsonObject s = new JsonObject();
		s.addProperty("signNo", no);
		s.add("userId", me.get("id"));
		s.addProperty("postId", id);
		s.addProperty("status", "SIGN_UP");
		s.addProperty("createTime", System.currentTimeMillis());
		s.addProperty("resumeNo", resumeNo);
		s.addProperty("requestContent", content);
		s.addProperty("askCount", 0);
		db.getAsJsonArray("signups").add(s);
		JsonObject o = msg("报名成功");
		o.addProperty("signNo", no);
		return o;
	}

	// ---------------------------------------------------------------- users and money

	static JsonObject account(JsonObject u) {
		JsonObject a = new JsonObject();
		for (String k : new String[]{"assetsAmount", "freezeWage", "alipayAccount", "alipayName"}) {
			// Every field is sent as a string. The trade password itself is never sent: it becomes
			// Y when set and "" when not.
			a.addProperty(k, str(u, k));
		}
		a.addProperty("tradePassword", str(u, "tradePassword").isEmpty() ? "" : "Y");
		return a;
	}

	static void bill(JsonObject u, BigDecimal amount, String name, String category) {
		JsonObject b = new JsonObject();
		b.add("userId", u.get("id"));
		b.addProperty("tradeName", name);
		b.addProperty("tradeTime", System.currentTimeMillis());
		b.addProperty("tradeAmount", amount);
		b.addProperty("postscript", "");
		b.addProperty("category", category);
		// The category picks the bill type: WORK_INCOME to WAGE_DETAIL, EXTRACT to EXTRACT_DETAIL,
		// RED_PACKAGE or INVITE to RED_IN_DETAIL, and any other to TRANSFER_DETAIL.
		b.addProperty("billType", "WORK_INCOME".equals(category) ? "WAGE_DETAIL" : "EXTRACT".equals(category) ? "EXTRACT_DETAIL"
				: "RED_PACKAGE".equals(category) || "INVITE".equals(category) ? "RED_IN_DETAIL" : "TRANSFER_DETAIL");
		insert("bills", b);
	}

	static void credit(JsonObject u, BigDecimal amount, String name, String category) {
		// The balance is raised by the amount before the matching bill row is written.
		u.addProperty("assetsAmount", u.get("assetsAmount").getAsBigDecimal().add(amount));
		bill(u, amount, name, category);
	}

	/** The answer of login and register: token, IM token and the user with account and profile. */
	static JsonObject logon(JsonObject u) {
		JsonObject o = ok();
		// mszst carries the session token from issueToken. logout drops it from TOKENS.
		o.addProperty("mszst", issueToken(u));
		o.addProperty("imToken", "im-" + str(u, "id"));
		o.add("inviteCode", u.get("inviteCode"));
		// These invite and subsidy figures are fixed strings, the same for every user.
		o.addProperty("extcitation", "10");
		o.addProperty("extcitationSubsidy", "2");
		// the amount from which the platform bears a withdrawal's fee (WithdrawActivity)
		o.addProperty("extractAmount", "100");
		JsonObject subsidy = new JsonObject();
		subsidy.addProperty("fromSubsidyAmount", "5");
		o.add("inviteSubsidy", subsidy);
		o.add("logonUser", logonUser(u));
		return o;
	}

	static JsonObject logonUser(JsonObject u) {
		JsonObject lu = new JsonObject();
		for (String k : new String[]{"id", "phone", "signature", "attestCategory", "headPicture", "nickname", "pluralismCount", "jobIntensions"}) {
			// Every field is copied as a string through str.
			lu.addProperty(k, str(u, k));
		}
		lu.add("userAccountDto", account(u));
		JsonObject pd = new JsonObject();
		for (String k : new String[]{"sex", "averageRating", "birthday", "bodyHeight", "bodyWeight", "eduBackground", "numberId", "schoolName",
				"schoolId", "specName", "realName", "summary", "age", "jobIntensions"}) {
			pd.addProperty(k, str(u, k));
		}
		// After the loop, the stored MALE or FEMALE is replaced by the app's code.
		pd.addProperty("sex", sexCode(str(u, "sex")));
		lu.add("userPersonalDto", pd);
		return lu;
	}

	/** Ability points by the rules that MineIntegraActivity shows, each with its history row. */
	static void points(JsonObject u, int n, String describes) {
		// n may be negative, as with a no-show's -20. Each change writes its own history row.
		u.addProperty("integrateTotal", lng(u, "integrateTotal") + n);
		JsonObject h = new JsonObject();
		h.add("userId", u.get("id"));
		h.addProperty("createTime", System.currentTimeMillis());
		h.addProperty("describes", describes);
		h.addProperty("integrate", n);
		db.getAsJsonArray("integrateHistory").add(h);
	}

	/** The first login of a day earns its points. */
	static JsonObject daily(JsonObject u) {
		// A day is the calendar date in the server's default time zone. The points go only when no
		// 每日登陆 row of this user falls on today's date.
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
		if (where("integrateHistory", h -> h.get("userId").equals(u.get("id")) && "每日登陆".equals(str(h, "describes"))
				&& today.equals(new java.text.SimpleDateFormat("yyyyMMdd").format(new Date(lng(h, "createTime"))))).isEmpty()) {
			points(u, 5, "每日登陆");
		}
		return u;
	}

	/** A job completed and appraised earns points, a no-show after being hired costs them. */
	static void statusPoints(JsonObject s, String was) {
		String st = str(s, "status");
		// Points are awarded only when the status has changed into REVIEWED (+10) or NO_PROMISE
		// (-20). Any other status, or a repeat of the same one, adds nothing.
		if (!st.equals(was) && ("REVIEWED".equals(st) || "NO_PROMISE".equals(st))) {
			boolean done = "REVIEWED".equals(st);
			points(find("users", "id", str(s, "userId")), done ? 10 : -20, done ? "完成岗位并获得评价" : "报名被录取后未到岗");
		}
	}

	static int doneCount(JsonObject u) {
		// Counts the user's sign-ups that are paid or reviewed.
		return where("signups", s -> s.get("userId").equals(u.get("id")) && Arrays.asList("SIGN_COMPLETE", "REVIEWED").contains(str(s, "status"))).size();
	}

	static JsonObject friendCard(JsonObject u) {
		JsonObject v = new JsonObject();
		v.add("userId", u.get("id"));
		v.add("nickname", u.get("nickname"));
		v.add("headPicture", u.get("headPicture"));
		v.addProperty("sex", sexCode(str(u, "sex")));
		v.add("schoolName", u.get("schoolName"));
		v.addProperty("numPart", doneCount(u));
		return v;
	}

	static boolean isFriend(String a, String b) {
		// Checks only the direction from a to b.
		return !where("friends", f -> str(f, "sourceUserId").equals(a) && str(f, "destUserId").equals(b)).isEmpty();
	}

	static void addFriend(String a, String b) {
		JsonObject f = new JsonObject();
		// The ids are stored as numbers so that they equal the numeric user ids under equals. A
		// non-numeric id makes parseLong throw.
		f.addProperty("sourceUserId", Long.parseLong(a));
		f.addProperty("destUserId", Long.parseLong(b));
		f.addProperty("noteName", "");
		f.addProperty("noDisturb", "N");
		f.addProperty("isBlack", "N");
		f.addProperty("createdTime", System.currentTimeMillis());
		db.getAsJsonArray("friends").add(f);
	}

	static List<JsonObject> skillConfigs(JsonObject me) {
		// Shared configs, those with JSON-null userId, are offered to every user alongside the
		// user's own.
		return where("skillConfigs", s -> s.get("userId").isJsonNull() || s.get("userId").equals(me.get("id")));
	}

	static JsonObject resumeInfo(JsonObject res) {
		JsonObject v = new JsonObject();
		for (String k : new String[]{"resumeNo", "name", "category", "isOpenForAll"}) {
			// Only these four fields are copied, for the list screens.
			v.add(k, res.get(k));
		}
		return v;
	}
}
