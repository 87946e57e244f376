package com.obtalix.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Typed view over a caller-supplied map of PDF settings; each getter reads one fixed key and casts
 * it, so a value of another type throws ClassCastException.
 */
class Data {

	/**
	 * Font size used when an entry has no "Size".
	 */
	public static final int d4size = 10;
	HashMap hm;

	public Data() {
		hm = new HashMap();
	}

	public Data(HashMap args) {
		// Keeps the caller's map itself, so later changes to it are seen here.
		this.hm = args;
	}

	public String getTitle() {
		return (String) hm.get("Title");
	}// end method getTitle

	public String getSubject() {
		return (String) hm.get("Subject");
	}// end method getSubject

	public String getAuthor() {
		return (String) hm.get("Author");
	}// end method getAuthor

	public String getHeader() {
		return hm.get("Header") == null ? "" : ((String) hm.get("Header"));
	}// end method getHeader

	/**
	 * Without "FilePath" the name is the current time in milliseconds, as "/PDF/<millis>.pdf", so
	 * each call can give a different path.
	 */
	public String getFilePath() {
		GregorianCalendar cal = new GregorianCalendar();
		String temp = "/PDF/" + cal.getTimeInMillis() + ".pdf";
		// The regex matches one backslash, so "C:\out\a.pdf" becomes "C:/out/a.pdf".
		return hm.get("FilePath") == null ? temp : ((String) hm
				.get("FilePath")).replaceAll("\\\\", "/");
	}// end method getFilePath

	public String getNumber() {
		return hm.get("Number") == null ? "" : ((String) hm.get("Number"));
	}// end method getNumber

	/**
	 * "Data" must hold an Iterator; a List here fails the cast.
	 */
	public Iterator getData() {
		return (Iterator) hm.get("Data");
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

	public String getText(HashMap dest) {
		return dest.get("Text") == null ? "" : ((String) dest.get("Text"));
	}// end method getText

	public int getSize(HashMap dest) {
		return dest.get("Size") == null ? d4size
				: ((Integer) dest.get("Size")).intValue();
	}// end method getSize

	/**
	 * A null or empty "Image" gives an empty phrase, so callers can always append the result.
	 */
	public Phrase getImage() throws Exception {
		String filepath = (String) hm.get("Image");
		if (null != filepath && !filepath.equals("")) {
			Image img = Image.getInstance(filepath.replaceAll("\\\\", "/"));
			// Zero offsets keep the image in line with the text, with no shift.
			return new Phrase(new Chunk(img, 0, 0));
		} else {
			return new Phrase("");
		}
	}// end method getImage

	public Phrase getImage(HashMap dest) throws Exception {
		String filepath = (String) dest.get("Image");
		if (null != filepath && !filepath.equals("")) {
			Image img = Image.getInstance(filepath.replaceAll("\\\\", "/"));
			return new Phrase(new Chunk(img, 0, 0));
		} else {
			return new Phrase("");
		}
	}// end method getImage

	public int getColspan(HashMap dest) {
		return dest.get("Colspan") == null ? 1
				: ((Integer) dest.get("Colspan")).intValue();
	}// end method getColspan

	public int getRowspan(HashMap dest) {
		return dest.get("Rowspan") == null ? 1
				: ((Integer) dest.get("Rowspan")).intValue();
	}// end method getRowspan

	/**
	 * Default 0 is Element.ALIGN_LEFT.
	 */
	public int getLocation(HashMap dest) {
		return dest.get("Location") == null ? 0
				: ((Integer) dest.get("Location")).intValue();
	}// end method getLocation

	public int getColumns(HashMap dest) {// default--1 colomn
		return dest.get("Columns") == null ? 1
				: ((Integer) dest.get("Columns")).intValue();
	}// end method getColumns

	/**
	 * 100 means full width, as Table.setWidth reads it as a percentage.
	 */
	public float getWidth(HashMap dest) {
		return dest.get("Width") == null ? (float) 100 : ((Float) dest
				.get("Width")).floatValue();
	}// end method getWidth

	public float getBorder(HashMap dest) {
		return dest.get("Border") == null ? (float) 0 : ((Float) dest
				.get("Border")).floatValue();
	}// end method getBorder

	public int getPadding(HashMap dest) {
		return dest.get("Padding") == null ? 0 : ((Integer) dest
				.get("Padding")).intValue();
	}// end method getPadding

	public int getSpacing(HashMap dest) {
		return dest.get("Spacing") == null ? 0 : ((Integer) dest
				.get("Spacing")).intValue();
	}// end method getSpacing

}// end class Data
