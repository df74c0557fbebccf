/*
 * Static text helpers for fixed-width output: two fill methods fit a string to a width with a
 * chosen character, center places it mid-width, and two converters turn year-first date text into
 * day-first text. No state is shared; each short overload passes a space to its full form.
 */
package br.org.landatix.jogadacertaonline.impressao;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilImpressao {


    /**
     * Cuts texto to length, then appends car on the right; e.g. LPad("ab",5,'*') builds a "%3s"
     * blank string whose spaces become '*', giving "ab***".
     */
    public static String LPad(String texto, Integer length, char car)
    {
        String padded = "";

        if ( texto.length() >= length )
        {
            texto = texto.substring(0,length);
        }

        if ( texto.length() < length && texto.length() != length )
        {
            String padding =  String.format("%"+ (length-texto.length()) + "s", "").replace(" ", String.valueOf(car));

            padded = texto + padding;
        }
        else
        {
           padded = texto;
        }


        return padded;
    }

    public static String LPad(String texto,Integer length)
    {
        return (LPad(texto,length,' '));
    }


    /**
     * Never truncates: text at or over length comes back unchanged, shorter text gets car
     * prepended, so RPad("7",3,'0') gives "007".
     */
    public static String RPad(String texto, Integer length, char car)
    {
        String padded;

        if ( texto.length() < length && texto.length() != length )
        {

            String padding =  String.format("%"+ (length-texto.length()) + "s", "").replace(" ", String.valueOf(car));

            padded = padding + texto;
        }
        else
        {
            padded = texto;
        }


        return padded;
    }

    public static String RPad(String texto,Integer length)
    {
        return (RPad(texto,length,' '));
    }

    public static String center(String s, int size) {
        return center(s, size, " ");
    }

    public static String center(String s, int size, String pad) {
        if (pad == null)
            throw new NullPointerException("pad cannot be null");
        if (pad.length() <= 0)
            throw new IllegalArgumentException("pad cannot be empty");
        if (s == null || size <= s.length())
            return s;

        StringBuilder sb = new StringBuilder();
        // Left fill is half the gap rounded down and the loop below adds the rest, so
        // center("ab",7) gives two spaces, "ab", then three.
        for(int i=0;i<(size - s.length() )/2;i++) {
            sb.append(pad);
        }
        sb.append(s);
        while (sb.length() < size) {
            sb.append(pad);
        }
        return sb.toString();
    }

    /**
     * Formatters are built on each call; unparsable input yields an empty string.
     */
    public static String dbForUser(String dataEntrada){
        DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dataSaida = "";
        try {
            Date date = dateDatabaseFormat.parse(dataEntrada);
            dataSaida = dateUserFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dataSaida;
    }

    public static String dataJogoFormatter(String dataJogo){
        // Drops the year and seconds; unparsable input yields an empty string.
        DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateUserFormat = new SimpleDateFormat("dd/MM HH:mm");
        String dataSaida = "";
        try {
            Date date = dateDatabaseFormat.parse(dataJogo);
            dataSaida = dateUserFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dataSaida;
    }
}
