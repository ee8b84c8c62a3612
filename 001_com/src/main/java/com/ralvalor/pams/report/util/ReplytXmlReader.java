/*
 * Classifies a reply string and turns it into a ReplyContent. getReplyContent first matches short
 * plain-text prefixes for exit, collection and password-change replies. Only text starting with
 * "<?xml" is parsed, through getRootElemnet, and its Type element then chooses between collection,
 * query and login handling. Query replies are filled from the Items element by getData, getPage
 * and getRelation, and login replies by getLoginInfo. No parsed state is kept between calls: each
 * getReplyContent call re-reads and re-parses strXml.
 */
package com.ralvalor.pams.report.util;

import com.ralvalor.pams.report.entity.LoginInfo;
import com.ralvalor.pams.report.entity.PageInfo;
import com.ralvalor.pams.report.entity.RelatedQuery;
import com.ralvalor.pams.report.entity.ReplyContent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * xml 回复文件 解析类
 */
public class ReplytXmlReader {

	/**
	 * Raw reply text, fixed by the constructor and read by every method. A null value makes
	 * getReplyContent throw at its first startsWith call.
	 */
	private String strXml;

	public ReplytXmlReader(String strXml) {
		this.strXml = strXml;
	}

	/**
	 * Builds a new SAXReader on each call and parses strXml from memory. With these features off,
	 * the parser does not resolve external entities or load an external DTD. If the parser rejects
	 * a feature, the SAXException is rethrown as a DocumentException, so callers handle a single
	 * exception type.
	 */
	private Element getRootElemnet() throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		Document document = reader.read(new StringReader(strXml));
		Element rootElement = document.getRootElement();
		return rootElement;
	}

	public ReplyContent getReplyContent() throws DocumentException {
		ReplyContent replyContent = new ReplyContent();
		// Prefix checks run in this order and the first match wins. Input that matches none of
		// them, such as an empty string, returns a ReplyContent with no type or flag set.
		if (strXml.startsWith("-9")) {
			replyContent.setType("退出操作回复");// 退出操作回复
			replyContent.setResultFlag("success");
		} else if (strXml.startsWith("0") && !strXml.startsWith("0x")) {
			replyContent.setType("采集操作回复");// 采集操作回复
			replyContent.setResultFlag("success");
		} else if (strXml.startsWith("-1")) {
			replyContent.setType("采集操作回复");// 采集操作回复
			replyContent.setResultFlag("error");
			// Everything after the two-character prefix is the error reason: for "-1timeout" that
			// is "timeout", and for plain "-1" it is an empty string.
			replyContent.setErrorReason(StringUtils.substring(strXml, 2));
		} else if (strXml.startsWith("11") || strXml.startsWith("0x00000000")) {
			replyContent.setType("修改密码操作回复");// 修改密码操作回复
			replyContent.setResultFlag("success");
		} else if (strXml.startsWith("0x13014023")) {
			replyContent.setType("修改密码操作回复");// 修改密码操作回复
			replyContent.setResultFlag("error");
		} else if (strXml.startsWith("<?xml")) {
			Element rootElement = getRootElemnet();
			String title = getTitle(rootElement);
			// A missing or blank Type element marks a login reply. Any non-blank value other than
			// "0" and "-1" is treated as a query result.
			if (StringUtils.isNotBlank(title)) {
				if (title.equals("0")) {
					replyContent.setType("采集操作回复");// 采集操作回复
					replyContent.setResultFlag("success");
				} else if (title.equals("-1")) {
					replyContent.setType("采集操作回复");// 采集操作回复
					replyContent.setResultFlag("error");
					replyContent.setErrorReason(getResult(rootElement));
				} else {
					replyContent.setType("查询操作回复");// 查询操作回复
					replyContent.setResultFlag("success");
					replyContent.setDataList(getData(rootElement));
					replyContent.setPageInfo(getPage(rootElement));
					replyContent.setRelatedQuery(getRelation(rootElement));
				}
			} else {
				// 用户登录
				replyContent.setType("登录操作回复");// 用户登录操作回复
				// Unlike the other branches, this one sets no result flag for a login reply.
				replyContent.setLoginInfo(getLoginInfo(rootElement));
			}
		}
		return replyContent;
	}

	/**
	 * A missing child element leaves its field as an empty string rather than null.
	 */
	private LoginInfo getLoginInfo(Element rootElement) {
		String strJH = "";
		String strDWBM = "";
		String strSJH = "";
		String strDLSJ = "";

		Element jhElement = rootElement.element("PoliceNo");
		Element dwbmElement = rootElement.element("UnitsCoding");
		Element sjhElement = rootElement.element("MobileNo");
		Element dlsjElement = rootElement.element("DateTime");
		if (null != jhElement) {
			strJH = jhElement.getText();
		}
		if (null != dwbmElement) {
			strDWBM = dwbmElement.getText();
		}
		if (null != sjhElement) {
			strSJH = sjhElement.getText();
		}
		if (null != dlsjElement) {
			strDLSJ = dlsjElement.getText();
		}
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setCode(strJH);
		loginInfo.setDepCode(strDWBM);
		loginInfo.setLoginTime(strDLSJ);
		loginInfo.setMobile(strSJH);
		return loginInfo;
	}

	/**
	 * Returns the Type text, or "" when the element is absent, so callers can test it with
	 * isNotBlank without a null check.
	 */
	private String getTitle(Element rootElement) {
		String strTitle = "";
		Element typeElement = rootElement.element("Type");
		if (null != typeElement) {
			strTitle = typeElement.getText();
		}
		return strTitle;
	}

	private String getResult(Element rootElement) {
		String strResult = "";
		Element typeElement = rootElement.element("Result");
		if (null != typeElement) {
			strResult = typeElement.getText();
		}
		return strResult;
	}

	/**
	 * Returns null when there is no Items element. getData, getRelation and getPage each call
	 * element on the result directly, so a query reply must contain Items, and getData also needs
	 * Values inside it.
	 */
	private Element getItems(Element rootElement) {
		Element items = rootElement.element("Items");
		return items;
	}

	/**
	 * 返回数据 List<String[]>
	 * 
	 * @param rootElement
	 * @return
	 */
	private List<String[]> getData(Element rootElement) {
		Element values = getItems(rootElement).element("Values");
		List rowList = values.elements();
		List<String[]> dataArrayList = new ArrayList<String[]>();
		// 列名是第一行的数据 size 大于2才有值

		if (rowList.size() > 2) {
			// Row 0 is skipped, but row 1 is kept as the first array. In the sample in main there
			// are three rows (field codes, labels, one record), so the list holds the label row
			// and then the record. With two rows or fewer the list stays empty.
			for (int i = 1; i < rowList.size(); i++) {
				Element rowElement = (Element) rowList.get(i);
				List dataList = rowElement.elements();
				// Each array's length follows its own row's child count, so rows may differ in
				// length. Only element text is kept; attributes such as IsCode are dropped.
				String[] dataArray = new String[dataList.size()];
				for (int j = 0; j < dataList.size(); j++) {
					Element dataElement = (Element) dataList.get(j);
					dataArray[j] = dataElement.getText();
				}
				dataArrayList.add(dataArray);
			}
		}
		return dataArrayList;
	}

	/**
	 * 返回 相关查询 list
	 * 
	 * @param rootElement
	 * @return
	 */
	private List<RelatedQuery> getRelation(Element rootElement) {
		// Unlike Values, a missing Relation element gives an empty list rather than a failure.
		Element relationElement = getItems(rootElement).element(
				"Relation");
		List<RelatedQuery> relatedlist = new ArrayList<RelatedQuery>();
		if (null != relationElement) {
			List listRelNode = relationElement.elements();
			int intListRelNode = listRelNode.size();
			if (intListRelNode > 0) {
				for (int i = 0; i < intListRelNode; i++) {
					Element relNode = (Element) listRelNode.get(i);

					Element sortElement = relNode.element("Sort");
					Element nameElement = relNode.element("Name");
					Element conditionElement = relNode.element("Condition");
					Element dbSourceElement = relNode.element("DbSource");
					Element alertElement = relNode.element("Alert");
					RelatedQuery relatedQuery = new RelatedQuery();
					// nodeNumber is the node's zero-based position under Relation, stored as text,
					// so the first node gets "0".
					relatedQuery.setNodeNumber(i + "");
					if (null != sortElement) {
						relatedQuery.setRequestType(sortElement.getText());
					}
					if (null != nameElement) {
						relatedQuery.setRelateName(nameElement.getText());
					}
					if (null != conditionElement) {
						relatedQuery.setRelateContion(conditionElement
								.getText());
					}
					if (null != dbSourceElement) {
						relatedQuery.setDataSource(dbSourceElement.getText());
					}
					if (null != alertElement) {
						relatedQuery.setAlertInfo(alertElement.getText());
					}
					relatedlist.add(relatedQuery);
				}
			}
		}
		return relatedlist;
	}

	/**
	 * 返回 page 对象
	 * 
	 * @param rootElement
	 * @return
	 */
	private PageInfo getPage(Element rootElement) {
		PageInfo pageInfo = new PageInfo();
		// A missing Page element returns a PageInfo with every field unset, and each missing child
		// leaves only its own field unset. Text is copied as is, with no number parsing.
		Element pageElement = getItems(rootElement).element("Page");
		if (null != pageElement) {
			Element sizeElement = pageElement.element("Size");
			Element totalLenElement = pageElement.element("TotalLen");
			Element currentLenElement = pageElement.element("CurrentLen");
			Element totalPageElement = pageElement.element("TotalPage");
			Element beginNoElement = pageElement.element("BeginNo");
			Element sourceConditionElement = pageElement
					.element("SourceCondition");
			Element sourceDbSourceElement = pageElement
					.element("SourceDbSource");
			if (null != sizeElement) {
				pageInfo.setPageCounts(sizeElement.getText());
			}
			if (null != totalLenElement) {
				pageInfo.setAllCounts(totalLenElement.getText());
			}
			if (null != currentLenElement) {
				pageInfo.setReturnCounts(currentLenElement.getText());
			}
			if (null != totalPageElement) {
				pageInfo.setAllPages(totalPageElement.getText());
			}
			if (null != beginNoElement) {
				pageInfo.setBeginNumber(beginNoElement.getText());
			}
			if (null != sourceConditionElement) {
				pageInfo.setQueryContion(sourceConditionElement.getText());
			}
			if (null != sourceDbSourceElement) {
				pageInfo.setDataSourceId(sourceDbSourceElement.getText());
			}

		}
		return pageInfo;
	}

	/**
	 * Demo that parses the sample query reply and prints its Type, each data cell and TotalLen.
	 * The root is parsed once here and again inside getReplyContent.
	 */
	public static void main(String[] args) throws DocumentException {
		String strXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><RequestAgent><Type>zhcx_ryzc</Type><Items><Values><Row><Data>c_sfzh</Data><Data>c_xm</Data><Data>c_xb</Data><Data>c_sjly</Data><Data>c_rybh</Data></Row><Row><Data>身份证号</Data><Data>姓名</Data><Data>性别</Data><Data>数据来源</Data><Data>人员编号</Data></Row><Row><Data IsCode=\"0\" CodeValue=\"\">110101199001010000</Data><Data IsCode=\"0\" CodeValue=\"\">测试员</Data><Data IsCode=\"0\" CodeValue=\"\">1</Data><Data IsCode=\"0\" CodeValue=\"\">A01</Data><Data IsCode=\"0\" CodeValue=\"\">000001</Data></Row></Values><Relation><RelNode><Sort>dxcx_ryzc</Sort><Name>人员综查</Name><Condition><![CDATA[c_sfzh='110101199001010000']]></Condition><DbSource>1</DbSource></RelNode></Relation><Page><Size>5</Size><TotalLen>1</TotalLen><CurrentLen>1</CurrentLen><BeginNo>1</BeginNo><TotalPage>1</TotalPage><SourceCondition><![CDATA[c_sfzh='110101199001010000']]></SourceCondition><SourceDbSource>1</SourceDbSource></Page></Items></RequestAgent>";
		ReplytXmlReader hrnrReader = new ReplytXmlReader(strXml);
		Element rootElement = hrnrReader.getRootElemnet();
		String strTitle = hrnrReader.getTitle(rootElement);
		System.out.println(strTitle);
		ReplyContent replyContent = hrnrReader.getReplyContent();
		// With the sample this prints the five labels and then the five record values, because
		// getData keeps the label row.
		for (String temp[] : replyContent.getDataList()) {
			for (String data : temp) {
				System.out.println(data);
			}
		}
		PageInfo pageInfo = replyContent.getPageInfo();
		System.out.println(pageInfo.getAllCounts());

	}
}
