/*
 * Shared helpers for web code: JSON conversion through one static Jackson mapper, text responses
 * written with a fixed encoding, date formatting and arithmetic, string cleanup, client IP lookup,
 * and reading properties from the classpath. Properties are read again from the classpath on every
 * lookup, and a missing file yields empty values. getProFile and checkFilterUrl are instance
 * methods, so callers need an Util object for them; the rest are static.
 */
package com.ralvalor.pams.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公用工具类：JSON读写、响应输出、日期处理、配置文件读取等
 */
public class Util {

	private static final Logger log = LoggerFactory.getLogger(Util.class);

	/** 过滤器等系统参数配置文件 */
	public static final String PRO_FILE = "pams.properties";

	/** 系统配置文件 */
	public static final String CONFIG_FILE = "config.properties";

	/** 协警(辅警)人员类型 */
	private static final String PERSON_TYPE_XJ = "2";

	/**
	 * A configured ObjectMapper is thread-safe, so one shared instance serves every call.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * 对象转JSON字符串
	 */
	public static String toJsonStr(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (IOException e) {
			throw new IllegalArgumentException("对象转换JSON失败：" + e.getMessage(), e);
		}
	}

	/**
	 * JSON字符串转对象，params为泛型参数类型(如 PageBean.class, Object.class 即 PageBean&lt;Object&gt;)
	 */
	@SuppressWarnings("unchecked")
	public static <T> T readValue(String content, Class<T> valueType, Class<?>... params) {
		try {
			// With no type parameters the plain class is used; otherwise a parametric type is
			// built so that generic fields are read into the given element type rather than into
			// maps.
			if (params == null || params.length == 0) {
				return MAPPER.readValue(content, valueType);
			}
			JavaType type = MAPPER.getTypeFactory().constructParametricType(valueType, params);
			// The cast is unchecked because the JavaType overload is not tied to T.
			return (T) MAPPER.readValue(content, type);
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转换对象失败：" + e.getMessage(), e);
		}
	}

	/** 以 text/plain UTF-8 输出文本 */
	public static void writeUtf8Text(HttpServletResponse response, String text) {
		write(response, "text/plain;charset=UTF-8", text);
	}

	/** 以 text/html UTF-8 输出文本(文件上传等iframe提交的返回) */
	public static void writeUtf8Text1(HttpServletResponse response, String text) {
		write(response, "text/html;charset=UTF-8", text);
	}

	/** 以 application/json UTF-8 输出JSON */
	public static void writeUtf8JSON(HttpServletResponse response, String json) {
		write(response, "application/json;charset=UTF-8", json);
	}

	private static void write(HttpServletResponse response, String contentType, String text) {
		// The encoding is set before getWriter is called, because the writer's charset is fixed
		// once the writer is obtained.
		response.setCharacterEncoding("UTF-8");
		response.setContentType(contentType);
		response.setHeader("Cache-Control", "no-cache");
		try {
			PrintWriter out = response.getWriter();
			// A null text writes an empty body rather than the word "null".
			out.write(text == null ? "" : text);
			out.close(); // 一次请求只输出一次：其后的输出不再写入
		} catch (IOException e) {
			// Write failures are only logged, so the caller gets no signal that the body was not
			// sent.
			log.error("输出响应内容失败", e);
		}
	}

	/**
	 * 判断字符串是否为空(null或去空格后为空串)
	 */
	public static boolean varCheckEmp(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 按格式取当前时间 */
	public static String getDate(String format) {
		return getDate(format, new Date());
	}

	/** 按格式格式化时间，时间为空返回空串 */
	public static String getDate(String format, Date date) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat is made on each call because that class is not thread-safe.
		return new SimpleDateFormat(format).format(date);
	}

	/** 毫秒数转为 yyyy-MM-dd HH:mm:ss */
	public static String getStrDate(Long time) {
		// A null time gives "", the same as getDate does for a null date.
		return time == null ? "" : getDate("yyyy-MM-dd HH:mm:ss", new Date(time));
	}

	/** 解析 yyyy-MM-dd 格式日期 */
	public static Date parseDate(String date) throws ParseException {
		return parseDate(date, "yyyy-MM-dd");
	}

	/** 按格式解析日期 */
	public static Date parseDate(String date, String format) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Strict parsing: month 13 or day 32 throws ParseException instead of rolling over, though
		// text after a valid date is still ignored by parse.
		sdf.setLenient(false);
		return sdf.parse(date);
	}

	/** yyyy-MM-dd HH:mm:ss 格式时间转毫秒数 */
	public static long getLongDate(String date) throws ParseException {
		return parseDate(date, "yyyy-MM-dd HH:mm:ss").getTime();
	}

	/** 日期加减天数 */
	public static Date relationDate(Date date, int days) {
		return add(date, Calendar.DATE, days);
	}

	/** 日期加减月数 */
	public static Date relationMonth(Date date, int months) {
		return add(date, Calendar.MONTH, months);
	}

	/**
	 * Calendar.add adjusts the day if it would overflow: adding one month to the 31st lands on the
	 * last day of a shorter month. date must not be null.
	 */
	private static Date add(Date date, int field, int amount) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(field, amount);
		return cal.getTime();
	}

	/** 比较两个时间：前者早于后者返回负数，相等返回0，晚于返回正数 */
	public static int compare(Date date1, Date date2) {
		// Neither date may be null; a null date1 throws NullPointerException.
		return date1.compareTo(date2);
	}

	/** 去掉字符串左右空白(含全角空格) */
	public static String lrTrim(String str) {
		if (str == null) {
			return null;
		}
		// U+3000 and the no-break space U+00A0 are mapped to plain spaces before strip, which
		// relies on Character.isWhitespace; those inside the text are converted too.
		return StringUtils.strip(str.replace('\u3000', ' ').replace('\u00A0', ' '));
	}

	/** 按人员类型转换显示名称：协警(辅警)名称后加标注 */
	public static String cvNameByPersonType(String name, String personType) {
		// Only type "2" gets the suffix; a null or other personType returns the name unchanged.
		if (PERSON_TYPE_XJ.equals(personType)) {
			return name + "(辅警)";
		}
		return name;
	}

	/** 列表转为逗号分隔的字符串 */
	public static String listToString(List<String> list) {
		if (list == null) {
			return "";
		}
		// StringUtils.join writes null elements as empty strings.
		return StringUtils.join(list, ",");
	}

	/** 文件名转为UTF-8编码(下载文件名用)，非ASCII字符按%XX编码 */
	public static String toUtf8String(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// s must not be null. Chars up to 255 are kept as they are; any other char becomes its
			// UTF-8 bytes as %XX, e.g. '中' becomes %E4%B8%AD.
			if (c <= 255) {
				sb.append(c);
			} else {
				for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
					// Masking with 0xFF stops a negative byte from printing as ffffffe4.
					sb.append('%').append(Integer.toHexString(b & 0xFF).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/** 取请求客户端IP(经代理时取 x-forwarded-for 的第一个) */
	public static String getRemortIP(HttpServletRequest request) {
		String ip = request.getHeader("x-forwarded-for");
		// A blank header, or the value "unknown", falls back to the socket's remote address.
		if (StringUtils.isBlank(ip) || "unknown".equalsIgnoreCase(ip)) {
			return request.getRemoteAddr();
		}
		// The header lists the client first and then each proxy, so "first, second" yields
		// "first".
		return ip.split(",")[0].trim();
	}

	/** 读取系统配置文件 config.properties 中的值 */
	public static String getConfigFile(String key) {
		// A missing key, or a missing file, gives "".
		return loadProperties(CONFIG_FILE).getProperty(key, "");
	}

	/** 读取 pams.properties 中以逗号分隔的配置项 */
	public String[] getProFile(String key) {
		String value = loadProperties(PRO_FILE).getProperty(key, "");
		// StringUtils.split drops empty tokens, so "a,,b" yields two items; an empty value gives
		// an empty array, never null.
		String[] items = StringUtils.split(value, ',');
		for (int i = 0; i < items.length; i++) {
			items[i] = items[i].trim();
		}
		return items;
	}

	/** 判断url是否包含在配置项key所列的地址中 */
	public boolean checkFilterUrl(String url, String key) {
		for (String item : getProFile(key)) {
			// Matches on a substring anywhere in the url, so an item "/login" matches
			// "/app/login.do"; empty items are skipped because every url contains "".
			if (item.length() > 0 && url.contains(item)) {
				return true;
			}
		}
		return false;
	}

	private static Properties loadProperties(String name) {
		Properties pro = new Properties();
		// Reading through a UTF-8 reader lets the file hold Chinese text directly, whereas
		// Properties.load on a raw stream assumes ISO-8859-1; try-with-resources closes the
		// stream.
		try (InputStream in = Util.class.getClassLoader().getResourceAsStream(name)) {
			if (in == null) {
				// A missing file is only logged and an empty Properties is returned, so every
				// lookup falls back to its default.
				log.error("配置文件不存在：" + name);
			} else {
				pro.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			log.error("读取配置文件失败：" + name, e);
		}
		return pro;
	}
}
