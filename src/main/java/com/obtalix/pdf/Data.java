/*
 * Wraps a HashMap of string-keyed settings and reads typed values from it, or from the record and
 * entry maps Pdf passes in, falling back to a fixed default when a key is absent. Each getter
 * casts the stored value, so a value of another type throws ClassCastException rather than taking
 * the default. Settings hold document-wide keys such as Title, FilePath and Data, while the
 * argument maps hold keys such as DocTable, Text, Size or Colspan.
 */
package com.obtalix.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

class Data {

	public static final int DEFAULT_SIZE = 10;
	HashMap settings;

	public Data() {
		settings = new HashMap();
	}

	/**
	 * Keeps the caller's map itself, not a copy, so later changes the caller makes to it are seen
	 * by every getter.
	 */
	public Data(HashMap args) {
		this.settings = args;
	}

	public String getTitle() {
		return (String) settings.get("Title");
	}// end method getTitle

	public String getSubject() {
		return (String) settings.get("Subject");
	}// end method getSubject

	public String getAuthor() {
		return (String) settings.get("Author");
	}// end method getAuthor

	public String getHeader() {
		return settings.get("Header") == null ? "" : ((String) settings.get("Header"));
	}// end method getHeader

	/**
	 * With no FilePath, each call builds a new name under /PDF/ from the current time in
	 * milliseconds, so two calls can return different names; a given FilePath has every backslash
	 * turned into a slash, e.g. C:\out\a.pdf becomes C:/out/a.pdf.
	 */
	public String getFilePath() {
		GregorianCalendar cal = new GregorianCalendar();
		String defaultPath = "/PDF/" + cal.getTimeInMillis() + ".pdf";
		return settings.get("FilePath") == null ? defaultPath : ((String) settings
				.get("FilePath")).replaceAll("\\\\", "/");
	}// end method getFilePath

	public String getNumber() {
		return settings.get("Number") == null ? "" : ((String) settings.get("Number"));
	}// end method getNumber

	public Iterator getData() {
		return (Iterator) settings.get("Data");
	}// end method getData

	public Object getDocHeader(HashMap data) {
		return data.get("DocHeader");
	}// end method getDocHeader

	public HashMap getDocTable(HashMap data) {
		return (HashMap) data.get("DocTable");
	}// end method getDocTable

	public Object getTableData(HashMap docTable) {
		return docTable.get("TableData");
	}// end method getTableData

	public Object getDocFooter(HashMap data) {
		return data.get("DocFooter");
	}// end method getDocFooter

	public String getText(HashMap entry) {
		return entry.get("Text") == null ? "" : ((String) entry.get("Text"));
	}// end method getText

	public int getSize(HashMap entry) {
		return entry.get("Size") == null ? DEFAULT_SIZE
				: ((Integer) entry.get("Size")).intValue();
	}// end method getSize

	/**
	 * A null or empty Image path gives an empty Phrase, so Pdf can append the result without
	 * checking; otherwise iText loads the file, with backslashes made slashes, into a Chunk at
	 * zero offset.
	 */
	public Phrase getImage() throws Exception {
		String filepath = (String) settings.get("Image");
		if (null != filepath && !filepath.equals("")) {
			Image img = Image.getInstance(filepath.replaceAll("\\\\", "/"));
			return new Phrase(new Chunk(img, 0, 0));
		} else {
			return new Phrase("");
		}
	}// end method getImage

	/**
	 * Same rule as getImage(), but reads Image from one entry instead of settings.
	 */
	public Phrase getImage(HashMap entry) throws Exception {
		String filepath = (String) entry.get("Image");
		if (null != filepath && !filepath.equals("")) {
			Image img = Image.getInstance(filepath.replaceAll("\\\\", "/"));
			return new Phrase(new Chunk(img, 0, 0));
		} else {
			return new Phrase("");
		}
	}// end method getImage

	/**
	 * Colspan and Rowspan default to 1, so an entry without them fills one grid slot.
	 */
	public int getColspan(HashMap entry) {
		return entry.get("Colspan") == null ? 1
				: ((Integer) entry.get("Colspan")).intValue();
	}// end method getColspan

	public int getRowspan(HashMap entry) {
		return entry.get("Rowspan") == null ? 1
				: ((Integer) entry.get("Rowspan")).intValue();
	}// end method getRowspan

	public int getLocation(HashMap entry) {
		return entry.get("Location") == null ? Element.ALIGN_LEFT
				: ((Integer) entry.get("Location")).intValue();
	}// end method getLocation

	public int getColumns(HashMap entry) {// default--1 column
		return entry.get("Columns") == null ? 1
				: ((Integer) entry.get("Columns")).intValue();
	}// end method getColumns

	/**
	 * Width defaults to 100 and Border to 0; both must be stored as Float, not Integer or Double.
	 */
	public float getWidth(HashMap entry) {
		return entry.get("Width") == null ? 100f : ((Float) entry
				.get("Width")).floatValue();
	}// end method getWidth

	public float getBorder(HashMap entry) {
		return entry.get("Border") == null ? 0f : ((Float) entry
				.get("Border")).floatValue();
	}// end method getBorder

	public int getPadding(HashMap entry) {
		return entry.get("Padding") == null ? 0 : ((Integer) entry
				.get("Padding")).intValue();
	}// end method getPadding

	public int getSpacing(HashMap entry) {
		return entry.get("Spacing") == null ? 0 : ((Integer) entry
				.get("Spacing")).intValue();
	}// end method getSpacing

}// end class Data
