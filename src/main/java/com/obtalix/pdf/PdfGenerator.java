package com.obtalix.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

import java.util.HashMap;
import java.util.Iterator;

public class PdfGenerator {
	/**
	 * Static: each constructor overwrites it, so run uses the page size of the last generator
	 * built, or A4 if none.
	 */
	private static Rectangle pagesize = PageSize.A4;

	public PdfGenerator() throws Exception {
		pagesize = PageSize.A4;
	}

	public PdfGenerator(String pagetype) throws Exception {
		pagesize = getPageSize(pagetype);
	}

	public PdfGenerator(String pagetype, String style) throws Exception {
		this(pagetype);
		// Case-insensitive; rotate swaps width and height for landscape.
		if (style.toUpperCase().equals("HORIZONTAL")) {
			pagesize = pagesize.rotate();
		}
	}

	/**
	 * "Data" must be an Iterator of maps; each record adds its header paragraphs, table and footer
	 * paragraphs in that order, flowing on without a forced page break.
	 */
	public static void run(HashMap data) throws Exception {
		// 35-point margins on all four sides.
		Document pdf = new Document(pagesize, 35, 35, 35, 35);

		Data d = new Data(data);
		// The document must be tied to a writer when it is opened, so Pdf is built before open.
		Pdf p = new Pdf(pdf, null, d);

		pdf.open();
		Iterator itera = d.getData();
		while (itera.hasNext()) {
			HashMap record = (HashMap) itera.next();
			p.documentHeaderPainter(d.getDocHeader(record));
			p.documentTablePainter(d.getDocTable(record));
			p.documentFooterPainter(d.getDocFooter(record));
		}// end while
		pdf.close();
	}// end method run

	/**
	 * Matching is exact and case-sensitive; an unknown name keeps A4, and null throws
	 * NullPointerException.
	 */
	private static Rectangle getPageSize(String pagetype) {
		// default A4
		Rectangle result = PageSize.A4;

		if (pagetype.equals("LETTER")) {
			result = PageSize.LETTER;
		}// end if

		if (pagetype.equals("NOTE")) {
			result = PageSize.NOTE;
		}// end if

		if (pagetype.equals("LEGAL")) {
			result = PageSize.LEGAL;
		}// end if

		if (pagetype.equals("A0")) {
			result = PageSize.A0;
		}// end if

		if (pagetype.equals("A1")) {
			result = PageSize.A1;
		}// end if

		if (pagetype.equals("A2")) {
			result = PageSize.A2;
		}// end if

		if (pagetype.equals("A3")) {
			result = PageSize.A3;
		}// end if

		if (pagetype.equals("A5")) {
			result = PageSize.A5;
		}// end if

		if (pagetype.equals("A6")) {
			result = PageSize.A6;
		}// end if

		if (pagetype.equals("A7")) {
			result = PageSize.A7;
		}// end if

		if (pagetype.equals("A8")) {
			result = PageSize.A8;
		}// end if

		if (pagetype.equals("A9")) {
			result = PageSize.A9;
		}// end if

		if (pagetype.equals("A10")) {
			result = PageSize.A10;
		}// end if

		if (pagetype.equals("B0")) {
			result = PageSize.B0;
		}// end if

		if (pagetype.equals("B1")) {
			result = PageSize.B1;
		}// end if

		if (pagetype.equals("B2")) {
			result = PageSize.B2;
		}// end if

		if (pagetype.equals("B3")) {
			result = PageSize.B3;
		}// end if

		if (pagetype.equals("B4")) {
			result = PageSize.B4;
		}// end if

		if (pagetype.equals("B5")) {
			result = PageSize.B5;
		}// end if

		if (pagetype.equals("ARCH_E")) {
			result = PageSize.ARCH_E;
		}// end if

		if (pagetype.equals("ARCH_D")) {
			result = PageSize.ARCH_D;
		}// end if

		if (pagetype.equals("ARCH_C")) {
			result = PageSize.ARCH_C;
		}// end if

		if (pagetype.equals("ARCH_B")) {
			result = PageSize.ARCH_B;
		}// end if

		if (pagetype.equals("ARCH_A")) {
			result = PageSize.ARCH_A;
		}// end if

		if (pagetype.equals("FLSA")) {
			result = PageSize.FLSA;
		}// end if

		if (pagetype.equals("FLSE")) {
			result = PageSize.FLSE;
		}// end if

		if (pagetype.equals("_11X17")) {
			result = PageSize._11X17;
		}// end if

		if (pagetype.equals("LEDGER")) {
			result = PageSize.LEDGER;
		}// end if

		if (pagetype.equals("HALFLETTER")) {
			result = PageSize.HALFLETTER;
		}// end if
		return result;
	}// end method getPageSize
}// end class PdfGenerator
