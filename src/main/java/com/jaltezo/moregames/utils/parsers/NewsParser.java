/*
 * Collects News objects from SAX events. <items> starts the list, each <item> starts a News, and
 * character data gathers in one buffer. Each known closing tag, matched case-insensitively, stores
 * the trimmed text on the current News and clears the buffer. getNewsContainer returns the list
 * once parsing is done.
 */
package com.jaltezo.moregames.utils.parsers;

import com.jaltezo.moregames.entities.News;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsParser extends DefaultHandler {
	private static final String TAG_ITEM = "item";
	private static final String TAG_TITLE = "title";
	private static final String TAG_APKID = "apkid";
	private static final String TAG_ICON = "icon";
	private static final String TAG_DESC = "dsc";
	private static final String TAG_TYPE = "type";
	private static final String TAG_BANNER = "banner";
	private static final String TAG_SHD = "shdsc";
	private static final String TAG_NEWS = "items";
	private static final String TAG_PUB_DATE = "pubDate";
	private static final String TAG_EXP_DATE = "expires";
	private static final String TAG_LINK = "link";

	/**
	 * Null until <items> opens; a later <items> replaces it with an empty list.
	 */
	private List<News> mNewsContainer;
	private News news;
	/**
	 * Accumulates text across characters calls, including whitespace between tags, until a field's
	 * closing tag clears it.
	 */
	private StringBuilder sb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {

		sb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The buffer is not cleared here, so whitespace after the last field stays in the buffer
		// and is removed by trim on the next field.
		if (qName.equalsIgnoreCase(TAG_ITEM)) {
			mNewsContainer.add(news);
		} else if (qName.equalsIgnoreCase(TAG_TITLE)) {
			news.setTitle(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_APKID)) {
			news.setGameApkId(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_ICON)) {
			// Icon text is dropped.
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_DESC)) {
			news.setFullDescription(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_PUB_DATE)) {
			// Dates are kept as the trimmed raw string; no parsing happens here.
			news.setPublishDate(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_TYPE)) {
			news.setNewsType(News.NewsType.fromString(sb.toString().trim()));
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_BANNER)) {
			news.setBannerUrl(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_EXP_DATE)) {
			news.setExpiresDate(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_SHD)) {
			news.setShortDescription(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_LINK)) {
			news.setLink(sb.toString().trim());
			sb.setLength(0);
		}
	}

	public List<News> getNewsContainer() {
		return mNewsContainer;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase(TAG_NEWS)) {
			mNewsContainer = new ArrayList<News>();
		} else if (qName.equalsIgnoreCase(TAG_ITEM)) {
			news = new News();
		}
	}
}
