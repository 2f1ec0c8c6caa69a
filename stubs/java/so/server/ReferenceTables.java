// Stand-in for the framework server's reference tables: ';'-separated files in stubs/resources/tables, held in memory for the run.
package so.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReferenceTables {
	private static final Map<String, List<String[]>> tables = new HashMap<>();

	/** A data file of stubs/resources: header row first, then the rows. */
	private static synchronized List<String[]> readFile(String path) {
		List<String[]> out = new ArrayList<>();
		InputStream in = ReferenceTables.class.getResourceAsStream("/" + path);
		if (in == null)
			throw new IllegalArgumentException("No data file " + path);
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;)
				if (!line.isBlank())
					out.add(line.split(";", -1));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** The rows of a data file of stubs/resources, without its header row. */
	public static List<String[]> dataRows(String path) {
		List<String[]> rows = readFile(path);
		return rows.subList(1, rows.size());
	}

	/** The table: header row first, then the rows; changes stay for the run. */
	public static synchronized List<String[]> table(String name) {
		return tables.computeIfAbsent(name, n -> readFile("tables/" + n + ".txt"));
	}

	public static String[] columns(String name) {
		return table(name).get(0);
	}

	public static int columnIndex(String name, String column) {
		return Arrays.asList(columns(name)).indexOf(column);
	}

	/** The rows valid on that day (VALID_FROM <= day, VALID_TO empty or >= day). */
	public static synchronized List<String[]> validRows(String name, Date day) {
		int from = columnIndex(name, "VALID_FROM");
		int to = columnIndex(name, "VALID_TO");
		List<String[]> out = new ArrayList<>();
		List<String[]> rows = table(name);
		for (String[] row : rows.subList(1, rows.size())) {
			Date f = from < 0 ? null : parseDate(row[from]);
			Date t = to < 0 ? null : parseDate(row[to]);
			if ((f == null || !f.after(day)) && (t == null || !t.before(truncate(day))))
				out.add(row);
		}
		return out;
	}

	/** The column's values of the rows valid that day whose key columns hold the key values. */
	public static List<String> find(String name, Date day, String column, String[] keyColumns, Object[] keyValues) {
		int c = columnIndex(name, column);
		List<String> out = new ArrayList<>();
		rows: for (String[] row : validRows(name, day)) {
			for (int k = 0; k < keyColumns.length; k++)
				if (!row[columnIndex(name, keyColumns[k])].equals(String.valueOf(keyValues[k])))
					continue rows;
			out.add(row[c]);
		}
		return out;
	}

	/** Replaces the row old (null: adds the row). */
	public static synchronized void save(String name, String[] old, String[] row) {
		List<String[]> rows = table(name);
		int i = old == null ? -1 : rows.indexOf(old);
		if (i > 0)
			rows.set(i, row);
		else
			rows.add(row);
	}

	public static synchronized void delete(String name, String[] row) {
		table(name).remove(row);
	}

	public static Date parseDate(String s) {
		if (s == null || s.isBlank())
			return null;
		try {
			return new SimpleDateFormat("dd/MM/yyyy").parse(s.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Bad date " + s);
		}
	}

	private static Date truncate(Date day) {
		return parseDate(new SimpleDateFormat("dd/MM/yyyy").format(day));
	}
}
