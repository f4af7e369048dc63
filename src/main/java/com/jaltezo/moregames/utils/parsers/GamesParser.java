/*
 * Builds a list of GameInfo objects from SAX events. startElement creates the list on <games>, a
 * new GameInfo on <game> and a screenshot list on <screenshots>. characters fills a shared text
 * buffer, and endElement stores the trimmed buffer on the current game and clears it. Fields go
 * into whichever objects were created last, so <games> must open before any <game>, and <game>
 * before its fields.
 */
package com.jaltezo.moregames.utils.parsers;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.core.entity.Price;
import com.jaltezo.moregames.entities.GameInfo;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GamesParser extends DefaultHandler {

	private static final String TAG_GAME = "game";
	private static final String TAG_URL = "url";
	private static final String TAG_NAME = "name";
	private static final String TAG_ID = "id";
	private static final String TAG_APK_ID = "apkid";
	private static final String TAG_LICENSE = "license";
	private static final String TAG_VERSION = "version";
	private static final String TAG_TAGS = "tags";
	private static final String TAG_CREATED = "created";
	private static final String TAG_SHDSC = "shdsc";
	private static final String TAG_DSC = "dsc";
	private static final String TAG_SCREENSHOTS = "screenshots";
	private static final String TAG_CURRENCY = "currency";
	private static final String TAG_SHARETEXT = "sharetext";
	private static final String TAG_PRICE = "price";
	private static final String TAG_SCREENSHOT = "screenshot";
	private static final String TAG_GAMES = "games";
	private static final String TAG_ICON = "icon";
	private static final String TAG_STATUS = "status";

	/**
	 * Null until a <games> start tag is seen; a later <games> replaces it with a new empty list.
	 */
	private ArrayList<GameInfo> gameInfoList;
	private GameInfo gameInfo;
	/**
	 * Holds all character data since it was last cleared, including whitespace between tags, which
	 * is why each value is trimmed. One element's text can arrive over several characters calls,
	 * so text is appended.
	 */
	private StringBuilder sb = new StringBuilder();
	private ArrayList<String> screenList;

	/**
	 * Splits on commas without trimming each token, so "a, b,,c" gives ["a", " b", "c"]: empty
	 * tokens are dropped and blank input yields an empty list.
	 */
	private List<String> obtainTags(String tags) {
		String trimTags = tags.trim();
		List<String> list = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(trimTags, ",");

		while (tokenizer.hasMoreTokens()) {
			list.add(tokenizer.nextToken());
		}
		return list;

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Branches are tested in order and the first match wins. name, version and license must
		// match exactly, and later branches use endsWith, so any element name ending in a listed
		// tag is taken.
		if (qName.equalsIgnoreCase(TAG_GAME)) {
			gameInfoList.add(gameInfo);
		} else if (qName.equalsIgnoreCase(TAG_ID)) {
			// Id text is discarded; only the buffer is cleared.
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_APK_ID)) {
			gameInfo.setApkId(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equalsIgnoreCase(TAG_URL)) {
			gameInfo.setUrl(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equals(TAG_NAME)) {
			gameInfo.setName(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equals(TAG_VERSION)) {
			gameInfo.setVersion(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.equals(TAG_LICENSE)) {
			gameInfo.setLicense(BaseGameInfo.GameLicense.fromString(sb.toString().trim()));
			sb.setLength(0);
		} else if (qName.endsWith(TAG_LICENSE)) {
			gameInfo.setIconUrl(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.endsWith(TAG_TAGS)) {
			gameInfo.setTags(obtainTags(sb.toString().trim()));
			sb.setLength(0);
		} else if (qName.endsWith(TAG_CREATED)) {
			// Date.valueOf accepts only yyyy-[m]m-[d]d text and otherwise throws
			// IllegalArgumentException, which ends the parse.
			gameInfo.setCreated(Date.valueOf(sb.toString().trim()));
			sb.setLength(0);
		} else if (qName.endsWith(TAG_SHDSC)) {
			gameInfo.setShortDescription(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.endsWith(TAG_DSC)) {
			gameInfo.setDescription(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.endsWith(TAG_SHARETEXT)) {
			gameInfo.setShareText(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.endsWith(TAG_PRICE)) {
			gameInfo.setPrice(new Price(sb.toString().trim()));
			sb.setLength(0);
		} else if (qName.endsWith(TAG_CURRENCY)) {
			// Relies on a Price set by an earlier </price> in the same game, so price must close
			// before currency.
			gameInfo.getPrice().setCurrency(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.endsWith(TAG_SCREENSHOTS)) {
			// Stores the list filled by the </screenshot> branch below, which runs once per
			// screenshot before this closing tag.
			gameInfo.setScreenshots(screenList);
		} else if (qName.endsWith(TAG_STATUS)) {
			gameInfo.setStatus(BaseGameInfo.GameStatus.fromString(sb.toString().trim()));
			sb.setLength(0);
		} else if (qName.endsWith(TAG_SCREENSHOT)) {
			screenList.add(sb.toString().trim());
			sb.setLength(0);
		} else if (qName.endsWith(TAG_ICON)) {
			gameInfo.setIconUrl(sb.toString().trim());
			sb.setLength(0);
		}

	}

	/**
	 * Returns null if the stream held no <games> element.
	 */
	public ArrayList<GameInfo> getGamesContainer() {
		return gameInfoList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase(TAG_GAMES)) {
			gameInfoList = new ArrayList<GameInfo>();
		} else if (qName.equalsIgnoreCase(TAG_GAME)) {
			gameInfo = new GameInfo();
		} else if (qName.equalsIgnoreCase(TAG_SCREENSHOTS)) {
			screenList = new ArrayList<String>();
		}

	}
}
