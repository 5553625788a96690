package platform;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * In-memory store of the hospital platform stand-in. It is seeded from data.xml and changed by the
 * requests; every reply of {@link PlatformServer} is computed here by {@link #handle}. Records keep the
 * wire field names as attribute names, so a reply item is a pick of a record's attributes.
 */
public class Store {

	/** A record: attributes named as the reply fields (plus a few of the store's own) and a sub-list. */
	public static class Rec {
		public final Map<String, String> attributes = new LinkedHashMap<>();
		/** contacts of a user, slots of a shift, items of a bill */
		public final List<Rec> list = new ArrayList<>();

		public String get(String k) {
			String v = attributes.get(k);
			return v == null ? "" : v;
		}

		public Rec set(String k, String v) {
			attributes.put(k, v == null ? "" : v);
			return this;
		}

		@Override
		public String toString() {
			return attributes + (list.isEmpty() ? "" : " " + list);
		}
	}

	/** A refused request: the server answers resultCode 1 with this message. */
	public static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public Fail(String message) {
			super(message);
		}
	}

	static final String[] LOGIN = words("userNo userIdCard userJKK userSMK userYBK userName mobile userGender userBirthday userIdType address");
	static final String[] CONTACT = words("contactNo contactType contactName contactMobile contactIdCard contactIdType contactGender contactBirthday");
	static final String[] HOSPITAL = words("hospitalId hospitalName addr desc hospitalImage webSite hospLevel hospArea hospAreaId telephone maxRegDays startRegTime stopRegTime stopBookTimeM stopBookTimeA");
	static final String[] DEPT = words("deptId deptName parentId hasChild desc");
	static final String[] DOCTOR = words("doctorId doctorName title desc doctorImage");
	static final String[] ORDER = words("hospitalName orderNo orderDate infoSeq orderSts regType deptName doctorName regDate timeFlag regBeginTime regEndTime fee treatfee title");
	static final String[] BILL = words("infoSeq orderNumber deptName doctorName payAmout orderStatus business receipt");
	static final String[] ITEM = words("detailID detailName detailFee detailCount detailUnit detailAmout");
	static final String[] PLUGIN = words("pluginId pluginName pluginPackageName pluginVersion pluginUpdateFlag pluginUpdateUrl pluginStartClass pluginSignature pluginIcon recentUpdateVersion pluginProvide pluginSize");
	static final String[] MESSAGE = words("messageTitle messageDesc messagePackage messageActivity processType messageData");
	static final String WEEK = "一二三四五六日";

	final List<Rec> users = new ArrayList<>(), hospitals = new ArrayList<>(), depts = new ArrayList<>(),
			doctors = new ArrayList<>(), shifts = new ArrayList<>(), orders = new ArrayList<>(),
			bills = new ArrayList<>(), plugins = new ArrayList<>(), messages = new ArrayList<>();
	final Rec version = new Rec();
	final Map<String, String> codes = new HashMap<>(); // mobile|business -> code
	final Map<String, String> tokens = new HashMap<>(); // userNo|pluginId -> token
	final Set<String> paid = new HashSet<>(); // order numbers the billing service reports paid
	final SecureRandom random = new SecureRandom();
	int seq = 0;

	// ------------------------------------------------------------------ loading

	/** Reads the data file (format described at its top). */
	public static Store load(String path) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
			Store s = new Store();
			List<Element> all = kids(root); // hospitals first: users' past orders name their doctors
			all.sort((x, y) -> Boolean.compare(!x.getTagName().equals("hospital"), !y.getTagName().equals("hospital")));
			for (Element e : all) {
				switch (e.getTagName()) {
				case "version" -> s.version.attributes.putAll(attrs(e));
				case "plugin" -> s.plugins.add(rec(e).set("pluginUpdateFlag", "N"));
				case "message" -> s.messages.add(rec(e));
				case "user" -> s.loadUser(e);
				case "hospital" -> s.loadHospital(e);
				case "bill" -> s.loadBill(e);
				default -> throw new IllegalArgumentException("unknown element " + e.getTagName());
				}
			}
			return s;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + path, e);
		}
	}

	private void loadUser(Element e) {
		Rec u = rec(e);
		u.set("password", md5(u.get("password")));
		users.add(u);
		for (Element c : kids(e)) {
			if (c.getTagName().equals("contact")) {
				u.list.add(rec(c));
			} else { // a past order of this user
				Rec o = rec(c);
				String date = date(Integer.parseInt(o.get("day")));
				orders.add(newOrder(u, doctor(o.get("doctorId")), date, o.get("timeFlag"), "", "", o.get("fee"), o.get("treatfee"),
						o.get("status"), LocalDate.parse(date).minusDays(2).atTime(9, 30), u.get("userName"), u.get("userIdCard")));
			}
		}
	}

	private void loadHospital(Element e) {
		Rec h = rec(e);
		hospitals.add(h);
		loadDepts(e, h, "-1");
	}

	private void loadDepts(Element parent, Rec h, String parentId) {
		for (Element e : kids(parent)) {
			if (e.getTagName().equals("dept")) {
				Rec d = rec(e).set("hospitalId", h.get("hospitalId")).set("parentId", parentId);
				boolean sub = kids(e).stream().anyMatch(k -> k.getTagName().equals("dept"));
				d.set("hasChild", sub ? "1" : "0");
				depts.add(d);
				loadDepts(e, h, d.get("deptId"));
			} else if (e.getTagName().equals("doctor")) {
				Rec doc = rec(e).set("hospitalId", h.get("hospitalId")).set("deptId", parentId);
				doctors.add(doc);
				for (Element se : kids(e)) {
					Rec sh = rec(se).set("doctorId", doc.get("doctorId"));
					for (Element sl : kids(se)) {
						sh.list.add(rec(sl));
					}
					shifts.add(sh);
				}
			}
		}
	}

	private void loadBill(Element e) {
		Rec b = rec(e);
		b.set("date", date(Integer.parseInt(b.get("day"))));
		b.attributes.remove("day");
		long sum = 0;
		for (Element i : kids(e)) {
			Rec item = rec(i);
			sum += Long.parseLong(item.get("detailAmout"));
			b.list.add(item);
		}
		b.set("payAmout", String.valueOf(sum));
		bills.add(b);
	}

	// ------------------------------------------------------------------ API for tests

	/** The SMS code last issued for this mobile and business (1 register, 2 reset password, 4 change mobile), or null. */
	public synchronized String smsCode(String mobile, String business) {
		return codes.get(mobile + "|" + business);
	}

	/** Billing stand-in: from now on, purchase of this order (or bill) number answers paid. */
	public synchronized void setPaid(String orderNo) {
		paid.add(orderNo);
	}

	/** The user whose user name, ID number or health-card number is account, or null. */
	public synchronized Rec user(String account) {
		return find(users, u -> account != null && (account.equals(u.get("account"))
				|| account.equalsIgnoreCase(u.get("userIdCard")) || account.equals(u.get("userJKK"))));
	}

	public synchronized Rec order(String orderNo) {
		return find(orders, o -> o.get("orderNo").equals(orderNo));
	}

	/** Orders of a user, newest first. */
	public synchronized List<Rec> orders(String userNo) {
		return orders.stream().filter(o -> o.get("userNo").equals(userNo))
				.sorted(java.util.Comparator.comparing((Rec o) -> o.get("orderDate")).reversed()).toList();
	}

	public synchronized Rec bill(String infoSeq) {
		return find(bills, b -> b.get("infoSeq").equals(infoSeq));
	}

	/** Numbers left for a doctor's half-day on regDate (startTime "" = whole half-day), or -1 when there is no such shift or slot. */
	public synchronized int left(String doctorId, String regDate, String timeFlag, String startTime) {
		Rec sh = shift(doctorId, regDate, timeFlag);
		if (sh == null) {
			return -1;
		}
		if (startTime == null || startTime.isEmpty()) {
			return counts(sh, regDate)[1];
		}
		Rec sl = find(sh.list, x -> x.get("startTime").equals(startTime));
		return sl == null ? -1 : left(sh, sl, regDate);
	}

	/** The token issued by passToken to this user for this plugin, or null. */
	public synchronized String token(String userNo, String pluginId) {
		return tokens.get(userNo + "|" + pluginId);
	}

	/** Sets the latest app version and the forced minimum that versionCheckNormal compares with. */
	public synchronized void setVersions(String latest, String forced) {
		version.set("latest", latest).set("forced", forced);
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ files served for download

	/** Content of a file under files/ (the app update and the plugin packages), or null. */
	public synchronized byte[] file(String name) {
		if (name.equals(appFile())) {
			return ("T13 stand-in update package " + version.get("latest") + "\n").getBytes(StandardCharsets.UTF_8);
		}
		for (Rec p : plugins) {
			if (name.equals(pluginFile(p))) {
				return ("T13 stand-in plugin package " + p.get("pluginPackageName") + " " + p.get("pluginVersion") + "\n")
						.getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	String appFile() {
		return "t13_" + version.get("latest") + ".apk";
	}

	static String pluginFile(Rec p) {
		return p.get("pluginPackageName") + "_" + p.get("pluginVersion") + ".apk";
	}

	// ------------------------------------------------------------------ requests

	/** Answers one request; null for an unknown key. base is the server's own address ("http://127.0.0.1:PORT/"). */
	public synchronized Map<String, Object> handle(String key, Map<String, String> params, String base) {
		Map<String, String> p = new HashMap<>(params) { // a field not sent reads as ""
			@Override
			public String get(Object k) {
				String v = super.get(k);
				return v == null ? "" : v;
			}
		};
		Map<String, Object> r = new LinkedHashMap<>();
		switch (key) {
		case "userLogin" -> login(p, r);
		case "pluginLists" -> {
			for (Rec pl : plugins) {
				pl.set("pluginUpdateUrl", base + "files/" + pluginFile(pl)).set("pluginSize", String.valueOf(file(pluginFile(pl)).length));
				add(r, "pluginInfo", pick(pl, PLUGIN));
			}
		}
		case "verificationCode" -> sendCode(p);
		case "registerUser" -> register(p);
		case "resetPassword" -> resetPassword(p);
		case "updatePassword" -> {
			Rec u = userByNo(p.get("userNo"));
			if (!u.get("password").equalsIgnoreCase(p.get("oldPassword"))) {
				throw new Fail("原密码错误");
			}
			u.set("password", md5Param(p, "newPassword"));
		}
		case "updateMobile", "updateMoible" -> {
			Rec u = p.get("userNo").isEmpty() ? user(p.get("userIdCard")) : userByNo(p.get("userNo"));
			String mobile = need(p, "newMobile", "请输入新手机号码");
			if (u == null) {
				throw new Fail("用户不存在");
			}
			useCode(mobile, "4", p.get("verificationCode"));
			u.set("mobile", mobile);
		}
		case "addCard" -> addCard(p);
		case "addContact" -> {
			Rec c = contact(new Rec().set("contactNo", String.valueOf(nextContactNo())), p);
			userByNo(p.get("userNo")).list.add(c);
			r.put("contactNo", c.get("contactNo"));
		}
		case "updateContact" -> contact(contactOf(p), p);
		case "deleteContact" -> userByNo(p.get("userNo")).list.remove(contactOf(p));
		case "addAddress" -> userByNo(p.get("userNo")).set("address", need(p, "userAddress", "请输入您的地址"));
		case "versionCheckNormal" -> versionCheck(p, r, base);
		case "passToken" -> {
			Rec u = p.get("userNo").isEmpty() ? user(p.get("userIdCard")) : userByNo(p.get("userNo"));
			if (u == null || find(plugins, x -> x.get("pluginId").equals(p.get("pluginId"))) == null) {
				throw new Fail("获取令牌失败：用户或插件不存在");
			}
			r.put("token", tokens.computeIfAbsent(u.get("userNo") + "|" + p.get("pluginId"), k -> hex(16)));
		}
		case "getMessage" -> {
			String card = p.get("cardNumber");
			for (Rec m : messages) {
				if (!card.isEmpty() && m.get("jkk").equals(card)) {
					add(r, "messages", pick(m, MESSAGE));
				}
			}
		}
		case "getHospitalInfo" -> hospitals(p, r);
		case "getDeptInfo", "getDeptInfoToday" -> {
			hospital(p.get("hospitalId"));
			for (Rec d : depts) {
				if (d.get("hospitalId").equals(p.get("hospitalId"))) {
					add(r, "deptInfo", pick(d, DEPT));
				}
			}
		}
		case "getDoctorInfo", "getDoctorInfoToday" -> {
			hospital(p.get("hospitalId"));
			Set<String> ids = deptAndBelow(p.get("deptId"));
			String only = p.get("doctorId");
			for (Rec d : doctors) {
				if (d.get("hospitalId").equals(p.get("hospitalId")) && ids.contains(d.get("deptId"))
						&& (only.isEmpty() || only.equals(d.get("doctorId")))
						&& (!key.endsWith("Today") || hasShift(d, today()))) {
					add(r, "doctorInfo", pick(d, DOCTOR));
				}
			}
		}
		case "getRegInfo", "getRegInfoToday" -> regInfo(key, p, r);
		case "getTimeRegInfo", "getTimeRegInfoToday" -> {
			Rec sh = shift(p.get("doctorId"), p.get("regDate"), p.get("timeFlag"));
			if (key.endsWith("Today") && !today().equals(p.get("regDate"))) {
				sh = null;
			}
			if (sh != null) {
				for (Rec sl : sh.list) {
					add(r, "timeRegInfo", map("startTime", sl.get("startTime"), "endTime", sl.get("endTime"),
							"regTotalCount", sl.get("total"), "regLeaveCount", String.valueOf(left(sh, sl, p.get("regDate")))));
				}
			}
		}
		case "addOrder", "addOrderToday" -> addOrder(key, p, r);
		case "getDoctorInfoByName" -> {
			String name = p.get("doctorName").trim();
			for (Rec d : doctors) {
				if (!name.isEmpty() && d.get("doctorName").contains(name)) {
					add(r, "doctorInfo", doctor2(d));
				}
			}
			if (!r.containsKey("doctorInfo")) {
				throw new Fail("未找到相关信息");
			}
		}
		case "historyRegDoctorInfo" -> {
			Set<String> seen = new HashSet<>();
			for (Rec o : orders(p.get("userNo"))) {
				if (seen.add(o.get("doctorId"))) {
					add(r, "doctorInfo", doctor2(doctor(o.get("doctorId"))));
				}
			}
		}
		case "lngLatSearch" -> nearby(p, r);
		case "searchOrder" -> {
			String no = p.get("orderNo");
			for (Rec o : orders(p.get("userNo"))) {
				if (no.isEmpty() || no.equals(o.get("orderNo"))) {
					add(r, "orderInfo", pick(o, ORDER));
				}
			}
		}
		case "cancelOrder" -> {
			Rec o = order(p.get("orderNo"));
			if (o == null || !o.get("userNo").equals(p.get("userNo"))) {
				throw new Fail("订单不存在");
			}
			if (!Arrays.asList("U", "U1", "S").contains(o.get("orderSts"))) {
				throw new Fail("该订单状态不能取消");
			}
			o.set("orderSts", "R").set("cancelReason", p.get("cancelReason"));
		}
		case "purchase" -> purchase(p, r);
		case "getOrderToPayment" -> billList(p, r);
		case "getDetailToPayment" -> {
			Rec b = bill(p.get("infoSeq"));
			if (b == null || !b.get("hospitalId").equals(p.get("hospitalId"))) {
				throw new Fail("未找到该缴费记录");
			}
			r.put("totalAmout", b.get("payAmout"));
			for (Rec i : b.list) {
				add(r, "orderDetailInfo", pick(i, ITEM));
			}
		}
		case "purchaseForBigOrder" -> {
			Rec b = bill(p.get("infoSeq"));
			if (b == null || !b.get("hospitalId").equals(p.get("hospitalId"))) {
				throw new Fail("未找到该缴费记录");
			}
			Rec u = userByNo(p.get("userNo"));
			if (!b.get("jkk").equals(u.get("userJKK")) && !b.get("jkk").equals(p.get("userJKK"))) {
				throw new Fail("该缴费记录不属于当前用户");
			}
			if (!b.get("orderStatus").equals("U")) {
				throw new Fail("该缴费记录不是待付款状态");
			}
			if (!p.get("payAmout").isEmpty() && !p.get("payAmout").equals(b.get("payAmout"))) {
				throw new Fail("缴费金额与账单不符");
			}
			b.set("traceNo", traceNo());
			r.put("orderNo", b.get("orderNumber"));
			r.put("traceNo", b.get("traceNo"));
		}
		default -> {
			return null;
		}
		}
		return r;
	}

	private void login(Map<String, String> p, Map<String, Object> r) {
		Rec u = user(p.get("account"));
		if (u == null || !u.get("password").equalsIgnoreCase(p.get("password"))) {
			throw new Fail("用户名或密码错误");
		}
		r.putAll(pick(u, LOGIN));
		for (Rec c : u.list) {
			add(r, "contactList", pick(c, CONTACT));
		}
	}

	private void sendCode(Map<String, String> p) {
		String mobile = p.get("mobile");
		String business = p.get("business");
		if (!mobile.matches("1[3-9]\\d{9}")) {
			throw new Fail("请输入正确的手机号码");
		}
		if (business.equals("2")) {
			Rec u = resetUser(p);
			if (!u.get("mobile").equals(mobile)) {
				throw new Fail("手机号码与账户绑定的手机号码不一致");
			}
		} else if (business.equals("4")) {
			Rec u = user(p.get("userIdCard"));
			if (u != null && u.get("mobile").equals(mobile)) {
				throw new Fail("您已经绑定该手机号码，无需重复绑定");
			}
		} else if (!business.equals("1")) {
			throw new Fail("不支持的短信业务类型");
		}
		if (p.containsKey("verificationCode")) { // checking a code only
			if (!p.get("verificationCode").equals(codes.get(mobile + "|" + business))) {
				throw new Fail("验证码错误或已失效");
			}
			return;
		}
		String code = String.format("%06d", random.nextInt(1_000_000));
		codes.put(mobile + "|" + business, code);
		System.out.println("[platform] SMS to " + mobile + " (business " + business + "): 验证码 " + code);
	}

	private void useCode(String mobile, String business, String code) {
		String key = mobile + "|" + business;
		if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
			throw new Fail("验证码错误或已失效");
		}
		codes.remove(key);
	}

	private void register(Map<String, String> p) {
		String account = p.get("userAccount");
		String idCard = p.get("userIdCard");
		String password = p.get("password");
		if (!account.matches("[A-Za-z][A-Za-z0-9_]{3,19}")) {
			throw new Fail("用户名须为字母开头的4-20位字母、数字或下划线");
		}
		if (idCard.isEmpty() || !password.matches("\\S{6,16}")) {
			throw new Fail("证件号码或密码格式不正确");
		}
		if (find(users, u -> u.get("account").equalsIgnoreCase(account)) != null) {
			throw new Fail("该用户名已被注册");
		}
		if (find(users, u -> u.get("userIdCard").equalsIgnoreCase(idCard)) != null) {
			throw new Fail("该证件号码已被注册");
		}
		String mobile = p.get("mobile");
		useCode(mobile, "1", p.get("verificationCode"));
		String idType = p.get("userIdType");
		String gender = p.get("userGender");
		String birthday = p.get("userBirthday");
		if (idType.equals("01") && idCard.length() == 18) { // both read off the ID number
			gender = (idCard.charAt(16) - '0') % 2 == 1 ? "M" : "F";
			birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
		}
		int no = users.stream().mapToInt(u -> Integer.parseInt(u.get("userNo"))).max().orElse(10000) + 1;
		users.add(new Rec().set("userNo", String.valueOf(no)).set("account", account).set("password", md5(password))
				.set("userIdType", idType).set("userIdCard", idCard.toUpperCase()).set("userJKK", "").set("userSMK", "")
				.set("userYBK", "").set("userName", p.get("userName")).set("userGender", gender)
				.set("userBirthday", birthday).set("mobile", mobile).set("address", p.get("address")));
	}

	/** The account a reset is for: by user name when given, else by ID number. */
	private Rec resetUser(Map<String, String> p) {
		String account = p.get("userAccount");
		String idCard = p.get("userIdCard");
		Rec u = !account.isEmpty() ? find(users, x -> x.get("account").equals(account))
				: idCard.isEmpty() ? null : find(users, x -> x.get("userIdCard").equalsIgnoreCase(idCard));
		if (u == null) {
			throw new Fail(account.isEmpty() ? "该证件号码未注册" : "该用户名不存在");
		}
		return u;
	}

	private void resetPassword(Map<String, String> p) {
		Rec u = resetUser(p);
		String mobile = p.get("mobile");
		if (!u.get("mobile").equals(mobile)) {
			throw new Fail("手机号码与账户绑定的手机号码不一致");
		}
		String pw = md5Param(p, "newPassword");
		useCode(mobile, "2", p.get("verificationCode"));
		u.set("password", pw);
	}

	private String md5Param(Map<String, String> p, String name) {
		String v = p.get(name).toLowerCase();
		if (!v.matches("[0-9a-f]{32}")) {
			throw new Fail("密码格式不正确");
		}
		return v;
	}

	private void addCard(Map<String, String> p) {
		Rec u = p.containsKey("userNo") ? userByNo(p.get("userNo")) : user(p.get("userIdCard"));
		if (u == null) {
			throw new Fail("请先登录");
		}
		String type = p.get("cardType");
		String no = p.get("cardNo");
		String field = type.equals("1") ? "userJKK" : type.equals("2") ? "userSMK" : null;
		if (field == null) {
			throw new Fail("卡类型错误");
		}
		if (!no.matches(type.equals("1") ? "\\d{10,20}" : "\\d{8,20}")) {
			throw new Fail(type.equals("1") ? "请输入正确的健康卡号" : "请输入正确的市民卡号");
		}
		if (find(users, x -> x != u && x.get(field).equals(no)) != null) {
			throw new Fail("该卡号已被其他用户绑定");
		}
		u.set(field, no);
	}

	private int nextContactNo() {
		return users.stream().flatMap(u -> u.list.stream()).mapToInt(c -> Integer.parseInt(c.get("contactNo"))).max().orElse(100) + 1;
	}

	private Rec contactOf(Map<String, String> p) {
		Rec c = find(userByNo(p.get("userNo")).list, x -> x.get("contactNo").equals(p.get("contactNo")));
		if (c == null) {
			throw new Fail("联系人不存在");
		}
		return c;
	}

	/** Fills a contact from the request's contact fields. */
	private Rec contact(Rec c, Map<String, String> p) {
		if (p.get("contactName").trim().isEmpty()) {
			throw new Fail("请输入联系人姓名");
		}
		for (String k : CONTACT) {
			if (!k.equals("contactNo")) {
				c.set(k, p.get(k));
			}
		}
		return c;
	}

	private void versionCheck(Map<String, String> p, Map<String, Object> r, String base) {
		String v = p.get("version");
		String latest = version.get("latest");
		String forced = version.get("forced");
		String flag = compare(v, forced) < 0 ? "2" : compare(v, latest) < 0 ? "1" : "0";
		r.putAll(map("lastVersion", latest, "lastVersionName", "T13 " + latest, "updateDes", version.get("desc"),
				"udateAddress", base + "files/" + appFile(), "lastUpdateVersion", forced, "versionUpdateFlag", flag));
	}

	/** Compares dotted versions numerically ("1.0" < "1.0.1" < "1.1"). */
	static int compare(String x, String y) {
		String[] a = x.split("\\D+"), b = y.split("\\D+");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long m = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
			long n = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
			if (m != n) {
				return Long.compare(m, n);
			}
		}
		return 0;
	}

	// ------------------------------------------------------------------ booking

	private void hospitals(Map<String, String> p, Map<String, Object> r) {
		String flag = p.get("flag");
		for (Rec h : hospitals) {
			if ((flag.equals("2") && !h.get("payment").equals("1")) || (flag.equals("3") && !h.get("today").equals("1"))
					|| !matches(p, "hospitalId", h.get("hospitalId")) || !matches(p, "hospAreaId", h.get("hospAreaId"))
					|| !matches(p, "hospLevel", h.get("hospLevel"))
					|| !h.get("hospitalName").contains(p.get("hospitalName").trim())) {
				continue;
			}
			add(r, "hospitalInfo", pick(h, HOSPITAL));
		}
	}

	private static boolean matches(Map<String, String> p, String k, String v) {
		String want = p.get(k);
		return want.isEmpty() || want.equals(v);
	}

	private void nearby(Map<String, String> p, Map<String, Object> r) {
		double lng, lat;
		try {
			lng = Double.parseDouble(p.get("lng"));
			lat = Double.parseDouble(p.get("lat"));
		} catch (RuntimeException e) {
			throw new Fail("定位信息有误，请稍后再试");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Rec h : hospitals) {
			double km = km(lat, lng, Double.parseDouble(h.get("lat")), Double.parseDouble(h.get("lng")));
			Map<String, Object> m = pick(h, HOSPITAL);
			m.put("Distance", String.format("%.2f", km));
			list.add(m);
		}
		list.sort((x, y) -> Double.compare(Double.parseDouble((String) x.get("Distance")), Double.parseDouble((String) y.get("Distance"))));
		if (!list.isEmpty()) {
			r.put("hospitalInfo", list);
		}
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	private Set<String> deptAndBelow(String deptId) {
		Set<String> ids = new HashSet<>();
		ids.add(deptId);
		for (boolean grew = true; grew;) {
			grew = false;
			for (Rec d : depts) {
				if (ids.contains(d.get("parentId")) && ids.add(d.get("deptId"))) {
					grew = true;
				}
			}
		}
		return ids;
	}

	private void regInfo(String key, Map<String, String> p, Map<String, Object> r) {
		Rec doc = doctor(p.get("doctorId"));
		LocalDate now = LocalDate.now();
		boolean sameDay = key.endsWith("Today");
		LocalDate from = sameDay ? now : parseDate(p.get("startDate")), to = sameDay ? now : parseDate(p.get("endDate"));
		if (from.isBefore(now)) {
			from = now;
		}
		if (to.isAfter(now.plusDays(30))) {
			to = now.plusDays(30);
		}
		List<Map<String, Object>> days = new ArrayList<>();
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			Map<String, Object> day = map("regDate", d.toString(), "regWeekDay", "星期" + WEEK.charAt(d.getDayOfWeek().getValue() - 1));
			for (String flag : words("1 2 3")) {
				Rec sh = shift(doc.get("doctorId"), d.toString(), flag);
				if (sh != null) {
					int[] c = counts(sh, d.toString());
					add(day, "timeRegInfo", map("timeFlag", flag, "regStatus", c[1] > 0 ? "1" : "0",
							"regTotalCount", String.valueOf(c[0]), "regleaveCount", String.valueOf(c[1]),
							"regFee", sh.get("regFee"), "treatFee", sh.get("treatFee"), "isTimeReg", sh.list.isEmpty() ? "0" : "1"));
				}
			}
			if (day.containsKey("timeRegInfo")) {
				days.add(day);
			}
		}
		if (!days.isEmpty()) { // no regInfo at all: the app says the doctor has no numbers
			add(r, "regInfo", map("timeRegInfoList", days));
		}
	}

	private void addOrder(String key, Map<String, String> p, Map<String, Object> r) {
		Rec doc = doctor(p.get("doctorId"));
		String date = p.get("regDate");
		String flag = p.containsKey("timfFlag") ? p.get("timfFlag") : p.get("timeFlag");
		boolean sameDay = key.endsWith("Today");
		if (sameDay && !date.equals(today())) {
			throw new Fail("当天挂号只能预约今天的号源");
		}
		Rec sh = shift(doc.get("doctorId"), date, flag);
		if (sh == null || parseDate(date).isBefore(LocalDate.now())) {
			throw new Fail("该医生在所选时段没有号源");
		}
		Rec u = find(users, x -> !p.get("operIdCard").isEmpty() && x.get("userIdCard").equalsIgnoreCase(p.get("operIdCard")));
		if (u == null) {
			u = find(users, x -> x.get("mobile").equals(p.get("operMobile")));
		}
		if (u == null) {
			throw new Fail("请先登录");
		}
		String start = "", end = "";
		if (sh.list.isEmpty()) {
			if (counts(sh, date)[1] <= 0) {
				throw new Fail("该时段号源已满，请选择其他时段");
			}
		} else {
			Rec sl = find(sh.list, x -> x.get("startTime").equals(p.get("startTime")));
			if (sl == null) {
				throw new Fail("请选择就诊时段");
			}
			if (left(sh, sl, date) <= 0) {
				throw new Fail("此时段没有号源剩余！");
			}
			start = sl.get("startTime");
			end = sl.get("endTime");
		}
		String status = !sameDay && hospital(doc.get("hospitalId")).get("payFlag").equals("1") ? "U1" : "U";
		Rec o = newOrder(u, doc, date, flag, start, end, sh.get("regFee"), sh.get("treatFee"), status, LocalDateTime.now(),
				p.get("userName"), p.get("userIdCard"));
		if (!p.get("regType").isEmpty()) { // kept as the app sends it (1 same day, 2 ahead)
			o.set("regType", p.get("regType"));
		}
		orders.add(o);
		r.put("orderNo", o.get("orderNo"));
		r.put("payFlag", status.equals("U1") ? "1" : "0");
	}

	private Rec newOrder(Rec u, Rec doc, String date, String flag, String start, String end, String fee, String treat,
			String status, LocalDateTime at, String patient, String patientIdCard) {
		Rec h = hospital(doc.get("hospitalId"));
		Rec d = find(depts, x -> x.get("deptId").equals(doc.get("deptId")));
		int n = ++seq;
		return new Rec().set("orderNo", at.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", n))
				.set("orderDate", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
				.set("infoSeq", String.valueOf(700000 + n)).set("orderSts", status)
				.set("regType", date.equals(today()) ? "1" : "2").set("userNo", u.get("userNo"))
				.set("hospitalId", h.get("hospitalId")).set("hospitalName", h.get("hospitalName"))
				.set("deptId", d.get("deptId")).set("deptName", d.get("deptName"))
				.set("doctorId", doc.get("doctorId")).set("doctorName", doc.get("doctorName")).set("title", doc.get("title"))
				.set("regDate", date).set("timeFlag", flag).set("regBeginTime", start).set("regEndTime", end)
				.set("fee", fee).set("treatfee", treat).set("patientName", patient).set("patientIdCard", patientIdCard);
	}

	/** The shift of a doctor on a date (offset from today) and half-day, or null. */
	private Rec shift(String doctorId, String date, String flag) {
		LocalDate d;
		try {
			d = parseDate(date);
		} catch (Fail e) {
			return null;
		}
		String off = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), d));
		return find(shifts, s -> s.get("doctorId").equals(doctorId) && s.get("timeFlag").equals(flag)
				&& Arrays.asList(s.get("days").split(",")).contains(off));
	}

	private boolean hasShift(Rec doc, String date) {
		return Arrays.stream(words("1 2 3")).anyMatch(flag -> shift(doc.get("doctorId"), date, flag) != null);
	}

	/** Live (not cancelled) orders of this shift on date, or of one of its slots when sl is given. */
	private int taken(Rec sh, Rec sl, String date) {
		return (int) orders.stream().filter(o -> o.get("doctorId").equals(sh.get("doctorId")) && o.get("regDate").equals(date)
				&& o.get("timeFlag").equals(sh.get("timeFlag")) && !Arrays.asList("R", "T").contains(o.get("orderSts"))
				&& (sl == null || o.get("regBeginTime").equals(sl.get("startTime")))).count();
	}

	private int left(Rec sh, Rec sl, String date) {
		return Math.max(0, Integer.parseInt(sl.get("left")) - taken(sh, sl, date));
	}

	/** {total, left} of a half-day. */
	private int[] counts(Rec sh, String date) {
		if (sh.list.isEmpty()) {
			return new int[] { Integer.parseInt(sh.get("total")), Math.max(0, Integer.parseInt(sh.get("left")) - taken(sh, null, date)) };
		}
		int total = 0, left = 0;
		for (Rec sl : sh.list) {
			total += Integer.parseInt(sl.get("total"));
			left += left(sh, sl, date);
		}
		return new int[] { total, left };
	}

	// ------------------------------------------------------------------ orders and bills

	private void purchase(Map<String, String> p, Map<String, Object> r) {
		String no = p.get("orderNo");
		Rec o = order(no);
		Rec b = o != null ? null : find(bills, x -> x.get("orderNumber").equals(no));
		if (o == null && b == null) {
			throw new Fail("订单不存在");
		}
		String field = o != null ? "orderSts" : "orderStatus";
		Rec rec = o != null ? o : b;
		String st = rec.get(field);
		if (!(st.equals("U") || st.equals("U1") && o != null || st.equals("S"))) {
			throw new Fail("该订单状态不能支付");
		}
		if (!paid.contains(no)) {
			throw new Fail(st.equals("S") ? "该订单已支付" : "支付未完成，请完成支付后再试");
		}
		if (rec.get("traceNo").isEmpty()) {
			rec.set("traceNo", traceNo());
		}
		rec.set(field, "S");
		r.put("orderNo", no);
		r.put("traceNo", rec.get("traceNo"));
	}

	private void billList(Map<String, String> p, Map<String, Object> r) {
		if (p.get("hospitalId").isEmpty()) {
			throw new Fail("请选择医院");
		}
		Rec u = find(users, x -> x.get("userNo").equals(p.get("userNo")));
		String jkk = !p.get("userJKK").isEmpty() ? p.get("userJKK") : u == null ? "" : u.get("userJKK");
		LocalDate from = parseDate(p.get("startDate")), to = parseDate(p.get("endDate"));
		if (from.isAfter(to)) {
			throw new Fail("开始日期不能晚于结束日期");
		}
		for (Rec b : bills) {
			LocalDate d = LocalDate.parse(b.get("date"));
			if (!jkk.isEmpty() && b.get("jkk").equals(jkk) && b.get("hospitalId").equals(p.get("hospitalId"))
					&& !d.isBefore(from) && !d.isAfter(to)) {
				add(r, "orderList", pick(b, BILL));
			}
		}
		if (!r.containsKey("orderList")) {
			throw new Fail("该时间段内没有缴费记录");
		}
		Rec owner = u != null ? u : find(users, x -> x.get("userJKK").equals(jkk));
		r.put("patientName", owner == null ? "" : owner.get("userName"));
	}

	// ------------------------------------------------------------------ helpers

	private Rec userByNo(String userNo) {
		Rec u = find(users, x -> x.get("userNo").equals(userNo));
		if (u == null) {
			throw new Fail("用户不存在，请重新登录");
		}
		return u;
	}

	private Rec hospital(String id) {
		Rec h = find(hospitals, x -> x.get("hospitalId").equals(id));
		if (h == null) {
			throw new Fail("医院不存在");
		}
		return h;
	}

	private Rec doctor(String id) {
		Rec d = find(doctors, x -> x.get("doctorId").equals(id));
		if (d == null) {
			throw new Fail("医生不存在");
		}
		return d;
	}

	/** A doctor with the hospital's and department's fields (DoctorInfo2). */
	private Map<String, Object> doctor2(Rec doc) {
		Rec h = hospital(doc.get("hospitalId"));
		Rec d = find(depts, x -> x.get("deptId").equals(doc.get("deptId")));
		return map("hospitalId", h.get("hospitalId"), "deptId", d.get("deptId"), "doctorId", doc.get("doctorId"),
				"doctorName", doc.get("doctorName"), "title", doc.get("title"), "hospitalAddr", h.get("addr"),
				"hospitalMobile", h.get("telephone"), "hospitalLevel", h.get("hospLevel"), "hospitalName", h.get("hospitalName"),
				"deptName", d.get("deptName"), "Desc", doc.get("desc"));
	}

	private static String need(Map<String, String> p, String k, String message) {
		String v = p.get(k).trim();
		if (v.isEmpty()) {
			throw new Fail(message);
		}
		return v;
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static String date(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	static LocalDate parseDate(String s) {
		try {
			return LocalDate.parse(s.trim().replace('/', '-'), DateTimeFormatter.ofPattern("yyyy-M-d"));
		} catch (RuntimeException e) {
			throw new Fail("日期格式不正确：" + s);
		}
	}

	private String traceNo() {
		return "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++seq);
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	static Map<String, Object> pick(Rec rec, String[] fields) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : fields) {
			m.put(k, rec.get(k));
		}
		return m;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Appends an item to the list field k of a reply (or of a list item). */
	@SuppressWarnings("unchecked")
	static void add(Map<String, Object> m, String k, Map<String, Object> item) {
		((List<Object>) m.computeIfAbsent(k, x -> new ArrayList<>())).add(item);
	}

	static Rec find(List<Rec> list, java.util.function.Predicate<Rec> test) {
		for (Rec r : list) {
			if (test.test(r)) {
				return r;
			}
		}
		return null;
	}

	static String[] words(String s) {
		return s.split(" ");
	}

	static Rec rec(Element e) {
		Rec r = new Rec();
		r.attributes.putAll(attrs(e));
		return r;
	}

	static Map<String, String> attrs(Element e) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node n = e.getAttributes().item(i);
			m.put(n.getNodeName(), n.getNodeValue());
		}
		return m;
	}

	static List<Element> kids(Element e) {
		List<Element> l = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				l.add((Element) n);
			}
		}
		return l;
	}
}
