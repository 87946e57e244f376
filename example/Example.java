/*
 * Builds one record of nested maps and lists (header entries, a two-column table of cells and
 * footer entries), wraps it in document settings, and hands those settings to PdfGenerator. The
 * PdfGenerator constructor runs first with the page name and orientation. The static run then
 * writes the file, and the path is printed.
 */
import com.obtalix.pdf.PdfGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Writes a small order form, landscape A5, to the path given as the first argument.
 */
public class Example {

	/**
	 * Each header, cell and footer entry is a map with a Text string and a boxed Integer Location.
	 * Callers add further keys, such as Size or Colspan, to the returned map.
	 */
	static HashMap<String, Object> entry(String text, int location) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("Text", text);
		m.put("Location", Integer.valueOf(location));
		return m;
	}// end method entry

	public static void main(String[] args) throws Exception {
		List<Object> header = new ArrayList<Object>();
		HashMap<String, Object> title = entry("訂購單 Order form", 1);
		title.put("Size", Integer.valueOf(16));
		header.add(title);

		List<Object> cells = new ArrayList<Object>();
		HashMap<String, Object> span = entry("品名 / 數量  Item / Qty", 1);
		span.put("Colspan", Integer.valueOf(2));
		cells.add(span);
		cells.add(entry("Paper A4", 0));
		cells.add(entry("10", 2));
		cells.add(entry("Pen", 0));
		cells.add(entry("25", 2));

		HashMap<String, Object> table = new HashMap<String, Object>();
		table.put("Columns", Integer.valueOf(2));
		table.put("Border", Float.valueOf(1));
		table.put("Padding", Integer.valueOf(3));
		table.put("TableData", cells);

		List<Object> footer = new ArrayList<Object>();
		footer.add(entry("謝謝 Thank you", 2));

		HashMap<String, Object> record = new HashMap<String, Object>();
		record.put("DocHeader", header);
		record.put("DocTable", table);
		record.put("DocFooter", footer);
		List<Object> records = new ArrayList<Object>();
		records.add(record);

		HashMap<String, Object> settings = new HashMap<String, Object>();
		settings.put("Title", "Order form");
		settings.put("Author", "Example");
		settings.put("Header", "Obtalix 表單");
		// With no argument, args[0] throws ArrayIndexOutOfBoundsException here, before run is
		// called and before anything is written.
		settings.put("FilePath", args[0]);
		settings.put("Data", records.iterator());

		new PdfGenerator("A5", "horizontal");
		PdfGenerator.run(settings);
		System.out.println(args[0]);
	}// end method main
}// end class Example
