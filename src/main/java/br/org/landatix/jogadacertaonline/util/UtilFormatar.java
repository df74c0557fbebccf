/*
 * Static helpers that format dates as day/month and hour text, shift dates by hours or by a time
 * zone's raw offset, zero-pad numbers, format currency amounts by absolute value, rewrite and
 * build IPv4 strings, and move long strings through Data streams in chunks. The only shared state
 * is BLOCK_SIZE, which writeString and readString must agree on so that one can read what the
 * other wrote.
 */
package br.org.landatix.jogadacertaonline.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class UtilFormatar {

	/**
	 * 21845 chars keeps a chunk under the 65535-byte limit of DataOutputStream.writeUTF, which
	 * writeString relies on, even when every char takes 3 bytes.
	 */
	final static int BLOCK_SIZE = 21845;

	/**
	 * Each call builds its own SimpleDateFormat, because that class is not thread-safe. It uses
	 * the default locale and time zone, so 14:30 on the 25th of December gives "25/12 - 14:30".
	 */
	public static String getDataFormatada(Date data) {

		SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM - HH:mm");
		return dt1.format(data);
	}

	public static String getDataFormatadaSemHoras(Date data) {

		SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM");
		return dt1.format(data);
	}
	public static String getDataFormatadaTotalSemHoras(Date data) {

		SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy");
		return dt1.format(data);
	}

	/**
	 * A null date gives the placeholder "-" instead of a formatted time.
	 */
	public static String getHoraFormatada(Date data) {

		String dataFormatada = "-";
		if (data != null) {
			SimpleDateFormat dt1 = new SimpleDateFormat("HH:mm");
			dataFormatada = dt1.format(data);
		}

		return dataFormatada;
	}
	public static String getHoraFormatadaMM(Date data) {

		String dataFormatada = "-";
		if (data != null) {
			// The pattern has a newline in it, so the time and the date come out on two lines, for
			// example "14:30\n25/12".
			SimpleDateFormat dt1 = new SimpleDateFormat("HH:mm\ndd/MM");
			dataFormatada = dt1.format(data);
		}

		return dataFormatada;
	}

	/**
	 * Input must match "yyyy-MM-dd HH:mm". Text that fails to parse gives an empty string, not the
	 * "-" that getHoraFormatadaMM uses for null.
	 */
	public static String getStrDateToFormatStrDate(String hora){
		DateFormat formatter ; 
		Date date; 
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dataFormatada = "";
		try {
			date = formatter.parse(hora);
			dataFormatada  = getHoraFormatadaMM(date);
		} catch (ParseException e) {

		}
		return dataFormatada;
	}
	
	/**
	 * Works like getHoraFormatada, but the caller picks the text returned for a null date.
	 */
	public static String getHoraFormatada(Date data, String caracter) {

		String dataFormatada = caracter;
		if (data != null) {
			SimpleDateFormat dt1 = new SimpleDateFormat("HH:mm");
			dataFormatada = dt1.format(data);
		}

		return dataFormatada;
	}

	/**
	 * Any value up to and including 1 shows as "-", e.g. "1.00" gives "-" and "1.5" gives "1.5".
	 * Above 1 the input string comes back unchanged. A missing value (null) also shows as "-".
	 * Non-numeric text throws NumberFormatException.
	 */
	public static String formatStr(String str) {
		if (str == null)
			return "-";

		BigDecimal bg = new BigDecimal(str);

		return (bg.compareTo(BigDecimal.ONE) <= 0) ? "-" : str;
	}

	/**
	 * Moves the instant by the zone's raw offset, cut to whole hours by toHours. An offset of -3h
	 * subtracts 3 hours, and +5:30 adds only 5. Daylight saving is ignored, and setTimeZone alone
	 * does not change the instant.
	 */
	public static Date ajustarHoraTimeZone(Date dataConversao, TimeZone tz) {
		Calendar mCalendar = new GregorianCalendar();
		mCalendar.setTime(dataConversao);
		mCalendar.setTimeZone(tz);
		mCalendar.add(Calendar.HOUR_OF_DAY, (int) TimeUnit.MILLISECONDS.toHours(tz.getRawOffset()));
		return mCalendar.getTime();
	}

	/**
	 * "%02d" pads to at least two digits: 7 gives "07" and 123 stays "123". A null Long prints
	 * "null".
	 */
	public static String getDoisDigitosFormatados(Long numero) {

		return String.format("%02d", numero);
	}

	public static String get4DigitosFormatados(Long numero) {

		return String.format("%04d", numero);
	}

	/**
	 * Null counts as zero, and abs() drops the sign, so -10 and 10 print the same. Only the
	 * currency symbol is replaced with "R$ ". Separators and the number pattern still come from
	 * the device's default locale.
	 */
	public static String formatarValorMonetario(BigDecimal bigDecimal) {
		bigDecimal = (bigDecimal == null ? BigDecimal.ZERO : bigDecimal);

		NumberFormat mCurrencyNumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
		DecimalFormatSymbols dfs = ((DecimalFormat) mCurrencyNumberFormat).getDecimalFormatSymbols();
		dfs.setCurrencySymbol("R$ ");
		((DecimalFormat) mCurrencyNumberFormat).setDecimalFormatSymbols(dfs);
		return mCurrencyNumberFormat.format(bigDecimal.abs());
	}
	
	public static String formatarValorMonetario(double doubleValor) {
		// new BigDecimal(double) keeps the exact binary value. The formatter's fraction digits do
		// the rounding, and this overload prints "$ " as its symbol.
		BigDecimal bigDecimal = new BigDecimal(doubleValor);
		bigDecimal = (bigDecimal == null ? BigDecimal.ZERO : bigDecimal);

		NumberFormat mCurrencyNumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
		DecimalFormatSymbols dfs = ((DecimalFormat) mCurrencyNumberFormat).getDecimalFormatSymbols();
		dfs.setCurrencySymbol("$ ");
		((DecimalFormat) mCurrencyNumberFormat).setDecimalFormatSymbols(dfs);
		return mCurrencyNumberFormat.format(bigDecimal.abs());
	}

	public static String ipToIpConfiguracao(String ip, String ipConfiguracao) {
		return ip.replaceAll("\\.\\d+$", ipConfiguracao);
	}

	public static String intToIp(int i) {

		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
	}

	/**
	 * Writes the chunk count as an int, then each chunk with writeUTF. readString must read in the
	 * same order. 50000 chars give 3 chunks (21845, 21845, 6310). An empty string writes only a
	 * count of 0.
	 */
	public static void writeString(DataOutputStream stream, String str) throws IOException {
		int len = str.length();
		// This is a ceiling division. Exact multiples of BLOCK_SIZE add no empty trailing chunk.
		int number = len / BLOCK_SIZE;
		if (len % BLOCK_SIZE > 0) {
			number++;
		}
		String[] ar = new String[number];
		for (int i = 0; i < number; i++) {
			int beginIndex = i * BLOCK_SIZE;
			int lastInd = beginIndex + BLOCK_SIZE;
			// Only the final chunk can be shorter than BLOCK_SIZE.
			if (lastInd > len) {
				ar[i] = str.substring(beginIndex, len);
			} else {
				ar[i] = str.substring(beginIndex, lastInd);
			}
		}

		stream.writeInt(number);
		for (int i = 0; i < number; i++) {
			stream.writeUTF(ar[i]);
		}
	}

	public static String readString(DataInputStream stream) throws IOException {
		int number = stream.readInt();
		// Room for the largest possible total is reserved up front. A count of 0 reads nothing and
		// returns "".
		StringBuilder sb = new StringBuilder(BLOCK_SIZE * number);
		for (int i = 0; i < number; i++) {
			sb.append(stream.readUTF());
		}

		return sb.toString();
	}

	public static Date addHora(Date date, int add) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// A negative add moves back in time. The calendar uses the default time zone.
		c.add(Calendar.HOUR, add);
		return c.getTime();
	}
}
