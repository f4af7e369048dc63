package com.jaltezo.moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

	private static final String FEED = "<games>"
			+ "<game><id>1</id><apkid>com.example.free</apkid><name>Free Game</name><version>1.0</version>"
			+ "<license>free</license><tags>hottest,new</tags><created>2013-05-01</created></game>"
			+ "<game><id>2</id><apkid>com.example.paid</apkid><name>Paid Game</name><version>2.0</version>"
			+ "<license>paid</license><tags>arcade</tags><created>2013-06-01</created>"
			+ "<price>0.99</price><currency>USD</currency></game>"
			+ "</games>";

	@Test
	public void parsedGamesAreStoredAndReadBackWithTheirPrice() throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		GamesParser parser = new GamesParser();
		reader.setContentHandler(parser);
		reader.parse(new InputSource(new StringReader(FEED)));

		DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
		db.addGamesList(parser.getGamesContainer());

		List<GameInfo> games = db.getGames();
		assertEquals(2, games.size());
		GameInfo paid = db.getGameByApkId("com.example.paid");
		assertEquals("Paid Game", paid.getName());
		assertEquals("0.99 USD", paid.getPrice().toString());
		assertNull(db.getGameByApkId("com.example.free").getPrice());
	}
}
