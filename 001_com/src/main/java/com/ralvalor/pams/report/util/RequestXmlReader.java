/*
 * Turns a request body into a RequestContent for display. Text that is not XML, or cannot be
 * parsed, becomes one unnamed node holding the raw text. XML yields the root's Type text and one
 * LeafNode for each leaf element, in document order. A leaf value at least FILE_MIN_LENGTH
 * characters long that decodes as Base64 is written as a file under the directory given to the
 * constructor, and the node then shows the file name instead of the content.
 */
package com.ralvalor.pams.report.util;

import com.ralvalor.pams.report.entity.LeafNode;
import com.ralvalor.pams.report.entity.RequestContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * xml 请求文件 解析类:取请求类型和各叶子节点,附件(Base64 内容)保存到下载目录
 */
public class RequestXmlReader {

	private static final Logger log = LoggerFactory.getLogger(RequestXmlReader.class);

	/** 内容长度达到此值且为 Base64 时按附件处理 */
	private static final int FILE_MIN_LENGTH = 1024;

	/** 附件保存目录 */
	private String path;

	/** 请求记录 ID,附件文件名的前缀 */
	private String id;

	/**
	 * A null path turns off attachment saving. The id becomes the prefix of every file name this
	 * reader saves.
	 */
	public RequestXmlReader(String path, String id) {
		this.path = path;
		this.id = id;
	}

	/**
	 * The returned content always has a node list. For blank input that list stays empty and the
	 * type stays unset.
	 */
	public RequestContent getReqContent(String xml) {
		RequestContent content = new RequestContent();
		List<LeafNode> nodeList = new ArrayList<LeafNode>();
		content.setNodeList(nodeList);
		if (StringUtils.isBlank(xml)) {
			return content;
		}
		if (!xml.trim().startsWith("<")) {
			// 非 xml 请求,原样显示
			LeafNode node = new LeafNode();
			node.setValue(xml);
			nodeList.add(node);
			return content;
		}
		try {
			SAXReader reader = new SAXReader();
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = reader.read(new StringReader(xml.trim()));
			Element root = document.getRootElement();
			Element type = root.element("Type");
			// A missing Type element gives an empty type rather than null.
			content.setType(type == null ? "" : type.getTextTrim());
			// The path starts empty, so top-level leaves carry just their own name.
			addLeafNodes(root, "", nodeList);
		} catch (Exception e) {
			// On any failure the raw text is appended as one more node after any nodes already
			// added, so the page can still show the request.
			log.error("请求报文解析失败", e);
			LeafNode node = new LeafNode();
			node.setValue(xml);
			nodeList.add(node);
		}
		return content;
	}

	/**
	 * Walks the children depth-first in document order. An element that has child elements adds no
	 * node itself and passes its path down, so <Root><A><B>x</B></A></Root> gives one node named
	 * A/B with value x.
	 */
	private void addLeafNodes(Element element, String parentName, List<LeafNode> nodeList) {
		for (Object o : element.elements()) {
			Element child = (Element) o;
			String name = parentName.length() == 0 ? child.getName() : parentName + "/" + child.getName();
			if (!child.elements().isEmpty()) {
				addLeafNodes(child, name, nodeList);
				continue;
			}
			// Only the top-level Type leaf is skipped, because getReqContent already took it as
			// the request type; a nested Type is kept.
			if (parentName.length() == 0 && "Type".equals(child.getName())) {
				continue;
			}
			LeafNode node = new LeafNode();
			node.setName(name);
			node.setValue(child.getTextTrim());
			// The list size before the add is this node's zero-based position, which gives each
			// node of one request a different file name.
			saveFile(node, nodeList.size());
			nodeList.add(node);
		}
	}

	/**
	 * Base64 内容的节点保存为下载目录中的文件
	 */
	private void saveFile(LeafNode node, int index) {
		String value = node.getValue();
		// Short values, or a reader without a directory, leave the node as plain text. The length
		// is counted before whitespace is stripped.
		if (value.length() < FILE_MIN_LENGTH || path == null) {
			return;
		}
		byte[] data;
		try {
			// Whitespace such as line breaks is removed first because the basic decoder rejects
			// it. Text that is still not valid Base64 stays as plain text.
			data = Base64.getDecoder().decode(value.replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			return;
		}
		String suffix = "dat";
		// The suffix comes from the leading bytes: FF D8 gives jpg, 89 'P' 'N' 'G' gives png, and
		// anything else gives dat. Both checks need more than three bytes.
		if (data.length > 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
			suffix = "jpg";
		} else if (data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
			suffix = "png";
		}
		// For id abc and a node at position 2 holding PNG data, the file name is abc_2.png.
		String fileName = id + "_" + index + "." + suffix;
		File dir = new File(path);
		// The result of mkdirs is ignored, so a directory that cannot be created shows up as a
		// write failure below.
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
			out.write(data);
			// The node changes only when the write returns, so a failed write leaves the Base64
			// text as the value.
			node.setFileName(fileName);
			node.setValue(fileName);
		} catch (Exception e) {
			log.error("附件保存失败:" + fileName, e);
		}
	}
}
