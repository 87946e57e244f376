/*
 * Turns a Data settings map into PDF content on an iText Document. The four-argument constructor
 * binds the document to a file stream, sets encryption, metadata, a running header and a
 * page-number footer, all before run opens the document. After opening, run calls the three
 * painters once per record, in order header, table, footer, each reading a List or Iterator of
 * entry maps through the shared Data.
 */
package com.obtalix.pdf;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Paints header paragraphs, a table and footer paragraphs into one iText Document, all in the font
 * made by createPhrase.
 */
class Pdf {
	// variables
	Document document;
	HeaderFooter header;
	HeaderFooter footer;
	Data data;
	PdfWriter writer;

	// functions
	public Pdf() {

	}

	public Pdf(Document doc) throws Exception {
		document = doc;
	}

	public Pdf(Document doc, PdfWriter pw) throws Exception {
		this(doc);
		this.writer = pw;
	}

	public Pdf(Document doc, PdfWriter pw, Data data) throws Exception {
		this(doc, pw);
		this.data = data;

		File file = new File(data.getFilePath());
		// Creates missing parent folders so FileOutputStream can create the file; the absolute file
		// gives a bare file name the working folder as its parent.
		file.getAbsoluteFile().getParentFile().mkdirs();
		// Binds the document to a new stream on the path whose folders were just made; content
		// added after run opens the document goes to this file.
		pw = PdfWriter.getInstance(doc,
				new FileOutputStream(data.getFilePath()));

		// Encryption is set with both passwords empty and printing permitted, before the document
		// is opened.
		pw.setEncryption(false, "", "", PdfWriter.ALLOW_PRINTING);
		setMetaInfo();
		setHeaderAndFooter(data.getHeader());
	}

	/**
	 * Regular weight at size 10, while the text overloads below are bold; each call creates the
	 * base font anew, not embedded (the false argument), with a CJK encoding.
	 */
	public static Phrase createPhrase() throws Exception {
		BaseFont bfChinese = BaseFont.createFont("MSungStd-Light",
				"UniCNS-UCS2-H", false);
		Font font = new Font(bfChinese, 10);

		return new Phrase("", font);
	}// end method createPhrase

	public static Phrase createPhrase(String text) throws Exception {
		BaseFont bfChinese = BaseFont.createFont("MSungStd-Light",
				"UniCNS-UCS2-H", false);
		Font font = new Font(bfChinese, 10, Font.BOLD);

		return new Phrase(text, font);
	}// end method createPhrase

	public static Phrase createPhrase(String text, int size) throws Exception {
		BaseFont bfChinese = BaseFont.createFont("MSungStd-Light",
				"UniCNS-UCS2-H", false);
		Font font = new Font(bfChinese, size, Font.BOLD);

		return new Phrase(text, font);
	}// end method createPhrase

	// =======================================================
	private void setHeaderAndFooter(String header) throws Exception {
		Phrase ph = createPhrase(header);
		// The settings Image, or an empty phrase, follows the header text; the false argument
		// below leaves page numbers out of the header.
		ph.add(data.getImage());
		this.header = new HeaderFooter(ph, false);
		this.header.setBorder(HeaderFooter.NO_BORDER);
		this.header.setAlignment(Element.ALIGN_LEFT);
		document.setHeader(this.header);
		// Given a before and an after phrase, iText numbers the footer and places the page number
		// between the two phrases.
		this.footer = new HeaderFooter(createPhrase("第 "), createPhrase(" 頁"));
		this.footer.setAlignment(Element.ALIGN_CENTER);
		this.footer.setBorder(HeaderFooter.NO_BORDER);
		document.setFooter(this.footer);
	}// end method setHeaderAndFooter

	private void setMetaInfo() throws Exception {
		if (null != data.getTitle()) {
			document.addTitle(data.getTitle());
		}// end if
		if (null != data.getSubject()) {
			document.addSubject(data.getSubject());
		}// end if
		if (null != data.getAuthor()) {
			document.addAuthor(data.getAuthor());
		}// end if
		document.addKeywords("表單");
		document.addCreator("系統程式");
		document.addCreationDate();
	}// end method setMetaInfo

	// =======================================================
	void documentHeaderPainter(Object data) throws Exception {
		// Accepts a List or an Iterator of entry maps; any other value, null included, leaves
		// docItera null and nothing is painted.
		Iterator docItera = null;
		if (data instanceof List) {
			docItera = ((List) data).listIterator();
		} else if (data instanceof Iterator) {
			docItera = (Iterator) data;
		}// end if
		while (docItera != null && docItera.hasNext()) {
			HashMap entry = (HashMap) docItera.next();
			String text = this.data.getText(entry);
			int size = this.data.getSize(entry);
			int location = this.data.getLocation(entry);
			Phrase image = this.data.getImage(entry);

			// Each entry becomes its own paragraph of bold text at the entry's size followed by
			// its image, e.g. Text Total, Size 14, Location Element.ALIGN_RIGHT gives a
			// right-aligned 14-point line.
			Paragraph p = new Paragraph(createPhrase(text, size));
			p.add(image);
			p.setAlignment(location);
			this.document.add(p);
		}// end while
	}// end documentHeaderPainter

	void documentTablePainter(HashMap data) throws Exception {
		int columns = this.data.getColumns(data);
		float width = this.data.getWidth(data);
		float border = this.data.getBorder(data);
		int padding = this.data.getPadding(data);
		int spacing = this.data.getSpacing(data);

		// Cells fill the fixed column count in add order and colspan or rowspan let one cell cover
		// several slots, e.g. in 3 columns a colspan 2 cell then a plain cell complete one row.
		Table t = new Table(columns);
		// With no border, borders are painted white so they vanish on a white page; else border is
		// the width of the table's and cells' lines.
		if (border == 0.0f) {
			t.setBorderColor(Color.WHITE);
		} else {
			t.setBorderWidth(border);
		}// end if

		t.setWidth(width);
		t.setPadding(padding);
		t.setSpacing(spacing);

		Cell c = null;
		Iterator contentItera = null;
		// A List gives a fresh iterator from its start, while an Iterator is used as handed in.
		if (this.data.getTableData(data) instanceof List) {
			contentItera = ((List) this.data.getTableData(data)).listIterator();
		} else if (this.data.getTableData(data) instanceof Iterator) {
			contentItera = (Iterator) this.data.getTableData(data);
		}// end if
		while (contentItera.hasNext()) {
			HashMap d = (HashMap) contentItera.next();
			String text = this.data.getText(d);
			int size = this.data.getSize(d);
			int colspan = this.data.getColspan(d);
			int rowspan = this.data.getRowspan(d);
			int location = this.data.getLocation(d);
			Phrase image = this.data.getImage(d);

			Phrase p = createPhrase(text, size);
			p.add(image);
			c = new Cell(p);
			// Each cell repeats the table's border rule, so borders stay white or take the same
			// width at cell level too.
			if (border == 0.0f) {
				c.setBorderColor(Color.WHITE);
			} else {
				c.setBorderWidth(border);
			}// end if
			c.setColspan(colspan);
			c.setRowspan(rowspan);
			c.setHorizontalAlignment(location);
			// Cells are centred vertically; horizontal placement comes from the entry's Location.
			c.setVerticalAlignment(Cell.ALIGN_MIDDLE);

			t.addCell(c);
		}// end while
		document.add(t);
	}// end documentTablePainter

	/**
	 * Same rules as documentHeaderPainter, for paragraphs placed after the table.
	 */
	void documentFooterPainter(Object data) throws Exception {
		Iterator docItera = null;
		if (data instanceof List) {
			docItera = ((List) data).listIterator();
		} else if (data instanceof Iterator) {
			docItera = (Iterator) data;
		}// end if
		while (docItera != null && docItera.hasNext()) {
			HashMap entry = (HashMap) docItera.next();
			String text = this.data.getText(entry);
			int size = this.data.getSize(entry);
			int location = this.data.getLocation(entry);
			Phrase image = this.data.getImage(entry);

			Paragraph p = new Paragraph(createPhrase(text, size));
			p.add(image);
			p.setAlignment(location);
			this.document.add(p);
		}// end while
	}
}// end class Pdf
