/*
 * The inherited table serves lookups, while the PropertiesContext list drives output; load and
 * setProperty fill both together. store reads only the list, so a value added through any other
 * method can be looked up but is never written. Calling load twice appends to the same list, and
 * repeated keys are updated in place.
 */
package com.ralvalor.pams.syms.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 保留注释、空行和条目顺序的属性文件：load 读入后 setProperty 修改，store 按原样写回，
 * 只有改过或新增的条目重新转义。文件是合法 UTF-8 时按 UTF-8 读写，否则按 ISO-8859-1。
 */
public class SafeProperties extends Properties {

	private static final long serialVersionUID = 5011694856722313621L;

	private final PropertiesContext context = new PropertiesContext();

	/** 读入文件所用的字符集，写回时沿用 */
	private Charset charset = StandardCharsets.ISO_8859_1;

	public PropertiesContext getContext() {
		return context;
	}

	@Override
	public synchronized void load(InputStream inStream) throws IOException {
		// Reads the whole stream into memory first, because the charset can only be chosen after
		// all bytes are seen; the stream is not closed here.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = inStream.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		String text;
		try {
			// A strict decoder throws on the first malformed sequence instead of substituting
			// characters, and that exception triggers the ISO-8859-1 fallback.
			text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
			charset = StandardCharsets.UTF_8;
		} catch (CharacterCodingException e) {
			text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
			charset = StandardCharsets.ISO_8859_1;
		}
		BufferedReader reader = new BufferedReader(new StringReader(text));
		String line;
		while ((line = reader.readLine()) != null) {
			String trimmed = line.trim();
			if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("!")) {
				context.getCommentOrEntrys().add(line);
				continue;
			}
			StringBuilder logical = new StringBuilder(line);
			String part = line;
			// Joins continuation lines with the platform separator so the stored text can be
			// written back as it was; at end of input the loop keeps what it has.
			while (endsWithContinuation(part) && (part = reader.readLine()) != null) {
				logical.append(System.lineSeparator()).append(part);
			}
			Properties one = new Properties();
			// Parsing each logical line through a fresh Properties applies the standard escape and
			// separator rules; for example, a\ b=1 gives the key "a b".
			one.load(new StringReader(logical.toString()));
			for (String key : one.stringPropertyNames()) {
				String value = one.getProperty(key);
				super.put(key, value);
				// A key already in the list keeps its position and takes this line's value and
				// text, so a later duplicate line does not appear on store.
				context.put(key, value, logical.toString());
			}
		}
	}

	@Override
	public synchronized Object setProperty(String key, String value) {
		// A null line marks the entry for re-escaping; new keys are appended at the end of the
		// file.
		context.put(key, value, null);
		return super.put(key, value);
	}

	@Override
	public void store(OutputStream out, String comments) throws IOException {
		// Writes in the charset load detected, or ISO-8859-1 if load was never called; the writer
		// is flushed but not closed, so out stays open.
		Writer writer = new OutputStreamWriter(out, charset);
		if (comments != null) {
			writer.write("#" + comments + System.lineSeparator());
		}
		for (Object one : context.getCommentOrEntrys()) {
			String line = one instanceof PropertiesContext.PropertyEntry
					? ((PropertiesContext.PropertyEntry) one).getLine() : (String) one;
			writer.write(line + System.lineSeparator());
		}
		writer.flush();
	}

	/** 行尾有奇数个反斜杠时，下一行是续行 */
	private static boolean endsWithContinuation(String line) {
		// Counts trailing backslashes: "a=1\" has one and continues, while "a=1\\" has two, an
		// escaped backslash, and does not.
		int count = 0;
		for (int i = line.length() - 1; i >= 0 && line.charAt(i) == '\\'; i--) {
			count++;
		}
		return count % 2 == 1;
	}

	/**
	 * 文件内容：注释行（String）与条目（PropertyEntry）按原顺序排列
	 */
	public static class PropertiesContext {

		private final List<Object> commentOrEntrys = new ArrayList<Object>();

		public List<Object> getCommentOrEntrys() {
			return commentOrEntrys;
		}

		/** 修改已有条目的值，没有则追加；line 为 null 表示写回时重新转义 */
		void put(String key, String value, String line) {
			for (Object one : commentOrEntrys) {
				if (one instanceof PropertyEntry && ((PropertyEntry) one).getKey().equals(key)) {
					((PropertyEntry) one).value = value;
					((PropertyEntry) one).line = line;
					return;
				}
			}
			commentOrEntrys.add(new PropertyEntry(key, value, line));
		}

		/**
		 * 一个条目：键、值和它在文件中的原文
		 */
		public static class PropertyEntry {

			private final String key;

			private String value;

			private String line;

			PropertyEntry(String key, String value, String line) {
				this.key = key;
				this.value = value;
				this.line = line;
			}

			public String getKey() {
				return key;
			}

			public String getValue() {
				return value;
			}

			/** 原文；改过的条目按 Properties 的规则转义成 key=value */
			String getLine() throws IOException {
				if (line == null) {
					Properties one = new Properties();
					one.setProperty(key, value);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					one.store(out, null);
					String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1).trim();
					// The result is cached in line, so later stores reuse it until this key is set
					// again.
					line = text.substring(text.lastIndexOf('\n') + 1);
				}
				return line;
			}
		}
	}
}
