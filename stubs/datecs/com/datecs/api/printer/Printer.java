/*
 * Stand-in for the Datecs printer SDK (com.datecs.api.printer), which no registry serves:
 * only the members the app calls. It writes the tagged text it is given to the printer's
 * stream as plain text: {br} is a line feed, lines wrap at the paper's 48 normal columns
 * ({w} letters take two, {s} letters three quarters), underlined spaces show as '_', and
 * the other {...} tags are dropped.
 */
package com.datecs.api.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Printer {

    private static final int LARGURA = 192; // 48 colunas normais de 4 unidades

    private final OutputStream out;
    private boolean sublinhado;
    private boolean largo;
    private boolean pequeno;
    private int coluna;

    public Printer(InputStream in, OutputStream out) {
        this.out = out;
    }

    public int getStatus() {
        return 0;
    }

    public int getTemperature() {
        return 0;
    }

    public int getVoltage() {
        return 0;
    }

    public String getInformation() {
        return "Printer stand-in";
    }

    public void reset() {
        sublinhado = false;
        largo = false;
        pequeno = false;
    }

    public void printTaggedText(String text) throws IOException {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int fim = c == '{' ? text.indexOf('}', i) : -1;
            if (fim > 0) {
                aplicarTag(text.substring(i + 1, fim), sb);
                i = fim + 1;
                continue;
            }
            int largura = largo ? 8 : pequeno ? 3 : 4;
            if (coluna + largura > LARGURA) {
                sb.append('\n');
                coluna = 0;
            }
            sb.append(sublinhado && c == ' ' ? '_' : c);
            coluna += largura;
            i++;
        }
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void aplicarTag(String tag, StringBuilder sb) {
        switch (tag) {
            case "br":
                sb.append('\n');
                coluna = 0;
                break;
            case "reset":
                reset();
                break;
            case "u":
                sublinhado = true;
                break;
            case "w":
                largo = true;
                break;
            case "s":
                pequeno = true;
                break;
            default:
                break;
        }
    }

    public void feedPaper(int lines) throws IOException {
        out.write('\n');
        coluna = 0;
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void release() {
    }
}
