/*
 * Writes small zip packs into a temporary folder and runs the SDK's resource readers over them.
 * One pack feeds the strings, plurals and menu parsers and the drawable scanner through the same
 * ZipArchive. A second pack, which lacks a plurals file, must make parsePlurals throw
 * ResourceParseException.
 */
package com.telbevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcePackTest {

	/**
	 * JUnit creates a new folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Writes a pack of these entries, name then content. */
	private ZipArchive pack(String... namesAndTexts) throws Exception {
		File file = folder.newFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// Arguments come in pairs, an entry name at each even index and its text after it; an
			// odd count fails on i + 1.
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
				zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return new ZipArchive(file);
	}

	@Test
	public void theParsersReadAPack() throws Exception {
		ZipArchive zip = pack(
				"res/values/strings.xml", "<resources><string name=\"play\">Play</string><string name=\"quit\">Quit</string></resources>",
				"res/values/plurals.xml", "<resources><plurals name=\"points\"><item quantity=\"one\">%d point</item>"
						+ "<item quantity=\"few\">%d points (few)</item><item quantity=\"many\">%d points (many)</item></plurals></resources>",
				"res/menu/main.xml", "<menu><item id=\"@+id/play\" title=\"@string/play\" />"
						+ "<group><item id=\"@+id/quit\" title=\"@string/quit\" icon=\"@drawable/exit\" /></group></menu>",
				"res/drawable-hdpi/exit.9.png", "",
				"res/drawable/play.png", "");

		HashMap<String, String> strings = new StringsParser(zip).parseStrings();
		assertEquals(2, strings.size());
		assertEquals("Quit", strings.get("quit"));

		// With rule 2, a quantity of 1 selects "one", 3 selects "few" and 5 selects "many", as
		// asserted below.
		PluralRule points = new PluralsParser(zip, 2).parsePlurals().get("points");
		assertEquals("%d point", points.pluralize(1));
		assertEquals("%d points (few)", points.pluralize(3));
		assertEquals("%d points (many)", points.pluralize(5));

		MenuModel menu = new MenuParser(zip).parseMenu("main");
		// The item inside the group is counted along with the top-level item, giving 2.
		assertEquals(2, menu.size());
		// The title reference "@string/play" is kept as the name "play", not resolved to the text
		// "Play".
		assertEquals("play", menu.get("play").title);
		assertEquals("exit", menu.get("quit").icon);

		ResourceDir drawable = new ResourceDir(), hdpi = new ResourceDir();
		// exit.9.png from drawable-hdpi must reach the third directory as "exit"; the size of 1
		// shows play.png from plain drawable did not end up there as well.
		new DrawableScanner(zip).scanDrawables(drawable, new ResourceDir(), hdpi, new ResourceDir(), new ResourceDir(), new ResourceDir());
		assertTrue(drawable.containsKey("play"));
		assertTrue(hdpi.containsKey("exit"));
		assertEquals(1, hdpi.size());
	}

	/**
	 * The pack holds only strings.xml, so parsing plurals has nothing to read.
	 */
	@Test(expected = ResourceParseException.class)
	public void aPackWithoutPluralsFailsToParse() throws Exception {
		new PluralsParser(pack("res/values/strings.xml", "<resources />"), 2).parsePlurals();
	}
}
