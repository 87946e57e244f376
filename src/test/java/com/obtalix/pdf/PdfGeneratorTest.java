/*
 * Tests PdfGenerator end to end. Each test calls the constructor, builds a settings map with the
 * helper methods, calls the static run, and opens the written PDF with PdfReader. It then checks
 * page size, metadata, encryption, permissions, page text or images. The helpers nest entries into
 * records, place an iterator over the records under Data, and put the path under FilePath.
 */
package com.obtalix.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test calls PdfGenerator as a caller does and reads the written file back with PdfReader.
 */
public class PdfGeneratorTest {

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, so every PDF
	 * written under tmp.getRoot() is discarded.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static HashMap<String, Object> entry(String text) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("Text", text);
		return m;
	}// end method entry

	/**
	 * Header, cells and footer are typed Object so tests can pass either a List or an Iterator.
	 * Columns is fixed at 2.
	 */
	static HashMap<String, Object> record(Object header, Object cells, Object footer) {
		HashMap<String, Object> table = new HashMap<String, Object>();
		table.put("Columns", Integer.valueOf(2));
		table.put("TableData", cells);
		HashMap<String, Object> record = new HashMap<String, Object>();
		record.put("DocHeader", header);
		record.put("DocTable", table);
		record.put("DocFooter", footer);
		return record;
	}// end method record

	static HashMap<String, Object> settings(String path, List<Object> records) {
		HashMap<String, Object> settings = new HashMap<String, Object>();
		settings.put("FilePath", path);
		settings.put("Data", records.iterator());
		return settings;
	}// end method settings

	static HashMap<String, Object> simple(String path) {
		return settings(path, Arrays.<Object> asList(record(
				Arrays.asList(entry("head")), Arrays.asList(entry("cell")),
				Arrays.asList(entry("foot")))));
	}// end method simple

	/**
	 * The CJK font writes each character as two bytes, big-endian, in the page's content stream.
	 */
	static boolean shows(PdfReader reader, int page, String text) throws Exception {
		// ISO-8859-1 maps each byte to exactly one char, so searching the decoded strings is a
		// byte search. For example, "foot" becomes the eight bytes 00 66 00 6F 00 6F 00 74.
		String content = new String(reader.getPageContent(page), StandardCharsets.ISO_8859_1);
		return content.contains(new String(text.getBytes(StandardCharsets.UTF_16BE),
				StandardCharsets.ISO_8859_1));
	}// end method shows

	/**
	 * Takes Object so that both the String FilePath from a settings map and a File can be opened
	 * through toString.
	 */
	static PdfReader read(Object path) throws Exception {
		return new PdfReader(path.toString());
	}// end method read

	@Test
	public void namedPageSizeTurnsLandscapeAndUnknownNameKeepsA4() throws Exception {
		new PdfGenerator("A5", "Horizontal");
		HashMap<String, Object> landscape = simple(tmp.getRoot() + "/landscape.pdf");
		PdfGenerator.run(landscape);
		Rectangle page = read(landscape.get("FilePath")).getPageSizeWithRotation(1);
		// PageSize.A5 is 420 by 595 points in portrait, so a landscape page must read 595 wide and
		// 420 high.
		assertEquals(PageSize.A5.getHeight(), page.getWidth(), 0.01f);
		assertEquals(PageSize.A5.getWidth(), page.getHeight(), 0.01f);

		// The lowercase name "a5" is not recognised, so the page falls back to portrait A4.
		new PdfGenerator("a5");
		HashMap<String, Object> unknown = simple(tmp.getRoot() + "/unknown.pdf");
		PdfGenerator.run(unknown);
		page = read(unknown.get("FilePath")).getPageSizeWithRotation(1);
		assertEquals(PageSize.A4.getWidth(), page.getWidth(), 0.01f);
		assertEquals(PageSize.A4.getHeight(), page.getHeight(), 0.01f);
	}// end method namedPageSizeTurnsLandscapeAndUnknownNameKeepsA4

	@Test
	public void documentIsWrittenWithInfoEncryptionAndRunningHeaderAndFooter() throws Exception {
		new PdfGenerator();
		List<Object> records = new ArrayList<Object>();
		// Forty two-cell records are enough to spill onto a second page. That lets the loop below
		// check that the header and footer repeat on every page.
		for (int i = 0; i < 40; i++) {
			records.add(record(Arrays.asList(entry("head")), Arrays.asList(
					entry("left"), entry("right")), Arrays.asList(entry("foot"))));
		}// end for
		// The path uses backslashes and two folders that do not exist yet. The check below expects
		// the file under new/folders, so run must accept these separators and create the missing
		// folders.
		HashMap<String, Object> settings = settings(
				tmp.getRoot() + "\\new\\folders\\doc.pdf", records);
		settings.put("Title", "Order");
		settings.put("Author", "Clerk");
		settings.put("Header", "Running");
		PdfGenerator.run(settings);

		File written = new File(tmp.getRoot(), "new/folders/doc.pdf");
		assertTrue(written.isFile());
		PdfReader reader = read(written);
		assertEquals("Order", reader.getInfo().get("Title"));
		assertEquals("Clerk", reader.getInfo().get("Author"));
		assertTrue(reader.isEncrypted());
		int permissions = reader.getPermissions();
		// Masking isolates one flag: printing must be set and copying cleared, whatever other
		// permission bits are present.
		assertEquals(PdfWriter.ALLOW_PRINTING, permissions & PdfWriter.ALLOW_PRINTING);
		assertEquals(0, permissions & PdfWriter.ALLOW_COPY);
		assertTrue(reader.getNumberOfPages() >= 2);
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			assertTrue(shows(reader, page, "Running"));
			// The footer text is checked in two parts around the page number, which the next line
			// checks as its decimal digits.
			assertTrue(shows(reader, page, "第 ") && shows(reader, page, " 頁"));
			assertTrue(shows(reader, page, String.valueOf(page)));
		}// end for
	}// end method documentIsWrittenWithInfoEncryptionAndRunningHeaderAndFooter

	@Test
	public void bodyTakesListsAndIteratorsAndOnlyNamedImages() throws Exception {
		new PdfGenerator();
		File png = tmp.newFile("dot.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		HashMap<String, Object> pictured = entry("pictured");
		pictured.put("Image", png.getPath());
		HashMap<String, Object> blank = entry("blank");
		// An empty Image string must add no picture; the XObject count checked below is 1, from
		// the PNG entry alone.
		blank.put("Image", "");
		List<Object> records = new ArrayList<Object>();
		records.add(record(Arrays.asList(entry("first head")),
				Arrays.asList(pictured, blank).iterator(), Arrays.asList(entry("first foot"))));
		// The header is an iterator here, while the first record passed its cells as an iterator,
		// so both shapes are covered.
		records.add(record(Arrays.asList(entry("second head")).iterator(),
				Arrays.asList(entry("second cell")), Arrays.asList(entry("second foot"))));
		HashMap<String, Object> settings = settings(tmp.getRoot() + "/body.pdf", records);
		PdfGenerator.run(settings);

		PdfReader reader = read(settings.get("FilePath"));
		for (String text : new String[] { "first head", "pictured", "blank", "first foot",
				"second head", "second cell", "second foot" }) {
			assertTrue(text, shows(reader, 1, text));
		}// end for
		PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
		assertEquals(1, resources.getAsDict(PdfName.XOBJECT).size());
	}// end method bodyTakesListsAndIteratorsAndOnlyNamedImages

	@Test
	public void bareFileNameIsWrittenInWorkingFolder() throws Exception {
		new PdfGenerator();
		File bare = new File("bare.pdf");
		try {
			PdfGenerator.run(simple("bare.pdf"));
			assertTrue(bare.isFile());
		} finally {
			// Deleting in finally removes the file from the working folder even when the assertion
			// fails.
			bare.delete();
		}// end try
	}// end method bareFileNameIsWrittenInWorkingFolder
}// end class PdfGeneratorTest
