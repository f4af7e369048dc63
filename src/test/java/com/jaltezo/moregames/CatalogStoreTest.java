/*
 * Robolectric tests that parse small games XML feeds with GamesParser over a SAX reader, store the
 * games through the DBManager singleton and read them back. One test checks the stored count, a
 * name, the paid game's price text and that the free game has no price. The other checks that a
 * game sent without a tags element comes back with empty tags and is listed by getGames.
 */
package com.jaltezo.moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.utils.parsers.GamesParser;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class CatalogStoreTest {

	/**
	 * Two games: a free one with two tags and no price, and a paid one whose price and currency
	 * elements the first test reads back as "0.99 USD".
	 */
	private static final String FEED = "<games>"
			+ "<game><id>1</id><apkid>com.example.free</apkid><name>Free Game</name><version>1.0</version>"
			+ "<license>free</license><tags>hottest,new</tags><created>2013-05-01</created></game>"
			+ "<game><id>2</id><apkid>com.example.paid</apkid><name>Paid Game</name><version>2.0</version>"
			+ "<license>paid</license><tags>arcade</tags><created>2013-06-01</created>"
			+ "<price>0.99</price><currency>USD</currency></game>"
			+ "</games>";

	@Test
	public void parsedGamesAreStoredAndReadBackWithTheirPrice() throws Exception {
		DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
		db.addGamesList(parse(FEED));

		List<GameInfo> games = db.getGames();
		assertEquals(2, games.size());
		GameInfo paid = db.getGameByApkId("com.example.paid");
		assertEquals("Paid Game", paid.getName());
		assertEquals("0.99 USD", paid.getPrice().toString());
		assertNull(db.getGameByApkId("com.example.free").getPrice());
	}

	@Test
	public void aGameSentWithoutTagsIsReadBack() throws Exception {
		DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
		db.addGamesList(parse("<games><game><id>3</id><apkid>com.example.untagged</apkid><name>Untagged</name>"
				+ "<version>1.0</version><license>free</license><created>2013-07-01</created></game></games>"));
		try {
			assertTrue(db.getGameByApkId("com.example.untagged").getTags().isEmpty());
			assertTrue(db.getGames().stream().anyMatch(game -> game.getName().equals("Untagged")));
		} finally {
			// Clearing in finally removes this test's game from the shared database even when an
			// assertion fails.
			db.removeAllGames();
		}
	}

	/**
	 * Sets the parser as the SAX content handler, runs the feed through it and returns the games
	 * it collected.
	 */
	private static List<GameInfo> parse(String feed) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		GamesParser parser = new GamesParser();
		reader.setContentHandler(parser);
		reader.parse(new InputSource(new StringReader(feed)));
		return parser.getGamesContainer();
	}
}
